/*
 * A login request body that is only written to. The three setters fill fields that Gson serialises
 * under their annotated names, next to the fields inherited from CommonObject.
 */
package ppkk.hnxd.pksuper.protocol.request;

import ppkk.vender.gson.annotations.SerializedName;

/**
 * Login request fields added on top of the common ones, sent to user/login.
 */
public class PKLoginInfo extends CommonObject {

    /**
     * Any field left unset stays null.
     */
    @SerializedName(value = "access_token")
    private String access_token;
    @SerializedName(value = "channel_user_id")
    private String channel_user_id;
    @SerializedName(value = "msg")
    private String msg;

    public PKLoginInfo() {
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setChannel_user_id(String channel_user_id) {
        this.channel_user_id = channel_user_id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
