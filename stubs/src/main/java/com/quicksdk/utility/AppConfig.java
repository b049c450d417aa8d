// Stand-in for the host framework's (QuickSDK) channel settings, for building and running this SDK here; not shipped.
// The settings come from assets/quicksdk.properties; the host's caller hands in a Context with init(Context)
// before the adapters run (ActivityAdapter.onApplicationInit already reads them).
package com.quicksdk.utility;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private final Properties config = new Properties();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try (InputStream in = context.getAssets().open("quicksdk.properties")) {
            config.load(in);
        } catch (IOException e) {
            Log.e("QuickSDK", "cannot read quicksdk.properties", e);
        }
    }

    /**
     * Null when the key is absent or init has not run.
     */
    public String getConfigValue(String key) {
        return config.getProperty(key);
    }

    public int getChannelType() {
        return Integer.parseInt(getConfigValue("quicksdk_channel_type"));
    }
}
