/*
 * Wires SeekActivity to its layout. Each required view is found by id and cast into the activity's
 * field, and five of them also get debounced click listeners that forward to onViewClicked, which
 * tells them apart by view id. The clickable views are also kept in private fields so unbind can
 * detach their listeners after the activity's fields are nulled. unbind may run only once.
 */
package com.valrirel.money.module.main.home.generalize.seek;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ListViewPlus;

public class SeekActivity_ViewBinding<T extends SeekActivity> implements Unbinder {
  protected T target;

  /**
   * These references belong to the binding and outlive the activity fields that unbind clears
   * first.
   */
  private View backView;
  private View seekView;
  private View nullView;
  private View clearView;
  private View edClearView;

  @UiThread
  public SeekActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is absent. The description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.act_seek_iv_back, "field 'actSeekIvBack' and method 'onViewClicked'");
    target.actSeekIvBack = Utils.castView(view, R.id.act_seek_iv_back, "field 'actSeekIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_seek_iv_seek, "field 'actSeekIvSeek' and method 'onViewClicked'");
    target.actSeekIvSeek = Utils.castView(view, R.id.act_seek_iv_seek, "field 'actSeekIvSeek'", ImageView.class);
    seekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step.
    target.actSeekIvLvp = Utils.findRequiredViewAsType(source, R.id.act_seek_iv_lvp, "field 'actSeekIvLvp'", ListViewPlus.class);
    target.actRecordLl = Utils.findRequiredViewAsType(source, R.id.act_record_ll, "field 'actRecordLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.act_seek_null, "field 'actSeekNull' and method 'onViewClicked'");
    target.actSeekNull = Utils.castView(view, R.id.act_seek_null, "field 'actSeekNull'", TextView.class);
    nullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_seek_clear, "field 'actSeekClear' and method 'onViewClicked'");
    target.actSeekClear = Utils.castView(view, R.id.act_seek_clear, "field 'actSeekClear'", TextView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actSeekRecordContainer = Utils.findRequiredViewAsType(source, R.id.act_seek_record_container, "field 'actSeekRecordContainer'", ScrollView.class);
    target.actSeekLlRecord = Utils.findRequiredViewAsType(source, R.id.act_seek_ll_record, "field 'actSeekLlRecord'", LinearLayout.class);
    target.actSeekEdName = Utils.findRequiredViewAsType(source, R.id.act_seek_ed_name, "field 'actSeekEdName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_seek_ed_clear, "field 'actSeekEdClear' and method 'onViewClicked'");
    target.actSeekEdClear = Utils.castView(view, R.id.act_seek_ed_clear, "field 'actSeekEdClear'", ImageView.class);
    edClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actSeekIvBack = null;
    target.actSeekIvSeek = null;
    target.actSeekIvLvp = null;
    target.actRecordLl = null;
    target.actSeekNull = null;
    target.actSeekClear = null;
    target.actSeekRecordContainer = null;
    target.actSeekLlRecord = null;
    target.actSeekEdName = null;
    target.actSeekEdClear = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    backView.setOnClickListener(null);
    backView = null;
    seekView.setOnClickListener(null);
    seekView = null;
    nullView.setOnClickListener(null);
    nullView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    edClearView.setOnClickListener(null);
    edClearView = null;

    this.target = null;
  }
}
