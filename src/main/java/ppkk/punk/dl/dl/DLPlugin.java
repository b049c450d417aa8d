/*
 * Callback contract that a plugin activity implements so a hosting Activity can drive it. attach
 * supplies the real Activity and the loaded plugin package. The host then forwards lifecycle,
 * input, window, activity-result, configuration and menu events through the remaining methods.
 */
package ppkk.punk.dl.dl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import ppkk.punk.dl.dl.internal.DLPluginPackage;

public interface DLPlugin {

    /**
     * Receives the hosting Activity and the plugin package the plugin works through.
     */
    void attach(Activity activity, DLPluginPackage pluginPackage);

    void onRestart();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onBackPressed();

    /**
     * The boolean returns here and in the key and menu callbacks report whether the event was
     * handled, as the matching Activity callbacks do.
     */
    boolean onTouchEvent(MotionEvent event);

    void onWindowAttributesChanged(WindowManager.LayoutParams attrs);

    void onWindowFocusChanged(boolean hasFocus);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    boolean onCreateOptionsMenu(Menu menu);

    boolean onOptionsItemSelected(MenuItem item);

    /**
     * A getter and setter pair for a back-finish flag that implementations keep.
     */
    boolean isBackFinish();

    void setBackFinish(boolean isFinish);

}
