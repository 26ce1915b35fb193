/*
 * Binds the settings layout to SettingActivity. The constructor finds each required view and casts
 * it into the target's field. The back image, avatar, version row and logout button also get a
 * debounced listener that passes the clicked view to onViewClicked, which branches on its id.
 * Those four views are kept here so unbind can detach their listeners after nulling every bound
 * field. unbind throws if it has already run.
 */
package com.valrirel.money.module.main.person.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.XCroundRectImageView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    /**
     * Null after unbind, which is what rejects a second call.
     */
    protected T target;
    /**
     * The four view fields exist only so unbind can reach the views that received listeners.
     */
    private View backView;
    private View avatarView;
    private View versionUpdatingView;
    private View logoutView;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView fail with this description rather than leave the
        // field null.
        view = Utils.findRequiredView(source, R.id.act_setting_iv_back, "field 'actSettingIvBack' and method 'onViewClicked'");
        target.actSettingIvBack = Utils.castView(view, R.id.act_setting_iv_back, "field 'actSettingIvBack'", ImageView.class);
        backView = view;
        // All four listeners forward the view itself, so the single onViewClicked tells them apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.actSettingTvName = Utils.findRequiredViewAsType(source, R.id.act_setting_tv_name, "field 'actSettingTvName'", TextView.class);
        target.actSettingTvIcon = Utils.findRequiredViewAsType(source, R.id.act_setting_tv_icon, "field 'actSettingTvIcon'", TextView.class);

        view = Utils.findRequiredView(source, R.id.act_setting_iv_icon, "field 'actSettingIvIcon' and method 'onViewClicked'");
        // The avatar is cast to the custom rounded image class, so the layout must use that type
        // at this id.
        target.actSettingIvIcon = Utils.castView(view, R.id.act_setting_iv_icon, "field 'actSettingIvIcon'", XCroundRectImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Views without click handling use the combined lookup-and-cast call.
        target.actSettingRlIcon = Utils.findRequiredViewAsType(source, R.id.act_setting_rl_icon, "field 'actSettingRlIcon'", RelativeLayout.class);
        target.fSettingTvVersionName = Utils.findRequiredViewAsType(source, R.id.act_setting_tv_version_name, "field 'fSettingTvVersionName'", TextView.class);

        view = Utils.findRequiredView(source, R.id.act_setting_version_updating, "field 'actSettingVersionUpdating' and method 'onViewClicked'");
        target.actSettingVersionUpdating = Utils.castView(view, R.id.act_setting_version_updating, "field 'actSettingVersionUpdating'", RelativeLayout.class);
        versionUpdatingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_setting_btn_logout, "field 'actSettingBtnLogout' and method 'onViewClicked'");
        target.actSettingBtnLogout = Utils.castView(view, R.id.act_setting_btn_logout, "field 'actSettingBtnLogout'", Button.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.actSettingTvSpot = Utils.findRequiredViewAsType(source, R.id.act_setting_tv_spot, "field 'actSettingTvSpot'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.actSettingIvBack = null;
        target.actSettingTvName = null;
        target.actSettingTvIcon = null;
        target.actSettingIvIcon = null;
        target.actSettingRlIcon = null;
        target.fSettingTvVersionName = null;
        target.actSettingVersionUpdating = null;
        target.actSettingBtnLogout = null;
        target.actSettingTvSpot = null;
        // Clearing the listeners drops the anonymous classes' hold on the target, so the activity
        // is not kept alive through its views.
        backView.setOnClickListener(null);
        backView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        versionUpdatingView.setOnClickListener(null);
        versionUpdatingView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;

        // Cleared last; a later unbind then fails the check at the top and throws.
        this.target = null;
    }
}
