/*
 * Connects the fragment's three @BindView fields to views found by id in the given root view, and
 * sets them back to null on unbind. findRequiredViewAsType throws if a view is missing or has
 * another type, and its message names the field.
 */
package com.valrirel.money.module.main.home.generalize.fodder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ListViewPlus;
import com.github.ybq.android.spinkit.SpinKitView;

public class FodderGeneralizeFragment_ViewBinding<T extends FodderGeneralizeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FodderGeneralizeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fFodderGeneralizeRv = Utils.findRequiredViewAsType(source, R.id.f_fodder_generalize_rv, "field 'fFodderGeneralizeRv'", ListViewPlus.class);
    target.fFodderGeneralizeFl = Utils.findRequiredViewAsType(source, R.id.f_fodder_generalize_fl, "field 'fFodderGeneralizeFl'", LinearLayout.class);
    target.emptyLoading = Utils.findRequiredViewAsType(source, R.id.empty_loading, "field 'emptyLoading'", SpinKitView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently; after this the fragment's bound fields
    // are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fFodderGeneralizeRv = null;
    target.fFodderGeneralizeFl = null;
    target.emptyLoading = null;

    this.target = null;
  }
}
