/*
 * Checks the rebate record list, which pages a user's charge records twenty at a time into a
 * ListView. The list is wrapped in a HeaderViewListAdapter whose footer's first child loads the
 * next page. Tests seed extra charges, log in, open the screen, then wait either for the presenter
 * to report request 33 finished or for the wrapped adapter to reach a count. server.failures and
 * server.accounts.tokenRequests make chosen requests fail, so the handling after a failure can be
 * checked.
 */
package com.valrirel.money.module.main.person.rebate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.person.bean.ChargeListBean;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

public class RebateRecordTest extends AppTest {

    /** 24 more charges of 1001, 25 in all. */
    private void addCharges() {
        // The amounts run from 1.00 to 24.00, and larger amounts get later days, so the newest
        // seeded row is 24.00.
        for (int i = 1; i <= 24; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", 1001);
            row.addProperty("Date", String.format("2026-12-%02d 09:00:00", i));
            row.addProperty("TransType", "赠送13800000002");
            row.addProperty("Money", i + ".00");
            row.addProperty("Status", "成功");
            server.table("charges").add(row);
        }
    }

    private static View more(RebateRecordActivity activity) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.act_rebate_record_lvp)).getAdapter();
        // The last adapter position is the footer, and its first child is the load-more view.
        return ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, null)).getChildAt(0);
    }

    @Test
    public void pagesTheChargeRecordsTwentyAtATime() {
        addCharges();
        waitFor(login("13800000001", "123456")::isFinishing);
        RebateRecordActivity activity = Robolectric.buildActivity(RebateRecordActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.act_rebate_record_lvp);
        waitFor(() -> activity.getPresenter().isRequestFinished(33));
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(20, adapter.getWrappedAdapter().getCount());
        // The list is newest first, so the last added charge, 24.00, heads it.
        assertEquals("24.00", ((ChargeListBean) adapter.getWrappedAdapter().getItem(0)).Money);
        View more = ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        waitFor(() -> adapter.getWrappedAdapter().getCount() == 25);
        // The 25th row is the charge that existed before seeding, 50.00. With all 25 shown, the
        // load-more view is hidden.
        assertEquals("50.00", ((ChargeListBean) adapter.getWrappedAdapter().getItem(24)).Money);
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void aFailedFirstPageHidesTheLoading() {
        waitFor(login("13800000001", "123456")::isFinishing);
        // The next answer fails, so the first page never arrives.
        server.failures = 1;
        RebateRecordActivity activity = Robolectric.buildActivity(RebateRecordActivity.class).setup().get();
        waitFor(() -> activity.getPresenter().isRequestFinished(33));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        // tipsLayout is private, so it is read through ReflectionHelpers.
        assertEquals(View.GONE, ReflectionHelpers.<View>getField(activity.getTipsView(), "tipsLayout").getVisibility());
    }

    @Test
    public void aFailedLoadMoreLoadsTheSamePageNextTime() {
        addCharges();
        // the token lasts for the first page
        server.accounts.tokenRequests = 1;
        waitFor(login("13800000001", "123456")::isFinishing);
        server.accounts.tokenRequests = Integer.MAX_VALUE;
        RebateRecordActivity activity = Robolectric.buildActivity(RebateRecordActivity.class).setup().get();
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.act_rebate_record_lvp)).getAdapter();
        waitFor(() -> adapter.getWrappedAdapter().getCount() == 20);
        // a server error, then a refusal of the expired token
        server.failures = 1;
        // The first click meets the server error and the second meets the token refusal; neither
        // adds rows.
        more(activity).performClick();
        waitFor(() -> activity.getPresenter().isRequestFinished(33));
        more(activity).performClick();
        waitFor(() -> activity.getPresenter().isRequestFinished(33));
        assertEquals("凭证过期", ShadowToast.getTextOfLatestToast());

        // logged in anew, as the app does when a login is no longer valid
        DataSupport.deleteAll(LoginBean.class);
        waitFor(login("13800000001", "123456")::isFinishing);
        more(activity).performClick();
        waitFor(() -> activity.getPresenter().isRequestFinished(33));
        // Had a failure moved the page on, this load would fetch an empty third page and the count
        // would stay 20. 25 shows that both failures left it at page two.
        assertEquals(25, adapter.getWrappedAdapter().getCount());
    }
}
