/*
 * Hooks for Application lifecycle events; each takes the Application instance as its last
 * argument, so an implementation needs no stored reference.
 */
package ppkk.hnxd.pksuper.protocol.model.icallback;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplication extends ISuper{
    void onTerminate(Application application);
    void onConfigurationChanged(Configuration newConfig, Application application);
    void onAttachBaseContext(Context base, Application application);
    void onCreate(Application application);
}
