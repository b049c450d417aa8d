/*
 * Base class for a channel adapter. Every method, covering Application and Activity lifecycle, SDK
 * init, login, pay, logout, exit prompt and data reporting, has an empty body, so a subclass
 * overrides only what its channel needs. Results go back through the PKListener arguments; without
 * an override, a listener passed in is never called. channelInfo starts empty and must stay
 * non-null, because PPKKChannelManager logs it and compares it with a fixed name.
 */
package ppkk.union;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

import ppkk.PKListener;

/**
 * 渠道接口实现类,提供默认实现,适配器模式
 */
public abstract class PPKKApi {
    /**
     * 自定义的渠道识别，写上自定义名即可
     */
    public String channelInfo = "";

    /**
     * Application 生命周期回调
     */
    public void attachBaseContext(Application mainApp) {
    }

    /**
     * One of two onCreate overloads: this one takes the Application, and the one taking an
     * Activity and a Bundle is the Activity-side hook.
     */
    public void onCreate(Application mainApp) {
    }

    public void onTerminate(Application mainApp) {
    }

    /**
     * Three onConfigurationChanged overloads exist, taking an Application, an Activity or only the
     * Configuration. A subclass must override the one its caller actually invokes.
     */
    public void onConfigurationChanged(Application mainApp, Configuration newConfig) {
    }

    public void onConfigurationChanged(Activity mainActivity, Configuration newConfig) {
    }

    public void onLowMemory(Application mainApp) {
    }

    public void onTrimMemory(Application mainApp, int level) {
    }


    /**
     * 初始化SDK
     */
    public void mainInit(Activity mainActivity, int screenType, PKListener initListener, PKListener loginOutListener) {
    }

    /**
     * 登录
     */
    public void login(PKListener loginListener) {
    }

    /**
     * 充值
     */
    public void pay(Map<String, String> data, PKListener payListener) {
    }

    /**
     * 渠道退出接口,通知渠道退出登录
     */
    public void loginOut() {
    }

    /**
     * 渠道退出游戏提示接口
     */
    public void exit(PKListener exitGameListener) {
    }

    /**
     * 上报数据
     */
    public void reportData(Map<String, String> data, PKListener resultListener) {
    }

    public void onCreate(Activity activity, Bundle b) {
    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Receives the Activity explicitly, as onRequestPermissionsResult does, unlike onStart through
     * onNewIntent, which take no Activity.
     */
    public void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity mainActivity, int code, String[] permissions, int[] grantResults) {

    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
