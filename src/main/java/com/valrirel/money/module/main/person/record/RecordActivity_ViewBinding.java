/*
 * Binds RecordActivity's four annotated fields to views under a layout root and routes clicks on
 * both the back button and the empty view to onViewClicked(View). The constructor does all lookups
 * at once. unbind nulls the fields, detaches both listeners and drops the target, and throws if
 * run a second time.
 */
package com.valrirel.money.module.main.person.record;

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

public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
  protected T target;

  /**
   * backView and emptyView are held only so unbind can remove their click listeners.
   */
  private View backView;

  private View emptyView;

  @UiThread
  public RecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.act_record_iv_back, "field 'actRecordIvBack' and method 'onViewClicked'");
    target.actRecordIvBack = Utils.castView(view, R.id.act_record_iv_back, "field 'actRecordIvBack'", ImageView.class);
    this.backView = view;
    // DebouncingOnClickListener drops rapid repeat taps. The clicked view is passed on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actRecordIvLvp = Utils.findRequiredViewAsType(source, R.id.act_record_iv_lvp, "field 'actRecordIvLvp'", ListViewPlus.class);
    // The empty view is required too: a layout without it fails here with an exception naming the
    // field.
    view = Utils.findRequiredView(source, R.id.act_record_tv_empty, "field 'actRecordTvEmpty' and method 'onViewClicked'");
    target.actRecordTvEmpty = Utils.castView(view, R.id.act_record_tv_empty, "field 'actRecordTvEmpty'", TextView.class);
    this.emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actRecordLl = Utils.findRequiredViewAsType(source, R.id.act_record_ll, "field 'actRecordLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.actRecordIvBack = null;
    target.actRecordIvLvp = null;
    target.actRecordTvEmpty = null;
    target.actRecordLl = null;

    this.backView.setOnClickListener(null);
    this.backView = null;
    this.emptyView.setOnClickListener(null);
    this.emptyView = null;

    this.target = null;
  }
}
