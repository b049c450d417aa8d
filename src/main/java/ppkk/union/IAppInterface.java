/*
 * Declares Application-style lifecycle callbacks: base context attach, create, configuration
 * change and terminate.
 */
package ppkk.union;

import android.content.Context;
import android.content.res.Configuration;

public interface IAppInterface {
    void attachBaseContext(Context baseContext);
    void onCreate();

    void onConfigurationChanged(Configuration newConfig);

    void onTerminate();
}
