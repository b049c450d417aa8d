/*
 * Starts the Punk SDK for one activity and reports the outcome to PKGameSDK. onInit hands the
 * activity stored by the constructor to initSdk, together with a listener. The listener's two
 * callbacks pass true or false, plus the SDK's message, to setInitState.
 */
package ppkk.hnxd.pksuper.protocol.huo;

import android.app.Activity;

import ppkk.hnxd.pksuper.protocol.model.icallback.IPkInit;
import ppkk.hnxd.pksuper.protocol.sdk.PKGameSDK;
import ppkk.hnxd.pksuper.protocol.utils.PKLog;
import ppkk.punk.gamesdk.PunkSdkManager;
import ppkk.punk.gamesdk.listener.OnInitSdkListener;

/**
 * 初始化
 */

public class PkInit implements IPkInit {

    private Activity mActivity;

    public PkInit(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onInit() {
        PKLog.w("PkInit", "Pkinit--onInit() : " + mActivity);

        // The outcome is delivered only through this listener, not returned by onInit. Anything
        // that depends on it has to follow setInitState rather than onInit returning.
        PunkSdkManager.getInstance().initSdk(mActivity, new OnInitSdkListener() {
            @Override
            public void initSuccess(String code, String msg) {
                PKLog.w("PkInit", "初始化成功了 " + msg);
                // The message is passed along on success and on failure alike.
                PKGameSDK.getInstance().setInitState(true, msg);
            }

            @Override
            public void initError(String error, String msg) {
                PKLog.w("PkInit", "初始化失败了 " + msg);
                PKGameSDK.getInstance().setInitState(false, msg);
            }
        });

    }


}
