/*
 * Holds startup settings as plain fields: an int toggle, a user token, an agentgame string, an
 * hb_time int, an UpInfo object, a list of OauthInfo, and the auto_login and float_status ints.
 * Apart from those two defaulted ints, every field starts at zero or null until set, and toString
 * prints them all.
 */
package ppkk.punk.sdkcore.domain.pojo;

import java.util.List;

public class SdkStartUp {
    private int toggle;
    private String user_token;
    private String agentgame;
    private int hb_time;
    private UpInfo up_info;
    private List<OauthInfo> oauth_list;
    /**
     * Defaults to 1, the same value as AUTO_LOGIN_NO, so an instance that never receives a value
     * compares equal to the no case.
     */
    private int auto_login = 1;
    private int float_status = 2;
    /**
     * The constants map yes to 2 and no to 1, so checks must compare against these names instead
     * of treating the value as a 0/1 boolean.
     */
    public static final int AUTO_LOGIN_YES = 2;
    public static final int AUTO_LOGIN_NO = 1;

    public int getToggle() {
        return toggle;
    }

    public void setToggle(int toggle) {
        this.toggle = toggle;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getAgentgame() {
        return agentgame;
    }

    public void setAgentgame(String agentgame) {
        this.agentgame = agentgame;
    }

    public int getHb_time() {
        return hb_time;
    }

    public void setHb_time(int hb_time) {
        this.hb_time = hb_time;
    }

    public UpInfo getUp_info() {
        return up_info;
    }

    public void setUp_info(UpInfo up_info) {
        this.up_info = up_info;
    }

    public List<OauthInfo> getOauth_list() {
        return oauth_list;
    }

    public int getAuto_login() {
        return auto_login;
    }

    public void setAuto_login(int auto_login) {
        this.auto_login = auto_login;
    }

    public int getFloat_status() {
        return float_status;
    }

    public void setFloat_status(int float_status) {
        this.float_status = float_status;
    }

    public void setOauth_list(List<OauthInfo> oauth_list) {
        this.oauth_list = oauth_list;
    }

    @Override
    public String toString() {
        return "PunkSdkStartUp{" +
                "toggle=" + toggle +
                ", user_token='" + user_token + '\'' +
                ", agentgame='" + agentgame + '\'' +
                ", hb_time=" + hb_time +
                ", up_info=" + up_info +
                ", oauth_list=" + oauth_list +
                ", auto_login=" + auto_login +
                ", float_status=" + float_status +
                '}';
    }
}
