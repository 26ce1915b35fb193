// Stand-in for MZBannerView (not served by any registry): a ViewPager banner with a dot indicator that pages
// by itself every delayed time between start() and pause(), wraps around, and reports page clicks.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends FrameLayout {
    /** Pages repeat this many times in the pager so that paging on from the last page reaches the first. */
    private static final int LOOPS = 1000;

    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> pages = new ArrayList<>();
    private MZHolderCreator<? extends MZViewHolder<T>> creator;
    private BannerPageClickListener clickListener;
    private int delayedTime = 3000;
    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!playing || pages.size() < 2) {
                return;
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The XML attributes MZBannerView reads, such as open_mz_mode and canLoop, are ignored
        // here: pages always fill the view, and more than one page always loops.
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /** Shows one page per item; each page's view comes from a holder the creator makes. */
    public void setPages(List<T> datas, MZHolderCreator<? extends MZViewHolder<T>> holderCreator) {
        pages.clear();
        if (datas != null) {
            pages.addAll(datas);
        }
        creator = holderCreator;
        viewPager.setAdapter(new BannerAdapter());
        int size = pages.size();
        viewPager.setCurrentItem(size > 1 ? size * (LOOPS / 2) : 0, false);
        buildIndicator();
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    /** Time between two automatic page turns, in milliseconds. */
    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        int horizontal = align == IndicatorAlign.LEFT ? Gravity.LEFT
                : align == IndicatorAlign.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | horizontal;
        indicator.setLayoutParams(lp);
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Starts turning the pages; needs at least two pages. */
    public void start() {
        pause();
        if (pages.size() < 2) {
            return;
        }
        playing = true;
        handler.postDelayed(nextPage, delayedTime);
    }

    /** Stops turning the pages. */
    public void pause() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        if (pages.size() < 2) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        int size = pages.size();
        if (size == 0) {
            return;
        }
        int current = viewPager.getCurrentItem() % size;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int size = pages.size();
            return size > 1 ? size * LOOPS : size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % pages.size();
            MZViewHolder<T> holder = creator.createViewHolder();
            final View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, pages.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPageClick(v, realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
