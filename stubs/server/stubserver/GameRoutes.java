// Part of the stand-in backend (see StubServer): game types, games by type, hot games, search, game detail,
// screenshots, open servers, gift packs and their code pools (.svc routes, bare beans).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class GameRoutes implements StubServer.Routes {

    /** Games per page of GetGameListByTypeDaNiu (the app sends only the page). */
    public int pageSize = 5;

    private final StubServer server;

    GameRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StubServer.Req r) throws Exception {
        String[] s = r.seg;
        switch (s[0]) {
            case "GetAppGameType": {
                JsonArray types = new JsonArray();
                for (JsonElement e : server.table("gameTypes")) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.add("_GameTypeID", t.get("id"));
                    o.add("_GameTypeName", t.get("name"));
                    o.addProperty("_Status", 1);
                    types.add(o);
                }
                return result("GetAppGameTypeResult", types);
            }
            case "GetGameListByTypeDaNiu": {
                // {apptype}/{systype}/{gametype}/{page}/{md5}: a type without games answers no list at all
                List<JsonObject> games = new ArrayList<>();
                for (JsonObject g : games()) {
                    if (g.get("atype").getAsString().equals(s[1]) && g.get("typeid").getAsString().equals(s[3])) games.add(g);
                }
                JsonObject reply = new JsonObject();
                if (games.isEmpty()) return reply;
                int page = Integer.parseInt(s[4]);
                JsonArray items = new JsonArray();
                for (int i = (page - 1) * pageSize; i < Math.min(games.size(), page * pageSize); i++) {
                    items.add(underscored(games.get(i), "gameid", "gname", "atype", "scale", "qid", "aword", "gurl",
                            "agio", "tag", "gicon", "opentime", "gsize", "gametypename", "pack", "isbt"));
                    items.get(items.size() - 1).getAsJsonObject().add("_isFirstAgio", games.get(i).get("fagio"));
                }
                reply.add("GetGameListByTypeDaNiuResult", items);
                return reply;
            }
            case "HotGame": {
                // {apptype}/{systype}/{md5}: the games marked hot, in their hot order
                List<JsonObject> hot = new ArrayList<>();
                for (JsonObject g : games()) {
                    if (g.has("hot") && g.get("atype").getAsString().equals(s[1])) hot.add(g);
                }
                hot.sort((a, b) -> a.get("hot").getAsInt() - b.get("hot").getAsInt());
                JsonArray items = new JsonArray();
                for (JsonObject g : hot) {
                    JsonObject o = new JsonObject();
                    o.add("type", g.get("atype"));
                    o.add("bonusType", g.get("isbt"));
                    o.add("url", g.get("gurl"));
                    o.add("gameId", g.get("gameid"));
                    o.add("name", g.get("gname"));
                    o.add("agio", g.get("agio"));
                    o.add("icon", g.get("gicon"));
                    o.add("packageName", g.get("pack"));
                    o.add("tag", g.get("hotword"));
                    o.add("size", g.get("gsize"));
                    o.add("version", g.get("vers"));
                    o.add("typeName", g.get("gametypename"));
                    items.add(o);
                }
                return result("items", items);
            }
            case "SearchWordLog": {
                JsonObject log = r.json();
                server.table("searchWords").add(log);
                return new JsonObject();
            }
            case "SearchGameInfo": {
                // Each item holds the game under the search bean's names: title the name, icon, url the apk,
                // pkgName the package, date the open time, desc the ad word, level the discount. No match
                // answers no item list.
                String kw = s[1];
                JsonArray items = new JsonArray();
                for (JsonObject g : games()) {
                    String words = g.get("gname").getAsString() + "|" + g.get("gametypename").getAsString()
                            + (g.has("hotword") ? "|" + g.get("hotword").getAsString() : "");
                    if (kw.isEmpty() || !words.contains(kw)) continue;
                    JsonObject o = new JsonObject();
                    o.add("sort", g.get("fagio"));
                    o.addProperty("count", 0);
                    o.add("rank", g.get("isbt"));
                    o.add("gameId", g.get("gameid"));
                    o.add("score", g.get("atype"));
                    o.add("title", g.get("gname"));
                    o.add("level", g.get("agio"));
                    o.add("icon", g.get("gicon"));
                    o.add("url", g.get("gurl"));
                    o.add("desc", g.get("aword"));
                    o.add("rating", g.get("gsize"));
                    o.add("platform", g.get("gametypename"));
                    o.add("pkgName", g.get("pack"));
                    o.add("date", g.get("opentime"));
                    o.add("extra", g.get("tag"));
                    JsonArray tags = new JsonArray();
                    for (String t : g.get("tag").getAsString().split("[|]")) {
                        JsonObject label = new JsonObject();
                        label.addProperty("label", t);
                        tags.add(label);
                    }
                    o.add("tags", tags);
                    items.add(o);
                }
                return items.size() == 0 ? new JsonObject() : result("items", items);
            }
            case "GetGameInfo": {
                JsonArray list = new JsonArray();
                JsonObject g = server.find("games", "gameid", s[1]);
                if (g != null) {
                    JsonObject o = underscored(g, "gname", "gsize", "mtime", "gameid", "lang", "agio", "tag", "gicon",
                            "smallpic", "syst", "gtext", "qid", "fagio", "opentime", "vers", "gurl", "aword", "atype",
                            "qname", "pack", "isbt", "gametypename", "scale", "welfareimg");
                    o.addProperty("_status", true);
                    list.add(o);
                }
                return result("GetGameInfoResult", list);
            }
            case "GetGameImg": {
                JsonArray list = new JsonArray();
                JsonObject g = server.find("games", "gameid", s[1]);
                if (g != null && g.has("images")) {
                    for (JsonElement img : g.getAsJsonArray("images")) {
                        JsonObject o = new JsonObject();
                        o.add("_app_img", img);
                        o.add("_gameid", g.get("gameid"));
                        list.add(o);
                    }
                }
                return result("GetGameImgResult", list);
            }
            case "GameOpenServerInfo": {
                // Each open server is held as days from today (China time); the app reads "month/day".
                JsonArray list = new JsonArray();
                for (JsonElement e : server.table("openServers")) {
                    JsonObject o = e.getAsJsonObject();
                    if (!o.get("gid").getAsString().equals(s[1])) continue;
                    Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                    day.add(Calendar.DAY_OF_MONTH, o.get("day").getAsInt());
                    JsonObject item = new JsonObject();
                    item.addProperty("Serverdate", (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH));
                    item.add("Servertime", o.get("time"));
                    item.add("Title", o.get("title"));
                    list.add(item);
                }
                return result("GameOpenServerInfoResult", list);
            }
            case "GetPackage": {
                JsonArray list = new JsonArray();
                for (JsonElement e : server.table("giftPacks")) {
                    JsonObject p = e.getAsJsonObject();
                    if (!p.get("gid").getAsString().equals(s[1])) continue;
                    JsonObject o = underscored(p, "pmid", "title", "atime", "gid", "ptext", "make");
                    o.addProperty("_amount", left(p));
                    o.addProperty("_status", true);
                    list.add(o);
                }
                return result("GetPackageResult", list);
            }
            case "CheckCDK":
            case "GetCDK": {
                // {gid}/{pmid}/{uid}/{md5}: CheckCDK tells the code the user holds; GetCDK hands the user the
                // next unused code of the pack, once ("004"), or says the user has one ("005") or none is left ("006").
                JsonObject pack = server.find("giftPacks", "pmid", s[2]);
                if (pack == null || !pack.get("gid").getAsString().equals(s[1])) throw new StubServer.Fail("G001", "礼包不存在");
                JsonObject given = pack.has("given") ? pack.getAsJsonObject("given") : new JsonObject();
                pack.add("given", given);
                String uid = s[3];
                String title;
                if (s[0].equals("CheckCDK")) {
                    title = given.has(uid) ? "004" : "003";
                } else if (given.has(uid)) {
                    title = "005";
                } else if (left(pack) == 0) {
                    title = "006";
                } else {
                    given.add(uid, pack.getAsJsonArray("codes").get(given.size()));
                    title = "004";
                }
                JsonObject o = new JsonObject();
                o.addProperty("_cdk", given.has(uid) ? given.get(uid).getAsString() : "");
                o.addProperty("_title", title);
                o.addProperty("_pid", pack.get("pmid").getAsInt());
                o.addProperty("_uid", Integer.parseInt(uid));
                o.add("_gid", pack.get("gid"));
                o.addProperty("_status", given.has(uid));
                return result(s[0] + "Result", o);
            }
            default:
                return null;
        }
    }

    /** Codes of the pack that no user holds yet (codes are handed out in order). */
    private static int left(JsonObject pack) {
        int given = pack.has("given") ? pack.getAsJsonObject("given").size() : 0;
        return pack.getAsJsonArray("codes").size() - given;
    }

    private List<JsonObject> games() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table("games")) list.add(e.getAsJsonObject());
        return list;
    }

    /** The row's fields under the app's underscored keys. */
    private static JsonObject underscored(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) o.add("_" + f, row.get(f));
        }
        return o;
    }

    private static JsonObject result(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }
}
