// Part of the stand-in backend (see StubServer): promotion (qrcode and links, promotion pictures, promotion
// games with their links), the help articles, and the event pages on active.example with their share reward.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class PromoRoutes implements StubServer.Routes {

    /** Games per page of Game/GameList. */
    static final int GAME_PAGE = 10;

    private final StubServer server;

    PromoRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StubServer.Req r) {
        if ("active.example".equals(r.host)) return event(r);
        String route = r.seg[0] + "/" + (r.seg.length > 1 ? r.seg[1] : "");
        switch (route) {
            case "user/qrcode": {
                JsonObject code = qrcode(server.accounts.user(r));
                JsonObject bean = new JsonObject();
                for (String k : new String[]{"qrcode", "shortlink", "longlink"}) bean.add(k, code.get(k));
                return bean;
            }
            case "moguuser/PictureSource": {
                // Each picture comes with the user's own code and links, ready to share.
                JsonObject user = server.accounts.user(r);
                JsonObject code = qrcode(user);
                JsonArray list = new JsonArray();
                for (JsonElement e : server.table("pictures")) {
                    JsonObject p = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("imgName", p.get("imgName"));
                    item.add("imgSource", p.get("imgSource"));
                    for (String k : new String[]{"qrcode", "shortlink", "longlink"}) item.add(k, code.get(k));
                    item.add("imgUser", user.get("account"));
                    list.add(item);
                }
                return list;
            }
            case "Game/GameList": {
                JsonObject user = server.accounts.user(r);
                JsonObject body = r.json();
                int index = Math.max(1, body.has("index") ? body.get("index").getAsInt() : 1);
                String name = body.has("gname") ? body.get("gname").getAsString() : "";
                JsonArray rows = server.table("games").size() > 0 ? server.table("games") : server.table("promoGames");
                JsonArray list = new JsonArray();
                int matched = 0;
                for (JsonElement e : rows) {
                    JsonObject g = e.getAsJsonObject();
                    if (!g.get("gname").getAsString().contains(name)) continue;
                    if (matched++ / GAME_PAGE != index - 1) continue;
                    JsonObject item = new JsonObject();
                    int gameid = (g.has("gameid") ? g.get("gameid") : g.get("gid")).getAsInt();
                    item.addProperty("gameid", gameid);
                    for (String k : new String[]{"gname", "gsize", "gicon", "atypeName"}) {
                        if (g.has(k)) item.add(k, g.get(k));
                    }
                    item.addProperty("tglink", "http://active.example/daniu/tg.aspx?gid=" + gameid + "&uid=" + user.get("uid").getAsInt());
                    list.add(item);
                }
                return list;
            }
            case "news/GetNewsList": {
                String type = r.json().get("type").getAsString();
                JsonArray list = new JsonArray();
                for (JsonElement e : server.table("news")) {
                    JsonObject n = e.getAsJsonObject();
                    if (!n.get("type").getAsString().equals(type)) continue;
                    JsonObject item = n.deepCopy();
                    item.remove("type");
                    list.add(item);
                }
                return list;
            }
            default:
                return null;
        }
    }

    /** The user's row of the qrcodes table. */
    private JsonObject qrcode(JsonObject user) {
        JsonObject code = server.find("qrcodes", "uid", user.get("uid").getAsString());
        if (code == null) throw new StubServer.Fail("Q001", "推广码不存在");
        return code;
    }

    /**
     * active.example: a GET serves the event page for the query's user; a POST of {uid, type} is a share,
     * rewarded once per user and type ({"Data":{"res":1}}, later shares 0).
     */
    private Object event(StubServer.Req r) {
        if ("POST".equals(r.method)) {
            JsonObject body = r.json();
            String uid = body.get("uid").getAsString();
            String type = body.get("type").getAsString();
            int res = 0;
            boolean shared = false;
            for (JsonElement e : server.table("shareRewards")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("uid").getAsString().equals(uid) && s.get("type").getAsString().equals(type)) shared = true;
            }
            if (!shared && server.find("users", "uid", uid) != null) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", Integer.parseInt(uid));
                row.addProperty("type", Integer.parseInt(type));
                server.table("shareRewards").add(row);
                res = 1;
            }
            JsonObject data = new JsonObject();
            data.addProperty("res", res);
            JsonObject reply = new JsonObject();
            reply.addProperty("ErroCode", "000");
            reply.addProperty("ErrorMessage", "");
            reply.add("Data", data);
            return reply;
        }
        JsonObject user = r.q("uid") == null ? null : server.find("users", "uid", r.q("uid"));
        String who = user == null ? "<button onclick=\"H5Object.checkLogin()\">登录</button>"
                : "<p>用户 " + user.get("account").getAsString() + "</p>";
        String share = "1".equals(r.q("cg")) ? "<p>已分享</p>" : "<button onclick=\"H5Object.shareIcon()\">分享领奖励</button>";
        String page = "<html><head><meta charset=\"utf-8\"><title>精彩活动</title></head><body>" + who + share
                + "<button onclick=\"H5Object.onStartQQ()\">联系客服</button>"
                + "<button onclick=\"H5Object.onKeyDown()\">返回</button></body></html>";
        return page.getBytes(StandardCharsets.UTF_8);
    }
}
