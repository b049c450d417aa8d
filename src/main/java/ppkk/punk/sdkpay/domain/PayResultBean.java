/*
 * Order result parsed from JSON by Gson. The fields carry the JSON key names, and only pay_type
 * and order_id are read here.
 */
package ppkk.punk.sdkpay.domain;

/**
 * 下单结果（startPluginPay 传入的 json，即 v9/cpay/post 的结果），交给具体的支付实现 IPunkPay
 */
public class PayResultBean {
    private String pay_type;
    private String order_id;

    public String getPay_type() {
        return pay_type;
    }

    public String getOrder_id() {
        return order_id;
    }
}
