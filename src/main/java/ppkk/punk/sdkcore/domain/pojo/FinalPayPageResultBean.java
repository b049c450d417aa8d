/*
 * Carries the result of a payment page as plain fields: a payment type string, a float amount, an
 * order id, two integer status codes, an is_native int and a token. It has no logic beyond getters
 * and setters, so each value is whatever was last set, with unset numbers at zero and unset
 * strings at null.
 */
package ppkk.punk.sdkcore.domain.pojo;

public class FinalPayPageResultBean {
    private String pay_type;
    private float real_amount;
    private String order_id;
    private int status;
    private int cp_status;
    private int is_native;
    private String token;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public float getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(float real_amount) {
        this.real_amount = real_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCp_status() {
        return cp_status;
    }

    public void setCp_status(int cp_status) {
        this.cp_status = cp_status;
    }

    public int getIs_native() {
        return is_native;
    }

    public void setIs_native(int is_native) {
        this.is_native = is_native;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Includes the token verbatim in the returned text. A null string field prints as 'null'
        // inside its quotes rather than as a bare null.
        return "FinalPayPageResultBean{" +
                "pay_type='" + pay_type + '\'' +
                ", real_amount=" + real_amount +
                ", order_id='" + order_id + '\'' +
                ", status=" + status +
                ", cp_status=" + cp_status +
                ", is_native=" + is_native +
                ", token='" + token + '\'' +
                '}';
    }
}
