/*
 * onMeasure and onLayout walk the visible children with the same wrapping rule: a child starts a
 * new row when it would pass the usable width, and once the row limit is reached the walk stops
 * placing children. Measuring sums the row heights plus spacing to size the view. Layout places
 * each child at a running x and y and collapses the overflow children to an empty box. At least
 * one row is always used, whatever setmLines receives.
 */
package com.valrirel.money.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new row when a child no longer fits.
 * setmLines limits the number of rows; children past the last row are not shown.
 */
public class FlowLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;
    private int mLines = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // 10dp spacing and padding converted to pixels, for example 30 at density 3; the padding
        // set here replaces any padding from XML.
        horizontalSpacing = (int) (10 * density);
        verticalSpacing = (int) (10 * density);
        int padding = (int) (10 * density);
        setPadding(padding, padding, padding, padding);
    }

    public void setmLines(int lines) {
        mLines = lines;
        // requestLayout, because the row limit changes both the measured height and which children
        // are placed.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width means rows never wrap.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child may be as wide as the content area and as tall as it likes.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // With maxWidth 300, spacing 10 and three children 120 wide: 120, then 120+10+120 =
            // 250 fits, then 250+10+120 = 380 does not, so the third child starts row two.
            if (lines == 0) {
                lines = 1;
            } else if (lineWidth + horizontalSpacing + cw > maxWidth) {
                if (lines >= mLines) {
                    // Stops at the limit, leaving the remaining children unmeasured and out of the
                    // height.
                    break;
                }
                height += lineHeight + verticalSpacing;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
                lines++;
            }
            lineWidth += (lineWidth == 0 ? 0 : horizontalSpacing) + cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        height += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);

        // EXACTLY keeps the given width; AT_MOST shrinks to the widest row plus padding, up to the
        // limit; UNSPECIFIED takes the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(), widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // x already includes the spacing after the previous child, so this matches the
            // measuring rule. The x > left padding test keeps a first child that is too wide on
            // its row instead of wrapping after an empty row.
            if (!full && x > getPaddingLeft() && x + cw > maxRight) {
                if (lines >= mLines) {
                    full = true;
                } else {
                    x = getPaddingLeft();
                    y += lineHeight + verticalSpacing;
                    lineHeight = 0;
                    lines++;
                }
            }
            if (full) {
                // past the last allowed row
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + horizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
