/*
 * Channel adapter that maps the SDK's generic operations onto the IGPApi client. mainInit gets
 * that client asynchronously from GPApiFactory, hooks its logout event, and initializes it with
 * ch_appid and ch_appkey from CHParams. mIGPApi stays null until that callback runs, so loginOut,
 * reportData, pay and exit depend on mainInit having got that far. Each operation stores the
 * game's listener in a field and later reports through a private ch helper, so a second call
 * before the first finishes sends the result to the newer listener. login polls every two seconds
 * until initialization has answered.
 */
package ppkk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.veltevio.sdk.access.Callback;
import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPSDKInnerEventObserver;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import ppkk.PKListener;
import ppkk.PKSession;
import ppkk.PPKKSDK;
import ppkk.union.CHParams;
import ppkk.union.PPKKDefaultChannel;
import ppkk.union.PPKKHelper;
import ppkk.union.helper.PPKKSPUtils;

/**
 * 用户渠道SDK所需要重写
 * 渠道标识：BigunChannel
 */
public class BigunChannel extends PPKKDefaultChannel {
    private static final String TAG = BigunChannel.class.getSimpleName();

    /**
     * Set by chOnCreate so that its body runs only once per instance.
     */
    boolean hasInvoke;

    /**
     * Latest login listener; chLogin and the failure branch of login report to it.
     */
    PKListener mLoginListener;//登录回调
    PKListener mPayListener;//支付回调
    PKListener mExitGameListener;//退出回调

    Activity gameMainActivity;
    PKListener initListener;
    PKListener loginOutListener;

    /**
     * Assigned in the GPApiFactory callback inside mainInit; null before that.
     */
    private IGPApi mIGPApi;
    /**
     * Becomes true once initSdk answers, whatever its error code; login waits on this flag.
     */
    boolean isInit = false;
    boolean isLogining = false;
    int screenOrientation;

    @Override
    public void attachBaseContext(Application application) {
        super.attachBaseContext(application);
        Log.e(TAG, "attachBaseContext");
    }

    @Override
    public void onTerminate(Application application) {
        super.onTerminate(application);
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        super.onConfigurationChanged(application, newConfig);
    }

    @Override
    public void onLowMemory(Application application) {
        super.onLowMemory(application);
    }

    @Override
    public void onTrimMemory(Application application, int level) {
        super.onTrimMemory(application, level);
        Log.e(TAG, "onTrimMemory");
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        Log.e(TAG, "onCreate");
    }

    /**
     * 初始化
     * @param gameMainActivity 主游戏Activity
     * @param initListener 初始化监听
     * @param loginOutListener 退出游戏触发的后需要显示登录的监听
     */
    @Override
    public void mainInit(final Activity gameMainActivity,final int screenOrientation, final PKListener initListener, final PKListener loginOutListener) {
        // The listeners are kept in fields because the SDK answers later, through callbacks that
        // outlive this call. chLoginout uses loginOutListener, which is PPKKSDK.sdkInit's wrapping
        // listener when called from there.
        this.gameMainActivity=gameMainActivity;
        this.loginOutListener=loginOutListener;
        this.initListener = initListener;
        this.screenOrientation=screenOrientation;
        chOnCreate(gameMainActivity);
        // The factory delivers the client asynchronously, so every step that needs mIGPApi happens
        // inside this callback.
        GPApiFactory.getGPApiForMarshmellow(gameMainActivity, new Callback() {
            @Override
            public void onCallBack(IGPApi igpApi) {
             mIGPApi = igpApi;
                // Registered before initSdk so that an SDK-side logout becomes chLoginout and
                // reaches loginOutListener with success true; account switches are ignored.
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkLogout() {
                        chLoginout();
                    }

                    @Override
                    public void onSdkSwitchAccount() {

                    }
                });
                mIGPApi.initSdk(gameMainActivity, CHParams.getParams("ch_appid"), CHParams.getParams("ch_appkey"),
                        new IGPSDKInitObsv() {
                            @Override
                            public void onInitFinish(GPSDKInitResult gpsdkInitResult) {
                                // 0 表示SDK初始化成功
                                isInit=true;
                                if (gpsdkInitResult.mInitErrCode== 0) {
                                    // On success the game's init listener is reached through
                                    // super.mainInit; a nonzero error code fails it here.
                                    BigunChannel.super.mainInit(gameMainActivity,screenOrientation, initListener, loginOutListener);
                                } else {
                                    // Failure gets an empty map; isInit has already been set, so
                                    // login stops waiting even though init failed.
                                    initListener.onFinish(new HashMap<String, String>(), false);
                                }
                        }
                });
            }
        });
    }

    /**
     * 登录
     * @param loginListener 登录监听
     */
    @Override
    public void login(final PKListener loginListener) {
        Log.e(TAG, "8001--渠道登录");
        // Until isInit is true, the call reschedules itself on the main handler every 2000 ms,
        // with no limit on attempts. PKSession.activity must already be set, which sdkInit does
        // before mainInit.
        if (isInit){
            mLoginListener=loginListener;
            mIGPApi.login(PKSession.activity.getApplicationContext(), new IGPUserObsv() {
                @Override
                public void onFinish(GPUserResult gpUserResult) {
                    // On error code 0, the uid and the token go to chLogin, with the token joined
                    // to ch_appid by four underscores; for example, token abc and app id 7 give
                    // abc____7. Any other code fails mLoginListener with an empty map.
                    if (gpUserResult.mErrCode==0){
                        chLogin(mIGPApi.getLoginUin(),mIGPApi.getLoginToken()+"____"+CHParams.getParams("ch_appid"));
                    }else{
                        mLoginListener.onFinish(new HashMap<String, String>(),false);
                    }
                }
            });
        }else{
            // 未初始化完成时稍后重试
            PKSession.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    login(loginListener);
                }
            },2000);
        }
    }

    @Override
    public void loginOut() {
        // Asks the SDK to log out; the outcome arrives through the inner-event observer registered
        // in mainInit, not here.
        isLogining =false;
        mIGPApi.logout();
    }

    /**
     * 上传角色数据
     * @param roleParams
     * @param listener
     */
    @Override
    public void reportData(Map<String, String> roleParams, PKListener listener) {
        super.reportData(roleParams, listener);
        if( roleParams!=null) {
            Log.e(TAG, "角色上报：" + roleParams);
        }
        // Missing values go into the player info as null, except reportType, which must be present
        // because equals is called on it.
        String roleId = roleParams.get("roleId");
        String roleLevel = roleParams.get("roleLevel");//可为空
        String roleName = roleParams.get("roleName");
        String serverId = roleParams.get("serverId");
        String serverName = roleParams.get("serverName");
        String reportType = roleParams.get("reportType");

        if (roleLevel!=null){
            try {
            int  roleLevelInt=Integer.parseInt(roleLevel);
            }catch (Exception e){
            }
        }

     
        if (serverId !=null){
            try {
                int  serverIdInt =Integer.parseInt(serverId);
            }catch (Exception e){
            }
        }

        HashMap<String, String> extras = new HashMap<>();
        HashMap<String, String> upInfo = new HashMap<>();
        if (reportType.equals(PPKKSDK.type_role_create)){

        }else if (reportType.equals(PPKKSDK.type_role_level_up)) {

        }

        // Builds the player record from the role fields; mType, balance, VIP level and party name
        // are fixed values, not taken from roleParams.
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        gpsdkPlayerInfo.mType = 100;
        gpsdkPlayerInfo.mGameLevel =roleLevel;
        gpsdkPlayerInfo.mPlayerId =roleId;
        gpsdkPlayerInfo.mPlayerNickName =roleName;
        gpsdkPlayerInfo.mServerId =serverId;
        gpsdkPlayerInfo.mServerName =serverName;
        gpsdkPlayerInfo.mBalance =0;
        gpsdkPlayerInfo.mGameVipLevel ="0";
        gpsdkPlayerInfo.mPartyName ="";
        // The upload result is not passed on to anything.
        mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {

            }
        });



    }
    @Override
    public void pay(Map<String, String> payParams, final PKListener payListener) {
        // Stored for chPayEnd, which each of the three outcomes below goes through.
        mPayListener = payListener;
        final String cpOrderId = payParams.get("cpOrderId");
        final String money = payParams.get("money");
        final String buyCount = payParams.get("buyCount");
        final String productId = payParams.get("productId");
        final String productName = payParams.get("productName");
        final String productDes = payParams.get("productDes");

        final String roleId = payParams.get("roleId");
        final String roleLevel = payParams.get("roleLevel");
        final String roleName = payParams.get("roleName");
        final String serverId = payParams.get("serverId");
        final String serverName = payParams.get("serverName");

        final String ext = payParams.get("ext");
        // 和H交互获取渠道订单号
        PPKKHelper.chOrder(payParams, new PKListener() {
            @Override
            public void onFinish(Map<String, String> result, boolean isSuccess) {
                if(isSuccess){
                    String ppkk_order_id= result.get("order_sn");
                    String extra= result.get("order_info");
                    // 元转分
                    float moneyYuan = Float.parseFloat(money);
                    BigDecimal moneyYuanDecimal = new BigDecimal(moneyYuan);
                    BigDecimal hundred = new BigDecimal("100");
                    int moneyFenInt = (int) (moneyYuanDecimal.multiply(hundred)).floatValue();
                    String moneyFen = moneyFenInt+"";
                    GPSDKGamePayment payParam = new GPSDKGamePayment();
                    payParam.mItemName= productName;
                    payParam.mPaymentDes=productDes;
                    // The price stays in yuan as parsed from money; for example, "6" gives 6.0.
                    payParam.mItemPrice=moneyYuan;
                    // buyCount must be an integer string; otherwise parseInt throws inside this
                    // callback and chPayEnd is never reached.
                    payParam.mItemCount= Integer.parseInt(buyCount);
                    payParam.mCurrentActivity= PKSession.activity;
                    payParam.mSerialNumber=ppkk_order_id;
                    payParam.mItemId=productId;
                    payParam.mReserved=ppkk_order_id;
                    payParam.mPlayerId=roleId;
                    payParam.mPlayerNickName=roleName;
                    payParam.mServerId=serverId;
                    payParam.mServerName=serverName;
                    payParam.mRate=10;
                    Log.e(TAG, payParam.mReserved);
                    //开始调启支付
                    mIGPApi.buy(payParam, new IGPPayObsv() {
                        @Override
                        public void onPayFinish(GPPayResult gpPayResult) {
                            if (gpPayResult.mErrCode==0){
                                chPayEnd(true);
                            }else{
                                chPayEnd(false);
                            }
                        }
                    });

                } else {
                    chPayEnd(false);
                }
            }
        });
    }

    /**
     * 退出游戏
     * @param exitGameListener 退出游戏监听
     */
    @Override
    public void exit(PKListener exitGameListener) {
        // Only result code 1 calls chExit; any other code leaves exitGameListener uncalled.
        mExitGameListener=exitGameListener;
        mIGPApi.exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult gpExitResult) {
                    if (gpExitResult.mResultCode==1){
                        chExit();
                    }
            }
        });
    }

    /**
     * 初始化
     * @param activity
     */
    public void chOnCreate(Activity activity){
        // After the first call this returns at once.
        if(hasInvoke){
            return;
        }
        hasInvoke=true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unlike the other activity hooks, this one does not call the base class.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * 获取创角时间
     * @param role_id
     * @param isSecond ,true--秒,false--毫秒
     * @return
     */
    private String getRoleCreateTime(String role_id,boolean isSecond) {
        // Creation times are stored per role under the CHParams value PPKK_APPID followed by
        // role_id. The first call for a role records the current time, divided by 1000 when
        // isSecond is true, and returns it. Later calls return the stored string as it is, so
        // whichever call came first fixes the unit. For example, role 42 first asked with isSecond
        // true stores seconds, and a later call with false still returns that seconds value.
        PPKKSPUtils spUtils = new PPKKSPUtils(PKSession.getApplicationContext());
        String ZhongTuCHRoleTime = spUtils.getString(CHParams.getParams("PPKK_APPID")+role_id, "");
        if (ZhongTuCHRoleTime.length()==0){
            String createTime= isSecond?System.currentTimeMillis()/1000+"":System.currentTimeMillis()+"";
            spUtils.putString(CHParams.getParams("PPKK_APPID")+role_id, createTime);
            return createTime;

        }else{
            return ZhongTuCHRoleTime;
        }

    }

    /**
     * 支付结束
     * @param isSuccess
     */
    private void chPayEnd(boolean isSuccess) {
        // Sends an empty result map either way, to the listener from the latest pay call.
        mPayListener.onFinish(new HashMap<String, String>(),isSuccess);
    }

    /**
     * 渠道退出登陆
     */
    private void chLoginout() {
        // Always reports success, because it runs only on the SDK's logout event.
        loginOutListener.onFinish(new HashMap<String, String>(),true);
    }

    /**
     * 渠道登录成功后交给PPKKHelper完成登录
     * @param uid
     * @param access_token
     */
    private void chLogin(String uid,String access_token) {
        //告诉h
        Map<String, String> map = new HashMap<>();
        // mLoginListener is passed on, so the game's login result comes from
        // PPKKHelper.channelLogin rather than from this class.
        map.put("ch_uid",uid);
        map.put("ch_token",access_token);
        PPKKHelper.channelLogin(map,mLoginListener);
    }

    /**
     * 渠道退出游戏
     */
    private void chExit() {
        // Sends an empty map with success true; reached only for exit result code 1.
        mExitGameListener.onFinish(new HashMap<String, String>(),true);
    }
}
