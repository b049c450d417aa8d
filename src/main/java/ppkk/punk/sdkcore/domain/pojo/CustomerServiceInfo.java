/*
 * Holds one customer service URL, exposed only through its getter.
 */
package ppkk.punk.sdkcore.domain.pojo;

/**
 * 客服信息
 */
public class CustomerServiceInfo {
    private String customer_url;

    public String getCustomer_url() {
        return customer_url;
    }
}
