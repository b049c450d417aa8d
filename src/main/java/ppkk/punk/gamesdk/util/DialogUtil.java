/*
 * Keeps at most one loading dialog in a static field, so one call can close it from anywhere.
 */
package ppkk.punk.gamesdk.util;

import android.app.Dialog;

/**
 * The SDK's loading dialog.
 */
public class DialogUtil {

    private static Dialog dialog;

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later call finds nothing to dismiss.
        dialog = null;
    }
}
