package com.valrirel.money.module.main;

import android.widget.ImageView;

import com.valrirel.money.R;
import com.valrirel.money.module.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class I13ScratchTest extends MainTest {
    @Test
    public void scratch() throws Exception {
        SplashActivity splash = launch();
        ImageView ad = splash.findViewById(R.id.iv_start);
        for (int i = 0; i < 30; i++) {
            try { waitFor(() -> false); } catch (AssertionError e) { }
            System.out.println("I13 " + i + " " + ad.getDrawable() + " " + splash.isFinishing());
            if (ad.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) System.out.println("I13 bm " + ((android.graphics.drawable.BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
            if (splash.isFinishing()) break;
        }
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        for (int i = 0; i < 3; i++) {
            try { waitFor(() -> false); } catch (AssertionError e) { }
            System.out.println("I13 dlg " + ShadowDialog.getLatestDialog() + " " + main.findViewById(R.id.main_opean_clothing).getVisibility());
        }
    }
}
