/*
 * Binds RebateRecordActivity's annotated fields to views under a given layout root and wires the
 * back button's click to onViewClicked. The constructor fills the four fields. unbind reverses
 * this by nulling them, removing the click listener and dropping the target, so it can run only
 * once.
 */
package com.valrirel.money.module.main.person.rebate;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ListViewPlus;

public class RebateRecordActivity_ViewBinding<T extends RebateRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View backView;

  @UiThread
  public RebateRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the layout lacks this
    // id. A missing view therefore surfaces at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.act_rebate_record_iv_back, "field 'actRebateRecordIvBack' and method 'onViewClicked'");
    target.actRebateRecordIvBack = Utils.castView(view, R.id.act_rebate_record_iv_back, "field 'actRebateRecordIvBack'", ImageView.class);
    this.backView = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.actRebateRecordLvp = Utils.findRequiredViewAsType(source, R.id.act_rebate_record_lvp, "field 'actRebateRecordLvp'", ListViewPlus.class);
    target.actRebateRecordTvEmpty = Utils.findRequiredViewAsType(source, R.id.act_rebate_record_tv_empty, "field 'actRebateRecordTvEmpty'", TextView.class);
    target.actRebateRecordLl = Utils.findRequiredViewAsType(source, R.id.act_rebate_record_ll, "field 'actRebateRecordLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.actRebateRecordIvBack = null;
    target.actRebateRecordLvp = null;
    target.actRebateRecordTvEmpty = null;
    target.actRebateRecordLl = null;

    this.backView.setOnClickListener(null);
    this.backView = null;

    this.target = null;
  }
}
