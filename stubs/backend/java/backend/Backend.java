/*
 * Stand-in for the app's backend server (not the real one, which can't be had): a small HTTP
 * server on 127.0.0.1 that answers the API the app calls, in the app's JSON envelope
 * {"code":200,"msg":"…","data":{…},"expires":<server time, s>}, keeping its data in memory,
 * seeded from data.json. Each *Api class registers the endpoints of one part of the app.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** One endpoint: returns the reply's data, or throws ApiError for a reply with another code. */
    public interface Endpoint {
        Object handle(Call call) throws ApiError;
    }

    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A request: its parameters (query, url-encoded or multipart form fields), files and caller. */
    public class Call {
        public final Map<String, String> params;
        /** the multipart file parts: part name to content */
        public final Map<String, byte[]> files = new HashMap<>();
        /** the address asked for, its query included */
        public String uri;

        Call(Map<String, String> params) {
            this.params = params;
        }

        /** a parameter the endpoint needs: 431 when it is missing or empty */
        public String param(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(431, "参数不能为空: " + name);
            }
            return value;
        }

        public int intParam(String name) throws ApiError {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                throw new ApiError(432, "参数不匹配: " + name);
            }
        }

        /** the session of the token this request carries: 417 without one, 414 for an unknown one */
        public Session session() throws ApiError {
            String token = params.get("token");
            if (token == null || token.isEmpty()) {
                throw new ApiError(417, "缺少认证参数:token");
            }
            Session session = sessions.get(token);
            if (session == null) {
                throw new ApiError(414, "token不存在");
            }
            if (session.expiresAt < now()) {
                throw new ApiError(416, "token已过期");
            }
            return session;
        }

        /** the logged-in user: 403 when the token is bound to none */
        public Map<String, Object> user() throws ApiError {
            Session session = session();
            if (session.userId == 0) {
                throw new ApiError(403, "用户未登录");
            }
            return find("users", session.userId);
        }
    }

    /** What a token stands for: the device it was issued to and the user logged in with it. */
    public static class Session {
        public final String token;
        public final String refreshToken;
        public final String uid;
        public final long expiresAt;
        public long userId;

        Session(String token, String refreshToken, String uid, long expiresAt) {
            this.token = token;
            this.refreshToken = refreshToken;
            this.uid = uid;
            this.expiresAt = expiresAt;
        }
    }

    public static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).serializeNulls().create();

    private static Backend running;

    public final Map<String, Object> settings;
    /** the H5 pages, by their path under h5/ */
    public final Map<String, Object> pages;
    /** the files to download (an APK), by their path under files/ */
    public final Map<String, Object> downloads;
    public final Map<String, List<Map<String, Object>>> tables;
    public final Map<String, Session> sessions = new HashMap<>();
    /** the stored images and other media, by their path under img/ */
    public final Map<String, byte[]> images = new HashMap<>();
    /** every request served, in order */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    private final HttpServer server;

    private Backend(int port) throws IOException {
        Map<String, Object> seed;
        try (InputStream in = Backend.class.getResourceAsStream("/data.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        }
        settings = map(seed.remove("settings"));
        pages = map(seed.remove("pages"));
        downloads = map(seed.remove("files"));
        tables = new LinkedHashMap<>();
        for (Map.Entry<String, Object> table : seed.entrySet()) {
            tables.put(table.getKey(), list(table.getValue()));
            for (Map<String, Object> row : list(table.getValue())) {
                timesFromNow(row);
            }
        }
        AuthApi.register(this);
        PreferenceApi.register(this);
        UserApi.register(this);
        SettingsApi.register(this);
        AddressApi.register(this);
        AccountApi.register(this);
        WalletApi.register(this);
        CityApi.register(this);
        StartApi.register(this);
        HomeApi.register(this);
        DiscoveryApi.register(this);
        MediaApi.register(this);
        OrderApi.register(this);
        OssApi.register(this);
        MineApi.register(this);
        ProjectApi.register(this);
        MessageApi.register(this);
        FindApi.register(this);
        LiveApi.register(this);
        LiveRoomApi.register(this);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /**
     * Starts the stand-in on the port of the API address in res/values/env_config.xml, once:
     * later calls return the one running.
     */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            running = new Backend(configuredPort());
        }
        return running;
    }

    static int configuredPort() throws IOException {
        String config = new String(Files.readAllBytes(new File("src/main/res/values/env_config.xml").toPath()),
                StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("env_inner_dev_api_prefix\">http://127\\.0\\.0\\.1:(\\d+)/").matcher(config);
        if (!m.find()) {
            throw new IOException("no env_inner_dev_api_prefix on 127.0.0.1 in env_config.xml");
        }
        return Integer.parseInt(m.group(1));
    }

    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public Endpoint endpoint(String path) {
        return endpoints.get(path);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(Object o) {
        return (List<Map<String, Object>>) o;
    }

    /** a seeded time given as seconds from the start, "liveTimeFromNow": -1800, becomes "liveTime": now - 1800 */
    private static void timesFromNow(Map<String, Object> row) {
        for (String key : new ArrayList<>(row.keySet())) {
            if (key.endsWith("FromNow")) {
                row.put(key.substring(0, key.length() - 7), now() + ((Number) row.remove(key)).longValue());
            }
        }
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** this server's address, ending in / */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** a new row id for the table, above every id it has held (a deleted row's id is not given again) */
    public synchronized long nextId(String table) {
        long max = lastIds.getOrDefault(table, 0L);
        for (Map<String, Object> row : table(table)) {
            max = Math.max(max, ((Number) row.get("id")).longValue());
        }
        lastIds.put(table, max + 1);
        return max + 1;
    }

    /** the row of the table with this id: 432 when there is none */
    public synchronized Map<String, Object> find(String table, long id) throws ApiError {
        for (Map<String, Object> row : table(table)) {
            if (((Number) row.get("id")).longValue() == id) {
                return row;
            }
        }
        throw new ApiError(432, "参数不匹配: no " + table + " " + id);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new HashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        if (type.startsWith("application/json")) {
            // a JSON object's fields (the OSS upload callback posts one), each as a string
            for (Map.Entry<String, Object> field : map(gson.fromJson(new String(body, StandardCharsets.UTF_8), Map.class)).entrySet()) {
                params.put(field.getKey(), field.getValue() instanceof String ? (String) field.getValue() : gson.toJson(field.getValue()));
            }
        }
        Call call = new Call(params);
        call.uri = exchange.getRequestURI().toString();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
        }

        Map<String, Object> reply = new LinkedHashMap<>();
        Endpoint endpoint = endpoints.get(path);
        Object page = path.startsWith("h5/") ? pages.get(path.substring(3)) : null;
        if (page != null) {
            send(exchange, 200, "text/html; charset=utf-8", ((String) page).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object file = path.startsWith("files/") ? downloads.get(path.substring(6)) : null;
        if (file != null) {
            send(exchange, 200, "application/octet-stream", ((String) file).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // an image URL may carry the app's size suffix, @{w}w_{h}h
        byte[] image = path.startsWith("img/") ? images.get(path.substring(4).replaceAll("@.*", "")) : null;
        if (image != null) {
            send(exchange, 200, "application/octet-stream", image);
            return;
        }
        if (endpoint == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            calls.add(call);
            Object data;
            synchronized (this) {
                data = endpoint.handle(call);
            }
            reply.put("code", 200);
            reply.put("msg", "请求成功");
            reply.put("data", data);
        } catch (ApiError e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
        }
        reply.put("expires", now());
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseQuery(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** the parts of a multipart body: a file part (one with a filename) goes in files, the others in params */
    private static void parseMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headEnd < 0 || !name.find() || name.start() > headEnd) {
                continue;
            }
            String content = part.substring(headEnd + 4, part.length() - 2);
            if (part.substring(0, headEnd).contains("filename=")) {
                call.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                call.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
