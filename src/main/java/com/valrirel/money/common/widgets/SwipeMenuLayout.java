/*
 * Lays the content child and the menu children side by side in one row wider than the view, and
 * shows the menus by scrolling the whole layout right by up to menuWidth. onMeasure computes
 * menuWidth, and the touch methods move scrollX with the finger, clamped to 0..menuWidth. On
 * release, smoothScrollTo animates to fully open or closed through the Scroller, which
 * computeScroll advances frame by frame. downX, lastX and dragging are shared between
 * onInterceptTouchEvent and onTouchEvent, which both see a gesture's events.
 */
package com.valrirel.money.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row whose first child is the content and whose other children form a menu (e.g. a delete
 * button) hidden to its right. Swiping left reveals the menu, swiping right or closeMenu() hides it.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int touchSlop;
    private final Scroller scroller;
    /**
     * Sum of the visible menu widths, set in onMeasure; it is the largest scrollX, at which the
     * menus are fully shown.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Set once a horizontal move passes touchSlop; while it is true, moves scroll the row and a
     * release snaps it open or closed.
     */
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        // Makes the row clickable so it consumes touches even where no child does.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            // The content is forced to the row's full width so the menus begin exactly at the
            // right edge; its height becomes the row's height, and 0 if there is no child.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = menu.getLayoutParams();
            // A menu with a positive width in its layout params gets exactly that width; wrap or
            // match-parent widths are measured as at most the row width. Every menu is forced to
            // the content's height. Menus of 80 and 60 px give a menuWidth of 140.
            int menuSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores padding and margins: each visible child starts where the previous one ended, so
        // the content covers [0, width) and the menus lie past the right edge until scrolled in.
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    public void closeMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Animates from the current scrollX over 200 ms; computeScroll applies each step.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Keeps requesting frames until the Scroller finishes, moving the row at each one.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Stops a running open or close so the finger takes over from the row's current
                // position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Takes the gesture from the children only for a move past touchSlop that is more
                // horizontal than vertical, and stops ancestors such as a list from intercepting
                // the rest of it.
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // a tap on the content while the menu is open only closes the menu
                if (isTapOnOpenContent(ev)) {
                    closeMenu();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down; returning true keeps the later moves coming
                // here.
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx is the finger's movement since the last event, and the scroll moves against
                // it: moving left 30 px from scrollX 0 targets 30, which is then clamped into
                // 0..menuWidth.
                float dx = ev.getX() - lastX;
                lastX = ev.getX();
                // Also starts a drag when the row got the down itself, because
                // onInterceptTouchEvent is not called for events this view is already handling.
                // Unlike the intercept check, this one ignores dy.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int target = (int) (getScrollX() - dx);
                    scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps open only past half: with menuWidth 140, a scrollX of 71 opens to 140
                    // and a scrollX of 70 closes to 0.
                    smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                    dragging = false;
                    // Lets ancestors intercept again for the next gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                if (ev.getAction() == MotionEvent.ACTION_UP && isTapOnOpenContent(ev)) {
                    closeMenu();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * ev.getX() is in view coordinates, so scrollX is added to get the content's coordinates. With
     * width 400 and scrollX 140, a tap at 200 maps to 340 and closes the menu; a tap at 300 maps
     * to 440, which is on a menu, so it is left to that menu.
     */
    private boolean isTapOnOpenContent(MotionEvent ev) {
        // the content spans [0, width) in scrolled coordinates
        return getScrollX() > 0 && ev.getX() + getScrollX() < getWidth();
    }
}
