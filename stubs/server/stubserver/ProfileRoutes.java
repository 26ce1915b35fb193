// Part of the stand-in backend (see StubServer): the user's uploaded head photo (stored under the user and
// served back from the img host at HeadPhoto/{md5 of the uid}.jpg) and the feedback the app posts.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public class ProfileRoutes implements StubServer.Routes {

    private final StubServer server;

    ProfileRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StubServer.Req r) {
        if ("server.example".equals(r.host)) return null;
        switch (r.seg[0]) {
            case "UploadHeadPhoto":
                return uploadHeadPhoto(r.json());
            case "FeedBack":
                return feedback(r.json());
            default:
                return null;
        }
    }

    /** {userid, photo: base64 JPEG}: kept under the user; the answer names where the img host serves it. */
    private JsonObject uploadHeadPhoto(JsonObject body) {
        String uid = body.has("userid") ? body.get("userid").getAsString() : "";
        byte[] photo = null;
        try {
            photo = Base64.getMimeDecoder().decode(body.get("photo").getAsString());
        } catch (RuntimeException ignored) {
            // no photo or not base64: refused below
        }
        boolean ok = photo != null && photo.length > 0 && server.find("users", "uid", uid) != null;
        JsonObject result = new JsonObject();
        result.addProperty("Code", ok);
        if (ok) {
            JsonObject row = server.find("avatars", "uid", uid);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("uid", Integer.parseInt(uid));
                server.table("avatars").add(row);
            }
            row.addProperty("name", md5(uid));
            row.addProperty("photo", Base64.getEncoder().encodeToString(photo));
            result.addProperty("ImgUrl", "http://img.example/HeadPhoto/" + md5(uid) + ".jpg");
        }
        JsonObject reply = new JsonObject();
        reply.add("UploadHeadPhotoResult", result);
        return reply;
    }

    /** The stored head photo that an img.example path names, or null. */
    byte[] headPhoto(String host, String path) {
        if (!"img.example".equals(host) || !path.startsWith("/HeadPhoto/") || !path.endsWith(".jpg")) return null;
        JsonObject row = server.find("avatars", "name", path.substring("/HeadPhoto/".length(), path.length() - 4));
        return row == null ? null : Base64.getDecoder().decode(row.get("photo").getAsString());
    }

    /** {text, link, uid, screenN, screenT, screenH}: kept as posted; empty text is refused. */
    private JsonObject feedback(JsonObject body) {
        boolean ok = body.has("text") && !body.get("text").getAsString().trim().isEmpty();
        if (ok) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"uid", "text", "link", "screenN", "screenT", "screenH"}) {
                row.addProperty(k, body.has(k) ? body.get(k).getAsString() : "");
            }
            server.table("feedback").add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("FeedBackResult", ok);
        return reply;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
