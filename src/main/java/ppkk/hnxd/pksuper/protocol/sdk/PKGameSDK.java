/*
 * Singleton that sits between the game and the publishing SDK. init reads the bundled config and
 * fetches init info from the server. Once, and only outside channel mode, it then loads the
 * IPkInit, IPkLogin, IPkSubmit and IPkPay implementations by reflection. Login, role reporting and
 * payment each make a PKGameSdkEngine HTTP call, and the handler either passes the result to the
 * loaded implementation or reports to the game's IPKGameCallBack with PKGameCode values.
 * Application and Activity hooks are forwarded to iApplication and mActivityListener and also
 * recorded in checkLifeCycleBean, which pay reads before creating an order.
 */
package ppkk.hnxd.pksuper.protocol.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import ppkk.hnxd.pksuper.protocol.PKGameHttpResponseSimpleHandler;
import ppkk.hnxd.pksuper.protocol.PKGameResponseResult;
import ppkk.hnxd.pksuper.protocol.bean.PKCheckLifeCycleBean;
import ppkk.hnxd.pksuper.protocol.model.PkModeBean;
import ppkk.hnxd.pksuper.protocol.model.icallback.IApplication;
import ppkk.hnxd.pksuper.protocol.model.icallback.IPkInit;
import ppkk.hnxd.pksuper.protocol.model.icallback.IPkLogin;
import ppkk.hnxd.pksuper.protocol.model.icallback.IPkPay;
import ppkk.hnxd.pksuper.protocol.model.icallback.IPkSubmit;
import ppkk.hnxd.pksuper.protocol.request.PKLoginInfo;
import ppkk.hnxd.pksuper.protocol.request.PKPayInfo;
import ppkk.hnxd.pksuper.protocol.request.PKReportRoleInfo;
import ppkk.hnxd.pksuper.protocol.response.PKInitInfo;
import ppkk.hnxd.pksuper.protocol.response.PkCreateOrder;
import ppkk.hnxd.pksuper.protocol.response.PkUserInfo;
import ppkk.hnxd.pksuper.protocol.utils.AssetsUtils;
import ppkk.hnxd.pksuper.protocol.utils.PKLog;
import ppkk.hnxd.pksuper.protocol.utils.PkGameManager;
import ppkk.hnxd.pksuper.protocol.utils.PkToastUtils;
import ppkk.hnxd.pksuper.protocol.utils.PkUtils;
import ppkk.punk.sdkcore.domain.NetworkApi;
import ppkk.union.CHParams;
import ppkk.union.PPKKChannelManager;
import ppkk.vender.utilcode.util.LogUtils;

public final class PKGameSDK {
    /**
     * Created lazily by getInstance. Both static methods are synchronized, so only one instance is
     * ever built.
     */
    private static PKGameSDK mInstance = null;
    private static final String TAG = PKGameSDK.class.getSimpleName();
    /**
     * Set by init(Context, ...) and read again by login() for checkModel. It stays null until init
     * has accepted its arguments.
     */
    private Context context;

    /**
     * Assigned by init. Every set*State method does nothing while this is null, so any result
     * produced before init is dropped.
     */
    private IPKGameCallBack gameCallBack;
    /** 编写SDK接口Activity 生命周期统一监听 */
    private IPKGameActivityListener mActivityListener;
    /** 设置Activity生命周期监听 */
    public void setActivityListener(IPKGameActivityListener listener){
        // Replaces any earlier listener. Passing null turns off all forwarding, including
        // onGameLogout.
        this.mActivityListener = listener;
    }
    /** SDK配置 */
    private PKInitInfo initInfo;
    /**
     * The four implementations below are filled only by initSdk outside channel mode and stay null
     * in channel mode. Every use of them checks for null first.
     */
    private IPkInit iPkInit;
    private IPkLogin iPkLogin;
    private IPkSubmit iPkSubmit;
    private IPkPay iPkPay;

    /**
     * Looked up by initApplication while it is still null, so a null result is retried on the next
     * call and the first non-null one is kept.
     */
    private IApplication iApplication;
    // 已初始化sdk
    private boolean initState;

    /** 下游实现类的包名配置，通过反射加载 */
    private PkModeBean modelPName;
    //检测目前接入角色上报,创建订单和生命周期是否实现
    private PKCheckLifeCycleBean checkLifeCycleBean = new PKCheckLifeCycleBean();

    /**
     * Called only from getInstance, which already holds the class lock. The repeated null check
     * keeps a second instance from being made.
     */
    private static synchronized void newInstance(){
        if(null == mInstance){
            mInstance = new PKGameSDK();
        }
    }

    public static synchronized PKGameSDK getInstance(){
        if(null == mInstance){
            newInstance();
        }
        return mInstance;
    }

    /**
     * The argument must be non-null, because its sdk domain goes into NetworkApi straight away.
     */
    public void setInitInfo(PKInitInfo initInfo){
        this.initInfo = initInfo;
        NetworkApi.setBaseSdkUrl(initInfo.getSdk_domain());
    }

    /**
     * Never returns null. Before the init response arrives it returns a new default PKInitInfo, so
     * pay's game-status check reads default values.
     */
    public PKInitInfo getInitInfo() {
        return initInfo == null ? new PKInitInfo() : initInfo;
    }


    /**
     * sdk初始化
     */
    public void init(final Context context, IPKGameCallBack callBack){
        // Both arguments are required. On null it only logs and returns, and the callback is never
        // called.
        if(context == null || callBack == null){
            PKLog.e("init", "activity or IPKGameCallBack is null");
            return;
        }
        this.context = context;
        PkGameManager.getInstance().setContext(context);//保存参数
        AssetsUtils.readAssetsJson(context, "ppkk_config.json");//获取SDK配置指定域名地址
        // The publish base URL is set before the getInitInfo request below is sent.
        NetworkApi.setBasePublishUrl(CHParams.getParams(context, "qh_main_url")); // 设置域名
        // Stored before the request so that the async handler can report a failure through
        // setInitState.
        gameCallBack = callBack;  // 初始化回调
        PKGameSdkEngine.getInstance().getInitInfo(new PKGameHttpResponseSimpleHandler() {
            @Override
            public void onAsyncResponseSuccess(int flag, PKGameResponseResult response) {
                super.onAsyncResponseSuccess(flag, response);
                // On success, setInitInfo switches the SDK domain, checkModel loads the
                // implementations once, and the private init() either starts IPkInit or reports
                // success in channel mode. A server failure passes its state message on as
                // CODE_INIT_FAIL.
                if(response.isSuccess()){
                    PKGameSDK.this.setInitInfo(response.parseDataObject(PKInitInfo.class));
                    checkModel(context);
                    PKGameSDK.this.init();
                }else{
                    PKGameSDK.this.setInitState(false, response.getStateMessage());
                }
            }

            @Override
            public void onAsyncException(int flag, Exception ex) {
                super.onAsyncException(flag, ex);
                // A network exception is reported as CODE_INIT_FAIL with the exception's message.
                PKGameSDK.this.setInitState(false, ex.getMessage());
            }
        });
    }
    /**
     * If iPkInit is null and channel mode is off, nothing is reported and the game gets no init
     * callback from this path.
     */
    private void init(){
        if(iPkInit != null){
            iPkInit.onInit();
        } else if (PPKKChannelManager.getInstance().isChannel()) {
            // In channel mode every init is answered here, with no network result from iPkInit.
            setInitState(true,"发行初始化成功");
        }
    }

    /**
     * In channel mode only modelPName is set and the implementations stay null, which is why
     * init() reports success itself in that case.
     */
    private void initSdk(final Context activity) {
        modelPName = PkUtils.getModelPName();
        // 使用下游实现
        if (!PPKKChannelManager.getInstance().isChannel()) {
            LogUtils.d("当前没有接入下游渠道");
            // 反射匹配硬编码
            iPkInit = (IPkInit) PkUtils.getObjectByFullPackageName(activity, modelPName.getInit_pk(), false);
            iPkLogin = (IPkLogin) PkUtils.getObjectByFullPackageName(activity, modelPName.getLogin_pk(), false);
            iPkSubmit = (IPkSubmit) PkUtils.getObjectByFullPackageName(activity, modelPName.getSubmit_pk(), false);
            iPkPay = (IPkPay) PkUtils.getObjectByFullPackageName(activity, modelPName.getPay_pk(), false);

        } else {
            LogUtils.d("当前已经接入下游渠道，因此初始化成功");
        }
    }
    /**
     * initState changes only when a callback exists. For example, setInitState(true, "x") sets
     * initState to true and calls onInitState(1, "x"), while with no callback the flag is left as
     * it was.
     */
    public void setInitState(boolean isSuc, String msg){
        if(gameCallBack != null){
            if(isSuc){
                initState = true;
                gameCallBack.onInitState(PKGameCode.CODE_INIT_SUCCESS, msg);
            }else {
                initState = false;
                gameCallBack.onInitState(PKGameCode.CODE_INIT_FAIL, msg);
            }
        }
    }


    /**
     * 回调登陆状态
     */
    public void setLoginState(Context context, boolean isSuc, PKLoginInfo loginInfo){
        // A null loginInfo or callback turns the call into a no-op, even for a failure. A success
        // is not reported directly: questLogin checks it with the server first.
        if(gameCallBack != null&&loginInfo!=null){
            if(isSuc){
                questLogin(context ,loginInfo);
            }else{
                // On failure the game receives an empty PkUserInfo rather than null.
                gameCallBack.LoginState(PKGameCode.CODE_LOGIN_FAIL,new PkUserInfo());
            }
        }
    }

    /**
     * 支付回调
     */
    public void setPayState(boolean isSuc){
        if(gameCallBack != null){
            if(isSuc){
                gameCallBack.onPayState(PKGameCode.CODE_PAY_SUCCESS);
            }else{
                gameCallBack.onPayState(PKGameCode.CODE_PAY_FAIL);
            }
        }
    }
    /** 注销回调 */
    public void setLogoutState(boolean isSuc){
        if(gameCallBack != null){
            if (isSuc) {
                gameCallBack.onLogout(PKGameCode.CODE_LOGOUT_SUCCESS);
            } else {
                gameCallBack.onLogout(PKGameCode.CODE_LOGOUT_FAIL);
            }
        }
    }
    /** 游戏登出 */
    public void onGameLogout() {
        // Does nothing when no listener is set.
        if (mActivityListener != null) {
            mActivityListener.onGameLogout();
        }
    }

    /**
     * 请求登陆认证
     */
    private void questLogin(final Context context, PKLoginInfo loginInfo){
        // Any path other than full success calls setLoginState with a new PKLoginInfo, which is
        // non-null and therefore reaches the CODE_LOGIN_FAIL branch.
        PKGameSdkEngine.getInstance().loginInfo(loginInfo, new PKGameHttpResponseSimpleHandler(){
            @Override
            public void onAsyncResponseSuccess(int flag, PKGameResponseResult response) {
                super.onAsyncResponseSuccess(flag, response);
                if(response.isSuccess()){
                    PkUserInfo pkUserInfo = response.parseDataObject(PkUserInfo.class);
                    if(null != pkUserInfo && gameCallBack!=null){
                        // publish_token is read from the raw JSON data and saved in PkGameManager
                        // before LoginState is called. A missing token field would throw here
                        // before any callback.
                        String publishToken = response.getData().getAsJsonObject().get("publish_token").getAsString();
                        PkGameManager.getInstance().setToken(publishToken);
                        gameCallBack.LoginState(PKGameCode.CODE_LOGIN_SUCCESS,pkUserInfo);
                        return;
                    }
                }
                PKGameSDK.this.setLoginState(context, false, new PKLoginInfo());
            }

            @Override
            public void onAsyncException(int flag, Exception ex) {
                super.onAsyncException(flag, ex);
                PKGameSDK.this.setLoginState(context, false, new PKLoginInfo());
            }
        });
    }

    /**
     * 上报角色信息
     */
    public void submitRoleInfo(final Context context,final PKReportRoleInfo roleInfo){
        // Throws NullPointerException for a null object or an empty role id, level or zone id.
        // TextUtils.isEmpty treats null and "" the same.
        if(roleInfo == null)
            throw new NullPointerException("roleInfo is null");
        if(TextUtils.isEmpty(roleInfo.getRole_id()))
            throw new NullPointerException("Role_id is null");
        if(TextUtils.isEmpty(roleInfo.getRole_level()))
            throw new NullPointerException("Role_level is null");
        if(TextUtils.isEmpty(roleInfo.getZone_id()))
            throw new NullPointerException("Zone_id is null");
        // The marker is set before the request and whether or not the request succeeds.
        // checkAvaliable only tests it for null, so one report attempt unlocks pay for the rest of
        // the process.
        checkLifeCycleBean.setReportedRoleInfo("PKReportRoleInfo");
        PKGameSdkEngine.getInstance().submitRoleInfo(roleInfo, new PKGameHttpResponseSimpleHandler(){
            @Override
            public void onAsyncResponseSuccess(int flag, PKGameResponseResult response) {
                super.onAsyncResponseSuccess(flag, response);
                // iPkSubmit is told only on server success. Failures and exceptions give the game
                // no callback.
                if(response.isSuccess()&&iPkSubmit!=null){
                    iPkSubmit.onSubmit(roleInfo);
                }
            }

            @Override
            public void onAsyncException(int flag, Exception ex) {
                super.onAsyncException(flag, ex);
            }
        });
    }

    /**
     * 支付接口
     */
    public void pay(final Context context, final PKPayInfo orderInfo){
        // Nine fields are required. Each null or empty one throws before any lifecycle check or
        // network call.
        if(orderInfo == null)
            throw new NullPointerException("orderInfo is null");
        if(TextUtils.isEmpty(orderInfo.getProduct_id()))
            throw new NullPointerException("product id is null");
        if(TextUtils.isEmpty(orderInfo.getProduct_name()))
            throw new NullPointerException("product name is null");
        if(TextUtils.isEmpty(orderInfo.getAmount()))
            throw new NullPointerException("amount is null");
        if(TextUtils.isEmpty(orderInfo.getCp_order_sn()))
            throw new NullPointerException("Cp_order_sn is null");
        if(TextUtils.isEmpty(orderInfo.getRole_id()))
            throw new NullPointerException("Role_id is null");
        if(TextUtils.isEmpty(orderInfo.getRole_name()))
            throw new NullPointerException("Role_name is null");
        if(TextUtils.isEmpty(orderInfo.getZone_id()))
            throw new NullPointerException("Zone_id is null");
        if(TextUtils.isEmpty(orderInfo.getZone_name()))
            throw new NullPointerException("Zone_name is null");

        // Each marker is null until its hook has run at least once. This logging does not affect
        // the result.
        PKLog.w(TAG, "detectionBean.getAppAttachBaseContext() : " + checkLifeCycleBean.getAppAttachBaseContext());
        PKLog.w(TAG, "detectionBean.getAppOnCreate() : " + checkLifeCycleBean.getAppOnCreate());
        PKLog.w(TAG, "detectionBean.getOnCreate() : " + checkLifeCycleBean.getOnCreate());
        PKLog.w(TAG, "detectionBean.getOnStart() : " + checkLifeCycleBean.getOnStart());
        PKLog.w(TAG, "detectionBean.getOnResume() : " + checkLifeCycleBean.getOnResume());
        PKLog.w(TAG, "detectionBean.getOnRestart() : " + checkLifeCycleBean.getOnRestart());
        PKLog.w(TAG, "detectionBean.getOnPause() : " + checkLifeCycleBean.getOnPause());
        PKLog.w(TAG, "detectionBean.getOnStop() : " + checkLifeCycleBean.getOnStop());
        PKLog.w(TAG, "detectionBean.getReportedRoleInfo() : " + checkLifeCycleBean.getReportedRoleInfo());
        // When game_status is 1 and no role report has been attempted, the toast "请先上报角色信息" is
        // shown and the method returns. No order request is made and no pay callback is sent.
        if(getInitInfo().getGame_status()==1&&checkLifeCycleBean!=null){
            String r = checkAvaliable();
            if (!r.isEmpty()) {
                Log.e(TAG,r);
                PkToastUtils.showToast(context, r);
                return;
            }
        }
        PKGameSdkEngine.getInstance().onCreateOrder(orderInfo, new PKGameHttpResponseSimpleHandler(){
            @Override
            public void onAsyncResponseSuccess(int flag, PKGameResponseResult response) {
                super.onAsyncResponseSuccess(flag, response);
                // On success the parsed order goes to iPkPay and no pay callback is sent from
                // here. If iPkPay is null, nothing is reported at all. Only failures report
                // CODE_PAY_FAIL directly.
                if(response.isSuccess()){
                    PkCreateOrder orderInfo = response.parseDataObject(PkCreateOrder.class);
                    if(iPkPay!=null){
                        iPkPay.onPay(orderInfo);
                    }
                } else {
                    PKGameSDK.this.setPayState(false);
                }
            }

            @Override
            public void onAsyncException(int flag, Exception ex) {
                super.onAsyncException(flag, ex);
                PKGameSDK.this.setPayState(false);
            }
        });
    }

    //验证当前操作是否合法
    private String checkAvaliable() {
        // Returns "" when payment may go ahead, otherwise the message to show.
        String r = "";
        if (checkLifeCycleBean.getReportedRoleInfo() == null) {
                r = "请先上报角色信息";
        }
        return r;
    }

    //验证生命周期
    private String checkLifeApi() {
        // Builds a space-separated list of missing hooks. For example, if only onPause was never
        // called, the result is "生命周期接口没接入：onPause ". onRestart and onStop are not required.
        String r = "";
        if (checkLifeCycleBean.getAppAttachBaseContext() == null) {
            r += "appAttachBaseContext ";
        }
        if (checkLifeCycleBean.getAppOnCreate() == null) {
            r += "appOnCreate ";
        }
        if (checkLifeCycleBean.getOnCreate() == null) {
            r += "onCreate ";
        }
        if (checkLifeCycleBean.getOnResume() == null) {
            r += "onResume ";
        }
        if (checkLifeCycleBean.getOnStart() == null) {
            r += "onStart ";
        }
        if (checkLifeCycleBean.getOnPause() == null) {
            r += "onPause ";
        }
        if (r.isEmpty()) {
            return "";
        } else {
            return "生命周期接口没接入：" + r;
        }
    }
    /**
     * Runs initSdk only while modelPName is null, so once the model is set the reflective lookup
     * is not repeated. It is called from the init success path and from login.
     */
    private void checkModel(final Context context) {
        if( modelPName==null ){
            initSdk(context);
            return;
        }
    }
    /**登录*/
    public void login(){
        // If init succeeded and iPkLogin exists, login starts. Otherwise, if iPkInit exists, init
        // is run again. In any other case, such as channel mode where both are null, nothing
        // happens and no callback is sent.
        checkModel(context);
        if (initState && iPkLogin!=null){// 硬编码接入登录
            iPkLogin.onLogin();
            return;
        }else if(iPkInit!=null){
            iPkInit.onInit();
            return;
        }
    }

    /***************************Application托管 */

    public void onAppOnCreate(Application application) {
        if (iApplication != null) {
            iApplication.onCreate(application);
        }
        if(checkLifeCycleBean !=null){
            // Each recorded marker is only ever set and never cleared, so it means the hook has
            // run at least once.
            checkLifeCycleBean.setAppOnCreate("onAppOnCreate");
        }
    }

    /**
     * Shares its context and config steps with init, so the IApplication delegate can be found
     * before Application.onCreate.
     */
    public void initApplication(Context context) {
        PkGameManager.getInstance().setContext(context);//保存参数
        AssetsUtils.readAssetsJson(context, "ppkk_config.json");//获取SDK配置指定域名地址
        if (null == iApplication) {
            iApplication = PkUtils.getApplicationInterface(context);
        }
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        // Uses the base context passed to attachBaseContext.
        initApplication(base);
        PKLog.w("qhgame","iApplication : " +iApplication);
        if (iApplication != null) {
            iApplication.onAttachBaseContext(base, application);
        }
        if(checkLifeCycleBean !=null){
            checkLifeCycleBean.setAppAttachBaseContext("onAppAttachBaseContext");
        }
    }

    /**
     * No lifecycle marker is recorded for terminate or configuration changes.
     */
    public void onAppOnTerminate(Application application) {
        if (iApplication != null) {
            iApplication.onTerminate(application);
        }
    }

    public void onAppOnConfigurationChanged(Application application, Configuration newConfig) {
        if (iApplication != null) {
            iApplication.onConfigurationChanged(newConfig, application);
        }
    }

    /***************************Activity托管 */

    public void onCreate(Activity activity) {
        // Each Activity hook forwards to the listener first and then records its marker.
        if (mActivityListener != null) {
            mActivityListener.onCreate(activity);
        }
        if(checkLifeCycleBean !=null){
            checkLifeCycleBean.setOnCreate("onCreate");
        }
    }

    public void onStart(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onStart(activity);
        }
        if(checkLifeCycleBean !=null){
            checkLifeCycleBean.setOnStart("onStart");
        }
    }

    public void onRestart(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onRestart(activity);
        }
        if(checkLifeCycleBean !=null){
            checkLifeCycleBean.setOnRestart("onRestart");
        }
    }

    public void onResume(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onResume(activity);
        }
        if(checkLifeCycleBean !=null){
            checkLifeCycleBean.setOnResume("onResume");
        }
    }

    public void onPause(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onPause(activity);
        }
        if(checkLifeCycleBean !=null){
            checkLifeCycleBean.setOnPause("onPause");
        }
    }

    public void onStop(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onStop(activity);
        }
        if(checkLifeCycleBean !=null){
            checkLifeCycleBean.setOnStop("onStop");
        }
    }

    /**
     * This hook and the ones after it only forward and record nothing.
     */
    public void onDestroy(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (mActivityListener != null) {
            mActivityListener.onNewIntent(activity, intent);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mActivityListener != null) {
            mActivityListener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (mActivityListener != null) {
            mActivityListener.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * Forwards to the listener method spelled onRequestPermissionResult.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String permissions[],
                                           int[] grantResults) {
        if (mActivityListener != null) {
            mActivityListener.onRequestPermissionResult(activity, requestCode, permissions, grantResults);
        }

    }
}
