/*
 * Drives the home tab of MainActivity against the test server. openHome() builds the activity,
 * waits for task rows and finds HomeFragment, while rows() and row() read cells through the
 * unwrapped adapter of the list, which has header views. Tests cover the signed-in and signed-out
 * headers, the sort selector, banner carousel routing and paging via onLoadMore. They also check
 * that a status reported through onActivityResult survives a further page but not a signed-out
 * refresh. next() and shadowOf(main) read the queues of started activities, so each click is
 * checked right after it happens.
 */
package com.valrirel.money.module.main.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.MainActivity;
import com.valrirel.money.module.main.home.detail.AppDetailActivity;
import com.valrirel.money.module.main.home.manage.ManageActivity;
import com.valrirel.money.module.main.home.promote.PromoteSchoolActivity;
import com.valrirel.money.module.main.web.EventActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Set by openHome(); the helpers below read main and list, so they work only after a test has
     * opened the tab.
     */
    private MainActivity main;
    private ListView list;

    private HomeFragment openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.main_lv);
        // rows() returns null until an adapter is set, which is why the null check comes first.
        waitFor(() -> rows() != null && rows().getCount() > 0);
        // Searched after the wait; the first HomeFragment found is returned, and a missing one
        // fails the test.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    private ListAdapter rows() {
        ListAdapter a = list.getAdapter();
        // Because the list has header views, getAdapter() gives a HeaderViewListAdapter whose
        // positions include the headers; unwrapping it yields task rows indexed from 0.
        return a == null ? null : a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private String row(int i, int id) {
        // Builds a fresh row view (null convertView) on each call, so the text reflects the
        // adapter's current data rather than a recycled view.
        return ((TextView) rows().getView(i, null, list).findViewById(id)).getText().toString();
    }

    private static Intent next() {
        // Takes the next intent off the application's queue, so each call consumes one start; null
        // means the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsBannersTasksAndMyTasks() {
        waitFor(login("13800000002", "abcdef")::isFinishing);
        openHome();
        // Joins three cells into one string, so a single assertion checks row 0's name and the
        // result texts of rows 1 and 2.
        assertEquals("步步有钱 记一笔账 阅读领金币", row(0, R.id.item_weal_task_name) + " " + row(1, R.id.item_weal_task_result) + " " + row(2, R.id.item_weal_task_result));
        assertEquals("领取任务", row(0, R.id.item_weal_task_btn));
        // Five headers when signed in; the signed-out test expects four.
        waitFor(() -> list.getHeaderViewsCount() == 5);
        assertEquals("天天读报", ((TextView) main.findViewById(R.id.act_manage_grid_tv0)).getText().toString());
        ViewGroup modules = main.findViewById(R.id.item_home_module_ll);
        waitFor(() -> modules.getChildCount() == 2);

        list.findViewById(R.id.item_home_selector_tv_newest).performClick();
        // After the newest selector, the text that was in row 2 moves to row 0 while the count
        // stays 3.
        waitFor(() -> row(0, R.id.item_weal_task_result).equals("阅读领金币"));
        assertEquals(3, rows().getCount());

        // the carousel's first page is banner place 3 (app detail of gid 1); the second is an event page
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null);
        // The carousel's current item need not be 0, so its pages are addressed relative to it.
        int first = pager.getCurrentItem();
        ((View) pager.getAdapter().instantiateItem(pager, first)).performClick();
        Intent detail = next();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("gid"));
        assertEquals("1", detail.getStringExtra("id"));
        ((View) pager.getAdapter().instantiateItem(pager, first + 1)).performClick();
        assertEquals(EventActivity.class.getName(), next().getComponent().getClassName());

        main.findViewById(R.id.act_home_iv_down).performClick();
        // This start is read from the activity's own shadow, not from the application queue that
        // next() uses.
        assertEquals(ManageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // the bar's clicks are debounced
        main.findViewById(R.id.home_qq).performClick();
        assertEquals(PromoteSchoolActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.act_home_iv_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounce of the last click end
    }

    @Test
    public void loadsFurtherPagesAndKeepsEachRowsStatus() {
        waitFor(login("13800000001", "123456")::isFinishing);
        for (int i = 0; i < 22; i++) {
            // Deep copies leave task 3 itself untouched; the copies get ids 100 to 121 and orders
            // running from 10 down to -11.
            JsonObject t = server.find("appTasks", "id", "3").deepCopy();
            t.addProperty("id", 100 + i);
            t.addProperty("title", "任务" + (100 + i));
            t.addProperty("orders", 10 - i);
            server.table("appTasks").add(t);
        }
        HomeFragment home = openHome();
        // Only 20 of the 25 tasks (3 already there plus the 22 added) come in the first page.
        assertEquals(20, rows().getCount());
        // the detail screen reports row 1 under review
        home.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().putExtra("position", 1).putExtra("stuats", 1));
        assertEquals("审核中", row(1, R.id.item_weal_task_btn));

        home.onLoadMore();
        waitFor(() -> rows().getCount() == 25);
        assertEquals("任务119", row(22, R.id.item_weal_task_result));
        // Row 1 keeps its earlier status after the second page is appended, while new row 22 shows
        // the default button text.
        assertEquals("审核中", row(1, R.id.item_weal_task_btn));
        assertEquals("领取任务", row(22, R.id.item_weal_task_btn));
    }

    @Test
    public void logsOutUserSeesNoTaskHeaderAndBannerAskForLogin() {
        openHome();
        // Signed out, the list has four headers, one fewer than in the signed-in case.
        assertEquals(4, list.getHeaderViewsCount());
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        ((View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).performClick();
        Intent last = null;
        // Drains the queue and keeps only the last intent, skipping whatever was queued earlier;
        // the login screen must be the final start.
        for (Intent i; (i = next()) != null; ) last = i;
        assertEquals("com.valrirel.money.module.login.LoginActivity", last.getComponent().getClassName());
    }

    @Test
    public void aSignedOutRefreshShowsNoStatusOfTheLastUser() {
        waitFor(login("13800000001", "123456")::isFinishing);
        HomeFragment home = openHome();
        home.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().putExtra("position", 1).putExtra("stuats", 1));
        assertEquals("审核中", row(1, R.id.item_weal_task_btn));
        // Deleting every stored LoginBean through LitePal signs out without going through the UI.
        DataSupport.deleteAll(LoginBean.class); // signed out
        ListAdapter before = rows();
        home.onRefresh();
        // The refresh must install a new adapter; reference inequality with the earlier one is how
        // the wait detects the reload.
        waitFor(() -> rows() != before);
        // The status set while signed in does not carry over to the signed-out list.
        assertEquals("领取任务", row(1, R.id.item_weal_task_btn));
    }

    @Test
    public void aSingleBannerOpensItsPageToo() {
        waitFor(login("13800000002", "abcdef")::isFinishing);
        // Removing that banner leaves a single page, which must still respond to a tap.
        server.table("banners").remove(server.find("banners", "btitle", "限时活动"));
        openHome();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        // started() returns the AppDetailActivity intent opened by the single page.
        Intent detail = started(AppDetailActivity.class);
        assertEquals("1", detail.getStringExtra("gid"));
    }
}
