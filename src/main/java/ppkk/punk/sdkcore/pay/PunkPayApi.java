/*
 * Bridges the core SDK to the pay plugin through reflection. init reflectively calls the plugin's
 * getInstance and keeps the wrapped instance. The other methods forward payment starts and
 * activity lifecycle events to that instance. Until init runs, each forwarder does nothing, and
 * startPluginPay returns 0.
 */
package ppkk.punk.sdkcore.pay;

import android.app.Activity;
import android.content.Intent;

import ppkk.punk.dl.dl.internal.DLPluginManager;
import ppkk.punk.dl.dl.internal.DLPluginPackage;
import ppkk.vender.utilcode.util.LogUtils;
import ppkk.vender.utilcode.util.ReflectUtils;
import ppkk.vender.utilcode.util.Utils;

public class PunkPayApi {

    public static final String PAY_PACKAGE = "com.punk.sdkpay";
    public static final String PAY_API = PAY_PACKAGE + ".PunkPayApi";

    private ReflectUtils payReflect;

    public static PunkPayApi getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        public static final PunkPayApi instance = new PunkPayApi();
    }

    public void init() {
        // Invokes the plugin class's static getInstance, so later method calls on payReflect go to
        // that instance.
        payReflect = ReflectUtils.reflect(ppkk.punk.sdkpay.PunkPayApi.class).method("getInstance");

        // The plugin manager lookup here only decides whether to log; payReflect is already set by
        // this point.
        DLPluginPackage plugin = DLPluginManager.getInstance(Utils.getApp()).getPackage(PunkPayApi.PAY_PACKAGE);
        if (plugin == null) {
            LogUtils.e("pay plugin加载失败");
            return;
        }
    }

    private PunkPayApi() {
        super();
    }

    public int startPluginPay(Activity activity, Object payCallback, float price, String payResultBeanJson) {
        try {
            if (payReflect == null) {
                LogUtils.e("pay plugin load fail");
                return 0;
            }
            // Unwraps the call's result and casts it to Integer; any exception, including from a
            // null or non-integer result, makes this return 0.
            return (Integer) payReflect.method("startPluginPay", activity, payCallback, price, payResultBeanJson).get();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void onResume() {
        if (payReflect != null) {
            payReflect.method("onResume");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (payReflect != null) {
            payReflect.method("onActivityResult", requestCode, resultCode, data);
        }
    }

    public void onDestory() {
        if (payReflect != null) {
            payReflect.method("onDestory");
        }
    }

}
