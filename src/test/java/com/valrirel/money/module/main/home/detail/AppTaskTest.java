package com.valrirel.money.module.main.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.main.home.bean.DeviceProperties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppTaskTest extends AppTest {

    private AppDetailActivity activity;
    private ExpandableListView steps;

    /** Opens the task detail as a home row tap does (status -1 when the row was never claimed). */
    private void open(int uid, String task, String app, int status) {
        Intent intent = new Intent().putExtra("_uid", uid).putExtra("gid", app).putExtra("id", task)
                .putExtra("position", 2).putExtra("stauts", status);
        activity = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        steps = activity.findViewById(R.id.fragment_task_elv);
        waitFor(() -> steps.getExpandableListAdapter() != null);
    }

    private View group(int i) {
        return steps.getExpandableListAdapter().getGroupView(i, false, null, steps);
    }

    private String button(int i) {
        return ((TextView) group(i).findViewById(R.id.item_fragment_task_btn)).getText().toString();
    }

    private View child(int i) {
        return steps.getExpandableListAdapter().getChildView(i, 0, true, null, steps);
    }

    private JsonObject claim(int uid, int task, int no) {
        for (JsonElement e : server.table("appClaims")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("uid").getAsInt() == uid && c.get("tid").getAsInt() == task && c.get("no").getAsInt() == no) return c;
        }
        return null;
    }

    /** Picks one screenshot in the Album stand-in and waits for the upload's answer. */
    private void upload(int step) throws Exception {
        child(step).findViewById(R.id.item_fragment_task_child_btn).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        File shot = new File(activity.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowToast.reset();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        View progress = activity.findViewById(R.id.fragment_task_pb);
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
        View first = group(0);
        first.findViewById(R.id.item_fragment_task_btn).performClick();
        assertEquals("进行中", ((TextView) first.findViewById(R.id.item_fragment_task_btn)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_fragment_task_rbcdtv).getVisibility());
        waitFor(() -> claim(1001, 1, 1) != null);
        waitFor(() -> "进行中".equals(button(0)));

        upload(0);
        JsonObject shot = server.table("appUploads").get(0).getAsJsonObject();
        assertEquals(1001, shot.get("uid").getAsInt());
        assertTrue(shot.get("screenN").getAsString().length() > 100);
        assertTrue(claim(1001, 1, 1).get("uploaded").getAsBoolean());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(((TextView) child(0).findViewById(R.id.item_fragment_task_child_result)).getText().toString().contains("审核中"));
        assertEquals("审核中", button(0));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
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
        assertEquals(null, claim(1002, 2, 3));

        // the reviewer passes step 2: opening the task again claims step 3
        claim(1002, 2, 2).addProperty("status", 1);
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
        server.table("appClaims").remove(claim);
        upload(0);
        assertEquals("该用户没有领取对应的步骤任务", ShadowToast.getTextOfLatestToast());

        server.table("appClaims").add(claim);
        claim.addProperty("status", 1);
        upload(0);
        assertEquals("修改数据失败", ShadowToast.getTextOfLatestToast());

        // another user already sent this step's screenshots from this device
        claim.addProperty("status", 0);
        JsonObject other = new JsonObject();
        for (String k : new String[]{"tid", "no"}) other.add(k, claim.get(k));
        other.addProperty("uid", 1002);
        other.addProperty("result", new DeviceProperties(activity).deviceParams);
        server.table("appUploads").add(other);
        upload(0);
        assertEquals("提交失败,该设备已提交过", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("appUploads").size());
    }
}
