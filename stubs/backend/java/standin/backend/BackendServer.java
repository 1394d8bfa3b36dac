// Stand-in for the app's backend: the HTTP server on 127.0.0.1, request parsing and the JSON envelope.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every route the app calls, on its own in-memory store. Every API reply is HTTP 200 with
 * {"code":..,"message":..,"data":..}; code 100 is success.
 */
public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Routes routes;
    final Store store;

    private BackendServer(int port, Path seed, boolean verbose) throws IOException {
        store = new Store(seed, verbose);
        routes = new Routes(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port), seeded from the backend.seed file. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, seedPath(), false);
    }

    static Path seedPath() {
        return Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"));
    }

    /** "http://127.0.0.1:<port>" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code generated for this phone (digits compared), or null. */
    public String smsCode(String phone) {
        return store.smsCode(phone);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8407;
        BackendServer server = new BackendServer(port, seedPath(), true);
        System.out.println("Backend stand-in listening on " + server.url());
        Thread.currentThread().join();
    }

    /** One parsed request. Parameters come from the JSON body when present, else the query string. */
    static final class Req {
        String method, path, rawBody, token, base;
        final Map<String, String> query = new HashMap<>();
        JsonElement body;
        JsonObject user;

        String p(String key) {
            if (body != null && body.isJsonObject()) {
                JsonElement v = body.getAsJsonObject().get(key);
                if (v != null && !v.isJsonNull()) return v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
            return query.get(key);
        }

        String p(String key, String def) {
            String v = p(key);
            return v == null ? def : v;
        }

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            r.path = ex.getRequestURI().getRawPath();
            if (!r.path.startsWith("/")) r.path = "/" + r.path;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    r.query.putIfAbsent(k, v);
                }
            }
            r.rawBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            r.body = parseLenient(r.rawBody);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            r.token = auth == null ? "" : auth.trim().replaceFirst("^(?i)bearer\\s+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = host == null || host.isEmpty() ? url() : "http://" + host;

            if (r.method.equals("GET") && r.path.startsWith("/files/")) {
                byte[] bytes;
                synchronized (store) {
                    bytes = store.file(r.path.substring("/files/".length()));
                }
                if (bytes == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(r.path), bytes);
                }
                return;
            }
            JsonObject reply;
            try {
                synchronized (store) {
                    reply = routes.handle(r);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Routes.fail(500, "server error: " + e);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * The app hand-builds some bodies (ExerciseProgram, PlayRecord, TapOrderGroup): unquoted values,
     * "null" lists, and quotes inside titles. Gson's lenient reader takes the first two; a quote that
     * is not followed by a JSON delimiter is escaped before a second try.
     */
    static JsonElement parseLenient(String text) {
        if (text == null || text.isBlank()) return null;
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException first) {
            try {
                return JsonParser.parseString(escapeStrayQuotes(text));
            } catch (RuntimeException second) {
                return null;
            }
        }
    }

    static String escapeStrayQuotes(String s) {
        StringBuilder out = new StringBuilder(s.length() + 16);
        boolean inString = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inString && c == '\\' && i + 1 < s.length()) {
                out.append(c).append(s.charAt(++i));
            } else if (c == '"' && inString) {
                int j = i + 1;
                while (j < s.length() && Character.isWhitespace(s.charAt(j))) j++;
                char next = j < s.length() ? s.charAt(j) : ',';
                if (",:}]".indexOf(next) >= 0) {
                    inString = false;
                    out.append(c);
                } else {
                    out.append("\\\"");
                }
            } else {
                if (c == '"') inString = true;
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".wav")) return "audio/wav";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
