// Stand-in for the host framework's (QuickSDK) error collector, for building and running this SDK here; not shipped.
// Errors are written to the log instead of being sent to the host.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
    public static void reportError(Exception ex, ExNode node) {
        Log.e("QuickSDK", "error at " + node, ex);
    }
}
