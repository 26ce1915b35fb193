/*
 * Pager page that shows one PictureSourceBean in a zoomable TouchImageView. The picture goes in
 * through newInstance as a Serializable argument, so it is restored along with the fragment, and
 * onCreateView loads its imgSource with Glide. A click on the image asks the hosting
 * ImagePagerActivity to toggle its title bar. onDestroyView releases the ButterKnife binding made
 * in onCreateView.
 */
package com.valrirel.money.module.main.home.generalize.imagepager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrirel.money.R;
import com.valrirel.money.common.widgets.TouchImageView;
import com.valrirel.money.module.main.home.bean.PictureSourceBean;

/**
 * 一张素材大图，可缩放
 */
public class ImageViewFragment extends Fragment {
    private static final String ARG_PICTURE = "picture";

    @BindView(R.id.touch_image_view)
    TouchImageView touchImageView;
    private Unbinder unbinder;

    public static ImageViewFragment newInstance(PictureSourceBean picture) {
        ImageViewFragment fragment = new ImageViewFragment();
        Bundle args = new Bundle();
        // Stored in the arguments rather than in a field, so the pager's state adapter can
        // recreate the page after the fragment is destroyed.
        args.putSerializable(ARG_PICTURE, picture);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        PictureSourceBean picture = (PictureSourceBean) getArguments().getSerializable(ARG_PICTURE);
        if (picture != null) {
            // Same name as the grid cell the pager was opened from, for the shared-element transition.
            ViewCompat.setTransitionName(touchImageView, picture.imgSource);
            Glide.with(this)
                    .load(picture.imgSource)
                    .placeholder(R.mipmap.gameic)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(touchImageView);
        }
        return view;
    }

    @OnClick(R.id.touch_image_view)
    public void toggleToolbar() {
        // Checks the host type, so the click does nothing when the fragment sits in another
        // activity.
        if (getActivity() instanceof ImagePagerActivity) {
            ((ImagePagerActivity) getActivity()).toggleToolbar();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; the image field stays null until the view is
        // created again.
        unbinder.unbind();
    }
}
