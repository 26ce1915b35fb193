/*
 * Shows a list of image URLs in a full-screen dialog: swipeable pages above a row of dots that
 * marks the current page. newInstance stores the URLs and start index in the arguments.
 * onCreateDialog reads them back, builds a Dialog and calls setupLayout. setupLayout sizes the
 * window, builds a FrameLayout holding a ViewPager and the dot row, and fills both through
 * setupImages. Tapping any page dismisses the dialog, and each page change repaints the dots.
 * onAttach must have stored the context before onCreateDialog runs, or no dialog is built.
 */
package com.valrirel.money.module.main.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrirel.money.R;
import com.valrirel.money.common.widgets.Indicator;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FullScreenDlgFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onAttach; while it is still null, onCreateDialog returns null instead of a dialog.
     */
    private Context context;
    private Dialog dialog;
    private String[] imageUrls;
    private ViewPager viewPager;
    private List<String> urlList;
    /**
     * Read from the arguments; it picks both the first page the pager shows and which dot starts
     * marked.
     */
    private int selectedPosition;
    private float downX;
    private float downY;

    /**
     * Holds one dot per URL in URL order, so onPageSelected can find a page's dot with
     * getChildAt(position).
     */
    private LinearLayout indicatorLayout;
    private Indicator indicator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The urls and start position are kept in the arguments, so a recreated dialog shows them
     * again.
     */
    public static FullScreenDlgFragment newInstance(String[] url, int selectedPosition) {

        Bundle args = new Bundle();
        FullScreenDlgFragment fragment = new FullScreenDlgFragment();
        fragment.setArguments(args);
        args.putStringArray("imageUrls", url);
        args.putInt("selectedPosition", selectedPosition);
        return fragment;
    }

    /**
     * 状态栏透明化
     */
    private void setStatusBarTransparent() {
        // On API 21 and up, the layout flags let content draw under a transparent status bar; on
        // 16 to 20 only the translucent flags exist. Both branches change the host activity's
        // window, not the dialog's.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getActivity().getWindow().getDecorView();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * 弹框显示事件
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if(manager!=null){
            LogUtils.log("11");
        }
        // An IllegalStateException from super.show, such as one raised after the host has saved
        // its state, is swallowed, so the dialog simply does not appear.
        try{
            super.show(manager, tag);
        }catch (IllegalStateException e){
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        imageUrls = getArguments().getStringArray("imageUrls");
        selectedPosition = getArguments().getInt("selectedPosition");
        // Without a context, nothing is built and null is returned.
        if (context!= null) {
            dialog= new Dialog(context);
            // This must be requested before setContentView, which setupLayout calls as its last
            // step.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setStatusBarTransparent();
            setupLayout();
            return dialog;
        }
        return null;
    }


    /**
     * 手动加载界面
     */
    private void setupLayout() {
        //设置Window的背景色和大小
        configWindow();
        //根布局
        FrameLayout rootView = new FrameLayout(context);
        //图片展示
        viewPager = new ViewPager(context);
        // The pager is added to the root with these params, so they take the place of the
        // MATCH_PARENT params set on it just below.
        LinearLayout.LayoutParams vpParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams params= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉滚动到两端的阴影
        viewPager.setBackgroundColor(Color.BLACK);

         //指示器
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The dots are centred at the bottom of the root, 20dp above the edge.
        indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        LinearLayout.LayoutParams indicatorParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        indicatorParams.gravity=Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        indicatorParams.bottomMargin= AppUtils.dipToPx(20);

        //添加到根布局
        rootView.addView(viewPager, vpParams);
        // The dot row is added after the pager, so it draws on top of the images.
        rootView.addView(indicatorLayout,indicatorParams);

        //添加图片列表到ViewPager
        setupImages();
        // The content view is set only after setupImages has filled the pager and the dot row.
        dialog.setContentView(rootView);
    }

    //配置Windows的attributes属性，去掉边框并铺满屏幕
    private void configWindow() {
        // The window's decor padding is zeroed and its width and height are set to MATCH_PARENT,
        // so the black dialog covers the whole screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0 , 0 , 0 , 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    /**
     * 初始化图片集合
     */
    private void setupImages() {
        // With null or empty URLs, no pages and no dots are made. The page listener below is still
        // attached.
        if (imageUrls!= null&&imageUrls.length > 0) {
            final List<View> images = new ArrayList<>();
            for (int i = 0; i < imageUrls.length; i++) {
                ImageView imagePreviews = new ImageView(context);
                // A single image is given CENTER_CROP here, but instantiateItem sets CENTER on
                // every page when it is shown.
                if (imageUrls.length==1){
                    imagePreviews.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imagePreviews.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    images.add(imagePreviews);
                    // Glide loads into each view with the application context and shows the error
                    // drawable if the load fails.
                    Glide.with(AppUtils.getContext())
                            .load(imageUrls[i])
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//.SOURCE,缓存中显示原图,否则先显示压缩的原图
                            .animate(R.anim.image_alpha_in)
                            .error(R.mipmap.shili)
                            .into(imagePreviews);
                }else{
                    imagePreviews.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    images.add(imagePreviews);
                    Glide.with(AppUtils.getContext())
                            .load(imageUrls[i])
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//.SOURCE,缓存中显示原图,否则先显示压缩的原图
                            .animate(R.anim.image_alpha_in)
                            .error(R.mipmap.shili)
                            .into(imagePreviews);
                }

                // Every page shares this fragment as its click listener, so a tap on any image
                // closes the dialog.
                imagePreviews.setOnClickListener(this);

                //设置指示器
                ImageView imageView = new ImageView(AppUtils.getContext());
                imageView.setImageResource(R.mipmap.weix);
                //选中当前位置
                if (i == selectedPosition) {
                    imageView .setImageResource(R.mipmap.xuanz);
                }
                // Each dot is a 10dp square with a 10dp left margin, set through AppUtils.dipToPx.
                int width = AppUtils.dipToPx(10);
                int height = AppUtils.dipToPx(10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
                params.leftMargin = AppUtils.dipToPx(10);//设置圆点之间的间隔
                indicatorLayout.addView(imageView, params);
            }

            // Inside this branch the list holds one view per URL, so this check always passes.
            if (images.size() > 0) {
                ImagePagerAdapter adapter=new ImagePagerAdapter(images);
                viewPager.setAdapter(adapter);
                // This must follow setAdapter; the pager clamps an out-of-range index to its last
                // page.
                viewPager.setCurrentItem(selectedPosition);
            }
        }

        //设置页面切换动作
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset and then only the one at position is marked. With 3 URLs and
                // position 2, dots 0 and 1 show the normal drawable and dot 2 the selected one.
                // The loop relies on the dot row having one child per URL.
                for (int i = 0; i < imageUrls.length; i++) {
                    ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
                    imageView.setImageResource(R.mipmap.weix);
                    if (i == position) {
                        imageView.setImageResource(R.mipmap.xuanz);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    //图片集合Adapter
    class ImagePagerAdapter extends PagerAdapter {

        /**
         * The page views are built once in setupImages and reused each time a page is
         * instantiated.
         */
        private final List<View> images;


        public ImagePagerAdapter(final List<View> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return this.images != null ? this.images.size() : 0;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object o) {
            // Each page's key object is its view itself, so identity comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            //图片居中
            ImageView imageView = (ImageView) this.images.get(position);
            // CENTER shows the bitmap unscaled in the middle of the page.
            imageView.setScaleType(ImageView.ScaleType.CENTER);

            // Because views are reused, a view must have left the container through destroyItem
            // before it can be added again here.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
           // Removing the view frees it of its parent, so instantiateItem can add the same view
           // again later.
           container.removeView((View) object);
        }
    }

}
