// Stand-in for the app's backend (not reachable here): a small working replacement written from the app's
// callers. The app keeps its own hosts (server.example, api.service.example, img.example, ...); the JVM proxy
// setting (http.proxyHost/http.proxyPort) sends their plain-HTTP requests here, and this server routes on the
// Host header and the path. State lives in memory, seeded from seed.json beside this file.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    public static final File SEED = new File("stubs/server/seed.json");

    private final Gson gson = new Gson();
    private HttpServer server;
    /** The seed data, changed in place by the routes. */
    public final JsonObject state;

    public StubServer() throws IOException {
        state = gson.fromJson(new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Starts on a free loopback port and points the JVM's HTTP proxy setting at it. */
    public StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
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
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
            String path = uri.getPath();
            if (path.endsWith(".png") || path.endsWith(".jpg") || host != null && host.startsWith("img")) {
                send(ex, 200, "image/png", png(8, 8, 0x3366CC));
                return;
            }
            String[] seg = path.replaceFirst(".*\\.svc/", "").replaceFirst("^/api/", "").replaceFirst("^/", "").split("/");
            JsonElement reply = route(seg);
            if (reply == null) {
                send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers one request from the state; null when no route matches. */
    JsonElement route(String[] seg) {
        switch (seg[0]) {
            case "GetAPPBanner": { // GetAPPBanner/{type}/{md5}
                JsonArray items = new JsonArray();
                for (JsonElement e : state.getAsJsonArray("banners")) {
                    JsonObject b = e.getAsJsonObject();
                    if (b.get("atype").getAsString().equals(seg[1])) {
                        JsonObject item = new JsonObject();
                        for (String k : new String[]{"btitle", "gid", "place", "bhref", "smallpic"}) item.add("_" + k, b.get(k));
                        items.add(item);
                    }
                }
                JsonObject r = new JsonObject();
                r.add("GetAPPBannerResult", items);
                return r;
            }
            default:
                return null;
        }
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
