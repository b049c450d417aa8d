/*
 * Public data holder for the user details returned after login.
 */
package ppkk.punk.sdkcore.bridge;

/**
 * 登陆后返回的用户信息
 */

public class LogincallBack {


    /**
     * authInfo keeps its default empty AuthInfo here, so it is not null after this constructor.
     */
    public LogincallBack(String mem_id, String uid, String user_token) {
        this.mem_id = mem_id;
        this.uid = uid;
        this.user_token = user_token;
    }

    public LogincallBack(String mem_id, String uid, String user_token, AuthInfo authInfo) {
        this.mem_id = mem_id;
        this.uid = uid;
        this.user_token = user_token;
        this.authInfo = authInfo;
    }

    public LogincallBack() { }

    public String mem_id;
    public String uid;
    public String user_token;
    public AuthInfo authInfo = new AuthInfo();
}
