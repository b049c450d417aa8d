/*
 * Connects application and activity lifecycle events to the Punk SDK. onCreate registers one
 * anonymous IPKGameActivityListener with the PKGameSDK singleton. Most of that listener's
 * callbacks only log, with three exceptions: a game logout triggers a Punk SDK logout, an activity
 * destroy recycles the Punk SDK, and the back key drives a double-press exit. The remaining three
 * Application hooks only log. The one piece of mutable state, exitTime, lives in this object and
 * is read and written by the listener's onKeyDown across calls.
 */
package ppkk.hnxd.pksuper.protocol.huo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.Toast;

import ppkk.hnxd.pksuper.protocol.model.icallback.IApplication;
import ppkk.hnxd.pksuper.protocol.sdk.IPKGameActivityListener;
import ppkk.hnxd.pksuper.protocol.sdk.PKGameSDK;
import ppkk.hnxd.pksuper.protocol.utils.PKLog;
import ppkk.punk.gamesdk.PunkSdkManager;

/**
 * 生命周期类
 */

public class PkApplication implements IApplication {

    private Context mContext;

    /**
     * Time in milliseconds of the last back press that showed the exit prompt. 0 means none yet,
     * so the first press always falls outside the window, since the current time minus 0 is far
     * above 2000.
     */
    private long exitTime = 0;

    public PkApplication(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate(Application application) {
        // The anonymous listener keeps a reference to this PkApplication, which is how its
        // onKeyDown reaches exitTime.
        PKGameSDK.getInstance().setActivityListener(new IPKGameActivityListener() {
            @Override
            public void onGameLogout() {
                PKLog.w("qhgame", " onGameLogout");
                // A logout requested by the game is passed straight to the Punk SDK's own logout,
                // after the log line.
                PunkSdkManager.getInstance().logout();
            }

            @Override
            public void onCreate(Activity activity) {
                PKLog.w("qhgame", " onCreate");
            }

            @Override
            public void onStart(Activity activity) {
                PKLog.w("qhgame", " onStart");
            }

            @Override
            public void onRestart(Activity activity) {
                PKLog.w("qhgame", " onRestart");
            }

            @Override
            public void onResume(Activity activity) {
                PKLog.w("qhgame", " onResume");
            }

            @Override
            public void onPause(Activity activity) {
                PKLog.w("qhgame", " onPause");
            }

            @Override
            public void onStop(Activity activity) {
                PKLog.w("qhgame", " onStop");
            }

            @Override
            public void onDestroy(Activity activity) {
                PKLog.w("qhgame", " onDestroy");
                /**
                 * 释放SDK资源
                 */
                PunkSdkManager.getInstance().recycle();
            }

            @Override
            public void onBackPressed(Activity activity) {
                PKLog.w("qhgame", " onBackPressed");
            }

            @Override
            public void onNewIntent(Activity activity, Intent intent) {
                PKLog.w("qhgame", " onNewIntent");
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                PKLog.w("qhgame", " onActivityResult");
            }

            @Override
            public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
                PKLog.w("qhgame", " onKeyDown");
                // Only the back key takes part in the exit check; other keys are left to the
                // caller.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Example: the first press comes at t=10000 ms with exitTime 0. The gap of 10000
                // is above 2000, so the prompt shows and exitTime becomes 10000. A second press at
                // 11500 gives a gap of 1500, so the activity finishes and the process exits. A
                // press at 12001 instead would show the prompt again. A gap of exactly 2000 counts
                // as the second press.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    // The clock is read again rather than reused from the comparison, so the
                    // two-second window starts after the toast call returns.
                    exitTime = System.currentTimeMillis();
                } else {
                    activity.finish();
                    // finish only schedules the activity's teardown, while System.exit(0) ends the
                    // process at once. So on this path the listener's onDestroy, and the SDK
                    // recycle inside it, is not guaranteed to run.
                    System.exit(0);
                }
                // Returning false tells the caller that the key was not consumed, on every
                // branch.
                return false;
            }

            @Override
            public void onConfigurationChanged(Activity activity, Configuration newConfig) {
                PKLog.w("qhgame", " onConfigurationChanged");
            }

            @Override
            public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                PKLog.w("qhgame", " onRequestPermissionResult");

            }

        });

    }

    /**
     * This hook and the two below only log; no SDK work is tied to the Application-level
     * callbacks.
     */
    @Override
    public void onAttachBaseContext(Context base, Application application) {
        PKLog.w("qhgame", "onAttachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Configuration config, Application application) {
        PKLog.w("qhgame", "onConfigurationChanged");
    }

    @Override
    public void onTerminate(Application application) {
        PKLog.w("qhgame", "onTerminate");
    }
}
