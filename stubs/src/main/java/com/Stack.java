// Stand-in for the outside shim com.Stack that wraps device-identifier platform calls, for building and running this SDK here;
// not shipped. It calls the platform methods it wraps.
package com;

import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class Stack {
    public static String getDeviceId(TelephonyManager telephonyManager) {
        return telephonyManager.getDeviceId();
    }

    public static String secureGetString(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }
}
