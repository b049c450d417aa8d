/*
 * Asks the user to confirm hiding the float button and closes itself when the dialog goes away.
 * With "不再提示" checked at confirm, a flag is stored through LocalApi before the float view is
 * removed; cancelling leaves the button shown.
 */
package ppkk.punk.sdkcore.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

import ppkk.punk.dl.dl.DLBasePluginActivity;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.gamesdk.util.local.LocalApi;

/**
 * Asks whether to hide the float button after it was dropped on the drop area. "不再提示" makes
 * later drops hide it without asking.
 */
public class PunkSdkFloatHideActivity extends DLBasePluginActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code and placed in the dialog's view, so the checkbox is read only when confirm
        // is pressed.
        final CheckBox cbHintOff = new CheckBox(that);
        cbHintOff.setText("不再提示");
        new AlertDialog.Builder(that)
                .setMessage("确定隐藏悬浮球吗？")
                .setView(cbHintOff)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cbHintOff.isChecked()) {
                            LocalApi.getInstance().setActionHintOff(true);
                        }
                        PunkSdkManager.getInstance().removeFloatView();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any dismissal, whether by either button or outside the dialog, finishes
                        // this host activity.
                        finish();
                    }
                })
                .show();
    }
}
