// Part of the stand-in backend (see StubServer): the game files behind the games' download urls (`gurl`). Each is
// a generated body of a fixed size sent with Content-Length; `Range: bytes=N-` answers the rest with 206.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadRoutes implements StubServer.Routes {

    /** The length of every game file. */
    public static final int SIZE = 96 * 1024;

    /** File requests still to be answered with a server error (500). */
    public volatile int failures;
    /** While set, file requests wait for it to open (at most 10 s) before they are answered. */
    public volatile CountDownLatch hold;
    /** Each file request as "url range" (range "-" when none was sent), in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
    private final StubServer server;

    DownloadRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StubServer.Req r) throws Exception {
        if (!r.path.endsWith(".apk")) return null;
        JsonObject game = server.find("games", "gurl", "http://" + r.host + r.path);
        if (game == null) return null;
        String range = r.headers.getFirst("Range");
        requests.add("http://" + r.host + r.path + " " + (range == null ? "-" : range));
        CountDownLatch gate = hold;
        if (gate != null) gate.await(10, TimeUnit.SECONDS);
        if (failures > 0) {
            failures--;
            return new StubServer.Raw(500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
        }
        byte[] body = body(game.get("gameid").getAsInt());
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches()) return new StubServer.Raw(200, "application/vnd.android.package-archive", body);
        long from = Long.parseLong(m.group(1));
        if (from >= SIZE) {
            return new StubServer.Raw(416, "text/plain", new byte[0]).header("Content-Range", "bytes */" + SIZE);
        }
        return new StubServer.Raw(206, "application/vnd.android.package-archive", Arrays.copyOfRange(body, (int) from, SIZE))
                .header("Content-Range", "bytes " + from + "-" + (SIZE - 1) + "/" + SIZE);
    }

    /** The file of a game: SIZE bytes that depend on the game id and the position. */
    public static byte[] body(int gameid) {
        byte[] b = new byte[SIZE];
        for (int i = 0; i < SIZE; i++) b[i] = (byte) (i * 31 + i / 251 + gameid);
        return b;
    }
}
