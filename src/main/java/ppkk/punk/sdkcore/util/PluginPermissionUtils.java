/*
 * Checks and requests runtime permissions through the SDK manager's context. isGranted with
 * several permissions returns true only if every one is granted and stops at the first that is
 * not. With no arguments it returns true. Requests are handed to PunkSdkManager together with a
 * hint text, and the result comes back through FullCallback.
 */
package ppkk.punk.sdkcore.util;

import android.content.pm.PackageManager;

import java.util.List;

import ppkk.punk.sdkcore.PunkSdkManager;

public final class PluginPermissionUtils {

    public static boolean isGranted(final String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(final String permission) {
        // Uses the application context from PunkSdkManager, so that manager must already hold a
        // context when this is called.
        return PunkSdkManager.getInstance().getContext().getApplicationContext()
                .checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限
     * @param hintContent
     * @param permissions
     * @param callBack
     */
    public static void applyPermission(String hintContent,String[] permissions,FullCallback callBack) {
        PunkSdkManager.getInstance().applyPermission(hintContent,permissions,callBack);
    }

    /**
     * 回调
     */
    public interface FullCallback {
        /**
         * Receives the permissions that were granted.
         */
        void onGranted(List<String> permissionsGranted);
        /**
         * Receives two lists: permissions denied permanently, and those denied only this time.
         */
        void onDenied(List<String> permissionsDeniedForever,List<String> permissionsDenied);
    }

}
