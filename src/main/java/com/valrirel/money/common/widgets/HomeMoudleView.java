/*
 * Builds its icon and title in code and fills them in setData, which also stores the bean and the
 * Activity that onClick later uses to start screens. A tap does nothing until setData has run. For
 * place 3 it looks up the stored login in LitePal and needs one before the detail screen opens.
 */
package com.valrirel.money.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrirel.money.R;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.home.detail.AppDetailActivity;
import com.valrirel.money.module.main.web.EventActivity;

import org.litepal.crud.DataSupport;

/**
 * One entry of the home module row: icon over title. A tap opens the entry like a banner does:
 * place 3 the game detail (login needed), any other place the event page of its link.
 */
public class HomeMoudleView extends LinearLayout implements View.OnClickListener {

    private ImageView iconView;
    private TextView titleView;
    private HomeBannerBean.GetAPPBannerResultBean bean;
    private Activity activity;

    public HomeMoudleView(Context context) {
        this(context, null);
    }

    public HomeMoudleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // The 44dp icon and 8dp vertical padding in pixels, for example 132 and 24 at density 3.
        int size = (int) (44 * density);
        int padding = (int) (8 * density);
        setPadding(0, padding, 0, padding);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(iconView, iconParams);
        titleView = new TextView(context);
        titleView.setTextSize(12);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setPadding(0, (int) (4 * density), 0, 0);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The whole entry is the click target, not only the icon.
        setOnClickListener(this);
    }

    public void setData(HomeBannerBean.GetAPPBannerResultBean bean, Activity activity) {
        this.bean = bean;
        this.activity = activity;
        titleView.setText(bean.btitle);
        // The gameic image shows while the icon loads and when the load fails.
        Glide.with(getContext()).load(bean.smallpic).placeholder(R.mipmap.gameic).error(R.mipmap.gameic).into(iconView);
    }

    @Override
    public void onClick(View v) {
        if (bean == null || activity == null) {
            return;
        }
        Intent intent;
        if (bean.place == 3) {
            LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
            if (loginBean != null) {
                intent = new Intent(activity, AppDetailActivity.class);
                // The user id comes from the stored login, not from the banner.
                intent.putExtra("_uid", loginBean.LogonUserID);
                intent.putExtra("gid", "" + bean.gid);
                // gid goes under both the gid and id keys, each turned into a String by
                // concatenation.
                intent.putExtra("id", "" + bean.gid);
            } else {
                intent = new Intent(activity, LoginActivity.class);
            }
        } else {
            intent = new Intent(activity, EventActivity.class);
            intent.putExtra("url", bean.bhref);
            intent.putExtra("place", bean.place);
            intent.putExtra("title", bean.btitle);
        }
        // Started from the stored Activity rather than getContext(), so the screen opens in that
        // activity's task.
        activity.startActivity(intent);
    }
}
