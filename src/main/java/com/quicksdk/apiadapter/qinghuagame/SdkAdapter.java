/*
 * Bridges channel SDK initialisation and exit to QuickSDK's init and exit notifiers. init uses
 * portrait unless the screenOrientation config value is landscape. It registers two listeners with
 * PPKKSDK.sdkInit: one for the init result and one whose results go to UserAdapter as logout
 * outcomes, so that logout path only exists once init has been called. exit asks the channel SDK
 * to exit and maps the result onto the exit notifier; if that call throws, the error is reported
 * and exit still counts as successful. Each notifier is called only when QuickSDK has one
 * registered.
 */
package com.quicksdk.apiadapter.qinghuagame;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import ppkk.PKListener;
import ppkk.PPKKSDK;

public class SdkAdapter implements ISdkAdapter {
    /**
     * A static copy of ActivityAdapter.TAG, taken when this class loads and shared by the
     * listeners and printThrowableInfo.
     */
    private static String TAG = ActivityAdapter.TAG;
    /**
     * Never changed, so isShowExitDialog always returns false.
     */
    private boolean channelHasExitDialog = false;

    @Override
    public void init(Activity act) {
        Log.d(TAG, "init");
        try {
            int sdkOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            String orientation = AppConfig.getInstance().getConfigValue("screenOrientation");
            // An exact, case-sensitive match; any other value, including a missing one, keeps
            // portrait.
            if ("landscape".equals(orientation)) {
                sdkOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            PPKKSDK.sdkInit(act, sdkOrientation, new PKListener() {
                @Override
                public void onFinish(Map<String, String> map, boolean success) {
                    Log.d(SdkAdapter.TAG, "onFinish: " + map.toString());
                    if (success) {
                        SdkAdapter.this.initSuccessed();
                    } else {
                        SdkAdapter.this.initFailed("");
                    }
                }
            }, new PKListener() {
                // Results delivered to this second listener are treated as logout outcomes and
                // relayed to UserAdapter.
                @Override
                public void onFinish(Map<String, String> map, boolean success) {
                    Log.d(SdkAdapter.TAG, "onFinish: " + map.toString());
                    if (success) {
                        UserAdapter.getInstance().logoutSuccessed();
                    } else {
                        UserAdapter.getInstance().logoutFailed("");
                    }
                }
            });
        } catch (Exception ex) {
            // A throw while setting up or calling sdkInit fails init through the Throwable
            // variant, which passes on the exception's message.
            ExCollector.reportError(ex, ExNode.INIT);
            initFailed(ex);
        }
    }

    @Override
    public void checkUpdate(Activity act) {
    }

    @Override
    public void exit(Activity act) {
        Log.d(TAG, "exit");
        try {
            PPKKSDK.exit(new PKListener() {
                @Override
                public void onFinish(Map<String, String> map, boolean success) {
                    Log.d(SdkAdapter.TAG, "onFinish: " + map.toString());
                    if (success) {
                        SdkAdapter.this.exitSuccessed();
                    } else {
                        SdkAdapter.this.exitFailed("");
                    }
                }
            });
        } catch (Exception ex) {
            ExCollector.reportError(ex, ExNode.EXIT);
            Log.e(TAG, "ex " + ex.toString());
            // Unlike init, a throw here reports success, so callers waiting on the exit notifier
            // still get onSuccess.
            exitSuccessed();
        }
    }

    @Override
    public boolean isShowExitDialog() {
        return this.channelHasExitDialog;
    }

    @Override
    public String getSdkSubVersion() {
        return "1";
    }

    @Override
    public String getChannelSdkVersion() {
        return "1.0.0";
    }

    public void initSuccessed() {
        Log.d(TAG, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    /**
     * The stack trace is logged first, and then the throwable's message, which can be null, is
     * passed as the failure reason.
     */
    public void initFailed(Throwable ex) {
        Log.e(TAG, "init failed");
        printThrowableInfo(ex);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(ex.getMessage(), "");
        }
    }

    /**
     * A null content becomes an empty string before it reaches the notifier.
     */
    public void initFailed(String content) {
        Log.e(TAG, "init failed:" + content);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    public void exitSuccessed() {
        Log.d(TAG, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(Throwable ex) {
        Log.e(TAG, "exit failed");
        printThrowableInfo(ex);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(ex.getMessage(), "");
        }
    }

    public void exitFailed(String content) {
        Log.e(TAG, "exit failed :" + content);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    /**
     * Prints the full stack trace into a StringWriter through a PrintWriter and logs it between
     * begin and end markers; ex must not be null.
     */
    public static void printThrowableInfo(Throwable ex) {
        Log.e(TAG, "====printThrowableInfo begin====");
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        Log.e(TAG, info.toString());
        Log.e(TAG, "====printThrowableInfo end====");
    }

    /**
     * The same holder idiom as the other adapters: the instance is built once, on the first
     * getInstance call.
     */
    private static class AdapterHolder {
        private static SdkAdapter adapter = new SdkAdapter();

        private AdapterHolder() {
        }
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.adapter;
    }
}
