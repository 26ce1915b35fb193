/*
 * Checks the cashier screen, a WebView that posts the charge data to the cashier page and exposes
 * a JavaScript object named payResult for the payment the page picks. open builds the screen
 * straight from extras (user 1001, amount, isCheck) and does not log in itself. order fetches the
 * page the activity would post to and pulls out the order string its Alipay button passes on. js
 * fetches the registered interface, so tests call AppAliPay or WeChatPay directly, as the page
 * would.
 */
package com.valrirel.money.module.main.person.player;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.main.person.bean.GameCharge;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WrChargeTest extends AppTest {

    private WrChargeActivity open(String money, int isCheck) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrChargeActivity.class)
                .putExtra("userID", "1001").putExtra("money", money).putExtra("isCheck", isCheck);
        return Robolectric.buildActivity(WrChargeActivity.class, intent).setup().get();
    }

    /** The cashier page for the data the activity posts, and the order its pay buttons hand to window.payResult. */
    private static String order(WrChargeActivity activity, String money, int isCheck) throws Exception {
        GameCharge charge = new GameCharge();
        charge.userID = "1001";
        charge.money = money;
        charge.isCheck = isCheck;
        HttpURLConnection c = (HttpURLConnection) new URL("http://pay.example/h5stockpay.aspx").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body is "data=" plus the activity's own buildRequestData, so the request carries
            // what the screen itself sends.
            out.write(("data=" + activity.buildRequestData(charge)).getBytes(StandardCharsets.UTF_8));
        }
        // The "\A" delimiter makes Scanner return the whole body as a single token.
        String page = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Captures the first JSON string literal passed to AppAliPay, ending at a quote not
        // escaped by a backslash. Gson then undoes the escaping, so the returned text is the raw
        // order.
        Matcher m = Pattern.compile("window\\.payResult\\.AppAliPay\\((\".*?[^\\\\]\")\\)").matcher(page);
        assertTrue(page, m.find());
        return new com.google.gson.Gson().fromJson(m.group(1), String.class);
    }

    private static WrChargeActivity.PayJsInterface js(WrChargeActivity activity) {
        WebView web = activity.findViewById(R.id.act_wr_change_wv);
        return (WrChargeActivity.PayJsInterface) shadowOf(web).getJavascriptInterface("payResult");
    }

    @Test
    public void cashierPageHandsTheOrderToAlipay() throws Exception {
        waitFor(login("13800000001", "123456")::isFinishing);
        WrChargeActivity activity = open("30", 0);
        String order = order(activity, "30", 0);
        // isCheck 0 charges the full 30. In the next check, isCheck 1 leaves 200 − 128.50 = 71.5,
        // and the trailing & makes sure the amount ends there.
        assertTrue(order, new JSONObject(order).getString("orderinfo").contains("total_amount=30"));
        // with the balance used (128.50), only the rest of 200 is charged
        assertTrue(new JSONObject(order(activity, "200", 1)).getString("orderinfo").contains("total_amount=71.5&"));

        // nobody paid: the billing stand-in answers unpaid
        js(activity).AppAliPay(order);
        // Even an unpaid answer finishes the screen, with the failure toast, and the 5000 coins
        // stay as they were.
        waitFor(activity::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(5000, server.find("coins", "uid", "1001").get("mgb").getAsLong());
    }

    @Test
    public void eachPayResultShowsItsAnswer() throws Exception {
        waitFor(login("13800000001", "123456")::isFinishing);
        String[][] cases = {{"9000", "支付成功"}, {"6001", "取消支付"}, {"6002", "支付失败"}};
        // Each case opens a fresh screen, since every answer finishes the one before; the code set
        // on PayTask before AppAliPay decides which toast is expected.
        for (String[] c : cases) {
            WrChargeActivity activity = open("30", 0);
            String order = order(activity, "30", 0);
            PayTask.setNextResult(c[0]);
            js(activity).AppAliPay(order);
            waitFor(() -> activity.isFinishing() && c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void weChatPayStartsThePlugIn() throws Exception {
        waitFor(login("13800000001", "123456")::isFinishing);
        WrChargeActivity activity = open("30", 0);
        String order = order(activity, "30", 0);
        js(activity).WeChatPay(order);
        // The WeChat path starts an activity for a result and passes the unchanged order in the
        // "wechat" extra.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.onesevenfive.mg.demo.wxapi.WXPayEntryActivity", intent.getComponent().getClassName());
        assertEquals(order, intent.getStringExtra("wechat"));
    }

    @Test
    public void onlyTheCashiersOwnPagesLoadInPlace() {
        WrChargeActivity activity = open("30", 0);
        WebView web = activity.findViewById(R.id.act_wr_change_wv);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A page on the cashier's host is loaded into the same WebView, while a page on another
        // host leaves the last loaded URL unchanged.
        client.shouldOverrideUrlLoading(web, "http://pay.example/h5result.aspx");
        assertEquals("http://pay.example/h5result.aspx", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "http://other.example/");
        assertEquals("http://pay.example/h5result.aspx", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aCashierThatFailsToLoadIsNotLoadedAgain() {
        WrChargeActivity activity = open("30", 0);
        WebView web = activity.findViewById(R.id.act_wr_change_wv);
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", "http://pay.example/h5stockpay.aspx");
        // After a load error for the cashier page, the last loaded URL stays null, so the error
        // does not lead to a loadUrl call.
        assertNull(shadowOf(web).getLastLoadedUrl());
    }
}
