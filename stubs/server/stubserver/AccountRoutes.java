// Part of the stand-in backend (see StubServer): users, login, register with a message code, tokens,
// login password changes.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountRoutes implements StubServer.Routes {

    /** A token stops working after this many requests or this many milliseconds, as set when it is issued; tests may lower them. */
    public int tokenRequests = Integer.MAX_VALUE;
    public long tokenMillis = Long.MAX_VALUE;

    private final StubServer server;
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, JsonObject> refreshTokens = new HashMap<>();
    /** The last code that login/MsgCode issued, per phone number. */
    public final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    private class Token {
        final JsonObject user;
        final long issued = System.currentTimeMillis();
        final int maxUses = tokenRequests;
        final long maxMillis = tokenMillis;
        int uses;

        Token(JsonObject user) {
            this.user = user;
        }
    }

    AccountRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StubServer.Req r) {
        String route = r.seg[0] + "/" + (r.seg.length > 1 ? r.seg[1] : "");
        switch (route) {
            case "login/login": {
                JsonObject user = server.find("users", "account", r.q("loginUserName"));
                if (user == null || !hashedPassword(user).equals(r.q("hashedPassword"))) {
                    throw new StubServer.Fail("L006", "账号或密码错误");
                }
                return issue(user, r.q("hashedPassword"));
            }
            case "token/refresh": {
                // A refresh token stays good, as screens that load side by side may refresh with the same one.
                JsonObject user = refreshTokens.get(r.q("refreshtoken"));
                if (user == null) throw new StubServer.Fail("SV002", "凭证无效");
                return issue(user, r.q("hashedPassword"));
            }
            case "login/MsgCode": {
                String phone = r.json().get("phone").getAsString();
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                JsonObject bean = new JsonObject();
                bean.addProperty("code", code);
                return bean;
            }
            case "login/reg": {
                JsonObject body = r.json();
                String phone = body.get("UserName").getAsString();
                if (server.find("users", "account", phone) != null) throw new StubServer.Fail("R001", "该手机号已注册");
                if (!body.has("Code") || !body.get("Code").getAsString().equals(codes.get(phone))) {
                    throw new StubServer.Fail("R002", "验证码错误");
                }
                codes.remove(phone);
                int uid = 1000;
                for (com.google.gson.JsonElement e : server.table("users")) uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsInt());
                JsonObject user = new JsonObject();
                user.addProperty("uid", uid + 1);
                user.addProperty("account", phone);
                user.addProperty("phone", phone);
                server.table("users").add(user);
                setPassword(user, body.get("Password").getAsString());
                return new StubServer.Reply("注册成功", String.valueOf(uid + 1));
            }
            case "user/updatepwd": {
                JsonObject user = user(r);
                JsonObject body = r.json();
                if (!hashedPassword(user).equals(body.get("oldpwd").getAsString())) throw new StubServer.Fail("L006", "原密码错误");
                setPassword(user, body.get("newpwd").getAsString());
                return new StubServer.Reply("修改成功", null);
            }
            default:
                return null;
        }
    }

    /** The md5 of a user's password: from the `passwords` table once set there, else from the seeded row. */
    public String hashedPassword(JsonObject user) {
        JsonObject row = server.find("passwords", "uid", user.get("uid").getAsString());
        return row != null ? row.get("hashedPassword").getAsString() : md5(user.get("password").getAsString());
    }

    private void setPassword(JsonObject user, String hashed) {
        JsonObject row = server.find("passwords", "uid", user.get("uid").getAsString());
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", user.get("uid").getAsInt());
            server.table("passwords").add(row);
        }
        row.addProperty("hashedPassword", hashed);
    }

    /** A new access/refresh token pair for the user, as the LoginBean the app saves. */
    private JsonObject issue(JsonObject user, String hashedPassword) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, new Token(user));
        refreshTokens.put(refresh, user);
        JsonObject bean = new JsonObject();
        bean.addProperty("LogonUserID", user.get("uid").getAsInt());
        bean.addProperty("LogonUser", user.get("account").getAsString());
        bean.addProperty("LogonPassWord", hashedPassword);
        bean.addProperty("Phone", user.get("phone").getAsString());
        bean.addProperty("AccessToken", access);
        bean.addProperty("RefreshToken", refresh);
        return bean;
    }

    /** The user whose AccessToken the request carries: SV002 for an unknown token, SV003 for an expired one. */
    public JsonObject user(StubServer.Req r) {
        Token t = tokens.get(r.q("AccessToken"));
        if (t == null) throw new StubServer.Fail("SV002", "凭证无效");
        if (++t.uses > t.maxUses || System.currentTimeMillis() - t.issued > t.maxMillis) {
            throw new StubServer.Fail("SV003", "凭证过期");
        }
        return t.user;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
