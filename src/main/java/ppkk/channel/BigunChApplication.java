/*
 * Channel IAppInterface whose only action is keeping the base context from attachBaseContext in
 * mContext; the other three callbacks do nothing.
 */
package ppkk.channel;

import android.content.Context;
import android.content.res.Configuration;

import ppkk.union.IAppInterface;

/**
 * 用户渠道SDK所需要重写
 */
public class BigunChApplication implements IAppInterface {
    Context mContext;
    @Override
    public void onCreate() {

    }

    @Override
    public void attachBaseContext(Context base) {
        this.mContext=base;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTerminate() {

    }
}
