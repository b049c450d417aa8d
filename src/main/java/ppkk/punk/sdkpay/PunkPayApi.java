/*
 * Entry point for plugin payments, held as one instance. It parses the order JSON, loads the
 * IPunkPay class named after pay_type by reflection, and starts the payment. It keeps that object
 * so later onResume, onActivityResult and onDestory calls reach it. An empty type, a class that is
 * not an IPunkPay, or an exception from startPay reports failure through the listener instead.
 */
package ppkk.punk.sdkpay;

import android.app.Activity;
import android.content.Intent;

import ppkk.punk.sdkpay.domain.PayResultBean;
import ppkk.punk.sdkpay.pay.PluginPayListener;
import ppkk.punk.sdkpay.plugin.IPunkPay;
import ppkk.punk.sdkpay.reflect.ReflectCacheHelp;
import ppkk.vender.gson.Gson;
import ppkk.vender.utilcode.util.StringUtils;

/**
 * 支付插件入口（sdkcore 的 pay.PunkPayApi 通过反射调用）。
 * 每种 pay_type 的支付实现（IPunkPay）是类 ppkk.punk.sdkpay.plugin.&lt;pay_type 首字母大写&gt;，如 unionpay → Unionpay；
 * 没有该实现或 startPay 抛出异常时回调支付失败。
 */
public class PunkPayApi {

    private static final String PAY_PLUGIN_PACKAGE = "ppkk.punk.sdkpay.plugin.";

    /**
     * Set whenever a lookup finds an IPunkPay, even if startPay then throws. Cleared by onDestory.
     */
    private IPunkPay punkPay;

    private static class SingletonHolder {
        private static final PunkPayApi instance = new PunkPayApi();
    }

    public static PunkPayApi getInstance() {
        return SingletonHolder.instance;
    }

    private PunkPayApi() {
    }

    /**
     * Returns 1 once startPay runs without throwing, and 0 after failure has already been reported
     * to the listener.
     */
    public int startPluginPay(Activity activity, Object payCallback, float price, String payResultBeanJson) {
        PluginPayListener listener = new PluginPayListener(payCallback);
        PayResultBean payResultBean = new Gson().fromJson(payResultBeanJson, PayResultBean.class);
        String payType = payResultBean.getPay_type();
        // Example: pay_type "unionpay" looks up ppkk.punk.sdkpay.plugin.Unionpay with this class's
        // loader. A null or empty type skips the lookup and leaves pay null.
        Object pay = payType == null || payType.isEmpty() ? null : ReflectCacheHelp.getObject(PAY_PLUGIN_PACKAGE
                + StringUtils.upperFirstLetter(payType), getClass().getClassLoader());
        // instanceof is false for null as well, so a failed lookup and a wrong class both end
        // here.
        if (!(pay instanceof IPunkPay)) {
            listener.payFail("暂不支持该支付方式", price, false, "");
            return 0;
        }
        punkPay = (IPunkPay) pay;
        try {
            punkPay.startPay(activity, listener, price, payResultBean);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            listener.payFail("支付失败", price, false, "");
            return 0;
        }
    }

    public void onResume() {
        if (punkPay != null) {
            punkPay.onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (punkPay != null) {
            punkPay.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestory() {
        if (punkPay != null) {
            punkPay.onDestory();
            // Cleared so later lifecycle calls do nothing until the next payment finds a new
            // object.
            punkPay = null;
        }
    }
}
