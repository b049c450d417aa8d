// Stand-in for the pay plugin's implementation of the "unionpay" payway, which would hand the order to
// the phone's own pay app (a billing service); not shipped. It takes no payment: every order ends unpaid.
package ppkk.punk.sdkpay.plugin;

import android.app.Activity;

import ppkk.punk.sdkpay.domain.PayResultBean;
import ppkk.punk.sdkpay.pay.IPayListener;

public class Unionpay extends IPunkPay {

    @Override
    public void startPay(Activity act, IPayListener listener, float money, PayResultBean payResultBean) {
        listener.payFail("订单" + payResultBean.getOrder_id() + "未支付", money, false, payResultBean.getOrder_id());
    }
}
