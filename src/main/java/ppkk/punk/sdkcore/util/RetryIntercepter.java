/*
 * OkHttp application interceptor that resends a request while the response is unsuccessful
 * (outside 2xx). It stops after maxRetry extra attempts and returns the last response, successful
 * or not.
 */
package ppkk.punk.sdkcore.util;

import java.io.IOException;

import ppkk.vender.okhttp3.Interceptor;
import ppkk.vender.okhttp3.Request;
import ppkk.vender.okhttp3.Response;
import ppkk.vender.utilcode.util.LogUtils;

public class RetryIntercepter implements Interceptor {
    //最大重新请求次数
    public int maxRetry;

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //记录当前请求的重试次数
        int retryNum = 0;
        LogUtils.e("retryNum", retryNum);
        // An IOException from any attempt propagates at once; only unsuccessful HTTP responses
        // lead to a retry.
        Response response = chain.proceed(request);
        while (!response.isSuccessful() && retryNum < maxRetry) {
            retryNum++;
            // Each discarded response is closed before the next attempt so its connection is
            // released. With maxRetry 3 and steady 500s, proceed runs 4 times and the fourth
            // response is returned.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
