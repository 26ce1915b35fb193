/*
 * Shows a game description that switches between two lines and its full height. After bindGameInfo
 * sets the text, a one-shot layout listener records the full height and collapses the text without
 * animation. Each later tap on the item animates the height between the two values and turns the
 * arrow, with the direction kept in expanded. The two-line height comes from measuring a detached
 * TextView.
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
import com.valrirel.money.module.main.home.bean.DetailBean;

/**
 * 详情的游戏描述
 */

public class DetailGameDesHolder extends BaseHolder implements View.OnClickListener {

    private DetailBean.GetGameInfoResultBean gameInfo;
    /**
     * Measured only on the first toggle, while the text still shows in full, and reused by every
     * later expand.
     */
    private int fullHeight; // tv真实高度
    private boolean expanded = true;//true表示下次切换为收起，false表示下次切换为展开
    @BindView(R.id.app_detail_des_tv_des)
    TextView appDetailDesTvDes;
    @BindView(R.id.app_detail_des_ts)
    TextView appDetailDesTs;
    @BindView(R.id.app_detail_des_iv_arrow)
    ImageView appDetailDesIvArrow;
    @BindView(R.id.app_detail_des_view)
    LinearLayout appDetailDesView;


    @Override
    public void bindData(Object object) {
        bindGameInfo((DetailBean.GetGameInfoResultBean) object);
    }

    @Override
    public View createView() {
        View view = View.inflate(AppUtils.getContext(), R.layout.item_detail_des, null);
        // The listener sits on the whole inflated item, so a tap anywhere in it toggles.
        view.setOnClickListener(this);
        return view;
    }


    public void bindGameInfo(DetailBean.GetGameInfoResultBean gameinfo) {

        if (gameinfo != null) {

            this.gameInfo = gameinfo;
            appDetailDesTvDes.setText(gameInfo._gtext);
            // The listener waits for the first layout, when the measured height is known, and
            // removes itself after one run so that later layouts don't collapse the text again.
            appDetailDesTvDes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    toggleExpand(false);
                    appDetailDesTvDes.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        toggleExpand(true);
    }


    /**
     * Example: with fullHeight 300 and a two-line height of 80, the first call from layout sets
     * the height to 80 without animation and shows "展开更多". The next tap animates 80 to 300 and
     * shows "收起内容", and after that taps alternate.
     */
    private void toggleExpand(boolean needAnim) {
        if (fullHeight == 0) {
            fullHeight = appDetailDesTvDes.getMeasuredHeight();//控件针对父控件的高度
        }

        int start, end;
        if (expanded) {
            start = fullHeight;
            end = measureTextHeight(2, gameInfo._gtext);
            // 开始执行属性动画
            if (needAnim) {
                animateHeight(start, end);
            } else {
                appDetailDesTvDes.setHeight(end);
            }
            appDetailDesTs.setText("展开更多");

        } else {
            appDetailDesTs.setText("收起内容");
            start = measureTextHeight(2, gameInfo._gtext);
            end = fullHeight;

            // 开始执行属性动画
            if (needAnim) {
                animateHeight(start, end);
            } else {
                appDetailDesTvDes.setHeight(end);
            }
        }

        expanded = !expanded;
    }

    /**
     * Called before expanded flips. Collapsing turns the arrow from 180 to 0 degrees, and
     * expanding turns it from 0 to 180.
     */
    private void animateHeight(int start, int end) {
        // 执行向下的属性动画
        ObjectAnimator animator = ObjectAnimator.ofInt(appDetailDesTvDes, "height", start, end);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 获取TextView的父类,及祖父类;直到父容器为scrollView,然后滑动到最底部;
                ViewParent parent = appDetailDesTvDes.getParent();
                while (true) {
                    parent = parent.getParent();
                    if (parent == null)
                        break;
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
            // 执行箭头向上翻转的动画
            ObjectAnimator.ofFloat(appDetailDesIvArrow, "rotation", 180, 0)
                    .start();
        } else {
            // 执行箭头向下翻转的动画
            ObjectAnimator.ofFloat(appDetailDesIvArrow, "rotation", 0, 180)
                    .start();
        }
    }

    /**
     * 当一个没有被指定宽高,并且不依附于窗体的特殊view,需要显示之前,需要先移动/放大到一个指定大小的区域.
     */
    private int measureTextHeight(int lines, String text) {
        // Builds a detached TextView with the same text, a fixed size and a fixed line count.
        // measure(0, 0) passes UNSPECIFIED specs for width and height, so the result depends on
        // the line count and text size, not on the item's width.
        TextView textView = new TextView(AppUtils.getContext());
        textView.setText(text);
        textView.setTextSize(AppUtils.pxToDip(30));// 字体大小需要和fullTv一致
        textView.setLines(lines);// 和ts一致

        // 制定一个矩形框作为依赖
        textView.measure(0, 0);// 代表没有任何形状的宽高
        return textView.getMeasuredHeight();
    }


}
