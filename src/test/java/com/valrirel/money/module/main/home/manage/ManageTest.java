package com.valrirel.money.module.main.home.manage;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.data.model.AppBean;
import com.valrirel.money.module.main.home.classify.ClassifyActivity;
import com.valrirel.money.module.main.home.detail.DownloadTest;
import com.valrirel.money.module.main.seek.SeekActivity;
import com.valrirel.money.util.ApkInstaller;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ManageTest extends AppTest {

    @Before
    public void wifi() {
        DownloadTest.network(ConnectivityManager.TYPE_WIFI);
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.item_game_iv_gurl)).getDrawable()).getCreatedFromResId();
    }

    private static ManageActivity open() {
        return Robolectric.buildActivity(ManageActivity.class).setup().get();
    }

    @Test
    public void downloadQueueCountsAndEditModeCancelsAWaitingTask() {
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        ListView list = classify.findViewById(R.id.act_classify_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4);
        CountDownLatch hold = new CountDownLatch(1);
        server.downloads.hold = hold;
        View[] rows = new View[4];
        for (int i = 0; i < 4; i++) {
            rows[i] = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
            rows[i].findViewById(R.id.item_game_iv_gurl).performClick();
        }
        // three download at once, the fourth waits
        waitFor(() -> icon(rows[2]) == R.mipmap.xzz);
        assertEquals(R.mipmap.ddz, icon(rows[3]));

        classify.findViewById(R.id.act_classify_iv_back).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ManageActivity manage = Robolectric.buildActivity(ManageActivity.class, intent).setup().get();
        ViewGroup tabs = manage.findViewById(R.id.act_manage_tabs);
        assertEquals("游戏管理 下载管理", ((TextView) tabs.getChildAt(0)).getText() + " " + ((TextView) tabs.getChildAt(1)).getText());
        assertTrue(((TextView) manage.findViewById(R.id.manage_pb)).getText().toString().matches("已用.+/可用.+"));
        TextView count = manage.findViewById(R.id.act_manage_down_size);
        assertEquals("4", count.getText().toString());
        tabs.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, manage.findViewById(R.id.act_manage_fl_iv_xz).getVisibility());
        ListView queue = manage.findViewById(R.id.fragment_down_load_lv);
        View waiting = queue.getAdapter().getView(3, null, queue);
        assertEquals("魔域传说", ((TextView) waiting.findViewById(R.id.item_game_name)).getText().toString());

        manage.findViewById(R.id.act_manage_fl_iv_xz).performClick();
        assertEquals("取消", ((TextView) manage.findViewById(R.id.act_manage_iv_xz)).getText().toString());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.item_game_close).getVisibility());
        waiting.findViewById(R.id.item_game_close).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", count.getText().toString());
        assertEquals(3, queue.getAdapter().getCount());

        server.downloads.hold = null;
        hold.countDown();
        waitFor(() -> DataSupport.findAll(AppBean.class).size() == 3 && !DownloadTest.running());
        assertEquals(3, server.downloads.requests.size());
        assertFalse(server.downloads.requests.toString().contains("104.apk"));
        assertFalse(DownloadTest.apk(104).exists());
        // a second after completing, the rows leave the queue
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(0, queue.getAdapter().getCount());
    }

    @Test
    public void gamesTabPrunesOpensInstallsAndSwipeDeletes() {
        ReflectionHelpers.setStaticField(ApkInstaller.class, "lastClickTime", 0L);
        SeekActivity seek = Robolectric.buildActivity(SeekActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) seek.findViewById(R.id.act_seek_ed_name)).setText("三国");
        seek.findViewById(R.id.act_fl_seek_sousy).performClick();
        ListView result = seek.findViewById(R.id.act_seek_result);
        waitFor(() -> result.getAdapter() != null && result.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) result.getAdapter().getView(i, null, result).findViewById(R.id.item_game_iv_gurl).performClick();
        waitFor(() -> DataSupport.findAll(AppBean.class).size() == 2 && !DownloadTest.running());
        assertEquals(R.mipmap.az, icon(result.getAdapter().getView(1, null, result)));

        // 三国群英传's file is gone and it is not installed: the games tab drops it
        assertTrue(DownloadTest.apk(102).delete());
        ManageActivity manage = open();
        ListView games = manage.findViewById(R.id.manage_lv);
        ListAdapter rows = games.getAdapter();
        assertEquals(1, rows.getCount());
        assertEquals("三国卡牌", ((TextView) rows.getView(0, null, games).findViewById(R.id.item_game_name)).getText().toString());
        rows.getView(0, null, games).findViewById(R.id.item_game_iv_gurl).performClick();
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());

        DownloadTest.install("com.example.game201");
        View row = rows.getView(0, null, games);
        assertEquals(R.mipmap.dk, icon(row));
        row.findViewById(R.id.item_game_iv_gurl).performClick();
        assertEquals(new ComponentName("com.example.game201", "com.example.game201.Main"), shadowOf(manage).getNextStartedActivity().getComponent());

        row.findViewById(R.id.tv_delete).performClick();
        assertEquals(0, rows.getCount());
        assertEquals(0, DataSupport.findAll(AppBean.class).size());
        assertFalse(DownloadTest.apk(201).exists());
    }
}
