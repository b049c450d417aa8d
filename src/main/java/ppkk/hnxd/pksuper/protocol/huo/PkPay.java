/*
 * Turns a PkCreateOrder into a Punk SDK payment. onPay copies the order number, amount, product id
 * and name into a CustomPayParam and fixes the currency at CNY. It also builds a RoleInfo from the
 * order's role data. showPay then opens the payment, and its listener reports only true or false
 * to PKGameSDK.setPayState. Unlike PkSwitchPay, it does not initialise the SDK first or pass a
 * user token.
 */
package ppkk.hnxd.pksuper.protocol.huo;

import android.app.Activity;

import ppkk.hnxd.pksuper.protocol.model.icallback.IPkPay;
import ppkk.hnxd.pksuper.protocol.response.PkCreateOrder;
import ppkk.hnxd.pksuper.protocol.sdk.PKGameSDK;
import ppkk.hnxd.pksuper.protocol.utils.PKLog;
import ppkk.punk.gamesdk.PunkSdkManager;
import ppkk.punk.gamesdk.listener.OnPaymentListener;
import ppkk.punk.gamesdk.model.CustomPayParam;
import ppkk.punk.gamesdk.model.PaymentCallbackInfo;
import ppkk.punk.gamesdk.model.PaymentErrorMsg;
import ppkk.punk.gamesdk.model.RoleInfo;

/**
 * 支付
 */
public class PkPay implements IPkPay {

    private Activity mActivity;

    public PkPay(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onPay(PkCreateOrder orderInfo) {
        // orderInfo and its role info must be non-null, because toString and the getRoleInfo chain
        // dereference them before anything is sent.
        PKLog.w("qhgame", "orderInfo() : " + orderInfo.toString());
        CustomPayParam customPayParam = new CustomPayParam();
        customPayParam.setCp_order_id(orderInfo.getOrder_sn());
        customPayParam.setProduct_price(orderInfo.getAmount());
        customPayParam.setProduct_id(orderInfo.getProduct_id());
        customPayParam.setProduct_name(orderInfo.getProduct_name());
        // The product name is used as the description as well.
        customPayParam.setProduct_desc(orderInfo.getProduct_name());
        customPayParam.setCurrency("CNY");

        // The order number is sent twice, once as cp_order_id and once as ext.
        customPayParam.setExt(orderInfo.getOrder_sn());
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRole_id(orderInfo.getRoleInfo().getRole_id());
        // Level and VIP arrive as strings and are parsed here. A value such as "12" becomes 12,
        // but an empty or non-numeric one makes Integer.parseInt throw NumberFormatException, and
        // onPay ends before showPay is called.
        roleInfo.setRole_level(Integer.parseInt(orderInfo.getRoleInfo().getRole_level()));
        roleInfo.setRole_name(orderInfo.getRoleInfo().getRole_name());
        roleInfo.setRole_vip(Integer.parseInt(orderInfo.getRoleInfo().getVip()));
        roleInfo.setServer_id(orderInfo.getRoleInfo().getZone_id());
        roleInfo.setServer_name(orderInfo.getRoleInfo().getZone_name());
        // Payments send event 5, while PkSubmit sends the same RoleInfo shape with event 4.
        roleInfo.setEvent(5);// 角色事件类型
        customPayParam.setRole(roleInfo);


        PunkSdkManager.getInstance().showPay(customPayParam, new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                // Only the flag is passed on; paymentCallbackInfo is used for the log line and
                // nothing else.
                PKGameSDK.getInstance().setPayState(true);
                PKLog.w("qhgame", "paymentSuccess : " + paymentCallbackInfo.msg);
            }

            @Override
            public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                PKLog.w("qhgame", "paymentError : " + paymentErrorMsg.msg);
                PKGameSDK.getInstance().setPayState(false);
            }
        });
    }

}
