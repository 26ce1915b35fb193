/*
 * Shows two pages in a ViewPager with a SegmentTabLayout above them, and keeps the two in step
 * through mirrored listeners. The "select" intent extra picks the starting page. The back button
 * finishes the activity, and the seek button opens SeekActivity. Activity results are also passed
 * to UMShareAPI.
 */
package com.valrirel.money.module.main.home.generalize;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.base.BaseFragmentPagerAdapter;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.ViewUtils;
import com.valrirel.money.module.main.home.generalize.fodder.FodderGeneralizeFragment;
import com.valrirel.money.module.main.home.generalize.game.GameGeneralizeFragment;
import com.valrirel.money.module.main.home.generalize.seek.SeekActivity;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * BindPresenter names GeneralizePresenter as the presenter class that BaseActivity is typed on.
 */
@BindPresenter(presenterClass = GeneralizePresenter.class)
public class GeneralizeActivity extends BaseActivity<GeneralizePresenter> {
    @BindView(R.id.act_generalize_stl)
    SegmentTabLayout actGeneralizeStl;
    @BindView(R.id.act_generalize_back)
    ImageView actGeneralizeBack;
    @BindView(R.id.act_generalize_seek)
    ImageView actGeneralizeSeek;
    @BindView(R.id.act_generalize_vp)
    ViewPager actGeneralizeVp;

    /**
     * The same array supplies the adapter's page titles and the segment tabs, so its entries must
     * line up with fragments in order.
     */
    private String[] tabTitles;

    /**
     * List order sets page positions: 0 is FodderGeneralizeFragment and 1 is
     * GameGeneralizeFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Kept so the listeners can find a view again when its bound field has been cleared to null.
     */
    private View decorView;//整个界面的视图

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generalize;
    }

    @Override
    protected void initViews() {

        //获得是第几页
        int select = getIntent().getIntExtra("select", 0);

        //显示的tab文字
        tabTitles = AppUtils.getStringArray(R.array.a_generalize_title);

        //加载fragment
        fragments.add(new FodderGeneralizeFragment());
        fragments.add(new GameGeneralizeFragment());

        //viewpager适配
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter<>(
                getSupportFragmentManager(), tabTitles, fragments);
        actGeneralizeVp.setAdapter(adapter);

        //stl适配
        actGeneralizeStl.setTabData(tabTitles);

        // Captured before the listeners are set, because their null fallbacks search this view.
        decorView = getWindow().getDecorView();

        //tab点击事件
        actGeneralizeStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The binding's unbind sets this field to null, so the pager is looked up again
                // from decorView before use.
                if (actGeneralizeVp == null) {
                    actGeneralizeVp = (ViewPager) ViewUtils.findView(decorView, R.id.act_generalize_vp);
                }

                // The page listener below moves the tab back to match, so tab and page stay
                // aligned whichever one the user touches.
                actGeneralizeVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //页面切换事件
        actGeneralizeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Same null fallback as in onTabSelect, this time for the tab layout.
                if (actGeneralizeStl == null) {
                    actGeneralizeStl =
                            (SegmentTabLayout) ViewUtils.findView(decorView, R.id.act_generalize_stl);
                }

                actGeneralizeStl.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //默认选中
        actGeneralizeVp.setCurrentItem(select);
    }

    @OnClick({R.id.act_generalize_back, R.id.act_generalize_seek})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_generalize_back:
                finish();
                break;
            case R.id.act_generalize_seek:
                startActivity(new Intent(AppUtils.getContext(), SeekActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is handed to the share SDK so it can complete its flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
