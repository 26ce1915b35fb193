// Stand-in for the app's backend (not reachable here): a small working replacement written from the app's
// callers. The app keeps its own hosts (server.example, api.service.example, img.example, ...); the JVM proxy
// setting (http.proxyHost/http.proxyPort) sends their plain-HTTP requests here, and this server routes on the
// Host header and the path. State lives in memory, seeded from seed.json beside this file.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    public static final File SEED = new File("stubs/server/seed.json");

    private final Gson gson = new Gson();
    private HttpServer server;
    /** The seed data, changed in place by the routes. */
    public final JsonObject state;
    /** The path of every request, in the order they came; for tests. */
    public final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    /** Requests to the app's API (images aside) still to be answered with a server error (500); tests set it. */
    public volatile int failures;

    public StubServer() throws IOException {
        state = gson.fromJson(new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Starts on a free loopback port and points the JVM's HTTP proxy setting at it. */
    public StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** One request as the routes see it. */
    public static class Req {
        public String method, host, path, body;
        /** The path after the `.svc/` or `/api/` prefix, split on '/'. */
        public String[] seg;
        public final Map<String, String> query = new HashMap<>();
        /** The request's headers (names match case-insensitively). */
        public com.sun.net.httpserver.Headers headers;

        public String q(String name) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }

        /** The JSON body the app posted. */
        public JsonObject json() {
            return new Gson().fromJson(body, JsonObject.class);
        }
    }

    /** Answers a route's error code through the wrapped reply. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A wrapped route's reply that carries a message beside its Data. */
    public static class Reply {
        final String message;
        final Object data;

        public Reply(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /** A reply sent as it is: its own status, headers and body. */
    public static class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** An area's routes: a reply, or null when the request is not one of them. */
    public interface Routes {
        Object answer(Req r) throws Exception;
    }

    private final List<Routes> routes = new ArrayList<>();
    public final AccountRoutes accounts = new AccountRoutes(this);
    public final ProfileRoutes profile = new ProfileRoutes(this);
    public final DownloadRoutes downloads = new DownloadRoutes(this);
    public final TaskRoutes tasks = new TaskRoutes(this);

    {
        routes.add(this::banners);
        routes.add(accounts);
        routes.add(new StatRoutes(this));
        routes.add(new GameRoutes(this));
        routes.add(new PromoRoutes(this));
        routes.add(new MoneyRoutes(this));
        routes.add(new CoinRoutes(this));
        routes.add(tasks);
        routes.add(profile);
        routes.add(downloads);
    }

    /** One request at a time, as the state is shared; a route that waits on this server lets others through. */
    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            if (r.host != null && r.host.contains(":")) r.host = r.host.substring(0, r.host.indexOf(':'));
            r.path = uri.getPath();
            paths.add(r.path);
            r.headers = ex.getRequestHeaders();
            if (uri.getRawQuery() != null) {
                for (String kv : uri.getRawQuery().split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) r.query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            r.body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (r.path.endsWith(".png") || r.path.endsWith(".jpg") || r.host != null && r.host.startsWith("img")) {
                byte[] head = profile.headPhoto(r.host, r.path);
                if (head != null) send(ex, 200, "image/jpeg", head);
                else send(ex, 200, "image/png", png(8, 8, 0x3366CC));
                return;
            }
            r.seg = r.path.replaceFirst(".*\\.svc/", "").replaceFirst("^/api/", "").replaceFirst("^/", "").trim().split("/");
            boolean wrapped = "server.example".equals(r.host);
            if (failures > 0) {
                failures--;
                send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object reply = null;
            try {
                for (Routes route : routes) {
                    if ((reply = route.answer(r)) != null) break;
                }
                if (reply == null) {
                    send(ex, 404, "text/plain", ("no route " + r.path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (reply instanceof Raw) {
                    for (Map.Entry<String, String> h : ((Raw) reply).headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
                    send(ex, ((Raw) reply).status, ((Raw) reply).type, ((Raw) reply).body);
                    return;
                }
                if (reply instanceof Reply) reply = wrap("000", ((Reply) reply).message, gson.toJsonTree(((Reply) reply).data));
                else if (wrapped) reply = wrap("000", "", gson.toJsonTree(reply));
            } catch (Fail f) {
                reply = wrap(f.code, f.getMessage(), JsonNull.INSTANCE);
            }
            if (reply instanceof byte[]) {
                send(ex, 200, "text/html; charset=utf-8", (byte[]) reply);
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject wrap(String code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("ErroCode", code);
        o.addProperty("ErrorMessage", message);
        o.add("Data", data);
        return o;
    }

    /** GetAPPBanner/{type}/{md5}: the banners of one atype. */
    private Object banners(Req r) {
        if (!r.seg[0].equals("GetAPPBanner")) return null;
        JsonArray items = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("atype").getAsString().equals(r.seg[1])) {
                JsonObject item = new JsonObject();
                for (String k : new String[]{"btitle", "gid", "place", "bhref", "smallpic"}) item.add("_" + k, b.get(k));
                items.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("GetAPPBannerResult", items);
        return reply;
    }

    /** The rows of one seeded table. */
    public JsonArray table(String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    /** The first row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[65536];
        byte[] z = java.util.Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer().start();
        System.out.println("stub server on 127.0.0.1:" + s.port() + " (use it as the app's HTTP proxy)");
    }
}
