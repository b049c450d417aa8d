package ppkk.punk.gamesdk.util;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

/**
 * Log wrapper of the SDK. Logging is on only when the log switch app (com.punk.openlogapp) is
 * installed on the device, as in the plugin loader.
 */
public class Logger {

    private static final String TAG = "punk_sdk";
    private static boolean isLog = false;

    public static void init(Application application) {
        Intent intent = new Intent();
        intent.setClassName("com.punk.openlogapp", "com.punk.openlogapp.MainActivity");
        // This is checked only once. Before init, or if the switch app is installed later, logging
        // stays off until init runs again.
        isLog = application.getPackageManager().resolveActivity(intent, 0) != null;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isLog) {
            // String.valueOf turns a null msg into "null", because Log throws on a null message.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
