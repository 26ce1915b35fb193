/*
 * Connects AlertActivity to its layout with Butter Knife. The constructor finds each required view
 * by id, casts it and stores it in the activity's fields. It gives the back arrow and the submit
 * button debounced click listeners, and both forward to onViewClicked. unbind undoes all of this
 * and may run only once; a second call throws IllegalStateException.
 */
package com.valrirel.money.module.main.person.alert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ClearEditText;

public class AlertActivity_ViewBinding<T extends AlertActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses null to detect a repeated call.
   */
  protected T target;

  /**
   * The two clickable views are kept only so that unbind can detach their listeners.
   */
  private View viewActAlertIvBack;

  private View viewActAlertBtn;

  @UiThread
  public AlertActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting this description if the layout lacks the id, so
    // a renamed id breaks at bind time rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.act_alert_iv_back, "field 'actAlertIvBack' and method 'onViewClicked'");
    target.actAlertIvBack = Utils.castView(view, R.id.act_alert_iv_back, "field 'actAlertIvBack'", ImageView.class);
    viewActAlertIvBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send two change
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers need no stored reference, so the lookup and the cast happen in
    // one call.
    target.actAlertCetOriginalPassword = Utils.findRequiredViewAsType(source, R.id.act_alert_cet_original_password, "field 'actAlertCetOriginalPassword'", ClearEditText.class);
    target.actAlertCetNewPassword = Utils.findRequiredViewAsType(source, R.id.act_alert_cet_new_password, "field 'actAlertCetNewPassword'", ClearEditText.class);
    target.actAlertCetAffirmPassword = Utils.findRequiredViewAsType(source, R.id.act_alert_cet_affirm_password, "field 'actAlertCetAffirmPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.act_alert_btn, "field 'actAlertBtn' and method 'onViewClicked'");
    target.actAlertBtn = Utils.castView(view, R.id.act_alert_btn, "field 'actAlertBtn'", Button.class);
    viewActAlertBtn = view;
    // Both listeners forward to the same onViewClicked, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.actAlertLl = Utils.findRequiredViewAsType(source, R.id.act_alert_ll, "field 'actAlertLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actAlertIvBack = null;
    target.actAlertCetOriginalPassword = null;
    target.actAlertCetNewPassword = null;
    target.actAlertCetAffirmPassword = null;
    target.actAlertBtn = null;
    target.actAlertLl = null;

    // Detaching the listeners drops their references to target, so the views no longer hold the
    // unbound activity.
    viewActAlertIvBack.setOnClickListener(null);
    viewActAlertIvBack = null;
    viewActAlertBtn.setOnClickListener(null);
    viewActAlertBtn = null;

    this.target = null;
  }
}
