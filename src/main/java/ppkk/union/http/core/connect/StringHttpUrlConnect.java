/*
 * Runs one text request and holds the helpers the other connects share. open sets the url, method
 * and timeouts, finish maps the status to onSuccess or onFailure, and copy and readString move
 * stream bytes. For any method but GET the params are written as the body, as JSON or as a
 * url-encoded form. Exceptions report -1, and an opened connection is disconnected at the end.
 */
package ppkk.union.http.core.connect;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import ppkk.union.http.core.IHttpListener;
import ppkk.union.http.core.Request;
import ppkk.union.http.core.RequestType;
import ppkk.union.http.core.Response;

/**
 * Sends the params as a form body (RequestType.String) or as a JSON object (RequestType.JSON) and
 * hands back the body text. A GET carries them in the url already.
 */
public class StringHttpUrlConnect implements IHttpUrlConnect {
    /**
     * Milliseconds, used for both the connect timeout and the read timeout, i.e. 15 seconds each.
     */
    static final int TIMEOUT = 15000;
    private Request request;
    private IHttpListener httpListener;

    public StringHttpUrlConnect(Request request, IHttpListener httpListener) {
        this.request = request;
        this.httpListener = httpListener;
    }

    @Override
    public void connect() {
        HttpURLConnection conn = null;
        try {
            conn = open(request, request.getMethod());
            // A GET writes no body; its params are not added to the url here.
            if (!"GET".equals(request.getMethod())) {
                String body;
                if (request.getRequestType() == RequestType.JSON) {
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // Builds a JSON object from the map, e.g. {uid=7} gives {"uid":"7"} with every
                    // value as a string.
                    body = new JSONObject(request.getParams()).toString();
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    body = request.getRequestBodyString();
                }
                // Output must be enabled before getOutputStream is called.
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
            // finish sends the request if needed and waits for the status.
            finish(conn, httpListener);
        } catch (Exception e) {
            httpListener.onFailure(e, -1);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * HTTP 200 gives onSuccess with the body text; any other status gives onFailure with that
     * status.
     */
    static void finish(HttpURLConnection conn, IHttpListener httpListener) throws Exception {
        // getResponseCode sends the request if it has not gone yet, then blocks for the status
        // line, up to the read timeout.
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            httpListener.onFailure(new Exception("http response code " + code), code);
            return;
        }
        Response response = new Response();
        response.responseCode = code;
        // Only a 200 body is read; other 2xx codes such as 201 go to onFailure.
        response.result = readString(conn.getInputStream());
        httpListener.onSuccess(response);
    }

    /** Opens the request's url with the timeouts every connection here uses. */
    static HttpURLConnection open(Request request, String method) throws Exception {
        // Each call opens a fresh connection; the caller must disconnect it.
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestMethod(method);
        return conn;
    }

    /** Copies the stream to the end and closes it. */
    static void copy(InputStream in, OutputStream out) throws Exception {
        // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Closes only the input stream; the caller closes the output or keeps writing to it.
        in.close();
    }

    static String readString(InputStream is) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(is, out);
        // Decodes the whole body as UTF-8, whatever charset the server declares.
        return out.toString("UTF-8");
    }
}
