/*
 * Assigns the MZBannerView field of a HomePictureHolder from the source view by id, and the lookup
 * throws if the view is missing or has the wrong type. unbind nulls the field and the target, and
 * a second call throws.
 */
package com.valrirel.money.module.main.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.zhouwei.mzbanner.MZBannerView;

public class HomePictureHolder_ViewBinding<T extends HomePictureHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomePictureHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.banner = null;


        this.target = null;
    }
}
