/*
 * Base class for request parameters: a subclass adds fields, and Gson turns them into both the
 * JSON body and a sorted key=value string. generateSignString() joins method, encoded api, encoded
 * params, client key and channel key with &, MD5-hashes the result and stores it in the serialized
 * sign field. It must run before toJsonObject() for the body to carry the signature. Since sign is
 * itself a field, a second call signs a string that contains the first signature.
 */
package ppkk.hnxd.pksuper.protocol;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import ppkk.hnxd.pksuper.protocol.secret.MD5;
import ppkk.hnxd.pksuper.protocol.utils.PKLog;
import ppkk.hnxd.pksuper.protocol.utils.PkGameManager;
import ppkk.vender.gson.Gson;
import ppkk.vender.gson.annotations.SerializedName;

public class PKGameHttpSignGenerator implements IPKGameHttpSignGenerator {
    @SerializedName(value="sign")
    private String sign;


    @Override
    public String generateSignString(String requestMethod,String api) {

        // Raw values with the trailing & stripped: fields a="1", b="x y" give "a=1&b=x y", which
        // urlEnCode turns into "a%3D1%26b%3Dx%20y".
        String  originalString = buildString(false);
        PKLog.d("originalString：", "sb : " + originalString);
        if(originalString.endsWith("&")){
            originalString = originalString.substring(0, originalString.length()-1);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(requestMethod)
                .append("&")
                .append(urlEnCode(api))
                .append("&")
                .append(urlEnCode(originalString))
                .append("&")
                .append(PkGameManager.getInstance().getHsClientKey())
                .append("&")
                .append(PkGameManager.getInstance().getConfiguration().getHsChannelKey());


        PKLog.d(PKGameHttpSignGenerator.class.getSimpleName(), "sb : " + sb.toString());
        sign = MD5.md5(sb.toString());
        return sign;
    }

    public String urlEnCode(String data) {
        try {
            // URLEncoder turns spaces into + and leaves * as is; the swaps give percent-encoding,
            // e.g. "a b*" becomes "a%20b%2A", and a literal + was already %2B.
            return URLEncoder.encode(data,"utf-8").replace("+", "%20").replace("*", "%2A");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String toJsonObject() {
        return new Gson().toJson(this);
    }


    @Override
    public String toString() {
        // URL-encoded form, which PKGameHttpRequester.post() writes as its request body.
        return buildString(true);
    }

    /**
     * Round-trips through Gson and JSONObject so keys are the serialized names, sorted in String
     * order (uppercase first), with empty values skipped and the rest trimmed; on JSONException it
     * returns what was built so far.
     */
    private String buildString(Boolean urlEncode){
        StringBuilder builder = new StringBuilder();
        try {
            ArrayList<String> listKeys = new ArrayList<>();


            Gson gson = new Gson();
            String json = gson.toJson(this);

            PKLog.d(PKGameHttpSignGenerator.class.getSimpleName(), "generateSignString ===> json : " + json);

            JSONObject jsonObject = new JSONObject(json);
            Iterator it = jsonObject.keys();
            while (it.hasNext()){
                String key = String.valueOf(it.next());
                listKeys.add(key);
            }
            Collections.sort(listKeys);

            for (String key : listKeys) {
                Object obj = jsonObject.opt(key);
                if(obj == null || TextUtils.isEmpty(obj.toString())){
                    continue;
                }
                String value = String.valueOf(obj).trim();
                if(urlEncode){
                    value = urlEnCode(value);
                }
                builder.append(key).append("=").append(value).append("&");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  builder.toString();
    }
}
