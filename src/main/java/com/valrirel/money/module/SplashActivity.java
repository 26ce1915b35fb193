/*
 * Picks between a swipeable guide and an advertising splash, then opens MainActivity. initViews
 * reads the stored "is_finish" flag, which is true by default. When it is true, setupContent loads
 * four guide images into the ViewPager and the dot indicator; swiping left on the last page or
 * pressing its button stores false and leaves. When it is false, setupContent gives a
 * RequestContext to SplashPresenter, whose result arrives in showBanner or onLoadFailed; both run
 * a three-second countdown that drives pjvBtn and navigates when it ends. The shared canNavigate
 * flag stops the countdown once another exit has happened.
 */
package com.valrirel.money.module;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.ProgressJumpView;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.module.main.MainActivity;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@BindPresenter(presenterClass = SplashPresenter.class)
public class SplashActivity extends BaseActivity<SplashPresenter> implements View.OnTouchListener {

    private static final int splashDuration = 2000;
    private static final float fullScale = 1.0f;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.act_splash_vp)
    ViewPager actSplashVp;
    @BindView(R.id.act_splash_indicator)
    LinearLayout actSplashIndicator;
    @BindView(R.id.pjv_btn)
    ProgressJumpView pjvBtn;
    @BindView(R.id.rl_show_ad)
    RelativeLayout rlShowAd;
    /**
     * Cleared by every exit path and by onDestroy. The countdown observers check it before
     * updating pjvBtn or navigating, so a finished or destroyed screen gets no late progress and
     * no second MainActivity.
     */
    private boolean canNavigate = true;
    private Intent mainIntent;
    private float downX;
    private float downY;
    /**
     * True selects the guide pages and false selects the banner. It comes from the "is_finish"
     * preference, which both guide exits set to false, so the guide keeps showing until the user
     * first completes it.
     */
    private boolean isFinished;
    /**
     * First entry of the banner response, or null when the list was empty. A tap on ivStart
     * navigates only when this is set.
     */
    private HomeBannerBean.GetAPPBannerResultBean banner;
    /**
     * Drawable resource ids of the guide pages, in page order. Its size sets the adapter count,
     * the number of indicator dots and the last-page check in onTouch.
     */
    private List<Integer> guideImages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        // Defaults to true when the key was never written, which is the case on a first launch.
        isFinished = AppPreferences.getBoolean(AppUtils.getContext(), "is_finish", true);
        setupContent();
    }

    /**
     * 首次启动显示引导页，否则请求并显示广告
     */
    protected void setupContent() {
        if (isFinished) {
            guideImages.add(R.mipmap.shanp_1);
            guideImages.add(R.mipmap.shanp_2);
            guideImages.add(R.mipmap.shanp_3);
            guideImages.add(R.mipmap.shanp_4);
            rlShowAd.setVisibility(View.GONE);
            actSplashVp.setVisibility(View.VISIBLE);
            actSplashVp.setAdapter(new SplashPagerAdapter());
            setupIndicators();

        } else {
            actSplashVp.setVisibility(View.GONE);
            rlShowAd.setVisibility(View.VISIBLE);
            // The ad path only configures the presenter. SplashPresenter builds the banner
            // request, and its result comes back through showBanner or onLoadFailed.
            RequestContext requestContext = new RequestContext(3);
            requestContext.setAtype(40);
            getPresenter().setRequestContext(requestContext);
        }
    }

    /**
     * Shared exit: starts MainActivity with a cross-fade and closes the splash. It also clears
     * canNavigate, so a running countdown stops updating the button and does not navigate again.
     */
    private void navigateToMain() {
        this.startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
        canNavigate = false;
    }

    @OnClick({R.id.iv_start, R.id.pjv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Acts only when a banner was loaded, and passes it to MainActivity under the extra
            // key "bean". Clearing canNavigate first keeps the countdown from starting a second
            // MainActivity.
            case R.id.iv_start:
                if (banner != null) {
                    canNavigate = false;
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                    mainIntent = new Intent(AppUtils.getContext(), MainActivity.class);
                    mainIntent.putExtra("bean", banner);
                    startActivity(mainIntent);
                }
                break;

            case R.id.pjv_btn:
                navigateToMain();
                break;

            default:
                break;
        }
    }

    public void showBanner(HomeBannerBean bean) {
        // Only the first banner is used. An empty GetAPPBannerResult list leaves banner null.
        banner = bean.GetAPPBannerResult.isEmpty() ? null : bean.GetAPPBannerResult.get(0);
        // RGB_565 uses two bytes per pixel instead of four. The memory policies neither read nor
        // write Picasso's memory cache, so the image is decoded afresh each time. R.mipmap.shanp
        // is shown if loading fails.
        Picasso.with(this)
                .load(banner == null ? null : banner.smallpic)
                .noFade()
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .error(R.mipmap.shanp)
                .into(ivStart);

        // 3000 毫秒倒计时
        Observable.interval(0L, 1L, TimeUnit.MILLISECONDS)
                .take(3001L)
                .map(aLong -> 3000L - aLong)
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Long>() {
                    // The interval ticks every millisecond, and take(3001) passes ticks 0 to 3000,
                    // which map to 3000 down to 0 remaining milliseconds. Dividing by 10 gives
                    // progress from 300 down to 0; for example, tick 500 gives the value 2500 and
                    // progress 250.
                    @Override
                    public void onNext(Long aLong) {
                        if (canNavigate) {
                            pjvBtn.setProgress(aLong / 10);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Runs after the 3001st tick, about three seconds in, and navigates only
                        // if no other exit has already happened.
                        if (canNavigate) {
                            navigateToMain();
                        }
                    }
                });
    }

    /**
     * Builds one dot per guide image and keeps the dots in step with the pager. It also sets this
     * activity as the pager's touch listener, so onTouch can detect the final left swipe.
     */
    private void setupIndicators() {
        actSplashVp.setOnTouchListener(this);
        actSplashIndicator.removeAllViews();
        // Each dot is a 10 by 10 dp image with a 10 dp left margin. Dot 0 starts with the selected
        // drawable because the pager opens on page 0.
        for (int i = 0; i < guideImages.size(); i++) {
            ImageView imageView = new ImageView(AppUtils.getContext());
            imageView.setImageResource(R.mipmap.weix);
            if (i == 0) {
                imageView.setImageResource(R.mipmap.xuanz);
            }
            int dim = AppUtils.dipToPx(10);
            int dip = AppUtils.dipToPx(10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dim, dip);
            params.leftMargin = AppUtils.dipToPx(10);
            actSplashIndicator.addView(imageView, params);
        }
        actSplashVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot to the unselected drawable, then marks the dot at position, so
                // exactly one dot is selected. Child index i matches page i because the dots were
                // added in page order.
                for (int i = 0; i < guideImages.size(); i++) {
                    ImageView imageView = (ImageView) actSplashIndicator.getChildAt(i);
                    imageView.setImageResource(R.mipmap.weix);
                    if (i == position) {
                        imageView.setImageResource(R.mipmap.xuanz);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called when the banner request fails. It shows the error message, then runs the same
     * three-second countdown as showBanner, so the splash still ends in MainActivity.
     */
    public void onLoadFailed(HttpExceptionHandle.ResponeThrowable throwable) {
        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();
        Observable.interval(0L, 1L, TimeUnit.MILLISECONDS)
                .take(3001L)
                .map(aLong -> 3000L - aLong)
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (canNavigate) {
                            pjvBtn.setProgress(aLong / 10);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        if (canNavigate) {
                            navigateToMain();
                        }
                    }
                });
    }

    /**
     * Detects a left swipe on the last guide page by comparing the raw coordinates recorded at
     * ACTION_DOWN with those at ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            // Example: down at (600, 400) and up at (200, 430) on page 4 of 4. diffX is 400, which
            // exceeds diffY of 30, and upX is left of downX, so the user leaves. A mostly vertical
            // or rightward drag does nothing.
            case MotionEvent.ACTION_UP:
                float upX = event.getRawX();
                float upY = event.getRawY();
                float diffX = Math.abs(downX - upX);
                float diffY = Math.abs(downY - upY);
                // 在最后一页向左滑动时进入主页
                if (actSplashVp.getCurrentItem() == (guideImages.size() - 1)
                        && diffX > diffY && upX < downX) {
                    navigateToMain();
                    // Writing false makes later launches take the banner path instead of the
                    // guide.
                    AppPreferences.putBoolean(AppUtils.getContext(), "is_finish", false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_SCROLL:
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the ViewPager still does its own paging.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps a countdown that is still ticking from touching pjvBtn or starting MainActivity
        // after the activity is gone.
        canNavigate = false;
    }

    /**
     * Supplies one full-screen page per entry of guideImages. Pages are inflated fresh in
     * instantiateItem and removed in destroyItem. isViewFromObject compares by identity because
     * the page view itself is the key object.
     */
    class SplashPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages != null ? guideImages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = View.inflate(AppUtils.getContext(), R.layout.item_splash_vp, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_splash_iv);
            Button button = (Button) view.findViewById(R.id.item_splash_btn);

            // The same resource id serves as the image, its placeholder and its error drawable, so
            // the page shows that image whatever the load outcome.
            Integer id = guideImages.get(position);
            Glide.with(SplashActivity.this)
                    .load(id)
                    .placeholder(id.intValue())
                    .error(id.intValue())
                    .into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // The enter button is made visible only on the last page. Its click listener is set on
            // every page and, like the final swipe, leaves the guide and stores false.
            if (position == guideImages.size() - 1) {
                button.setVisibility(View.VISIBLE);
            }
            button.setOnClickListener(v -> {
                navigateToMain();
                AppPreferences.putBoolean(AppUtils.getContext(), "is_finish", false);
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
