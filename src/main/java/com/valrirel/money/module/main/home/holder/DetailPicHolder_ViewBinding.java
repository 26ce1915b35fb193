package com.valrirel.money.module.main.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;

/**
 * Binds DetailPicHolder's gallery field by id; the field is nulled again in unbind.
 */
public class DetailPicHolder_ViewBinding<T extends DetailPicHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DetailPicHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.itemDetailPicGallery = Utils.findRequiredViewAsType(source, R.id.item_detail_pic_gallery, "field 'itemDetailPicGallery'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemDetailPicGallery = null;


        this.target = null;
    }
}
