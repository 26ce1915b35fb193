/*
 * Exercises the detail screen's download button end to end under Robolectric. The helpers fake the
 * active network type, detect a running DownloadManager$DownloadTask by scanning every thread's
 * stack, locate the APK a game downloads to, and register a fake installed package with a launcher
 * activity. Tests steer the stub download server through server.downloads (a CountDownLatch hold,
 * a failures count, a requests log) to freeze or fail transfers mid-way. They then assert button
 * labels, listener states, LitePal rows, file contents and the installer or launch intents. The
 * @Before step puts every test on Wi-Fi unless it switches network itself.
 */
package com.valrirel.money.module.main.home.detail;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.common.factory.DownloadManager;
import com.valrirel.money.data.model.AppBean;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.DownloadRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTest {

    /** The given network type. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow connectivity manager reports a connected network of the given type, which the
        // app reads when deciding whether to warn about mobile data.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** True while a download task runs on some thread. */
    public static boolean running() {
        // Matching by class name in stack traces finds the task on whichever thread runs it; a
        // task not yet started or already finished does not appear.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) if (e.getClassName().endsWith("DownloadManager$DownloadTask")) return true;
        }
        return false;
    }

    public static File apk(int gameid) {
        // The file is named after the game's package in the apk storage directory, e.g. gameid 101
        // gives com.example.game101.apk.
        return new File(StorageUtils.getDirectory("apk"), "com.example.game" + gameid + ".apk");
    }

    /** Installs the package with a launcher activity in Robolectric's package manager. */
    public static void install(String pack) {
        PackageInfo info = new PackageInfo();
        info.packageName = pack;
        // Registering the package makes it appear installed; the launcher activity and
        // MAIN/LAUNCHER filter below let a launch-intent lookup resolve to pack plus ".Main".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pack, pack + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    static TextView button(DetailActivity detail, String text) {
        // The button belongs to a layout that appears after loading, so the view itself is awaited
        // before its text.
        waitFor(() -> detail.findViewById(R.id.item_app_doad_btn) != null);
        TextView button = detail.findViewById(R.id.item_app_doad_btn);
        waitFor(() -> text.equals(button.getText().toString()));
        return button;
    }

    static Intent nextStarted(String type) {
        // Started intents are drained in order and other types are skipped, so an earlier chooser
        // or start does not hide the installer intent; each call consumes what it reads.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (type.equals(i.getType())) return i;
        }
        throw new AssertionError("no " + type);
    }

    @Before
    public void wifi() {
        // Wi-Fi by default, so downloads start without the mobile-data confirmation.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void downloadPauseResumeInstallAndOpenFromTheDetailScreen() throws Exception {
        StringBuilder states = new StringBuilder();
        DetailActivity detail = DetailTest.openDetail("101");
        TextView button = button(detail, "下载");
        DownloadManager.getInstance().addListener(new DownloadManager.DownloadListener2() {
            public synchronized void onDownLoadChanged(com.valrirel.money.common.factory.DownLoadInfo info) {
                // A digit is appended only when curState differs from the last one recorded, so
                // repeated progress callbacks collapse and the string lists state changes in
                // order; synchronized guards the builder against callbacks from download threads.
                // Adding to '0' assumes single-digit states.
                if (states.length() == 0 || states.charAt(states.length() - 1) != (char) ('0' + info.curState)) states.append(info.curState);
            }

            public void onGameListChanged(java.util.List<DetailBean.GetGameInfoResultBean> list) {
            }
        });
        CountDownLatch hold = new CountDownLatch(1);
        // With the latch set on the server, downloads block until it is counted down, so the first
        // tap leaves a transfer in progress.
        server.downloads.hold = hold;
        button.performClick();
        // A label ending in % shows the transfer has begun; the second tap then pauses it.
        waitFor(() -> button.getText().toString().endsWith("%"));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("继续下载", button.getText().toString());
        // The hold is cleared before the latch is released, so the resumed request is not held
        // again.
        server.downloads.hold = null;
        hold.countDown();
        waitFor(() -> !running());
        // The paused download leaves a file shorter than the full body and no AppBean row yet.
        assertTrue(apk(101).length() < DownloadRoutes.SIZE);
        assertEquals(0, DataSupport.findAll(AppBean.class).size());

        // Tapping 继续下载 resumes; the listener's trace then spans start, pause, resume and
        // completion.
        button.performClick();
        waitFor(() -> "安装".equals(button.getText().toString()));
        assertEquals("03120315", states.toString());
        // The resumed file must match the full server body byte for byte, so the partial part was
        // kept and the rest appended correctly.
        assertArrayEquals(DownloadRoutes.body(101), Files.readAllBytes(apk(101).toPath()));
        AppBean saved = DataSupport.findAll(AppBean.class).get(0);
        assertEquals("龙城霸业 com.example.game101", saved.getName() + " " + saved.getPack());
        // One queue row exists right after completion; idleFor below runs the delayed work that
        // removes it and starts the installer.
        assertEquals(1, DataSupport.findAll(DetailBean.GetGameInfoResultBean.class).size());
        // A second later the queue row goes and the installer starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, DataSupport.findAll(DetailBean.GetGameInfoResultBean.class).size());
        Intent installer = nextStarted("application/vnd.android.package-archive");
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertTrue(installer.getData().toString().endsWith("com.example.game101.apk"));
        // A complete file shows 安装 on a fresh screen, and the button installs it again
        TextView again = button(DetailTest.openDetail("101"), "安装");
        again.performClick();
        nextStarted("application/vnd.android.package-archive");

        // Once the package is installed the button reads 打开 and launches the package's launcher
        // activity.
        install("com.example.game101");
        DetailActivity installed = DetailTest.openDetail("101");
        button(installed, "打开").performClick();
        assertEquals(new ComponentName("com.example.game101", "com.example.game101.Main"), shadowOf(installed).getNextStartedActivity().getComponent());
    }

    @Test
    public void aGameDownloadedBeforeIsDownloadedAndInstalledAgain() {
        AppBean earlier = new AppBean();
        earlier.setPack("com.example.game101");
        // A saved AppBean with the same package makes the game look downloaded earlier; the test
        // still expects 下载, a fresh download and install, and only one AppBean row afterwards.
        earlier.save();
        TextView button = button(DetailTest.openDetail("101"), "下载");
        button.performClick();
        waitFor(() -> "安装".equals(button.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(nextStarted("application/vnd.android.package-archive").getData().toString().endsWith("com.example.game101.apk"));
        assertEquals(1, DataSupport.findAll(AppBean.class).size());
    }

    @Test
    public void cancellingAWaitingDownloadOnTheDetailScreenShowsItIsNoLongerWaiting() {
        List<TextView> buttons = new ArrayList<>();
        // Four detail screens are open at once, each with the button of a different game.
        for (String gid : new String[]{"101", "102", "103", "104"}) buttons.add(button(DetailTest.openDetail(gid), "下载"));
        CountDownLatch hold = new CountDownLatch(1);
        server.downloads.hold = hold;
        // With the server held, the taps start downloads that cannot finish, and the fourth is
        // left waiting.
        for (TextView b : buttons) tap(b);
        TextView fourth = buttons.get(3);
        waitFor(() -> "等待中...".equals(fourth.getText().toString()));
        tap(fourth);
        // The label is checked right after the tap, with no wait.
        assertEquals("继续下载", fourth.getText().toString());
        server.downloads.hold = null;
        hold.countDown();
        waitFor(() -> !running());
        // After the held downloads end, no request for game 104 reached the server and no file was
        // created.
        assertFalse(server.downloads.requests.toString().contains("104.apk"));
        assertFalse(apk(104).exists());
    }

    @Test
    public void storagePermissionFirstThenMobileDataAsksBeforeItDownloads() {
        network(ConnectivityManager.TYPE_MOBILE);
        DetailActivity detail = DetailTest.openDetail("101");
        TextView button = button(detail, "下载");
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 28 so the runtime-permission path runs; finally restores it so
        // later tests are unaffected even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            button.performClick();
            // The first tap only asks for storage permission and shows a toast; it starts nothing.
            assertEquals("亲,需要同意存储权限哦", ShadowToast.getTextOfLatestToast());
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            shadowOf(Looper.getMainLooper()).idle();
            // After the grant, a second tap passes the permission check and reaches the
            // mobile-data check.
            button.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("亲,当前网络处于非WIFI状态,确定下载吗??", dialog.getMessage().toString());
        // On mobile data the tap shows a confirmation dialog and sends no request until it is
        // confirmed.
        assertEquals(0, server.downloads.requests.size());
        // Another game is shown before the user confirms; the confirmed game is the one downloaded
        button(DetailTest.openDetail("102"), "下载");
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> DataSupport.findAll(AppBean.class).size() == 1);
        assertEquals("com.example.game101", DataSupport.findAll(AppBean.class).get(0).getPack());
        assertEquals("com.example.game101", DataSupport.findAll(DetailBean.GetGameInfoResultBean.class).get(0)._pack);
    }

    @Test
    public void aPartialFileResumesWithRangeAndAServerErrorCanBeRetried() throws Exception {
        // The stored length, keyed by package, gives the full size, while the file written below
        // holds only its first 40000 bytes, so the screen offers 继续下载.
        AppPreferences.putLong(RuntimeEnvironment.getApplication(), "com.example.game103", DownloadRoutes.SIZE);
        try (FileOutputStream out = new FileOutputStream(apk(103))) {
            out.write(Arrays.copyOf(DownloadRoutes.body(103), 40000));
        }
        TextView button = button(DetailTest.openDetail("103"), "继续下载");
        // One forced failure makes the first resume fail; the file stays at 40000 bytes and the
        // label turns to 重试.
        server.downloads.failures = 1;
        button.performClick();
        waitFor(() -> "重试".equals(button.getText().toString()));
        assertEquals(40000, apk(103).length());
        button.performClick();
        waitFor(() -> "安装".equals(button.getText().toString()));
        // Both requests asked for bytes=40000-, so the retry also resumes from the file length
        // instead of the start.
        assertEquals("[http://down.example/game/103.apk bytes=40000-, http://down.example/game/103.apk bytes=40000-]", server.downloads.requests.toString());
        assertArrayEquals(DownloadRoutes.body(103), Files.readAllBytes(apk(103).toPath()));
    }

    @Test
    public void aReservationStartsNoDownload() {
        // With gurl set to "1" on game 105 the screen shows 预约; tapping it must leave the label,
        // queue and request log unchanged.
        server.find("games", "gameid", "105").addProperty("gurl", "1");
        TextView button = button(DetailTest.openDetail("105"), "预约");
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("预约", button.getText().toString());
        assertEquals(0, DataSupport.findAll(DetailBean.GetGameInfoResultBean.class).size());
        assertEquals(0, server.downloads.requests.size());
    }
}
