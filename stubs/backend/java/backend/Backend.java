// Stand-in for the app's backend server (renren-api and its upload service): a loopback HTTP server that answers
// the app's POST JSON calls from its own in-memory state, seeded from the plain files in stubs/backend/data.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class Backend {
    static final String API = "renren-api/api/";
    static final String UPLOAD = "renren-admin/sys/oss/uploadApp";
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls().disableHtmlEscaping().create();

    static Path data;
    private static String base;
    private static int port;
    private static HttpServer server;
    private static final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> calls = new HashMap<>();

    private Backend() {
    }

    /** Starts the server once on a free loopback port and points the app's server settings at it. */
    public static synchronized int start() {
        if (server == null) {
            data = Paths.get("stubs/backend/data").toAbsolutePath();
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                port = FrontDoor.open(server.getAddress().getPort());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "backend");
                thread.setDaemon(true);
                return thread;
            }));
            AppApi.routes(routes);
            ExamApi.routes(routes);
            DiaryApi.routes(routes);
            AccountApi.routes(routes);
            base = "http://127.0.0.1:" + port + "/";
            reset();
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        System.setProperty("app.server", base);
        System.setProperty("app.upload", base + UPLOAD);
        return port;
    }

    /** Back to the seeded data: users, orders, feedback, uploads, ad slots and recorded calls. */
    public static synchronized void reset() {
        calls.clear();
        FileApi.reset();
        AppApi.reset();
        ExamApi.reset();
        DiaryApi.reset();
        AccountApi.reset();
    }

    /** The request bodies an endpoint was sent, oldest first (path like "getQList" or "/renren-api/api/getQList"). */
    public static synchronized List<Map<String, Object>> calls(String path) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> body : calls.getOrDefault(name(path), new ArrayList<>())) {
            out.add(new LinkedHashMap<>(body));
        }
        return out;
    }

    /** Sets one ad slot (position as in the app: 1 splash, 3 background, 4 banner, ...); seconds is its showTime and adOpenTimeSeconds. */
    public static synchronized void setAd(int position, boolean show, String adSpaceId, int seconds) {
        AppApi.setAd(position, show, adSpaceId, seconds);
    }

    /** Sets a user's VIP state as vipInfo reports it (time: end time "yyyy-MM-dd HH:mm:ss", or ""). */
    public static synchronized void setVip(String userId, boolean member, String time) {
        AccountApi.setVip(userId, member, time);
    }

    /** Sets one dictionary as getDictLable answers it (entries as in data/dict.json; null: no such dictionary type). */
    public static synchronized void setDictionary(String dictType, List<Map<String, Object>> entries) {
        DiaryApi.setDictionary(dictType, entries);
    }

    /** Ends every session: token-checked calls answer 10020 until the app refreshes its token or signs in again. */
    public static synchronized void expireTokens() {
        AccountApi.expireTokens();
    }

    static String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return base + path;
    }

    static Map<String, Object> ok(Object data) {
        return reply(0, "success", data);
    }

    static Map<String, Object> fail(int code, String msg) {
        return reply(code, msg, null);
    }

    static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        out.put("data", data);
        return out;
    }

    static <T> T read(String file, TypeToken<T> type) {
        try {
            return GSON.fromJson(new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8), type.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static List<Map<String, Object>> list(String file) {
        return read(file, new TypeToken<List<Map<String, Object>>>() {
        });
    }

    static Map<String, Object> copy(Map<String, Object> item) {
        return new LinkedHashMap<>(item);
    }

    private static String name(String path) {
        String name = path.replaceAll("/{2,}", "/");
        name = name.startsWith("/") ? name.substring(1) : name;
        return name.startsWith(API) ? name.substring(API.length()) : name;
    }

    private static void record(String name, Map<String, Object> body) {
        calls.computeIfAbsent(name, k -> new ArrayList<>()).add(copy(body));
    }

    private static void handle(HttpExchange exchange) {
        try {
            String path = name(exchange.getRequestURI().getPath());
            byte[] body = readAll(exchange);
            if ("GET".equals(exchange.getRequestMethod())) {
                FileApi.serve(exchange, path);
                return;
            }
            Object reply;
            synchronized (Backend.class) {
                if (path.equals(UPLOAD)) {
                    reply = FileApi.upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                    record(path, FileApi.lastUpload());
                } else if (routes.containsKey(path)) {
                    Call call = new Call(exchange.getRequestHeaders().getFirst("token"), new String(body, StandardCharsets.UTF_8));
                    record(path, call.body);
                    reply = routes.get(path).apply(call);
                } else {
                    reply = fail(404, "接口不存在");
                }
            }
            send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (JsonParseException e) {
            send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(fail(400, "请求格式错误")).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, "application/json;charset=utf-8", GSON.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(HttpExchange exchange) {
        try {
            return exchange.getRequestBody().readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) {
        try {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException ignored) {
            // the app went away before the answer
        }
    }

    /** One API request: its JSON body (empty when none was sent) and its token header. */
    static final class Call {
        final String token;
        final Map<String, Object> body;

        Call(String token, String json) {
            this.token = token;
            String text = json.trim();
            Map<String, Object> parsed = text.startsWith("{") ? GSON.fromJson(text, new TypeToken<Map<String, Object>>() {
            }.getType()) : null;
            this.body = parsed == null ? new LinkedHashMap<>() : parsed;
        }

        String str(String key) {
            Object value = body.get(key);
            if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                value = ((Double) value).longValue();
            }
            return value == null ? "" : String.valueOf(value).trim();
        }

        int integer(String key, int fallback) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }
}
