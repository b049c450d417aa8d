/*
 * Sends each request on down the interceptor chain unchanged and returns the response the rest of
 * the chain gives.
 */
package ppkk.vender;

import java.io.IOException;

import ppkk.vender.okhttp3.Interceptor;
import ppkk.vender.okhttp3.Response;

/**
 * 最后一个应用拦截器，请求原样发出
 */
public class CusInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
