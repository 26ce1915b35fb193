/*
 * Shows a game's detail screen. initViews parses the "gid" extra into gameId and sends four
 * requests, and showGiftPackages sends one more once gift packages arrive. showGameDetail fills
 * the info and download holders and builds the tabs once, choosing pages from whatever openServers
 * and packages hold at that moment. Share uses the first banner given to setBannerBean, and the
 * download holder is registered with DownloadManager on resume and detail arrival and removed on
 * pause.
 */
package com.valrirel.money.module.main.home.detail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.base.BaseFragmentPagerAdapter;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.factory.DownLoadInfo;
import com.valrirel.money.common.factory.DownloadManager;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.home.bean.LiBaoBean;
import com.valrirel.money.module.main.home.holder.DetailDoadHoler;
import com.valrirel.money.module.main.home.holder.DetailInfoHolder;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.ShareHelper;
import com.valrirel.money.util.ViewUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = DetailPresenter.class)
public class DetailActivity extends BaseActivity<DetailPresenter> {

    private int gameId;
    @BindView(R.id.act_game_detail_down)
    ImageView actGameDetailDown;
    @BindView(R.id.act_game_detail_share)
    ImageView actGameDetailShare;
    @BindView(R.id.act_detail_tabs)
    SlidingTabLayout actDetailTabs;
    @BindView(R.id.act_detail_viewPager)
    ViewPager actDetailViewPager;
    private int downloadFlag;
    private DetailInfoHolder infoHolder;
    @BindView(R.id.fl_download_container)
    FrameLayout flDownloadContainer;
    @BindView(R.id.fl_info_container)
    FrameLayout flInfoContainer;
    @BindView(R.id.fl_safe_container)
    FrameLayout flSafeContainer;
    private DetailDoadHoler downloadHolder;
    private String[] titles;
    private DetailPagerAdapter pagerAdapter;
    private HomeBannerBean.GetAPPBannerResultBean bannerBean;
    /**
     * Replaced wholesale by each showGameDetail; index 0 feeds the download holder and onResume.
     */
    private List<DetailBean.GetGameInfoResultBean> gameInfos;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Read only by initTabs, so it shapes the tabs only if it arrives before the first
     * showGameDetail.
     */
    private List<LiBaoBean.GetPackageResultBean> packages;
    /**
     * Like packages, it affects the tabs only when set before the first showGameDetail.
     */
    private List<DetailBean.GameOpenServerInfoResultBean> openServers;
    private View decorView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initViews() {
        //接收数据
        Intent intent = getIntent();

        // The "gid" extra must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException on null or on text such as "12a".
        gameId = Integer.parseInt(intent.getStringExtra("gid"));
        downloadFlag = intent.getIntExtra("download", 0);

        //获取DecorView对象
        decorView = getWindow().getDecorView();
        //请求页面数据
        requestData();
    }

    /**
     * Each context carries either gameId or an atype and is handed straight to the presenter;
     * replies return through the callbacks below.
     */
    protected void requestData() {
        RequestContext context = new RequestContext(45);
        context.setId(gameId);
        getPresenter().setRequestContext(context);

        RequestContext context2 = new RequestContext(46);
        context2.setId(gameId);
        getPresenter().setRequestContext(context2);

        RequestContext context3 = new RequestContext(3);
        context3.setAtype(12);
        getPresenter().setRequestContext(context3);

        RequestContext context4 = new RequestContext(41);
        context4.setAtype(42);
        getPresenter().setRequestContext(context4);


    }

    @OnClick({R.id.act_game_detail_down, R.id.act_game_detail_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_game_detail_down:
                finish();
                break;
            case R.id.act_game_detail_share:
                if (bannerBean == null) break;
                ShareHelper.share(this, R.mipmap.ic_launche, bannerBean.btitle, "", bannerBean.bhref, 1);
                break;
        }
    }

    public void showGameDetail(DetailBean bean) {
        gameInfos = bean.GetGameInfoResult;
        // The first call creates the holder; later calls clear the container before re-adding the
        // same root view, because a view may have only one parent.
        if (infoHolder == null) {
            infoHolder = new DetailInfoHolder();
            flInfoContainer.addView(infoHolder.rootView);
        } else {
            flInfoContainer.removeAllViews();
            flInfoContainer.addView(infoHolder.rootView);
        }
        infoHolder.bindGameInfoWithActivity(gameInfos,this);

        //添加下载
        downloadHolder = new DetailDoadHoler();
        flDownloadContainer.addView(downloadHolder.rootView);
        downloadHolder.bindGameInfo(gameInfos.get(0),this);
        //从首页点击下载直接开启下载
        if (downloadFlag == -1) {
            downloadHolder.onButtonClick();
        }
        DownloadManager.getInstance().addListener(downloadHolder);
        // Does anything only on the first call, while fragments is still empty.
        initTabs();
    }

    public void showDetailError(HttpExceptionHandle.ResponeThrowable throwable) {
        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();
    }


    public void showGiftPackages(LiBaoBean bean) {

        packages = bean.getGetPackageResult();
        // This request depends on the gift-package reply rather than on initViews, and it uses the
        // same gameId.
        RequestContext context3 = new RequestContext(47);
        context3.setId(gameId);
        getPresenter().setRequestContext(context3);
    }

    public void showGiftError(HttpExceptionHandle.ResponeThrowable throwable) {

        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();
    }

    public void setOpenServers(DetailBean bean) {
        openServers = bean.getGameOpenServerInfoResult();
    }

    public void showOpenServerError(HttpExceptionHandle.ResponeThrowable throwable) {

        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();
    }

    public void showBanner(HomeBannerBean bean) {
        // A banner that arrives before showGameDetail finds no holder and is not kept.
        if (downloadHolder != null) {
            downloadHolder.setBannerInfo(bean.GetAPPBannerResult);
        }
    }

    public void showBannerError(HttpExceptionHandle.ResponeThrowable throwable) {
        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();

    }

    /**
     * 根据开服和礼包信息构建页面与标签，只在首次调用时执行
     */
    private void initTabs() {
        // Example: openServers with 2 entries and packages empty gives pages [game detail, kai
        // fu], titles moudle_titles_kf and visible tabs; both empty gives one page,
        // moudle_titles_xq and hidden tabs.
        if (fragments.size() == 0) {
            fragments.add(new GameDetailFramgent());
            //如果开服信息不为空则添加界面
            if (openServers != null && openServers.size() > 0) {
                fragments.add(new DetailKaiFuFramgent());
                //如果礼包信息为空则仅添加开服界面信息
                if (packages != null && packages.size() > 0) {
                    fragments.add(new LiBaoFramgent());
                    titles = AppUtils.getStringArray(R.array.moudle_titles);
                } else {
                    titles = AppUtils.getStringArray(R.array.moudle_titles_kf);
                }
                actDetailTabs.setVisibility(View.VISIBLE);
            } else {//如果开服信息为空
                //如果礼包信息不为空
                if (packages != null && packages.size() > 0) {
                    titles = AppUtils.getStringArray(R.array.moudle_titles_lb);
                    fragments.add(new LiBaoFramgent());
                    actDetailTabs.setVisibility(View.VISIBLE);
                } else {//什么信息也没有
                    titles = AppUtils.getStringArray(R.array.moudle_titles_xq);
                    actDetailTabs.setVisibility(View.GONE);
                }


            }

            pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), titles, fragments);
            actDetailViewPager.setAdapter(pagerAdapter);
            actDetailTabs.setViewPager(actDetailViewPager);

            //获取DecorView对象
            decorView = getWindow().getDecorView();

            // Keeps tabs and pager in step, and re-finds a field from decorView if its binding was
            // cleared.
            actDetailTabs.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabReselect(int position) {

                }

                @Override
                public void onTabSelect(int position) {
                    if (actDetailViewPager == null) {
                        actDetailViewPager = ViewUtils.findView(decorView, R.id.act_detail_viewPager);
                    }
                    actDetailViewPager.setCurrentItem(position);
                }
            });

            actDetailViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (actDetailTabs == null) {
                        actDetailTabs = ViewUtils.findView(decorView, R.id.act_detail_tabs);

                    }

                    actDetailTabs.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


        }
    }

    /**
     * The share button reads this first entry. An empty list leaves none, and share does nothing.
     */
    public void setBannerBean(HomeBannerBean bean) {
        bannerBean = bean.GetAPPBannerResult.isEmpty() ? null : bean.GetAPPBannerResult.get(0);
    }

    public void showShareBannerError(HttpExceptionHandle.ResponeThrowable throwable) {
        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();

    }

    /**
     * 适配器
     */
    class DetailPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        public DetailPagerAdapter(FragmentManager fm, String[] mTitles, List<Fragment> fragments) {
            super(fm, mTitles, fragments);
        }
    }

    @Override
    protected void onResume() {
        // downloadHolder is set only by showGameDetail, which also sets gameInfos just before, so
        // get(0) reads that list. Resuming re-registers the listener and pushes the current
        // download state of the first entry plus all stored game rows.
        if (downloadHolder != null) {
            DownloadManager.getInstance().addListener(downloadHolder);
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(gameInfos.get(0));
            DownloadManager.getInstance().notifyStateChanged(downLoadInfo);
            DownloadManager.getInstance().notifyGameListChanged(
                    DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (downloadHolder != null) {
            DownloadManager.getInstance().removeListener(downloadHolder);
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to UMShareAPI so share flows get their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
