/*
 * OkHttp interceptor that rebuilds each request's form body with an added sign field, then sends
 * the rebuilt request. The sign is the lowercase MD5 of the key-sorted fields followed by the
 * client key.
 */
package ppkk.punk.sdkcore.util;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import ppkk.vender.okhttp3.FormBody;
import ppkk.vender.okhttp3.Interceptor;
import ppkk.vender.okhttp3.Request;
import ppkk.vender.okhttp3.Response;
import ppkk.vender.utilcode.util.EncryptUtils;

/**
 * 请求签名：表单参数按 key 排序拼成 k1=v1&k2=v2&...，末尾接 client key，取 MD5（小写）作为 sign 参数加入表单
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Needs a form body: any other body type fails this cast, and a null body fails at
        // body.size().
        FormBody body = (FormBody) request.body();
        // The TreeMap orders fields by key for the sign text, while the builder keeps their
        // original order. A repeated name keeps only its last value in the sign text.
        Map<String, String> params = new TreeMap<>();
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < body.size(); i++) {
            params.put(body.name(i), body.value(i));
            builder.add(body.name(i), body.value(i));
        }
        StringBuilder signText = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Example: fields b=2 and a=1 give "a=1&b=2&", and the client key follows straight
            // after the trailing &.
            signText.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        signText.append(PhoneInfoMap.getInstance().getClientKey());
        builder.add("sign", EncryptUtils.encryptMD5ToString(signText.toString()).toLowerCase());
        return chain.proceed(request.newBuilder().post(builder.build()).build());
    }
}
