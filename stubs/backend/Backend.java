package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers (REST API, image hosts, web pages, update service), which can't be
 * had: one small HTTP server on 127.0.0.1 with in-memory state. Every answer is computed from that
 * state and the request and wrapped as {"detail": ...}: 200 with the payload, 400 with the message
 * of a refused request, 401 when a call that needs a user has no known "x-token" header.
 * Each area's endpoints are registered by a class of its own beside this one.
 */
public class Backend {

    private static Backend instance;

    final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    final Random random = new Random(7);
    private int nextId = 1000;

    public final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<String> failing = new ArrayList<>();
    final UpdateApi updates;
    final Market market;

    /** Starts the stand-in once per process and points the app's server settings at it. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            String base = instance.url();
            System.setProperty("BASE_IP", base);
            System.setProperty("BASE_IMAGE_IP", base + "/attach");
            System.setProperty("BASE_IMAGE_IPS", base);
            System.setProperty("BASE_IP_register", base);
            System.setProperty("imgUrltwo", base + "/image/");
            System.setProperty("UpdateKey.BASE_URL", base);
        }
        return instance;
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        AccountApi.register(this);
        updates = UpdateApi.register(this);
        market = Market.register(this);
        HomeApi.register(this);
        TreasureApi.register(this);
        C2cApi.register(this);
        CoinApi.register(this);
        WalletApi.register(this);
        MineApi.register(this);
        Seed.load(this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What an endpoint does with a request: returns the payload of a 200 reply. */
    interface Handler {
        Object handle(Req req) throws Refused;
    }

    /** A refused request: answered 400 with the message as detail. */
    static class Refused extends Exception {
        final int code;

        Refused(String message) {
            this(400, message);
        }

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A plain-text, HTML or binary answer that is not wrapped as {"detail"}. */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** One registered user. */
    public static class User {
        public String id;
        public String mobile;
        public String password;
        public String trade_password;
        public String full_name = "";
        public String nickname = "";
        public String card_no = "";
        public String panda_verified = "0";
        public String fail_reason = "";
        public String invite_code;
        public String parent_user_id = "";
        public String created_at;
        public String wechat = "";
        public String wechat_id = "";
        public String alipay = "";
        public String alipay_id = "";
        public String bank_card = "";
        public String bank_name = "";
        public String bank_branch = "";

        /** Refuses a request without this user's trade password. */
        void checkTradePassword(String password) throws Refused {
            if (trade_password == null) {
                throw new Refused("请先设置交易密码");
            }
            if (!trade_password.equals(password)) {
                throw new Refused("交易密码错误");
            }
        }
    }

    /** One request: method, the path after the endpoint, form and query fields, uploaded files. */
    class Req {
        final String method;
        final List<String> args = new ArrayList<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final String token;

        Req(String method, String token) {
            this.method = method;
            this.token = token;
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** A field that must be filled in, else the request is refused with the message. */
        String need(String name, String message) throws Refused {
            String v = param(name).trim();
            if (v.isEmpty()) {
                throw new Refused(message);
            }
            return v;
        }

        String arg(int i) {
            return i < args.size() ? args.get(i) : "";
        }

        /** The logged-in user, else a 401 reply. */
        User user() throws Refused {
            User u = token == null ? null : tokens.get(token);
            if (u == null) {
                throw new Refused(401, "请先登录");
            }
            return u;
        }
    }

    /** Adds an endpoint; a request path matches the longest endpoint that it starts with. */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The time of day as the app's lists show it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Issues a 6-digit SMS code for the phone and logs it, as an SMS service would send it. */
    synchronized String issueSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last SMS code sent to the phone, as the user reads it on the phone. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized void checkSms(String phone, String code) throws Refused {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Refused("验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** Publishes a release of the app on the update service; the apk is the given bytes. */
    public synchronized void publishRelease(String appId, String token, int version, String versionShort, byte[] apk) {
        updates.publish(appId, token, version, versionShort, "版本 " + versionShort, apk);
    }

    /** Gives a user an available balance of a currency, as a deposit would. */
    public synchronized void deposit(String mobile, String unit, double amount) {
        try {
            market.credit(users.get(mobile), market.byUnit(unit).id, amount);
        } catch (Refused e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /** A user's available and frozen balance of a currency. */
    public synchronized double[] balance(String mobile, String unit) {
        try {
            Market.Balance b = market.balance(users.get(mobile), market.byUnit(unit).id);
            return new double[]{b.available, b.frozen};
        } catch (Refused e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /** Registers a user directly, as the sign-up screen would. */
    public synchronized User addUser(String mobile, String password, String parentId) {
        User u = new User();
        u.id = newId();
        u.mobile = mobile;
        u.password = password;
        // Invite codes have four characters: the invite dialog looks the inviter up at the fourth.
        do {
            u.invite_code = Integer.toString(46656 + random.nextInt(1679616 - 46656), 36).toUpperCase();
        } while (inviter(u.invite_code) != null);
        u.parent_user_id = parentId == null ? "" : parentId;
        u.created_at = "2026-12-01 10:00:00";
        users.put(mobile, u);
        return u;
    }

    /** The user whose invite code this is, or null. */
    User inviter(String code) {
        for (User u : users.values()) {
            if (code.equals(u.invite_code)) {
                return u;
            }
        }
        return null;
    }

    /** Logs a user in and returns the token, as the login screen would. */
    public synchronized String login(String mobile) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, users.get(mobile));
        return token;
    }

    /** Answers the next request to the path with 500, as a server that fails once. */
    public synchronized void failNext(String path) {
        failing.add(path);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object payload;
        try {
            Req req = read(ex);
            if (failing.remove(ex.getRequestURI().getPath())) {
                throw new Refused(500, "server fault");
            }
            Handler h = find(ex.getRequestURI().getPath(), req);
            if (h == null) {
                throw new Refused(404, "not found");
            }
            payload = h.handle(req);
        } catch (Refused r) {
            code = r.code;
            payload = r.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            payload = String.valueOf(e);
        }
        byte[] body;
        String type;
        if (payload instanceof Raw) {
            body = ((Raw) payload).body;
            type = ((Raw) payload).type;
        } else {
            Map<String, Object> envelope = new HashMap<>();
            envelope.put("detail", payload);
            body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Handler find(String path, Req req) {
        String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        while (!p.isEmpty()) {
            Handler h = routes.get(p);
            if (h != null) {
                String rest = path.substring(p.length());
                for (String s : rest.split("/")) {
                    if (!s.isEmpty()) {
                        req.args.add(decode(s));
                    }
                }
                return h;
            }
            p = p.substring(0, p.lastIndexOf('/'));
        }
        return null;
    }

    private Req read(HttpExchange ex) throws IOException {
        Req req = new Req(ex.getRequestMethod(), ex.getRequestHeaders().getFirst("x-token"));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, req.params);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void form(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Splits a multipart body into fields and files. */
    private static void multipart(byte[] body, String boundary, Req req) {
        byte[] mark = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, mark, 0);
        while (pos >= 0) {
            int start = pos + mark.length + 2;
            int next = indexOf(body, mark, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            if (head.contains("filename=")) {
                req.files.put(name + "#" + req.files.size(), data);
            } else {
                req.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"") ;
        }
        int from = head.indexOf('"', i) + 1;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
