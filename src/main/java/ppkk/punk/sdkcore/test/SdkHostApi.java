/*
 * Host callback class handed to SdkCoreApi.init by the main screen, with static methods for init,
 * login, payment, role submission and logout results. Only initSuccess and initError act, each
 * showing a short toast; the rest are empty.
 */
package ppkk.punk.sdkcore.test;

import dalvik.system.DexClassLoader;

import ppkk.vender.utilcode.util.ToastUtils;

public class SdkHostApi {


    /**
     * 插件化登录需要，返回插件化 DexClassLoader
     */
    public static void initHostLinkPlugin(DexClassLoader pluginClassLoader) {
    }

    public static void initSuccess(String code, String msg) {
        ToastUtils.showShort("初始化成功");
    }

    public static void initError(String code, String msg) {
        ToastUtils.showShort("初始化错误");
    }

    public static void loginSuccess(String logincallBackJson) {

    }

    public static void loginError(int code, String msg) {
    }

    public static void paymentSuccess(String msg, float payMoney) {
    }

    public static void paymentError(int code, String msg, float payMoney) {
    }

    public static void submitSuccess() {
    }

    public static void submitFail(String msg) {
    }

    public static void logoutSuccess(int type, String code, String msg) {
    }

    public static void logoutError(int type, String code, String msg) {
    }


    /**
     * Returns null for every name, so no host activity class is supplied.
     */
    public static Class getHostActivityClassByName(String classString) {
        return null;
    }
}
