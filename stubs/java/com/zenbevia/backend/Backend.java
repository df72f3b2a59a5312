package com.zenbevia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenbevia.version.WebUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;

/**
 * Backend stand-in: a small HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1 that
 * answers the paths the app posts to (WebUrl.LEFT_URL + "/" + path) from state kept in memory,
 * in the app's reply shape {"code": 0, "msg": ..., "data": ...}.
 *
 * <p>Areas add their paths in separate classes of this package whose names end in "Routes", each
 * with {@code public static void register(Backend backend)}; start() finds and registers them
 * all (in name order), and their register methods may seed their own tables. Handlers run one at
 * a time while holding this object's lock, so they need no locking of their own; tests that change
 * the state from outside use the synchronized methods.
 *
 * <p>Tests: {@code String base = Backend.start();} starts it on a free port (once per class
 * loader) and points WebUrl (and the system property "zenbevia.server") at it;
 * {@code Backend.get()} then gives the state. From the command line:
 * {@code java ... com.zenbevia.backend.Backend [port]} serves until killed.
 */
public final class Backend {

    /** One path's handler; returns the whole reply object. */
    public interface Route {
        JSONObject handle(Call call) throws Exception;
    }

    /** One request as the handlers see it. */
    public static final class Call {
        /** The path after the API root, e.g. "account/loginClientInfo". */
        public final String path;
        /** JSON object body, form fields, multipart fields and query parameters, merged. */
        public final JSONObject body;
        /** The body when it was a JSON array, else null. */
        public final JSONArray array;
        /** Uploaded files by field name. */
        public final Map<String, byte[]> files;
        /** File names of the uploads by field name. */
        public final Map<String, String> fileNames;
        /** The session token sent ("authent" header or field), or "". */
        public final String token;
        /** The logged-in user's row for routes that need a login, else null. */
        public JSONObject user;

        Call(String path, JSONObject body, JSONArray array, Map<String, byte[]> files, Map<String, String> fileNames, String token) {
            this.path = path;
            this.body = body;
            this.array = array;
            this.files = files;
            this.fileNames = fileNames;
            this.token = token;
        }

        public String str(String key) {
            return body.optString(key, "").trim();
        }

        public int integer(String key, int def) {
            String v = str(key);
            if (v.length() == 0) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The user's id, for routes that need a login. */
        public long userId() {
            return user == null ? 0 : user.optLong("id");
        }
    }

    /** Raised by handlers to refuse a request with a code and message. */
    public static final class Refusal extends RuntimeException {
        public final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Private half of the RSA key pair whose public half is RSAUtil.PUBLIC_KEY in the app; phone
     * numbers and passwords arrive encrypted with it (RSA/ECB/PKCS1Padding, Base64).
     */
    private static final String RSA_PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAL5ogDTCRTtnAXYrWtM9Fcb4wAObwkIh43hZPbrQ+rMTFJdJxf/GArki7gefTzehwAnRqeZLrWkEfWJ8K1xQyGcIa+E7EtfijQkR6jQGABhJmOw/E6O/+q6RGxwLKbZMlgV37JJ67fwJnvNevKm4QzHW5UpgzubuHMbRyzN9tfhXAgMBAAECgYEAjufZiT9hPKMjirAhW7dV997MJikp0/6hPbskxGiCMBKa+q0I6N2RP6hCo//iMau5eOUeMdUMkmwnOtpcpM2Qic/vz1mNDf1uwOMw7lRLUZmy8ZT5TFNRt8oTX+TxdTdRCjr5t8OLFa1kKlU+M9gNIvXeu/dPkCKIU2EkWz0aPMECQQDpfgausmfFW+eoYd6iMioICcFMnKgiraiIuJUcAQjdCysnFpdtqV+fcdK2RHkaXJ4nX0KYBTCkfYvdD87NDERhAkEA0MNF7ad/xbAXLM5P8H9rYA+MgMqH/Dj+30x2/vlTMEtf0yT2VceYPk1V0jvc1NXsChNDlyi4X8fo/bdw5yh3twJAB8fzYQ8A9krBxZK9YJpbXDk2/96Ym889tpCwJ2bBbNxaa8sM8NKcJSwd4YUWpBJCEv3Rsk8598FXT96e/aZTAQJABlUmFeNy2MhSq6VGf4Ed/Lf8Bxwdq+T+tj9XjLx7bYebzIfegROg5qLp64qtVDd5BYU4E6nEjgM+ahPadOihWQJBAImJdlJW21FB75QLig1hyRGTxinRfEbtEVn5SBIiVv/VPmfLDg+f3PXjvVGZ2a1NTXYiMkbG8IQ/hAf7OtWeaUE=";

    private static Backend instance;

    private HttpServer server;
    private String baseUrl;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final Map<String, Long> ids = new HashMap<>();
    /** token -> user id of live sessions. */
    private final Map<String, Long> sessions = new HashMap<>();
    /** token -> 401 (session lost) or 402 (replaced by a login elsewhere). */
    private final Map<String, Integer> endedSessions = new HashMap<>();
    private final Map<String, byte[]> fileData = new HashMap<>();
    private final Map<String, String> fileNames = new HashMap<>();

    private Backend() {
    }

    // ------------------------------------------------------------------ start and stop

    /** Starts the stand-in on a free port, once; returns its base address. */
    public static synchronized String start() {
        return start(0);
    }

    /** Starts the stand-in on the given port (0: a free one), once; returns its base address. */
    public static synchronized String start(int port) {
        if (instance == null) {
            Backend backend = new Backend();
            backend.registerAreas();
            try {
                backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in could not listen on port " + port, e);
            }
            backend.server.createContext("/", backend::serve);
            backend.server.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            backend.server.start();
            backend.baseUrl = "http://127.0.0.1:" + backend.server.getAddress().getPort();
            instance = backend;
        }
        System.setProperty(WebUrl.SERVER_PROPERTY, instance.baseUrl);
        System.setProperty(com.lidroid.xutils.HttpUtils.WECHAT_API_PROPERTY, instance.baseUrl);
        WebUrl.setBase(instance.baseUrl);
        return instance.baseUrl;
    }

    public static synchronized Backend get() {
        if (instance == null) {
            start();
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        System.out.println("backend stand-in at " + start(port));
        Thread.currentThread().join();
    }

    /** Calls register(Backend) of every class of this package whose name ends in "Routes". */
    private void registerAreas() {
        List<String> names = new ArrayList<>();
        String pkg = Backend.class.getPackage().getName();
        String dir = pkg.replace('.', '/');
        try {
            URL url = Backend.class.getResource("Backend.class");
            if (url != null && "file".equals(url.getProtocol())) {
                File[] list = new File(url.toURI()).getParentFile().listFiles();
                if (list != null) {
                    for (File f : list) {
                        names.add(f.getName());
                    }
                }
            } else if (url != null && "jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String n = entries.nextElement().getName();
                    if (n.startsWith(dir + "/") && n.indexOf('/', dir.length() + 1) < 0) {
                        names.add(n.substring(dir.length() + 1));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list the route classes", e);
        }
        Collections.sort(names);
        for (String n : names) {
            if (!n.endsWith("Routes.class") || n.contains("$")) {
                continue;
            }
            String cls = pkg + "." + n.substring(0, n.length() - ".class".length());
            try {
                Class.forName(cls, true, Backend.class.getClassLoader())
                        .getMethod("register", Backend.class).invoke(null, this);
            } catch (Exception e) {
                throw new IllegalStateException("cannot register " + cls, e);
            }
        }
    }

    // ------------------------------------------------------------------ routes

    /** A path that needs a logged-in user; without one it answers 401 (or 402). */
    public void route(String path, Route route) {
        add(path, route, true);
    }

    /** A path open to everyone (login, verification code, dictionaries, version). */
    public void open(String path, Route route) {
        add(path, route, false);
    }

    private void add(String path, Route route, boolean login) {
        String p = normalize(path);
        if (routes.containsKey(p)) {
            throw new IllegalStateException("path registered twice: " + p);
        }
        routes.put(p, route);
        needsLogin.put(p, login);
    }

    public boolean has(String path) {
        return routes.containsKey(normalize(path));
    }

    private static String normalize(String path) {
        String p = path == null ? "" : path.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.replaceAll("/+", "/");
    }

    // ------------------------------------------------------------------ state

    /** The rows of a table, made on first use. Rows are JSON objects with a numeric "id". */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized long nextId(String table) {
        long next = ids.getOrDefault(table, 0L) + 1;
        ids.put(table, next);
        return next;
    }

    /** Adds a row, giving it the next "id" when it has none. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        try {
            if (!row.has("id")) {
                row.put("id", nextId(table));
            } else if (row.optLong("id") > ids.getOrDefault(table, 0L)) {
                ids.put(table, row.optLong("id"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        table(table).add(row);
        return row;
    }

    /** First row whose key equals value (compared as text), or null. */
    public synchronized JSONObject find(String table, String key, Object value) {
        String v = String.valueOf(value);
        for (JSONObject row : table(table)) {
            if (row.has(key) && v.equals(row.optString(key))) {
                return row;
            }
        }
        return null;
    }

    /** Rows whose key equals value (compared as text). */
    public synchronized List<JSONObject> where(String table, String key, Object value) {
        String v = String.valueOf(value);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (row.has(key) && v.equals(row.optString(key))) {
                list.add(row);
            }
        }
        return list;
    }

    public synchronized JSONObject byId(String table, long id) {
        return find(table, "id", id);
    }

    // ------------------------------------------------------------------ sessions

    /**
     * Opens a session for the user and returns its token. The user's earlier sessions end: a
     * request with one of them is answered 402 (signed in on another device).
     */
    public synchronized String openSession(long userId) {
        for (Map.Entry<String, Long> e : new ArrayList<>(sessions.entrySet())) {
            if (e.getValue() == userId) {
                sessions.remove(e.getKey());
                endedSessions.put(e.getKey(), 402);
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    /**
     * Ends every session of the user (e.g. the hospital's base data changed or the password was
     * reset); their requests are answered 401.
     */
    public synchronized void endSessions(long userId) {
        for (Map.Entry<String, Long> e : new ArrayList<>(sessions.entrySet())) {
            if (e.getValue() == userId) {
                sessions.remove(e.getKey());
                endedSessions.put(e.getKey(), 401);
            }
        }
    }

    /** The user of a live session, or null. */
    public synchronized JSONObject sessionUser(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : byId("user", id);
    }

    // ------------------------------------------------------------------ files

    /** Stores an upload; returns its fileId (served at WebUrl.PIC_DOWNLOAD_URL + fileId). */
    public synchronized String saveFile(String name, byte[] data) {
        String id = UUID.randomUUID().toString().replace("-", "") + extension(name);
        fileData.put(id, data);
        fileNames.put(id, name);
        return id;
    }

    public synchronized byte[] file(String fileId) {
        return fileData.get(fileId);
    }

    private static String extension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 && name.length() - dot <= 6 ? name.substring(dot) : "";
    }

    // ------------------------------------------------------------------ helpers for routes

    /** {"code":0,"msg":"成功","data":data} (data left out when null). */
    public static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("code", 0);
            reply.put("msg", "成功");
            if (data != null) {
                reply.put("data", data instanceof List ? new JSONArray((List<?>) data) : data);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    public static JSONObject ok() {
        return ok(null);
    }

    /** A reply with an error code: the app shows msg. */
    public static JSONObject error(int code, String msg) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("code", code);
            reply.put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    /** A copy of a row (replies must not hand out the stored objects). */
    public static JSONObject copy(JSONObject row) {
        try {
            return new JSONObject(row.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONArray copyAll(List<JSONObject> rows) {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            array.put(copy(row));
        }
        return array;
    }

    /** Puts and returns the object, for building replies inline. */
    public static JSONObject put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** Decrypts a Base64 RSA value sent by the app's RSAUtil; null when it cannot. */
    public static String decrypt(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Salted SHA-256 of a password, as stored. */
    public static String hash(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest(("zenbevia|" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getPath();
            if (rawPath.startsWith("/api/file/download/")) {
                sendFile(ex, file(rawPath.substring("/api/file/download/".length())));
            } else if (rawPath.startsWith("/pic/")) {
                sendFile(ex, file(rawPath.substring("/pic/".length())));
            } else if (rawPath.startsWith("/h5/")) {
                sendPage(ex, rawPath.substring("/h5/".length()), ex.getRequestURI().getRawQuery());
            } else {
                String path = normalize(rawPath);
                if (path.startsWith("api/")) {
                    path = path.substring(4);
                } else if (path.startsWith("edu/")) {
                    path = path.substring(4);
                }
                sendJson(ex, answer(path, ex));
            }
        } catch (Exception e) {
            sendJson(ex, error(500, "系统异常: " + e));
        } finally {
            ex.close();
        }
    }

    private synchronized JSONObject answer(String path, HttpExchange ex) throws Exception {
        Call call = parse(path, ex);
        Route route = routes.get(path);
        if (route == null) {
            return error(404, "接口不存在: " + path);
        }
        if (needsLogin.get(path)) {
            call.user = sessionUser(call.token);
            if (call.user == null) {
                Integer ended = endedSessions.get(call.token);
                if (ended != null && ended == 402) {
                    return error(402, "您的账号已在其他设备登录");
                }
                return error(401, "登录已失效，请重新登录");
            }
        }
        try {
            JSONObject reply = route.handle(call);
            return reply == null ? ok() : reply;
        } catch (Refusal r) {
            return error(r.code, r.getMessage());
        }
    }

    private Call parse(String path, HttpExchange ex) throws IOException, JSONException {
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        JSONObject body = new JSONObject();
        JSONArray array = null;
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> names = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(raw, ex.getRequestHeaders().getFirst("Content-Type"), body, files, names);
        } else if (raw.length > 0) {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = new JSONObject(text);
            } else if (text.startsWith("[")) {
                array = new JSONArray(text);
            } else {
                parseForm(text, body);
            }
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, body);
        }
        String token = ex.getRequestHeaders().getFirst("authent");
        if (token == null || token.isEmpty()) {
            token = body.optString("authent", body.optString("token", ""));
        }
        return new Call(path, body, array, files, names, token);
    }

    private static void parseForm(String text, JSONObject into) throws UnsupportedEncodingException, JSONException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.has(k)) {
                into.put(k, v);
            }
        }
    }

    private static void parseMultipart(byte[] raw, String contentType, JSONObject body, Map<String, byte[]> files,
                                       Map<String, String> names) throws JSONException {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(raw, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, data);
                    names.put(name, fileName);
                } else {
                    body.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String part : headers.split(";|\r\n")) {
            String p = part.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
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

    private static void sendJson(HttpExchange ex, JSONObject reply) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange ex, byte[] data) throws IOException {
        if (data == null) {
            send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", data);
        }
    }

    /** The H5 pages the WebViews open: a plain page naming the page and its parameters. */
    private static void sendPage(HttpExchange ex, String page, String query) throws IOException {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + escape(page) + "</title></head><body><h3>"
                + escape(page) + "</h3><p>" + escape(query == null ? "" : URLDecoder.decode(query, "UTF-8"))
                + "</p></body></html>";
        send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
