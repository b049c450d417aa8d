package ppkk.union.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import stubs.launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class BHttpTest {

    /** A server on loopback (or a path of one) that keeps the last request and gives the set answer. */
    public static final class Recorder implements HttpHandler {
        public volatile String path;
        public volatile String body;
        public volatile int status = 200;
        public volatile String answer = "{}";
        private HttpServer server;

        public static Recorder start() throws IOException {
            Recorder r = new Recorder();
            r.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            r.server.createContext("/", r);
            r.server.start();
            return r;
        }

        public String url() {
            return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        }

        public void stop() {
            server.stop(0);
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream is = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) {
                in.write(buf, 0, n);
            }
            body = in.toString("UTF-8");
            path = ex.getRequestURI().getPath();
            byte[] out = answer.getBytes("UTF-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }

        /** The last form body, decoded. */
        public Map<String, String> form() throws IOException {
            Map<String, String> map = new HashMap<>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            return map;
        }
    }

    private Map<String, Object> result;
    private String errorCode;

    private void post(String url, boolean isJson) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", "a b&c");
        result = null;
        BHttp.post(url, params, isJson, new BHttp.HttpListener() {
            @Override
            public void onFinish(Map<String, Object> r, String code) {
                result = r;
                errorCode = code;
            }
        });
        for (int i = 0; i < 40 && result == null; i++) {
            Device.settle(0.5);
        }
    }

    @Test
    public void postHandsBackTheReplyOrTheHttpError() throws Exception {
        Device.boot();
        Recorder server = Recorder.start();
        try {
            server.answer = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"7\"}}";
            post(server.url() + "user/login", false);
            assertEquals("/user/login", server.path);
            assertEquals("a b&c", server.form().get("name"));
            assertEquals("200", errorCode);
            assertEquals("200", result.get("code"));
            assertEquals("7", ((JSONObject) result.get("data")).getJSONObject("data").getString("id"));

            post(server.url() + "user/login", true);
            assertEquals("a b&c", new JSONObject(server.body).getString("name"));
            assertEquals("200", result.get("code"));

            server.status = 503;
            post(server.url() + "user/login", false);
            assertEquals("503", errorCode);
            assertTrue(result.isEmpty());
        } finally {
            server.stop();
        }
    }
}
