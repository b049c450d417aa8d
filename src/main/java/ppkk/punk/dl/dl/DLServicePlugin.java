/*
 * Callback contract for a plugin service that mirrors Service. attach hands the plugin the real
 * Service and its package, and the host then forwards creation, start, bind, memory and teardown
 * calls.
 */
package ppkk.punk.dl.dl;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import ppkk.punk.dl.dl.internal.DLPluginPackage;

public interface DLServicePlugin {

    void attach(Service service, DLPluginPackage pluginPackage);

    void onCreate();

    void onStart(Intent intent, int startId);

    /**
     * The int result corresponds to the start-mode value that Service.onStartCommand returns.
     */
    int onStartCommand(Intent intent, int flags, int startId);

    boolean onUnbind(Intent intent);

    IBinder onBind(Intent intent);

    void onRebind(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);

    void onDestroy();

    void onTaskRemoved(Intent rootIntent);

}
