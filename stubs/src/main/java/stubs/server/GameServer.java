// Stand-in for the game's publish and SDK servers, for running and testing this SDK on loopback; not shipped.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * One HTTP server answers both APIs: the publish API ({@code sdk/init}, {@code user/login},
 * {@code user/uprole}, {@code order/create}; JSON or form bodies) and the SDK API (the form posts of
 * {@code ppkk.punk.sdkcore.domain.ServerService}). The {@code sdk/init} answer names this server as
 * {@code sdk_domain}, so both base URLs are the same. Answers are {@code {code,msg,data}}; success is
 * 200. State (accounts, tokens, SMS codes, roles, orders, coupons) lives in memory for the life of the JVM.
 * No payment is taken: every order stays unpaid.
 */
public final class GameServer {

    /** The manifest's qh_main_url names this port; -Dstub.server.port moves both for a second copy. */
    public static final int PORT = Integer.getInteger("stub.server.port", 18080);

    private static final int OK = 200;
    /** Error answer for a bad request (wrong password, wrong code, unknown order...). */
    private static final int ERROR = 1001;
    /** Error answer for an unknown token; the SDK side logs out on it. */
    private static final int TOKEN_ERROR = 1002;

    private static HttpServer server;
    private static String baseUrl;

    private static final Random random = new Random();
    private static int nextMemId = 10000;
    private static int nextOrder = 0;

    private static final Map<String, Account> accountsByName = new HashMap<>();
    private static final Map<String, Account> channelAccounts = new HashMap<>();
    /** user_token, cp_user_token and publish_token → account. */
    private static final Map<String, Account> tokens = new HashMap<>();
    /** publish_token → the SDK token of the same login (answered as user_token of an order). */
    private static final Map<String, String> publishSdkTokens = new HashMap<>();
    /** mobile (or account) the code was sent to → code. */
    private static final Map<String, String> smsCodes = new HashMap<>();
    /** verify_token of a password recovery → usernames it may reset. */
    private static final Map<String, Set<String>> verifyTokens = new HashMap<>();
    /** mem_id|zone or server id|role_id → last reported role fields. */
    private static final Map<String, Map<String, String>> roles = new HashMap<>();
    private static final Map<String, Order> orders = new HashMap<>();
    /** The cashier's payways: payway, name, and its web page, or null where the pay plugin takes it (is_native 1). */
    private static final String[][] payways = {
            {"alipay", "支付宝", "page/alipay"}, {"wxpay", "微信支付", "page/wxpay"}, {"unionpay", "银联支付", null}};
    /** Every new account is given one coupon of this value, for orders of at least COUPON_MIN, valid 30 days. */
    private static final float COUPON_MONEY = 1;
    private static final float COUPON_MIN = 6;
    private static int nextCoupon = 0;

    private static final class Account {
        String memId;
        String username;
        String password;
        String phone;
        /** mg_mem_ids of the account's sub-accounts; holds the main account itself first. */
        final Set<String> subAccounts = new LinkedHashSet<>();
        /** coupon id → end time (seconds); a coupon goes when an order spends it. */
        final Map<String, Long> coupons = new LinkedHashMap<>();
    }

    private static final class Order {
        String id;
        String payToken;
        String memId;
        float amount;
        String productId;
        String productName;
        String status = "1";
        String cpStatus = "1";
    }

    private GameServer() {
    }

    /** Starts the server once per JVM on the loopback address; returns its base URL. */
    public static synchronized String ensureStarted() {
        // A test class in another Robolectric sandbox loads its own copy of this class: the first
        // copy's server, named in a JVM-wide property, serves them all.
        if (server == null && System.getProperty("stub.server.url") != null) {
            baseUrl = System.getProperty("stub.server.url");
        }
        if (server == null && baseUrl == null) {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            final HttpServer s;
            try {
                s = HttpServer.create(new InetSocketAddress(loopback, PORT), 0);
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on port " + PORT, e);
            }
            s.createContext("/", GameServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "game-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts the server.
            Thread starter = new Thread(s::start, "game-server-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            server = s;
            baseUrl = "http://" + loopback.getHostAddress() + ":" + PORT + "/";
            System.setProperty("stub.server.url", baseUrl);
        }
        return baseUrl;
    }

    /** The running server, for tests that answer one path themselves. */
    public static synchronized HttpServer httpServer() {
        return server;
    }

    /** The last SMS code "sent" to this mobile (or account), or null. */
    public static synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("game server on " + ensureStarted());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- transport

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if ("GET".equals(exchange.getRequestMethod())) {
                // Web pages the SDK opens (customer service, pay page): nothing to do on them.
                send(exchange, 200, "text/html; charset=utf-8", "<html><body><p>Stand-in page /" + path
                        + ". No payment is taken here.</p></body></html>");
                return;
            }
            Map<String, String> params = body.trim().startsWith("{") ? parseJson(body) : parseForm(body);
            String answer = answer(path, params);
            if (answer == null) {
                send(exchange, 404, "application/json; charset=utf-8", reply(404, "no such api: " + path, null));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- APIs

    private static synchronized String answer(String path, Map<String, String> p) {
        switch (path) {
            // publish API
            case "sdk/init":
                return pub(OK, "success", obj("switch_status", 0, "switch_channel_id", f(p, "channel_id"),
                        "switch_channel_key", "", "game_status", 0, "sdk_domain", baseUrl));
            case "user/login":
                return publishLogin(p);
            case "user/uprole": {
                Account a = tokens.get(p.get("token"));
                if (a == null) {
                    return pub(TOKEN_ERROR, "token无效", null);
                }
                roles.put(a.memId + "|" + f(p, "zone_id") + "|" + f(p, "role_id"), new HashMap<>(p));
                return pub(OK, "success", null);
            }
            case "order/create":
                return publishOrder(p);

            // SDK API
            case "v9/app/startup": {
                // A token still valid from an earlier run is kept, any other is dropped.
                String token = tokens.containsKey(p.get("token")) ? p.get("token") : "";
                return reply(OK, "success", obj("toggle", 1, "user_token", token, "hb_time", 60,
                        "up_info", obj("up_status", 0, "url", ""), "auto_login", 1, "float_status", 2));
            }
            case "v9/app/event":
            case "v9/app/crash":
                return reply(OK, "success", obj());
            case "v9/user/agreement":
                return reply(OK, "success", obj("post_title", "用户协议",
                        "post_content", "<p>Stand-in user agreement.</p>"));
            case "help/index":
                return reply(OK, "success", obj("customer_url", baseUrl + "page/customer"));
            case "v9/sms/send": {
                String mobile = f(p, "mobile");
                if (mobile.isEmpty()) {
                    return reply(ERROR, "请输入手机号", null);
                }
                smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                return reply(OK, "验证码已发送", null);
            }
            case "v9/user/regone": {
                String name;
                do {
                    name = "pk" + (100000 + random.nextInt(900000));
                } while (accountsByName.containsKey(name));
                return reply(OK, "success", obj("username", name, "password", newSecret(8), "type", 1));
            }
            case "v9/user/reg":
                return register(p, false);
            case "v9/user/regm":
                return register(p, true);
            case "v9/user/login": {
                Account a = accountsByName.get(f(p, "username"));
                if (a == null || a.password == null || !a.password.equals(f(p, "password"))) {
                    return reply(ERROR, "账号或密码错误", null);
                }
                return reply(OK, "登录成功", login(a, false));
            }
            case "v9/user/loginm":
                return phoneLogin(p);
            case "v9/password/send_sms": {
                Account a = accountsByName.get(f(p, "username"));
                if (a == null || a.phone == null) {
                    return reply(ERROR, "账号不存在或未绑定手机", null);
                }
                smsCodes.put(a.phone, String.format("%06d", random.nextInt(1000000)));
                return reply(OK, "验证码已发送", null);
            }
            case "v9/find/pwd/usernames":
                return findPassword(p);
            case "v9/find/pwd/reset": {
                Set<String> names = verifyTokens.get(f(p, "verify_token"));
                Account a = accountsByName.get(f(p, "username"));
                if (names == null || a == null || !names.contains(a.username)) {
                    return reply(ERROR, "验证已失效，请重新获取验证码", null);
                }
                if (f(p, "password").isEmpty()) {
                    return reply(ERROR, "请输入密码", null);
                }
                a.password = f(p, "password");
                verifyTokens.remove(f(p, "verify_token"));
                return reply(OK, "修改密码成功", null);
            }
            case "v9/user/loginoauth":
            case "sdk/oauth/mobile/login":
                // Third-party and carrier logins need that party's server, which the stand-in has not.
                return reply(ERROR, "该登录方式不可用", null);
            default:
                return withAccount(path, p);
        }
    }

    /** SDK paths that need the token of a logged-in account. */
    private static String withAccount(String path, Map<String, String> p) {
        Account a = tokens.get(p.get("token"));
        switch (path) {
            case "v9/user/uprole":
            case "v9/pay/preorder":
            case "v9/order/query":
            case "v9/cpay/info":
            case "v9/cpay/post":
            case "v9/app/heartbeat":
            case "v9/user/logout":
            case "v9/user/detail":
            case "v9/auto/token/login":
            case "sdk/v9/account/list":
            case "sdk/v9/account/add":
            case "sdk/v9/account/change":
                if (a == null) {
                    return reply(TOKEN_ERROR, "登录已失效，请重新登录", null);
                }
                break;
            default:
                return null;
        }
        switch (path) {
            case "v9/user/uprole":
                if (f(p, "role_id").isEmpty()) {
                    return reply(ERROR, "角色信息不完整", null);
                }
                roles.put(a.memId + "|" + f(p, "server_id") + "|" + f(p, "role_id"), new HashMap<>(p));
                return reply(OK, "success", null);
            case "v9/pay/preorder": {
                Order o = newOrder("S", a, num(f(p, "product_price")), f(p, "product_id"), f(p, "product_name"));
                // An empty url sends the SDK to its own pay page (v9/cpay/info).
                return reply(OK, "success", obj("order_id", o.id, "pay_token", o.payToken, "url", ""));
            }
            case "v9/order/query": {
                Order o = orders.get(f(p, "order_id"));
                if (o == null || !o.memId.equals(a.memId)) {
                    return reply(ERROR, "订单不存在", null);
                }
                return reply(OK, "success", obj("status", o.status, "cp_status", o.cpStatus));
            }
            case "v9/cpay/info": {
                Order o = orders.get(f(p, "order_id"));
                if (o == null || !o.payToken.equals(f(p, "pay_token"))) {
                    return reply(ERROR, "订单不存在", null);
                }
                JSONArray payTypes = new JSONArray();
                for (String[] way : payways) {
                    payTypes.put(obj("name", way[1], "mem_rate", 1, "payway", way[0],
                            "url", way[2] == null ? "" : baseUrl + way[2] + "?order_id=" + o.id));
                }
                JSONArray coupons = new JSONArray();
                if (o.amount >= COUPON_MIN) {
                    for (Map.Entry<String, Long> c : a.coupons.entrySet()) {
                        coupons.put(obj("id", c.getKey(), "money", COUPON_MONEY, "title", "满" + (int) COUPON_MIN + "元可用",
                                "app_id", 0, "end_time", c.getValue()));
                    }
                }
                return reply(OK, "success", obj("pay_token", o.payToken, "order_id", o.id,
                        "product_name", o.productName, "product_price", o.amount, "real_amount", o.amount,
                        "gm_cnt", 0, "benefit_type", 0, "pay_type", payTypes, "bind_mobile_url", "",
                        "coupon_list", obj("list", coupons)));
            }
            case "v9/cpay/post": {
                Order o = orders.get(f(p, "order_id"));
                if (o == null || !o.payToken.equals(f(p, "pay_token"))) {
                    return reply(ERROR, "订单不存在", null);
                }
                String[] way = null;
                for (String[] each : payways) {
                    way = each[0].equals(f(p, "payway")) ? each : way;
                }
                if (way == null) {
                    return reply(ERROR, "不支持该支付方式", null);
                }
                float realAmount = o.amount;
                String couponId = f(p, "coupon_id");
                if (!couponId.isEmpty()) {
                    if (o.amount < COUPON_MIN || a.coupons.remove(couponId) == null) {
                        return reply(ERROR, "代金券不可用", null);
                    }
                    realAmount = Math.max(0, o.amount - COUPON_MONEY);
                }
                // No payment is taken: the order stays unpaid.
                return reply(OK, "success", obj("pay_type", way[0], "real_amount", realAmount,
                        "order_id", o.id, "status", Integer.parseInt(o.status),
                        "cp_status", Integer.parseInt(o.cpStatus), "is_native", way[2] == null ? 1 : 0));
            }
            case "v9/app/heartbeat":
                return reply(OK, "success", obj("url", "", "time_left", 0, "bind_url", ""));
            case "v9/user/logout":
                tokens.remove(p.get("token"));
                return reply(OK, "退出成功", obj());
            case "v9/user/detail":
            case "v9/auto/token/login":
                return reply(OK, "success", user(a, p.get("token"), null, false));
            case "sdk/v9/account/list":
                // No getter of the SDK's SelectAccountInfoList is called: its count and list go unanswered.
                return reply(OK, "success", obj());
            case "sdk/v9/account/add": {
                if (f(p, "nickname").isEmpty()) {
                    return reply(ERROR, "请输入小号名称", null);
                }
                a.subAccounts.add(a.memId + "_" + a.subAccounts.size());
                return reply(OK, "添加成功", null);
            }
            default: // sdk/v9/account/change
                if (!a.subAccounts.contains(f(p, "mg_mem_id"))) {
                    return reply(ERROR, "小号不存在", null);
                }
                // The SDK's SwitchAccountInfo has no fields: nothing to answer.
                return reply(OK, "success", obj());
        }
    }

    private static String register(Map<String, String> p, boolean withPhone) {
        String username = f(p, "username");
        String password = f(p, "password");
        if (username.isEmpty() || password.isEmpty()) {
            return reply(ERROR, "请输入账号和密码", null);
        }
        if (accountsByName.containsKey(username)) {
            return reply(ERROR, "账号已存在", null);
        }
        String mobile = f(p, "mobile");
        if (withPhone && (!codeMatches(mobile, f(p, "code")))) {
            return reply(ERROR, "验证码错误", null);
        }
        Account a = newAccount(username, password);
        if (withPhone) {
            a.phone = mobile;
            smsCodes.remove(mobile);
        }
        return reply(OK, "注册成功", login(a, false));
    }

    private static String phoneLogin(Map<String, String> p) {
        String mobile = f(p, "mobile");
        if (mobile.isEmpty() || !codeMatches(mobile, f(p, "code"))) {
            return reply(ERROR, "验证码错误", null);
        }
        smsCodes.remove(mobile);
        Account a = null;
        for (Account each : accountsByName.values()) {
            if (mobile.equals(each.phone)) {
                a = each;
                break;
            }
        }
        boolean created = a == null;
        if (created) {
            a = newAccount(accountsByName.containsKey(mobile) ? "m" + mobile : mobile, newSecret(8));
            a.phone = mobile;
        }
        return reply(OK, "登录成功", put(login(a, created), "password", a.password));
    }

    private static String findPassword(Map<String, String> p) {
        // The account typed on the recovery screen is sent as the mobile: a phone or a username.
        String account = f(p, "mobile");
        Account named = accountsByName.get(account);
        String sentTo = smsCodes.containsKey(account) || named == null || named.phone == null ? account : named.phone;
        if (!codeMatches(sentTo, f(p, "code"))) {
            return reply(ERROR, "验证码错误", null);
        }
        Set<String> names = new HashSet<>();
        for (Account each : accountsByName.values()) {
            if (account.equals(each.username) || account.equals(each.phone)) {
                names.add(each.username);
            }
        }
        if (names.isEmpty()) {
            return reply(ERROR, "账号不存在", null);
        }
        smsCodes.remove(sentTo);
        String verifyToken = newSecret(32);
        verifyTokens.put(verifyToken, names);
        return reply(OK, "success", obj("usernames", new JSONArray(names), "verify_token", verifyToken));
    }

    private static String publishLogin(Map<String, String> p) {
        String accessToken = f(p, "access_token");
        String channelUserId = f(p, "channel_user_id");
        Account a = tokens.get(accessToken);
        String sdkToken;
        if (a != null) {
            // Login through this SDK: access_token is its user_token, channel_user_id its mem_id.
            if (!a.subAccounts.contains(channelUserId)) {
                return pub(TOKEN_ERROR, "token无效", null);
            }
            sdkToken = accessToken;
        } else {
            // Channel login: "<channel token>____<channel app id>". Only the channel's own server could
            // check that token; the stand-in takes any well-formed one.
            int sep = accessToken.indexOf("____");
            if (sep <= 0 || sep + 4 >= accessToken.length() || channelUserId.isEmpty()) {
                return pub(TOKEN_ERROR, "token无效", null);
            }
            String key = f(p, "channel_id") + "|" + channelUserId;
            a = channelAccounts.get(key);
            if (a == null) {
                a = newAccount("ch" + f(p, "channel_id") + "_" + channelUserId, null);
                channelAccounts.put(key, a);
            }
            sdkToken = newToken(a);
        }
        String publishToken = newToken(a);
        publishSdkTokens.put(publishToken, sdkToken);
        return pub(OK, "登录成功", obj("publish_user_id", a.memId, "cp_user_token", sdkToken,
                "publish_token", publishToken));
    }

    private static String publishOrder(Map<String, String> p) {
        String publishToken = p.get("token");
        Account a = tokens.get(publishToken);
        if (a == null) {
            return pub(TOKEN_ERROR, "token无效", null);
        }
        Order o = newOrder("P", a, num(f(p, "amount")), f(p, "product_id"), f(p, "product_name"));
        Map<String, String> role = roles.get(a.memId + "|" + f(p, "zone_id") + "|" + f(p, "role_id"));
        String vip = role == null || f(role, "vip").isEmpty() ? "0" : f(role, "vip");
        JSONObject roleInfo = obj("role_id", f(p, "role_id"), "role_name", f(p, "role_name"),
                "role_level", f(p, "role_level"), "vip", vip, "zone_id", f(p, "zone_id"), "zone_name", f(p, "zone_name"));
        JSONObject orderInfo = obj("order_sn", o.id, "amount", o.amount, "cp_order_sn", f(p, "cp_order_sn"));
        return pub(OK, "success", obj("order_sn", o.id, "amount", o.amount, "product_id", o.productId,
                "product_name", o.productName, "user_token", publishSdkTokens.get(publishToken),
                "order_info", orderInfo.toString(), "role_info", roleInfo));
    }

    // ---------------------------------------------------------------- state helpers

    private static Account newAccount(String username, String password) {
        Account a = new Account();
        a.memId = String.valueOf(++nextMemId);
        a.username = username;
        a.password = password;
        a.subAccounts.add(a.memId);
        a.coupons.put("C" + (++nextCoupon), System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
        accountsByName.put(username, a);
        return a;
    }

    private static JSONObject login(Account a, boolean newlyRegistered) {
        return user(a, newToken(a), newToken(a), newlyRegistered);
    }

    private static JSONObject user(Account a, String userToken, String cpUserToken, boolean newlyRegistered) {
        return obj("mem_id", a.memId, "uid", a.memId, "username", a.username,
                "user_token", userToken, "cp_user_token", cpUserToken == null ? userToken : cpUserToken,
                "is_reg", newlyRegistered ? 1 : 0, "type", 0, "account_url", "", "float_url", "", "url", "");
    }

    private static String newToken(Account a) {
        String token = newSecret(32);
        tokens.put(token, a);
        return token;
    }

    private static String newSecret(int length) {
        return UUID.randomUUID().toString().replace("-", "").substring(0, length);
    }

    private static Order newOrder(String prefix, Account a, float amount, String productId, String productName) {
        Order o = new Order();
        o.id = prefix + System.currentTimeMillis() + "_" + (++nextOrder);
        o.payToken = newSecret(32);
        o.memId = a.memId;
        o.amount = amount;
        o.productId = productId;
        o.productName = productName;
        orders.put(o.id, o);
        return o;
    }

    private static boolean codeMatches(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    /**
     * A field by its name, or by "prefix-name" as the SDK's form beans send it (e.g. mem-username,
     * sms-mobile, order-order_id); "" when absent.
     */
    private static String f(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null) {
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (e.getKey().endsWith("-" + name)) {
                    value = e.getValue();
                    break;
                }
            }
        }
        return value == null ? "" : value.trim();
    }

    private static float num(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    // ---------------------------------------------------------------- JSON and forms

    /** SDK answer: code as a number. */
    private static String reply(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data).toString();
    }

    /**
     * Publish answer: code as the text "200", which both readers take (Gson into an int, and the
     * channel login's "200".equals(code)).
     */
    private static String pub(int code, String msg, Object data) {
        return obj("code", String.valueOf(code), "msg", msg, "data", data).toString();
    }

    /** A JSON object of these keys and values; null is answered as JSON null, a list or map as JSON. */
    private static JSONObject obj(Object... keyValues) {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            put(object, (String) keyValues[i], keyValues[i + 1]);
        }
        return object;
    }

    private static JSONObject put(JSONObject object, String name, Object value) {
        try {
            return object.put(name, JSONObject.wrap(value));
        } catch (JSONException e) { // a number that is NaN or infinite
            throw new IllegalArgumentException(e);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** A JSON object's values as text (nested objects and arrays as their JSON); nulls dropped. */
    private static Map<String, String> parseJson(String body) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(body);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!json.isNull(key)) {
                    map.put(key, json.getString(key));
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return map;
    }
}
