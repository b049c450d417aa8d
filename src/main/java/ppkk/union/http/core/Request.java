package ppkk.union.http.core;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request: url, method, params and how they are sent. For FileUpload the file is sent,
 * for Download the body is saved to it.
 */
public class Request {
    private String url;
    private String method = "POST";
    /**
     * Never null, since a null argument keeps this empty map. A map passed in is kept as given,
     * not copied.
     */
    private Map<String, String> params = new HashMap<>();
    private RequestType requestType = RequestType.String;
    private File file;

    public Request(String url, Map<String, String> params, RequestType requestType) {
        this.url = url;
        if (params != null) {
            this.params = params;
        }
        this.requestType = requestType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * The params as "k1=v1&k2=v2", URL-encoded in UTF-8; the query string of a GET and the body of
     * a form POST.
     */
    public String getRequestBodyString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                // A null value is sent as empty: {a=null} gives "a=". Pair order follows the map,
                // which a HashMap does not fix.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
