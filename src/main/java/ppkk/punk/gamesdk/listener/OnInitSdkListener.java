/*
 * Receives the outcome of SDK initialization as a code and message pair.
 */
package ppkk.punk.gamesdk.listener;

public interface OnInitSdkListener {
    void initSuccess(String code, String msg);

    void initError(String code, String msg);
}
