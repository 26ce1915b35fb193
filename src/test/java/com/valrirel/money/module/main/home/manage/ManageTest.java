/*
 * Exercises the download manager with a server that can hold downloads. Tapping game icons starts
 * downloads, and a latch on server.downloads keeps them running so the queue can be inspected.
 * ManageActivity then shows the task count, the queue tab and the finished-games tab. The tests
 * share state through LitePal's AppBean rows, the apk files and the DownloadManager singleton, so
 * each step waits for the previous one to settle before it asserts.
 */
package com.valrirel.money.module.main.home.manage;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.common.factory.DownloadManager;
import com.valrirel.money.data.model.AppBean;
import com.valrirel.money.module.main.home.classify.ClassifyActivity;
import com.valrirel.money.module.main.home.detail.DownloadTest;
import com.valrirel.money.module.main.seek.SeekActivity;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Every row shown: ButterKnife re-enables clicks by a post only an attached row runs.
@Config(qualifiers = "h2000dp")
public class ManageTest extends AppTest {

    /**
     * Sets a Wi-Fi connection type before each test, before any activity is built, so downloads
     * run under Wi-Fi.
     */
    @Before
    public void wifi() {
        DownloadTest.network(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Reads the mipmap resource that the row's icon drawable was created from, so a row's state is
     * checked by resource id.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.item_game_iv_gurl)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Idles the main looper first so pending adapter updates reach the views. It then turns a data
     * position into a child index by adding the header count and subtracting the first visible
     * position: with one header and first visible position 0, item 2 is child 3.
     */
    private static View row(ListView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    @Test
    public void queueCountAndEditModeCancelsAWaitingTask() {
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        ListView list = classify.findViewById(R.id.act_classify_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4);
        // While the latch is held, started downloads cannot complete, so their states stay
        // observable until countDown is called below.
        CountDownLatch hold = new CountDownLatch(1);
        server.downloads.hold = hold;
        for (int i = 0; i < 4; i++) tap(row(list, i).findViewById(R.id.item_game_iv_gurl));
        // three at once, the fourth waits
        waitFor(() -> icon(row(list, 2)) == R.mipmap.xzz);
        assertEquals(100, ((ProgressBar) ReflectionHelpers.getField(row(list, 2).findViewById(R.id.item_home_pv), "progressBar")).getMax()); // a bar of percents
        assertEquals(R.mipmap.ddz, icon(row(list, 3)));

        tap(classify.findViewById(R.id.act_classify_iv_back));
        // The back tap starts ManageActivity; building the activity from that same intent keeps
        // any extras the classify screen set.
        ManageActivity manage = Robolectric.buildActivity(ManageActivity.class, shadowOf(classify).getNextStartedActivity()).setup().get();
        ViewGroup tabs = manage.findViewById(R.id.act_manage_tabs);
        assertEquals("下载管理", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Only the shape of the used and available storage text is checked, because the sizes
        // depend on the environment.
        assertTrue(((TextView) manage.findViewById(R.id.manage_pb)).getText().toString().matches("已用.+/可用.+"));
        TextView count = manage.findViewById(R.id.act_manage_down_size);
        // The count includes the waiting task as well as the three running ones.
        assertEquals("4", count.getText().toString());
        tap(tabs.getChildAt(1));
        ListView queue = manage.findViewById(R.id.fragment_down_load_lv);
        // Row 3 is the fourth game tapped, the one still waiting.
        View waiting = row(queue, 3);
        assertEquals("魔域传说", ((TextView) waiting.findViewById(R.id.item_game_name)).getText().toString());

        // Switches the manage screen into edit mode, which reveals the close control on the queue
        // rows.
        tap(manage.findViewById(R.id.act_manage_fl_iv_xz));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.item_game_close).getVisibility());
        tap(waiting.findViewById(R.id.item_game_close));
        // Confirming the dialog cancels the waiting task; idling the looper lets the count label
        // update before it is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", count.getText().toString());

        // Clearing hold before countDown means that downloads requested from now on do not block
        // again.
        server.downloads.hold = null;
        hold.countDown();
        // Only three AppBean rows may remain, and the request log is checked next to confirm that
        // the cancelled apk was never fetched.
        waitFor(() -> DataSupport.findAll(AppBean.class).size() == 3 && !DownloadTest.running());
        assertFalse(server.downloads.requests.toString().contains("104.apk"));
        // After the queue empties, the count label hides only after some looper time has passed,
        // so a second is advanced before checking GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, count.getVisibility());
    }

    @Test
    public void gamesTabPrunesOpensInstallsAndDeletes() {
        // This search returns two games; both are downloaded so the games tab has entries to
        // prune.
        SeekActivity seek = Robolectric.buildActivity(SeekActivity.class).setup().get();
        ((EditText) seek.findViewById(R.id.act_seek_ed_name)).setText("三国");
        tap(seek.findViewById(R.id.act_fl_seek_sousy));
        ListView result = seek.findViewById(R.id.act_seek_result);
        waitFor(() -> result.getAdapter() != null && result.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) tap(row(result, i).findViewById(R.id.item_game_iv_gurl));
        waitFor(() -> DataSupport.findAll(AppBean.class).size() == 2 && !DownloadTest.running());
        // The second row shows the install icon once its download has finished.
        assertEquals(R.mipmap.az, icon(row(result, 1)));

        // 三国群英传 has neither file nor install
        assertTrue(DownloadTest.apk(102).delete());
        // With the apk deleted and the game not installed, the games tab must drop that entry and
        // keep the other one.
        ManageActivity manage = Robolectric.buildActivity(ManageActivity.class).setup().get();
        ListView games = manage.findViewById(R.id.manage_lv);
        assertEquals(1, games.getAdapter().getCount());
        assertEquals("三国卡牌", ((TextView) row(games, 0).findViewById(R.id.item_game_name)).getText().toString());
        // For a downloaded game that is not installed, tapping the icon sends an installer intent
        // with the package-archive MIME type through the application context.
        row(games, 0).findViewById(R.id.item_game_iv_gurl).performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());

        DownloadTest.install("com.example.game201");
        // getView with a null convertView builds a fresh row, so the icon reflects the install
        // that was just simulated.
        View row = games.getAdapter().getView(0, null, games);
        assertEquals(R.mipmap.dk, icon(row));
        row.findViewById(R.id.item_game_iv_gurl).performClick();
        // Once the package is installed, the same tap launches the game's main activity.
        assertEquals(new ComponentName("com.example.game201", "com.example.game201.Main"), shadowOf(manage).getNextStartedActivity().getComponent());

        // Delete removes the list entry, the AppBean row and the apk file together.
        row.findViewById(R.id.tv_delete).performClick();
        assertEquals(0, games.getAdapter().getCount());
        assertEquals(0, DataSupport.findAll(AppBean.class).size());
        assertFalse(DownloadTest.apk(201).exists());
    }

    @Test
    public void aClosedManageScreenNoLongerListensToDownloads() {
        // Runs the whole lifecycle through destroy. It then reads the singleton's private
        // listeners field by reflection, expecting the download fragment to have unregistered.
        Robolectric.buildActivity(ManageActivity.class).setup().pause().stop().destroy();
        Object listeners = ReflectionHelpers.getField(DownloadManager.getInstance(), "listeners");
        assertFalse(listeners.toString(), listeners.toString().contains("DownloadManageFragment"));
    }
}
