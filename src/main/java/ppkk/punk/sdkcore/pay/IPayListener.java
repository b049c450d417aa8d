/*
 * Callback for payment results; both outcomes carry the paid amount.
 */
package ppkk.punk.sdkcore.pay;

public interface IPayListener {

    void paySuccess(String msg, float payMoney);

    void payFail(String msg, float payMoney, boolean isCancel, String trade_no_internal);
}
