package ppkk.punk.sdkcore.ui.floatview.looper;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class UIHandler {

    /**
     * Bound to the main looper, so every runnable runs on the UI thread, whichever thread posts
     * it.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void removeCallbacks(Runnable runnable) {
        sHandler.removeCallbacks(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return sHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * @param removeOld true: a pending post of the same runnable is dropped first
     */
    public static boolean postDelayed(Runnable runnable, long delayMillis, boolean removeOld) {
        // Without the removal, a runnable posted twice before it runs would run twice.
        if (removeOld) {
            sHandler.removeCallbacks(runnable);
        }
        return sHandler.postDelayed(runnable, delayMillis);
    }
}
