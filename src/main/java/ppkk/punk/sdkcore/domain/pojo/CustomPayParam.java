/*
 * Mutable holder of one payment request. It holds the game's order id, product price, id, name and
 * description, the currency, an ext string, the paying role and the user token. Every field has a
 * getter and setter. The gamesdk CustomPayParam subclass adds nothing, so both classes have this
 * same shape.
 */
package ppkk.punk.sdkcore.domain.pojo;

/**
 * 游戏传入的支付参数（json）
 */
public class CustomPayParam {
    private String cp_order_id;
    /**
     * A float, so a decimal price such as 0.1 is held as roughly 0.100000001, not exactly. Compare
     * prices with a tolerance, not with ==.
     */
    private float product_price;
    private String product_id;
    private String product_name;
    private String product_desc;
    private String currency;
    private String ext;
    /**
     * A nested object, so Gson writes the role's fields as a sub-object, not as top-level keys.
     */
    private Role role;
    private String user_token;

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public float getProduct_price() {
        return product_price;
    }

    public void setProduct_price(float product_price) {
        this.product_price = product_price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
