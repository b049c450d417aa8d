/*
 * Collects device, network and app facts as plain values, mostly through system services obtained
 * from AppContextHelper, and turns failures into empty strings, null or fixed defaults instead of
 * throwing. Two pieces of process-wide state exist. One is a cached device identifier that falls
 * back from IMEI to Android ID to a random UUID. The other is an open counter kept in the app's
 * SharedPreferences and bumped once per process. OAID lookups use the value stored in LocalApi;
 * when that is empty and reading is enabled, they use a plugin class loaded by reflection.
 */
package ppkk.punk.gamesdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebView;

import com.Stack;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import ppkk.punk.gamesdk.inner.InnerSdkManager;
import ppkk.punk.gamesdk.plugin.IPunkOaid;
import ppkk.punk.gamesdk.util.local.LocalApi;
import ppkk.vender.utilcode.util.DeviceUtils;
import ppkk.vender.utilcode.util.SDCardUtils;

/**
 * android设备信息获取helper
 */
public class PunkPhoneUtil {
    /**
     * 判断当前进程是否为主进程
     *
     * @param context 上下文
     * @return true 为主进程 false 非主进程
     */
    public static boolean isCurrentMainProcess(Context context) {
        return isMainProcess(context, android.os.Process.myPid());
    }

    /**
     * 根据pid判断进程是否为主进程
     *
     * @param context 上下文
     * @param pid     pid
     * @return true 为主进程 false 非主进程
     */
    public static boolean isMainProcess(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps
                = am.getRunningAppProcesses();
        // A null or empty process list gives false, as does a pid that is not in the list.
        if (runningApps == null || runningApps.isEmpty()) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningApps) {
            if (processInfo.pid == pid) {
                // A matching process is main only when its name equals the package name exactly,
                // so a process named like "pkg:push" counts as not main.
                return TextUtils.equals(processInfo.processName, context.getPackageName());
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo networkInfo = AppContextHelper.connectivityManager().getActiveNetworkInfo();
        // This is true even while a connection is still being set up, because either isAvailable
        // or isConnectedOrConnecting is enough; with no active network it is false.
        return networkInfo != null && (networkInfo.isAvailable() || networkInfo.isConnectedOrConnecting());
    }

    /***
     * 获取本机IP地址
     */
    public static String getHostIP() {
        // This stays null when no interface has a non-loopback IPv4 address or when enumeration
        // throws SocketException.
        String hostIp = null;
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                Enumeration ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = (InetAddress) ias.nextElement();
                    if (ia instanceof Inet6Address) {
                        continue;// skip ipv6
                    }
                    String ip = ia.getHostAddress();
                    if (!"127.0.0.1".equals(ip)) {
                        hostIp = ia.getHostAddress();
                        // The break ends only the address loop of the current interface and the
                        // outer loop goes on, so a later interface with a qualifying address
                        // replaces the earlier result.
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return hostIp;
    }

    /***
     * 获取用户UA值
     *
     * @param context
     */
    public static String getUserUa(Context context) {
        try {
            // A temporary WebView supplies the default user agent; any exception while creating it
            // yields an empty string rather than null.
            WebView webview = new WebView(context);
            webview.layout(0, 0, 0, 0);
            return webview.getSettings().getUserAgentString();
        } catch (Exception e) {
            return "";
        }
    }

    /***
     * 获取mac
     *
     * @param context
     */
    @SuppressWarnings("static-access")
    public static String getLocalMac(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This returns the four-character text "null", not a null reference, when the connection
        // info or its MAC address is missing. A thrown getConnectionInfo also ends here because
        // info stays null.
        if (info == null || info.getMacAddress() == null) {
            return "null";
        } else {
            return info.getMacAddress();
        }
    }

    /**
     * 获取硬件特征码IMEI
     */
    public static String getIMEI() {
        String imei = null;
        try {
            imei = Stack.getDeviceId(AppContextHelper.telephonyManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both a null value and a caught exception become an empty string, which lets getDeviceId
        // move on to its next fallback.
        if (imei == null) {
            return "";
        }
        return imei;
    }

    /**
     * 获取硬件特征码IMSI
     */
    public static String getIMSI() {
        String imsi = null;
        try {
            imsi = AppContextHelper.telephonyManager().getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or failed read becomes an empty string, so getProvidersName can call startsWith
        // without a null check.
        if (imsi == null) {
            return "";
        }
        return imsi;
    }

    /**
     * 获取androidid
     */
    public static String getAndroidID() {
        String android_id = Stack.secureGetString(AppContextHelper.contentResolver(), Settings.Secure.ANDROID_ID);
        // A null value and this one fixed value both count as absent and give an empty string.
        if (android_id != null && !android_id.equals("9774d56d682e549c")) {
            return android_id;
        } else {
            return "";
        }
    }

    /**
     * Cache for getDeviceId, filled once per process. It is not persisted here, so a UUID fallback
     * changes after a restart.
     */
    private static String deviceId;

    /**
     * 获取deviceId
     */
    public static String getDeviceId(Context ctx) {
        // The class lock makes concurrent first callers compute the value once. Each source is
        // tried only when the previous one gave an empty string: IMEI, then Android ID, then a
        // random UUID.
        synchronized (PunkPhoneUtil.class) {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getIMEI();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = getAndroidID();
                }
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                }
            }
        }
        return deviceId;
    }

    public static String SP_SDK_OPEN_CNT = "sp_sdk_open_cnt";
    private static Integer openCnt;

    /**
     * Gets open cnt and add count.
     *
     * @return the open cnt and add count
     */
    public static int getOpenCntAndAddCount() {
        // The stored count is read, incremented and written back only on the first call in a
        // process. Later calls return the cached number, so the value counts process starts; with
        // nothing stored it reads 0 and returns 1.
        if (openCnt == null) {
            Context context = InnerSdkManager.getInstance().getAppContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE);
            openCnt = sharedPreferences.getInt(SP_SDK_OPEN_CNT, 0) + 1;
            // The count wraps to 1 just before the int limit. A stored Integer.MAX_VALUE - 101
            // becomes Integer.MAX_VALUE - 100 after the increment, and this check resets that to
            // 1.
            if (openCnt == Integer.MAX_VALUE - 100) {
                openCnt = 1;
            }
            // commit writes synchronously, so the new count is saved before the method returns.
            sharedPreferences.edit().putInt(SP_SDK_OPEN_CNT, openCnt).commit();
        }
        return openCnt;
    }

    /**
     * Gets os.
     *
     * @return the os
     */
    public static String getOS() {
        return "android";
    }

    /**
     * Gets os version.
     *
     * @return the os version
     */
    public static String getOSVersion() {
        return "Android " + android.os.Build.VERSION.RELEASE;
    }

    /**
     * Gets device type.
     *
     * @return the device type
     */
    public static String getDeviceType() {
        return "Android";
    }

    /**
     * Gets device manufacturer.
     *
     * @return the device manufacturer
     */
    public static String getDeviceManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * Gets device model.
     *
     * @return the device model
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Gets resolution.
     *
     * @return the resolution
     */
    public static String getResolution() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = AppContextHelper.windowManager().getDefaultDisplay();
        // getRealMetrics reports the full display size, including system bar areas, and the result
        // is formatted as width*height, e.g. "1080*2340".
        display.getRealMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        return width + "*" + height;
    }

    /**
     * Gets providers name.
     *
     * @return the providers name
     */
    public static String getProvidersName() {
        String providersName = "";
        try {
            String imsi = getIMSI();
            // IMSI prefixes are matched as strings; an unknown prefix or an empty IMSI leaves the
            // empty default.
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                providersName = "中国移动";
            } else if (imsi.startsWith("46001")) {
                providersName = "中国联通";
            } else if (imsi.startsWith("46003")) {
                providersName = "中国电信";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return providersName;
    }

    /**
     * Gets network type.
     *
     * @return the network type
     */
    public static String getNetworkType() {
        String networkTypeName = "";
        try {
            NetworkInfo networkInfo = AppContextHelper.connectivityManager().getActiveNetworkInfo();
            // Only a connected network is classified. No active network, or a type other than
            // Wi-Fi or mobile, returns an empty string.
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkTypeName = "WIFI";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String subTypeName = networkInfo.getSubtypeName();

                    // TD-SCDMA   networkType is 17
                    int networkType = networkInfo.getSubtype();
                    // Types not listed here, for example 17 or 20, fall to the default branch.
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkTypeName = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0: //电信的2G，3G分界线
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD: // 电信的2G，3G分界线
                        case TelephonyManager.NETWORK_TYPE_EVDO_B: // 电信的2G，3G分界线
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkTypeName = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkTypeName = "4G";
                            break;
                        default:
                            //都不是以上情况，则判断运营商是否为3G（获取到3G标识）
                            if (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA")
                                    || subTypeName.equalsIgnoreCase("CDMA2000")) {
                                networkTypeName = "3G";
                            } else {
                                networkTypeName = subTypeName;
                            }

                            break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return networkTypeName;
    }

    /**
     * Gets game version.
     *
     * @return the game version
     */
    public static String getGameVersion() {
        // This falls back to "1.0" only when the package lookup fails; a found package with no
        // version name returns null.
        String versionName = "1.0";
        try {
            versionName = AppContextHelper.packageManager().getPackageInfo(AppContextHelper.packageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return versionName;
    }

    public static String getOaid(Context context) {
        try {
            // Below API 29 it returns an empty string without consulting the stored value.
            if (Build.VERSION.SDK_INT < 29) {
                return "";
            }
            String oaid = LocalApi.getInstance().getOaid();
            //获取OAID:读文件或内存
            if (TextUtils.isEmpty(oaid) && LocalApi.getInstance().getOaidReading()) {
                String packageClassName = IPunkOaid.class.getName();
                // This strips the simple name from the interface's full name, leaving its package
                // with a trailing dot. The loaded class is therefore
                // ppkk.punk.gamesdk.plugin.oaid.ObtainOaidLmpl.
                String pluginPackagePath = packageClassName.substring(0, packageClassName.lastIndexOf(IPunkOaid.class.getSimpleName()));
                String className = "oaid.ObtainOaidLmpl";
                IPunkOaid iPunkOaid = (IPunkOaid) Class.forName(pluginPackagePath + className).newInstance();
                oaid = iPunkOaid.getOaid(context);
                LocalApi.getInstance().setOaid(oaid);
            }
            return oaid;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
            Logger.e("Oaid 代码找不到");
        }
        return "";
    }

    /**
     * Returns the stored OAID as is, with no API level check and no plugin lookup.
     */
    public static String getSpOaid() {
        return LocalApi.getInstance().getOaid();
    }

    /**
     * 获取设备唯一标识（原始没加密）
     */
    public static String getOriginalDeviceId() {
        // Unlike getDeviceId, this local variable starts empty on every call, and the shared cache
        // is neither read nor written. Each call therefore redoes the fallback chain, and a UUID
        // result differs between calls.
        String deviceId = "";
        synchronized (PunkPhoneUtil.class) {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getIMEI();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = getAndroidID();
                }
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                }
            }
        }
        return deviceId;
    }

    public static String getDeviceId() {
        // Delegates with a null context and shares the same cached identifier.
        return getDeviceId(null);
    }

    /**
     * 剩余磁盘大小（内部存储可用字节数）
     */
    public static String getDiskState() {
        // Available internal storage in bytes, as a decimal string.
        return String.valueOf(SDCardUtils.getInternalAvailableSize());
    }

    /**
     * 开机时间（毫秒时间戳）
     */
    public static long getOpenTime() {
        // Estimates boot time as wall-clock now minus the time since boot, e.g. 1,000,000 −
        // 400,000 = 600,000 ms. Changing the system clock shifts the result.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * 屏幕亮度（系统设置值）
     */
    public static int getBrightness() {
        // Returns 0 when the setting cannot be read.
        return Settings.System.getInt(AppContextHelper.contentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static boolean ishasSimCard() {
        // Only the READY state counts, so a SIM that is absent, PIN-locked or otherwise not ready
        // gives false.
        return AppContextHelper.telephonyManager().getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isDeviceRooted() {
        return DeviceUtils.isDeviceRooted();
    }
}
