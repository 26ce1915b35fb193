/*
 * Assigns the row layout and divider of a HomeModuleHolder from the source view by id. Missing
 * views make the lookup throw. unbind nulls both fields and the target, and throws if it is called
 * again.
 */
package com.valrirel.money.module.main.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class HomeModuleHolder_ViewBinding<T extends HomeModuleHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeModuleHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.itemHomeModuleLl = Utils.findRequiredViewAsType(source, R.id.item_home_module_ll, "field 'itemHomeModuleLl'", LinearLayout.class);
        // The plain findRequiredView is enough here because the field is typed as View.
        target.itemHomeModuleLine = Utils.findRequiredView(source, R.id.item_home_module_line, "field 'itemHomeModuleLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemHomeModuleLl = null;
        target.itemHomeModuleLine = null;

        this.target = null;
    }
}
