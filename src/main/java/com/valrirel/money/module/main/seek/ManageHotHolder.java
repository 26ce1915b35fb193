/*
 * Shows up to four apps from a list as a row of icon-and-name cells under a title, and opens a
 * detail screen for the tapped cell. bindData passes the list to showItems. showItems copies the
 * first four entries into items, fills and shows one cell per entry and hides the rest, using
 * bindItem for each name and icon. onClick later reads the same items list by cell position, so a
 * tap refers to whatever showItems last stored at that index. The title setters act only once the
 * views are bound and do nothing before that.
 */
package com.valrirel.money.module.main.seek;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseHolder;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.module.main.home.detail.DetailActivity;
import com.valrirel.money.module.main.home.manage.hot.AppListResult.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ManageHotHolder extends BaseHolder {

    @BindView(R.id.act_manage_grid_tv)
    TextView  actManageGridTv;
    @BindView(R.id.act_manage_grid_iv0)
    ImageView actManageGridIv0;
    @BindView(R.id.act_manage_grid_tv0)
    TextView  actManageGridTv0;
    @BindView(R.id.act_manage_grid_ll0)
    LinearLayout actManageGridLl0;
    @BindView(R.id.act_manage_grid_iv1)
    ImageView actManageGridIv1;
    @BindView(R.id.act_manage_grid_tv1)
    TextView  actManageGridTv1;
    @BindView(R.id.act_manage_grid_ll1)
    LinearLayout actManageGridLl1;
    @BindView(R.id.act_manage_grid_iv2)
    ImageView actManageGridIv2;
    @BindView(R.id.act_manage_grid_tv2)
    TextView  actManageGridTv2;
    @BindView(R.id.act_manage_grid_ll2)
    LinearLayout actManageGridLl2;
    @BindView(R.id.act_manage_grid_iv3)
    ImageView actManageGridIv3;
    @BindView(R.id.act_manage_grid_tv3)
    TextView  actManageGridTv3;
    @BindView(R.id.act_manage_grid_ll3)
    LinearLayout actManageGridLl3;
    @BindView(R.id.act_manage_grid_ll)
    LinearLayout actManageGridLl;
    /**
     * Holds at most the first four entries of the last non-null list shown; cell n maps to
     * items.get(n) when onClick runs.
     */
    List<AppInfo> items = new ArrayList<>();

    @Override
    protected void bindData(Object moduleItem) {
        showItems((List<AppInfo>) moduleItem);
    }

    /**
     * A null list changes nothing, so items and the cells keep their previous contents and
     * visibility.
     */
    protected void showItems(List<AppInfo> mItems) {
        if (mItems != null) {
            items.clear();
            // Only indices 0 to 3 are copied: a list of 7 yields 4 items and the fifth entry
            // onward is never shown, though the loop still walks the whole list.
            for (int i = 0; i < mItems.size(); i++) {
                if (i < 4) {
                    items.add(mItems.get(i));
                }
            }
            // The count decides how many leading cells are filled and shown. The remaining cells
            // are set INVISIBLE rather than GONE, so they keep their space and the visible cells
            // stay in fixed positions. For example, with 2 items, cells 0 and 1 are filled and
            // shown while cells 2 and 3 are hidden. Hidden cells keep their old text and icon.
            switch (items.size()) {
                case 0:
                    actManageGridLl0.setVisibility(View.INVISIBLE);
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    // Reading from mItems gives the same entries just copied into items, because
                    // the first four indices match.
                    bindItem(mItems.get(0).getName(), mItems.get(0).getIcon(), actManageGridTv0, actManageGridIv0);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    bindItem(mItems.get(0).getName(), mItems.get(0).getIcon(),actManageGridTv0, actManageGridIv0);
                    bindItem(mItems.get(1).getName(), mItems.get(1).getIcon(),actManageGridTv1, actManageGridIv1);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    bindItem(mItems.get(0).getName(), mItems.get(0).getIcon(),actManageGridTv0, actManageGridIv0);
                    bindItem(mItems.get(1).getName(), mItems.get(1).getIcon(), actManageGridTv1, actManageGridIv1);
                    bindItem(mItems.get(2).getName(), mItems.get(2).getIcon(), actManageGridTv2, actManageGridIv2);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    bindItem(mItems.get(0).getName(), mItems.get(0).getIcon(), actManageGridTv0, actManageGridIv0);
                    bindItem(mItems.get(1).getName(), mItems.get(1).getIcon(), actManageGridTv1, actManageGridIv1);
                    bindItem(mItems.get(2).getName(), mItems.get(2).getIcon(), actManageGridTv2, actManageGridIv2);
                    bindItem(mItems.get(3).getName(), mItems.get(3).getIcon(), actManageGridTv3, actManageGridIv3);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * The name is set at once. The icon loads asynchronously through Glide with the app context
     * and is decoded as a bitmap. The original download is cached on disk, the image fades in, and
     * the same placeholder shows both while loading and on failure.
     */
    private void bindItem(String itemName, String imgUrl, TextView tvName, ImageView ivIc) {
        tvName.setText(itemName);
        Glide.with(AppUtils.getContext()).
                load(imgUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .animate(R.anim.image_alpha_in)
                .placeholder(R.mipmap.gameic)
                .error(R.mipmap.gameic)
                .into(ivIc);
    }



    public static ManageHotHolder newInstance() {
        return new ManageHotHolder();
    }


    @Override
    public View createView() {
        // The cell layout is inflated with the app context and no parent, so the root's own layout
        // params are not applied until it is attached.
        return View.inflate(AppUtils.getContext(), R.layout.item_manage_moudle_game, null);
    }


    /**
     * Each title setter does nothing while actManageGridTv is null, that is before the views are
     * bound or after unbinding.
     */
    public void setTitle(String title) {
        if (actManageGridTv != null) {
            actManageGridTv.setText(title);
        }
    }

    public void setTitleColor(int color) {
        if (actManageGridTv != null) {
            actManageGridTv.setTextColor(color);
        }
    }

    public void setTitleBackground(int res) {
        if (actManageGridTv != null) {
            actManageGridTv.setBackgroundResource(res);
        }
    }


    /**
     * Every cell starts the same detail screen with a download extra of 0. NEW_TASK is required
     * because the launch uses the app context rather than an activity. The tapped view's id picks
     * which stored entry supplies the id, name and icon.
     */
    @OnClick({R.id.act_manage_grid_ll0, R.id.act_manage_grid_ll1, R.id.act_manage_grid_ll2, R.id.act_manage_grid_ll3})
    public void onClick(View view) {
        Intent intent = new Intent(AppUtils.getContext(), DetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("download", 0);
        switch (view.getId()) {
            case R.id.act_manage_grid_ll0:
                // Appending "" turns the game id into a String, so the receiving screen must read
                // gid as a string extra.
                intent.putExtra("gid", items.get(0).getGameId() + "");
                intent.putExtra("name", items.get(0).getName());
                intent.putExtra("icon", items.get(0).getIcon());
                break;
            case R.id.act_manage_grid_ll1:
                intent.putExtra("gid", items.get(1).getGameId() + "");
                intent.putExtra("name", items.get(1).getName());
                intent.putExtra("icon", items.get(1).getIcon());
                break;
            case R.id.act_manage_grid_ll2:
                intent.putExtra("gid", items.get(2).getGameId() + "");
                intent.putExtra("name", items.get(2).getName());
                intent.putExtra("icon", items.get(2).getIcon());
                break;
            case R.id.act_manage_grid_ll3:
                intent.putExtra("gid", items.get(3).getGameId() + "");
                intent.putExtra("name", items.get(3).getName());
                intent.putExtra("icon", items.get(3).getIcon());
                break;
        }
        AppUtils.getContext().startActivity(intent);
    }
}
