/*
 * Static facade that forwards each call unchanged to the PunkSdkManager singleton. Host code uses
 * it to reach login, payment, float ball, account and lifecycle functions without holding the
 * manager.
 */
package ppkk.punk.sdkcore;

import android.app.Activity;
import android.content.Context;

import ppkk.punk.sdkcore.ui.floatview.view.AttachViewController;

public class SdkCoreApi {

    public static final String PACKAGE_NAME = "com.punk.sdkcore";

    private static AttachViewController attachViewController;


    /**
     * isShowQuickLogin is passed through as given; what it changes is decided inside
     * PunkSdkManager.showLogin.
     */
    public static void showLogin(Context context, boolean isShowQuickLogin) {
        PunkSdkManager.getInstance().showLogin(context, isShowQuickLogin);

    }
    public static void getUserAgreement(Context context) {
       PunkSdkManager.getInstance().getUserAgreement(context);
    }


    /**
     * Hands the host API class object to the manager as is; this facade checks nothing, so any
     * null handling is up to the manager.
     */
    public static void init(Context context, Class sdkHostApiCls) {
        PunkSdkManager.getInstance().init(context, sdkHostApiCls);
    }

    /**展示悬浮球*/
    public static void showFloatView() {
        PunkSdkManager.getInstance().showFloatView();
    }

    /**删除悬浮球*/
    public static void removeFloatView() {
        PunkSdkManager.getInstance().removeFloatView();
    }

    /**打开个人中心*/
    public static void openUcenter() {
        PunkSdkManager.getInstance().openUcenter();
    }

    /**退出登陆*/
    public static void logout() {
        PunkSdkManager.getInstance().logout();
    }


    public static void switchAccount() {
        PunkSdkManager.getInstance().switchAccount();
    }

    /**
     * Keeps nothing here; the coordinates go straight to the manager.
     */
    public static void setFloatInitXY(int x, int y) {
        PunkSdkManager.getInstance().setFloatInitXY(x, y);
    }

    /**退出游戏*/
    public static void exitGame() {
        PunkSdkManager.getInstance().exitGame();
    }

    /**游戏结束SDK回收*/
    public static void recycle() {
        PunkSdkManager.getInstance().recycle();
    }

    /**充值
     * @param payParam 支付参数json
     */
    public static void showPay(Activity context, String payParam) {
        // Needs an Activity rather than any Context; payParam is the JSON string, passed through
        // unchanged.
        PunkSdkManager.getInstance().showPay(context, payParam);
    }

    /**设置角色信息*/
    public static void setRole(String roleInfo) {
        PunkSdkManager.getInstance().setRole(roleInfo);
    }

    public static void setScreenOrientation(int requestedOrientation) {
        PunkSdkManager.getInstance().setScreenOrientation(requestedOrientation);
    }



}
