/*
 * Shows an app's description, which first appears at full height, collapses to two lines after its
 * first layout, and switches between two lines and full height on each tap of the item. bindDetail
 * stores the data, resets the state and adds a one-shot layout listener that calls toggleExpand
 * without animation. Later taps call toggleExpand with animation. toggleExpand measures the full
 * height once per bind and gets the two-line height from a throwaway TextView. It then flips
 * expanded. An animated change also scrolls the nearest enclosing ScrollView to the bottom when it
 * ends.
 */
package com.valrirel.money.module.main.home.holder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseHolder;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.module.main.home.bean.AppDetailBean;

public class DetailDesHolder extends BaseHolder implements View.OnClickListener {
    @BindView(R.id.app_detail_des_tv_des)
    TextView appDetailDesTvDes;
    @BindView(R.id.app_detail_des_ts)
    TextView appDetailDesTs;
    @BindView(R.id.app_detail_des_iv_arrow)
    ImageView appDetailDesIvArrow;
    @BindView(R.id.app_detail_des_view)
    LinearLayout appDetailDesView;
    /**
     * true means the text is currently at full height; toggleExpand reads it to pick a direction
     * and then flips it.
     */
    private boolean expanded = true;// 折叠状态
    /**
     * Height of the full text, captured on each bind's first toggle. 0 means not measured yet, so a
     * measured height of 0 is read again on later toggles.
     */
    private int fullHeight;
    /**
     * Last non-null bound data; toggleExpand returns early until this is set.
     */
    private AppDetailBean.ApplyOneModelResultBean appDetail;

    @Override
    public void bindData(Object o) {
        bindDetail((AppDetailBean.ApplyOneModelResultBean) o);
    }

    @Override
    public View createView() {
        View view = View.inflate(AppUtils.getContext(), R.layout.item_detail_des, null);
        // The whole item view is the tap target, not only the label or arrow.
        view.setOnClickListener(this);
        return view;
    }

    public void bindDetail(AppDetailBean.ApplyOneModelResultBean data) {
        if (data != null) {
            this.appDetail = data;
            // A new bind starts expanded and measures its own text at full height again.
            expanded = true;
            fullHeight = 0;
            // TextView.setHeight fixes both min and max height, so this reset undoes earlier
            // toggles and lets the new text lay out at its natural height.
            appDetailDesTvDes.setMinHeight(0);
            appDetailDesTvDes.setMaxHeight(Integer.MAX_VALUE);
            appDetailDesTvDes.setText(data.getAtext());
            appDetailDesTvDes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {//measure full text view
                @Override
                public void onGlobalLayout() {
                    // Runs after the first layout, so the measured height is the full text; the
                    // text collapses without animation.
                    toggleExpand(false);
                    // Removed so later layouts do not collapse the text again.
                    appDetailDesTvDes.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        toggleExpand(true);
    }

    private void toggleExpand(boolean showAnimation) {
        if (appDetail == null) {
            return;
        }
        // If the first layout measured 300 px, 300 stays the full height for every toggle until
        // the next bind.
        if (fullHeight == 0) {
            fullHeight = appDetailDesTvDes.getMeasuredHeight();
        }

        if (expanded) {
            int textViewMaxHeight = fullHeight;
            // The two-line height is measured again from the text on every toggle.
            int textHeight = measureTextHeight(2, appDetail.getAtext());

            if (showAnimation) {
                animateHeight(textViewMaxHeight, textHeight);
            } else {
                // Without animation the height is set directly, and the arrow keeps its rotation.
                appDetailDesTvDes.setHeight(textHeight);
            }

            appDetailDesTs.setText("展开更多");
        } else {
            appDetailDesTs.setText("收起内容");
            int textViewMaxHeight = measureTextHeight(2, appDetail.getAtext());// 重新测量
            int textHeight = fullHeight;

            if (showAnimation) {
                animateHeight(textViewMaxHeight, textHeight);
            } else {
                appDetailDesTvDes.setHeight(textHeight);
            }
        }

        // Flipped after animateHeight has run, so that method still sees the state from before the
        // toggle.
        expanded = !expanded;
    }

    /**
     * Animates the "height" property through setHeight. The arrow check reads expanded before
     * toggleExpand flips it: shrinking turns the arrow from 180 to 0, expanding from 0 to 180.
     */
    private void animateHeight(int start, int end) {
        //使用动画的方式进行展开和伸缩
        final ObjectAnimator animator = ObjectAnimator.ofInt(appDetailDesTvDes, "height", start, end);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //最下面
                ViewParent parent = appDetailDesTvDes.getParent();
                // The walk starts at the parent's parent, so the direct parent is skipped; it
                // stops at the first ScrollView or when getParent returns null.
                while ((parent = parent.getParent()) != null) {
                    if (parent instanceof ScrollView) {
                        ((ScrollView) parent).fullScroll(View.FOCUS_DOWN);
                        break;
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        if (expanded) {
            ObjectAnimator.ofFloat(appDetailDesIvArrow, "rotation", 180f, 0f).start();
        } else {
            ObjectAnimator.ofFloat(appDetailDesIvArrow, "rotation", 0f, 180f).start();
        }
    }

    // 测量未知的控件的高度
    private int measureTextHeight(int line, String text) {
        // Throwaway view that is never attached; it exists only to measure a height.
        TextView temp = new TextView(AppUtils.getContext());
        temp.setText(text);
        // The two-line height depends on this size, not on the shown view's own text size.
        temp.setTextSize(AppUtils.pxToDip(30));
        temp.setLines(line);
        // measure(0, 0) passes UNSPECIFIED specs, so the view takes its wanted size; setLines
        // fixes it to exactly two lines tall.
        temp.measure(0, 0);
        return temp.getMeasuredHeight();
    }
}
