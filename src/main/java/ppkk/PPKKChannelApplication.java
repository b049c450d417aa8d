/*
 * Default IAppInterface whose four callbacks do nothing, for channels that need no
 * application-level hooks.
 */
package ppkk;

import android.content.Context;
import android.content.res.Configuration;

import ppkk.union.IAppInterface;

/**
 * 用户渠道SDK所需要重写
 */
public class PPKKChannelApplication implements IAppInterface {

    public IAppInterface iAppInterface=null;
    @Override
    public void onCreate() {

    }

    @Override
    public void attachBaseContext(Context base) {

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTerminate() {

    }
}
