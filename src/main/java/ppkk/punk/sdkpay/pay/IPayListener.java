/*
 * Receives a payment's outcome: success with order id and amount, or failure with its details.
 */
package ppkk.punk.sdkpay.pay;

public interface IPayListener {


    void paySuccess(String orderIdStr,float money);


    void payFail(String errMsg, float money,boolean isCancel,String trade_no_internal);



}
