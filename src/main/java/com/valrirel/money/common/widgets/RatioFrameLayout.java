/*
 * Derives one measured side from the other during onMeasure, then lets FrameLayout measure the
 * children with the adjusted specs. The ratio applies only when it is positive and the given side
 * arrives as EXACTLY; otherwise both specs pass through unchanged. Each setter asks for a new
 * layout.
 */
package com.valrirel.money.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose one side follows the other by a ratio. With relative 0 (the default) the
 * width is given and height = width * ratio; with relative 1 the height is given and
 * width = height * ratio.
 */
public class RatioFrameLayout extends FrameLayout {

    private static final int RELATIVE_WIDTH = 0;
    private static final int RELATIVE_HEIGHT = 1;

    /**
     * 0 by default, which leaves measuring untouched until a ratio is set.
     */
    private float picRatio;
    private int curRelative = RELATIVE_WIDTH;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPicRatio(float picRatio) {
        this.picRatio = picRatio;
        requestLayout();
    }

    /**
     * Expects RELATIVE_WIDTH or RELATIVE_HEIGHT; any other value turns the ratio off.
     */
    public void setCurRelative(int curRelative) {
        this.curRelative = curRelative;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (picRatio > 0 && curRelative == RELATIVE_WIDTH && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // Example: width 300 px, ratio 0.5, gives a 150 px height, forced as EXACTLY.
            height = (int) (width * picRatio + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (picRatio > 0 && curRelative == RELATIVE_HEIGHT && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // Example: height 200 px, ratio 1.5, gives a 300 px width.
            width = (int) (height * picRatio + 0.5f);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
