/*
 * Holds the usernames tied to a phone number and a verify token. Both are read-only and stay null
 * if absent.
 */
package ppkk.punk.sdkcore.domain.pojo;

import java.util.List;

/**
 * 找回密码：手机号下的账号列表及重置密码用的 verify_token
 */
public class FindPasswordInfo {
    private List<String> usernames;
    private String verify_token;

    public List<String> getUsernames() {
        return usernames;
    }

    public String getVerify_token() {
        return verify_token;
    }
}
