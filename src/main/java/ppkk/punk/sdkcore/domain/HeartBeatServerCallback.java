/*
 * Handles each heartbeat reply by choosing one UI action from the shared PunkSdkManager flags and
 * the login state. It either opens a verification web page, shows a guest-time notice, or removes
 * the notice.
 */
package ppkk.punk.sdkcore.domain;

import android.os.Bundle;

import ppkk.punk.game.sdk.db.LoginControl;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.domain.pojo.HeartbeatResult;
import ppkk.punk.sdkcore.ui.activity.FloatMenuWebActivity;
import ppkk.vender.utilcode.util.LogUtils;
import ppkk.vender.utilcode.util.StringUtils;

public class HeartBeatServerCallback extends BaseServerCallback<HeartbeatResult> {

    @Override
    public void onSuccess(HeartbeatResult heartbeatResult, String message) {
        LogUtils.e("HeartBeatServerCallback","heartbeatResult",heartbeatResult, PunkSdkManager.isShowAuthWeb);
        if (heartbeatResult != null && !StringUtils.isEmpty(heartbeatResult.getUrl()) && !PunkSdkManager.isShowAuthWeb && LoginControl.isLogin() && PunkSdkManager.isNotifyLogin) {
            // 需要实名认证
            Bundle bundle = new Bundle();
            bundle.putString("url", heartbeatResult.getUrl());
            bundle.putBoolean("forbid_back_close", true);
            LogUtils.e("HeartBeatServerCallback","startPluginActivity",bundle);
            // Set before the page starts, so later heartbeats that carry a url fall to the other
            // branches while this flag stays true.
            PunkSdkManager.isShowAuthWeb = true;
            PunkSdkManager.getInstance().startPluginActivity(FloatMenuWebActivity.class,bundle);
            PunkSdkManager.getInstance().removeNoticeView();
        }else if (heartbeatResult != null && PunkSdkManager.isNotifyLogin && LoginControl.isLogin() && heartbeatResult.getTime_left()>0){
            // 展示试玩or绑定手机的应用内提示
            PunkSdkManager.getInstance().showNoticeView("当前为游客体验模式，剩余" + heartbeatResult.getTime_left() + "分钟，请尽快绑定手机(点我绑定手机)", heartbeatResult.getBind_url());
        }else {
            // Also reached when the result is null or time_left is 0 or less, so the notice is
            // cleared.
            PunkSdkManager.getInstance().removeNoticeView();
        }
    }

    /**
     * Errors still get the default toast from dispatchError, because this class keeps the
     * no-argument constructor.
     */
    @Override
    public void onError(int code, String msg) {

    }
}
