/*
 * Shows home banners in an MZBannerView. bindData passes a list to showBanners, which rebuilds the
 * image URL and title lists and configures paging, the indicator and autoplay. Each page is drawn
 * by a BannerImageHolder that loads its URL. A click opens WebActivity with that banner's link and
 * title.
 */
package com.valrirel.money.module.main.home.generalize;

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
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.web.WebActivity;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播
 */
public class HomePictureHolder extends BaseHolder implements MZBannerView.BannerPageClickListener {
  private static final String TAG = "HomePictureHolder";

  @BindView(R.id.banner)
  MZBannerView banner;

  int index;

  /**
   * The last non-null list given to showBanners. A null argument keeps the previous list.
   */
  private List<HomeBannerBean> banners;

  /**
   * Filled in step with titles, so index i in both lists refers to the same banner.
   */
  private List<String> pictureUrls = new ArrayList<>();
  private List<String> titles = new ArrayList<>();
  private Intent intent;

  @Override
  protected void bindData(Object data) {
    // data must be a List of HomeBannerBean or null.
    showBanners((List<HomeBannerBean>) data);
  }

  @Override
  public View createView() {
    // Inflated with the application context and no parent view.
    return View.inflate(AppUtils.getContext(), R.layout.item_home_picture, null);
  }

  /**
   * There is one holder per page. createView stores the ImageView that onBind
   * later loads into, so the view method must run first on each instance.
   */
  public static class BannerImageHolder implements MZViewHolder<String> {
    /**
     * Set by createView and used by onBind on the same instance.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
      View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
      imageView = (ImageView) view.findViewById(R.id.banner_image);
      return view;
    }

    //netWorkPicture 中的图片以url形式传给数据给imageView
    @Override
    public void onBind(Context context, int position, String netWorkPicture) {
      GlideImageLoader.loadImage(context,netWorkPicture,imageView);
    }
  }

  //开启自动轮播
  public void startAutoPlay() {
    // banner is null before binding and after unbind, so the call is skipped then.
    if (banner != null) {
      banner.start();
    }
  }

  //停止自动轮播
  public void stopAutoPlay() {
    if (banner != null) {
      banner.pause();
    }
  }

  protected void showBanners(List<HomeBannerBean> banners) {
    // Paused before the page data is replaced.
    banner.pause();

    if (banners != null) {
      this.banners = banners;
    }

    //停止清空原来的轮播图数据
    pictureUrls.clear();
    titles.clear();

    // On a first call with null there is nothing to show, so only the pause and clearing take
    // effect.
    if (this.banners != null) {
      // For example, two beans give pictureUrls [smallpic0, smallpic1] and titles [btitle0,
      // btitle1].
      for (int i = 0; i < this.banners.size(); i++) {
        pictureUrls.add(this.banners.get(i).smallpic);
        titles.add(this.banners.get(i).btitle);
      }
      //设置图片点击事件的监听
      banner.setBannerPageClickListener(this);
      // The creator returns a new BannerImageHolder for each page.
      banner.setPages(pictureUrls, new com.zhouwei.mzbanner.holder.MZHolderCreator() {
        @Override
        public MZViewHolder createViewHolder() {
          return new BannerImageHolder();
        }
      });

      //自动轮播间隔，开启后有效
      banner.setDelayedTime(3000);
      //默认指示器显示在中间
      banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);

      // With one banner, or none, autoplay is not started and the indicator is hidden, because
      // there is nothing to cycle.
      if (this.banners.size() > 1) {
        banner.start();
      } else {
        banner.setIndicatorVisible(false);
      }
    }
  }

  @Override
  public void onPageClick(View view, int position) {
    // A click does nothing when the position is out of range. banners must be set before the
    // first click.
    if (banners.size() > 0 && position < banners.size()) {
      // The position indexes the same list that pictureUrls was built from, so the clicked page
      // and its bean match.
      HomeBannerBean banner = banners.get(position);
      WebActivity.start(AppUtils.getContext(), banner.bhref, banner.btitle);
    }
  }
}
