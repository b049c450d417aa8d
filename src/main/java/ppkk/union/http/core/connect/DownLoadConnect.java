/*
 * Runs one download. It opens the url with the request's method, and on HTTP 200 streams the body
 * into the request's file and reports that file's absolute path. Any other status or exception
 * goes to onFailure.
 */
package ppkk.union.http.core.connect;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;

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
            conn = StringHttpUrlConnect.open(request, request.getMethod());
            int code = conn.getResponseCode();
            // A status other than 200 is reported with that status as the error code, and nothing
            // is written.
            if (code != HttpURLConnection.HTTP_OK) {
                httpListener.onFailure(new Exception("http response code " + code), code);
                return;
            }
            // Needs the request's file to be set; any existing content of that file is
            // overwritten.
            FileOutputStream out = new FileOutputStream(request.getFile());
            StringHttpUrlConnect.copy(conn.getInputStream(), out);
            out.close();
            Response response = new Response();
            response.responseCode = code;
            // The success result is the saved file's path, not the body text.
            response.result = request.getFile().getAbsolutePath();
            httpListener.onSuccess(response);
        } catch (Exception e) {
            // Exceptions, including a failed file write or a null file, report code -1.
            httpListener.onFailure(e, -1);
        } finally {
            // The connection is disconnected whether the download succeeded or failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
