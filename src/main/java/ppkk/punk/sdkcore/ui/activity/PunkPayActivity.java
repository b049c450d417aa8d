/*
 * Shows the payment page for one order, lets the user choose a payway and at most one coupon, and
 * pays through the choice the server returns. The order arrives as JSON in the "data" extra and is
 * kept in payPage; the payway list and couponId hold the user's choice until confirm. pay() sends
 * both with the order id and pay token, then either reports success at once, hands the server
 * result to the pay plugin, or opens the payway's web page. Leaving by the back button or back key
 * reports a cancel, and lifecycle events go on to PunkPayApi for the plugin path.
 */
package ppkk.punk.sdkcore.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ppkk.punk.dl.dl.DLBasePluginActivity;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.domain.BaseServerCallback;
import ppkk.punk.sdkcore.domain.NetworkApi;
import ppkk.punk.sdkcore.domain.adapter.QHPayAdapter;
import ppkk.punk.sdkcore.domain.adapter.QHVoucherAdapter;
import ppkk.punk.sdkcore.domain.pojo.CouponList;
import ppkk.punk.sdkcore.domain.pojo.FinalPayPageResultBean;
import ppkk.punk.sdkcore.domain.pojo.PayPageResultBean;
import ppkk.punk.sdkcore.domain.pojo.PayType;
import ppkk.punk.sdkcore.pay.IPayListener;
import ppkk.punk.sdkcore.pay.PunkPayApi;
import ppkk.punk.sdkcore.util.DialogUtil;
import ppkk.union.BGUIHelper;
import ppkk.vender.gson.Gson;

/**
 * 统一支付界面: extras "data" (PayPageResultBean as JSON) and "product_name". The chosen payway and
 * coupon (none, or one of the order's coupon_list) are posted to v9/cpay/post; the result is paid at
 * once (status 2), through the pay plugin (is_native 1) or in the pay web page of the chosen payway
 * (its url).
 */
public class PunkPayActivity extends DLBasePluginActivity {

    /**
     * Error codes given to paymentError: -1 when the plugin reports a failure, -2 for any cancel
     * (back button, back key, or a plugin result with isCancel).
     */
    private static final int CODE_PAY_FAIL = -1;
    private static final int CODE_PAY_CANCEL = -2;

    private PayPageResultBean payPage;
    private List<PayType> payTypes;
    private QHPayAdapter payAdapter;
    /**
     * Holds the product price, not the discounted amount; every success and error report from this
     * page passes this value whatever coupon is chosen.
     */
    private float money;
    private TextView tvMoney;
    private QHVoucherAdapter voucherAdapter;
    /**
     * An empty string means no coupon and is sent to payPageResult as it is.
     */
    private String couponId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BGUIHelper.getResourceId("R.layout.qh_punk_sdk_activity_pay"));
        payPage = new Gson().fromJson(getIntent().getStringExtra("data"), PayPageResultBean.class);
        money = payPage.getProduct_price();
        payTypes = payPage.getPay_type();

        TextView tvProductName = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_product_name"));
        tvMoney = findViewById(BGUIHelper.getResourceId("R.id.tv_money"));
        ListView lvPayType = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_lv_pay_type"));
        tvProductName.setText(getIntent().getStringExtra("product_name"));
        // Starts with no coupon, so the real amount is shown in full, e.g. real_amount 6 shows
        // "¥6.0".
        showAmount(0);

        // If the server marked no payway, the first one is preselected so confirm has a payway;
        // with an empty list nothing is chosen and pay() does nothing.
        if (getChoice() == null && !payTypes.isEmpty()) {
            payTypes.get(0).setChoice(true);
        }
        payAdapter = new QHPayAdapter(that, payPage.getBenefit_type(), payTypes, payPage.getGm_cnt());
        payAdapter.setListener(new QHPayAdapter.IPayChoiceListener() {
            @Override
            public void click(int position) {
                // Makes the choice exclusive: only the tapped row keeps its flag, so getChoice()
                // finds exactly that payway.
                for (int i = 0; i < payTypes.size(); i++) {
                    payTypes.get(i).setChoice(i == position);
                }
                payAdapter.notifyDataSetChanged();
            }
        });
        lvPayType.setAdapter(payAdapter);

        CouponList coupons = payPage.getCoupon_list();
        // A missing coupon object or list becomes an empty list, so the adapter never gets null.
        List<CouponList.CouponListBean> couponList = coupons == null || coupons.getList() == null
                ? new ArrayList<CouponList.CouponListBean>() : coupons.getList();
        voucherAdapter = new QHVoucherAdapter(that, couponList, new QHVoucherAdapter.onItemClickListener() {
            @Override
            public Boolean sureListener(int position, CouponList.CouponListBean bean) {
                // Keeps the coupon id for pay() and shows the amount less this coupon's money.
                couponId = bean.getId();
                showAmount(bean.getMoney());
                voucherAdapter.notifyDataSetChanged();
                return true;
            }

            @Override
            public void cancelListener() {
                // Dropping the coupon returns to the full amount and to "" for the request.
                couponId = "";
                showAmount(0);
                voucherAdapter.notifyDataSetChanged();
            }
        });
        ((ListView) findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_lv_voucher"))).setAdapter(voucherAdapter);

        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_btn_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the cancel before closing, so the caller hears about it even though no
                // request was sent.
                cancelPay();
                finish();
            }
        });
    }

    /**
     * The order's amount less the chosen coupon.
     */
    private void showAmount(float couponMoney) {
        // Never shows a negative amount: real_amount 10 less a coupon of 3 shows "¥7.0", while a
        // coupon of 12 gives max(0, -2) and shows "¥0.0".
        tvMoney.setText("¥" + Math.max(0, payPage.getReal_amount() - couponMoney));
    }

    /**
     * Returns the first payway with its choice flag set, or null when none is set or the list is
     * empty.
     */
    private PayType getChoice() {
        for (PayType payType : payTypes) {
            if (payType.isChoice()) {
                return payType;
            }
        }
        return null;
    }

    private void pay() {
        final PayType payType = getChoice();
        // Without a chosen payway confirm does nothing and no dialog is shown.
        if (payType == null) {
            return;
        }
        DialogUtil.showDialog(that, "支付中...");
        NetworkApi.getInstance().payPageResult(payPage.getOrder_id(), payPage.getPay_token(), payType.getPayway(), couponId)
                .enqueue(new BaseServerCallback<FinalPayPageResultBean>() {
                    @Override
                    public void onSuccess(FinalPayPageResultBean result, String msg) {
                        DialogUtil.dismissDialog();
                        // Status 2 means the order is already paid; cp_status 2 picks the plain
                        // success message, any other value the one that says processing is
                        // pending.
                        if (result.getStatus() == 2) {
                            PunkSdkManager.getInstance().paymentSuccess(result.getCp_status() == 2 ? "支付成功" : "支付成功，等待处理", money);
                            finish();
                        } else if (result.getIs_native() == 1) {
                            // The whole server result is passed to the plugin as JSON, and
                            // PayListener reports the outcome and closes this page.
                            PunkPayApi.getInstance().startPluginPay(that, new PayListener(), money, new Gson().toJson(result));
                        } else {
                            Bundle bundle = new Bundle();
                            // The web page opened is the chosen payway's own url; for "wxpay" the
                            // order id is added and a separate web activity is used.
                            bundle.putString("url", payType.getUrl());
                            bundle.putFloat("money", money);
                            if ("wxpay".equals(payType.getPayway())) {
                                bundle.putString("orderId", payPage.getOrder_id());
                                PunkSdkManager.getInstance().startPluginActivity(PayWxWebViewActivity.class, bundle);
                            } else {
                                PunkSdkManager.getInstance().startPluginActivity(PayWebViewActivity.class, bundle);
                            }
                            finish();
                        }
                    }
                });
    }

    /**
     * Result of the pay plugin.
     */
    private class PayListener implements IPayListener {
        @Override
        public void paySuccess(String msg, float payMoney) {
            // Reports the stored product price rather than payMoney from the plugin.
            PunkSdkManager.getInstance().paymentSuccess("支付成功", money);
            finish();
        }

        @Override
        public void payFail(String msg, float payMoney, boolean isCancel, String trade_no_internal) {
            PunkSdkManager.getInstance().paymentError(isCancel ? CODE_PAY_CANCEL : CODE_PAY_FAIL, msg, money);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle and activity results are passed on to PunkPayApi, which the plugin path of
        // pay() uses.
        PunkPayApi.getInstance().onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PunkPayApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // PunkPayApi is told first, while this activity is still alive, and only then is the
        // activity torn down.
        PunkPayApi.getInstance().onDestory();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key reports a cancel the same way as the back button.
        cancelPay();
        setBackFinish(true);
    }

    private void cancelPay() {
        PunkSdkManager.getInstance().paymentError(CODE_PAY_CANCEL, "用户取消支付", money);
    }
}
