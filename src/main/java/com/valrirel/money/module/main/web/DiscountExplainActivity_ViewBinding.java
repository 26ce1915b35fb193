/*
 * Connects the two views that DiscountExplainActivity uses to its layout and disconnects them
 * again. The constructor looks up each id in the source view and writes the result into the
 * target's fields. unbind clears those fields and drops the target.
 */
package com.valrirel.money.module.main.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class DiscountExplainActivity_ViewBinding<T extends DiscountExplainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DiscountExplainActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Fails with the quoted field name if the id is missing or the view has another type.
    target.actDiscountExplainVp = Utils.findRequiredViewAsType(source, R.id.act_discount_explain_vp, "field 'actDiscountExplainVp'", ViewPager.class);
    target.actDiscountExplainIndicator = Utils.findRequiredViewAsType(source, R.id.act_discount_explain_indicator, "field 'actDiscountExplainIndicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actDiscountExplainVp = null;
    target.actDiscountExplainIndicator = null;

    this.target = null;
  }
}
