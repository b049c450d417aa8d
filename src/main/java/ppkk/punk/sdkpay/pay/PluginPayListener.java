/*
 * Adapts any object to IPayListener by forwarding each callback, by name and through reflection,
 * to that object.
 */
package ppkk.punk.sdkpay.pay;

import ppkk.vender.utilcode.util.ReflectUtils;

public class PluginPayListener implements IPayListener {


    private Object realListener;


    public PluginPayListener(Object listener) {
        this.realListener = listener;


    }


    @Override
    public void paySuccess(String orderId, float money) {
        // The target must have a paySuccess method that accepts these two arguments, and it is
        // looked up again on every call.
        ReflectUtils.reflect(realListener).method("paySuccess", orderId, money);

    }

    @Override
    public void payFail(String errMsg, float money, boolean isCancel, String trade_no_internal) {
        ReflectUtils.reflect(realListener).method("payFail", errMsg, money, isCancel, trade_no_internal);
    }


}
