/*
 * Shows the picture list as one list row that holds a grid with one cell per picture. The outer
 * adapter gives the list view exactly one row while the list exists, and each time it builds that
 * row it attaches a fresh inner grid adapter. The inner adapter reads the same pictures list the
 * caller passed in, so the caller's changes to that list show after a notify. Each cell loads its
 * image with Glide and reports the start and end of the load to the ImageLoadListener. Tapping a
 * cell opens the image pager at that position with the whole list.
 */
package com.valrirel.money.module.main.home.generalize.fodder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.valrirel.money.R;
import com.valrirel.money.common.base.ActivityStack;
import com.valrirel.money.common.widgets.MyGridView;
import com.valrirel.money.module.main.home.bean.PictureSourceBean;
import com.valrirel.money.module.main.home.generalize.imagepager.ImagePagerActivity;
import com.valrirel.money.util.AppUtils;

import java.util.List;

/**
 * Descrip: 素材adapter
 */
public class FodderAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied: the owner fills and clears this list, and the inner grid
     * adapter reads it on every call.
     */
    List<PictureSourceBean> pictures;
    /**
     * Must be set through setListener before any cell loads, because the Glide callbacks call it
     * without a null check.
     */
    ImageLoadListener listener;

    public FodderAdapter(List<PictureSourceBean> pictures) {
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        // Gives one row, not one per picture: a null list gives 0 rows, and any other list, even
        // an empty one, gives a single row whose grid holds all the pictures.
        return pictures == null ? 0 : 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridHolder holder;
        // The row view is inflated once and its grid is kept in a GridHolder tag, so later calls
        // with a recycled view reuse that grid.
        if(view == null) {
            holder = new GridHolder();
            view = View.inflate(AppUtils.getContext(), R.layout.item_fodder_generalize, null);
            holder.gridView = (MyGridView) view.findViewById(R.id.item_fodder_generalize_gv);
            view.setTag(holder);
        } else {
            holder = (GridHolder) view.getTag();
        }
        // A new grid adapter on every call makes the grid read the pictures list again, so after
        // the outer notifyDataSetChanged the grid shows the current contents.
        PictureGridAdapter adapter = new PictureGridAdapter();
        holder.gridView.setAdapter(adapter);
        return view;
    }

    public void setListener(ImageLoadListener listener){
        this.listener=listener;
    }



    /**
     * Grid adapter for the single row: one cell per entry of the outer pictures list, in list
     * order.
     */
    class PictureGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pictures != null ? pictures.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns null for a null or empty list instead of reading from it.
            return pictures == null || pictures.size() == 0 ? null : pictures.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Position i indexes the outer list directly; getCount keeps i below the list's size.
            PictureSourceBean picture = pictures.get(i);

            ImageHolder imageHolder;
            View itemView;
            // A fresh cell is inflated and tagged with its holder, and a recycled cell reuses its
            // holder; both branches start a new Glide load into the cell's ImageView.
            if(view == null) {
                imageHolder = new ImageHolder();
                itemView = View.inflate(AppUtils.getContext(), R.layout.item_fodder_gv_iv, null);
                imageHolder.image = (ImageView) itemView.findViewById(R.id.item_fodder_gv_iv_pic);
                itemView.setTag(imageHolder);
                // Glide shows the placeholder while loading. The target reports the start to the
                // listener, and on success it shows the drawable and reports the end.
                Glide.with(AppUtils.getContext())
                        .load(picture.imgSource)
                        .placeholder(R.mipmap.gameic)
                        .into(new GlideDrawableImageViewTarget(imageHolder.image) {
                      @Override
                      public void onLoadStarted(Drawable placeholder) {
                        listener.onImageLoadStart();
                      }

                      @Override
                      public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failure shows a toast and ends the loading as a finished load does.
                        Toast.makeText(AppUtils.getContext(),"图片加载失败",Toast.LENGTH_SHORT).show();
                        listener.onImageLoadEnd();
                      }

                      @Override
                      public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                          super.onResourceReady(resource,glideAnimation);
                          imageHolder.image.setImageDrawable(resource);
                          listener.onImageLoadEnd();
                      }
                  });
            } else {
                // Glide clears any earlier request on this ImageView when a new target is set on
                // it, so a recycled cell does not end up showing the picture of its previous
                // position.
                itemView = view;
                imageHolder = (ImageHolder) itemView.getTag();
                Glide.with(AppUtils.getContext())
                        .load(picture.imgSource)
                        .placeholder(R.mipmap.gameic)
                        .into(new GlideDrawableImageViewTarget(imageHolder.image){
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                listener.onImageLoadStart();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                Toast.makeText(AppUtils.getContext(),"图片加载失败",Toast.LENGTH_SHORT).show();
                                listener.onImageLoadEnd();
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource,glideAnimation);
                                imageHolder.image.setImageDrawable(resource);
                                listener.onImageLoadEnd();
                            }
                        });
            }
            // The click listener is set again on each bind, so it captures the current position i
            // and not the position the recycled cell had before.
            imageHolder.image.setOnClickListener(v -> {
                // The activity is taken from the top of ActivityStack, because the adapter holds
                // no activity of its own.
                Activity activity = ActivityStack.getInstance().peek();
                ActivityOptionsCompat options = null;
                // From API 21 the shared element transition uses the picture's imgSource as the
                // transition name. Below that the pager scales up from the cell's centre, starting
                // at size 0 by 0; for a 200 by 100 cell it starts at point (100, 50).
                if (Build.VERSION.SDK_INT >= 21) {
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, v,
                            pictures.get(i).imgSource);
                } else {
                    options = ActivityOptionsCompat
                            .makeScaleUpAnimation(v, v.getWidth() / 2,
                                    v.getHeight() / 2, 0, 0);
                }
                // The pager receives the tapped position and the whole list.
                ActivityCompat.startActivity(activity, ImagePagerActivity.newIntent(activity, i, pictures),
                        options.toBundle());
            });

            return itemView;
        }

        class ImageHolder {
            ImageView image;
        }
    }


    class GridHolder {
        MyGridView gridView;
    }

    /**
     * Callbacks from each cell's Glide load: start when loading begins, and end after either
     * success or failure.
     */
    public interface ImageLoadListener{
        void onImageLoadStart();
        void onImageLoadEnd();
    }

}
