/*
 * OkHttp interceptor. At BODY level it logs the method, url and form fields before sending, and
 * the status, url and body text after. At NONE it passes the request on unchanged.
 */
package ppkk.punk.sdkcore.util;

import java.io.IOException;

import ppkk.vender.okhttp3.FormBody;
import ppkk.vender.okhttp3.Interceptor;
import ppkk.vender.okhttp3.Request;
import ppkk.vender.okhttp3.Response;
import ppkk.vender.utilcode.util.LogUtils;

/**
 * 网络日志：BODY 级别时把请求地址、表单参数（key:value 每行一个，便于贴到 Postman，token 除外）和返回内容打到日志
 */
public class PostmanHttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BODY
    }

    /**
     * Defaults to NONE, so nothing is logged until setLevel is called.
     */
    private Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder log = new StringBuilder(request.method()).append(' ').append(request.url());
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                // The token field is left out of the logged form lines.
                if (!"token".equals(body.name(i))) {
                    log.append('\n').append(body.name(i)).append(':').append(body.value(i));
                }
            }
        }
        LogUtils.d("http", log.toString());
        Response response = chain.proceed(request);
        // peekBody copies the body without consuming it, so the caller can still read the
        // response. Long.MAX_VALUE buffers the whole body.
        LogUtils.d("http", response.code() + " " + request.url() + "\n" + response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
