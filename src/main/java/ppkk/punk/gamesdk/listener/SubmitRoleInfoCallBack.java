/*
 * Reports whether submitting role data succeeded; a failure carries only a message.
 */
package ppkk.punk.gamesdk.listener;

public interface SubmitRoleInfoCallBack {
    void submitSuccess();

    void submitFail(String msg);
}
