package ppkk.punk.dl.dl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ppkk.punk.dl.dl.internal.DLPluginPackage;

/**
 * Base of the plugin activities. The activity is started as itself (its class is on the app's
 * class path), so {@code that} is the activity itself and the lifecycle is the normal one; the
 * lifecycle methods are public because the plugin contract (DLPlugin) declares them so.
 */
public class DLBasePluginActivity extends Activity implements DLPlugin {

    /**
     * The activity that shows this plugin screen; use it wherever an Activity or Context is needed.
     */
    protected Activity that = this;
    /**
     * False until setBackFinish is called.
     */
    private boolean isBackFinish = false;

    @Override
    public void attach(Activity activity, DLPluginPackage pluginPackage) {
        // From here on, that is the given activity. If attach is never called, that stays this.
        that = activity;
    }

    /**
     * Overrides here must still call super, as Activity requires for its lifecycle methods.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isBackFinish() {
        return isBackFinish;
    }

    /**
     * Called from onBackPressed instead of super: true closes the screen, false keeps it open.
     */
    @Override
    public void setBackFinish(boolean isFinish) {
        // The flag is stored before finish(), so isBackFinish already reports true while the
        // screen is finishing.
        isBackFinish = isFinish;
        if (isFinish) {
            finish();
        }
    }
}
