/*
 * Order data built before payment. It carries the same product fields as CustomPayParam but no
 * role or user token. Every field is write-only except the price, the one value read back.
 */
package ppkk.punk.sdkcore.domain.pojo;

/**
 * 预下单的订单信息
 */
public class Order {
    private String cp_order_id;
    private String currency;
    /**
     * A float like CustomPayParam's price, so a price copied between the two keeps its exact bits.
     */
    private float product_price;
    private String product_id;
    private String product_name;
    private String product_desc;
    private String ext;

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public float getProduct_price() {
        return product_price;
    }

    public void setProduct_price(float product_price) {
        this.product_price = product_price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
