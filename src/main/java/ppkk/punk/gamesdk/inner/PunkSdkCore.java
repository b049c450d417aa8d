/*
 * Passes SDK calls straight to the static methods of SdkCoreApi; each public method other than
 * getInstance forwards its arguments unchanged. The instance is built lazily on first getInstance,
 * and its constructor logs the plugin class loader held by DLHostLinkPluginManager and prepares a
 * ReflectUtils over SdkCoreApi. init hands SdkHostApi.class to the core together with the context.
 */
package ppkk.punk.gamesdk.inner;

import android.app.Activity;
import android.content.Context;

import ppkk.punk.gamesdk.dl.DLHostLinkPluginManager;
import ppkk.punk.gamesdk.util.Logger;
import ppkk.punk.gamesdk.util.ReflectUtils;
import ppkk.punk.sdkcore.SdkCoreApi;

public class PunkSdkCore {

    public static final String SDK_API = "com.punk.sdkcore.SdkCoreApi";
    private ReflectUtils reflect;
    /**
     * Runs inside the holder's static initializer, so a throw here surfaces as
     * ExceptionInInitializerError, which InnerSdkManager.removeFloatView catches.
     */
    private PunkSdkCore() {
        Logger.e("pluginClassloader=" + DLHostLinkPluginManager.getInstance().getPluginClassLoader());
        reflect = new ReflectUtils(SdkCoreApi.class);


    }

    private static class SingletonHolder {
        public static final PunkSdkCore instance = new PunkSdkCore();
    }

    public static PunkSdkCore getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context activity) {
        SdkCoreApi.init(activity, SdkHostApi.class);
    }

    public void getUserAgreement(Context context) {
        SdkCoreApi.getUserAgreement(context);
    }

    public void setFloatInitXY(int floatInitX, int floatInitY) {
        SdkCoreApi.setFloatInitXY(floatInitX, floatInitY);
    }

    public void showLogin(Context context, boolean isShowQuikLogin) {
        SdkCoreApi.showLogin(context, isShowQuikLogin);
    }

    public void openUcenter() {
        SdkCoreApi.openUcenter();
    }

    public void logout() {
        SdkCoreApi.logout();
    }

    public void switchAccount() {
        SdkCoreApi.switchAccount();
    }

    public void showFloatView() {
        SdkCoreApi.showFloatView();
    }

    public void removeFloatView() {
        SdkCoreApi.removeFloatView();
    }

    public void exitGame() {
        SdkCoreApi.exitGame();
    }

    /**
     * Expects the Gson JSON built by InnerSdkManager.showPay.
     */
    public void showPay(Activity context, String payParam) {
        SdkCoreApi.showPay(context, payParam);
    }

    public void setRole(String roleInfoJson) {
        SdkCoreApi.setRole(roleInfoJson);
    }

    public void recycle() {
        SdkCoreApi.recycle();
    }

    public void setScreenOrientation(int screenOrientation) {
        SdkCoreApi.setScreenOrientation(screenOrientation);
    }
}
