package com.valrirel.money.module.main.person.rebate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.main.person.bean.ChargeListBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class RebateRecordTest extends AppTest {

    @Test
    public void pagesTheChargeRecordsTwentyAtATime() {
        for (int i = 1; i <= 24; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", 1001);
            row.addProperty("Date", String.format("2026-12-%02d 09:00:00", i));
            row.addProperty("TransType", "赠送13800000002");
            row.addProperty("Money", i + ".00");
            row.addProperty("Status", "成功");
            server.table("charges").add(row);
        }
        waitFor(login("13800000001", "123456")::isFinishing);
        RebateRecordActivity activity = Robolectric.buildActivity(RebateRecordActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.act_rebate_record_lvp);
        waitFor(() -> activity.getView2().isRequestFinished(33));
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(20, adapter.getWrappedAdapter().getCount());
        assertEquals("24.00", ((ChargeListBean) adapter.getWrappedAdapter().getItem(0)).Money);
        View more = ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        waitFor(() -> adapter.getWrappedAdapter().getCount() == 25);
        assertEquals("50.00", ((ChargeListBean) adapter.getWrappedAdapter().getItem(24)).Money);
        assertEquals(View.GONE, more.getVisibility());
    }
}
