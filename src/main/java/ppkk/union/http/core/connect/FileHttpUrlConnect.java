/*
 * Runs one multipart upload. It writes each param as a text part, then the request's file as the
 * part named "file", then the closing boundary. StringHttpUrlConnect.finish turns the status into
 * onSuccess or onFailure.
 */
package ppkk.union.http.core.connect;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import ppkk.union.http.core.IHttpListener;
import ppkk.union.http.core.Request;

/**
 * Uploads the request's file as multipart/form-data (part "file"), with the params as form
 * fields, and hands back the body text.
 */
public class FileHttpUrlConnect implements IHttpUrlConnect {
    /**
     * Each part opens with "--" plus this string, and the body ends with the same line followed by
     * "--".
     */
    private static final String BOUNDARY = "----BigunHttpBoundary";
    private Request request;
    private IHttpListener httpListener;

    public FileHttpUrlConnect(Request request, IHttpListener httpListener) {
        this.request = request;
        this.httpListener = httpListener;
    }

    @Override
    public void connect() {
        HttpURLConnection conn = null;
        try {
            // Always POST, whatever method the request holds.
            conn = StringHttpUrlConnect.open(request, "POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
                // Example: param uid=7 becomes the boundary line, a Content-Disposition line
                // naming uid, a blank line, then 7 and CRLF.
                out.write(("--" + BOUNDARY + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                        + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + request.getFile().getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            // copy closes the file stream but not out, so the closing boundary can still be
            // written after it.
            StringHttpUrlConnect.copy(new FileInputStream(request.getFile()), out);
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            // The status is read only after the whole body has been written and the stream closed.
            StringHttpUrlConnect.finish(conn, httpListener);
        } catch (Exception e) {
            // Exceptions, including a null file or a failed write, report code -1.
            httpListener.onFailure(e, -1);
        } finally {
            // The connection is disconnected whether the upload succeeded or failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
