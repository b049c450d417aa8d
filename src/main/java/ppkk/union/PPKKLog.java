/*
 * Logging and toast helpers for the channel code, logging under the tag HTBLog. d and e write to
 * logcat, and toast shows a message through the main looper.
 */
package ppkk.union;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import ppkk.PKSession;

/**
 * 渠道SDK LOG 类
 */
public class PPKKLog {

    private static boolean debug = true;
    private static final String TAG = "HTBLog";

    /**
     * Non-null text is always logged. The debug flag is consulted only when the text is null,
     * which is then logged as "null".
     */
    public static void d(String logText) {
        if (logText == null) {
            if (!debug) {
                return;
            }
        }
        Log.d(TAG, String.valueOf(logText));
    }

    /**
     * Follows the same rule as d: non-null text is always logged, and null is logged as "null"
     * only in debug mode.
     */
    public static void e(String logText) {
        if (logText == null) {
            if (!debug) {
                return;
            }
        }
        Log.e(TAG, String.valueOf(logText));
    }


    public static void toast(final String s) {
        toast(s,Toast.LENGTH_LONG);
    }

    /**
     * Does nothing before PKSession.application is set or when the text is null or empty; posting
     * to the main looper lets background threads call it.
     */
    public static void toast(final String s,final int duration) {
        if (PKSession.application == null) {
            return;
        }
        if (s == null || s.length() == 0) {
            return;
        }
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PKSession.application,s,duration).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
