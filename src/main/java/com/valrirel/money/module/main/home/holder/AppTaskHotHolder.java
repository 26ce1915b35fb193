/*
 * Shows up to four app tasks as title-and-icon slots in a grid, hiding the whole grid when there
 * are none, and opens a task's detail screen when its slot is tapped, or the login screen when no
 * login record is stored. bindData casts the generic payload and hands it to showTaskList.
 * showTaskList keeps the first four entries in appTasks and fills that many slots. onClick later
 * reads appTasks by slot index, so the data a tap sends matches what the last showTaskList call
 * put in that slot. The title setters only act once the generated binding class has filled the
 * view fields.
 */
package com.valrirel.money.module.main.home.holder;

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
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.home.bean.MeAppTaskBean;
import com.valrirel.money.module.main.home.detail.AppDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AppTaskHotHolder extends BaseHolder {
    /**
     * tv0 to tv3, iv0 to iv3 and ll0 to ll3 make up four slots indexed 0 to 3, each a title, an
     * icon and the tappable container around them.
     */
    @BindView(R.id.act_manage_grid_tv0)
    TextView actManageGridTv0;
    @BindView(R.id.act_manage_grid_iv3)
    ImageView actManageGridIv3;
    @BindView(R.id.act_manage_grid_tv3)
    TextView actManageGridTv3;
    @BindView(R.id.act_manage_grid_ll3)
    LinearLayout actManageGridLl3;
    @BindView(R.id.act_manage_grid_iv0)
    ImageView actManageGridIv0;
    @BindView(R.id.act_manage_grid_ll0)
    LinearLayout actManageGridLl0;
    @BindView(R.id.act_manage_grid_tv1)
    TextView actManageGridTv1;
    @BindView(R.id.act_manage_grid_ll1)
    LinearLayout actManageGridLl1;
    @BindView(R.id.act_manage_grid_tv2)
    TextView actManageGridTv2;
    @BindView(R.id.act_manage_grid_ll2)
    LinearLayout actManageGridLl2;
    @BindView(R.id.act_manage_grid_iv2)
    ImageView actManageGridIv2;
    @BindView(R.id.act_manage_grid_iv1)
    ImageView actManageGridIv1;
    /**
     * Outer container of the whole grid, set to GONE when there is nothing to show.
     */
    @BindView(R.id.act_manage_grid_ll)
    LinearLayout actManageGridLl;
    /**
     * Header title above the grid, changed only through setTitle, setTitleColor and
     * setTitleBackground.
     */
    @BindView(R.id.act_manage_grid_tv)
    TextView actManageGridTv;
    /**
     * Holds the first four entries of the last non-null list; onClick indexes it by slot number.
     */
    List<MeAppTaskBean.GetApplyTaskLogResultBean> appTasks = new ArrayList<>();

    @Override
    protected void bindData(Object o) {
        // Unchecked cast: a payload that is not a List fails here with ClassCastException.
        showTaskList((List<MeAppTaskBean.GetApplyTaskLogResultBean>) o);
    }

    /**
     * A null list hides the grid and leaves appTasks as it was. A list of 6 keeps entries 0 to 3
     * and shows all four slots. A list of 2 fills slots 0 and 1 and makes slots 2 and 3 INVISIBLE.
     */
    public void showTaskList(List<MeAppTaskBean.GetApplyTaskLogResultBean> taskList) {
        if (taskList != null) {
            appTasks.clear();
            // The loop walks the whole list but adds only indices below 4, so appTasks ends with
            // min(size, 4) entries.
            for (int i = 0; i < taskList.size(); i++) {
                if (i < 4) {
                    appTasks.add(taskList.get(i));
                }
            }

            // The grid that an earlier empty or null list hid shows again.
            actManageGridLl.setVisibility(View.VISIBLE);
            // The kept count picks how many slots are bound. Titles and icons are read from
            // taskList, whose first four entries are the same objects that appTasks holds.
            switch (appTasks.size()) {
                case 0:
                    actManageGridLl.setVisibility(View.GONE);
                    break;
                case 1:
                    bindGridItem(taskList.get(0).getApp_apply().getAtitle(), taskList.get(0).getApp_apply().getAico(), actManageGridTv0, actManageGridIv0);

                    actManageGridLl0.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the empty slots' space, so the filled slots
                    // stay in their grid positions.
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    bindGridItem(taskList.get(0).getApp_apply().getAtitle(), taskList.get(0).getApp_apply().getAico(), actManageGridTv0, actManageGridIv0);

                    bindGridItem(taskList.get(1).getApp_apply().getAtitle(), taskList.get(1).getApp_apply().getAico(), actManageGridTv1, actManageGridIv1);

                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    bindGridItem(taskList.get(0).getApp_apply().getAtitle(), taskList.get(0).getApp_apply().getAico(), actManageGridTv0, actManageGridIv0);

                    bindGridItem(taskList.get(1).getApp_apply().getAtitle(), taskList.get(1).getApp_apply().getAico(), actManageGridTv1, actManageGridIv1);

                    bindGridItem(taskList.get(2).getApp_apply().getAtitle(), taskList.get(2).getApp_apply().getAico(), actManageGridTv2, actManageGridIv2);

                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    bindGridItem(taskList.get(0).getApp_apply().getAtitle(), taskList.get(0).getApp_apply().getAico(), actManageGridTv0, actManageGridIv0);

                    bindGridItem(taskList.get(1).getApp_apply().getAtitle(), taskList.get(1).getApp_apply().getAico(), actManageGridTv1, actManageGridIv1);

                    bindGridItem(taskList.get(2).getApp_apply().getAtitle(), taskList.get(2).getApp_apply().getAico(), actManageGridTv2, actManageGridIv2);

                    bindGridItem(taskList.get(3).getApp_apply().getAtitle(), taskList.get(3).getApp_apply().getAico(), actManageGridTv3, actManageGridIv3);

                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            actManageGridLl.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title right away and starts an asynchronous icon load. The icon is decoded as a
     * bitmap, the source data is cached on disk, and the image fades in with the alpha animation.
     * The gameic image is shown if the load fails.
     */
    private void bindGridItem(String title, String url, TextView textView, ImageView imageView) {
        textView.setText(title);
        Glide.with(AppUtils.getContext())
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .animate(R.anim.image_alpha_in)
                .error(R.mipmap.gameic)
                .into(imageView);
    }

    @Override
    public View createView() {
        // Inflated with no parent, so the layout is not attached here.
        return View.inflate(AppUtils.getContext(), R.layout.item_manage_moudle_game, null);
    }

    public void setTitle(String title) {
        // The field is null before binding and again after unbind, so calls made then are ignored
        // instead of throwing.
        if (actManageGridTv != null) {
            actManageGridTv.setText(title);
        }
    }

    public void setTitleColor(int color) {
        if (actManageGridTv != null) {
            actManageGridTv.setTextColor(color);
        }
    }

    public void setTitleBackground(int background) {
        if (actManageGridTv != null) {
            actManageGridTv.setBackgroundResource(background);
        }
    }

    /**
     * All four slot containers route here, and the tapped view's id picks the slot.
     */
    @OnClick({R.id.act_manage_grid_ll0, R.id.act_manage_grid_ll1, R.id.act_manage_grid_ll2, R.id.act_manage_grid_ll3})
    public void onClick(View view) {
        // Reads the first LoginBean stored through LitePal; no stored record is treated as not
        // logged in.
        LoginBean loginBeans = DataSupport.findFirst(LoginBean.class);
        if (loginBeans == null) {
            Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
            // NEW_TASK lets startActivity work when the context used is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(AppUtils.getContext(), AppDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Each case copies one slot's task into the intent: aid and id become strings through
            // + "", then title, icon and the stored user id are added. position, download and type
            // are always 0. A tap on ll2 reads appTasks.get(2).
            switch (view.getId()) {
                case R.id.act_manage_grid_ll0:
                    intent.putExtra("gid", appTasks.get(0).getAid() + "");
                    intent.putExtra("name", appTasks.get(0).getApp_apply().getAtitle());
                    intent.putExtra("icon", appTasks.get(0).getApp_apply().getAico());
                    intent.putExtra("id", appTasks.get(0).getId() + "");
                    intent.putExtra("_uid", loginBeans.LogonUserID);
                    intent.putExtra("position", 0);
                    intent.putExtra("download", 0);
                    intent.putExtra("type", 0);
                    break;
                case R.id.act_manage_grid_ll1:
                    intent.putExtra("gid", appTasks.get(1).getAid() + "");
                    intent.putExtra("name", appTasks.get(1).getApp_apply().getAtitle());
                    intent.putExtra("icon", appTasks.get(1).getApp_apply().getAico());
                    intent.putExtra("id", appTasks.get(1).getId() + "");
                    intent.putExtra("_uid", loginBeans.LogonUserID);
                    intent.putExtra("position", 0);
                    intent.putExtra("download", 0);
                    intent.putExtra("type", 0);
                    break;
                case R.id.act_manage_grid_ll2:
                    intent.putExtra("gid", appTasks.get(2).getAid() + "");
                    intent.putExtra("name", appTasks.get(2).getApp_apply().getAtitle());
                    intent.putExtra("icon", appTasks.get(2).getApp_apply().getAico());
                    intent.putExtra("id", appTasks.get(2).getId() + "");
                    intent.putExtra("_uid", loginBeans.LogonUserID);
                    intent.putExtra("position", 0);
                    intent.putExtra("download", 0);
                    intent.putExtra("type", 0);
                    break;
                case R.id.act_manage_grid_ll3:
                    intent.putExtra("gid", appTasks.get(3).getAid() + "");
                    intent.putExtra("name", appTasks.get(3).getApp_apply().getAtitle());
                    intent.putExtra("icon", appTasks.get(3).getApp_apply().getAico());
                    intent.putExtra("id", appTasks.get(3).getId() + "");
                    intent.putExtra("_uid", loginBeans.LogonUserID);
                    intent.putExtra("position", 0);
                    intent.putExtra("download", 0);
                    intent.putExtra("type", 0);
                    break;
            }
            // One launch after the switch serves all four slots.
            AppUtils.getContext().startActivity(intent);
        }
    }
}
