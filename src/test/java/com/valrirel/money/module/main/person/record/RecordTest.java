/*
 * Checks the withdrawal record list and its detail screen. open logs in and waits until at least
 * one row has loaded, and rows subtracts the pull-to-refresh header and the load-more footer from
 * the adapter count. Extra withdrawals seeded by addRecords make the list span two pages of
 * twenty, so tests can check loading more, refreshing, and retrying after a failure.
 */
package com.valrirel.money.module.main.person.record;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.util.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;

public class RecordTest extends AppTest {

    private RecordActivity open() {
        waitFor(login("13800000001", "123456")::isFinishing);
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        waitFor(() -> rows(activity) > 0);
        return activity;
    }

    /** The records the list shows (without its header and footer). */
    private static int rows(RecordActivity activity) {
        // For example, 22 adapter positions mean 20 records.
        return ((ListView) activity.findViewById(R.id.act_record_iv_lvp)).getAdapter().getCount() - 2;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRecordsAndOpensOne() {
        RecordActivity activity = open();
        ListView list = activity.findViewById(R.id.act_record_iv_lvp);
        assertEquals(2, list.getAdapter().getCount() - 2);
        // newest first, after the pull-to-refresh header
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("20.00", text(row, R.id.item_record_tv_money));
        assertEquals("审核失败", text(row, R.id.item_record_btn));
        // Clicking position 1, the first record after the header, must open the detail with id
        // extra 2.
        list.performItemClick(row, 1, 1);
        Intent intent = started(RecordDetailActivity.class);
        assertEquals(2, intent.getIntExtra("id", 0));

        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
        // The detail screen loads its data on its own, so this wait must pass before the other
        // fields are read.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.act_record_detail_tv_sum_money).equals("20.00"));
        assertEquals("审核失败", text(detail.getWindow().getDecorView(), R.id.act_record_detail_tv_state));
        assertEquals("20.00", text(detail.getWindow().getDecorView(), R.id.act_record_detail_tv_sum_money));
        assertEquals("中国工商银行 6222020200112233445", text(detail.getWindow().getDecorView(), R.id.act_record_detail_tv_account));
        // Comparing against DateUtils.formatDate of the same instant keeps the check independent
        // of the machine's time zone.
        assertEquals(DateUtils.formatDate(new Date(1715500000000L)), text(detail.getWindow().getDecorView(), R.id.act_record_detail_tv_submit_time));
        assertEquals("账户姓名不符", text(detail.getWindow().getDecorView(), R.id.act_record_detail_tv_result_des));
    }

    /** 23 more records of 1001, 25 in all. */
    private void addRecords() {
        // Ids run from 3 to 25 and amounts from 13 to 35. All have status 0, with times in the
        // "/Date(ms)/" form that grow with the id.
        for (int i = 3; i <= 25; i++) {
            JsonObject w = new JsonObject();
            w.addProperty("txid", i);
            w.addProperty("spid", 1001);
            w.addProperty("txuname", "张三");
            w.addProperty("txbank", "支付宝");
            w.addProperty("txmoney", 10 + i);
            w.addProperty("txtime", "/Date(" + (1716000000000L + i) + ")/");
            w.addProperty("status", 0);
            server.table("withdrawals").add(w);
        }
    }

    @Test
    public void pagesTwentyAtATime() {
        addRecords();
        RecordActivity activity = open();
        ListView list = activity.findViewById(R.id.act_record_iv_lvp);
        assertEquals(20, list.getAdapter().getCount() - 2);
        // the footer's "查看更多" loads the next page
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(View.VISIBLE, footer.getChildAt(0).getVisibility());
        tap(footer.getChildAt(0));
        waitFor(() -> rows(activity) == 25);
        assertEquals(25, list.getAdapter().getCount() - 2);
        assertEquals(View.GONE, footer.getChildAt(0).getVisibility());
        // Position 21 is the first record of the second page, counting the header at position 0.
        assertEquals("审核中", text(list.getAdapter().getView(21, null, list), R.id.item_record_btn));

        // Refreshing keeps only the first page, so the count drops from 25 back to 20.
        activity.onRefresh();
        waitFor(() -> rows(activity) == 20);
        assertEquals(20, list.getAdapter().getCount() - 2);
    }

    @Test
    public void aFailedLoadMoreStopsItsSpinnerAndLoadsTheSamePageNextTime() {
        addRecords();
        RecordActivity activity = open();
        ListView list = activity.findViewById(R.id.act_record_iv_lvp);
        // Here footer is the footer view's first child, and its second child is the text that
        // shows the load-more label when no load runs.
        ViewGroup footer = (ViewGroup) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
        TextView hint = (TextView) footer.getChildAt(1);
        server.failures = 1;
        tap(footer);
        // The label returning shows that the loading state ended after the failure.
        waitFor(() -> hint.getText().toString().equals("查看更多"));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        tap(footer);
        // 25 shows the retry fetched page two again; a skipped page would have left the count at
        // 20.
        waitFor(() -> rows(activity) == 25);
    }
}
