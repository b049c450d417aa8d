/*
 * Opens the Punk SDK login and turns its answers into calls on PKGameSDK. onLogin first asks the
 * SDK to show its login UI, then adds a login listener and a logout listener. A successful login
 * is copied into a PKLoginInfo, with user_token as the access token and mem_id as the channel user
 * id. That PKLoginInfo goes to setLoginState together with the stored activity. A failed login
 * sends false with an empty PKLoginInfo, and logout results become setLogoutState true or false.
 */
package ppkk.hnxd.pksuper.protocol.huo;

import android.app.Activity;

import ppkk.hnxd.pksuper.protocol.model.icallback.IPkLogin;
import ppkk.hnxd.pksuper.protocol.request.PKLoginInfo;
import ppkk.hnxd.pksuper.protocol.sdk.PKGameSDK;
import ppkk.hnxd.pksuper.protocol.utils.PKLog;
import ppkk.punk.gamesdk.PunkSdkManager;
import ppkk.punk.gamesdk.listener.OnLoginListener;
import ppkk.punk.gamesdk.listener.OnLogoutListener;
import ppkk.punk.gamesdk.model.LoginErrorMsg;
import ppkk.punk.gamesdk.model.LogincallBack;

/**
 * 登录
 */

public class PkLogin implements IPkLogin {

    private Activity mActivity;

    public PkLogin(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onLogin() {
        PKLog.w("qhgame", "onLogin()");

        PunkSdkManager.getInstance().showLogin(true);

        // 登录的回调
        PunkSdkManager.getInstance().addLoginListener(new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                PKLog.w("qhgame", "logincallBack.authInfo:" + logincallBack.authInfo);
                PKLoginInfo loginInfo = new PKLoginInfo();
                loginInfo.setAccess_token(logincallBack.user_token);
                loginInfo.setChannel_user_id(logincallBack.mem_id);
                loginInfo.setMsg("登录成功");
                // Runs only on success and just before setLoginState, so the float position is
                // already set by the time the game hears of the login.
                PunkSdkManager.getInstance().setFloatInitXY(200, 700);
                PKGameSDK.getInstance().setLoginState(mActivity, true, loginInfo);
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                // The details in loginErrorMsg are not passed on; the game sees only false and a
                // PKLoginInfo with no fields set.
                PKGameSDK.getInstance().setLoginState(mActivity, false, new PKLoginInfo());

            }
        });

        //登出的回调
        PunkSdkManager.getInstance().addLogoutListener(new OnLogoutListener() {
            @Override
            public void logoutSuccess(int type, String code, String msg) {
                // The logout type, code and message are only logged; the game receives nothing but
                // the boolean.
                PKLog.w("qhgame", "addLogoutListener : " + code + "      " + msg + "       i  " + type);
                PKGameSDK.getInstance().setLogoutState(true);
            }

            @Override
            public void logoutError(int type, String code, String msg) {
                PKLog.w("qhgame", "addLogoutListener : " + code + "      " + msg + "       i  " + type);
                PKGameSDK.getInstance().setLogoutState(false);
            }
        });
    }

}
