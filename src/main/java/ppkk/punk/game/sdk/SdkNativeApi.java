package ppkk.punk.game.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import ppkk.punk.game.sdk.so.NativeListener;
import ppkk.punk.game.sdk.so.SdkNativeConfig;

/**
 * Plain Java stand-in for the Java side of the SDK's native library (not available). Instead of
 * the native authentication, init reads the app's configuration from the manifest meta-data keys
 * named in SdkNativeConfig into SdkNativeConstant and reports to the listener. Nothing is decoded.
 */
public class SdkNativeApi {

    /**
     * @param type         kind of caller (the core passes 2); not used by this stand-in
     * @param secondSoInit true when the server asked for a second authentication; not used by
     *                     this stand-in
     */
    public static void init(Context context, int type, boolean secondSoInit, NativeListener nativeListener) {
        Bundle metaData;
        try {
            // metaData is null when the manifest declares no meta-data. getMetaValue then returns
            // "" for every key.
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // Failure is reported with code -1 before anything is assigned, so the constants keep
            // their previous values.
            nativeListener.onFail(-1, "读取应用配置失败");
            return;
        }
        // All four values are assigned before onSuccess, so the listener can already read them. A
        // missing key becomes "" and still counts as success.
        SdkNativeConstant.PK_APP_ID = getMetaValue(metaData, SdkNativeConfig.PK_APP_ID);
        SdkNativeConstant.PK_CLIENT_ID = getMetaValue(metaData, SdkNativeConfig.PK_CLIENT_ID);
        SdkNativeConstant.PK_CLIENT_KEY = getMetaValue(metaData, SdkNativeConfig.PK_CLIENT_KEY);
        SdkNativeConstant.RSA_PUBLIC_KEY = getMetaValue(metaData, SdkNativeConfig.RSA_PUBLIC_KEY);
        nativeListener.onSuccess();
    }

    /**
     * Numbers in the manifest come back as numbers, so the value is turned into text; "" when the
     * key is absent.
     */
    private static String getMetaValue(Bundle metaData, String key) {
        if (metaData == null) {
            return "";
        }
        Object value = metaData.get(key);
        // For example, android:value="12345" is stored as an Integer and comes back as "12345".
        return value == null ? "" : value.toString();
    }
}
