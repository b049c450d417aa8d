/*
 * Receives the login outcome: the parsed login result on success, or an error object.
 */
package ppkk.punk.gamesdk.listener;

import ppkk.punk.gamesdk.model.LoginErrorMsg;
import ppkk.punk.gamesdk.model.LogincallBack;

public interface OnLoginListener {
    void loginSuccess(LogincallBack logincallBack);

    void loginError(LoginErrorMsg loginErrorMsg);
}
