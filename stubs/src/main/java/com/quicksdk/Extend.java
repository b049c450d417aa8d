// Stand-in for the host framework's (QuickSDK) plugin dispatcher, for building and running this SDK here; not shipped.
// No host plugins run here, so a plugin call is only logged.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public void callPlugin(Activity activity, int pluginType, Object... params) {
        Log.d("QuickSDK", "callPlugin " + pluginType + " " + Arrays.toString(params));
    }
}
