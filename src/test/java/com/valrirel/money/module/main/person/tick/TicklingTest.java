/*
 * Drives the feedback screen the way a logged-in user reaches it, then checks what the stub server
 * stored. One test sends text, contacts and two picked pictures, and finds the feedback row by
 * uid. Another shows that missing text keeps the screen open and stores nothing. The third writes
 * an upload body directly to check the final value its progress callback receives.
 */
package com.valrirel.money.module.main.person.tick;

import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.RequestBody;
import okio.Buffer;

import static com.valrirel.money.module.main.person.setting.SettingTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TicklingTest extends AppTest {

    private TicklingActivity open() {
        // login returns the login screen; the login has finished once that screen is finishing,
        // and only then is the main screen built as a signed-in user.
        waitFor(login("13800000001", "123456")::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_personal).performClick();
        // Commits the personal tab's fragment at once, so the feedback entry it holds exists
        // before it is clicked.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.f_personal_fl_tick).performClick();
        // started returns the intent the entry's click launched; building from it gives the
        // activity the same extras a real launch would carry.
        return Robolectric.buildActivity(TicklingActivity.class, started(TicklingActivity.class)).setup().get();
    }

    @Test
    public void sendsFeedbackWithPictures() throws Exception {
        TicklingActivity tick = open();
        ((EditText) tick.findViewById(R.id.act_tickling_et_content)).setText("提现太慢了");
        ((EditText) tick.findViewById(R.id.act_tickling_et_contacts)).setText("qq 12345");
        tick.findViewById(R.id.act_tickling_iv_add_pic).performClick();
        // Feeds two picture files to the picker that the add button opened; the grid should then
        // hold one path per file, in pick order.
        pick(tick, "f1.jpg", "f2.jpg");
        GridView grid = tick.findViewById(R.id.gridView);
        assertEquals(2, grid.getCount());
        assertTrue(((String) grid.getItemAtPosition(1)).endsWith("f2.jpg"));

        // Runs every task still queued on the main looper before the commit, so work posted while
        // the pictures were added has finished.
        shadowOf(Looper.getMainLooper()).idle();
        tick.findViewById(R.id.act_tickling_btn_commit).performClick();
        waitFor(tick::isFinishing);
        assertEquals("亲,您的留言已收到!", ShadowToast.getTextOfLatestToast());
        JsonObject row = server.find("feedback", "uid", "1001");
        assertEquals("提现太慢了", row.get("text").getAsString());
        assertEquals("qq 12345", row.get("link").getAsString());
        // The pictures travel in screenT, so a non-empty value there shows they were uploaded,
        // while screenH stays empty.
        assertFalse(row.get("screenT").getAsString().isEmpty());
        assertEquals("", row.get("screenH").getAsString());
    }

    @Test
    public void emptyTextIsRefused() {
        TicklingActivity tick = open();
        ((EditText) tick.findViewById(R.id.act_tickling_et_contacts)).setText("qq 12345");
        tick.findViewById(R.id.act_tickling_btn_commit).performClick();
        assertEquals("亲~反馈内容不能为空哦", ShadowToast.getTextOfLatestToast());
        assertFalse(tick.isFinishing());
        // Zero rows proves the refusal happens on the device, before any request reaches the
        // server.
        assertEquals(0, server.table("feedback").size());
    }

    @Test
    public void progressReportsTheCurrentPercentage() throws Exception {
        TicklingActivity tick = Robolectric.buildActivity(TicklingActivity.class).setup().get();
        long[] last = {-1};
        // ProgressRequestBody is an inner class of the activity, so it needs an activity instance;
        // the override keeps only the latest progress value reported.
        RequestBody body = tick.new ProgressRequestBody(RequestBody.create(null, new byte[1000])) {
            @Override
            public void onProgress(long progress, long max, boolean done) {
                last[0] = progress;
            }
        };
        body.writeTo(new Buffer());
        // 1000 bytes were written, yet the last report is 100 rather than 1000, so progress is a
        // percentage of the body, not a byte count.
        assertEquals(100, last[0]);
    }
}
