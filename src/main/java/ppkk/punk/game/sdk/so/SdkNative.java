package ppkk.punk.game.sdk.so;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain Java stand-in for the SDK's native library (not available). Keeps the count of app starts
 * since install in the app's preferences.
 */
public class SdkNative {

    private static final String PREF_NAME = "punk_sdk_native";
    private static final String KEY_INSTALL_OPEN_CNT = "install_open_cnt";

    /**
     * Counts this start and returns the new count (1 on the first start after install).
     */
    public static int addInstallOpenCnt(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A missing key counts as 0, so the first start returns 1.
        int cnt = sharedPreferences.getInt(KEY_INSTALL_OPEN_CNT, 0) + 1;
        // commit() writes synchronously, so the new count is stored before it is returned.
        sharedPreferences.edit().putInt(KEY_INSTALL_OPEN_CNT, cnt).commit();
        return cnt;
    }

    /**
     * Starts the count again, as after a fresh install.
     */
    public static void resetInstall(Context context) {
        // Removing the key, rather than writing 0, makes the next count fall back to the
        // missing-key default and return 1.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .remove(KEY_INSTALL_OPEN_CNT).commit();
    }
}
