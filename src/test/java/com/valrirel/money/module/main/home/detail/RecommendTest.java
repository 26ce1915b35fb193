/*
 * Logs in, opens the recommendation screen and checks that, once loaded, its list holds three task
 * rows under a header and that tapping a row starts the detail screen for a result with that row's
 * gid, id and position.
 */
package com.valrirel.money.module.main.home.detail;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecommendTest extends AppTest {

    @Test
    public void listsTasksWithMyTasksAndOpensARow() {
        waitFor(login("13800000002", "abcdef")::isFinishing);
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.act_recommend_lvp);
        // The header's first grid title and the list adapter arrive separately, so both are
        // polled.
        waitFor(() -> list.getAdapter() != null && "天天读报".equals(((TextView) activity.findViewById(R.id.act_manage_grid_tv0)).getText().toString()));
        // Because of the header the ListView wraps its adapter in a HeaderViewListAdapter; the
        // wrapped adapter counts only task rows, so index 1 is the second task.
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, rows.getCount());
        TextView title = rows.getView(1, null, list).findViewById(R.id.item_weal_task_result);
        assertEquals("阅读领金币", title.getText().toString());

        rows.getView(1, null, list).findViewById(R.id.item_weal_task_rl).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("2", detail.getStringExtra("gid"));
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals(1, detail.getIntExtra("position", -1));
    }
}
