/*
 * Base type for a payment channel: callers run startPay with the activity, listener, amount and
 * result bean, and forward resume, activity-result and destroy events, which do nothing unless
 * overridden.
 */
package ppkk.punk.sdkpay.plugin;

import android.app.Activity;
import android.content.Intent;

import ppkk.punk.sdkpay.domain.PayResultBean;
import ppkk.punk.sdkpay.pay.IPayListener;

/**
 * 定义好调用的联调
 */
public abstract class IPunkPay {


    public abstract void startPay(Activity act, IPayListener listener, float money, PayResultBean payResultBean) throws Exception;


    public void onResume() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {


    }

    public void onDestory() {

    }


}
