/*
 * Application base class that passes process-level events to the PKGameSDK singleton, each after
 * the framework's super call. attachBaseContext runs first, so the SDK loads its config and looks
 * up its IApplication delegate there. onCreate, onConfigurationChanged and onTerminate then reach
 * that delegate.
 */
package ppkk.hnxd.pksuper.protocol.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class PKGameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PKGameSDK.getInstance().onAppOnCreate(PKGameApplication.this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PKGameSDK.getInstance().onAppAttachBaseContext(PKGameApplication.this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PKGameSDK.getInstance().onAppOnConfigurationChanged(PKGameApplication.this, newConfig);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        PKGameSDK.getInstance().onAppOnTerminate(PKGameApplication.this);
    }
}
