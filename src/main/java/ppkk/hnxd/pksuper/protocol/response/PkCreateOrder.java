/*
 * Holds the reply to an order request as Gson fills it from JSON by the annotated keys. The
 * getters only read, and nothing can set the fields afterwards.
 */
package ppkk.hnxd.pksuper.protocol.response;

import ppkk.hnxd.pksuper.protocol.request.PKReportRoleInfo;
import ppkk.vender.gson.annotations.SerializedName;

/**
 * Order returned by order/create: the publish order number, the order info for the channel, the
 * product, the user token and the role the order was made for.
 */
public class PkCreateOrder extends Response {

    @SerializedName(value = "order_sn")
    private String order_sn;
    /**
     * The amount is decoded as a float, so a JSON value such as 6.00 reads as 6.0.
     */
    @SerializedName(value = "amount")
    private float amount;
    @SerializedName(value = "product_id")
    private String product_id;
    @SerializedName(value = "product_name")
    private String product_name;
    @SerializedName(value = "user_token")
    private String user_token;
    @SerializedName(value = "order_info")
    private String order_info;
    /**
     * The Java name differs from the JSON key role_info. Gson maps the field by the annotation,
     * and the value is decoded into the request-side role type.
     */
    @SerializedName(value = "role_info")
    private PKReportRoleInfo roleInfo;

    public String getOrder_sn() {
        return order_sn;
    }

    public float getAmount() {
        return amount;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getOrder_info() {
        return order_info;
    }

    public PKReportRoleInfo getRoleInfo() {
        return roleInfo;
    }

    /**
     * Leaves out user_token and roleInfo, so logging an order does not print the token or the
     * role.
     */
    @Override
    public String toString() {
        return "PkCreateOrder{" +
                "order_sn='" + order_sn + '\'' +
                ", amount=" + amount +
                ", product_id='" + product_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", order_info='" + order_info + '\'' +
                '}';
    }
}
