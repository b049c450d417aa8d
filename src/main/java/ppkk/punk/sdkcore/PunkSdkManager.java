/*
 * Acts as the single entry point through which a host game drives the SDK: it starts the plugin
 * service and native initialization, runs a startup request, and then serves login, role upload,
 * payment, logout and plugin-screen launches. Results go back to the host by reflectively calling
 * named methods such as initSuccess, loginSuccess, paymentError and logoutSuccess on the class
 * passed to init. Shared state includes mContext, the initSuccess flag, loginTime, the current
 * user and the static paying and isNotifyLogin flags. init must run first: checkCallOk throws
 * while mContext is null, and most public entry points refuse to act until startUp has set
 * initSuccess.
 */
package ppkk.punk.sdkcore;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.Map;

import ppkk.punk.dl.dl.internal.DLIntent;
import ppkk.punk.dl.dl.internal.DLPluginManager;
import ppkk.punk.dl.dl.internal.DLPluginPackage;
import ppkk.punk.game.sdk.SdkNativeApi;
import ppkk.punk.game.sdk.db.LoginControl;
import ppkk.punk.game.sdk.db.impl.UserLoginInfodao;
import ppkk.punk.game.sdk.so.NativeListener;
import ppkk.punk.game.sdk.so.SdkNative;
import ppkk.punk.sdkcore.bridge.LogincallBack;
import ppkk.punk.sdkcore.domain.BaseServerCallback;
import ppkk.punk.sdkcore.domain.HeartBeatServerCallback;
import ppkk.punk.sdkcore.domain.LogServerCallback;
import ppkk.punk.sdkcore.domain.NetworkApi;
import ppkk.punk.sdkcore.domain.pojo.AgreementBean;
import ppkk.punk.sdkcore.domain.pojo.CustomPayParam;
import ppkk.punk.sdkcore.domain.pojo.CustomerServiceInfo;
import ppkk.punk.sdkcore.domain.pojo.InnerAuthInfo;
import ppkk.punk.sdkcore.domain.pojo.Mem;
import ppkk.punk.sdkcore.domain.pojo.Notice;
import ppkk.punk.sdkcore.domain.pojo.Oauth;
import ppkk.punk.sdkcore.domain.pojo.Order;
import ppkk.punk.sdkcore.domain.pojo.OrderInfo;
import ppkk.punk.sdkcore.domain.pojo.PayPageResultBean;
import ppkk.punk.sdkcore.domain.pojo.QueryOrder;
import ppkk.punk.sdkcore.domain.pojo.Role;
import ppkk.punk.sdkcore.domain.pojo.SdkStartUp;
import ppkk.punk.sdkcore.domain.pojo.Sms;
import ppkk.punk.sdkcore.domain.pojo.UpInfo;
import ppkk.punk.sdkcore.domain.pojo.User;
import ppkk.punk.sdkcore.event.EventManager;
import ppkk.punk.sdkcore.pay.PunkPayApi;
import ppkk.punk.sdkcore.service.SdkCoreService;
import ppkk.punk.sdkcore.ui.activity.FloatMenuWebActivity;
import ppkk.punk.sdkcore.ui.activity.PunkPayActivity;
import ppkk.punk.sdkcore.ui.activity.UserActivity;
import ppkk.punk.sdkcore.ui.activity.WebViewActivity;
import ppkk.punk.sdkcore.ui.floatview.view.AttachViewController;
import ppkk.punk.sdkcore.ui.floatview.view.NoticeViewController;
import ppkk.punk.sdkcore.ui.view.ViewStackManager;
import ppkk.punk.sdkcore.util.OnlineLogUtils;
import ppkk.punk.sdkcore.util.PhoneInfoMap;
import ppkk.punk.sdkcore.util.PluginPermissionUtils;
import ppkk.punk.gamesdk.util.PunkPhoneUtil;
import ppkk.punk.gamesdk.util.local.LocalApi;
import ppkk.vender.gson.Gson;
import ppkk.vender.gson.JsonSyntaxException;
import ppkk.vender.utilcode.util.LogUtils;
import ppkk.vender.utilcode.util.NetworkUtils;
import ppkk.vender.utilcode.util.ReflectUtils;
import ppkk.vender.utilcode.util.SPUtils;
import ppkk.vender.utilcode.util.StringUtils;
import ppkk.vender.utilcode.util.ToastUtils;
import ppkk.vender.utilcode.util.Utils;

public class PunkSdkManager {

    /**
     * Set by showPay before validation; paymentSuccess and paymentError forward to the host only
     * while it is true and then clear it, so each showPay yields at most one host payment callback
     * through them.
     */
    private static boolean paying = false;
    /**
     * Time of the last showPay attempt, used for a 300 ms debounce; rejected attempts also refresh
     * it, so a steady stream of taps under 300 ms apart keeps being rejected.
     */
    private static long prePayTime = 0;
    private Context mContext;
    private Class mSdkHostApiCls;
    /**
     * Set by loginSuccess(String, String, User); auth, notifyGameLoginResult,
     * selectAccountLoginSuccess and loginSuccess(InnerAuthInfo) dereference it, so they need that
     * call to have happened first.
     */
    private User user;

    public static boolean isShowAuthWeb = false;
    /**
     * One-shot guard for notifyGameLoginResult so the host gets loginSuccess once per login;
     * showLogin, logoutExecute and loginError reset it to false.
     */
    public static boolean isNotifyLogin = false;

    /**
     * Logout type codes passed back to the host in logoutSuccess and logoutError;
     * TYPE_TOKEN_INVALID makes logoutExecute clear the login locally without a server request.
     */
    private int TYPE_NORMAL_LOGOUT = 1;
    private int TYPE_SWITCH_ACCOUNT = 2;
    private int TYPE_TOKEN_INVALID = 3;
    /**
     * True only after startUp receives a non-null result on a pass that does not trigger a native
     * re-init; checkCallOk(true) refuses calls while it is false.
     */
    private boolean initSuccess = false;
    /**
     * Time of the last accepted showLogin, used both for the 500 ms debounce there and as the
     * baseline for a role's online time in setRole.
     */
    private long loginTime = 0;
    /**
     * Heartbeat interval taken from the startup response; onlineLogStart starts polling only when
     * it is above zero.
     */
    public static int heart_time;
    private AttachViewController attachViewController;
    private NoticeViewController noticeViewController;
    /**
     * Bound to the main looper, so runnables from runUiThread and the delayed float-view show run
     * on the UI thread; recycle clears its queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int screenOrientation = 0;

    /**
     * The instance is created once, when this holder class is first loaded by getInstance, because
     * Java class initialization runs exactly once.
     */
    private static class SingletonHolder {
        private static final PunkSdkManager instance = new PunkSdkManager();
    }

    private PunkSdkManager() {

    }

    public static PunkSdkManager getInstance() {
        return SingletonHolder.instance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 支付时直接访问这个方法，会打开统一支付界面
     */

    public void showPay(Activity context, String payParamJson) {
        // Example: a call at 1000 ms passes, one at 1200 ms (200 ≤ 300) is rejected and moves
        // prePayTime to 1200, and one at 1450 ms (250) is rejected again. The first call always
        // passes since prePayTime starts at 0.
        if (System.currentTimeMillis() - prePayTime <= 300) {
            prePayTime = System.currentTimeMillis();
            ToastUtils.showLong("操作太频繁，请稍后再试！");
            return;
        }
        prePayTime = System.currentTimeMillis();
        // Must be set before any paymentError call below, otherwise those errors would not reach
        // the host.
        paying = true;

        Gson gson = new Gson();
        CustomPayParam payParam = null;
        try {
            // Malformed JSON leaves payParam null, which checkPayParams rejects, and the host then
            // receives paymentError with the raw JSON in the message.
            payParam = gson.fromJson(payParamJson, CustomPayParam.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // Besides validating, checkPayParams rounds the price and fills default currency,
        // description and ext into payParam, so the Order below sees normalized values.
        if (!checkPayParams(payParam)) {
            paymentError(-1, "参数错误：" + payParamJson, 0f);
            return;
        }

        // Placed after parameter checks so a valid payParam exists for the price reported in the
        // error; checkCallOk throws instead of returning if init was never called.
        if (!checkCallOk(true)) {
            // 支付提前返回
            paymentError(-1, "支付调用失败", payParam.getProduct_price());
            return;
        }

        // The role is not copied into the order; it is sent as a separate argument to preorder.
        final Order order = new Order();
        order.setCp_order_id(payParam.getCp_order_id());
        order.setCurrency(payParam.getCurrency());
        order.setProduct_price(payParam.getProduct_price());
        order.setProduct_id(payParam.getProduct_id());
        order.setProduct_name(payParam.getProduct_name());
        order.setProduct_desc(payParam.getProduct_desc());
        order.setExt(payParam.getExt());

        EventManager.getInstance().startEvent(EventManager.EVENT_PAY, payParamJson);
        // Three outcomes: a null OrderInfo becomes a payment error, an empty url leads to the
        // native pay page via payPage, and a non-empty url is opened in FloatMenuWebActivity with
        // back-closing disabled.
        NetworkApi.getInstance().preorder(order, payParam.getRole()).enqueue(new BaseServerCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo orderInfo, String message) {
                if (null == orderInfo) {
                    paymentError(-1, "支付调用失败", order.getProduct_price());
                } else if (StringUtils.isEmpty(orderInfo.getUrl())) {
                    payPage(orderInfo.getOrder_id(), orderInfo.getPay_token(), order.getProduct_price());//调用统一支付界面
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", orderInfo.getUrl());
                    Log.e("bigun", "游戏预下单打开FloatMenuWebActivity:" + orderInfo.getUrl());
                    bundle.putBoolean("forbid_back_close", true);
                    LogUtils.e("preorder", bundle);
                    isShowAuthWeb = true;
                    PunkSdkManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.e("preorder fail code=" + code + " msg=" + msg);
                paymentError(code, msg, order.getProduct_price());
            }
        });
    }


    /**
     * Second request that trades the order id and pay token from preorder for pay-page data; price
     * is kept only so failures can report it through paymentError.
     */
    private void payPage(String orderId, String payToken, final float price) {
        NetworkApi.getInstance().payPage(orderId, payToken).enqueue(new BaseServerCallback<PayPageResultBean>() {
            @Override
            public void onSuccess(PayPageResultBean result, String message) {
                // Launches from the shared mContext, not from the activity passed to showPay.
                pay(mContext, result.getProduct_name(), result);
            }

            @Override
            protected void onError(int code, String msg) {
                LogUtils.e("preorder fail code=" + code + " msg=" + msg);
                paymentError(code, msg, price);
            }
        });
    }

    /**
     * 调起统一支付界面
     */
    private void pay(Context context, String productName, PayPageResultBean resultBean) {
        // Stored globally so paymentSuccess can later open the mobile-binding page for this
        // payment.
        SdkConstant.bind_mobile_url = resultBean.getBind_mobile_url();
        DLIntent intent = new DLIntent("com.punk.sdkcore", PunkPayActivity.class);
        // The whole result is passed as a JSON string under the "data" extra, alongside the
        // product name.
        intent.putExtra("data", new Gson().toJson(resultBean));
        intent.putExtra("product_name", productName);
        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }

    /**
     * 支付参数检查
     */
    private boolean checkPayParams(CustomPayParam payParam) {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(mContext, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (null == payParam) {
            Toast.makeText(mContext, "参数错误！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (null != payParam.getUser_token()) {
            LoginControl.saveUserToken(payParam.getUser_token());
            SdkConstant.userToken = payParam.getUser_token();
        } else if (!LoginControl.isLogin()) {
            Toast.makeText(mContext, "请先登录！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (null == payParam.getCp_order_id()) {
            Toast.makeText(mContext, "订单号不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only an exact zero price is rejected here; a negative price passes this check.
        if (0 == payParam.getProduct_price()) {
            Toast.makeText(mContext, "商品价格不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Keeps at most two decimals. Example: 9.999 gives tempPrice 999.9, the fractional part is
        // above zero, Math.round gives 1000 and the price becomes 10.0; a price of 6.0 gives 600.0
        // and is left unchanged.
        float price = payParam.getProduct_price();
        float tempPrice = price * 100;
        if (tempPrice - (int) tempPrice > 0) {
            LogUtils.d("checkPayParams", "价格不合理，多于两位小数,已经去掉");
            payParam.setProduct_price(Math.round(tempPrice) / 100f);
        }
        if (null == payParam.getProduct_id()) {
            Toast.makeText(mContext, "商品id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (null == payParam.getProduct_name()) {
            Toast.makeText(mContext, "商品名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Defaults: an empty currency becomes CNY, an empty description copies the product name,
        // and a null ext becomes a single space.
        if (TextUtils.isEmpty(payParam.getCurrency())) {
            payParam.setCurrency("CNY");
        }
        if (TextUtils.isEmpty(payParam.getProduct_desc())) {
            payParam.setProduct_desc(payParam.getProduct_name());
        }
        if (null == payParam.getExt()) {
            payParam.setExt(" ");
        }
        // The embedded role must also pass the same checks used by setRole.
        return checkRoleInfoParam(payParam.getRole());
    }

    /**
     * 提交角色信息，上传到游戏后台
     */
    public void setRole(String roleInfoJson) {
        // Requires a successful init and a network connection before it parses and validates the
        // role JSON; a parse failure leaves role null, which the validation rejects.
        if (!checkCallOk(true)) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(mContext, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }

        Gson gson = new Gson();
        Role role = null;
        try {
            role = gson.fromJson(roleInfoJson, Role.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (!checkRoleInfoParam(role)) {
            return;
        }

        // Online time is the milliseconds since the last accepted showLogin; if showLogin never
        // ran, loginTime is 0 and this becomes the full current epoch time.
        role.setOnlineTime(System.currentTimeMillis() - loginTime);

        // Caches the serialized role, including the online time just set, in a global for other
        // code to read.
        SdkConstant.GAME_ROLE_INFO_JSON = gson.toJson(role);
        // The server outcome is forwarded to the host as submitSuccess or submitFail(msg).
        NetworkApi.getInstance().upRole(role).enqueue(new BaseServerCallback() {
            @Override
            public void onSuccess(Object serverResult, String message) {
                submitSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                submitFail(msg);
            }
        });
    }

    /**
     * 设置浮标展示的初始化位置
     */
    public void setFloatInitXY(int x, int y) {
        // Only records the coordinates; they are read wherever the float view is positioned.
        SdkConstant.floatInitX = x;
        SdkConstant.floatInitY = y;
    }

    /**
     * 退出游戏
     */
    public void exitGame() {
    }

    /**
     * Calls within 500 ms of the last accepted showLogin are dropped. When
     * HAS_SWITCH_LITTLE_ACCOUNT is set, the quick-login screen is forced regardless of the
     * argument.
     */
    public void showLogin(Context context, boolean isShowQuickLogin) {
        if(!checkCallOk(true)){
            return;
        }
        if(System.currentTimeMillis() - loginTime < 500 ){
            return;
        }
        isShowQuickLogin = SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT? true:isShowQuickLogin;

        // Cleared so the coming login result can notify the host again.
        isNotifyLogin = false;
        loginTime = System.currentTimeMillis();

        DLIntent intent = new DLIntent("com.punk.sdkcore", UserActivity.class);
        // The type extra is 0 for the quick-login screen and 1 for the full screen.
        intent.putExtra("type", !isShowQuickLogin ? 1 : 0);
        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }

    /**
     * 初始化SDK，最先运行这个
     */
    public void init(Context context, Class sdkHostApiCls) {
        // The context is later cast to Activity by getMainActivity, so an activity is expected
        // here. Order: environment and service first, then the global exception handler, then
        // native init, whose callbacks lead to startUp.
        this.mContext = context;
        mSdkHostApiCls = sdkHostApiCls;
        initEnvironment();
        PunkUnionApplicationExceptionHandler.getInstance().init();//注册全局异常捕捉

         /* 初始化 Native*/
        nativeInit(false);
    }

    /**
     * 初始化native认证信息
     */
    private void nativeInit(final boolean secondSoInit) {
        // Starts the init event, which initSuccess or initError ends. The native result is posted
        // through mHandler, so startUp and initError run on the main looper.
        EventManager.getInstance().startEvent(EventManager.EVENT_INIT, null);
        SdkNativeApi.init(mContext.getApplicationContext(), 2, secondSoInit, new NativeListener() {
            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startUp(secondSoInit);
                    }
                });
            }

            @Override
            public void onFail(final int code, final String msg) {
                // Cleared on native failure so checkCallOk keeps rejecting calls that need init.
                initSuccess = false;
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initError(String.valueOf(code), msg);
                    }
                });
            }
        });
    }

    /**
     * 获取主activity
     */
    public Activity getMainActivity() {
        // Casts without a type check, so a non-Activity context passed to init throws
        // ClassCastException here.
        if (null != mContext)
            return (Activity) mContext;
        return null;
    }

    /**
     * Initializes the pay API and phone-info singleton, then starts SdkCoreService inside the
     * plugin package through DLPluginManager.
     */
    private void initEnvironment() {
        /* 初始化支付api */
        PunkPayApi.getInstance().init();

        /* 初始化获取手机信息控制 */
        PhoneInfoMap.getInstance();

        /* 启动SDK服务*/
        DLIntent intent = new DLIntent("com.punk.sdkcore", SdkCoreService.class);
        DLPluginManager.getInstance(mContext).startPluginService(mContext, intent);
    }

    private void startUp(boolean secondSoInit) {
        // The native layer returns an install-open count, which is sent with the startup request.
        int cnt = SdkNative.addInstallOpenCnt(mContext);
        NetworkApi.getInstance().startUp(cnt).enqueue(new BaseServerCallback<SdkStartUp>() {
            @Override
            public void onSuccess(SdkStartUp serverResult, String message) {
                // A null result is treated as an init failure; on success the heartbeat interval,
                // user token, auto-login and float status become global settings.
                if (null != serverResult) {
                    heart_time = serverResult.getHb_time();
                    SdkConstant.userToken = serverResult.getUser_token();
                    SdkConstant.auto_login = serverResult.getAuto_login();
                    SdkConstant.floatStatus = serverResult.getFloat_status();
                    UpInfo upInfo = serverResult.getUp_info();
                    // A toggle of 2 on the first pass resets the native install and reruns
                    // nativeInit(true), which later calls startUp(true); on that second pass the
                    // toggle is ignored, so the re-init happens at most once per init.
                    if(2 == serverResult.getToggle() && !secondSoInit){
                        //重新进行so认证
                        SdkNative.resetInstall(mContext);
                        nativeInit(true);
                        return;
                    }
                    // An update prompt opens the URL with ACTION_VIEW; if no app can handle it,
                    // the exception is caught and init still completes.
                    if (null != upInfo && 1 == upInfo.getUp_status() && !TextUtils.isEmpty(upInfo.getUrl())) {
                        try {
                            ToastUtils.showLong("游戏有更新，请下载后安装");
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(upInfo.getUrl());
                            intent.setData(content_url);
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    // Read before updateLastInitTime so the first-of-day result reflects the
                    // previous init; only the first init of a day uploads the stored crash log.
                    boolean isFirstInitToday = LocalApi.getInstance().isFirstInitToday();
                    LocalApi.getInstance().updateLastInitTime();

                    if (isFirstInitToday) {
                        PunkSdkManager.stateDailyLog();
                    }
                    // The flag is set before the host callback so the host can call gated methods
                    // from inside initSuccess.
                    initSuccess = true;
                    initSuccess("200", "初始化成功！");
                }else{
                    initError("-1", "初始化失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                initError("" + code, msg);
            }
        });
    }

    /**
     * 运行心跳定时
     */
    public static void onlineLogStart() {
        // A heart_time of zero or less, such as before startUp succeeds, leaves polling off.
        if (heart_time > 0) {
            OnlineLogUtils.startPollingService(PunkSdkManager.getInstance().getContext(), heart_time);
        }
    }

    /**
     * 停止心跳
     */
    public static void onlineLogClose() {
        OnlineLogUtils.stopPollingService(PunkSdkManager.getInstance().getContext());
    }

    /*** 心跳上报**/
    public void startOnlineLog(HeartBeatServerCallback heartBeatServerCallback) {
        NetworkApi.getInstance().onlineLog()
                .enqueue(heartBeatServerCallback);
    }
    /**
     * Each wrapper below builds its request through NetworkApi and enqueues it with the caller's
     * callback; only login also starts the login event, which notifyGameLoginResult or loginError
     * ends.
     */
    public void login(Mem mem, BaseServerCallback callback) {
        EventManager.getInstance().startEvent(EventManager.EVENT_LOGIN, null);
        NetworkApi.getInstance().login(mem).enqueue(callback);
    }
    public void regOne(BaseServerCallback<User> callback){
        NetworkApi.getInstance().regOne().enqueue(callback);
    }
    public void reg(Mem mem, BaseServerCallback callback){
        NetworkApi.getInstance().reg(mem).enqueue(callback);
    }
    public void send(Sms sms, BaseServerCallback callback){
        NetworkApi.getInstance().send(sms).enqueue(callback);
    }
    public void regm(Sms sms, Mem mem,  BaseServerCallback callback){
        NetworkApi.getInstance().regm(sms, mem).enqueue(callback);
    }
    public void loginm(Sms sms,BaseServerCallback callback){
        NetworkApi.getInstance().loginm(sms).enqueue(callback);
    }

    public void loginOauth(Oauth oauth,BaseServerCallback callback){
        NetworkApi.getInstance().loginOauth(oauth).enqueue(callback);
    }
    public void loginPhone(String seqId, String accessToken, String operator, BaseServerCallback callback){
        NetworkApi.getInstance().loginPhone(seqId,accessToken,operator).enqueue(callback);
    }
    public void getUserDetail(BaseServerCallback callback){
        NetworkApi.getInstance().getUserDetail().enqueue(callback);
    }
    public void loginByToken(BaseServerCallback callback){
        NetworkApi.getInstance().loginByToken().enqueue(callback);
    }
    public void upRole(Role role, BaseServerCallback callback){
        NetworkApi.getInstance().upRole(role).enqueue(callback);
    }
    public void queryOrder(String orderId, BaseServerCallback<QueryOrder> callback){
        NetworkApi.getInstance().queryOrder(orderId).enqueue(callback);
    }
    public void passwordSendSms(String username,BaseServerCallback callback){
        NetworkApi.getInstance().passwordSendSms(username).enqueue(callback);
    }
    public void passwordSmsVerify(String username, String code,BaseServerCallback callback){
        NetworkApi.getInstance().passwordSmsVerify(username,code).enqueue(callback);
    }
    public void resetPassword(Mem mem, String verifyToken, BaseServerCallback callback){
        NetworkApi.getInstance().resetPassword(mem,verifyToken).enqueue(callback);
    }
    public void getAccountList(BaseServerCallback callback){
        NetworkApi.getInstance().getAccountList().enqueue(callback);
    }
    public void addAccount(String nickname, BaseServerCallback callback){
        NetworkApi.getInstance().addAccount(nickname).enqueue(callback);
    }
    public void switchAccount(String mem_id, BaseServerCallback callback){
        NetworkApi.getInstance().switchAccount(mem_id).enqueue(callback);
    }
    public void customerService(BaseServerCallback callback) {
        NetworkApi.getInstance().customerService().enqueue(callback);
    }

    /**
     * Runs on a new thread; an empty stored log sends nothing, and the log is cleared only on
     * upload success, so a failed upload is retried at the next day's first init.
     */
    private static void stateDailyLog() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = LocalApi.getInstance().getUncaughtExceptionLog();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                NetworkApi.getInstance().uploadErrorLog(content)
                        .enqueue(new LogServerCallback() {
                            @Override
                            public void onSuccess(Object serverResult, String message) {
                                LocalApi.getInstance().clearExceptionLog();
                            }
                        });
            }
        }).start();
    }

    /**
     * 成功初始化后执行此方法
     */
    private void initSuccess(String code, String msg) {
        // Ends the init event started in nativeInit, then calls the host's initSuccess with the
        // code and message.
        EventManager.getInstance().endEvent(EventManager.EVENT_INIT, true, msg);
        ReflectUtils.reflect(mSdkHostApiCls).method("initSuccess", code, msg);
    }

    /**
     * 初始化失败执行此方法
     */
    private void initError(String code, String msg) {
        EventManager.getInstance().endEvent(EventManager.EVENT_INIT, false, msg);
        ReflectUtils.reflect(mSdkHostApiCls).method("initError", code, msg);
    }

    /**
     * 添加浮标
     */
    public void showFloatView() {
        // A floatStatus of 1 from startup suppresses the float view entirely.
        if (1 == SdkConstant.floatStatus) return;
        getAttachViewController().showFloatView();
    }

    /**
     * Checks the field directly so hiding never creates a controller that was never shown.
     */
    public void removeNoticeView() {
        if (noticeViewController != null)
            getNoticeViewController().hideFloatView();
    }

    public void showNoticeView(String content, String gotoUrl) {
        getNoticeViewController().showFloatView(content, gotoUrl);
    }

    public void removeFloatView() {
        if (attachViewController != null)
            getAttachViewController().hideFloatView();
    }

    /**
     * Does nothing when no user is logged in.
     */
    public void openUcenter() {
        if (LoginControl.isLogin()) {
            getAttachViewController().showFloatMenuActivity();
        }
    }

    public void setScreenOrientation(int orientation) {
        LogUtils.d("orientation = " + orientation);
        screenOrientation = orientation;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * 回收
     */
    public void recycle() {
        // Stops the heartbeat, cleans up the float view and drops all pending main-thread posts,
        // including a float-view show still delayed by notifyGameLoginResult.
        onlineLogClose();
        getAttachViewController().cleanUpBeforeDestroy();
        mHandler.removeCallbacksAndMessages(null);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
                System.exit(0);
            }
        });
    }

    /**
     * 注销
     */
    public void logout() {
        // Checks init before starting the logout event, which logoutExecute's server callback
        // ends.
        if(!checkCallOk(true)){
            return;
        }
        EventManager.getInstance().startEvent(EventManager.EVENT_LOGOUT, null);
        logoutExecute(TYPE_NORMAL_LOGOUT);
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        if(!checkCallOk(true)){
            return;
        }
        logoutExecute(TYPE_SWITCH_ACCOUNT);
    }

    /**
     * 注销或者切换账号
     */
    public void logoutExecute(final int type) {
        // Always stops the heartbeat, resets the login-notify flag and hides the notice first. Not
        // logged in gives logoutError with -1000; TYPE_TOKEN_INVALID clears local state and
        // reports success with no request; other types call the server.
        LogUtils.e("logoutExecute");
        onlineLogClose();
        isNotifyLogin = false;
        removeNoticeView();
        if (!LoginControl.isLogin()) {
            ReflectUtils.reflect(mSdkHostApiCls).method(
                    "logoutError",
                    type,
                    "-1000",
                    "尚未登陆");
            return;
        }
        if (type == TYPE_TOKEN_INVALID) {
            LoginControl.clearLogin();
            // Clearing phone_token together with the login keeps the next login from reusing the
            // phone-login token.
            SPUtils.getInstance().put("phone_token", "");
            LogUtils.d("logcat: phoneToken = " + SPUtils.getInstance().getString("phone_token",""));
            ReflectUtils.reflect(mSdkHostApiCls).method(
                    "logoutSuccess",
                    type,
                    "200",
                    "退出成功");
            return;
        }

        NetworkApi.getInstance().logout().enqueue(new BaseServerCallback<Notice>() {
            @Override
            public void onSuccess(Notice serverResult, String message) {
                LoginControl.clearLogin();
                SPUtils.getInstance().put("phone_token", "");

                // The float view is removed only on this server-success path, not on the
                // token-invalid path above.
                removeFloatView();
                ReflectUtils.reflect(mSdkHostApiCls).method(
                        "logoutSuccess",
                        type,
                        "200",
                        "退出成功");
                EventManager.getInstance().endEvent(EventManager.EVENT_LOGOUT, true, null);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the local login stays in place and the host gets the server code and
                // message.
                ReflectUtils.reflect(mSdkHostApiCls).method(
                        "logoutError",
                        type,
                        "" + code,
                        msg);
                EventManager.getInstance().endEvent(EventManager.EVENT_LOGOUT, false, "code=" + code + "_msg=" + msg);

            }
        });

    }

    /**
     * Saves the token both persistently and in the global, and turns auto-login on. A remembered
     * username is deleted and saved again, so each name keeps one stored entry.
     */
    public void loginSuccess(String username, String password, User user) {
        this.user = user;
        LoginControl.saveUserToken(user.user_token);
        SdkConstant.userToken = user.user_token;
        SdkConstant.auto_login = 1;

        // <<--记住密码-->>
        if (!TextUtils.isEmpty(username)) {
            if (!UserLoginInfodao.getInstance(Utils.getApp()).findUserLoginInfoByName(username)) {
                UserLoginInfodao.getInstance(Utils.getApp()).saveUserLoginInfo(username, password);
            } else {
                UserLoginInfodao.getInstance(Utils.getApp()).deleteUserLoginByName(username);
                UserLoginInfodao.getInstance(Utils.getApp()).saveUserLoginInfo(username, password);
            }
        }

        // Without the small-account flag, a non-empty account_url opens the account-selection web
        // page and returns before auth. With the flag set it is cleared, so only the next login
        // skips that page, and auth runs at once.
        if (!SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT) {
            if (!TextUtils.isEmpty(user.account_url)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", user.account_url);
                Log.e("bigun","小号切换打开FloatMenuWebActivity:"+user.account_url);
                bundle.putBoolean("forbid_back_close", true);
                PunkSdkManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
                return;
            }
        }else{
            SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT = false;
        }
        auth();
    }

    public UserActivity getUserActivity(){
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }
    public User getUser(){
        return user;
    }

    public void openCustomer(CustomerServiceInfo customer) {
        openCustomer(customer, null);
    }

    //用户中心/客服

    public void openCustomer(CustomerServiceInfo customer, String phone) {
        // Builds base?mobile=<phone>&uid=<device id>&from=<app name>; the mobile pair is left out
        // when phone is empty, and the page keeps back-closing allowed.
        StringBuilder customerUrlBuilder = new StringBuilder(customer.getCustomer_url());
        customerUrlBuilder.append("?");
        if (!TextUtils.isEmpty(phone)) {
            customerUrlBuilder.append("mobile=").append(phone).append("&");
        }
        customerUrlBuilder.append("uid=").append(PunkPhoneUtil.getDeviceId()).append("&");
        customerUrlBuilder.append("from=").append(getAppName());
        Bundle bundle = new Bundle();
        bundle.putString("url", customerUrlBuilder.toString());
        Log.e("bigun","openCustomer打开FloatMenuWebActivity:"+customerUrlBuilder.toString());
        bundle.putBoolean("forbid_back_close", false);
        PunkSdkManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
    }

    //    认证
    private void auth() {
        // Opens the verification web page when auth info exists, a url is given and the auth
        // status is not 2; otherwise the host is notified right away.
        if (null != user.auth_info && !TextUtils.isEmpty(user.url) && user.auth_info.getStatus() != 2) {
            Bundle bundle = new Bundle();
            bundle.putString("url", user.url);
            Log.e("bigun","认证打开FloatMenuWebActivity:"+user.url);
            bundle.putBoolean("forbid_back_close", true);
            PunkSdkManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
        } else {
            notifyGameLoginResult();
        }
    }

    private void notifyGameLoginResult() {
        // Returns early if the host was already told for this login. Starts the heartbeat, sends
        // loginSuccess with LogincallBack as JSON, ends the login event, and shows the float view
        // 500 ms later on the main thread.
        if (isNotifyLogin) return;

        PunkSdkManager.onlineLogStart();
        LogincallBack logincallBack = new LogincallBack(user.mem_id, user.uid, user.cp_user_token);
        if (null != user.auth_info) {
            // Authentication is true only when is_auth equals SdkConstant.RESULT_YES; without
            // auth_info the callback keeps its default authInfo values.
            logincallBack.authInfo.isAuthentication = (user.auth_info.getIs_auth() == SdkConstant.RESULT_YES);
            logincallBack.authInfo.realname = user.auth_info.getRealName();
            logincallBack.authInfo.idNumber = user.auth_info.getId_card();
            logincallBack.authInfo.birthday = user.auth_info.getBirthday();
        }
        ReflectUtils.reflect(mSdkHostApiCls).method("loginSuccess", new Gson().toJson(logincallBack));
        EventManager.getInstance().endEvent(EventManager.EVENT_LOGIN, true, new Gson().toJson(new Mem(user.mem_id, user.user_token)));

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("float", "show");
                PunkSdkManager.this.showFloatView();
            }
        }, 500);
        isNotifyLogin = true;
    }

    /**
     * Swaps member id and token on the current user in place and saves the new token; other user
     * fields stay as they were.
     */
    public void selectAccountLoginSuccess( String mg_mem_id, String user_token){
        LogUtils.d("selectAccountLogin_before_mem_id", user.mem_id);
        LogUtils.d("selectAccountLogin_before_user_token", user.user_token);
        user.mem_id = mg_mem_id;
        user.user_token = user_token;
        LogUtils.d("selectAccountLogin_after_mem_id", user.mem_id);
        LogUtils.d("selectAccountLogin_after_user_token", user.user_token);
        LoginControl.saveUserToken(user.user_token);
        SdkConstant.userToken = user.user_token;
    }

    /**
     * A non-null innerAuthInfo replaces the user's auth info; null keeps the existing one. The
     * host is then notified unless isNotifyLogin is already set.
     */
    public void loginSuccess(InnerAuthInfo innerAuthInfo) {
        if (null != innerAuthInfo) {
            user.auth_info = innerAuthInfo;
        }
        notifyGameLoginResult();
    }

    /**
     * Reports to the host, ends the login event as failed, and resets login UI state so a later
     * login can notify and show the float view again.
     */
    public void loginError(int code, String msg) {
        ReflectUtils.reflect(mSdkHostApiCls).method("loginError", code, msg);
        EventManager.getInstance().endEvent(EventManager.EVENT_LOGIN, false, "code=" + code + "msg=" + msg);

        isNotifyLogin = false;
        removeFloatView();
        removeNoticeView();
    }

    public void paymentSuccess(String msg, float money) {
        // The mobile-binding page opens whenever a url was stored, even when paying is false and
        // the host is not told.
        if (!TextUtils.isEmpty(SdkConstant.bind_mobile_url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", SdkConstant.bind_mobile_url);
            bundle.putBoolean("forbid_back_close", false);
            Log.e("bigun","paymentSuccess打开FloatMenuWebActivity:"+SdkConstant.bind_mobile_url);
            PunkSdkManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
        }

        if (paying) {
            ReflectUtils.reflect(mSdkHostApiCls).method("paymentSuccess", msg, money);
        }
        paying = false;
    }

    /**
     * Replaces the shared context with the given one. On success the agreement title and HTML are
     * shown in WebViewActivity; errors are ignored.
     */
    public void getUserAgreement(Context context){
        PunkSdkManager.getInstance().setContext(context);
        NetworkApi.getInstance().getUserAgreement().enqueue(new BaseServerCallback<AgreementBean>() {

            @Override
            public void onSuccess(AgreementBean result, String message) {
                /** 获取的数据拿来使用 */
                String title = result.getPost_title();//获去协议标题
                String content = result.getPost_content();//获取富文本


                final DLIntent intent = new DLIntent("com.punk.sdkcore", WebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("htmlText", content);
                DLPluginManager.getInstance(context).startPluginActivity(context, intent);
            }
            @Override
            protected void onError(int code, String msg) {

            }
        });
    }

    /**
     * Forwards to the host only during an active showPay; later errors for the same payment are
     * dropped because paying is cleared.
     */
    public void paymentError(int code, String msg, float money) {
        if (paying) {
            ReflectUtils.reflect(mSdkHostApiCls)
                    .method("paymentError",
                            code,
                            msg, money);
        }
        paying = false;
    }

    private void submitSuccess() {

        ReflectUtils.reflect(mSdkHostApiCls)
                .method("submitSuccess");
    }

    private void submitFail(String msg) {
        ReflectUtils.reflect(mSdkHostApiCls)
                .method("submitFail", msg);
    }

    /**
     * Permission requests are delegated to the host class, which receives the callback to report
     * back through.
     */
    public void applyPermission(String content, String[] permission, PluginPermissionUtils.FullCallback callBack) {

        ReflectUtils.reflect(mSdkHostApiCls)
                .method("applyPermission", content, permission, callBack);
    }

    ////////////  Dl

    public DLPluginPackage getDLPluginPackage() {
        // Every launch helper below targets this same plugin package name.
        return DLPluginManager.getInstance(mContext).getPackage("com.punk.sdkcore");
    }

    public void startPluginActivity(Class clz) {
        final DLIntent intent = new DLIntent("com.punk.sdkcore", clz);
        DLPluginManager.getInstance(mContext).startPluginActivity(mContext, intent);
    }

    public void startPluginActivity(Class clz, Map<String, String> extraMap) {
        final DLIntent intent = new DLIntent("com.punk.sdkcore", clz);
        // A null map falls back to launching with no extras; otherwise each entry becomes a string
        // extra.
        if (null == extraMap) {
            startPluginActivity(clz);
        } else {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            DLPluginManager.getInstance(mContext).startPluginActivity(mContext, intent);
        }
    }

    public void startPluginActivity(Class clz, Bundle bundle) {
        final DLIntent intent = new DLIntent("com.punk.sdkcore", clz);
        // A null bundle falls back to launching with no extras.
        if (null == bundle) {
            startPluginActivity(clz);
        } else {
            intent.putExtras(bundle);
            DLPluginManager.getInstance(mContext).startPluginActivity(mContext, intent);
        }
    }

    /**
     * Uses mContext as the launching context, so results return to whatever activity init
     * received.
     */
    public void startPluginActivityForResult(Class clz, int requestCode) {
        final DLIntent intent = new DLIntent("com.punk.sdkcore", clz);
        DLPluginManager.getInstance(mContext).startPluginActivityForResult(mContext, intent, requestCode);
    }

    ////////////  util

    private boolean checkRoleInfoParam(Role roleInfo) {
        // The first failing check shows a toast and returns false. Event must be positive; level
        // and vip may be 0 but not negative; string fields are only null-checked, so empty strings
        // pass.
        if (null == roleInfo) {
            Toast.makeText(mContext, "角色信息不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roleInfo.getEvent() <= 0) {
            Toast.makeText(mContext, "角色上传类型不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (null == roleInfo.getServer_id()) {
            Toast.makeText(mContext, "游戏服务器id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (null == roleInfo.getServer_name()) {
            Toast.makeText(mContext, "游戏服务器名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (null == roleInfo.getRole_id()) {
            Toast.makeText(mContext, "玩家角色id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (null == roleInfo.getRole_name()) {
            Toast.makeText(mContext, "玩家角色名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roleInfo.getRole_level() < 0) {
            Toast.makeText(mContext, "玩家角色等级不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roleInfo.getRole_vip() < 0) {
            Toast.makeText(mContext, "玩家vip等级不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A null mContext always throws, whatever the argument; with requestInitSuccess true, a failed
     * or pending init shows a toast and returns false.
     */
    private boolean checkCallOk(boolean requestInitSuccess) {
        if (null == mContext) {
            throw new RuntimeException("请在调用initSdk方法后调用此方法！");
        }
        if (requestInitSuccess && !initSuccess) {
            ToastUtils.showShort("初始化失败，请重新打开应用");
            return false;
        }
        return true;
    }

    public AttachViewController getAttachViewController() {
        // Controllers are created lazily on first use and then reused.
        if (attachViewController == null) {
            attachViewController = new AttachViewController();
        }
        return attachViewController;
    }

    public NoticeViewController getNoticeViewController() {
        if (noticeViewController == null) {
            noticeViewController = new NoticeViewController();
        }
        return noticeViewController;
    }


    /**
     * Always posts, even from the main thread, so the runnable runs on a later loop turn.
     */
    public void runUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * Returns the default prefix plus a hyphen and the app label; any exception, such as a null or
     * non-Activity context, leaves just the prefix.
     */
    public String getAppName() {
        String appName = "安卓游戏";
        try {
            ApplicationInfo appInfo = PunkSdkManager.getInstance().getMainActivity().getApplicationInfo();
            PackageManager pm = PunkSdkManager.getInstance().getMainActivity().getPackageManager();

            appName += "-" + appInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

}
