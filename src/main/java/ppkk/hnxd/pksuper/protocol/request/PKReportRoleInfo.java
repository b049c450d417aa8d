/*
 * Role report data added to the shared CommonObject fields: token, role, zone, balance, vip,
 * party_name and attach values under their JSON keys. Every setter trims its argument, so null
 * input throws NullPointerException. setRole_level and setVip also pass the trimmed text through
 * StringUtils.parseIntString before storing the result.
 */
package ppkk.hnxd.pksuper.protocol.request;

import ppkk.hnxd.pksuper.protocol.utils.StringUtils;
import ppkk.vender.gson.annotations.SerializedName;

public class PKReportRoleInfo extends CommonObject{

    @SerializedName(value = "token")
    private String token;
    @SerializedName(value = "role_id")
    private String role_id;
    @SerializedName(value = "role_name")
    private String role_name;
    /**
     * Stored as a String here, unlike the int role_level in PKPayInfo, so its JSON value is
     * serialized as a string.
     */
    @SerializedName(value = "role_level")
    private String role_level;
    @SerializedName(value = "zone_id")
    private String zone_id;
    @SerializedName(value = "zone_name")
    private String zone_name;
    @SerializedName(value = "balance")
    private String balance;
    @SerializedName(value = "vip")
    private String vip;
    @SerializedName(value = "party_name")
    private String party_name;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token.trim();
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id.trim();
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name.trim();
    }

    public String getRole_level() {
        return role_level;
    }

    /**
     * Trimming happens before parseIntString, so that call never sees leading or trailing spaces.
     */
    public void setRole_level(String role_level) {
        this.role_level = StringUtils.parseIntString(role_level.trim());
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id.trim();
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name.trim();
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance.trim();
    }

    public String getVip() {
        return vip;
    }

    /**
     * Like setRole_level, this stores the parseIntString result rather than the raw trimmed text.
     */
    public void setVip(String vip) {
        this.vip = StringUtils.parseIntString(vip.trim());
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name.trim();
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach.trim();
    }

    /**
     * Declared after its accessors; Gson reads the annotation wherever the field sits.
     */
    @SerializedName(value = "attach")
    private String attach;
}
