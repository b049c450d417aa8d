package ppkk.punk.gamesdk.inner;

import java.util.List;

import ppkk.punk.gamesdk.dl.DLHostLinkPluginManager;
import ppkk.punk.gamesdk.model.LogincallBack;
import ppkk.punk.gamesdk.util.MaterialDialogUtil;
import ppkk.punk.sdkcore.util.PluginPermissionUtils;
import ppkk.vender.gson.Gson;
import ppkk.vender.utilcode.util.PermissionUtils;

/**
 * Host side of the core: the core (and the plugin loader) call these static methods by
 * reflection, by name and runtime argument types, and each result is handed to InnerSdkManager.
 */
public class SdkHostApi {

    /**
     * Keeps the class loader of the last stand-alone plugin, so the host can reach plugin classes.
     */
    public static void initHostLinkPlugin(ClassLoader pluginClassLoader) {
        DLHostLinkPluginManager.getInstance().setPluginClassLoader(pluginClassLoader);
    }

    /**
     * Class.forName uses this class's own loader, not the plugin loader kept in
     * DLHostLinkPluginManager.
     */
    public static Class getHostActivityClassByName(String className) {
        return getHostClassByName(className);
    }

    public static Class getHostServiceClassByName(String className) {
        return getHostClassByName(className);
    }

    /**
     * When the class is not found, the stack trace is printed and null is returned, so callers
     * must handle null.
     */
    private static Class getHostClassByName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keep names and parameter types unchanged, because the core finds these methods by name and
     * argument types.
     */
    public static void initSuccess(String code, String msg) {
        InnerSdkManager.getInstance().onInitSuccess(code, msg);
    }

    public static void initError(String code, String msg) {
        InnerSdkManager.getInstance().onInitError(code, msg);
    }

    /**
     * @param logincallBackJson Gson JSON of the core's login result
     */
    public static void loginSuccess(String logincallBackJson) {
        // Gson fills fields by matching JSON keys. A null string gives a null logincallBack, which
        // is passed on unchanged. Malformed JSON throws JsonSyntaxException back to the reflective
        // caller.
        LogincallBack logincallBack = new Gson().fromJson(logincallBackJson, LogincallBack.class);
        InnerSdkManager.getInstance().loginSuccess(logincallBack);
    }

    public static void loginError(int code, String msg) {
        InnerSdkManager.getInstance().loginError(code, msg);
    }

    public static void paymentSuccess(String msg, float money) {
        InnerSdkManager.getInstance().paymentSuccess(msg, money);
    }

    public static void paymentError(int code, String msg, float money) {
        InnerSdkManager.getInstance().paymentError(code, msg, money);
    }

    public static void submitSuccess() {
        InnerSdkManager.getInstance().submitSuccess();
    }

    public static void submitFail(String msg) {
        InnerSdkManager.getInstance().submitFail(msg);
    }

    public static void logoutSuccess(int type, String code, String msg) {
        InnerSdkManager.getInstance().logoutSuccess(type, code, msg);
    }

    public static void logoutError(int type, String code, String msg) {
        InnerSdkManager.getInstance().logoutError(type, code, msg);
    }

    /**
     * Requests the permissions for the core and reports back to its callback. When a permission
     * is denied for good, content (why it is needed) is shown with a link to the app settings.
     */
    public static void applyPermission(final String content, String[] permissions, final PluginPermissionUtils.FullCallback callBack) {
        // utilcode runs the system request. The core's callback gets the same lists that utilcode
        // reports.
        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        callBack.onGranted(permissionsGranted);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // The settings dialog is shown only for permissions that were denied for
                        // good, because asking again no longer brings up the system prompt.
                        if (!permissionsDeniedForever.isEmpty()) {
                            MaterialDialogUtil.showAppSettingDialog(InnerSdkManager.getInstance().getActivity(), content);
                        }
                        // The core is told about every denial, whether or not the dialog was
                        // shown.
                        callBack.onDenied(permissionsDeniedForever, permissionsDenied);
                    }
                })
                .request();
    }
}
