/*
 * Shows a swipeable set of banner images with a row of indicator dots, and closes itself when the
 * user swipes left on the last page. initViews only hands the presenter a request context, so the
 * pager stays empty until onBannersLoaded stores the banner list, rebuilds the dots and sets a new
 * adapter. The banners field is shared by the dot builder, the page-change listener, the touch
 * handler and the adapter, so all of them follow whatever list was loaded last.
 */
package com.valrirel.money.module.main.web;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.valrirel.money.util.AppUtils;

import java.util.List;

@BindPresenter(presenterClass = DiscountExplainPresenter.class)
public class DiscountExplainActivity extends BaseActivity<DiscountExplainPresenter> implements View.OnTouchListener {


    @BindView(R.id.act_discount_explain_vp)
    ViewPager actDiscountExplainVp;
    @BindView(R.id.act_discount_explain_indicator)
    LinearLayout actDiscountExplainIndicator;

    /**
     * Null until onBannersLoaded runs; pages exist only after that call, so the page listener can
     * read it without a null check.
     */
    private List<HomeBannerBean.GetAPPBannerResultBean> banners;

    @Override
    protected int getLayoutId() {
        return R.layout.act_discount_explain;
    }

    @Override
    protected void initViews() {
        // The codes 42 and 39 are passed through as given; nothing else is loaded at start-up, so
        // the screen shows no pages until banner data arrives.
        RequestContext requestContext = new RequestContext(42);
        requestContext.setAtype(39);
        getPresenter().setRequestContext(requestContext);
    }

    /**
     * 跳转
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DiscountExplainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity Context, such as the application
        // context, without the start failing.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


    private void initIndicator() {
        // Clearing the old dots first means a second load replaces the indicator row instead of
        // appending another one.
        actDiscountExplainVp.setOnTouchListener(this);
        actDiscountExplainIndicator.removeAllViews();
        if (banners != null) {
            // One 10dp dot is added per banner, each with a 10dp left gap; dot 0 starts lit
            // because the pager opens on item 0.
            for (int i = 0; i < banners.size(); i++) {
                ImageView iv = new ImageView(AppUtils.getContext());
                iv.setImageResource(R.mipmap.weix);
                if (i == 0) {
                    iv.setImageResource(R.mipmap.xuanz);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dipToPx(10), AppUtils.dipToPx(10));
                layoutParams.leftMargin = AppUtils.dipToPx(10);
                actDiscountExplainIndicator.addView(iv, layoutParams);
            }
        }

        actDiscountExplainVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to the unselected image and only the one at position is
                // switched, so exactly one dot is lit; with 3 banners and position 2, dots 0 and 1
                // show weix and dot 2 shows xuanz.
                for (int i = 0; i < banners.size(); i++) {
                    //设置小点是否选中
                    ImageView child = (ImageView) actDiscountExplainIndicator.getChildAt(i);
                    child.setImageResource(R.mipmap.weix);
                    if (i == position) {
                        child.setImageResource(R.mipmap.xuanz);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN, kept until the matching ACTION_UP.
     */
    private float downX;
    private float downY;

    /**
     * 在最后一页向左滑动时关闭页面
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getRawX();
                float upY = event.getRawY();

                // A swipe closes the page only when it is on the last item, mostly horizontal and
                // leftward: down at (500, 300) and up at (200, 320) gives distanceX 300 over
                // distanceY 20 with upX below downX, so finish is called.
                float distanceX = Math.abs(downX - upX);
                float distanceY = Math.abs(downY - upY);
                if (banners != null && actDiscountExplainVp.getCurrentItem() == banners.size() - 1 && distanceX > distanceY) {
                    if (upX < downX) {
                        finish();
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the ViewPager still does its own paging.
        return false;
    }

    public void onBannersLoaded(HomeBannerBean homeBannerBean) {
        banners = homeBannerBean.GetAPPBannerResult;
        // The dots are built before the adapter is set, so onPageSelected finds a dot for every
        // page it reports.
        initIndicator();
        actDiscountExplainVp.setAdapter(new BannerPagerAdapter());
    }

    public void onRequestError(HttpExceptionHandle.ResponeThrowable e) {
        // Shows the error's message as a short toast; no retry follows.
        Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds pages from the current banners list; each page object is the root view itself, which
     * is why isViewFromObject compares by identity.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Zero pages while banners is null.
            return banners != null ? banners.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(AppUtils.getContext(), R.layout.item_splash_vp, null);
            ImageView imageView = view.findViewById(R.id.item_splash_iv);
            HomeBannerBean.GetAPPBannerResultBean bean = banners.get(position);
            // The banner's smallpic address loads into the page; banner1 shows while loading and
            // if loading fails, and DiskCacheStrategy.ALL keeps both the source and the resized
            // image on disk.
            Glide.with(AppUtils.getContext()).load(bean.smallpic).placeholder(R.mipmap.banner1).error(R.mipmap.banner1).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem returned for that page.
            container.removeView((View) object);
        }
    }
}
