/*
 * Collects what a payment page needs for one order: token and order id, product name, six float
 * amounts and rates, an int benefit type, a list of PayType payment methods, a CouponList, a list
 * of DeductibleBean entries and a bind-mobile URL. Apart from the Parcel constructor, every member
 * is a plain getter or setter with no checks. The protected Parcel constructor rebuilds every
 * field in a fixed order, relying on PayType.CREATOR for the payment methods and on the
 * DeductibleBean class loader for the deductible list.
 */
package ppkk.punk.sdkcore.domain.pojo;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class PayPageResultBean {

    private String pay_token;
    private String order_id;
    private String product_name;
    private float product_price;//原价
    private float real_amount;//订单金额
    private float ptb_cnt;//抵扣代金券面值
    private float ptb_rate;//用户所选择的抵扣比例 1 100%
    private float gm_cnt;//元宝抵扣总额
    private float gm_rate;//元宝抵扣比例
    private int benefit_type;//权益类型
    /**
     * Holds the offered payment methods; null until set or until the Parcel constructor builds it.
     */
    private List<PayType> pay_type;
    private String bind_mobile_url;

    private CouponList coupon_list;

    private List<DeductibleBean> deductible_list;

    public CouponList getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(CouponList coupon_list) {
        this.coupon_list = coupon_list;
    }


    public String getPay_token() {
        return pay_token;
    }

    public void setPay_token(String pay_token) {
        this.pay_token = pay_token;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public float getProduct_price() {
        return product_price;
    }

    public void setProduct_price(float product_price) {
        this.product_price = product_price;
    }

    public float getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(float real_amount) {
        this.real_amount = real_amount;
    }

    public float getPtb_cnt() {
        return ptb_cnt;
    }

    public void setPtb_cnt(float ptb_cnt) {
        this.ptb_cnt = ptb_cnt;
    }

    public float getPtb_rate() {
        return ptb_rate;
    }

    public void setPtb_rate(float ptb_rate) {
        this.ptb_rate = ptb_rate;
    }

    public float getGm_cnt() {
        return gm_cnt;
    }

    public void setGm_cnt(float gm_cnt) {
        this.gm_cnt = gm_cnt;
    }

    public float getGm_rate() {
        return gm_rate;
    }

    public void setGm_rate(float gm_rate) {
        this.gm_rate = gm_rate;
    }

    public int getBenefit_type() {
        return benefit_type;
    }

    public void setBenefit_type(int benefit_type) {
        this.benefit_type = benefit_type;
    }

    public List<DeductibleBean> getDeductible_list() {
        return deductible_list;
    }

    public void setDeductible_list(List<DeductibleBean> deductible_list) {
        this.deductible_list = deductible_list;
    }

    public List<PayType> getPay_type() {
        return pay_type;
    }

    public void setPay_type(List<PayType> pay_type) {
        this.pay_type = pay_type;
    }

    public String getBind_mobile_url() {
        return bind_mobile_url;
    }

    public void setBind_mobile_url(String bind_mobile_url) {
        this.bind_mobile_url = bind_mobile_url;
    }

    public PayPageResultBean() {
    }

    /**
     * Fields must be read in exactly the order the Parcel was written: three strings, six floats,
     * one int, the typed PayType list, the coupon list, the deductible list and finally the
     * bind-mobile URL. Any mismatch shifts every later read onto the wrong bytes.
     */
    protected PayPageResultBean(Parcel in) {
        this.pay_token = in.readString();
        this.order_id = in.readString();
        this.product_name = in.readString();
        this.product_price = in.readFloat();
        this.real_amount = in.readFloat();
        this.ptb_cnt = in.readFloat();
        this.ptb_rate = in.readFloat();
        this.gm_cnt = in.readFloat();
        this.gm_rate = in.readFloat();
        this.benefit_type = in.readInt();
        this.pay_type = in.createTypedArrayList(PayType.CREATOR);
        this.coupon_list = in.readParcelable(CouponList.class.getClassLoader());
        // readList appends into an existing list instead of returning one, so a fresh ArrayList
        // must exist first; with a null list the add calls would fail. The class loader argument
        // lets the reader resolve the stored DeductibleBean entries.
        this.deductible_list=new ArrayList<DeductibleBean>();
        in.readList(this.deductible_list, DeductibleBean.class.getClassLoader());
        this.bind_mobile_url = in.readString();
    }

}
