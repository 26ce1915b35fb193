/*
 * Exercises the game category list, both as the ClassifyFragment tab inside MainActivity and as a
 * standalone ClassifyActivity. screen holds whichever activity hosts the views and pages holds its
 * ListViewPlusListener, so the same helpers and pagingRule() run against both. Type tags are read
 * from the first child of the record container, game names from the list's unwrapped adapter, and
 * settle() waits until tags exist and the progress bar is gone. Paging is driven either by calling
 * onLoadMore() directly or by a simulated finger drag, and the server's recorded request paths
 * count how many pages were asked for.
 */
package com.valrirel.money.module.main.home.classify;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ListViewPlus;
import com.valrirel.money.module.main.MainActivity;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.module.main.home.manage.ManageActivity;
import com.valrirel.money.module.main.seek.SeekActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassifyTest extends AppTest {

    private Activity screen;
    private ListViewPlus.ListViewPlusListener pages;

    private ListView list() {
        return screen.findViewById(R.id.act_classify_lv);
    }

    private List<String> names() {
        ListAdapter a = list().getAdapter();
        // Unwrapped so that positions skip the header views.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object item = a.getItem(i);
            // Only game beans are counted; any other item in the adapter is skipped, so names()
            // lists games alone.
            if (item instanceof DetailBean.GetGameInfoResultBean) {
                View row = a.getView(i, null, list());
                names.add(((TextView) row.findViewById(R.id.item_game_name)).getText().toString());
            }
        }
        return names;
    }

    private List<String> tags() {
        // The container's first child is the flow of tag views, and each of its children is a
        // TextView holding one type name.
        ViewGroup flow = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.act_classify_record_container)).getChildAt(0);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) tags.add(((TextView) flow.getChildAt(i)).getText().toString());
        return tags;
    }

    private void clickTag(String name) {
        ViewGroup flow = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.act_classify_record_container)).getChildAt(0);
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Every tag with that text is clicked, not just the first.
            if (((TextView) flow.getChildAt(i)).getText().toString().equals(name)) flow.getChildAt(i).performClick();
        }
        // A click starts a reload, so the helper waits for the progress bar before callers read
        // names.
        settle();
    }

    /** Waits until the types have arrived and the game list has answered (its progress bar hides). */
    private void settle() {
        waitFor(() -> ((ViewGroup) screen.findViewById(R.id.act_classify_record_container)).getChildCount() > 0
                && screen.findViewById(R.id.act_classify_pb).getVisibility() == View.GONE);
    }

    private void openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.main_opean_clothing).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.main_opean_clothing).performClick();
        // Runs the pending fragment transaction so that getFragments() already includes
        // ClassifyFragment.
        main.getSupportFragmentManager().executePendingTransactions();
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            // The fragment can serve as pages because it is assigned to a ListViewPlusListener; if
            // several match, the last one wins.
            if (f instanceof ClassifyFragment) pages = (ClassifyFragment) f;
        }
        // Views are looked up through MainActivity, which hosts the fragment's layout.
        screen = main;
        settle();
    }

    @Test
    public void categoryTabListsGamesOfTheChosenType() {
        openTab();
        assertEquals("[角色扮演, 卡牌策略, 休闲益智]", tags().toString());
        // Only the first five games of the default type are checked; page one may hold more.
        assertEquals("[龙城霸业, 三国群英传, 仙剑奇缘, 魔域传说, 战神归来]", names().subList(0, 5).toString());
        clickTag("卡牌策略");
        assertEquals("[三国卡牌, 少年英雄]", names().toString());
        // The header-wrapped adapter counts headers, so position getHeaderViewsCount() is the
        // first game row.
        View row = list().getAdapter().getView(list().getHeaderViewsCount(), null, list());
        // Compares the resource the icon drawable was created from, which Robolectric's shadow
        // records.
        assertEquals(R.mipmap.xz, shadowOf(((android.widget.ImageView) row.findViewById(R.id.item_game_iv_gurl)).getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.act_classify_iv_back).performClick();
        assertEquals(ManageActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Lets pending main-thread work from the back click finish before the share click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.act_classify_iv_share).performClick();
        assertEquals(SeekActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchingTypeStartsAtPageOneAndAnEmptyTypeShowsTheEmptyText() {
        openTab();
        // pagingRule runs first in the tab and then again in a freshly built ClassifyActivity,
        // with screen and pages pointed at it.
        pagingRule();
        ClassifyActivity activity = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        screen = activity;
        pages = activity;
        settle();
        pagingRule();
    }

    @Test
    public void aScrollToTheEndOfTheLastPageAsksForOnePageAtMost() {
        openTab();
        scrollToEnd();
        waitFor(() -> names().size() == 6); // page 2 of 角色扮演 is its last
        scrollToEnd();
        // A wall-clock deadline: two real seconds give any extra requests time to be recorded
        // before they are counted.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end); // pages that the list would ask for by itself
        assertEquals(6, names().size());
        assertTrue(pageRequests() <= 3); // pages 1 and 2, then at most one more
    }

    private int pageRequests() {
        int n = 0;
        // Counts under the list's monitor, so a path recorded during the loop can't disturb the
        // iteration as long as writers lock the same object.
        synchronized (server.paths) {
            // Counts every request to the game-list endpoint, whatever page or type it carried.
            for (String path : server.paths) if (path.contains("/GetGameListByTypeDaNiu/")) n++;
        }
        return n;
    }

    /** A finger drags the list up over most of its height, as a user scrolls to its end. */
    private void scrollToEnd() {
        ListView list = list();
        // Starts 5 px above the bottom and moves up height/12 per step; for a 1200 px list the
        // step is 100, so the finger goes from 1195 to 195 over ten moves.
        float x = list.getWidth() / 2f, y = list.getHeight() - 5, step = list.getHeight() / 12f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves are 10 ms apart, so the drag lasts 100 ms, and UP comes 10 ms after the last move
        // at the same point.
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - step * i, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - step * 10, 0));
        // Idling runs the scroll and any load-more callback it posts on the main thread.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void pagingRule() {
        pages.onLoadMore();
        // Waits for page 2, which brings the default type to six games.
        waitFor(() -> names().size() == 6);
        clickTag("卡牌策略");
        // After switching type, only that type's two games are listed, with nothing left over from
        // earlier pages.
        assertEquals("[三国卡牌, 少年英雄]", names().toString());
        clickTag("休闲益智");
        // The empty type shows the empty view and hides the list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.act_classify_null).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
    }
}
