/*
 * Builds AlertDialogs with a light device-default alert theme and fixed button text colors. Every
 * builder goes through getThemeAlertBuilder, and every dialog goes through
 * setupNegativeAndPositiveButtonColor. That method sets the colors in an OnShowListener, because
 * the buttons can only be fetched once the dialog is showing. The create... methods return the
 * dialog without showing it. showCallingDialog and showAppSettingDialog build their dialog and
 * show it straight away. Their positive actions reach the Context through a WeakReference, so a
 * click after the screen is gone does nothing.
 */
package ppkk.punk.gamesdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import java.lang.ref.WeakReference;

public class MaterialDialogUtil {


    /**
     * Takes the theme as an explicit style, so the dialog looks the same whatever theme the host
     * activity uses.
     */
    public static AlertDialog.Builder getThemeAlertBuilder(Context context) {
        return new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }


    /**
     * 弹窗显示时设置取消按钮与确认按钮的文字颜色
     * @param context
     * @param alertdialog
     */
    public static void setupNegativeAndPositiveButtonColor(Context context, AlertDialog alertdialog) {
        // This replaces any OnShowListener set earlier on the same dialog, so a caller that needs
        // its own show callback must also recolor the buttons there.
        alertdialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The null and type check guards the cast below; nothing is recolored for other
                // dialog types.
                if (dialog == null || !(dialog instanceof AlertDialog)) return;

                AlertDialog dialogOriginal = (AlertDialog) dialog;

                Button buttonNegative = dialogOriginal.getButton(AlertDialog.BUTTON_NEGATIVE);
                // A button that was never configured comes back null, so single-button dialogs are
                // recolored only on the side they have.
                if (buttonNegative != null) buttonNegative.setTextColor(Color.parseColor("#333333"));

                Button buttonPositive = dialogOriginal.getButton(AlertDialog.BUTTON_POSITIVE);
                if (buttonPositive != null) buttonPositive.setTextColor(Color.parseColor("#459CFD"));
            }
        });
    }

    /**
     * 显示打电话弹窗
     */
    public static void showCallingDialog(final Context context, final String fullMobile) {
        // The click listener lives as long as the dialog, so it holds the Context weakly and does
        // not keep a finished screen from being freed.
        final WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        final AlertDialog alertDlg = MaterialDialogUtil.getThemeAlertBuilder(context)
                .setMessage(fullMobile)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Context currentContext = contextWeakReference.get();
                        //如果点击时，该界面已销毁
                        if (currentContext == null) {
                            return;
                        }
                        // Dials the number shown as the message; the positive button's own
                        // dismissal still closes the dialog afterwards.
                        SystemNavigator.dial(currentContext, fullMobile);

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses explicitly; the dialog is not cancelled, so no cancel listener
                        // runs.
                        dialog.dismiss();
                    }
                }).create();
        // The show listener has to be installed before show() is called, otherwise the first
        // showing would keep default colors.
        setupNegativeAndPositiveButtonColor(context, alertDlg);
        alertDlg.show();
    }

    /**
     * 弹窗提示去设置页面设置权限
     *
     * @param context         上下文
     * @param content 权限说明
     */
    public static void showAppSettingDialog(final Context context, String content) {
        // Follows the same weak-reference pattern as showCallingDialog, but the positive action
        // opens the app's settings page instead of dialing.
        final WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        final AlertDialog alertDialog = getThemeAlertBuilder(context)
                .setMessage(content)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Context currentContext = contextWeakReference.get();
                        //如果点击时，该界面已销毁
                        if (currentContext == null) {
                            return;
                        }
                        SystemNavigator.appSetting(currentContext);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        setupNegativeAndPositiveButtonColor(context, alertDialog);
        alertDialog.show();
    }


    /**
     * Both buttons only dismiss, and the dialog is cancelable, so it is purely informational; the
     * caller must call show().
     */
    public static AlertDialog createShowMsg(Context context, String title, String message) {
        return create(context, title, message, "取消", new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "确定", new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, true);
    }

    /**
     * Cancelable is forced to false, so the user has to choose a button; the negative button
     * always reads "取消" and only dismisses.
     */
    public static AlertDialog createDefaultConfirm(Context context, String title, String message, String positiveRes, OnClickListener onPositiveButtonClickListener) {
        return create(context, title, message, "取消", new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, positiveRes, onPositiveButtonClickListener, false);
    }

    /**
     * A convenience overload that defaults cancelable to true.
     */
    public static AlertDialog create(Context context, String title, String message, String
            negativeRes, OnClickListener onNegativeButtonClickListener, String positiveRes,
                                     OnClickListener onPositiveButtonClickListener) {
        return create(context, title, message, negativeRes, onNegativeButtonClickListener,
                positiveRes, onPositiveButtonClickListener, true);
    }

    /**
     * The single place where the two-button variants are assembled; the title, message and button
     * labels are passed straight through to the builder.
     */
    public static AlertDialog create(Context context, String title, String message, String
            negativeRes, OnClickListener onNegativeButtonClickListener, String positiveRes,
                                     OnClickListener onPositiveButtonClickListener, boolean cancelable) {

        AlertDialog alertDialog = getThemeAlertBuilder(context).setTitle(title).setMessage(message).setCancelable
                (cancelable).setNegativeButton
                (negativeRes, onNegativeButtonClickListener).setPositiveButton(positiveRes,
                onPositiveButtonClickListener).create();

        setupNegativeAndPositiveButtonColor(context, alertDialog);
        return alertDialog;
    }


    /**
     * Takes a string resource id rather than text and adds only a negative button; the positive
     * slot stays empty.
     */
    public static AlertDialog createNegativeConfirm(Context context, String title, String message, int negativeResId, OnClickListener onNegativeButtonClickListener, boolean cancelable) {
        AlertDialog alertDialog = getThemeAlertBuilder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setNegativeButton
                        (negativeResId, onNegativeButtonClickListener).create();

        setupNegativeAndPositiveButtonColor(context, alertDialog);
        return alertDialog;
    }


    /**
     * Mirror of createNegativeConfirm: it takes a resource id and adds only a positive button.
     */
    public static AlertDialog createPositiveConfirm(Context context, String title, String message, int positiveResId, OnClickListener onPositiveButtonClickListener, boolean cancelable) {
        AlertDialog alertDialog = getThemeAlertBuilder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton
                        (positiveResId, onPositiveButtonClickListener).create();

        setupNegativeAndPositiveButtonColor(context, alertDialog);
        return alertDialog;
    }


    /**
     * A custom view replaces the message, and both listeners are supplied by the caller, so
     * neither button dismisses on its own unless the framework does it.
     */
    public static AlertDialog createDefaultViewConfirm(Context context, String title, View view, OnClickListener
            onNegativeButtonClickListener, OnClickListener
                                                               onPositiveButtonClickListener, boolean cancelable) {
        AlertDialog alertDialog = getThemeAlertBuilder(context).setTitle(title).setView(view).setCancelable(cancelable)
                .setNegativeButton
                        ("取消", onNegativeButtonClickListener).setPositiveButton("确定", onPositiveButtonClickListener).create();

        setupNegativeAndPositiveButtonColor(context, alertDialog);
        return alertDialog;
    }

}
