/*
 * Feeds an MZBannerView carousel from HomeBannerBean entries. Their smallpic URLs become pages
 * rendered by BannerImageHolder, with a 3-second delay and a centred indicator, and autoplay runs
 * only for more than one entry. The holder is its own page-click listener and routes each tap by
 * the entry's place value. It opens EventActivity with the href, or for place 3 the app detail
 * screen or the login screen depending on whether a LoginBean row exists.
 */
package com.valrirel.money.module.main.home.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseHolder;
import com.valrirel.money.common.glide.GlideImageLoader;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.home.detail.AppDetailActivity;
import com.valrirel.money.module.main.web.EventActivity;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HomePictureHolder extends BaseHolder implements MZBannerView.BannerPageClickListener {

    private static final String TAG = "HomePictureHolder";
    @BindView(R.id.banner)
    MZBannerView banner;

    int currentIndex;
    private List<String> picUrls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Intent intent;
    /**
     * Kept across binds, so a null bean re-renders the previous entries.
     */
    private List<HomeBannerBean.GetAPPBannerResultBean> bannerBeans;
    private Activity activity;

    @Override
    protected void bindData(Object data) {
        bindBanner((HomeBannerBean) data);
    }

    @Override
    protected void onBindWithActivity(Object data, Activity activity) {
        bindBannerWithActivity((HomeBannerBean) data, activity);
    }

    @Override
    public View createView() {
        return View.inflate(AppUtils.getContext(), R.layout.item_home_picture, null);
    }

    public void startAutoPlay() {
      // The banner field is null after unbind, so these calls are skipped instead of throwing.
      if(banner!=null)
        banner.start();
    }

    public void stopAutoPlay() {
     if(banner!=null)
        banner.pause();
    }


    protected void bindBanner(HomeBannerBean bannerBean) {

    }


    protected void bindBannerWithActivity(HomeBannerBean bannerBean, Activity activity) {
        // Playback is paused before the pages are replaced, and restarts below only when there is
        // more than one entry.
        banner.pause();//停
        this.activity = activity;
        if (bannerBean != null) {
            bannerBeans = bannerBean.GetAPPBannerResult;
        }

        // Both lists are rebuilt from scratch on each bind, so pages never accumulate.
        picUrls.clear();
        titles.clear();
        if (bannerBeans != null) {
            for (int i = 0; i < bannerBeans.size(); i++) {
                picUrls.add(bannerBeans.get(i).smallpic);
                titles.add(bannerBeans.get(i).btitle);
            }

            banner.setBannerPageClickListener(this);//加点击事件
            banner.setPages(picUrls, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new BannerImageHolder();
                }
            });
            //设置轮播的延迟时间
            banner.setDelayedTime(3000);

            banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);//指示器居中
            //不多于一张时不播放
            if (bannerBeans.size() > 1) {
                banner.start();
            } else {
                banner.setIndicatorVisible(false);
            }
        }
    }


    @Override
    public void onPageClick(View view, int position) {
        // Out-of-range positions are dropped.
        if (bannerBeans.size() > 0 && position < bannerBeans.size()) {
            // The first stored LoginBean row, or null when none exists, decides between the detail
            // screen and the login screen for place 3.
            LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
            final HomeBannerBean.GetAPPBannerResultBean bean = bannerBeans.get(position);
            // Places 2, 4, 5 and 6 all open EventActivity with the same extras; any other value is
            // ignored.
            switch (bean.place) {
                case 2:
                    //跳转web
                    intent = new Intent(AppUtils.getContext(), EventActivity.class);
                    // The activity is started from the application context, which requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", bean.bhref);
                    intent.putExtra("place", bean.place);
                    AppUtils.getContext().startActivity(intent);
                    break;
                case 3:
                    if (loginBean != null) {
                        intent = new Intent(AppUtils.getContext(), AppDetailActivity.class);
                        intent.putExtra("_uid", loginBean.LogonUserID);
                        // The game id is sent as a string under both the "gid" and "id" keys.
                        intent.putExtra("gid", "" + bean.gid);
                        intent.putExtra("id", "" + bean.gid);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppUtils.getContext().startActivity(intent);
                    } else {
                        intent = new Intent(AppUtils.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppUtils.getContext().startActivity(intent);
                    }


                    break;
                case 4:
                case 5:
                case 6:
                    intent = new Intent(AppUtils.getContext(), EventActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", bean.bhref);
                    intent.putExtra("place", bean.place);
                    AppUtils.getContext().startActivity(intent);
                    break;
            }

        }
    }


    /**
     * createView runs before onBind and stores the ImageView that onBind loads into, so each
     * instance serves one page.
     */
    public static class BannerImageHolder implements MZViewHolder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            imageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String url) {
            GlideImageLoader.loadImage(context, url, imageView);
        }
    }
}
