/*
 * Plain holder pairing a login error code with its message, in public mutable fields.
 */
package ppkk.punk.gamesdk.model;

public class LoginErrorMsg {
    public int code;
    public String msg;

    public LoginErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
