/*
 * Gives static access to system services and package data of the application returned by
 * utilcode's Utils.getApp(), so callers need no Context of their own. Each accessor looks its
 * service up again on every call, because nothing is cached in this class.
 */
package ppkk.punk.gamesdk.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import ppkk.vender.utilcode.util.Utils;

/**
 * System services of the application.
 */
public class AppContextHelper {

    /**
     * Every accessor goes through here, so all of them use the application context and never an
     * activity.
     */
    private static Context context() {
        return Utils.getApp();
    }

    public static ConnectivityManager connectivityManager() {
        return (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static TelephonyManager telephonyManager() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static ContentResolver contentResolver() {
        return context().getContentResolver();
    }

    public static WindowManager windowManager() {
        return (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
    }

    public static PackageManager packageManager() {
        return context().getPackageManager();
    }

    public static String packageName() {
        return context().getPackageName();
    }
}
