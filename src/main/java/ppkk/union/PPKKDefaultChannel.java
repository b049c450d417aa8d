/*
 * Adapts the PPKKApi channel contract onto the PKGameSDK singleton: application and activity
 * lifecycle callbacks are forwarded to it, and game requests (init, login, pay, logout, role
 * report) become SDK calls. Results come back asynchronously through the one IPKGameCallBack
 * registered in mainInit, which turns SDK codes into PKListener.onFinish calls carrying a string
 * map and a success flag. The listener fields are the state shared between the request methods and
 * that callback: login and pay store their listener before calling the SDK, so a newer call
 * replaces the listener of an older one. mainInit must run first, and login waits for a successful
 * init through hasInit.
 */
package ppkk.union;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import ppkk.PKListener;
import ppkk.PKSession;
import ppkk.hnxd.pksuper.protocol.request.PKPayInfo;
import ppkk.hnxd.pksuper.protocol.request.PKReportRoleInfo;
import ppkk.hnxd.pksuper.protocol.response.PkUserInfo;
import ppkk.hnxd.pksuper.protocol.sdk.IPKGameCallBack;
import ppkk.hnxd.pksuper.protocol.sdk.PKGameCode;
import ppkk.hnxd.pksuper.protocol.sdk.PKGameSDK;

/**
 * 默认的超级联运渠道接入类。
 */
public class PPKKDefaultChannel extends PPKKApi {

    private static final String TAG = PPKKDefaultChannel.class.getSimpleName();
    /**
     * Set in mainInit and read only by the onLogout callback, so logout results reach the listener
     * given at init time.
     */
    PKListener mLoginOutListener;
    /**
     * Stored by login just before the SDK login starts; LoginState reports to whichever listener
     * the latest login call stored.
     */
    PKListener loginListener;
    /**
     * Replaced on every pay call; onPayState reports to the listener of the most recent payment.
     */
    PKListener payListener;
    /**
     * Written only by the init callback: true after CODE_INIT_SUCCESS, false after any other init
     * code, and read by login to decide whether to retry.
     */
    private boolean hasInit;

    @Override
    public void onCreate(Application application) {
        PKGameSDK.getInstance().onAppOnCreate(application);
    }

    @Override
    public void attachBaseContext(Application application) {
        PKGameSDK.getInstance().onAppAttachBaseContext(application, application.getBaseContext());
    }

    @Override
    public void onTerminate(Application application) {
        PKGameSDK.getInstance().onAppOnTerminate(application);
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        PKGameSDK.getInstance().onAppOnConfigurationChanged(application, newConfig);
    }

    /**
     * Activity-level configuration changes are ignored here; the SDK receives them through the
     * single-argument onConfigurationChanged below instead.
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onLowMemory(Application application) {

    }

    @Override
    public void onTrimMemory(Application application, int level) {

    }

    @Override
    public void mainInit(Activity gameMainActivity,int screenOrientation, final PKListener initListener, PKListener loginOutListener) {
        this.mLoginOutListener = loginOutListener;
        // Every later SDK result is routed through this callback object, so each listener field it
        // reads must be set before the matching request is made.
        PKGameSDK.getInstance().init(gameMainActivity, new IPKGameCallBack() {
            @Override
            public void onInitState(int code, String msg) {
                PPKKLog.d("onInitState--code : " + code + "   msg : " + msg);
                // Any code other than CODE_INIT_SUCCESS counts as a failed init; both branches
                // pass an empty map.
                switch (code) {
                    case PKGameCode.CODE_INIT_SUCCESS:
                        hasInit = true;
                        initListener.onFinish(new HashMap<String, String>(), true);
                        break;
                    default:
                        hasInit = false;
                        initListener.onFinish(new HashMap<String, String>(), false);
                        break;
                }
            }

            @Override
            public void LoginState(int code, PkUserInfo loginInfo) {
                String mem_id = loginInfo.getPublish_user_id();
                String token = loginInfo.getCp_user_token();
                PPKKLog.d("LoginState : " + code + "   loginInfo : " + loginInfo.toString());
                switch (code) {
                    case PKGameCode.CODE_LOGIN_SUCCESS:
                        // The success map has three keys: mem_id and user_id both carry
                        // publish_user_id and token carries cp_user_token, the same keys
                        // PPKKHelper.channelLogin produces.
                        Map<String, String> map = new HashMap<>();
                        map.put("mem_id",mem_id);
                        map.put("user_id",mem_id);
                        map.put("token",token);
                        loginListener.onFinish(map, true);
                        break;
                    default:
                        loginListener.onFinish(new HashMap<String, String>(), false);
                        break;
                }
            }

            @Override
            public void onPayState(int code) {
                // The pay result carries no data; success is decided only by comparing the code
                // with CODE_PAY_SUCCESS.
                PPKKLog.d("onPayState : " + code);
                // 2000 表示支付成功
                payListener.onFinish(new HashMap<String, String>(), code == PKGameCode.CODE_PAY_SUCCESS);
            }

            @Override
            public void onLogout(int code) {
                // 3000 表示注销成功
                mLoginOutListener.onFinish(new HashMap<String, String>(), code == PKGameCode.CODE_LOGOUT_SUCCESS);
            }
        });
    }

    /**
     * When init has not yet succeeded, it reposts itself on PKSession.handler every 2000 ms with
     * the same listener, with no retry limit, and the listener is stored only once the SDK login
     * actually starts.
     */
    @Override
    public void login(final PKListener loginListener) {
        if (hasInit) {
            this.loginListener = loginListener;
            PKGameSDK.getInstance().login();
        } else {
            Log.d(TAG, "当前还没初始化，登录将重试");
            PKSession.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    login(loginListener);
                }
            }, 2000);
        }
    }

    /**
     * Reads the game's string parameters, builds a PKPayInfo and starts the SDK payment on
     * PKSession.activity. money and roleLevel must be present and numeric; parsing throws
     * otherwise, after payListener has already been replaced.
     */
    @Override
    public void pay(Map<String, String> payParams, PKListener payListener) {
        this.payListener = payListener;
        String cpOrderId = payParams.get("cpOrderId");
        String money = payParams.get("money");
        String buyCount = payParams.get("buyCount");
        String productId = payParams.get("productId");
        String productName = payParams.get("productName");
        String productDes = payParams.get("productDes");
        String roleId = payParams.get("roleId");
        String roleLevel = payParams.get("roleLevel");
        String roleName = payParams.get("roleName");
        String serverId = payParams.get("serverId");
        String serverName = payParams.get("serverName");
        String ext = payParams.get("ext");
        float moneyYuan = Float.parseFloat(money);
        BigDecimal moneyYuanDecimal = new BigDecimal(moneyYuan);
        BigDecimal hundred = new BigDecimal("100");
        int moneyFenInt = (int) moneyYuanDecimal.multiply(hundred).floatValue();
        String moneyFen = moneyFenInt + "";
        PKPayInfo payInfo = new PKPayInfo();
        // The amount is sent in yuan as the float's string form, so a money value of "6" is sent
        // as "6.0".
        payInfo.setAmount(moneyYuan + "");//金额：单位元
        payInfo.setRole_id(roleId);
        payInfo.setAttach(ext);
        payInfo.setRole_name(roleName);
        payInfo.setProduct_id(productId);
        payInfo.setProduct_name(productName);
        payInfo.setZone_id(serverId);
        payInfo.setZone_name(serverName);
        payInfo.setRole_level(Integer.parseInt(roleLevel));
        payInfo.setCp_order_sn(cpOrderId);
        PKGameSDK.getInstance().pay(PKSession.activity,payInfo);
    }

    /**
     * The outcome arrives later through onLogout, which reports to the listener given to mainInit.
     */
    @Override
    public void loginOut() {
        PKGameSDK.getInstance().onGameLogout();
    }

    @Override
    public void exit(PKListener exitGameListener) {
        // Exit reports success at once without calling the SDK.
        exitGameListener.onFinish(new HashMap<String, String>(), true);
    }


    @Override
    public void reportData(Map<String, String> roleParams, PKListener resultListener) {
        String roleId = roleParams.get("roleId");
        String roleLevel = roleParams.get("roleLevel");
        String roleName = roleParams.get("roleName");
        String serverId = roleParams.get("serverId");
        String serverName = roleParams.get("serverName");
        String reportType = roleParams.get("reportType");

        PKReportRoleInfo reportRoleInfo = new PKReportRoleInfo();
        reportRoleInfo.setRole_id(roleId);
        reportRoleInfo.setRole_name(roleName);
        reportRoleInfo.setRole_level(roleLevel);
        reportRoleInfo.setZone_id(serverId);
        reportRoleInfo.setZone_name(serverName);
        // Balance, VIP level, party name and attach are fixed to "1" rather than taken from
        // roleParams.
        reportRoleInfo.setBalance("1");
        reportRoleInfo.setVip("1");
        reportRoleInfo.setParty_name("1");
        reportRoleInfo.setAttach("1");
        PKGameSDK.getInstance().submitRoleInfo(PKSession.activity, reportRoleInfo);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Unlike the lifecycle methods below, this uses the activity passed in rather than
        // PKSession.activity.
        PKGameSDK.getInstance().onCreate(activity);
    }

    @Override
    public void onStart() {
        // These lifecycle forwards use the shared PKSession.activity; when it is null the SDK call
        // is skipped and only an error is logged.
        if(PKSession.activity != null){
            PKGameSDK.getInstance().onStart(PKSession.activity);
        }else {
            PPKKLog.e("onStart -- HTSession.activity is null");
        }
    }

    @Override
    public void onRestart() {
        if(PKSession.activity != null){
            PKGameSDK.getInstance().onRestart(PKSession.activity);
        }else {
            PPKKLog.e("onRestart -- HTSession.activity is null");
        }
    }

    @Override
    public void onResume() {
        if(PKSession.activity != null){
            PKGameSDK.getInstance().onResume(PKSession.activity);
        }else {
            PPKKLog.e("onResume -- HTSession.activity is null");
        }
    }

    @Override
    public void onPause() {
        if(PKSession.activity != null){
            PKGameSDK.getInstance().onPause(PKSession.activity);
        }else {
            PPKKLog.e("onPause -- HTSession.activity is null");
        }
    }

    @Override
    public void onStop() {
        if(PKSession.activity != null){
            PKGameSDK.getInstance().onStop(PKSession.activity);
        }else {
            PPKKLog.e("onStop -- HTSession.activity is null");
        }
    }

    @Override
    public void onDestroy() {
        if(PKSession.activity != null){
            PKGameSDK.getInstance().onDestroy(PKSession.activity);
        }else {
            PPKKLog.e("onDestroy -- HTSession.activity is null");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(PKSession.activity != null){
            PKGameSDK.getInstance().onNewIntent(PKSession.activity,intent);
        }else {
            PPKKLog.e("onNewIntent -- HTSession.activity is null");
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PKGameSDK.getInstance().onActivityResult(activity,requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes PKSession.activity directly, without the null check the lifecycle methods above
        // make.
        PKGameSDK.getInstance().onConfigurationChanged(PKSession.activity,newConfig);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PKGameSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
