/*
 * Holds a replaceable plugin class loader and a LOG flag. It also stores dex MD5 strings keyed by
 * so name in the sdk_dl_configs preferences file.
 */
package ppkk.punk.dl.dl.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DLConfigs {
    /**
     * Defaults to the loader of DLConstants; it is public and non-final, so any code can reassign
     * it.
     */
    public static ClassLoader sPluginClassloader = DLConstants.class.getClassLoader();

    public static void saveSoDexMd5(Context cxt, String soName, String dexMd5) {
        final SharedPreferences prefs = cxt.getSharedPreferences("sdk_dl_configs", Context.MODE_MULTI_PROCESS);
        prefs.edit().putString(soName, dexMd5).apply();
    }

    public static String getSoDexMd5(Context cxt, String soName) {
        final SharedPreferences prefs = cxt.getSharedPreferences("sdk_dl_configs", Context.MODE_MULTI_PROCESS);
        // Returns an empty string when no digest was saved for soName.
        return prefs.getString(soName, "");
    }

    public static final boolean LOG = true;
}
