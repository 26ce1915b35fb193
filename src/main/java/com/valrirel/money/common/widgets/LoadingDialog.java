/*
 * Builds a small modal dialog in code: a dark rounded box holding a spinner and the text "加载中...",
 * on a transparent window so only the box shows. The private constructor forces creation through
 * create, and the dialog cannot be closed by back or an outside tap, so the caller must dismiss
 * it.
 */
package com.valrirel.money.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small modal "加载中..." box with a spinner, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, which Dialog requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // Semi-transparent black: alpha cc over black.
        bg.setColor(Color.parseColor("#cc000000"));
        bg.setCornerRadius(8 * density);
        box.setBackgroundDrawable(bg);

        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, (int) (10 * density), 0, 0);
        box.addView(text);

        setContentView(box);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Together with the next line, only dismiss() can close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }
}
