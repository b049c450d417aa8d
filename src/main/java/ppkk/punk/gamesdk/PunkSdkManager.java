/*
 * A singleton facade for the game. Each method passes its arguments unchanged to the
 * InnerSdkManager method of the same name. The only value it adds is the permission flag that
 * initSdk and applyPermissionWithInitSdk pass, false and true respectively. The order of calls and
 * any state belong to InnerSdkManager.
 */
package ppkk.punk.gamesdk;

import android.app.Activity;

import ppkk.punk.gamesdk.inner.InnerSdkManager;
import ppkk.punk.gamesdk.listener.OnInitSdkListener;
import ppkk.punk.gamesdk.listener.OnLoginListener;
import ppkk.punk.gamesdk.listener.OnLogoutListener;
import ppkk.punk.gamesdk.listener.OnPaymentListener;
import ppkk.punk.gamesdk.listener.SubmitRoleInfoCallBack;
import ppkk.punk.gamesdk.model.CustomPayParam;
import ppkk.punk.gamesdk.model.RoleInfo;

/**
 * Game-facing entry of the SDK; every call is handed to InnerSdkManager.
 */
public class PunkSdkManager {

    /**
     * The holder class is initialised on the first getInstance call. The JVM's class
     * initialisation then creates the one instance exactly once, even when several threads call at
     * the same time.
     */
    private static class SingletonHolder {
        private static final PunkSdkManager instance = new PunkSdkManager();
    }

    private PunkSdkManager() {
    }

    public static PunkSdkManager getInstance() {
        return SingletonHolder.instance;
    }

    public void initSdk(Activity activity, OnInitSdkListener onInitSdkListener) {
        // false means no storage permission is requested before the core loads.
        InnerSdkManager.getInstance().initSdk(activity, onInitSdkListener, false);
    }

    /**
     * Same as initSdk, but asks for the storage permission before the core is loaded.
     */
    public void applyPermissionWithInitSdk(Activity activity, OnInitSdkListener onInitSdkListener) {
        InnerSdkManager.getInstance().initSdk(activity, onInitSdkListener, true);
    }

    public void showLogin(boolean isShowQuickLogin) {
        // The quick-login flag is passed through unchanged.
        InnerSdkManager.getInstance().showLogin(isShowQuickLogin);
    }

    public void addLoginListener(OnLoginListener onLoginListener) {
        InnerSdkManager.getInstance().addLoginListener(onLoginListener);
    }

    public void addLogoutListener(OnLogoutListener onLogoutListener) {
        InnerSdkManager.getInstance().addLogoutListener(onLogoutListener);
    }

    public void setFloatInitXY(int floatInitX, int floatInitY) {
        InnerSdkManager.getInstance().setFloatInitXY(floatInitX, floatInitY);
    }

    public void showPay(CustomPayParam customPayParam, OnPaymentListener onPaymentListener) {
        InnerSdkManager.getInstance().showPay(customPayParam, onPaymentListener);
    }

    public void setRole(RoleInfo roleInfo, SubmitRoleInfoCallBack submitRoleInfoCallBack) {
        InnerSdkManager.getInstance().setRole(roleInfo, submitRoleInfoCallBack);
    }

    public void logout() {
        InnerSdkManager.getInstance().logout();
    }

    public void recycle() {
        // Like the other methods, this only delegates and adds no cleanup of its own.
        InnerSdkManager.getInstance().recycle();
    }
}
