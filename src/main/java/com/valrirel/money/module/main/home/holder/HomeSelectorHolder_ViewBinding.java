/*
 * Butter Knife binder for HomeSelectorHolder: the constructor looks up each of the five ids in the
 * source view and stores the result in the matching holder field, and unbind nulls them again. A
 * missing id makes findRequiredView throw, so the layout must contain all five views.
 */
package com.valrirel.money.module.main.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class HomeSelectorHolder_ViewBinding<T extends HomeSelectorHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeSelectorHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemHomeSelectorTvHot = Utils.findRequiredViewAsType(source, R.id.item_home_selector_tv_hot, "field 'itemHomeSelectorTvHot'", RadioButton.class);
    target.itemHomeSelectorTvNewest = Utils.findRequiredViewAsType(source, R.id.item_home_selector_tv_newest, "field 'itemHomeSelectorTvNewest'", RadioButton.class);
    target.itemHomeSelectorLl = Utils.findRequiredViewAsType(source, R.id.item_home_selector_ll, "field 'itemHomeSelectorLl'", LinearLayout.class);
    // The underline views are stored as plain View, so no type check is made on them.
    target.itemHomeSelectorVLeft = Utils.findRequiredView(source, R.id.item_home_selector_v_left, "field 'itemHomeSelectorVLeft'");
    target.itemHomeSelectorVRight = Utils.findRequiredView(source, R.id.item_home_selector_v_right, "field 'itemHomeSelectorVRight'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemHomeSelectorTvHot = null;
    target.itemHomeSelectorTvNewest = null;
    target.itemHomeSelectorLl = null;
    target.itemHomeSelectorVLeft = null;
    target.itemHomeSelectorVRight = null;

    this.target = null;
  }
}
