package ppkk.hnxd.pksuper.protocol.sdk;

import ppkk.hnxd.pksuper.protocol.response.PkUserInfo;

/**
 * The game implements this once and passes it to PKGameSDK.init; every code it receives comes from
 * PKGameCode.
 */
public interface IPKGameCallBack {

    /**
     * 初始化状态回调
     *
     * @param code 0=初始化失败，1=初始化成功
     *             msg  错误信息
     */
    void onInitState(int code, String msg);

    /**
     * 登录状态回调
     *
     * @param code 1000=登录成功，1001=登录失败
     */
    void LoginState(int code, PkUserInfo userInfo);

    /**
     * 支付状态回调
     *
     * @param code 2000=支付成功，2001=支付失败
     */
    void onPayState(int code);

    /**
     * 登出回调
     *
     * @param code 3000=登出成功，3001=登出失败
     */
    void onLogout(int code);
}
