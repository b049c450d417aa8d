package ppkk.punk.gamesdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * Plugin update prompt: shows the update text, and after the user agrees, the download progress.
 */
public class DialogSDKUpdateUtil {

    /**
     * These are static, so only one update dialog is tracked. A second showDialog replaces both
     * references and does not dismiss the first dialog.
     */
    private static AlertDialog dialog;
    private static ProgressBar progressBar;

    public interface OnDownListener {
        void down();
    }

    public static void showDialog(Context context, String desc, final OnDownListener onDownListener) {
        // The horizontal style gives a determinate bar from 0 to 100. It stays hidden until the
        // user agrees to update.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        dialog = MaterialDialogUtil.getThemeAlertBuilder(context)
                .setTitle("发现新版本")
                .setMessage(desc)
                .setView(progressBar)
                .setCancelable(false)
                .setPositiveButton("立即更新", null)
                .create();
        dialog.show();
        // Set after show so the click does not close the dialog; it stays to show the progress.
        final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled so a second tap cannot start another download.
                button.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                onDownListener.down();
            }
        });
    }

    /**
     * @param progress percent, 0-100
     */
    public static void setProgress(int progress) {
        // Calls made before showDialog or after dismissDialog are ignored.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Both references are cleared even if the dialog had already closed, so later setProgress
        // calls do nothing.
        dialog = null;
        progressBar = null;
    }
}
