package ppkk.hnxd.pksuper.protocol;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import ppkk.hnxd.pksuper.protocol.utils.IoUtils;
import ppkk.hnxd.pksuper.protocol.utils.PKLog;

/**
 * Blocking HttpURLConnection client that follows redirects in its own loop. On Android, call it
 * off the main thread.
 */
public final class PKGameHttpRequester {
    /**
     * Uri.encode leaves these characters unescaped, so a full URL keeps its scheme, query and
     * separators. Keeping '%' stops existing escapes from being encoded again.
     */
    protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000; // milliseconds
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000; // milliseconds

    private static final String TAG = PKGameHttpRequester.class.getSimpleName();
    private static final int MAX_REDIRECT_COUNT = 5;


    protected final int connectTimeout;
    protected final int readTimeout;


    /**
     * Defaults are 5 s to connect and 20 s to read.
     */
    public PKGameHttpRequester() {
        this(DEFAULT_HTTP_CONNECT_TIMEOUT, DEFAULT_HTTP_READ_TIMEOUT);
    }

    /**
     * @param connectTimeout Connection timeout in milliseconds
     * @param readTimeout    Read timeout in milliseconds
     */
    public PKGameHttpRequester(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * Retrieves the {@linkplain InputStream response stream} for a URL. Request method (GET or POST)
     * and redirect is supported by this method.
     *
     * @param url      Request URL
     * @param httpMethod
     * @return {@link InputStream} of the response
     * @throws IOException
     */
    public InputStream getInputStream(String url, PKGameHttpMethod httpMethod,  PKGameHttpSignGenerator requestParams) throws IOException {
        HttpURLConnection conn = createConnection(url, httpMethod, requestParams);

        int redirectCount = 0;
        // Follows at most 5 3xx replies, sending the same method and parameters again to the
        // Location URL. A further 3xx falls through and fails the 200 check below.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            String redirectUrl = conn.getHeaderField("Location");
            conn = createConnection(redirectUrl, httpMethod, requestParams);
            redirectCount++;
        }

        InputStream responseStream;
        try {
            responseStream = conn.getInputStream();
        } catch (IOException e) {
            // Read all data to allow reuse connection
            IoUtils.readAndCloseStream(conn.getErrorStream());
            throw e;
        }

        // Only exactly 200 passes. Other 2xx codes, such as 204, count as failures and close the
        // stream.
        if (!shouldBeProcessed(conn)) {
            IoUtils.closeSilently(responseStream);
            throw new IOException("WanSDK request failed with response code " + conn.getResponseCode());
        }

        return responseStream;

    }

    /**
     * Create {@linkplain HttpURLConnection HTTP connection} for incoming URL
     *
     * @param url        URL to connect to
     * @param httpMethod
     * @return {@linkplain HttpURLConnection Connection} for incoming URL. Connection isn't established so it still configurable.
     * @throws IOException if some I/O error occurs during network request or if no InputStream can be created for the URL.
     */
    protected HttpURLConnection createConnection(String url, PKGameHttpMethod httpMethod, PKGameHttpSignGenerator params) throws IOException {
        // The whole URL is encoded, so characters outside ALLOWED_URI_CHARS become percent
        // escapes; a space becomes %20.
        String encodedUrl = Uri.encode(url, ALLOWED_URI_CHARS);
        Log.d(TAG, "Http request url: " + encodedUrl);
        HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);

        conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
        conn.setUseCaches(false);
        createRequestMethod(conn, httpMethod, params);
        return conn;
    }

    /**
     * Request method support
     *
     * @param conn
     * @param httpMethod HTTP Request Type
     * @param params
     */
    protected void createRequestMethod(HttpURLConnection conn, PKGameHttpMethod httpMethod, PKGameHttpSignGenerator params) {

        if (PKGameHttpMethod.POST == httpMethod) {
            post(conn, params);
        } else if (PKGameHttpMethod.GET == httpMethod) {
            get(conn);
        } else {
            PKLog.w(TAG, "This HTTP QLGameHttpMethod doesn't support");
        }
    }

    /**
     * POST
     *
     * @param conn
     * @param requestParams
     */
    protected void post(HttpURLConnection conn, PKGameHttpSignGenerator requestParams) {
        OutputStream outputStream = null;
        try {
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod(PKGameHttpMethod.POST.name());

            // Write request body
            String reqStr = requestParams.toString();
            PKLog.i(TAG, "http post data: " + reqStr);
            // An empty body skips getOutputStream, so nothing is written.
            if (!TextUtils.isEmpty(reqStr)) {
                outputStream = conn.getOutputStream();
                outputStream.write(reqStr.getBytes("UTF-8"));
                outputStream.flush();
            }

        } catch (ProtocolException e) {
            PKLog.e(TAG, "Invalid HTTP method: " + PKGameHttpMethod.POST.name());
        } catch (UnsupportedEncodingException e) {
            PKLog.e(TAG, "Unsupported Encoding Exception");
        } catch (IOException e) {
            PKLog.e(TAG, "protocol doesn't support output");
        } finally {
            IoUtils.closeSilently(outputStream);
        }
    }

    /**
     * GET
     *
     * @param conn
     */
    protected void get(HttpURLConnection conn) {
        try {
            conn.setDoInput(true);
            conn.setRequestMethod(PKGameHttpMethod.GET.name());
        } catch (ProtocolException e) {
            PKLog.e(TAG, "Invalid HTTP method: " + PKGameHttpMethod.GET.name());
        }
    }

    protected boolean shouldBeProcessed(HttpURLConnection conn) throws IOException {
        return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
    }

}
