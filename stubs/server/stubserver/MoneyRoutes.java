// Part of the stand-in backend (see StubServer): balance, agent level, bank types, bound withdrawal accounts,
// the SMS code for binding one, withdrawals and their records.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MoneyRoutes implements StubServer.Routes {

    /** BankID of an Alipay account; every other bank type is a bank card. */
    static final int ALIPAY = 11;

    private final StubServer server;
    private final Random random = new Random();

    MoneyRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StubServer.Req r) {
        if (r.seg[0].equals("CheckTaskOrder") && !"server.example".equals(r.host)) {
            JsonObject agent = server.find("agents", "uid", r.seg[1]);
            JsonObject bean = new JsonObject();
            bean.addProperty("CheckTaskOrderResult", agent == null ? 0 : agent.get("role").getAsInt());
            return bean;
        }
        if (!"server.example".equals(r.host) || !r.seg[0].equals("user") || r.seg.length < 2) return null;
        switch (r.seg[1]) {
            case "UserBalance": {
                JsonObject bean = new JsonObject();
                bean.addProperty("userMoney", balance(uid(r)));
                return bean;
            }
            case "BankInfo":
                server.accounts.user(r);
                return server.table("bankTypes");
            case "UserBankInfo": {
                JsonArray list = new JsonArray();
                for (JsonObject row : accounts(uid(r))) {
                    JsonObject item = new JsonObject();
                    item.add("userBank", row);
                    item.addProperty("bankName", bankName(row.get("BankID").getAsInt()));
                    item.addProperty("bankId", row.get("BankID").getAsInt());
                    list.add(item);
                }
                return list;
            }
            case "MsgCode":
                return sendCode(r);
            case "PutUserBankInfo":
                return bind(r);
            case "WithDraw":
                return withdraw(r);
            case "withdrawList": {
                int uid = uid(r);
                JsonObject body = r.json();
                int page = body.get("page").getAsInt(), size = body.get("size").getAsInt();
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement e : server.table("withdrawals")) {
                    if (e.getAsJsonObject().get("spid").getAsInt() == uid) mine.add(e.getAsJsonObject());
                }
                mine.sort((a, b) -> b.get("txid").getAsInt() - a.get("txid").getAsInt());
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) list.add(mine.get(i));
                return list;
            }
            case "onewithdraw": {
                int uid = uid(r);
                JsonObject row = server.find("withdrawals", "txid", r.json().get("id").getAsString());
                if (row == null || row.get("spid").getAsInt() != uid) throw new StubServer.Fail("W004", "记录不存在");
                return row;
            }
            default:
                return null;
        }
    }

    /** user/MsgCode: a new six-digit code for the login phone, kept until a binding uses it. */
    private Object sendCode(StubServer.Req r) {
        JsonObject user = server.accounts.user(r);
        String phone = r.json().get("phone").getAsString();
        if (!phone.equals(user.get("phone").getAsString())) throw new StubServer.Fail("M002", "手机号与登录账号不符");
        JsonObject row = server.find("bindCodes", "phone", phone);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phone", phone);
            server.table("bindCodes").add(row);
        }
        row.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        JsonObject bean = new JsonObject();
        bean.addProperty("code", row.get("code").getAsString());
        return bean;
    }

    /** user/PutUserBankInfo: binds or replaces the Alipay account (BankID 11) or the bank card, if the code matches. */
    private Object bind(StubServer.Req r) {
        JsonObject user = server.accounts.user(r);
        int uid = user.get("uid").getAsInt();
        JsonObject body = r.json();
        JsonObject code = server.find("bindCodes", "phone", user.get("phone").getAsString());
        if (code == null || !code.get("code").getAsString().equals(body.get("Code").getAsString())) {
            throw new StubServer.Fail("M003", "验证码错误");
        }
        int bankId = body.get("BankID").getAsInt();
        if (bankName(bankId) == null) throw new StubServer.Fail("B001", "不支持的银行");
        server.table("bindCodes").remove(code);
        JsonObject row = account(uid, bankId == ALIPAY);
        if (row == null) {
            row = new JsonObject();
            int bid = 0;
            for (JsonElement e : server.table("bankAccounts")) bid = Math.max(bid, e.getAsJsonObject().get("BID").getAsInt());
            row.addProperty("BID", bid + 1);
            row.addProperty("SpreadID", uid);
            row.addProperty("Status", 1);
            server.table("bankAccounts").add(row);
        }
        row.addProperty("UName", body.get("UName").getAsString());
        row.addProperty("BankID", bankId);
        row.addProperty("BankAccount", body.get("BankAccount").getAsString());
        row.addProperty("CreateTime", "/Date(" + System.currentTimeMillis() + ")/");
        return row;
    }

    /** user/WithDraw: type "1" to the Alipay account, else to the bank card; at least 10 and within the balance. */
    private Object withdraw(StubServer.Req r) {
        int uid = uid(r);
        JsonObject body = r.json();
        BigDecimal money = new BigDecimal(body.get("money").getAsString());
        if (money.compareTo(BigDecimal.TEN) < 0) throw new StubServer.Fail("W001", "提现金额不能低于10元");
        BigDecimal balance = BigDecimal.valueOf(balance(uid));
        if (money.compareTo(balance) > 0) throw new StubServer.Fail("W002", "余额不足");
        JsonObject account = account(uid, "1".equals(body.get("type").getAsString()));
        if (account == null) throw new StubServer.Fail("W003", "未绑定提现账号");
        JsonObject row = server.find("balances", "uid", String.valueOf(uid));
        row.addProperty("userMoney", balance.subtract(money).doubleValue());
        int txid = 0;
        for (JsonElement e : server.table("withdrawals")) txid = Math.max(txid, e.getAsJsonObject().get("txid").getAsInt());
        JsonObject w = new JsonObject();
        w.addProperty("txid", txid + 1);
        w.addProperty("spid", uid);
        w.addProperty("txuname", account.get("UName").getAsString());
        w.addProperty("txaccount", account.get("BankAccount").getAsString());
        w.addProperty("txbank", bankName(account.get("BankID").getAsInt()));
        w.addProperty("txmoney", money.doubleValue());
        w.addProperty("txtime", "/Date(" + System.currentTimeMillis() + ")/");
        w.addProperty("status", 0);
        server.table("withdrawals").add(w);
        return w;
    }

    private int uid(StubServer.Req r) {
        return server.accounts.user(r).get("uid").getAsInt();
    }

    private double balance(int uid) {
        JsonObject row = server.find("balances", "uid", String.valueOf(uid));
        return row == null ? 0 : row.get("userMoney").getAsDouble();
    }

    private String bankName(int bankId) {
        JsonObject type = server.find("bankTypes", "BankTypeID", String.valueOf(bankId));
        return type == null ? null : type.get("BankName").getAsString();
    }

    /** The user's bound accounts in the order they were bound. */
    private List<JsonObject> accounts(int uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table("bankAccounts")) {
            if (e.getAsJsonObject().get("SpreadID").getAsInt() == uid) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** The user's Alipay account, or (alipay false) the user's bank card; null when not bound. */
    private JsonObject account(int uid, boolean alipay) {
        for (JsonObject row : accounts(uid)) {
            if ((row.get("BankID").getAsInt() == ALIPAY) == alipay) return row;
        }
        return null;
    }
}
