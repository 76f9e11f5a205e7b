// Stand-in for the SDK's sign-in server (not the real service): answers every path the SDK calls
// from the request's input, kept in memory.
// JDK 17 only. Run: java StubServer.java [port]   (default 8080, binds 127.0.0.1)
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One account: tourist, registered, quick-registered or WeChat. */
    private static final class Account {
        String userid, username, password, token, refToken, phone;
    }

    private static final SecureRandom RND = new SecureRandom();
    private static final String ALNUM = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final HttpServer server;

    // All state below is guarded by "this".
    private int nextId = 100001;
    private final Map<String, Account> byId = new HashMap<>();
    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byDevice = new HashMap<>();
    private final Map<String, Account> byWxCode = new HashMap<>();
    private final Map<String, Account> byPhone = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Map<String, String>> events = new ArrayList<>();

    private StubServer(HttpServer server) {
        this.server = server;
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
    }

    // ---- public API ----

    public static StubServer start(int port) throws IOException {
        HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer s = new StubServer(hs);
        hs.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** The last code sent to that phone, or null. */
    public synchronized String lastCode(String phone) { return smsCodes.get(phone); }

    /** Copies of the kept statistics events, in arrival order. */
    public synchronized List<Map<String, String>> events() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : events) out.add(new LinkedHashMap<>(e));
        return out;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("stand-in server listening on " + s.baseUrl());
        // The HttpServer dispatcher thread is not a daemon, so the JVM keeps running.
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            switch (path) {
                case "/api/touristlogin": json(ex, touristLogin(p)); break;
                case "/api/login": json(ex, login(p)); break;
                case "/api/register": json(ex, register(p)); break;
                case "/api/quickreg": json(ex, quickReg()); break;
                case "/api/wxlogin": json(ex, wxLogin(p)); break;
                case "/api/login/wechatLogin": json(ex, wechatLogin(p)); break;
                case "/api/checkphone": json(ex, checkPhone(p)); break;
                case "/api/sendcode": json(ex, sendCode(p)); break;
                case "/api/bindphone": json(ex, bindPhone(p)); break;
                case "/api/statistics": json(ex, statistics(p)); break;
                case "/help/help.action": page(ex, "Help", p); break;
                case "/help/agreement.action": page(ex, "User agreement", p); break;
                case "/account/forgetPassword.action": page(ex, "Forgot password", p); break;
                case "/pay/pay.action": page(ex, "Pay", p); break;
                default: send(ex, 404, "text/plain; charset=utf-8", "not found: " + path);
            }
        } catch (IllegalArgumentException e) { // malformed percent-encoding etc.
            send(ex, 400, "text/plain; charset=utf-8", "bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", "server error: " + e);
        } finally {
            ex.close();
        }
    }

    // ---- handlers (each returns the reply object) ----

    private synchronized Map<String, Object> touristLogin(Map<String, String> p) {
        String deviceId = p.getOrDefault("deviceId", "").trim();
        if (deviceId.isEmpty()) return reply("state", 0, "设备号为空", null);
        Account a = byDevice.get(deviceId);
        boolean first = a == null;
        if (first) {
            String name;
            do { name = "tourist" + digits(6); } while (byName.containsKey(name));
            a = newAccount(name, randomAlnum(8));
            byDevice.put(deviceId, a);
        }
        a.token = hex(16);
        Map<String, Object> d = obj("userid", a.userid, "username", a.username, "token", a.token);
        d.put("hasBindMobile", a.phone != null ? 1 : 0);
        d.put("hasRegistered", first ? "0" : "1");
        return reply("state", 1, "登录成功", d);
    }

    private synchronized Map<String, Object> login(Map<String, String> p) {
        Account a = byName.get(p.getOrDefault("username", ""));
        if (a == null || a.password == null || !a.password.equals(p.getOrDefault("password", "")))
            return reply("state", 0, "用户名或密码错误", null);
        a.token = hex(16);
        return reply("state", 1, "登录成功", obj("userid", a.userid, "username", a.username, "token", a.token));
    }

    private synchronized Map<String, Object> register(Map<String, String> p) {
        String name = p.getOrDefault("username", "").trim(), pwd = p.getOrDefault("password", "");
        if (byName.containsKey(name)) return reply("state", 0, "用户名已存在", null);
        if (name.length() < 6 || pwd.length() < 6) return reply("state", 0, "用户名或密码格式不对", null);
        Account a = newAccount(name, pwd);
        a.token = hex(16);
        return reply("state", 1, "注册成功", obj("userid", a.userid, "username", a.username, "token", a.token));
    }

    private synchronized Map<String, Object> quickReg() {
        String name;
        do { name = "qk" + digits(8); } while (byName.containsKey(name));
        Account a = newAccount(name, randomAlnum(8));
        return reply("state", 1, "注册成功", obj("username", a.username, "password", a.password, "userid", a.userid));
    }

    private synchronized Map<String, Object> wxLogin(Map<String, String> p) {
        String code = p.getOrDefault("code", "").trim();
        if (code.isEmpty()) return reply("state", 0, "code无效", null);
        boolean first = !byWxCode.containsKey(code);
        Account a = wxAccount(code);
        Map<String, Object> d = obj("userid", a.userid, "token", a.token, "refToken", a.refToken, "username", a.username);
        d.put("hasRegistered", first ? "0" : "1");
        return reply("state", 1, "登录成功", d);
    }

    private synchronized Map<String, Object> wechatLogin(Map<String, String> p) {
        String code = p.getOrDefault("code", "").trim();
        if (code.isEmpty()) return reply("code", 0, "code无效", null);
        Account a = wxAccount(code); // wxAppId / wxAppSecret are accepted but not checked
        Map<String, Object> d = obj("accountId", a.userid, "platformId", "wx", "token", a.token, "refreshToken", a.refToken);
        d.put("auth", false);
        d.put("nickName", a.username);
        return reply("code", 1, "登录成功", d);
    }

    private synchronized Map<String, Object> checkPhone(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "").trim();
        if (!phone.matches("\\d{11}")) return reply("state", 2, "手机号格式不对", null);
        return byPhone.containsKey(phone) ? reply("state", 1, "已注册", null) : reply("state", 0, "未注册", null);
    }

    private synchronized Map<String, Object> sendCode(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "").trim();
        if (phone.isEmpty()) return reply("state", 0, "手机号为空", null);
        String code = digits(6);
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return reply("state", 1, "验证码已发送", null);
    }

    private synchronized Map<String, Object> bindPhone(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "").trim(), code = p.getOrDefault("code", "").trim();
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) return reply("state", 0, "验证码错误", null);
        Account a = byId.get(p.getOrDefault("userid", ""));
        if (a == null || a.token == null || !a.token.equals(p.getOrDefault("token", "")))
            return reply("state", 0, "登录已失效", null);
        Account old = byPhone.put(phone, a); // a phone belongs to one account: last bind wins
        if (old != null && old != a) old.phone = null;
        if (a.phone != null && !a.phone.equals(phone)) byPhone.remove(a.phone);
        a.phone = phone;
        return reply("state", 1, "绑定成功", obj("userid", a.userid, "phone", phone));
    }

    private synchronized Map<String, Object> statistics(Map<String, String> p) {
        Map<String, String> e = new LinkedHashMap<>();
        e.put("eventId", p.getOrDefault("eventId", ""));
        e.putAll(p);
        events.add(e);
        return reply("state", 1, "ok", null);
    }

    // ---- state helpers (callers hold the lock) ----

    private Account newAccount(String name, String pwd) {
        Account a = new Account();
        a.userid = String.valueOf(nextId++);
        a.username = name;
        a.password = pwd;
        byId.put(a.userid, a);
        byName.put(name, a);
        return a;
    }

    /** WeChat user for a code (created on first use); issues fresh tokens. */
    private Account wxAccount(String code) {
        Account a = byWxCode.get(code);
        if (a == null) {
            a = new Account();
            a.userid = String.valueOf(nextId++);
            a.username = "wx_" + a.userid;
            byId.put(a.userid, a); // no password: not usable at /api/login
            byWxCode.put(code, a);
        }
        a.token = hex(16);
        a.refToken = hex(16);
        return a;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RND.nextInt(10));
        return sb.toString();
    }

    private static String randomAlnum(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(ALNUM.charAt(RND.nextInt(ALNUM.length())));
        return sb.toString();
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- request parsing ----

    /** Query-string fields, then form-body fields (body wins on a repeated name). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- replies ----

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** {"state"|"code": n, "msg": ..., "data": ...} (data left out when null). */
    private static Map<String, Object> reply(String key, int n, String msg, Map<String, Object> data) {
        Map<String, Object> m = obj(key, n, "msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    private static void json(HttpExchange ex, Map<String, Object> m) throws IOException {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, m);
        send(ex, 200, "application/json; charset=utf-8", sb.toString());
    }

    @SuppressWarnings("unchecked")
    private static void writeJson(StringBuilder sb, Object v) {
        if (v == null) sb.append("null");
        else if (v instanceof Number || v instanceof Boolean) sb.append(v);
        else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                quote(sb, e.getKey());
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else quote(sb, v.toString());
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        sb.append('"');
    }

    /** Small HTML page naming the page and listing the parameters it received. */
    private static void page(HttpExchange ex, String title, Map<String, String> p) throws IOException {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(html(title)).append(" (stand-in)</title></head>\n<body><h1>").append(html(title))
                .append("</h1>\n<ul>\n");
        for (Map.Entry<String, String> e : p.entrySet())
            sb.append("<li>").append(html(e.getKey())).append(" = ").append(html(e.getValue())).append("</li>\n");
        if (p.isEmpty()) sb.append("<li>(no parameters)</li>\n");
        sb.append("</ul></body></html>\n");
        send(ex, 200, "text/html; charset=utf-8", sb.toString());
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }
}
