/*
 * Defines the callbacks for the one listener that PKGameSDK holds through setActivityListener. The
 * SDK's Activity hooks pass each lifecycle, intent, result, configuration and permission event
 * here along with the Activity. onGameLogout, inherited from IPkLogout, is reached through
 * PKGameSDK.onGameLogout.
 */
package ppkk.hnxd.pksuper.protocol.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

/**
 * 游戏activity监听
 */

public interface IPKGameActivityListener extends IPkLogout{
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onBackPressed(Activity activity);

    boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);

    /**
     * PKGameSDK.onRequestPermissionsResult, spelled with an s, forwards to this method.
     */
    void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
