/*
 * Logout hook that IPKGameActivityListener extends and PKGameSDK.onGameLogout invokes.
 */
package ppkk.hnxd.pksuper.protocol.sdk;

/**
 * 角色退出登录操作：角色登出，退出游戏
 */

public interface IPkLogout {
    void onGameLogout();
}
