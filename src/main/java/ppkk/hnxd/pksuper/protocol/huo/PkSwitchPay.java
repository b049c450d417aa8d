/*
 * Pays through the Punk SDK and, the first time, starts the SDK with a permission request. onPay
 * checks the isInitSdk flag held by this object. When the flag is false, it calls
 * applyPermissionWithInitSdk; on success it sets the flag and calls onPay again with the same
 * order, which now takes the payment branch. When the flag is true, it builds the CustomPayParam
 * and RoleInfo as PkPay does, adds the user token if the order has one, and calls showPay. Payment
 * results and a failed init both end in setPayState.
 */
package ppkk.hnxd.pksuper.protocol.huo;

import android.app.Activity;
import android.text.TextUtils;

import ppkk.hnxd.pksuper.protocol.model.icallback.IPkPay;
import ppkk.hnxd.pksuper.protocol.response.PkCreateOrder;
import ppkk.hnxd.pksuper.protocol.sdk.PKGameSDK;
import ppkk.hnxd.pksuper.protocol.utils.PKLog;
import ppkk.punk.gamesdk.PunkSdkManager;
import ppkk.punk.gamesdk.listener.OnInitSdkListener;
import ppkk.punk.gamesdk.listener.OnPaymentListener;
import ppkk.punk.gamesdk.model.CustomPayParam;
import ppkk.punk.gamesdk.model.PaymentCallbackInfo;
import ppkk.punk.gamesdk.model.PaymentErrorMsg;
import ppkk.punk.gamesdk.model.RoleInfo;

/**
 * 切换支付，首次支付前先初始化SDK
 */

public class PkSwitchPay implements IPkPay {

    private Activity mActivity;

    /**
     * Set only from the init callbacks and held per instance, so a new PkSwitchPay starts
     * uninitialised again.
     */
    private Boolean isInitSdk = false;

    public PkSwitchPay(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onPay(PkCreateOrder orderInfo) {

        PKLog.w("qhgame", "onInit() : " + mActivity);

        // Example: the first onPay with order A finds the flag false and starts init. On
        // initSuccess the flag turns true and onPay(A) runs again, this time reaching showPay. A
        // later order B then goes straight to showPay.
        if (!isInitSdk) {

            // If init fails, no payment is made and the order is reported unpaid. The next onPay
            // will try init again.
            PunkSdkManager.getInstance().applyPermissionWithInitSdk(mActivity, new OnInitSdkListener() {
                @Override
                public void initSuccess(String code, String msg) {
                    // The flag is set before the retry, which stops the recursive call from
                    // starting init a second time.
                    isInitSdk = true;
                    // 初始化完成后重新发起支付
                    onPay(orderInfo);
                }

                @Override
                public void initError(String error, String msg) {
                    isInitSdk = false;
                    PKGameSDK.getInstance().setPayState(false);
                }
            });


        } else {


            PKLog.w("qhgame", "orderInfo() : " + orderInfo.toString());
            CustomPayParam customPayParam = new CustomPayParam();
            customPayParam.setCp_order_id(orderInfo.getOrder_sn());
            customPayParam.setProduct_price(orderInfo.getAmount());
            customPayParam.setProduct_id(orderInfo.getProduct_id());
            customPayParam.setProduct_name(orderInfo.getProduct_name());
            customPayParam.setProduct_desc(orderInfo.getProduct_name());

            // TextUtils.isEmpty is true for both null and "", so in either case the token field
            // keeps CustomPayParam's default instead of receiving an empty value.
            if (!TextUtils.isEmpty(orderInfo.getUser_token())) {
                customPayParam.setUser_token(orderInfo.getUser_token());
            }
            customPayParam.setCurrency("CNY");

            customPayParam.setExt(orderInfo.getOrder_sn());
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setRole_id(orderInfo.getRoleInfo().getRole_id());
            // Same rule as in PkPay: level and VIP must be integer strings, or
            // NumberFormatException ends onPay before showPay.
            roleInfo.setRole_level(Integer.parseInt(orderInfo.getRoleInfo().getRole_level()));
            roleInfo.setRole_name(orderInfo.getRoleInfo().getRole_name());
            roleInfo.setRole_vip(Integer.parseInt(orderInfo.getRoleInfo().getVip()));
            roleInfo.setServer_id(orderInfo.getRoleInfo().getZone_id());
            roleInfo.setServer_name(orderInfo.getRoleInfo().getZone_name());
            roleInfo.setEvent(5);// 角色事件类型
            customPayParam.setRole(roleInfo);


            // From here on the flow matches PkPay: only the success or failure flag reaches
            // PKGameSDK.
            PunkSdkManager.getInstance().showPay(customPayParam, new OnPaymentListener() {
                @Override
                public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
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

}
