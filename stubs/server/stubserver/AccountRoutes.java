// Part of the stand-in backend (see StubServer): users, login, tokens.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountRoutes implements StubServer.Routes {

    /** A token stops working after this many requests or this many milliseconds; tests may lower them. */
    public int tokenRequests = Integer.MAX_VALUE;
    public long tokenMillis = Long.MAX_VALUE;

    private final StubServer server;
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, JsonObject> refreshTokens = new HashMap<>();

    private static class Token {
        final JsonObject user;
        final long issued = System.currentTimeMillis();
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
                if (user == null || !md5(user.get("password").getAsString()).equals(r.q("hashedPassword"))) {
                    throw new StubServer.Fail("L006", "账号或密码错误");
                }
                return issue(user, r.q("hashedPassword"));
            }
            case "token/refresh": {
                JsonObject user = refreshTokens.remove(r.q("refreshtoken"));
                if (user == null) throw new StubServer.Fail("SV002", "凭证无效");
                return issue(user, r.q("hashedPassword"));
            }
            default:
                return null;
        }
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
        if (++t.uses > tokenRequests || System.currentTimeMillis() - t.issued > tokenMillis) {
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
