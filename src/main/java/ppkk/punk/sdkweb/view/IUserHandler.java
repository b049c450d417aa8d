/*
 * Declares the session operations behind the web layer: storing, reading and resetting a token,
 * and login, logout, authorization and account-switch actions. It also holds an auto-login flag
 * and string getters for identifiers, keys, SDK version and role info.
 */
package ppkk.punk.sdkweb.view;

public interface IUserHandler {

    void setToken(String token);

    /**
     * 授权
     */
    void authIdentify(String boxUrl);

    /**
     * 浮标开关
     */
    void switchFloat(int status);

    /**
     * 切换账号
     */
    void changeAccount();

    /**
     * 切换小号
     */
    void switchLittleAccount();

    void autoLogin(boolean isAutoLogin);

    void notifyOpenChat();

    String getClientId();

    String getClientKey();

    String getRsaKey();

    String getToken();

    void resetToken();

    String getAgent();

    String getAppId();

    String getSdkVersion();

    boolean getAutoLogin();

    void completeAuth();

    void logout();

    /**
     * 选择账号登录
     */
    void selectAccountLogin(String account, String psw);

    /**
     * 角色信息
     */
    String getRoleInfo();
}
