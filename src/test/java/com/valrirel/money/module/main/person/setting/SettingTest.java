/*
 * Checks the settings screen: the avatar upload and how the me tab picks up the new picture, the
 * upgrade check, and the refusal of a file that is not a picture. picked and pick answer the
 * screen's picture request with JPEG files written to the cache directory, and they are public for
 * other tests to reuse. shown waits out Picasso's delivery and reports the size it drew. The
 * "update" preference links the two screens: an upload sets it, and the me tab clears it once it
 * has reloaded the picture.
 */
package com.valrirel.money.module.main.person.setting;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.main.MainActivity;
import com.valrirel.money.module.main.person.PersonalTest;
import com.valrirel.money.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {

    /** Picture files, as the picker hands them back. */
    public static Intent picked(String... names) throws Exception {
        Intent data = new Intent();
        for (String name : names) {
            // Each picture is a 48x36 green JPEG, so its sides differ and the circle's size can be
            // told apart from its width.
            Bitmap bitmap = Bitmap.createBitmap(48, 36, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GREEN);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first file creates the ClipData with a JPEG MIME type and later files are added
            // to it, so several names give one multi-item result.
            if (data.getClipData() == null) data.setClipData(new ClipData("", new String[]{"image/jpeg"}, item));
            else data.getClipData().addItem(item);
        }
        return data;
    }

    /** Answers the picker the screen started with the given pictures. */
    public static void pick(Activity activity, String... names) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // Asserting request code 999 makes an unexpected request fail here instead of being
        // answered.
        assertEquals(999, request.requestCode);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, picked(names));
    }

    /** The width of the picture Picasso put into the view (the circle's size), or -1 before it has. */
    private static int shown(ImageView view) {
        // Picasso delivers its results in batches 200 ms apart on the app's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Drawable d = view.getDrawable();
        // Only a BitmapDrawable whose class name contains "picasso" counts, so a drawable set by
        // the layout reads as -1.
        return d instanceof BitmapDrawable && d.getClass().getName().contains("picasso") ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    @Test
    public void changesTheAvatar() throws Exception {
        waitFor(login("13800000001", "123456")::isFinishing);
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        main.findViewById(R.id.main_personal).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.f_personal_xri_icon).performClick();
        // Pausing main moves it out of the foreground while settings run, so resuming it later
        // makes the me tab reload.
        mainCtl.pause();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        assertEquals("13800000001", ((TextView) setting.findViewById(R.id.act_setting_tv_name)).getText().toString());

        // Lets pending main-thread work finish before the icon is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        setting.findViewById(R.id.act_setting_iv_icon).performClick();
        pick(setting, "avatar.jpg");
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.find("avatars", "uid", "1001"));
        // getBoolean with a default of false returning true shows the flag was written.
        assertTrue(AppPreferences.getBoolean(RuntimeEnvironment.getApplication(), "update", false));

        // the me tab reloads the new picture from the img host once, then clears the flag
        setting.finish();
        mainCtl.resume();
        ImageView icon = main.findViewById(R.id.f_personal_xri_icon);
        // Each call of shown moves the clock on by 250 ms, so polling it keeps Picasso's batches
        // coming until the new picture is drawn.
        waitFor(() -> shown(icon) == 36); // the picker's 48x36 picture as a circle, not the 8x8 placeholder
        // The default here is true, so reading false shows the flag was written back.
        assertFalse(AppPreferences.getBoolean(RuntimeEnvironment.getApplication(), "update", true));
    }

    @Test
    public void checksForAnUpgrade() {
        waitFor(login("13800000001", "123456")::isFinishing);
        SettingActivity setting = openFromMeTab();
        // With no newer version, the spot is hidden, and the tap only shows the up-to-date toast
        // and counts no upgrade check.
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.act_setting_tv_version_name)).getText().toString());
        assertEquals(View.GONE, setting.findViewById(R.id.act_setting_tv_spot).getVisibility());
        setting.findViewById(R.id.act_setting_version_updating).performClick();
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Beta.getUpgradeChecks());

        UpgradeInfo newer = new UpgradeInfo();
        newer.versionCode = 2;
        Beta.setUpgradeInfo(newer);
        // Clearing the toasts lets the null later show that the second tap produced none.
        ShadowToast.reset();
        // Opened again so the new screen reads the newer upgrade info when it starts.
        setting = openFromMeTab();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.act_setting_tv_spot).getVisibility());
        setting.findViewById(R.id.act_setting_version_updating).performClick();
        // With a newer version known, the tap counts one upgrade check and shows no toast.
        assertEquals(1, Beta.getUpgradeChecks());
        assertNull(ShadowToast.getLatestToast());
    }

    private static SettingActivity openFromMeTab() {
        // Needs a logged-in user, and clicks on the me tab view that PersonalTest.meTab returns.
        tap(PersonalTest.meTab().findViewById(R.id.f_personal_tv_setting));
        return Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
    }

    @Test
    public void aPictureThatCannotBeReadIsNotUploaded() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that is no picture decodes to null, as on a device
        waitFor(login("13800000001", "123456")::isFinishing);
        SettingActivity setting = openFromMeTab();
        tap(setting.findViewById(R.id.act_setting_iv_icon));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "not a picture".getBytes());
        ShadowActivity.IntentForResult request = shadowOf(setting).getNextStartedActivityForResult();
        // The file comes back through setData rather than ClipData, the form a single picture
        // takes.
        shadowOf(setting).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The refusal happens while the result is handled, so the toast is checked without
        // waiting, and no avatar row is written.
        assertEquals("上传失败,请重试", ShadowToast.getTextOfLatestToast());
        assertNull(server.find("avatars", "uid", "1001"));
    }
}
