/*
 * Callback that native game code uses to report an action's success or its failure.
 */
package ppkk.punk.game.sdk.so;

/**
 * 原生游戏调用actionListener监听返回值
 *
 */
public interface NativeListener {
    public void onSuccess();

    public void onFail(int errorCode, String msg);
}
