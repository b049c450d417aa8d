/*
 * Records the first Activity the app creates or resumes in the shared PKSession.activity field
 * and, on that first creation only, queues the splash overlay for it. The splash is posted to the
 * decor view so it runs from the main-thread queue after onActivityCreated returns. Once the field
 * is set, neither callback replaces it.
 */
package ppkk.union.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ppkk.PKSession;
import ppkk.union.PPKKLog;

public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PKSession.activity == null) {
            PKSession.activity = activity;
            PKSession.activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    PPKKLog.d("启动弹出闪屏");
                    TipsManager.getInstance().showSplash(activity);
                }
            });
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Covers an Activity that first appears through resume while the field is still empty;
        // this path sets the field but shows no splash.
        if (PKSession.activity == null) {
            PKSession.activity = activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(
            Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
