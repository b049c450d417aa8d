package ppkk.punk.gamesdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * Fix for the app opened straight from the installer: a later tap on the launcher icon starts a
 * second launcher activity on top of the running one. Such a launcher activity, when it is not
 * the root of its task, is closed at once so the running game comes back.
 */
public class InstallOpenBugFix {

    private static boolean isFixed = false;

    public static void bugFix(Application application) {
        // This guard ensures the callbacks are registered only once per process, however many
        // times bugFix is called.
        if (isFixed) return;
        isFixed = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Intent intent = activity.getIntent();
                // All checks are needed. A launcher activity that is the task root is a normal
                // cold start and must stay. Activities started without the MAIN launcher intent
                // are left alone.
                if (!activity.isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(intent.getAction())) {
                    // Because it is finished in onCreate, the activity is never displayed, and the
                    // activity below it comes back to the front.
                    activity.finish();
                }
            }

            // The remaining callbacks are required by the interface and do nothing.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
