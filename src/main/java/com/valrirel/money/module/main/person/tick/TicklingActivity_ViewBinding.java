/*
 * Binds TicklingActivity's views by id and routes clicks on the back, add-picture and commit views
 * to onViewClicked. The constructor looks up every required view in source and stores it in the
 * activity's fields, keeping separate references to the three clickable views. unbind may run only
 * once; it nulls those fields and removes the listeners.
 */
package com.valrirel.money.module.main.person.tick;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class TicklingActivity_ViewBinding<T extends TicklingActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View backView;

  private View addPicView;

  private View commitView;

  @UiThread
  public TicklingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the layout lacks the id, so a missing
    // view fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.act_tickling_iv_back, "field 'actTicklingIvBack' and method 'onViewClicked'");
    target.actTicklingIvBack = Utils.castView(view, R.id.act_tickling_iv_back, "field 'actTicklingIvBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been re-enabled on the main thread. This damps rapid taps across all three views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actTicklingEtContent = Utils.findRequiredViewAsType(source, R.id.act_tickling_et_content, "field 'actTicklingEtContent'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.act_tickling_iv_add_pic, "field 'actTicklingIvAddPic' and method 'onViewClicked'");
    target.actTicklingIvAddPic = Utils.castView(view, R.id.act_tickling_iv_add_pic, "field 'actTicklingIvAddPic'", ImageView.class);
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actTicklingEtContacts = Utils.findRequiredViewAsType(source, R.id.act_tickling_et_contacts, "field 'actTicklingEtContacts'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_tickling_btn_commit, "field 'actTicklingBtnCommit' and method 'onViewClicked'");
    target.actTicklingBtnCommit = Utils.castView(view, R.id.act_tickling_btn_commit, "field 'actTicklingBtnCommit'", TextView.class);
    commitView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.actTicklingIvBack = null;
    target.actTicklingEtContent = null;
    target.gridView = null;
    target.actTicklingIvAddPic = null;
    target.actTicklingEtContacts = null;
    target.actTicklingBtnCommit = null;

    backView.setOnClickListener(null);
    backView = null;
    addPicView.setOnClickListener(null);
    addPicView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
