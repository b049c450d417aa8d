/*
 * Application that passes each lifecycle callback first to PPKKSDK and then to an optional channel
 * IAppInterface obtained from PPKKHelper. Android calls attachBaseContext before onCreate, so the
 * SDK's attach hook records the application and loads CHParams before onCreate runs. The channel
 * object is fetched lazily and cached once it is non-null. While it stays null, each callback
 * skips the channel step and only the SDK hook runs.
 */
package ppkk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import ppkk.union.IAppInterface;
import ppkk.union.PPKKHelper;

public class PPKKApplication extends Application {

    IAppInterface iChannelInterface;

    @Override
    public void onCreate() {
        super.onCreate();
        PPKKSDK.applicationOnCreate(this);
        if (lazyLoadChannelApplication() != null) {
            Log.d("PPKKApplication", "执行渠道的onCreate");
            lazyLoadChannelApplication().onCreate();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PPKKSDK.applicationAttachBaseContext(this);
        if (lazyLoadChannelApplication() != null) {
            Log.d("PPKKApplication", "执行渠道的attachBaseContext");
            lazyLoadChannelApplication().attachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PPKKSDK.onConfigurationChanged(this, newConfig);
        if (lazyLoadChannelApplication() != null) {
            Log.d("PPKKApplication", "执行渠道的onConfigurationChanged");
            lazyLoadChannelApplication().onConfigurationChanged(newConfig);
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        PPKKSDK.applicationOnTerminate(this);
        if (lazyLoadChannelApplication() != null) {
            Log.d("PPKKApplication", "执行渠道的onTerminate");
            lazyLoadChannelApplication().onTerminate();
        }
    }

    /**
     * Asks PPKKHelper again on every call until it gets a non-null object, so a channel object
     * that appears later is still picked up. Each callback calls this twice, but after caching
     * both calls return the same field.
     */
    private IAppInterface lazyLoadChannelApplication() {
        if (iChannelInterface == null) {
            iChannelInterface = PPKKHelper.getChannelApplication();
        }
        return iChannelInterface;
    }
}
