package com.valrirel.money.module.main.home.detail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valrirel.money.module.main.home.bean.AppDetailBean;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.home.holder.DetailDoadHoler;
import com.valrirel.money.module.main.home.holder.DetailInfoHolder;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.util.ShareHelper;
import com.valrirel.money.util.ViewUtils;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = AppDetailPresenter.class)
public class AppDetailActivity extends BaseActivity<AppDetailPresenter> {
    @BindView(R.id.act_app_detail_down)
    ImageView actAppDetailDown;
    @BindView(R.id.act_app_detail_share)
    ImageView actAppDetailShare;
    @BindView(R.id.act_app_task_detail_info)
    FrameLayout actAppTaskDetailInfo;
    @BindView(R.id.act_app_task_detail_pts)
    SlidingTabLayout actAppTaskDetailPts;
    @BindView(R.id.act_app_task_detail_cvp)
    ViewPager actAppTaskDetailCvp;
    @BindView(R.id.act_app_task_detail_download)
    FrameLayout actAppTaskDetailDownload;
    @BindView(R.id.act_app_detail_ll)
    LinearLayout actAppDetailLl;
    /**
     * Raw "gid" extra, kept as a string; it is converted to an int only inside requestData.
     */
    private String gid;
    private DetailInfoHolder infoHolder;
    private DetailDoadHoler downloadHolder;
    List<Fragment> fragments = new ArrayList<>();
    private String[] titles;
    /**
     * A value of -1 makes showAppDetail press the download button at once; onPause resets it to 0,
     * so a detail reply that arrives after the screen was paused does not start a download.
     */
    private int downloadFlag;
    private View decorView;
    /**
     * Kept in a field so onActivityResult and onKeyDown can reach the first page directly, without
     * looking it up in the pager.
     */
    private AppTaskDetailFramgent taskFragment;
    private HomeBannerBean.GetAPPBannerResultBean bannerBean;
    /**
     * Grows by one entry on each showAppDetail call that has a non-null result, but only index 0
     * is ever bound or resumed.
     */
    private List<DetailBean.GetGameInfoResultBean> gameInfos = new ArrayList<>();
    private ArrayList<String> albumPaths = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_detail;
    }

    @Override
    protected void initViews() {
        // The loading tip covers actAppDetailLl until showBanner or showAppDetail hides it,
        // whichever reply comes first.
        setTipView(actAppDetailLl);
        getTipsView().showLoading(true);

        //接收数据
        Intent intent = getIntent();
        gid = intent.getStringExtra("gid");

        downloadFlag=intent.getIntExtra("download",0);
        infoHolder = new DetailInfoHolder();
        // The info holder's root view is attached once here; later replies only rebind its data.
        actAppTaskDetailInfo.addView(infoHolder.rootView);

        //初始化页面和标签
        initPages();

        // Only the holder object is made here; its root view goes into actAppTaskDetailDownload
        // later, when showDownloadBanner gets a non-null result.
        downloadHolder = new DetailDoadHoler();
        //页面数据
        requestData(gid);
    }

    /**
     * Sends four requests through getPresenter(). gid is parsed after the first request has already
     * gone out, so a bad gid stops only the last three.
     */
    protected void requestData(String gid) {

        RequestContext context = new RequestContext(3);
        context.setAtype(12);
        getPresenter().setRequestContext(context);

        RequestContext context2 = new RequestContext(2);
        context2.setId(Integer.parseInt(gid));
        getPresenter().setRequestContext(context2);

        RequestContext context4 = new RequestContext(54);
        context4.setAtype(45);
        getPresenter().setRequestContext(context4);

        RequestContext context3 = new RequestContext(41);
        context3.setAtype(42);
        getPresenter().setRequestContext(context3);
    }

    private void initPages() {


        // List order fixes page order: index 0 is the task page and index 1 the detail page,
        // matched by position to the titles array.
        if (taskFragment == null) {
            taskFragment = new AppTaskDetailFramgent();
        }
        fragments.add(taskFragment);
        fragments.add(new DetailFramgent());
        titles = AppUtils.getStringArray(R.array.App_Task_moudle_titles);
        AppDetailPagerAdapter pagerAdapter = new AppDetailPagerAdapter(getSupportFragmentManager(), titles, fragments);
        actAppTaskDetailCvp.setAdapter(pagerAdapter);
        actAppTaskDetailPts.setViewPager(actAppTaskDetailCvp);

        // Saved so the listeners below can find the pager or tab strip again by id after the bound
        // fields have been set to null.
        decorView = getWindow().getDecorView();
        actAppTaskDetailPts.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // The bound field becomes null once the bindings are cleared; looking it up from
                // decorView restores it before the page is switched.
                if (actAppTaskDetailCvp == null) {
                    actAppTaskDetailCvp = ViewUtils.findView(decorView, R.id.act_app_task_detail_cvp);
                }
                actAppTaskDetailCvp.setCurrentItem(position);
            }
        });

        // The tab listener moves the pager and this listener moves the tabs, so a swipe to page 1
        // also selects tab 1.
        actAppTaskDetailCvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (actAppTaskDetailPts == null) {
                    actAppTaskDetailPts = ViewUtils.findView(decorView, R.id.act_app_task_detail_pts);

                }

                actAppTaskDetailPts.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the task page, index 0.
        actAppTaskDetailCvp.setCurrentItem(0);

    }


    /**
     * downloadHolder always exists here because initViews creates it before any request is sent.
     */
    public void showBanner(HomeBannerBean bean) {
        getTipsView().hide();
        downloadHolder.setBannerInfo(bean.GetAPPBannerResult);

    }

    public void showBannerError(HttpExceptionHandle.ResponeThrowable throwable) {
        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();
    }

    public void showAppDetail(AppDetailBean bean) {
        getTipsView().hide();
// A null result skips building and binding the entry, but the listener registration after the if
// block still runs.
AppDetailBean.ApplyOneModelResultBean applyOneModelResult=  bean.getApplyOneModelResult();
       if (applyOneModelResult!=null){
        // Copies the single app result into the game-info bean type, so the same holders and
        // DownloadManager calls that DetailActivity uses can handle it.
        DetailBean.GetGameInfoResultBean gameInfo = new DetailBean.GetGameInfoResultBean();

        gameInfo._aword = applyOneModelResult.getAword();
        gameInfo._gameid= applyOneModelResult.getId();
           gameInfo._gicon=applyOneModelResult.getAico();
           gameInfo._gsize=applyOneModelResult.getAsize();
           gameInfo._gname=applyOneModelResult.getAtitle();
           gameInfo._gurl=applyOneModelResult.getAurl();
           gameInfo._pack=applyOneModelResult.getPack();
           gameInfo._tag=applyOneModelResult.getTag();
           gameInfo._gametypename=applyOneModelResult.get_gametypename();
        gameInfos.add(gameInfo);



        // Binds index 0, which is the first entry ever added; on a repeat call this is not the
        // entry just built.
        downloadHolder.bindGameInfo(gameInfos.get(0),this);
        infoHolder.bindGameInfoWithActivity(gameInfos,this);


        //从首页点击下载直接开启下载
        if (downloadFlag == -1) {
            // Acts as if the user had tapped the holder's download button.
            downloadHolder.onButtonClick();
        }
    }
        DownloadManager.getInstance().addListener(downloadHolder);
    }

    public void showDetailError(HttpExceptionHandle.ResponeThrowable throwable) {
        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();

    }

    public void showDownloadBanner(HomeBannerBean bean) {
        // A null result leaves the frame as it is. Otherwise the frame is cleared first, because
        // Android throws IllegalStateException when a view that already has a parent is added
        // again.
        if (bean.GetAPPBannerResult != null) {
            actAppTaskDetailDownload.removeAllViews();
            actAppTaskDetailDownload.addView(downloadHolder.rootView);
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

    @OnClick({R.id.act_app_detail_down, R.id.act_app_detail_share})
    public void onViewClicked(View view) {
        // The down icon closes the screen; the share icon shares the first banner's title and
        // link, and does nothing while no banner is set.
        switch (view.getId()) {
            case R.id.act_app_detail_down:
                finish();
                break;

            case R.id.act_app_detail_share:
                if (bannerBean == null) break;
                ShareHelper.share(this, R.mipmap.ic_launche, bannerBean.btitle, "", bannerBean.bhref, 1);
                break;
        }
    }

    /**
     * 适配器
     */
    class AppDetailPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        public AppDetailPagerAdapter(FragmentManager fm, String[] mTitles, List<Fragment> fragments) {
            super(fm, mTitles, fragments);
        }
    }

    @Override
    protected void onResume() {
        // gameInfos stays empty until showAppDetail adds an entry, so this guard keeps get(0) from
        // failing. Once an entry exists, resume re-registers the listener and pushes the current
        // state of that entry plus every stored game row, so the holder shows progress made while
        // the screen was paused.
        if (downloadHolder != null && gameInfos.size() != 0) {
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
        downloadFlag = 0;
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a successful pick with request code 999 is parsed; the paths are kept in
            // albumPaths and handed to the task page.
            case 999:
                if (resultCode == RESULT_OK) {
                    albumPaths = Album.parseResult(data);
                    LogUtils.debug(albumPaths.toString());
                   if (taskFragment != null) {
                        taskFragment.onImagesSelected(albumPaths);
                    }
                }
                break;

            default:
        }
        // Every result, including 999, also reaches UMShareAPI, so share flows get their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is caught, and only when the task page exists: its result is
        // set before finish, and returning true stops the default Back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && taskFragment != null) {
            taskFragment.setActivityResult();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
