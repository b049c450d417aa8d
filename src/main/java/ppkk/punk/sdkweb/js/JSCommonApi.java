/*
 * Exposes methods to a web page through a WebView JavaScript bridge: each @JavascriptInterface
 * method can be called from page script, and arguments mostly arrive as JSON strings. Bridge calls
 * run on the WebView's own background thread, so anything touching views, the activity or the user
 * handler is posted to a main-looper Handler, while plain value queries return directly. Shared
 * state is the activity, an optional IWebView and an optional IUserHandler set after construction;
 * when either optional part is null, the calls that need it do nothing or return a default. Page
 * data is kept in a private SharedPreferences file.
 */
package ppkk.punk.sdkweb.js;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.gamesdk.util.PunkPhoneUtil;
import ppkk.punk.sdkweb.view.ITitleView;
import ppkk.punk.sdkweb.view.IUserHandler;
import ppkk.punk.sdkweb.view.IWebView;
import ppkk.vender.utilcode.util.AppUtils;
import ppkk.vender.utilcode.util.BarUtils;
import ppkk.vender.utilcode.util.DeviceUtils;
import ppkk.vender.utilcode.util.LogUtils;
import ppkk.vender.utilcode.util.NetworkUtils;

public class JSCommonApi {


    /**
     * Returned by getJsSdkVersion; getSdkVersion reports a separate value obtained from the user
     * handler.
     */
    public static final String VERSION_NAME = "1.0";
    /**
     * Null until setIUserHandler is called; delegating methods read it at call time and skip the
     * work or return a default while it is null.
     */
    private IUserHandler iUserHandler;
    /**
     * Bound to the main looper so that posted Runnables run on the UI thread rather than on the
     * WebView bridge thread that invoked the method.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    /**
     * May be null; title, status-bar and close methods check it before use.
     */
    private final IWebView mWebView;


    public JSCommonApi(Activity activity, IWebView iWebView) {
        mActivity = activity;
        mWebView = iWebView;
    }

    /**
     * Can be called at any time after construction; bridge calls made earlier simply find no
     * handler.
     */
    public void setIUserHandler(IUserHandler handler) {

        this.iUserHandler = handler;
    }


    @JavascriptInterface
    public String getJsSdkVersion() {
        return VERSION_NAME;
    }

    /**
     * 通过反射查找页面可调用的同名方法（不调用它），找到返回"1"，否则返回"0"
     */
    @JavascriptInterface
    public String isSupportMethod(String json) {
        LogUtils.d("punk_sdk", "isSupportMethod:" + json);
        try {
            // optString yields an empty string when the key is missing, which matches no method,
            // so the result is "0".
            String methodName = new JSONObject(json).optString("methodName");
            // getMethods also lists inherited public methods, so the annotation check is what
            // limits a match to bridge methods: {"methodName":"getToken"} gives "1", while
            // {"methodName":"onResume"} gives "0" because onResume is public but not annotated.
            for (Method method : getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.isAnnotationPresent(JavascriptInterface.class)) {
                    return "1";
                }
            }
            return "0";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @JavascriptInterface
    public String getScreenOrientation() {
        LogUtils.d("punk_sdk", "getScreenOrientation");
        // Only portrait maps to "1"; landscape and an undefined orientation both give "0".
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return "1";
        }
        return "0";
    }

    @JavascriptInterface
    public String getEnvironment() {
        LogUtils.d("punk_sdk", "getEnvironment = andsdk");
        return "andsdk";
    }

    @JavascriptInterface
    public void notifyOpenChat() {
        // Checked before posting, so without a handler the request is dropped rather than queued.
        if (iUserHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iUserHandler.notifyOpenChat();
                }
            });
        }

    }


    @JavascriptInterface
    public void saveContent(String simpleData) {
        try {
            // Expects {"key":...,"value":...}; a missing field is stored as an empty string
            // instead of failing.
            JSONObject mJsonObject=new JSONObject(simpleData);
            String key=mJsonObject.optString("key");
            String value=mJsonObject.optString("value");
            SharedPreferences sp =mActivity.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
            // commit writes synchronously before returning, so a getContent issued right
            // afterwards sees the new value.
            sp.edit().putString(key,value).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @JavascriptInterface
    public String getContent(String simpleData) {
        try {
            JSONObject mJsonObject=new JSONObject(simpleData);
            String key=mJsonObject.optString("key");
            SharedPreferences sp =mActivity.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
           // An absent key yields an empty string, the same result as malformed JSON.
           return sp.getString(key,"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * One preferences file shared by saveContent, getContent and cleanContent.
     */
    public static final String SP_NAME ="jsdata";

    @JavascriptInterface
    public void cleanContent(){
        try{
            SharedPreferences sp =mActivity.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
             // Removes every key the page has stored, not a single entry.
             sp.edit().clear().commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    @JavascriptInterface
    public void closeWeb() {
        LogUtils.d("punk_sdk", "closeWeb");
        // Marked immediately on the bridge thread, before the finish is posted, so the web view
        // records the close before the activity ends.
        if (mWebView != null) {
            mWebView.markUiClose();
        }

        // finish must run on the UI thread, hence the post.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        });
    }

    @JavascriptInterface
    public void payFinish() {
        // Reports success with an amount of 0 to the SDK manager first, then finishes the
        // activity, both in order on the UI thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("punk_sdk", "js 调用 payFinish");

                PunkSdkManager.getInstance().paymentSuccess("支付成功", 0f);
                mActivity.finish();
            }
        });

    }


    @JavascriptInterface
    public String getDeviceId() {
        // Value comes from the phone utility and is returned synchronously on the bridge thread.
        String deviceId = PunkPhoneUtil.getDeviceId();
        LogUtils.d("punk_sdk", "getDeviceId:" + deviceId);
        return deviceId;
    }


    @JavascriptInterface
    public String getMac() {
        String deviceMac = DeviceUtils.getMacAddress();
        LogUtils.d("punk_sdk", "getMac:" + deviceMac);

        return deviceMac;
    }

    @JavascriptInterface
    public void sendSMS(final String data) {
        LogUtils.d("punk_sdk", "sendSMS:" + data);

        // JSON parsing happens inside the Runnable, so malformed input is caught there and only
        // logged.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(data);
                    String mobile = json.optString("mobile");
                    String content = json.optString("content");
                    // The number goes into an smsto URI; ACTION_SENDTO with the sms_body extra
                    // opens a messaging app with the text filled in, and the user still sends it.
                    Uri smsToUri = Uri.parse("smsto:" + mobile);// 联系人地址
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);// 发短信请用这个
                    intent.putExtra("sms_body", content);// 短信内容
                    // resolveActivity returns null when no installed app handles the intent; the
                    // request is then silently ignored instead of throwing.
                    if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                        mActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void openPhone(final String data) {
        LogUtils.d("punk_sdk", "openPhone:" + data);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(data);
                    // Expects {"mobile":...}; a missing key leaves an empty number after the tel:
                    // scheme.
                    String mobile = json.optString("mobile");

                    //直接打开电话界面
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    // ACTION_DIAL only opens the dialer with the number entered; no call is placed
                    // without the user.
                    if (phoneIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                        mActivity.startActivity(phoneIntent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @JavascriptInterface
    public void switchFloat(final int type) {
        LogUtils.d("punk_sdk", "switchFloat:" + type);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (iUserHandler != null) {
                    iUserHandler.switchFloat(type);
                }
            }
        });
    }

    @JavascriptInterface
    public String getRsaKey() {
        LogUtils.d("punk_sdk", "getRsaKey:");
        // Not posted: the handler's getRsaKey runs on the bridge thread so its value can be
        // returned; an empty string is returned without a handler.
        if (iUserHandler != null) {
            return iUserHandler.getRsaKey();
        } else {
            return "";
        }
    }


    @JavascriptInterface
    public void outWeb(final String data) {
        LogUtils.d("punk_sdk", "outWeb:" + data);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(data);
                    // Expects {"url":...}; the URL is opened with ACTION_VIEW in whatever app
                    // resolves it, typically a browser.
                    String urlStr = json.optString("url");

                    // 设置你希望启动的 WEB 页面
                    Uri uri = Uri.parse(urlStr);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // When nothing can handle the URI, only an error log is written.
                    if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                        mActivity.startActivity(intent);
                    } else {
                        Log.e("", "not exists");
                    }


                } catch (Exception e) {

                    e.printStackTrace();

                }
            }
        });
    }


    @JavascriptInterface
    public void setIdentify(final String info) {
        LogUtils.d("punk_sdk", "setIdentify:" + info);

        // Without a handler the identity info is dropped; otherwise the raw string is forwarded
        // unparsed on the UI thread.
        if (iUserHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iUserHandler.authIdentify(info);
                }
            });
        }
    }


    /**
     * "0" 或 {"type":1}
     */
    @JavascriptInterface
    public void setTitleVisibility(final String data) {
        Log.d("punk_sdk", "setTitleVisibility:" + data);


        if (mWebView != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Fetched when the Runnable runs on the UI thread; a web view without a title
                    // view ignores the request.
                    ITitleView mTitleView = mWebView.getTitleView();
                    if (mTitleView == null) {
                        return;
                    }

                    // The bare string "0" is handled before JSON parsing, so it never reaches the
                    // parser.
                    if (data.equals("0")) {
                        mTitleView.setVisibility(View.GONE);
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(data);
                        int type = json.optInt("type");
                        // optInt gives 0 for a missing key, so {"type":1} shows the title while
                        // {"type":0}, {"type":2} or {} hide it.
                        mTitleView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }


    /**
     * 是否显示状态栏
     */
    @JavascriptInterface
    public void setStatusVisibility(final String data) {
        LogUtils.d("punk_sdk", "setStatusVisibility:" + data);
        if (mWebView != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(data);
                        int type = json.optInt("type");

                        // Only type 1 shows the status bar; any other value, including a missing
                        // key, hides it.
                        BarUtils.setStatusBarVisibility(mActivity, type == 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * 保存图片到相册
     */
    @JavascriptInterface
    public void saveToAlbum() {
        LogUtils.d("punk_sdk", "saveToAlbum:");
        if (mWebView != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }


    @JavascriptInterface
    public void setTitle(final String data) {
        LogUtils.d("punk_sdk", "setTitle:" + data);
        // {"title":"上行充值"}
        //{"title":"收支明细"}

        if (mWebView != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(data);
                        // Expects {"title":...}; a missing key sets an empty title.
                        String title = json.optString("title");

                        ITitleView mTitleView = mWebView.getTitleView();
                        if (mTitleView != null) {
                            mTitleView.setTitle(title);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }


    @JavascriptInterface
    public void setTitleColor(final String data) {
        LogUtils.d("punk_sdk", "setTitleColor:" + data);
        if (mWebView != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(data);
                        // The color string is passed on unparsed; the title view decides how to
                        // interpret it.
                        String color = json.optString("color");

                        ITitleView mTitleView = mWebView.getTitleView();
                        if (mTitleView != null) {
                            mTitleView.setTitleColor(color);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @JavascriptInterface
    public void setScreenOrientation(final String data) {
        LogUtils.d("punk_sdk", "setScreenOrientation:" + data);
        if (mWebView != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(data);
                        // optInt gives 0 when the key is missing.
                        int orientation = json.optInt("orientation");


                        // Only 1 requests portrait; every other value, including a missing key,
                        // requests landscape, e.g. {"orientation":0} gives landscape.
                        int requestOrientation = orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        // Changing the requested orientation can trigger a configuration change on
                        // the activity.
                        mActivity.setRequestedOrientation(requestOrientation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @JavascriptInterface
    public void copyString(String data) {
        LogUtils.d("punk_sdk", "copyString:" + data);

        try {
            // Expects {"content":...}; runs directly on the bridge thread rather than being
            // posted.
            JSONObject json = new JSONObject(data);
            String content = json.optString("content");
            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData clip = ClipData.newPlainText("text", content);
            cm.setPrimaryClip(clip);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getMobile() {
        LogUtils.d("punk_sdk", "getMobile:");

        try {
            TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number may return null, which is passed back as is; a thrown exception, such
            // as a missing permission, gives an empty string instead.
            return tm.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @JavascriptInterface
    public String getPackname() {
        LogUtils.d("punk_sdk", "getPackname:");

        try {
            // Reads the package name through the Application object; any failure yields an empty
            // string.
            return mActivity.getApplication().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @JavascriptInterface
    public String getVersionName() {
        LogUtils.d("punk_sdk", "getVersionName:");

        return AppUtils.getAppVersionName();
    }

    @JavascriptInterface
    public String getDeviceName() {
        LogUtils.d("punk_sdk", "getDeviceName:");

        return DeviceUtils.getModel();
    }


    /**
     * 网络类型
     */
    @JavascriptInterface
    public String getNetworkType() {
        LogUtils.d("punk_sdk", "getNetworkType:");

        // Returns the enum constant's name string rather than a number, so the page compares text.
        return NetworkUtils.getNetworkType().name();
    }


    @JavascriptInterface
    public String getSysName() {
        LogUtils.d("punk_sdk", "getSysName:");
        return "android";
    }


    @JavascriptInterface
    public String getSysVersion() {
        LogUtils.d("punk_sdk", "getSysVersion:");
        // Human-readable OS version from the device utility, paired with the fixed name from
        // getSysName.
        return DeviceUtils.getSDKVersionName();
    }

    /**
     * 仅关闭UI。
     */
    @JavascriptInterface
    public void closeUI() {
        LogUtils.d("punk_sdk", "closeUI:");
        if (mWebView != null) {
            // Same sequence as closeWeb: mark the web view closed, then finish this activity on
            // the UI thread.
            mWebView.markUiClose();
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        });
    }

    @JavascriptInterface
    /**
     * 关闭app
     */
    public void closeApp() {
        LogUtils.d("punk_sdk", "closeApp:");
        if (mWebView != null) {
            mWebView.markUiClose();
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity, unlike the single finish in closeUI.
                mActivity.finishAffinity();
            }
        });
    }

    @JavascriptInterface
    public void getDeviceInfo() {
        LogUtils.d("punk_sdk", "getDeviceInfo:");

    }

    @JavascriptInterface
    public void openUrlByNewUI(String data) {
        LogUtils.d("punk_sdk", "openUrlByNewUI:" + data);
    }


    @JavascriptInterface
    public String getToken() {
        // The token is fetched synchronously on the bridge thread; an empty string is returned
        // while no handler is set.
        String token = "";
        if (iUserHandler != null) {
            token = iUserHandler.getToken();
        }
        return token;
    }

    @JavascriptInterface
    public String getAppId() {
        String appId = "";
        if (iUserHandler != null) {
            appId = iUserHandler.getAppId();
        }
        return appId;
    }

    @JavascriptInterface
    public String getClientId() {
        String clientId = "";
        if (iUserHandler != null) {
            clientId = iUserHandler.getClientId();
        }
        return clientId;
    }


    @JavascriptInterface
    public String getClientKey() {
        String clientKey = "";
        if (iUserHandler != null) {
            clientKey = iUserHandler.getClientKey();
        }
        return clientKey;
    }


    @JavascriptInterface
    public void setToken(String token) {
        // Not posted, unlike most handler calls: the handler's setToken runs on the bridge thread.
        if (iUserHandler != null) {
            iUserHandler.setToken(token);
        }
    }


    @JavascriptInterface
    public int isInstallApplication(String data) {
        try {
            // Expects {"packageName":...}; the static overload does the lookup.
            JSONObject json = new JSONObject(data);
            String packageName = json.optString("packageName");

            return isInstallApplication(mActivity, packageName);


        } catch (Exception e) {
            Log.e("abner", "isInstallApplication" + ":" + e.getMessage());
            e.printStackTrace();

        }
        // -1 means the JSON could not be parsed or the lookup threw.
        return -1;
    }

    @JavascriptInterface
    public void openApp(String packageName) {
        // Takes a plain package name rather than JSON, and starts the app directly from the bridge
        // thread.
        final PackageManager packageManager = mActivity.getPackageManager();

        final Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; the call then does nothing.
        if (intent == null) {
            return;
        }
        // The receiving app gets an int extra "type" set to 1.
        intent.putExtra("type", 1);
        mActivity.startActivity(intent);
    }


    /**
     * Linear scan of the installed-package list: 1 when a name matches exactly, 0 when none does,
     * and -1 when the list is empty.
     */
    public static int isInstallApplication(Context context, String packageName) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos.size() == 0) {
            return -1;
        }
        for (int i = 0; i < packageInfos.size(); i++) {
            String packName = packageInfos.get(i).packageName;
            if (packName.equals(packageName)) {

                return 1;
            }
        }
        return 0;
    }


    @JavascriptInterface
    public void showHint(final String data) {

        // A Toast must be created on a looper thread, so the work is posted; the text comes from
        // {"hint":...}.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(data);
                    String hint = json.optString("hint");
                    Toast.makeText(mActivity, hint, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @JavascriptInterface
    public void resetToken(){

        if (iUserHandler != null) {
            // Token reset, logout and account change below all follow one pattern: skipped without
            // a handler, otherwise run on the UI thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iUserHandler.resetToken();
                }
            });
        }

    }

    @JavascriptInterface
    public void logout() {

        if (iUserHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iUserHandler.logout();
                }
            });
        }
    }

    @JavascriptInterface
    public void changeAccount() {
        if (iUserHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iUserHandler.changeAccount();
                }
            });
        }
    }

    @JavascriptInterface
    public void selectAccountLogin(final String mgMemId, final String userToken) {
        if (iUserHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iUserHandler.selectAccountLogin(mgMemId, userToken);
                }
            });
        }
    }

    /**
     * 获取渠道信息
     */
    @JavascriptInterface
    public String getAgent() {
        // Channel value from the handler, or an empty string when none is set.
        String agent = "";
        if (iUserHandler != null) {
            agent = iUserHandler.getAgent();
        }
        return agent;
    }


    /**
     * 完成认证
     */
    @JavascriptInterface
    public void completeAuth() {
        LogUtils.e("completeAuth");

        // Runs on the UI thread only when a handler exists; nothing is queued otherwise.
        if (iUserHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iUserHandler.completeAuth();
                }
            });
        }
    }


    @JavascriptInterface
    public String getRoleInfo(){

        try{

            // Unlike the other delegating methods this one has no null check; with no handler the
            // call throws, and the catch turns that into an empty string.
            return iUserHandler.getRoleInfo();
        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }






    public void onResume() {

    }

    public void onDestroy() {

    }

    /**
     * 切换小号登录
     */
    @JavascriptInterface
    public void switchLittleAccount() {
        LogUtils.d("punk_sdk", "switchLittleAccount:");
        if (iUserHandler != null) {

            // Switching to a secondary account is delegated to the handler on the UI thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    iUserHandler.switchLittleAccount();
                }
            });

        }
    }

    /**
     * 是否自动登录
     */
    @JavascriptInterface
    public void autoLogin(final boolean autoLogin) {
        LogUtils.d("punk_sdk", "autoLogin:" + autoLogin);
        if(iUserHandler!=null){

            // The boolean from script is forwarded unchanged to the handler on the UI thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iUserHandler.autoLogin(autoLogin);
                }
            });

        }

    }
    /**
     * 是否获取自动登录状态
     */

    @JavascriptInterface
    public boolean getAutoLogin(){

        // Defaults to true, so without a handler the page is told auto-login is on.
        boolean autoLogin=true;

        if(iUserHandler!=null){
        autoLogin = iUserHandler.getAutoLogin();
        }

        return autoLogin;
    }

    @JavascriptInterface
    public String getSdkVersion(){
        if(iUserHandler!=null){
            // With a handler its version is returned; the fixed string below is the fallback when
            // none is set.
            return iUserHandler.getSdkVersion();
        }else{
            return "V2.1.0";
        }
    }

}
