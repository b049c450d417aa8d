/*
 * Static facade that the game calls for channel work: application and activity lifecycle, init,
 * login, pay, role reporting, logout and exit. Each method looks up the current channel through
 * PPKKChannelManager and delegates to it. login, pay, loginOut and exit post that call to
 * PKSession's main-thread handler. The application hooks must run first (attach, then onCreate) to
 * fill PKSession.application and CHParams. sdkInit must then store the game activity and wrap the
 * logout listener before login is used.
 */
package ppkk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import ppkk.union.CHParams;
import ppkk.union.PPKKChannelManager;
import ppkk.union.helper.MyActivityLifecycleCallbacks;

/**
 * 所有接入的地方
 */
public class PPKKSDK {
    private static final String TAG = "PPKKSDK";
    /**
     * Report type codes expected in roleParams under the key reportType; roleType2String turns
     * them into log labels.
     */
    public static final String type_role_create="1";
    public static final String type_role_level_up="2";
    public static final String type_role_enter_server="3";
    public final static  String VERSION = "ppkksdk v1.0.1";
    // 游戏登录接口Listener  A
    static PKListener sLoginListener;
    // 游戏退出后需要显示的登录界面接口Listener   A
    static PKListener sLoginOutListener;

    /**
     * Runs from Application.attachBaseContext, before onCreate; it records the application and
     * calls CHParams.init before the first channel lookup.
     */
    public static void applicationAttachBaseContext(Application application) {
        PKSession.application = application;
        CHParams.init();
        PPKKChannelManager.getInstance().Channel().attachBaseContext(application);
    }

    public static void applicationOnTerminate(Application application) {

        PPKKChannelManager.getInstance().Channel().onTerminate(application);
    }

    /**
     * Sets the application again on the onCreate path and registers MyActivityLifecycleCallbacks
     * on it before handing onCreate to the channel.
     */
    public static void applicationOnCreate(Application application) {
        Log.e(TAG, "当前SDK版本--:"+VERSION);
        PKSession.application = application;
        application.registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());
        // 调用渠道的Application OnCreate.
        PPKKChannelManager.getInstance().Channel().onCreate(application);
    }

    /**
     * @param gameMainActivity 游戏的主activity
     * @param screenOrientation 横竖屏：ActivityInfo：SCREEN_ORIENTATION_LANDSCAPE， SCREEN_ORIENTATION_PORTRAIT
     * @param initListener 初始化后的回调
     * @param loginOutListener 注销后的回调，一般这儿写触发显示登录界面的逻辑
     */
    public static void sdkInit(final Activity gameMainActivity, final int screenOrientation, final PKListener initListener, final PKListener loginOutListener) {
        // Must run before login: channel code reads PKSession.activity, and the channel's logout
        // result goes through the wrapper below rather than straight to loginOutListener.
        PKSession.activity = gameMainActivity;
        sLoginOutListener = loginOutListener;
        // The wrapper decides on each logout. If parameter loginout_2login equals "1" and the
        // logout succeeded, it posts a fresh login with the last listener given to login (null if
        // login was never called). In every other case, including a failed logout, the game's
        // loginOutListener gets the result unchanged.
        PPKKChannelManager.getInstance().Channel().mainInit(gameMainActivity,screenOrientation,initListener, new PKListener() {
            @Override
            public void onFinish(Map<String, String> result, boolean isSuccess) {
                // 配置为1时注销成功后直接重新登录
                if (CHParams.getParams("loginout_2login").equals("1")){
                    if (isSuccess){
                        PKSession.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                login(sLoginListener);
                            }
                        });

                    }else{
                        sLoginOutListener.onFinish(result,isSuccess);
                    }
                }else{
                    sLoginOutListener.onFinish(result,isSuccess);
                }
            }
        });
    }

    /**
     * 登录
     * @param loginListener
     */
    public static void login(final PKListener loginListener) {
        // Kept so the automatic re-login after logout in sdkInit can reuse it; the channel call
        // itself is posted to the main thread.
        sLoginListener=loginListener;
        PKSession.handler.post(new Runnable() {
            @Override
            public void run() {
                PPKKChannelManager.getInstance().Channel().login(loginListener);
            }
        });
    }

    /**
     * 支付
     * @param payParams 支付的相关参数
     * @param payListener 支付结果回调
     */
    public static void pay(final Map<String, String> payParams, final PKListener payListener) {

        PKSession.handler.post(new Runnable() {
            @Override
            public void run() {
                PPKKChannelManager.getInstance().Channel().pay(payParams,payListener);
            }
        });

    }

    /**
     * 角色上报
     * @param roleParams 上报的相关参数
     * @param resultListener 上报结果回调
     */
    static public void reportData(final Map<String,String> roleParams, final PKListener resultListener){
        // roleParams must be non-null. reportType is read up front so the wrapping listener can
        // log it once the channel answers; the result then passes unchanged to resultListener.
        final String reportType =roleParams.get("reportType");
        PPKKChannelManager.getInstance().Channel().reportData(roleParams, new PKListener() {
            @Override
            public void onFinish(Map<String, String> result, boolean isSuccess) {
                String resultText="成功";
                if(!isSuccess){
                    resultText="失败";
                }
                Log.e("HTBOX","角色上报类型："+roleType2String(reportType)+"--"+resultText);
                resultListener.onFinish(result,isSuccess);
            }
        });
    }

    /**
     * Null, "1", "2", "3" and any other value each map to their own label; the null check has to
     * come first because equals is called on the argument.
     */
    private static String roleType2String(String reportType) {
        if (reportType==null){
            return "错误，上报类型为空";
        }
        if (reportType.equals(type_role_create)){
            return "角色创建";
        }
        if (reportType.equals(type_role_level_up)){
            return "角色升级";
        }
        if (reportType.equals(type_role_enter_server)){
            return "角色进服";
        }
        return "不存在的上报类型";
    }

    /**
     * 注销
     */
    static public void loginOut(){
        // Posted rather than called directly; for BigunChannel, the logout result comes back
        // through the listener wrapped in sdkInit, not through this method.
        PKSession.handler.post(new Runnable() {
            @Override
            public void run() {
                PPKKChannelManager.getInstance().Channel().loginOut();
            }
        });
    }

    /**
     * 角色退出游戏
     */
    static public void exit(final PKListener exitGameListener){
        PKSession.handler.post(new Runnable() {
            @Override
            public void run() {
                PPKKChannelManager.getInstance().Channel().exit(exitGameListener);
            }
        });
    }

    /**
     * Returns a new, empty map on every call.
     */
    public static Map<String,String> getHTParams(){
        return new HashMap<>();
    }

    /**
     * Activity生命周期接入
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState){
        Log.e(TAG,"已接入onCreate-activity-savedInstanceState");
        PPKKChannelManager.getInstance().Channel().onCreate(activity,savedInstanceState);
    }
    public static void onStart(){
        Log.e(TAG, "已接入onStart");
        PPKKChannelManager.getInstance().Channel().onStart();
    }
    public static void onRestart(){
        Log.e(TAG, "已接入onRestart");
        PPKKChannelManager.getInstance().Channel().onRestart();
    }
    public static void onResume(){
        Log.e(TAG, "已接入onResume");
        PPKKChannelManager.getInstance().Channel().onResume();
    }
    public static void onPause(){
        Log.e(TAG, "已接入onPause");
        PPKKChannelManager.getInstance().Channel().onPause();
    }
    public static void onStop(){
        Log.e(TAG, "已接入onStop");
        PPKKChannelManager.getInstance().Channel().onStop();
    }
    public static void onDestroy(){
        Log.e(TAG,"已接入onDestroy");
        PPKKChannelManager.getInstance().Channel().onDestroy();
    }
    public static void onNewIntent(Intent intent){
        Log.e(TAG,"已接入onNewIntent");
        PPKKChannelManager.getInstance().Channel().onNewIntent(intent);
    }
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        Log.e(TAG, "已接入onActivityResult");
        PPKKChannelManager.getInstance().Channel().onActivityResult(activity,requestCode, resultCode, data);
    }
    public static void onConfigurationChanged(Activity activity, Configuration newConfig){
        Log.e(TAG,"已接入onConfigurationChanged");
        PPKKChannelManager.getInstance().Channel().onConfigurationChanged(activity,newConfig);
    }
    /**
     * Application-level overload, called from PPKKApplication.onConfigurationChanged.
     */
    public static void onConfigurationChanged(Application application, Configuration newConfig){
        Log.e(TAG,"已接入onConfigurationChanged");
        PPKKChannelManager.getInstance().Channel().onConfigurationChanged(application,newConfig);
    }
    public static void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults){
        Log.e(TAG,"已接入onRequestPermissionsResult");
        PPKKChannelManager.getInstance().Channel().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }
}
