/*
 * Shows msg as a short toast; call it from the main thread.
 */
package ppkk.hnxd.pksuper.protocol.utils;

import android.content.Context;
import android.widget.Toast;

public class PkToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
