/*
 * Debug check that never throws: a false condition only writes a warning.
 */
package ppkk.punk.sdkcore.ui.floatview.util.base;

import android.util.Log;

/**
 * Debug assertion: a failed check is only logged.
 */
public class Check {

    private static final String TAG = "Check";

    public static void d(boolean condition) {
        d(condition, "check failed");
    }

    public static void d(boolean condition, String msg) {
        if (!condition) {
            // A new Throwable is passed only so the warning carries the caller's stack trace.
            Log.w(TAG, msg, new Throwable());
        }
    }
}
