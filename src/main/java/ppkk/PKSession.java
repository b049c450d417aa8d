/*
 * Static holders shared across the SDK: the game activity set by sdkInit, the Application set
 * during application startup, and a Handler that posts to the main thread.
 */
package ppkk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 游戏运行全局数据
 * 游戏运行时常用的东西
 */
public class PKSession {
    public static Activity activity;
    public static Application application;
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * applicationContext
     */
    public static Context getApplicationContext() {
        // Works only once application has been assigned by PPKKSDK's application hooks; before
        // that, application is null and this call fails.
        return application.getApplicationContext();
    }
}
