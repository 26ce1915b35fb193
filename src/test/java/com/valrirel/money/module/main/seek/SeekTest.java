/*
 * Exercises the game search screen against the stub server: the hot tags, a keyword search, the
 * local search history and the routes out of a result. Every test starts from an empty history and
 * waits for the hot tags to load. search types a word, taps the search button and waits for the
 * progress bar to disappear. Taps go through tapLater so the app's double-tap guard never swallows
 * a click.
 */
package com.valrirel.money.module.main.seek;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.main.home.detail.DetailActivity;
import com.valrirel.money.module.main.home.detail.DownloadTest;
import com.valrirel.money.module.main.home.promote.PromoteSchoolActivity;
import com.valrirel.money.util.ApkInstaller;
import com.valrirel.money.util.SearchDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.DownloadRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SeekTest extends AppTest {

    private SeekActivity seek;

    private void open() {
        // the search history is kept in the database; start without another test's words
        SearchDatabase.clearRecords();
        // seek is reassigned by each test through open; texts and search read from that field.
        seek = Robolectric.buildActivity(SeekActivity.class).setup().get();
        // The hot tag area is filled from a server reply, so the test waits until it has at least
        // one tag.
        waitFor(() -> texts(R.id.item_seek_moudle_gv).size() > 0);
    }

    /** The texts of the tags in a tag area (a ScrollView holding one flow of tags). */
    private List<String> texts(int area) {
        ViewGroup box = seek.findViewById(area);
        List<String> texts = new ArrayList<>();
        // An area that has not been filled yet has no flow child, which gives an empty list
        // instead of an exception.
        if (box.getChildCount() == 0) return texts;
        ViewGroup flow = (ViewGroup) box.getChildAt(0);
        for (int i = 0; i < flow.getChildCount(); i++) texts.add(((TextView) flow.getChildAt(i)).getText().toString());
        return texts;
    }

    private void search(String word) {
        ((EditText) seek.findViewById(R.id.act_seek_ed_name)).setText(word);
        tapLater(seek.findViewById(R.id.act_fl_seek_sousy));
        // The progress bar is hidden once the search reply has been handled, so result views are
        // settled after this.
        waitFor(() -> seek.findViewById(R.id.act_seek_pb).getVisibility() == View.GONE);
    }

    /** Taps as a user who paused first: the app's double-tap guard counts wall-clock time, not the looper's. */
    private static void tapLater(View view) {
        // Long.MIN_VALUE itself would make "now minus last click" overflow to a negative number;
        // half of it keeps the difference positive and huge, so the guard sees a long pause.
        ReflectionHelpers.setStaticField(ApkInstaller.class, "lastClickTime", Long.MIN_VALUE / 2);
        tap(view);
    }

    private static Intent next() {
        // Pops the next start request recorded by the application, so each call sees a newer
        // launch.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void searchListsMatchingGamesAndKeepsHistory() {
        open();
        // The hot tags, in the order the server sends them.
        assertEquals("[龙城, 三国, 卡牌, 英雄]", texts(R.id.item_seek_moudle_gv).toString());
        search("三国");
        ListView result = seek.findViewById(R.id.act_seek_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        ListAdapter rows = result.getAdapter();
        assertEquals("三国群英传", ((TextView) rows.getView(0, null, result).findViewById(R.id.item_game_name)).getText().toString());
        assertEquals("三国卡牌", ((TextView) rows.getView(1, null, result).findViewById(R.id.item_game_name)).getText().toString());
        // The server records the keyword that was searched.
        assertEquals("三国", server.table("searchWords").get(0).getAsJsonObject().get("KeyWord").getAsString());
        assertEquals("[三国]", texts(R.id.act_seek_record_container).toString());

        result.performItemClick(rows.getView(1, null, result), 1, 1);
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1, the second match, carries game id 201 into the detail screen.
        assertEquals("201", detail.getStringExtra("gid"));

        tapLater(seek.findViewById(R.id.act_seek_clear));
        // Clearing removes the tags from the history flow and the word from the database.
        assertEquals(0, ((ViewGroup) ((ViewGroup) seek.findViewById(R.id.act_seek_record_container)).getChildAt(0)).getChildCount());
        assertTrue(!SearchDatabase.hasRecord("三国"));
    }

    @Test
    public void aResultDownloadsItsOwnGame() throws Exception {
        // Reports a Wi-Fi connection, which lets the download start without asking about mobile
        // data.
        DownloadTest.network(ConnectivityManager.TYPE_WIFI);
        open();
        search("三国");
        ListView result = seek.findViewById(R.id.act_seek_result);
        tap(result.getAdapter().getView(0, null, result).findViewById(R.id.item_game_iv_gurl));
        // The file is complete once its length reaches the served size; the byte comparison then
        // shows row 0 fetched game 102's body, not another game's.
        waitFor(() -> DownloadTest.apk(102).length() == DownloadRoutes.SIZE);
        assertArrayEquals(DownloadRoutes.body(102), Files.readAllBytes(DownloadTest.apk(102).toPath()));
    }

    @Test
    public void noResultShowsTheNoGameTextOnceWithTheHotGrid() {
        open();
        search("不存在的游戏");
        // A second search that also finds nothing must not add a second copy of the hot grid,
        // hence the single child checked below.
        search("没有");
        assertEquals(View.VISIBLE, seek.findViewById(R.id.act_seek_null).getVisibility());
        ViewGroup hot = seek.findViewById(R.id.act_seek_fl);
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals(1, hot.getChildCount());
        assertEquals("龙城霸业", ((TextView) hot.findViewById(R.id.act_manage_grid_tv0)).getText().toString());
        // The no-game text is a link to the promotion page.
        tapLater(seek.findViewById(R.id.act_seek_null));
        assertEquals(PromoteSchoolActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aSearchWithNoResultHidesTheLastResults() {
        open();
        search("三国");
        search("没有");
        assertEquals(View.VISIBLE, seek.findViewById(R.id.act_seek_null).getVisibility());
        // The earlier results for the first word must not stay visible under the no-result text.
        assertEquals(View.GONE, seek.findViewById(R.id.act_seek_result).getVisibility());
    }
}
