package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST back end: an HTTP server on loopback with in-memory state. Endpoints
 * live under /api/ and reply with the envelope the app reads (success, message, data); uploaded
 * files are kept in a temporary folder and served back under /uploads/.
 */
public class BackendServer {
    public interface Handler { Object handle(Req r) throws Exception; }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    final HttpServer http;
    final Map<String, Handler> routes = new HashMap<>();
    final Set<String> open = new HashSet<>();
    final File uploads;
    public final String root;
    final Store store = new Store(this);
    Social social;
    Posts posts;
    Events events;
    Groups groups;
    Notices notices;
    Notify notify;

    BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        uploads = Files.createTempDirectory("backend-uploads").toFile();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        Accounts.register(this);
        Social.register(this);
        Social.profile(this);
        Groups.register(this);
        Chat.register(this);
        Posts.register(this);
        Events.register(this);
        EventAdmin.register(this);
        Notices.register(this);
        Social.categories(this);
        Posts.stories(this);
        Social.follows(this);
        Notify.register(this);
        Friends.register(this);
        PostsArea.register(this);
        Profile.register(this);
        Outside.register(this);
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base URL the app takes as MyApplication.BASE_URL. */
    public String baseUrl() { return root + "api/"; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("cybetix.backendPort", 8089);
        System.out.println("Back end listening at " + start(port).baseUrl());
    }

    void route(String path, Handler h) { routes.put(path, h); }

    void openRoute(String path, Handler h) { routes.put(path, h); open.add(path); }

    static Map<String, Object> reply(int success, String message, List<?> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(String message, Object... data) { return reply(1, message, Arrays.asList(data)); }

    static Map<String, Object> fail(String message) { return reply(0, message, new ArrayList<>()); }

    /** An export: one tab-separated line per row (the app saves the reply as a spreadsheet file). */
    static byte[] table(List<?> rows, String... columns) {
        StringBuilder b = new StringBuilder(String.join("\t", columns)).append('\n');
        for (Object o : rows) {
            Map<?, ?> m = (Map<?, ?>) o;
            for (int i = 0; i < columns.length; i++) b.append(i > 0 ? "\t" : "").append(m.get(columns[i]) == null ? "" : m.get(columns[i]));
            b.append('\n');
        }
        return b.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/uploads/")) {
                File f = new File(uploads, path.substring(9).replace("/", ""));
                if (!f.isFile()) { send(ex, 404, "text/plain", new byte[0]); return; }
                send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                return;
            }
            Handler h = path.startsWith("/api/") ? routes.get(path.substring(5)) : null;
            Object out;
            if (h == null) {
                out = fail("Unknown endpoint " + path);
            } else {
                Req r = new Req(ex, this);
                if (!open.contains(path.substring(5)) && r.user == null) out = reply(-2, "Invalid auth token", new ArrayList<>());
                else synchronized (store) { out = h.handle(r); }
            }
            if (out instanceof byte[]) send(ex, 200, "application/vnd.ms-excel", (byte[]) out);
            else if (out instanceof String) send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            else send(ex, h == null ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    /** One request: its text parameters (query, url-encoded or multipart), its files and the signed-in user. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> files = new HashMap<>();
        public final Store.User user;

        Req(HttpExchange ex, BackendServer s) throws IOException {
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) form(q);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) Multipart.parse(body, type, this, s.uploads, s.root);
            else if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8));
            else if (type.startsWith("application/json") && body.length > 0)
                for (Map.Entry<String, com.google.gson.JsonElement> e : new com.google.gson.JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            user = s.store.byToken(ex.getRequestHeaders().getFirst("auth_token"));
        }

        private void form(String s) throws IOException {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        /** A text parameter, "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int i(String name) {
            try { return Integer.parseInt(p(name).trim()); } catch (NumberFormatException e) { return 0; }
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
            return o.toByteArray();
        }
    }
}
