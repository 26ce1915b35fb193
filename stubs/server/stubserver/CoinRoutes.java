// Part of the stand-in backend (see StubServer): platform coins (mgb, in fen), the payment (second) password,
// coin transfers to players, recharge from the cash balance, the H5 cashier page and the charge records.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CoinRoutes implements StubServer.Routes {

    private final StubServer server;

    CoinRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StubServer.Req r) {
        if ("pay.example".equals(r.host) && r.path.endsWith("/h5stockpay.aspx")) return cashier(r);
        if (!"server.example".equals(r.host) || !r.seg[0].equals("user") || r.seg.length < 2) return null;
        switch (r.seg[1]) {
            case "GetSpreadMGB": {
                int uid = uid(r);
                JsonObject bean = new JsonObject();
                bean.addProperty("SpreadID", uid);
                bean.addProperty("mgb", coins(uid));
                return bean;
            }
            case "CheckSecondPwd":
                return String.valueOf(server.find("secondPwds", "uid", String.valueOf(uid(r))) != null);
            case "SetSecondPassword": {
                int uid = uid(r);
                JsonObject row = server.find("secondPwds", "uid", String.valueOf(uid));
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("uid", uid);
                    server.table("secondPwds").add(row);
                }
                row.addProperty("pwd", r.json().get("pwd").getAsString());
                return new StubServer.Reply("设置成功", true);
            }
            case "UpdateSecondPwd": {
                JsonObject row = server.find("secondPwds", "uid", String.valueOf(uid(r)));
                JsonObject body = r.json();
                if (row == null) return new StubServer.Reply("未设置二级密码", 0);
                if (!row.get("pwd").getAsString().equalsIgnoreCase(body.get("oldpwd").getAsString())) {
                    return new StubServer.Reply("原二级密码错误", -1);
                }
                row.addProperty("pwd", body.get("newpwd").getAsString());
                return new StubServer.Reply("修改成功", 5);
            }
            case "ChargeMGB":
                return chargeMgb(r);
            case "popay":
                return popay(r);
            case "GetChargeList": {
                int uid = uid(r);
                JsonObject body = r.json();
                int page = body.get("page").getAsInt(), size = body.get("size").getAsInt();
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement e : server.table("charges")) {
                    if (e.getAsJsonObject().get("uid").getAsInt() == uid) mine.add(e.getAsJsonObject());
                }
                JsonArray list = new JsonArray();
                for (int i = mine.size() - 1 - (page - 1) * size; i >= 0 && i > mine.size() - 1 - page * size; i--) {
                    JsonObject item = new JsonObject();
                    for (String k : new String[]{"Date", "TransType", "Money", "Status"}) item.add(k, mine.get(i).get(k));
                    list.add(item);
                }
                return list;
            }
            default:
                return null;
        }
    }

    /** user/ChargeMGB: moves mgb (fen) from the user to the player with that account, if the payment password matches. */
    private Object chargeMgb(StubServer.Req r) {
        int uid = uid(r);
        JsonObject body = r.json();
        JsonObject pwd = server.find("secondPwds", "uid", String.valueOf(uid));
        if (pwd == null) throw new StubServer.Fail("C001", "未设置二级密码");
        if (!pwd.get("pwd").getAsString().equalsIgnoreCase(body.get("pwd").getAsString())) {
            throw new StubServer.Fail("C002", "二级密码错误");
        }
        String account = body.get("account").getAsString();
        JsonObject to = server.find("users", "account", account);
        if (to == null) to = server.find("users", "phone", account);
        if (to == null) throw new StubServer.Fail("C003", "玩家账号不存在");
        long mgb = new BigDecimal(body.get("mgb").getAsString()).setScale(0, RoundingMode.HALF_UP).longValue(); // the nearest fen
        if (mgb <= 0) throw new StubServer.Fail("C004", "充值金额不正确");
        if (coins(uid) < mgb) throw new StubServer.Fail("C005", "平台币不足");
        setCoins(uid, coins(uid) - mgb);
        int toUid = to.get("uid").getAsInt();
        setCoins(toUid, coins(toUid) + mgb);
        record(uid, "赠送" + account, BigDecimal.valueOf(mgb, 2));
        return new StubServer.Reply("充值成功", coins(uid));
    }

    /** user/popay: buys coins with the cash balance (MoneyRoutes' "balances" table): "1" paid, "-1" not enough. */
    private Object popay(StubServer.Req r) {
        int uid = uid(r);
        BigDecimal money = new BigDecimal(r.json().get("money").getAsString());
        JsonObject row = server.find("balances", "uid", String.valueOf(uid));
        BigDecimal balance = row == null ? BigDecimal.ZERO : row.get("userMoney").getAsBigDecimal();
        if (money.signum() <= 0 || row == null || balance.compareTo(money) < 0) return "-1";
        row.addProperty("userMoney", balance.subtract(money).doubleValue());
        setCoins(uid, coins(uid) + money.movePointRight(2).longValue());
        record(uid, "余额充值", money);
        return "1";
    }

    /** pay.example/h5stockpay.aspx: the cashier page for data={"data":{"u","m","c"}}; its buttons call window.payResult. */
    private Object cashier(StubServer.Req r) {
        String form = r.body.startsWith("data=") ? r.body.substring(5) : r.body;
        JsonObject data = new Gson().fromJson(form, JsonObject.class).getAsJsonObject("data");
        String uid = data.get("u").getAsString();
        BigDecimal money = new BigDecimal(data.get("m").getAsString());
        if (data.get("c").getAsInt() == 1) {
            JsonObject row = server.find("balances", "uid", uid);
            if (row != null) money = money.subtract(row.get("userMoney").getAsBigDecimal()).max(BigDecimal.ZERO);
        }
        String orderId = "H5" + uid + "-" + (server.table("charges").size() + 1) + "-" + System.nanoTime() % 100000;
        JsonObject order = new JsonObject();
        order.addProperty("orderid", orderId);
        order.addProperty("orderinfo", "out_trade_no=" + orderId + "&total_amount=" + money.toPlainString() + "&subject=mgb");
        String js = new Gson().toJson(order.toString());
        String html = "<html><head><meta charset=\"utf-8\"><title>收银台</title></head><body>"
                + "<p>充值金额：" + money.toPlainString() + "元</p>"
                + "<button onclick='window.payResult.AppAliPay(" + js + ")'>支付宝支付</button>"
                + "<button onclick='window.payResult.WeChatPay(" + js + ")'>微信支付</button>"
                + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private void record(int uid, String type, BigDecimal money) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.addProperty("TransType", type);
        row.addProperty("Money", money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        row.addProperty("Status", "成功");
        server.table("charges").add(row);
    }

    private int uid(StubServer.Req r) {
        return server.accounts.user(r).get("uid").getAsInt();
    }

    /** The user's platform coins in fen. */
    public long coins(int uid) {
        JsonObject row = server.find("coins", "uid", String.valueOf(uid));
        return row == null ? 0 : row.get("mgb").getAsLong();
    }

    private void setCoins(int uid, long mgb) {
        JsonObject row = server.find("coins", "uid", String.valueOf(uid));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", uid);
            server.table("coins").add(row);
        }
        row.addProperty("mgb", mgb);
    }
}
