package com.veltevio.sdkf.core;

import android.content.Context;

/**
 * Holds the running application as the context of the plugin framework.
 */
public class AppContextHolder {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AppContextHolder instance = new AppContextHolder();
    private Context context;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    /**
     * The current application, taken from ActivityThread.currentApplication() on first use.
     */
    public Context getContext() {
        // Resolved lazily and cached. If the reflective call fails, null is returned and the
        // lookup is tried again on the next call.
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getDeclaredMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return context;
    }
}
