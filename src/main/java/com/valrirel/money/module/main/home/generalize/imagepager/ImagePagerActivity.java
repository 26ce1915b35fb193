/*
 * Full-screen pager for a list of PictureSourceBean pictures, opened through newIntent with a
 * start position. The list travels in the Intent as a Serializable ArrayList, and each page is an
 * ImageViewFragment built from one picture. An "n/total" label follows the selected page. Clicking
 * a picture calls back into toggleToolbar, which shows or hides the title bar.
 */
package com.valrirel.money.module.main.home.generalize.imagepager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.base.Presenter;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.module.main.home.bean.PictureSourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材大图：左右滑动查看，点击图片显示/隐藏标题栏
 */
@BindPresenter(presenterClass = Presenter.class)
public class ImagePagerActivity extends BaseActivity<Presenter> {
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_PICTURES = "pictures";

    private View titleBar;
    private TextView indexText;
    private ArrayList<PictureSourceBean> pictures;

    public static Intent newIntent(Context context, int position, List<PictureSourceBean> pictures) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        // Copied into an ArrayList because putExtra needs a Serializable type, and the List
        // interface is not one.
        intent.putExtra(EXTRA_PICTURES, new ArrayList<>(pictures));
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initViews() {
        pictures = (ArrayList<PictureSourceBean>) getIntent().getSerializableExtra(EXTRA_PICTURES);
        // A missing extra becomes an empty list, so the pager has no pages and the label reads
        // "1/0" instead of the activity crashing.
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        titleBar = findViewById(R.id.act_image_pager_title_bar);
        indexText = (TextView) findViewById(R.id.act_image_pager_index);
        findViewById(R.id.act_image_pager_back).setOnClickListener(v -> finish());

        ViewPager pager = (ViewPager) findViewById(R.id.act_image_pager_vp);
        // FragmentStatePagerAdapter keeps only saved state for pages away from the current one, so
        // long picture lists do not keep every fragment alive.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return ImageViewFragment.newInstance(pictures.get(i));
            }

            @Override
            public int getCount() {
                return pictures.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showIndex(i);
            }
        });
        // setCurrentItem does not report the page the pager is already on, so the label is also
        // set directly; opening at position 0 of 5 pictures shows "1/5".
        pager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // The zero-based position is shown one-based: position 2 of 5 pictures reads "3/5".
        indexText.setText((position + 1) + "/" + pictures.size());
    }

    /**
     * 点击图片时显示或隐藏标题栏
     */
    public void toggleToolbar() {
        titleBar.setVisibility(titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
