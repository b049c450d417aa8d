/*
 * Implements the IUserHandler bridge that a web page's host activity uses to reach the SDK. Token
 * reads and writes go to the static SdkConstant.userToken, which is the same token
 * PhoneInfoMap.getPhoneInfo sends. Account actions finish the owning activity before handing off
 * to PunkSdkManager. Identity results are parsed from JSON into InnerAuthInfo. The auto-login
 * choice is kept in SharedPreferences.
 */
package ppkk.punk.sdkcore.util;

import android.app.Activity;
import android.text.TextUtils;

import ppkk.punk.game.sdk.SdkNativeConstant;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.SdkConfig;
import ppkk.punk.sdkcore.SdkConstant;
import ppkk.punk.sdkcore.domain.pojo.InnerAuthInfo;
import ppkk.punk.sdkweb.view.IUserHandler;
import ppkk.vender.gson.Gson;
import ppkk.vender.utilcode.util.LogUtils;
import ppkk.vender.utilcode.util.SPUtils;
import ppkk.vender.utilcode.util.ToastUtils;

public class UserHandler implements IUserHandler {
    /**
     * The hosting screen, finished by every account and auth action so that control returns to the
     * game.
     */
    private Activity activity;

    public UserHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getToken() {
        return SdkConstant.userToken;
    }

    @Override
    public String getAppId() {
        return PhoneInfoMap.getInstance().getAppId();
    }

    @Override
    public String getClientId() {
        return PhoneInfoMap.getInstance().getClientId();
    }

    @Override
    public void resetToken() {
        // Clears the shared token, so later getPhoneInfo maps carry an empty token.
        SdkConstant.userToken = "";
    }

    @Override
    public void changeAccount() {
        LogUtils.d("punk_sdk: changeAccount");
        activity.finish();
        // The flag is set after finishing the activity and before switchAccount runs.
        SdkConfig.HAS_CHANGE_ACCOUNT = true;
        PunkSdkManager.getInstance().switchAccount();
    }

    @Override
    public void logout() {
        LogUtils.d("punk_sdk: logout");
        activity.finish();
        PunkSdkManager.getInstance().logout();
    }

    @Override
    public String getAgent() {
        // Always returns null here.
        return null;
    }

    @Override
    public void switchFloat(int type) {
        // 0 removes the float view and 1 shows it; any other value does nothing.
        if (type == 0) {
            PunkSdkManager.getInstance().removeFloatView();
        } else if (1 == type) {
            PunkSdkManager.getInstance().showFloatView();
        }
    }

    @Override
    public String getRsaKey() {
        return SdkNativeConstant.RSA_PUBLIC_KEY;
    }

    @Override
    public String getRoleInfo() {
        return SdkConstant.GAME_ROLE_INFO_JSON;
    }

    @Override
    public String getClientKey() {
        return SdkNativeConstant.PK_CLIENT_KEY;
    }

    @Override
    public void setToken(String token) {
        SdkConstant.userToken = token;
    }

    @Override
    public void authIdentify(String identifyStr) {
        // The activity is finished before parsing, so it closes whatever the outcome.
        activity.finish();
        LogUtils.d("identify_str",identifyStr);
        // An empty or null string, a null parse result or any parse exception all fall through to
        // the failure toast and loginSuccess(null).
        if (!TextUtils.isEmpty(identifyStr)) {
            try {
                InnerAuthInfo innerAuthInfo = new Gson().fromJson(identifyStr, InnerAuthInfo.class);
                if (innerAuthInfo != null) {
                    //认证成功通知调用方
                    PunkSdkManager.getInstance().loginSuccess(innerAuthInfo);
                    // Returns early so the failure path below is not also run.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastUtils.showShort("认证失败");
        //返回通知调用方
        PunkSdkManager.getInstance().loginSuccess(null);
    }

    @Override
    public void completeAuth() {
        activity.finish();
        // Ends the flow with loginSuccess(null), the same call the failure path in authIdentify
        // makes.
        PunkSdkManager.getInstance().loginSuccess(null);
    }

    @Override
    public void selectAccountLogin(String mg_mem_id, String user_token) {
        LogUtils.d("punk_sdk: selectAccountLogin");
        // Unlike the other account actions, this does not finish the activity.
        PunkSdkManager.getInstance().selectAccountLoginSuccess(mg_mem_id, user_token);
    }

    @Override
    public void notifyOpenChat() {
    }

    @Override
    public void switchLittleAccount() {
        LogUtils.d("punk_sdk: switchLittleAccount");
        activity.finish();
        SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT = true;
        PunkSdkManager.getInstance().switchAccount();
    }

    @Override
    public void autoLogin(boolean autoLogin) {
        SPUtils.getInstance().put(SdkConstant.SP_LOCAL_AUTO_LOGIN_KEY, autoLogin);
    }

    @Override
    public boolean getAutoLogin() {
        // Defaults to true when no value has been saved yet.
        return SPUtils.getInstance().getBoolean(SdkConstant.SP_LOCAL_AUTO_LOGIN_KEY, true);
    }

    @Override
    public String getSdkVersion() {
        return SdkConstant.SDK_VER;
    }
}
