/*
 * Reads and writes strings in one private SharedPreferences file that every instance opens. Writes
 * use apply, so they are saved in the background without blocking the caller.
 */
package ppkk.union.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the SDK in the app's SharedPreferences.
 */
public class PPKKSPUtils {
    private static final String SP_NAME = "ppkk_sp";
    private SharedPreferences sp;

    public PPKKSPUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
