/*
 * Builds a spinner-and-text row in code, inserts it hidden into the given container, and lets the
 * owner toggle it with showLoading and hide. Where it goes depends on the container type: inline
 * under the first child in a LinearLayout, or as a full-size overlay that blocks clicks anywhere
 * else.
 */
package com.valrirel.money.common.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading tips that a screen shows inside the container it passed to setTipView. In a
 * LinearLayout the tips go right below the first child (the title bar of the screens' layouts);
 * in other containers they cover the container.
 */
public class TipsView {

    private final LinearLayout tipsLayout;
    private final TextView tipsText;

    public TipsView(ViewGroup container) {
        Context context = container.getContext();
        tipsLayout = new LinearLayout(context);
        tipsLayout.setOrientation(LinearLayout.HORIZONTAL);
        tipsLayout.setGravity(Gravity.CENTER);
        // 12dp converted to pixels, for example 36 px at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tipsLayout.setPadding(padding, padding, padding, padding);
        tipsLayout.addView(new ProgressBar(context));
        tipsText = new TextView(context);
        tipsText.setText("加载中...");
        tipsText.setPadding(padding, 0, 0, 0);
        tipsLayout.addView(tipsText);
        tipsLayout.setVisibility(View.GONE);

        if (container instanceof LinearLayout) {
            // min(1, childCount) puts the tips at index 0 in an empty container and right after
            // the first child otherwise.
            container.addView(tipsLayout, Math.min(1, container.getChildCount()),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Clickable so that touches do not reach the content below while loading.
            tipsLayout.setClickable(true);
            container.addView(tipsLayout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the spinner; withText also shows the "加载中..." text beside it.
     */
    public void showLoading(boolean withText) {
        tipsText.setVisibility(withText ? View.VISIBLE : View.GONE);
        tipsLayout.setVisibility(View.VISIBLE);
        // In a LinearLayout, bringToFront would also move the tips to the end of the row order, so
        // it is used only for overlays.
        if (!(tipsLayout.getParent() instanceof LinearLayout)) {
            // Over views added to the container after the tips.
            tipsLayout.bringToFront();
        }
    }

    public void hide() {
        // Hides the tips without removing them, so the same TipsView can show them again later.
        tipsLayout.setVisibility(View.GONE);
    }
}
