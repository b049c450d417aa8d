/*
 * Turns a game's payment request into a PPKKSDK.pay call and relays the outcome to QuickSDK's pay
 * notifier. pay stores the order id and order info on the shared singleton and checks that the
 * effective order id is non-empty and starts with the configured channel type. It then copies
 * order and role fields into a string map for the channel SDK. The listener maps the boolean
 * result onto paySuccessed or payFailed, and both read the stored fields, so a second pay made
 * before the first one completes changes what the first result reports. A thrown exception is
 * reported to ExCollector and turned into a failure.
 */
package com.quicksdk.apiadapter.qinghuagame;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.util.HashMap;
import java.util.Map;

import ppkk.PKListener;
import ppkk.PPKKSDK;

public class PayAdapter implements IPayAdapter {
    /**
     * Kept between pay and its asynchronous result, because the notifier methods read these fields
     * and not the arguments.
     */
    private String orderID;
    private OrderInfo orderInfo;
    private String TAG = ActivityAdapter.TAG;

    @Override
    public void pay(Activity act, String orderID, String extrasParams, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.d(this.TAG, "pay");
        // This runs before the fields are overwritten, so the failure carries the cp order id of
        // any earlier order, or an empty string if there was none.
        if (orderInfo == null) {
            Log.e(this.TAG, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }
        this.orderID = orderID;
        this.orderInfo = orderInfo;
        try {
            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
            int channel = AppConfig.getInstance().getChannelType();
            // An empty id and an id without the channel prefix get the same failure message.
            if (TextUtils.isEmpty(getOrderId())) {
                payFailed("订单生成失败");
            } else if (!getOrderId().startsWith("" + channel)) {
                payFailed("订单生成失败");
            } else {
                Map<String, String> payMap = new HashMap<>();
                payMap.put("cpOrderId", getOrderId());
                payMap.put("money", orderInfo.getAmount() + "");
                payMap.put("buyCount", orderInfo.getCount() + "");
                payMap.put("productId", orderInfo.getGoodsID());
                payMap.put("productName", orderInfo.getGoodsName());
                payMap.put("productDes", orderInfo.getGoodsDesc());
                // If gameRoleInfo is null, the NullPointerException it throws is caught below and
                // reported as a pay failure.
                payMap.put("roleId", gameRoleInfo.getGameRoleID());
                payMap.put("roleLevel", gameRoleInfo.getGameRoleLevel());
                payMap.put("roleName", gameRoleInfo.getGameRoleName());
                payMap.put("serverId", gameRoleInfo.getServerID());
                payMap.put("serverName", gameRoleInfo.getServerName());
                // ext carries the same order id as cpOrderId.
                payMap.put("ext", getOrderId());
                PPKKSDK.pay(payMap, new PKListener() {
                    @Override
                    public void onFinish(Map<String, String> map, boolean success) {
                        Log.d(PayAdapter.this.TAG, "onFinish: " + map.toString());
                        if (success) {
                            PayAdapter.this.paySuccessed();
                        } else {
                            PayAdapter.this.payFailed("");
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ExCollector.reportError(ex, ExNode.PAY);
            payFailed(ex);
        }
    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
    }

    @Override
    public String getPayParams() {
        return null;
    }

    public String getGoodsDes() {
        // Puts the count in front only when it is not 1: count 3 with the name Gem gives "3Gem",
        // while count 1 gives "Gem".
        return new StringBuilder().append(this.orderInfo.getCount() == 1 ? "" : this.orderInfo.getCount()).append(this.orderInfo.getGoodsName()).toString();
    }

    public String getOrderId() {
        // Falls back to the cp order id when orderID is null or empty, and needs orderInfo to have
        // been stored by pay.
        return TextUtils.isEmpty(this.orderID) ? this.orderInfo.getCpOrderID() : this.orderID;
    }

    public String getCallbackURL() {
        return AppConfig.getInstance().getConfigValue("callbackUrl");
    }

    public void paySuccessed() {
        Log.d(this.TAG, "pay success");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Reports the stored orderID and the cp order id as separate values, followed by the
            // order's extras.
            QuickSDK.getInstance().getPayNotifier().onSuccess(this.orderID, this.orderInfo.getCpOrderID(), this.orderInfo.getExtrasParams());
        }
    }

    public void payFailed(Throwable ex) {
        Log.e(this.TAG, "pay failed");
        SdkAdapter.printThrowableInfo(ex);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onFailed(this.orderInfo.getCpOrderID(), ex.getMessage(), "");
        }
    }

    public void payFailed(String content) {
        Log.e(this.TAG, "pay failed: " + content);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // A null order info and null content both become empty strings, so this variant also
            // works before any order is stored.
            QuickSDK.getInstance().getPayNotifier().onFailed(this.orderInfo == null ? "" : this.orderInfo.getCpOrderID(), content == null ? "" : content, "");
        }
    }

    public void payCanceled() {
        Log.d(this.TAG, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel(this.orderInfo == null ? "" : this.orderInfo.getCpOrderID());
        }
    }

    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();

        private AdapterHolder() {
        }
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }
}
