/*
 * Static entry point that forwards plugin loading to the shared SdkDLManager singleton and returns
 * its result.
 */
package ppkk.punk.dl;

import android.content.Context;

public class SdkDLApi {

    @SuppressWarnings("rawtypes")
    public static boolean loadAllPlugin(Context application, String pluginInfoJson, Class sdkHostApiCls) {
        return SdkDLManager.getInstance().loadAllPlugin(application, pluginInfoJson, sdkHostApiCls);
    }

}
