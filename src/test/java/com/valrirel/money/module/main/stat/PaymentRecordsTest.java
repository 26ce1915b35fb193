/*
 * Covers the statistics centre's payment records tab for promoter 1001: the first page, searching
 * by account or game name (pinyin included), paging and refresh. It also checks behaviour when the
 * records request fails or when a search was cleared before a reload. Expected rows come from
 * StatTest.rows, which orders the server's rows newest first as the list does.
 */
package com.valrirel.money.module.main.stat;

import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrirel.money.R;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.stat.info.MeInfoFramgent;
import com.valrirel.money.module.main.stat.pay.PaymentRecordsFramgent;
import com.valrirel.money.util.DateUtils;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;

import stubserver.StatRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PaymentRecordsTest extends StatTest {

    private PaymentRecordsFramgent open() {
        PaymentRecordsFramgent f = tab(openStatistics(() -> { }), 0, PaymentRecordsFramgent.class);
        // The list is filled by a server reply, so the tab is returned only once it holds rows.
        waitFor(() -> list(f).getCount() > 0);
        return f;
    }

    @Test
    public void showsThePromotersOrdersNewestFirst() {
        ListAdapter list = list(open());
        List<JsonObject> orders = rows("orders", "");
        // Only the first page is shown: 20 rows even though more orders exist.
        assertEquals(20, list.getCount());
        for (int i : new int[]{0, 19}) {
            JsonObject o = orders.get(i);
            assertEquals(o.get("gname").getAsString(), text(list, i, R.id.item_statistics_payment_tv_game_name));
            assertEquals(o.get("agio").getAsInt() / 10f + "折", text(list, i, R.id.item_statistics_payment_tv_game_zhe));
            assertEquals(o.get("account").getAsString(), text(list, i, R.id.item_statistics_payment_tv_user_name));
            // payFee is in cents, shown with two decimals, so 1234 would read 12.34.
            assertEquals(String.format("付费金额：%.2f", o.get("payFee").getAsInt() / 100f), text(list, i, R.id.item_statistics_payment_tv_pay_money));
            assertEquals("获得提成：" + StatRoutes.commission(o), text(list, i, R.id.item_statistics_payment_tv_push_money));
            assertEquals(DateUtils.formatDate(new Date(StatRoutes.time(o))), text(list, i, R.id.item_statistics_payment_tv_time));
        }
    }

    @Test
    public void filtersByAccountOrGameNameAndPinyin() {
        PaymentRecordsFramgent f = open();
        TextView search = f.getView().findViewById(R.id.f_statistics_pay_cet_seek);
        search.setText("13900000003");
        // The default search type matches accounts, and this account placed three of the orders.
        assertEquals(3, list(f).getCount());
        assertEquals("13900000003", text(list(f), 2, R.id.item_statistics_payment_tv_user_name));
        search.setText("龙城");
        // A game name finds nothing while the search is on accounts.
        assertEquals(0, list(f).getCount());

        // Entry 1 of the type drop-down switches the search to game names.
        pick(f.getView().findViewById(R.id.f_statistics_pay_tv_seek_type), 1);
        search.setText("龙城");
        assertEquals(6, list(f).getCount());
        assertEquals("8.5折", text(list(f), 0, R.id.item_statistics_payment_tv_game_zhe));
        // The pinyin of a game name matches the same six rows as its characters.
        search.setText("sanguo");
        assertEquals(6, list(f).getCount());
        assertEquals("三国群英", text(list(f), 5, R.id.item_statistics_payment_tv_game_name));
        search.setText("guo");
        // The test expects this shorter pinyin fragment to match nothing.
        assertEquals(0, list(f).getCount());
        search.setText("");
        // An empty search brings back the first page of 20, not every loaded row.
        assertEquals(20, list(f).getCount());
    }

    @Test
    public void pagesTwentyAtATimeAndRefreshGoesBackToTheFirstTwenty() {
        // rows returns its own list, so adding deep copies to the table while looping is allowed;
        // 1001's 23 orders become 46.
        for (JsonObject o : rows("orders", "")) server.table("orders").add(o.deepCopy());
        PaymentRecordsFramgent f = open();
        assertEquals("查看更多", loadMore(f));
        assertEquals(40, list(f).getCount());
        loadMore(f);
        // Pages of 20: 20, then 40, then the last 6 make 46, and the no-more-data toast appears.
        assertEquals(46, list(f).getCount());
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        f.onRefresh();
        // Refresh drops the extra pages and loads only the first 20 again.
        assertEquals(20, list(f).getCount());
    }

    @Test
    public void searchAndRefreshBeforeTheRecordsArriveLeaveTheListEmpty() {
        PaymentRecordsFramgent f = tab(openStatistics(() -> {
            // Runs before the screen is built, so its first records request already carries the
            // unknown token and is answered with a redirect to login.
            LoginBean stored = DataSupport.findFirst(LoginBean.class);
            stored.AccessToken = "unknown";
            stored.save();
        }), 0, PaymentRecordsFramgent.class);
        waitFor(() -> started(LoginActivity.class) != null);
        ((TextView) f.getView().findViewById(R.id.f_statistics_pay_cet_seek)).setText("1390");
        f.onRefresh();
        // With no records ever received, neither a search nor a refresh may put rows in the list.
        assertEquals(0, list(f).getCount());
    }

    @Test
    public void aClearedSearchIsNotSentWhenTheListLoadsAgain() {
        List<JsonObject> mine = rows("orders", "");
        // All of 1001's orders are removed before the screen opens, so the first load is empty.
        StatisticsActivity a = openStatistics(() -> mine.forEach(server.table("orders")::remove));
        PaymentRecordsFramgent f = tab(a, 0, PaymentRecordsFramgent.class);
        // records becomes non-null once the empty reply has been handled, so the typing below
        // happens after loading.
        waitFor(() -> ReflectionHelpers.getField(f, "records") != null);
        TextView search = f.getView().findViewById(R.id.f_statistics_pay_cet_seek);
        search.setText("龙城");
        search.setText("");
        JsonObject sanguo = mine.stream().filter(o -> !o.get("gname").getAsString().contains("龙城")).findFirst().get();
        // Only a non-龙城 order is restored; a 龙城 filter still sent on reload would hide it and
        // leave the list empty.
        server.table("orders").add(sanguo);
        tab(a, 1, MeInfoFramgent.class);
        // Leaving the tab and returning makes the page load its records again.
        tab(a, 0, PaymentRecordsFramgent.class);
        waitFor(() -> list(f).getCount() == 1);
        assertEquals(sanguo.get("gname").getAsString(), text(list(f), 0, R.id.item_statistics_payment_tv_game_name));
    }
}
