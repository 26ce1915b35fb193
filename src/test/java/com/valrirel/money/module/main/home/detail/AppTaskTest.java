/*
 * Tests the app task detail screen. open() builds AppDetailActivity with the extras a home row
 * passes, then waits for the expandable step list. Tests claim steps through the group buttons,
 * upload a generated JPEG through the chooser result, and check both the UI text and what the
 * server stored in its appClaims and appUploads tables. Server state is edited between steps to
 * produce a missing claim, a passed review, a reused device, a deleted task and an unreachable
 * network, and each case is checked through the latest toast. Countdown tests store AppPreferences
 * values before a claim or a resume, then read the timer's digits.
 */
package com.valrirel.money.module.main.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.main.home.bean.DeviceProperties;
import com.valrirel.money.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppTaskTest extends AppTest {

    /**
     * The controller is kept so that tests can pause and resume the same activity later.
     */
    private ActivityController<AppDetailActivity> screen;
    private AppDetailActivity activity;
    private ExpandableListView steps;

    /** Opens the task detail as a home row tap does (status -1 when the row was never claimed). */
    private void open(int uid, String task, String app, int status) {
        // position is fixed at 2, which the back-key test expects to get back in the result
        // intent; the status extra is keyed "stauts".
        Intent intent = new Intent().putExtra("_uid", uid).putExtra("gid", app).putExtra("id", task)
                .putExtra("position", 2).putExtra("stauts", status);
        screen = Robolectric.buildActivity(AppDetailActivity.class, intent).setup();
        activity = screen.get();
        steps = activity.findViewById(R.id.fragment_task_elv);
        // The adapter is checked by the helpers below, so this wait comes before any of them are
        // used.
        waitFor(() -> steps.getExpandableListAdapter() != null);
    }

    private View group(int i) {
        // Builds a new view with a null convertView on each call, so a later call shows the
        // adapter's current state while a view returned earlier keeps its old one.
        return steps.getExpandableListAdapter().getGroupView(i, false, null, steps);
    }

    private String button(int i) {
        return ((TextView) group(i).findViewById(R.id.item_fragment_task_btn)).getText().toString();
    }

    private View child(int i) {
        return steps.getExpandableListAdapter().getChildView(i, 0, true, null, steps);
    }

    /** The countdown a step row shows, hh:mm:ss. */
    private static String countdown(View row) {
        ViewGroup timer = row.findViewById(R.id.item_fragment_task_rbcdtv);
        // Reads the 1st, 3rd and 5th children of the timer view as hours, minutes and seconds.
        return ((TextView) timer.getChildAt(0)).getText() + ":" + ((TextView) timer.getChildAt(2)).getText() + ":" + ((TextView) timer.getChildAt(4)).getText();
    }

    private JsonObject claim(int uid, int task, int no) {
        for (JsonElement e : server.table("appClaims")) {
            JsonObject c = e.getAsJsonObject();
            // Matches on user, task and step number; returns null when no such claim exists.
            if (c.get("uid").getAsInt() == uid && c.get("tid").getAsInt() == task && c.get("no").getAsInt() == no) return c;
        }
        return null;
    }

    /** Picks one screenshot in the Album stand-in and waits for the upload's answer. */
    private void upload(int step) throws Exception {
        // The child row's button starts the picker for a result, which gives the intent that
        // receiveResult needs.
        child(step).findViewById(R.id.item_fragment_task_child_btn).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        File shot = new File(activity.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A 20x30 JPEG at quality 90 is written so that the picker result points at a real
            // image file.
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Clearing toasts makes getTextOfLatestToast() after upload() report only this upload's
        // message.
        ShadowToast.reset();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        View progress = activity.findViewById(R.id.fragment_task_pb);
        // The spinner must show at once after the result and hide when the upload answers, whether
        // it succeeded or failed.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() == View.GONE);
    }

    @Test
    public void claimsTheFirstStepUploadsAScreenshotAndReportsBack() throws Exception {
        waitFor(login("13800000001", "123456")::isFinishing);
        open(1001, "1", "1", -1);
        waitFor(() -> "步步有钱".equals(((TextView) activity.findViewById(R.id.app_detail_info_tv_name)).getText().toString()));
        assertEquals(2, steps.getExpandableListAdapter().getGroupCount());
        assertEquals("领取任务", button(0));
        assertEquals("未开始", button(1));

        // the tapped row turns at once; the step list is reloaded once the claim is stored, however slow the claim
        server.tasks.claimDelay = 300;
        // first is the view built before the click, so the immediate change is seen on it, while
        // button(0) builds fresh views from the reloaded list.
        View first = group(0);
        first.findViewById(R.id.item_fragment_task_btn).performClick();
        assertEquals("进行中", ((TextView) first.findViewById(R.id.item_fragment_task_btn)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_fragment_task_rbcdtv).getVisibility());
        waitFor(() -> claim(1001, 1, 1) != null);
        waitFor(() -> "进行中".equals(button(0)));

        upload(0);
        JsonObject shot = server.table("appUploads").get(0).getAsJsonObject();
        assertEquals(1001, shot.get("uid").getAsInt());
        // The stored screenshot field must be longer than 100 characters, so an empty or short
        // value fails.
        assertTrue(shot.get("screenN").getAsString().length() > 100);
        assertTrue(claim(1001, 1, 1).get("uploaded").getAsBoolean());
        // Dismisses the dialog shown after the upload, using its cancel button, before the row
        // texts are checked.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(((TextView) child(0).findViewById(R.id.item_fragment_task_child_result)).getText().toString().contains("审核中"));
        assertEquals("审核中", button(0));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key must leave a result: the position from open(), and stuats 1 for the
        // submitted step.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2, result.getIntExtra("position", -9));
        assertEquals(1, result.getIntExtra("stuats", -9));
    }

    @Test
    public void showsPassedRejectedAndNotStartedStepsAndAdvancesAfterAPass() {
        waitFor(login("13800000002", "abcdef")::isFinishing);
        open(1002, "2", "2", -1);
        waitFor(() -> "审核被拒".equals(button(1)));
        assertEquals("审核通过", button(0));
        assertEquals("未开始", button(2));
        String reason = ((TextView) child(1).findViewById(R.id.item_fragment_task_child_result)).getText().toString();
        assertTrue(reason, reason.contains("截图不清晰，请重新上传"));
        // No claim exists for step 3 while step 2 is rejected.
        assertEquals(null, claim(1002, 2, 3));

        // the reviewer passes step 2: opening the task again claims step 3
        claim(1002, 2, 2).addProperty("status", 1);
        // Reopened with status 0 instead of -1, as a row that was already claimed.
        open(1002, "2", "2", 0);
        waitFor(() -> claim(1002, 2, 3) != null && "进行中".equals(button(2)));
        assertEquals("审核通过", button(1));
    }

    @Test
    public void uploadAnswersNotClaimedPassedAndDeviceUsed() throws Exception {
        waitFor(login("13800000001", "123456")::isFinishing);
        open(1001, "3", "3", 0);
        waitFor(() -> claim(1001, 3, 1) != null);

        JsonObject claim = claim(1001, 3, 1);
        // With the claim removed, the server answers that the step was never claimed.
        server.table("appClaims").remove(claim);
        upload(0);
        assertEquals("该用户没有领取对应的步骤任务", ShadowToast.getTextOfLatestToast());

        server.table("appClaims").add(claim);
        // Restored but set to status 1, the claim no longer accepts the upload, and the update
        // fails.
        claim.addProperty("status", 1);
        upload(0);
        assertEquals("修改数据失败", ShadowToast.getTextOfLatestToast());

        // another user already sent this step's screenshots from this device
        claim.addProperty("status", 0);
        JsonObject other = new JsonObject();
        // Copies tid and no from the claim so that the planted upload matches this step.
        for (String k : new String[]{"tid", "no"}) other.add(k, claim.get(k));
        other.addProperty("uid", 1002);
        // Uses this device's params, so the server sees the same device as the planted upload.
        other.addProperty("result", new DeviceProperties(activity).deviceParams);
        server.table("appUploads").add(other);
        upload(0);
        assertEquals("提交失败,该设备已提交过", ShadowToast.getTextOfLatestToast());
        // Only the planted record is in appUploads; the refused upload added nothing.
        assertEquals(1, server.table("appUploads").size());
    }

    @Test
    public void uploadReportsAGoneTaskAndANetworkFailure() throws Exception {
        waitFor(login("13800000001", "123456")::isFinishing);
        open(1001, "3", "3", 0);
        waitFor(() -> claim(1001, 3, 1) != null);
        // the task is taken down before the screenshots arrive
        JsonObject task = server.find("appTasks", "id", "3");
        // Kept in a variable so it can be put back for the network case.
        server.table("appTasks").remove(task);
        upload(0);
        assertEquals(":查找不到任务", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("appUploads").size());

        // no network: the spinner stops and the user is told
        server.table("appTasks").add(task);
        // With the proxy port at 1 the request fails to connect; the line after the upload points
        // it back at server.port() so later requests reach the server.
        System.setProperty("http.proxyPort", "1");
        upload(0);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        assertEquals("无网络,请检查网络连接设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countdownShowsTheTimeLeftSinceTheClaim() {
        waitFor(login("13800000001", "123456")::isFinishing);
        // this device claimed step 1 two hours ago
        long hour = 60 * 60 * 1000L;
        // With 2 hours stored and the end time set to now, the test expects the countdown to read
        // just under two hours, 01:59:ss.
        AppPreferences.putLong(RuntimeEnvironment.getApplication(), "1b1astart1001", 2 * hour);
        AppPreferences.putLong(RuntimeEnvironment.getApplication(), "1b1aEnd1001", System.currentTimeMillis());
        open(1001, "1", "1", -1);
        View first = group(0);
        first.findViewById(R.id.item_fragment_task_btn).performClick();
        assertTrue(countdown(first), countdown(first).startsWith("01:59:"));
        waitFor(() -> claim(1001, 1, 1) != null && "进行中".equals(button(0)));

        // the screen comes back three and a half hours into the step's four
        AppPreferences.putLong(RuntimeEnvironment.getApplication(), "1b1astart1001", 4 * hour);
        // 7*hour/2 is 3.5 hours ago; against the 4 hours stored, 30 minutes remain, which reads
        // 00:29:ss once any time has passed.
        AppPreferences.putLong(RuntimeEnvironment.getApplication(), "1b1aEnd1001", System.currentTimeMillis() - 7 * hour / 2);
        // Pause and resume on the same controller; the test expects the row's timer to reflect the
        // new values afterwards.
        screen.pause().resume();
        // Runs posted main-thread updates before the row is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(countdown(group(0)), countdown(group(0)).startsWith("00:29:"));
    }

    @Test
    public void aSubmittedStepOfOneTaskLeavesAnotherTasksStepOpen() throws Exception {
        waitFor(login("13800000001", "123456")::isFinishing);
        open(1001, "2", "2", -1);
        group(0).findViewById(R.id.item_fragment_task_btn).performClick();
        waitFor(() -> claim(1001, 2, 1) != null && "进行中".equals(button(0)));
        upload(0);

        // step 1 of task 1 has passed: opening it claims step 2, open for screenshots
        JsonObject passed = new JsonObject();
        // tid, no and status all set to 1: step 1 of task 1, already passed.
        for (String k : new String[]{"tid", "no", "status"}) passed.addProperty(k, 1);
        passed.addProperty("uid", 1001);
        passed.addProperty("claimed", 1L);
        server.table("appClaims").add(passed);
        open(1001, "1", "1", 0);
        assertEquals("进行中", button(1));
        // Step 2's upload button stays visible even though a step of task 2 was just submitted.
        assertEquals(View.VISIBLE, child(1).findViewById(R.id.item_fragment_task_child_btn).getVisibility());
        // each step's row below its title shows that step's own text
        assertEquals("下载安装后用手机号注册，截图注册成功页面。", ((TextView) child(0).findViewById(R.id.item_fragment_task_child_des)).getText().toString());
    }

    @Test
    public void theAppsScreenshotsAndDescriptionStayAsShownWhenTheScreenReturns() {
        // No login happens here; only the app information part is checked.
        open(1001, "1", "1", -1);
        ViewGroup gallery = activity.findViewById(R.id.item_detail_pic_gallery);
        TextView description = activity.findViewById(R.id.app_detail_des_tv_des);
        waitFor(() -> gallery.getChildCount() == 2 && description.getText().length() > 0);
        // 100 ms of looper time lets posted work settle before the collapsed max height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int collapsed = description.getMaxHeight();

        // After resume, the gallery must not gain duplicate pictures, and the description must
        // keep its collapsed height and toggle label.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, gallery.getChildCount());
        assertEquals("展开更多", ((TextView) activity.findViewById(R.id.app_detail_des_ts)).getText().toString());
        assertEquals(collapsed, description.getMaxHeight());
    }
}
