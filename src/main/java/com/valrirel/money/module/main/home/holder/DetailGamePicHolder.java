/*
 * Builds a horizontal row of picture cells for a game's image list, and each cell opens a
 * full-screen viewer at its own index. bindPictures empties the gallery and picks the cell count
 * and image sources. For each cell it wraps an ImageView in a RatioFrameLayout, fills it from a
 * local default or a Picasso load, sizes it from the screen width and appends it.
 */
package com.valrirel.money.module.main.home.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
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
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @des 游戏图片
 */

public class DetailGamePicHolder extends BaseHolder {


    /**
     * Shows the full-screen dialog, while context is used for Picasso loads.
     */
    private final FragmentManager fragmentManager;
    private final Context context;
    @BindView(R.id.item_detail_pic_gallery)
    LinearLayout idGallery;

    @Override
    protected void bindData(Object object) {
        bindPictures((List<DetailBean.GetGameImgResultBean>) object);
    }

    public DetailGamePicHolder(FragmentManager fragmentManager, Context context) {

        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    public void bindPictures(List<DetailBean.GetGameImgResultBean> imgdata) {
        idGallery.removeAllViews();
        String[] imgUrs = null;
        String[] defaultPics = null;


        if (imgdata != null) {

            // A null or empty list gives six default cells; any other list gives one cell per
            // entry.
            defaultPics = imgdata.size() == 0 ? new String[6] : new String[imgdata.size()];

            imgUrs = new String[imgdata.size()];

            if (imgUrs.length != 0) {
                for (int i = 0; i < imgdata.size(); i++) {
                    imgUrs[i] = imgdata.get(i)._app_img;

                }
            }
        } else {// 默认图片
            imgUrs = new String[6];

            defaultPics = new String[6];
        }
        // Default images are held as resource ids in string form, so they share the String[] type
        // passed to the viewer; they are parsed back to ints when set.
        for (int i = 0; i < defaultPics.length; i++) {

            defaultPics[i] = String.valueOf(R.mipmap.banner1);
        }

        for (int i = 0; i < defaultPics.length; i++) {
            RatioFrameLayout rFl = new RatioFrameLayout(AppUtils.getContext());

            rFl.setPicRatio(0.6f);
            rFl.setCurRelative(0);

            ImageView imageView = new ImageView(AppUtils.getContext());
            rFl.addView(imageView);

            String[] finalResult;
            // If the first URL is empty, every cell shows the default and taps open the defaults.
            // Otherwise each non-empty URL loads resized to 450 by 750, center-cropped, with the
            // default as placeholder and error image, and a cell with an empty URL stays blank.
            if (imgUrs.length == 0 || TextUtils.isEmpty(imgUrs[0])) {
                finalResult = defaultPics;
                imageView.setImageResource(Integer.parseInt(defaultPics[i]));


            } else {
                finalResult = imgUrs;

                if (i < imgUrs.length && !TextUtils.isEmpty(imgUrs[i])) {

                    Picasso picasso = Picasso.with(context);
                    picasso.load(imgUrs[i]).config(Bitmap.Config.ARGB_8888).resize(450, 750).centerCrop().placeholder(R.mipmap.banner1).error(R.mipmap.banner1)
                            .into(imageView);
                }
            }

            WindowManager wm = (WindowManager) AppUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // Half the screen width after 80dp is removed. For example, a 1080 px screen at
            // density 3 gives (1080 − 240) / 2 = 420 px. Every cell after the first adds a 4dp
            // left margin.
            width = (width - AppUtils.dipToPx(80)) / 2;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (i != 0) {
                layoutParams.leftMargin = AppUtils.dipToPx(4);
            }

            // Effectively final copies, so the listener captures this cell's array and index.
            String[] finalPics = finalResult;
            int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FullScreenDlgFragment.newInstance(finalPics, finalI).show(fragmentManager,"");
                }
            });
            // Cells are appended to the gallery, which each bind empties first.
            idGallery.addView(rFl, layoutParams);

        }


    }

    @Override
    public View createView() {
        return View.inflate(AppUtils.getContext(), R.layout.item_detail_pic, null);

    }
}
