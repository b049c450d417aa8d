/*
 * Tests the core's NetworkApi login call against a Recorder mounted on the GameServer's login
 * path. setUp boots the device, points the core at the server, mounts the Recorder and opens the
 * core's test screen; tearDown removes the path again. The login helper enqueues a login with a
 * fixed member, records every callback as a string in calls, and waits until the expected number
 * of answers has arrived. The tests check the posted form and its MD5 sign, and which callback
 * each kind of server answer reaches, and how often.
 */
package ppkk.punk.sdkcore.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import ppkk.punk.game.sdk.db.LoginControl;
import ppkk.punk.sdkcore.domain.pojo.Mem;
import ppkk.punk.sdkcore.domain.pojo.User;
import ppkk.punk.sdkcore.test.MainActivity;
import stubs.launcher.Device;
import stubs.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkApiTest {

    /** Answers a path of the server stand-in in its place with the set answer; keeps the last body. */
    public static final class Recorder implements HttpHandler {
        /**
         * These are written on the HTTP server's thread and read on the test thread, so they are
         * volatile.
         */
        public volatile String body;
        public volatile int status = 200;
        public volatile String answer = "{}";

        @Override
        public void handle(HttpExchange ex) throws IOException {
            // The \A delimiter makes next() return the whole body as one token.
            body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            byte[] out = answer.getBytes("UTF-8");
            // The length sent is the byte count of the UTF-8 answer, not its character count.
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
                // The split is at the first "=" only, so values that contain "=" stay whole; each
                // pair must hold an "=", and both sides are URL-decoded, so an encoded password
                // such as "p w&1" comes back as it was.
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            return map;
        }
    }

    private static final String LOGIN = "/v9/user/login";
    private HttpServer server;
    /** Answers v9/user/login in place of the server stand-in, which the core's client points at. */
    private final Recorder login = new Recorder();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Device.boot();
        Device.pointCoreAtServer();
        server = GameServer.httpServer();
        // HttpServer refuses a second context for the same path, which is why tearDown removes
        // this one.
        server.createContext(LOGIN, login);
        // the core's own test screen starts the core with its host class
        Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the core's start-up finish before any test logs in.
        Device.settle(2);
    }

    @After
    public void tearDown() {
        server.removeContext(LOGIN);
    }

    private void login(final boolean failInOnSuccess) throws Exception {
        login(failInOnSuccess, 1);
    }

    /** Logs in and waits till the callback has heard `answers` answers (0: a fixed 4 s). */
    private void login(final boolean failInOnSuccess, int answers) throws Exception {
        // Cleared so calls holds only the answers to this login.
        calls.clear();
        // The password holds a space and "&" to prove the form is encoded and decoded correctly.
        NetworkApi.getInstance().login(new Mem("u1", "p w&1")).enqueue(new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User data, String msg) {
                calls.add("success " + data.user_token + " " + msg);
                if (failInOnSuccess) {
                    throw new IllegalStateException();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                calls.add("error " + code + " " + msg);
            }
        });
        // With answers 0 no callback is expected, so a fixed settle(4) waits; otherwise a short
        // settle comes first and the loop adds up to 40 rounds until enough callbacks have come
        // in.
        Device.settle(answers == 0 ? 4 : 0.5);
        for (int i = 0; i < 40 && calls.size() < answers; i++) {
            Device.settle(0.5);
        }
    }

    @Test
    public void loginPostsItsFieldsSignedWithTheClientKey() throws Exception {
        login.answer = "{\"code\":200,\"msg\":\"登录成功\",\"data\":{\"mem_id\":\"9\",\"user_token\":\"ut\"}}";
        login(false);
        assertEquals("[success ut 登录成功]", calls.toString());

        // A TreeMap sorts the fields by key, in the order the sign uses.
        Map<String, String> form = new TreeMap<>(login.form());
        assertEquals("u1", form.get("mem-username"));
        assertEquals("p w&1", form.get("mem-password"));
        assertEquals("1001", form.get("app_id"));
        assertEquals("1", form.get("client_id"));
        assertEquals("json", form.get("format"));
        String sign = form.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // Each sorted field is written as key=value followed by "&", and the client key goes
            // straight after the last "&", for example
            // "app_id=1001&client_id=1&...&test_client_key".
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        byte[] d = MessageDigest.getInstance("MD5").digest(text.append("test_client_key").toString().getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, d)), sign);
    }

    @Test
    public void serverAnswersReachTheRightCallbackOnce() throws Exception {
        login.answer = "{\"code\":1001,\"msg\":\"账号或密码错误\",\"data\":null}";
        login(false);
        assertEquals("[error 1001 账号或密码错误]", calls.toString());

        login.answer = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"user_token\":\"ut\"}}";
        // An exception thrown inside onSuccess reaches onError as a parse error, so two answers
        // are awaited.
        login(true, 2);
        assertEquals("[success ut ok, error -1 格式解析出错，请稍后重试]", calls.toString());

        // A 500 status gives the same parse error as a bad body.
        login.status = 500;
        login(false);
        assertEquals("[error -1 格式解析出错，请稍后重试]", calls.toString());

        // token no longer valid: the core logs the user out, the caller hears nothing
        login.status = 200;
        login.answer = "{\"code\":1002,\"msg\":\"登录已失效\",\"data\":null}";
        // A saved token gives the expired-login answer a login to end.
        LoginControl.saveUserToken("tok");
        // No callback is expected, so the helper waits a fixed time instead of counting answers.
        login(false, 0);
        assertFalse(LoginControl.isLogin());
        assertTrue(calls.isEmpty());
    }
}
