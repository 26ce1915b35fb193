/*
 * Hosts four fragments in a ViewPager behind a SegmentTabLayout and keeps the two in step: a tab
 * tap moves the pager, and a page change selects the matching tab. Titles come from a string array
 * and pair with the fragments by index, so the array and the fragments list must have the same
 * length and order.
 */
package com.valrirel.money.module.main.stat;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.base.BaseFragmentPagerAdapter;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.ViewUtils;
import com.valrirel.money.module.main.stat.data.ProfileDataFramgent;
import com.valrirel.money.module.main.stat.info.MeInfoFramgent;
import com.valrirel.money.module.main.stat.pay.PaymentRecordsFramgent;
import com.valrirel.money.module.main.stat.query.IntegratedQueryFramgent;

import java.util.ArrayList;
import java.util.List;

@BindPresenter(presenterClass = StatisticsPresenter.class)
public class StatisticsActivity extends BaseActivity<StatisticsPresenter> {

    @BindView(R.id.f_statistics_stl)
    SegmentTabLayout fStatisticsStl;
    @BindView(R.id.f_statistics_vp)
    ViewPager fStatisticsVp;
    /**
     * Feeds both the adapter and the tab layout, so tab i and page i share one title.
     */
    private String[] titleArray;
    /**
     * Set in initViews before either listener is attached, so it is non-null whenever a listener
     * runs.
     */
    private View decorView;
    /**
     * The order of the adds below fixes each fragment's page index, which must line up with
     * titleArray.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_statistics;
    }

    @Override
    protected void initViews() {
        titleArray = AppUtils.getStringArray(R.array.f_statistics_titles);
        fragments.add(new PaymentRecordsFramgent());
        fragments.add(new MeInfoFramgent());
        fragments.add(new ProfileDataFramgent());
        fragments.add(new IntegratedQueryFramgent());
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titleArray, fragments);
        fStatisticsVp.setAdapter(adapter);
        fStatisticsStl.setTabData(titleArray);
        decorView = getWindow().getDecorView();
        fStatisticsStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // look the pager up again if the binding is gone
                if (fStatisticsVp == null) {
                    fStatisticsVp = ViewUtils.findView(decorView, R.id.f_statistics_vp);
                }
                fStatisticsVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        fStatisticsVp.setOffscreenPageLimit(0);
        // Swipes update the tab strip here, the reverse of onTabSelect above, so each widget
        // follows the other.
        fStatisticsVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // look the tab layout up again if the binding is gone
                if (fStatisticsStl == null) {
                    fStatisticsStl = ViewUtils.findView(decorView, R.id.f_statistics_stl);
                }
                fStatisticsStl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the first fragment added, the payment records page.
        fStatisticsVp.setCurrentItem(0);
    }
    /**
     * Left empty, so a login-required call does nothing in this activity.
     */
    @Override
    protected void onLoginRequired() {
    }
}
