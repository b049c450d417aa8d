/*
 * Builds one process-wide OkHttp client for the SDK's network calls. The first getInstance call
 * runs the private constructor. It first checks whether a companion log app with a matching
 * signature is installed, which decides whether a body-logging interceptor is added. Application
 * interceptors run in the order they are added: an offline check, request signing, retrying,
 * optional logging, then CusInterceptor. Timeouts are 30 seconds for connect, read and write.
 * Callers get the finished client through getHttpClient.
 */
package ppkk.punk.sdkcore.util;

import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.WebView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import ppkk.punk.sdkcore.domain.NoNetworkException;
import ppkk.vender.CusInterceptor;
import ppkk.vender.okhttp3.Interceptor;
import ppkk.vender.okhttp3.OkHttpClient;
import ppkk.vender.okhttp3.Response;
import ppkk.vender.utilcode.util.ActivityUtils;
import ppkk.vender.utilcode.util.LogUtils;
import ppkk.vender.utilcode.util.NetworkUtils;
import ppkk.vender.utilcode.util.Utils;

public class HttpClientUtils {
    private OkHttpClient httpClient;
    /**
     * Only checkLogOpen's result affects the client; calling setNetDebug after the constructor
     * changes the flag but not the client, which is already built.
     */
    private boolean netDebug = false;

    public boolean isNetDebug() {
        return netDebug;
    }

    public void setNetDebug(boolean netDebug) {
        this.netDebug = netDebug;
    }

    private HttpClientUtils() {
        // Must run before the builder is set up, because it sets netDebug, which the later check
        // reads to decide on the logging interceptor.
        checkLogOpen();
        OkHttpClient.Builder singleBuilder = new OkHttpClient.Builder();
        singleBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Fails fast when offline, so signing, retrying and the network are skipped and
                // callers see NoNetworkException instead of a connect timeout.
                if (!NetworkUtils.isConnected()) {
                    throw new NoNetworkException();
                }
                return chain.proceed(chain.request());
            }
        });
        // 验签拦截器
        singleBuilder.addInterceptor(new SignInterceptor());
        // Sits after the signing interceptor, so each retry resends the already signed request; up
        // to 3 retries means at most 4 attempts per call.
        singleBuilder.addInterceptor(new RetryIntercepter(3));
        if (netDebug) {
            //网络日志拦截器
            PostmanHttpLoggingInterceptor loggingInterceptor = new PostmanHttpLoggingInterceptor();
            loggingInterceptor.setLevel(PostmanHttpLoggingInterceptor.Level.BODY);
            singleBuilder.addInterceptor(loggingInterceptor);
        }
        // CusInterceptor is added after the logging interceptor, so it runs last among the
        // application interceptors.
        httpClient = singleBuilder
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new CusInterceptor())
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static HttpClientUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM creates the instance when this holder class is first loaded, which happens on the
     * first getInstance call and is thread-safe through class initialisation.
     */
    private static class SingletonHolder {
        private static HttpClientUtils instance = new HttpClientUtils();
    }

    /**
     * Both checks must pass: the log app's activity must exist, and its signature must match this
     * app's package signature.
     */
    private void checkLogOpen() {
        // 日志应用须与本应用同一签名
        if (ActivityUtils.isActivityExists("com.punk.openlogapp", "com.punk.openlogapp.MainActivity")
                && Utils.getApp().getPackageManager().checkSignatures(Utils.getApp().getPackageName(),
                "com.punk.openlogapp") == PackageManager.SIGNATURE_MATCH) {
            Log.e("punk_sdk", "log is open!");
            LogUtils.getConfig().setLogSwitch(true);
            netDebug = true;
            WebView.setWebContentsDebuggingEnabled(true);
        } else {
            // The call after this branch turns the log switch on anyway, so in practice the branch
            // only decides netDebug and WebView debugging.
            LogUtils.getConfig().setLogSwitch(false);
        }
        //日志开关最终始终打开
        LogUtils.getConfig().setLogSwitch(true);
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
