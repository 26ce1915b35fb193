/*
 * Builds a horizontal gallery in a LinearLayout from an app detail bean's picture list. Each tile
 * is a RatioFrameLayout with height 0.6 of its width and two tiles per screen width. A tile shows
 * either a Picasso-loaded URL or the banner1 placeholder. Tapping a tile shows
 * FullScreenDlgFragment with the array of shown pictures and the tile's index, through the
 * FragmentManager passed to the constructor.
 */
package com.valrirel.money.module.main.home.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseHolder;
import com.valrirel.money.common.widgets.RatioFrameLayout;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.module.main.home.FullScreenDlgFragment;
import com.valrirel.money.module.main.home.bean.AppDetailBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DetailPicHolder extends BaseHolder {

    @BindView(R.id.item_detail_pic_gallery)
    LinearLayout itemDetailPicGallery;
    private FragmentManager fragmentManager;
    private final Context context;
    /**
     * Kept across binds, so a null resultBean rebuilds the gallery from the previous list.
     */
    private List<AppDetailBean.ApplyOneModelResultBean.ListAppPicBean> picList;


    @Override
    protected void bindData(Object data) {
        bindPics((AppDetailBean.ApplyOneModelResultBean) data);
    }

    public DetailPicHolder(FragmentManager fragmentManager, Context context) {
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    public void bindPics(AppDetailBean.ApplyOneModelResultBean resultBean) {
        if(resultBean!=null)
            picList = resultBean.getList_app_pic();

        // Clearing first keeps rebinds from stacking a second set of tiles.
        itemDetailPicGallery.removeAllViews();
        String[] picIds =null;
        String[] urls = null;
        if (picList!= null) {
            // An empty list still yields 6 placeholder tiles, while urls gets length 0.
            if(picList.size()==0){
                picIds=new String[6];
            }else{
                picIds=new String[picList.size()];
            }
          urls = new String[picList.size()];
            for (int i = 0; i < picIds.length; i++) {
                // Resource ids are stored as strings so the same String[] type can be passed to
                // the full-screen dialog.
                picIds[i] = String.valueOf(R.mipmap.banner1);
            }
            if (urls.length != 0) {
                for (int i = 0; i < picList.size(); i++) {
                    urls[i] = picList.get(i).getAppic();
                }
            }
        }else{
            // With no list, urls holds 6 nulls, so urls[0] is empty and every tile falls back to
            // the placeholder.
            urls =new String[6];
            picIds =new String[6];
            for (int i = 0; i < picIds.length; i++) {
                picIds[i] = String.valueOf(R.mipmap.banner1);
            }
        }
        for (int i = 0; i < picIds.length; i++) {
            RatioFrameLayout frameLayout = new RatioFrameLayout(AppUtils.getContext());
            frameLayout.setPicRatio(0.6f);//高度是宽度的0.6
            frameLayout.setCurRelative(0);
            ImageView imageView = new ImageView(AppUtils.getContext());
            frameLayout.addView(imageView);

            String[] shownPics;
            // The choice depends only on urls[0]. When the first URL is present, a later empty URL
            // leaves that tile with no image set.
            if (urls.length == 0 || TextUtils.isEmpty(urls[0])) {
                //没有网址-获取默认图片
                imageView.setImageResource(Integer.parseInt(picIds[i]));
                shownPics = picIds;
            } else {
                //有网址-加载网址图片
                if (i < urls.length && !TextUtils.isEmpty(urls[i])) {
                      Picasso.with(context).load(urls[i]).config(Bitmap.Config.ARGB_8888).resize(450,750).centerCrop() .placeholder(R.mipmap.banner1).error(R.mipmap.banner1).into(imageView);
                }
                shownPics = urls;
            }


            WindowManager manager = (WindowManager) AppUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            // For example, a 1080 px screen at density 3 gives (1080 − 240) / 2 = 420 px per tile.
            final int width = (screenWidth - AppUtils.dipToPx(80)) / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            if (i != 0) {//不是第一张加间距
                params.leftMargin = AppUtils.dipToPx(4);
            }
            // Copies made final so the click listener can capture the array and index of this
            // iteration.
            final String[] finalPics = shownPics;
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击后展示全屏dialogfragment
                    FullScreenDlgFragment.newInstance(finalPics, finalI).show(fragmentManager, "");
                }
            });
            itemDetailPicGallery.addView(frameLayout, params);
        }
    }

    @Override
    public View createView() {
        return View.inflate(AppUtils.getContext(), R.layout.item_detail_pic, null);
    }
}
