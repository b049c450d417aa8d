/*
 * Payment request data added on top of the shared CommonObject fields: product, token, amount,
 * role, zone, cp_order_sn and attach values, each under its JSON key. Most String setters trim
 * surrounding whitespace before storing, so setZone_id(" 12 ") stores "12". Those setters throw
 * NullPointerException on null input. setAmount stores its argument unchanged, and role_level is
 * the only int field.
 */
package ppkk.hnxd.pksuper.protocol.request;

import ppkk.vender.gson.annotations.SerializedName;

public class PKPayInfo extends CommonObject{

    @SerializedName(value = "product_id")
    private String product_id;

    @SerializedName(value = "product_name")
    private String product_name;

    @SerializedName(value = "token")
    private String token;
    @SerializedName(value = "amount")
    private String amount;
    @SerializedName(value = "role_id")
    private String role_id;
    @SerializedName(value = "role_name")
    private String role_name;
    @SerializedName(value = "zone_id")
    private String zone_id;

    public int getRole_level() {
        return role_level;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    /**
     * Because role_level is an int, Gson writes it as a JSON number, and it reads 0 when never
     * set.
     */
    @SerializedName(value = "role_level")
    private int role_level;

    @SerializedName(value = "zone_name")
    private String zone_name;
    @SerializedName(value = "cp_order_sn")
    private String cp_order_sn;
    @SerializedName(value = "attach")
    private String attach;

    public String getZone_id() {
        return zone_id;
    }

    /**
     * trim() is called on the argument, so passing null fails here instead of storing null.
     */
    public void setZone_id(String zone_id) {
        this.zone_id = zone_id.trim();
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name.trim();
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id.trim();
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name.trim();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token.trim();
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Unlike the other String setters, this one applies no trim, so " 6 " is stored with its
     * spaces.
     */
    public void setAmount(String amount) {
        this.amount = amount;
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

    public String getCp_order_sn() {
        return cp_order_sn;
    }

    public void setCp_order_sn(String cp_order_sn) {
        this.cp_order_sn = cp_order_sn.trim();
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach.trim();
    }
}
