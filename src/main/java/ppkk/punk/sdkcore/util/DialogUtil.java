/*
 * Shows one modal loading dialog at a time. It is kept in a static field, so each new show first
 * closes the one before.
 */
package ppkk.punk.sdkcore.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框，同一时间只有一个
 */
public class DialogUtil {
    private static ProgressDialog dialog;

    public static void showDialog(Context context, String msg) {
        // Clears the previous dialog first, so the static field only ever refers to the newest
        // one.
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
