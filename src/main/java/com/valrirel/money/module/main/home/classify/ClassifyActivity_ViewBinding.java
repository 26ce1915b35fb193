/*
 * Binds ClassifyActivity's views and click handlers by id, and clears them again on unbind. The
 * constructor looks up each required view in source, stores it in the matching package-visible
 * field of target, and routes clicks on the back and share views to target.onViewClicked. unbind
 * reverses this and may run only once.
 */
package com.valrirel.money.module.main.home.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ListViewPlus;

public class ClassifyActivity_ViewBinding<T extends ClassifyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener later; shareView is held for the same
   * reason.
   */
  private View backView;

  private View shareView;

  @UiThread
  public ClassifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the error Butter Knife
    // raises if the id is absent from source.
    view = Utils.findRequiredView(source, R.id.act_classify_iv_back, "field 'actClassifyIvBack' and method 'onViewClicked'");
    target.actClassifyIvBack = Utils.castView(view, R.id.act_classify_iv_back, "field 'actClassifyIvBack'", ImageView.class);
    backView = view;
    // Butter Knife's DebouncingOnClickListener drops a second click that arrives before the first
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType looks up and casts in one step; the back and share views use the
    // two-step form because the raw view is also needed for the listener.
    target.actClassifyRecordContainer = Utils.findRequiredViewAsType(source, R.id.act_classify_record_container, "field 'actClassifyRecordContainer'", ScrollView.class);
    target.actClassifyLv = Utils.findRequiredViewAsType(source, R.id.act_classify_lv, "field 'actClassifyLv'", ListViewPlus.class);
    target.actClassifyNull = Utils.findRequiredViewAsType(source, R.id.act_classify_null, "field 'actClassifyNull'", TextView.class);
    target.actClassifyPb = Utils.findRequiredViewAsType(source, R.id.act_classify_pb, "field 'actClassifyPb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.act_classify_iv_share, "field 'actClassifyIvShare' and method 'onViewClicked'");
    target.actClassifyIvShare = Utils.castView(view, R.id.act_classify_iv_share, "field 'actClassifyIvShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.actClassifyIvBack = null;
    target.actClassifyRecordContainer = null;
    target.actClassifyLv = null;
    target.actClassifyNull = null;
    target.actClassifyPb = null;
    target.actClassifyIvShare = null;

    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // Cleared last, after the fields and listeners, so the null check above marks the bindings as
    // gone.
    this.target = null;
  }
}
