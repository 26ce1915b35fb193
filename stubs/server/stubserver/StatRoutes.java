// Part of the stand-in backend (see StubServer): the statistics centre. Every figure is computed from the
// promoter's rows: "orders" (games paid for by the users the promoter brought), "regUsers" (users registered
// through the promoter), "statInstalls" (installs of the promoter's games), "income" (earnings other than
// order commissions), and the "withdrawals"/"balances" tables of the money routes. Row times are "daysAgo"
// (with an optional "hour"), so the seeded rows always fall around today.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StatRoutes implements StubServer.Routes {

    private final StubServer server;

    StatRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StubServer.Req r) {
        if (!"server.example".equals(r.host) || r.seg.length < 2) return null;
        String route = r.seg[0] + "/" + r.seg[1];
        switch (route) {
            case "order/OrderList":
                return orderList(uid(r), r.json());
            case "moguuser/regdata":
                return regData(uid(r), r.json());
            case "moguuser/incomedata":
                return incomeData(uid(r), r.json());
            case "moguuser/userdata":
                return userData(uid(r), r.json());
            case "order/userorder":
                return userOrder(uid(r), r.json());
            case "moguuser/mixdata":
                return mixData(uid(r), r.json());
            default:
                return null;
        }
    }

    /** The time of a row in epoch milliseconds: "daysAgo" days before today, at "hour" o'clock (10 if none). */
    public static long time(JsonObject row) {
        LocalDate day = LocalDate.now().minusDays(row.get("daysAgo").getAsInt());
        int hour = row.has("hour") ? row.get("hour").getAsInt() : 10;
        return day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The day of a row as "yyyy-MM-dd". */
    public static String day(JsonObject row) {
        return LocalDate.now().minusDays(row.get("daysAgo").getAsInt()).toString();
    }

    /** An order's commission in yuan: its fee (in fen) times the game's scale (in percent). */
    public static double commission(JsonObject order) {
        return round(order.get("payFee").getAsInt() * order.get("scale").getAsInt() / 10000d);
    }

    /** Everything the promoter earned on the days whose "yyyy-MM-dd" starts with the prefix. */
    public double income(int uid, String prefix) {
        double sum = 0;
        for (JsonObject o : rows("orders", uid, prefix)) sum += commission(o);
        for (JsonObject o : rows("income", uid, prefix)) sum += o.get("money").getAsDouble();
        return round(sum);
    }

    /** order/OrderList: the promoter's orders, newest first, narrowed by the filter (account or game name). */
    private JsonArray orderList(int uid, JsonObject body) {
        String filter = str(body, "filter");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : newestFirst(rows("orders", uid, ""))) {
            if (filter.isEmpty() || o.get("account").getAsString().contains(filter) || o.get("gname").getAsString().contains(filter)) {
                list.add(o);
            }
        }
        JsonArray reply = new JsonArray();
        for (JsonObject o : page(list, body)) {
            JsonObject game = new JsonObject();
            game.add("gameid", o.get("gameid"));
            game.add("gname", o.get("gname"));
            game.add("sysname", o.get("sysname"));
            game.addProperty("gicon", "http://img.example/game/" + o.get("gameid").getAsInt() + ".png");
            game.add("scale", o.get("scale"));
            game.add("atypeName", o.get("atypeName"));
            game.add("agio", o.get("agio"));
            JsonObject order = new JsonObject();
            order.add("orderId", o.get("orderId"));
            order.add("productId", o.get("gameid"));
            order.add("userAccount", o.get("account"));
            order.addProperty("chargeTime", "/Date(" + time(o) + "+0800)/");
            order.add("selectPaymentFee", o.get("payFee"));
            order.addProperty("money", commission(o));
            JsonObject item = new JsonObject();
            item.add("Game", game);
            item.add("Order", order);
            reply.add(item);
        }
        return reply;
    }

    /** moguuser/regdata: the users registered through the promoter, newest first, narrowed by the filter. */
    private JsonArray regData(int uid, JsonObject body) {
        String filter = str(body, "filter");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : newestFirst(rows("regUsers", uid, ""))) {
            if (filter.isEmpty() || u.get("account").getAsString().contains(filter) || u.get("productName").getAsString().contains(filter)) {
                list.add(u);
            }
        }
        JsonArray reply = new JsonArray();
        for (JsonObject u : page(list, body)) {
            JsonObject item = new JsonObject();
            for (String k : new String[]{"productName", "productId", "sysname", "mobile", "account", "nickName", "DeviceType"}) {
                if (u.has(k)) item.add(k, u.get(k));
            }
            item.addProperty("addTime", "/Date(" + time(u) + "+0800)/");
            reply.add(item);
        }
        return reply;
    }

    /** moguuser/incomedata: the income of the "topmonth" months up to "date" (yyyy-MM), oldest first. */
    private JsonArray incomeData(int uid, JsonObject body) {
        YearMonth last = YearMonth.parse(str(body, "date").substring(0, 7));
        int count = Integer.parseInt(str(body, "topmonth"));
        JsonArray reply = new JsonArray();
        for (int i = count - 1; i >= 0; i--) {
            String month = last.minusMonths(i).toString();
            JsonObject item = new JsonObject();
            item.addProperty("date", month);
            item.addProperty("money", income(uid, month));
            reply.add(item);
        }
        return reply;
    }

    /** moguuser/userdata: one month's installs, registrations, paid amount, income and withdrawals, and the balance now. */
    private JsonObject userData(int uid, JsonObject body) {
        String month = str(body, "date").substring(0, 7);
        double paid = 0;
        for (JsonObject o : rows("orders", uid, month)) paid += o.get("payFee").getAsInt() / 100d;
        double withdrawn = 0;
        for (JsonElement e : server.table("withdrawals")) {
            JsonObject w = e.getAsJsonObject();
            // a refused withdrawal (status 2) gave the money back
            if (w.get("spid").getAsInt() != uid || w.get("status").getAsInt() == 2) continue;
            long ms = Long.parseLong(w.get("txtime").getAsString().replaceAll("\\D*(\\d+).*", "$1"));
            if (java.time.Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate().toString().startsWith(month)) {
                withdrawn += w.get("txmoney").getAsDouble();
            }
        }
        JsonObject balance = server.find("balances", "uid", String.valueOf(uid));
        JsonObject reply = new JsonObject();
        reply.addProperty("installCount", rows("statInstalls", uid, month).size());
        reply.addProperty("regCount", rows("regUsers", uid, month).size());
        reply.addProperty("orderMoney", round(paid));
        reply.addProperty("income", income(uid, month));
        reply.addProperty("withdrawMoney", (int) withdrawn);
        reply.addProperty("balance", balance == null ? 0 : balance.get("userMoney").getAsDouble());
        return reply;
    }

    /** order/userorder: one income row per day of the month (yyyy-MM) up to today, newest first. */
    private JsonArray userOrder(int uid, JsonObject body) {
        YearMonth month = YearMonth.parse(str(body, "date").substring(0, 7));
        LocalDate day = month.atEndOfMonth();
        if (day.isAfter(LocalDate.now())) day = LocalDate.now();
        JsonArray reply = new JsonArray();
        for (; !day.isBefore(month.atDay(1)); day = day.minusDays(1)) {
            JsonObject item = new JsonObject();
            item.addProperty("date", day.toString());
            item.addProperty("income", income(uid, day.toString()));
            reply.add(item);
        }
        return reply;
    }

    /**
     * moguuser/mixdata: one day's (yyyy-MM-dd) income, paid amount, paying users, new users, installs, and
     * active users (the accounts that registered or paid that day).
     */
    private JsonObject mixData(int uid, JsonObject body) {
        String day = str(body, "date").substring(0, 10);
        double paid = 0;
        Set<String> payers = new HashSet<>();
        for (JsonObject o : rows("orders", uid, day)) {
            paid += o.get("payFee").getAsInt() / 100d;
            payers.add(o.get("account").getAsString());
        }
        Set<String> active = new HashSet<>(payers);
        List<JsonObject> registered = rows("regUsers", uid, day);
        for (JsonObject u : registered) active.add(u.get("account").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("money", income(uid, day));
        reply.addProperty("orderMoney", round(paid));
        reply.addProperty("amount", payers.size());
        reply.addProperty("regAmount", registered.size());
        reply.addProperty("activeAmount", active.size());
        reply.addProperty("installCount", rows("statInstalls", uid, day).size());
        return reply;
    }

    /** The promoter's rows of a table whose day starts with the prefix ("" for all). */
    private List<JsonObject> rows(String table, int uid, String prefix) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("uid").getAsInt() == uid && day(o).startsWith(prefix)) list.add(o);
        }
        return list;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort((a, b) -> Long.compare(time(b), time(a)));
        return list;
    }

    /** Pages from 1 by "size"; page 0 asks for every row (the app then pages on its own). */
    private static List<JsonObject> page(List<JsonObject> list, JsonObject body) {
        int page = Integer.parseInt(str(body, "page").isEmpty() ? "0" : str(body, "page"));
        if (page <= 0) return list;
        int size = Integer.parseInt(str(body, "size"));
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private int uid(StubServer.Req r) {
        return server.accounts.user(r).get("uid").getAsInt();
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100d;
    }
}
