/*
 * Extends ListView with a pull-down header that triggers a refresh and a footer row that loads
 * more, either by pulling it up, tapping it or, optionally, scrolling to it. onTouchEvent grows
 * the header's height or the footer's bottom padding while the finger moves and decides on
 * release; startRefresh and startLoadMore flip the state flags and call the listener, and the
 * owner ends each phase with stopRefresh or stopLoadMore. The list is its own scroll listener, so
 * onScroll can track the row count and auto-load, then forward to any outside listener. A load is
 * refused while a refresh runs.
 */
package com.valrirel.money.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. The refresh header is always the first header row,
 * so item positions in click callbacks start at 1.
 */
public class ListViewPlus extends ListView implements AbsListView.OnScrollListener {

    public interface ListViewPlusListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this, so a 90 px drag moves the header or footer by 50 px.
     */
    private static final float PULL_RATIO = 1.8f;
    private static final int HEADER_DP = 60;
    /**
     * The footer's bottom padding must exceed its 12 dp base by more than this for a release to
     * start a load.
     */
    private static final int PULL_LOAD_DP = 50;

    private ListViewPlusListener listener;
    /**
     * Kept apart because the list registers itself as the real scroll listener; both callbacks are
     * forwarded here.
     */
    private OnScrollListener userScrollListener;

    private LinearLayout headerView;
    private TextView headerHint;
    private TextView headerTime;
    private ProgressBar headerProgress;
    /**
     * Serves twice: a pull past this height arms the refresh, and the header is held at this
     * height while refreshing.
     */
    private int headerHeight;

    private LinearLayout footerView;
    private LinearLayout footerContent;
    private TextView footerHint;
    private ProgressBar footerProgress;
    private boolean footerAdded;

    private boolean refreshEnable = true;
    private boolean refreshing;
    private boolean loadEnable;
    private boolean autoLoadEnable;
    private boolean loading;
    /** A user's scroll is under way and has not yet asked for a page. */
    private boolean userScroll;

    /**
     * -1 means no previous Y is known, so the next event starts the delta from its own position.
     */
    private float lastY = -1;
    /**
     * Includes the header and footer rows, as reported by the last onScroll call.
     */
    private int totalItemCount;

    public ListViewPlus(Context context) {
        super(context);
        init(context);
    }

    public ListViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rounds to the nearest pixel: 60 dp at density 1.5 gives 90 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context) {
        // Calls the superclass directly, because the overridden setter only stores an outside
        // listener.
        super.setOnScrollListener(this);
        headerHeight = dp(HEADER_DP);

        // header: the outer row's height is the pulled distance, its content sits at the bottom
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // A height of 0 hides the header; its content keeps a fixed headerHeight and bottom
        // gravity, so pulling uncovers it from the bottom up.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.HORIZONTAL);
        headerContent.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerContent.addView(headerProgress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding(dp(10), 0, 0, 0);
        headerHint = new TextView(context);
        headerHint.setTextColor(Color.GRAY);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerTime.setTextColor(Color.GRAY);
        headerTime.setTextSize(12);
        texts.addView(headerHint);
        texts.addView(headerTime);
        headerContent.addView(texts);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        footerContent.setPadding(0, dp(12), 0, dp(12));
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(View.GONE);
        footerHint = new TextView(context);
        footerHint.setTextColor(Color.GRAY);
        footerHint.setText("查看更多");
        footerHint.setPadding(dp(10), 0, 0, 0);
        footerContent.addView(footerProgress);
        footerContent.addView(footerHint);
        footerView.addView(footerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden until setLoadEnable(true), so the footer row takes almost no space while loading
        // is off.
        footerContent.setVisibility(View.GONE);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    /**
     * Adding the footer before super.setAdapter makes it part of the wrapped adapter from the
     * start; the flag stops a second setAdapter call from adding it twice.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer is added once, before the adapter, so it is always the last row
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setListViewPlusListener(ListViewPlusListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    /**
     * Turning refresh off mid-refresh collapses the header without calling the listener.
     */
    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (!enable) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
        if (!enable) {
            loading = false;
            // Drops any partial pull so a later enable starts from the base padding.
            footerContent.setPadding(0, dp(12), 0, dp(12));
            footerContent.setVisibility(View.GONE);
        } else {
            if (!loading) {
                footerHint.setText("查看更多");
                footerProgress.setVisibility(View.GONE);
            }
            footerContent.setVisibility(View.VISIBLE);
        }
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最后更新：" + time);
    }

    /**
     * Does nothing unless a refresh is running, so extra calls are harmless.
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerProgress.setVisibility(View.GONE);
            headerHint.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerProgress.setVisibility(View.GONE);
            footerHint.setText("查看更多");
        }
    }

    /**
     * Negative heights, from an upward drag past closed, are clamped to 0.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

    private int getHeaderHeight() {
        return headerView.getLayoutParams().height;
    }

    private void startRefresh() {
        if (refreshing || !refreshEnable) {
            return;
        }
        refreshing = true;
        headerProgress.setVisibility(View.VISIBLE);
        headerHint.setText("正在刷新...");
        setHeaderHeight(headerHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Guards against double loads and against loading during a refresh.
        if (loading || !loadEnable || refreshing) {
            return;
        }
        loading = true;
        footerContent.setPadding(0, dp(12), 0, dp(12));
        footerProgress.setVisibility(View.VISIBLE);
        footerHint.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose ACTION_DOWN never reached this method, so the first move gives a
        // zero delta rather than a jump.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Works only with the first row (the header) in view; once the header is open,
                // upward moves shrink it as well.
                if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Example: header at 40 px, finger moves 18 px down, new height 40 + 10 = 50
                    // px.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
                    headerHint.setText(getHeaderHeight() > headerHeight ? "松开刷新" : "下拉刷新");
                    // Pins the list to its top and consumes the event so the rows do not scroll
                    // while the header is dragged.
                    setSelection(0);
                    return true;
                } else if (loadEnable && !loading && getLastVisiblePosition() == totalItemCount - 1
                        && (footerContent.getPaddingBottom() > dp(12) || deltaY < 0)) {
                    // Example: delta -90 px at base 18 px gives 18 + 50 = 68 px, never below the
                    // base.
                    int bottom = Math.max(dp(12), footerContent.getPaddingBottom() - (int) (deltaY / PULL_RATIO));
                    footerContent.setPadding(0, dp(12), 0, bottom);
                    footerHint.setText(bottom - dp(12) > dp(PULL_LOAD_DP) ? "松开载入更多" : "查看更多");
                }
                break;
            // Any other action (up, cancel and so on) ends the gesture: the delta origin is
            // cleared and the release is judged.
            default:
                lastY = -1;
                if (getHeaderHeight() > 0 && !refreshing) {
                    if (refreshEnable && getHeaderHeight() > headerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                        headerHint.setText("下拉刷新");
                    }
                }
                if (footerContent.getPaddingBottom() > dp(12)) {
                    // Read before the padding is reset, since the reset erases the pulled
                    // distance.
                    boolean pulledEnough = footerContent.getPaddingBottom() - dp(12) > dp(PULL_LOAD_DP);
                    footerContent.setPadding(0, dp(12), 0, dp(12));
                    if (pulledEnough) {
                        startLoadMore();
                    } else if (!loading) {
                        footerHint.setText("查看更多");
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling keeps the previous value, so a fling that follows a finger scroll still counts
        // as the user's scroll.
        if (scrollState != SCROLL_STATE_FLING) {
            userScroll = scrollState == SCROLL_STATE_TOUCH_SCROLL;
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        // auto load once a user's scroll brings the footer row into view; layout passes also call onScroll
        if (userScroll && autoLoadEnable && loadEnable && !loading && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Cleared so one scroll gesture asks for at most one page.
            userScroll = false;
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
