package ppkk.union.http;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ppkk.union.http.core.BigunHttp;
import ppkk.union.http.core.IHttpListener;
import ppkk.union.http.core.Request;
import ppkk.union.http.core.RequestType;
import ppkk.union.http.core.Response;

/**
 * Posts params to a publish-server url and hands back the JSON reply on the main thread.
 */
public class BHttp {

    public interface HttpListener {
        /**
         * @param result    "code": the reply's code as text ("200" on success), "data": the whole
         *                  reply as a JSONObject; empty when there is no JSON reply
         * @param errorCode the HTTP status as text, or "-1" when no reply came
         */
        void onFinish(Map<String, Object> result, String errorCode);
    }

    /**
     * @param isJson true sends the params as a JSON object, false as a form body
     */
    public static void post(String url, HashMap<String, String> params, boolean isJson, final HttpListener listener) {
        Request request = new Request(url, params, isJson ? RequestType.JSON : RequestType.String);
        BigunHttp.post(request, new IHttpListener() {
            @Override
            public void onSuccess(Response response) {
                Map<String, Object> result = new HashMap<>();
                // When the reply is not JSON, result stays empty. The listener is still called,
                // with the HTTP status.
                try {
                    JSONObject body = new JSONObject(response.result);
                    // optString gives "" when code is missing, so the "code" key is present
                    // whenever the reply parsed.
                    result.put("code", body.optString("code"));
                    result.put("data", body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both paths call the listener exactly once, so listener must not be null.
                listener.onFinish(result, response.responseCode + "");
            }

            @Override
            public void onFailure(Exception e, int errCode) {
                e.printStackTrace();
                listener.onFinish(new HashMap<String, Object>(), errCode + "");
            }
        });
    }
}
