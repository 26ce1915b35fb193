/*
 * Wires each view field of a DetailInfoHolder to the view with the matching id inside the given
 * source view. Utils.findRequiredViewAsType throws when an id is absent or the view has the wrong
 * type, so the layout must contain all nine views. unbind nulls every field and then the target
 * reference, so it may run only once per binding.
 */
package com.valrirel.money.module.main.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ProgressView;

public class DetailInfoHolder_ViewBinding<T extends DetailInfoHolder> implements Unbinder {
    /**
     * Null after unbind; unbind uses this to detect a second call.
     */
    protected T target;

    @UiThread
    public DetailInfoHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name appears only in the exception message when lookup fails.
        target.appDetailInfoIvIcon = Utils.findRequiredViewAsType(source, R.id.app_detail_info_iv_icon, "field 'appDetailInfoIvIcon'", ImageView.class);
        target.itemDetailInfoIvGuang = Utils.findRequiredViewAsType(source, R.id.item_detail_info_iv_guang, "field 'itemDetailInfoIvGuang'", ImageView.class);
        target.coinIv = Utils.findRequiredViewAsType(source, R.id.coin_iv, "field 'coinIv'", ImageView.class);
        target.itemDetailInfoZhe = Utils.findRequiredViewAsType(source, R.id.item_detail_info_zhe, "field 'itemDetailInfoZhe'", TextView.class);
        target.itemDetailInfoFl = Utils.findRequiredViewAsType(source, R.id.item_detail_info_fl, "field 'itemDetailInfoFl'", FrameLayout.class);
        target.appDetailInfoTvName = Utils.findRequiredViewAsType(source, R.id.app_detail_info_tv_name, "field 'appDetailInfoTvName'", TextView.class);
        target.appDetailInfoPv = Utils.findRequiredViewAsType(source, R.id.app_detail_info_pv, "field 'appDetailInfoPv'", ProgressView.class);
        target.appDetailInfoTvSource = Utils.findRequiredViewAsType(source, R.id.app_detail_info_tv_source, "field 'appDetailInfoTvSource'", TextView.class);
        target.appDetailInfoTvAword = Utils.findRequiredViewAsType(source, R.id.app_detail_info_tv_aword, "field 'appDetailInfoTvAword'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.appDetailInfoIvIcon = null;
        target.itemDetailInfoIvGuang = null;
        target.coinIv = null;
        target.itemDetailInfoZhe = null;
        target.itemDetailInfoFl = null;
        target.appDetailInfoTvName = null;
        target.appDetailInfoPv = null;
        target.appDetailInfoTvSource = null;
        target.appDetailInfoTvAword = null;


        // Clearing the target releases the holder, and any later unbind hits the check above.
        this.target = null;
    }
}
