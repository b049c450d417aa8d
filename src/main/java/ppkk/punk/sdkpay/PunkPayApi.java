package ppkk.punk.sdkpay;

import android.app.Activity;
import android.content.Intent;

import ppkk.punk.sdkpay.pay.PluginPayListener;

/**
 * 支付插件入口（sdkcore 的 pay.PunkPayApi 通过反射调用）。
 * 本构建没有任何原生支付实现（IPunkPay），所以 startPluginPay 一律回调支付失败（未支付）并返回 0。
 */
public class PunkPayApi {

    private static class SingletonHolder {
        private static final PunkPayApi instance = new PunkPayApi();
    }

    public static PunkPayApi getInstance() {
        return SingletonHolder.instance;
    }

    private PunkPayApi() {
    }

    public int startPluginPay(Activity activity, Object payCallback, float price, String payResultBeanJson) {
        new PluginPayListener(payCallback).payFail("暂不支持该支付方式", price, false, "");
        return 0;
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestory() {
    }
}
