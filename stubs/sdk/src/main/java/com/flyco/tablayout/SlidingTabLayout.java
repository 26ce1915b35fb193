// Stand-in for FlycoTabLayout (not served by any registry): SlidingTabLayout, a scrollable tab strip bound to
// a ViewPager; it takes the titles from the pager's adapter, follows the pager with an underline, and a tap
// moves the pager and reports the tab to the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int COLOR_SELECTED = 0xFF1BCCCA;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final TabStrip strip;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    private float pageOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs is passed on but none of its styling is read here, so colours, padding and the
     * underline are fixed, unlike FlycoTabLayout, which reads its tl_ attributes for them.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Binds to the pager: one tab per adapter page, titled by getPageTitle. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        buildTabs(vp.getAdapter());
    }

    /** Makes a tab current (and the pager's page with it) without calling the listener. */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= strip.getChildCount()) {
            return;
        }
        currentTab = position;
        pageOffset = 0f;
        updateTabs();
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void buildTabs(PagerAdapter adapter) {
        strip.removeAllViews();
        int count = adapter.getCount();
        int pad = Math.round(dp(12));
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        currentTab = Math.min(viewPager.getCurrentItem(), Math.max(0, count - 1));
        pageOffset = 0f;
        updateTabs();
    }

    private void onTabClicked(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? COLOR_SELECTED : COLOR_NORMAL);
        }
        scrollToCurrent();
        strip.invalidate();
    }

    private void scrollToCurrent() {
        View tab = strip.getChildAt(currentTab);
        if (tab == null || getWidth() == 0) {
            return;
        }
        int left = tab.getLeft() + Math.round(pageOffset * tab.getWidth());
        smoothScrollTo(left - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        pageOffset = positionOffset;
        scrollToCurrent();
        strip.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        pageOffset = 0f;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The row of tabs; draws the underline below the current tab, sliding toward the next one. */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            paint.setColor(COLOR_SELECTED);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View tab = getChildAt(currentTab);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(currentTab + 1);
            if (next != null && pageOffset > 0f) {
                left += pageOffset * (next.getLeft() - left);
                right += pageOffset * (next.getRight() - right);
            }
            float inset = (right - left) / 4f;
            canvas.drawRect(left + inset, getHeight() - dp(2), right - inset, getHeight(), paint);
        }
    }
}
