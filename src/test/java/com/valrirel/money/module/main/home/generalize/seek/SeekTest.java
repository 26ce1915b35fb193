/*
 * Drives the seek screen against the test server and compares what its result list shows with a
 * list the test builds from the server's own game table. It logs in, picks a keyword from the
 * first game name, searches, and checks that the keyword is stored. A second search for a missing
 * game then checks the history chip and the empty-result view. Call order matters: the first
 * search must finish and store its keyword before the second activity is built, because the two
 * activities share only what the app persists.
 */
package com.valrirel.money.module.main.home.generalize.seek;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.main.home.bean.HomeGameBean;
import com.valrirel.money.module.main.home.promote.PromoteSchoolActivity;
import com.valrirel.money.util.SearchDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SeekTest extends AppTest {

    /**
     * Each call builds a new, fully set-up activity, so one search passes state to the next only
     * through what the app stores, such as SearchDatabase.
     */
    private SeekActivity search(String keyword) {
        SeekActivity activity = Robolectric.buildActivity(SeekActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.act_seek_ed_name)).setText(keyword);
        activity.findViewById(R.id.act_seek_iv_seek).performClick();
        return activity;
    }

    @Test
    public void findsGamesByNameOnTheServerAndKeepsTheKeyword() {
        waitFor(login("13800000001", "123456")::isFinishing);
        // Falls back to promoGames when games is empty; rows.get(0) below still needs at least one
        // row in whichever table is used.
        JsonArray rows = server.table("games").size() > 0 ? server.table("games") : server.table("promoGames");
        String first = rows.get(0).getAsJsonObject().get("gname").getAsString();
        // A one-character keyword matches many names, so the cap of ten below comes into play; an
        // empty first name would make substring throw.
        String keyword = first.substring(0, 1);
        List<String> expected = new ArrayList<>();
        for (JsonElement e : rows) {
            String name = e.getAsJsonObject().get("gname").getAsString();
            // Expected results are the names that contain the keyword, kept in table order and
            // capped at ten.
            if (name.contains(keyword) && expected.size() < 10) expected.add(name);
        }

        SeekActivity activity = search(keyword);
        ListView list = activity.findViewById(R.id.act_seek_iv_lvp);
        // The list becomes visible only after the results arrive; reading the adapter earlier
        // would compare against an empty list.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Keeps only HomeGameBean items, so adapter entries of other types are left out of the
            // comparison.
            if (item instanceof HomeGameBean) shown.add(((HomeGameBean) item).gname);
        }
        assertEquals(expected, shown);
        // The stored keyword is what the next visit shows as a history chip.
        assertTrue(SearchDatabase.hasSearch(keyword));

        // The next visit shows the keyword as a history chip; a search without results offers the help screen.
        SeekActivity again = search("没有这个游戏");
        // The record container wraps its chips in one child group; the first chip must be the
        // keyword from the earlier search.
        ViewGroup chips = (ViewGroup) ((ViewGroup) again.findViewById(R.id.act_seek_record_container)).getChildAt(0);
        assertEquals(keyword, ((TextView) chips.getChildAt(0)).getText().toString());
        waitFor(() -> again.findViewById(R.id.act_seek_null).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.act_seek_ll_record).getVisibility());
        // Tapping the empty-result view must start PromoteSchoolActivity, which the shadow's next
        // started intent records.
        again.findViewById(R.id.act_seek_null).performClick();
        assertEquals(PromoteSchoolActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
