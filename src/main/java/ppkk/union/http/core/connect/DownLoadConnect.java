package ppkk.union.http.core.connect;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ppkk.union.http.core.IHttpListener;
import ppkk.union.http.core.Request;
import ppkk.union.http.core.Response;

/**
 * Saves the body of the url into the request's file; the result is that file's path.
 */
public class DownLoadConnect implements IHttpUrlConnect {
    private Request request;
    private IHttpListener httpListener;

    public DownLoadConnect(Request request, IHttpListener httpListener) {
        this.request = request;
        this.httpListener = httpListener;
    }

    @Override
    public void connect() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(StringHttpUrlConnect.TIMEOUT);
            conn.setReadTimeout(StringHttpUrlConnect.TIMEOUT);
            conn.setRequestMethod(request.getMethod());
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                httpListener.onFailure(new Exception("http response code " + code), code);
                return;
            }
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(request.getFile());
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            Response response = new Response();
            response.responseCode = code;
            response.result = request.getFile().getAbsolutePath();
            httpListener.onSuccess(response);
        } catch (Exception e) {
            httpListener.onFailure(e, -1);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
