/*
 * Connects PaymentPasswordActivity's annotated fields and its click handler to views in the
 * inflated layout, and undoes that in unbind. The constructor finds each view by id and casts it
 * to the field's type; the back arrow and the confirm button get debouncing listeners that call
 * onViewClicked. The six input and panel views are only assigned. unbind nulls every field,
 * removes both listeners and clears target, and a second call throws.
 */
package com.valrirel.money.module.main.person.player;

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

public class PaymentPasswordActivity_ViewBinding<T extends PaymentPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The back arrow, kept only so unbind can remove its listener.
   */
  private View backView;

  /**
   * The confirm button, kept only so unbind can remove its listener.
   */
  private View confirmView;

  @UiThread
  public PaymentPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View actPaymentPwdIvBack_View;
    // Fails with the given description, naming the field and the click method, when source has no
    // view with this id.
    actPaymentPwdIvBack_View = Utils.findRequiredView(source, R.id.act_payment_pwd_iv_back, "field 'actPaymentPwdIvBack' and method 'onViewClicked'");
    target.actPaymentPwdIvBack = Utils.castView(actPaymentPwdIvBack_View, R.id.act_payment_pwd_iv_back, "field 'actPaymentPwdIvBack'", ImageView.class);
    backView = actPaymentPwdIvBack_View;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap does not call finish twice.
    actPaymentPwdIvBack_View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The two setting fields, both panels and the three change fields take no clicks, so lookup
    // and cast are done in one call with nothing kept here.
    target.actPaymentPwdCetSettingPwd = Utils.findRequiredViewAsType(source, R.id.act_payment_pwd_cet_setting_pwd, "field 'actPaymentPwdCetSettingPwd'", ClearEditText.class);
    target.actPaymentPwdCetConfirmPwd = Utils.findRequiredViewAsType(source, R.id.act_payment_pwd_cet_confirm_pwd, "field 'actPaymentPwdCetConfirmPwd'", ClearEditText.class);
    target.actPaymentPwdLrSetting = Utils.findRequiredViewAsType(source, R.id.act_payment_pwd_lr_setting, "field 'actPaymentPwdLrSetting'", LinearLayout.class);
    target.actPaymentPwdCetOriginalPwd = Utils.findRequiredViewAsType(source, R.id.act_payment_pwd_cet_original_pwd, "field 'actPaymentPwdCetOriginalPwd'", ClearEditText.class);
    target.actPaymentPwdCetAlertPwd = Utils.findRequiredViewAsType(source, R.id.act_payment_pwd_cet_alert_pwd, "field 'actPaymentPwdCetAlertPwd'", ClearEditText.class);
    target.actPaymentPwdCetConfirmAlertPwd = Utils.findRequiredViewAsType(source, R.id.act_payment_pwd_cet_confirm_alert_pwd, "field 'actPaymentPwdCetConfirmAlertPwd'", ClearEditText.class);
    target.actPaymentPwdLrAlert = Utils.findRequiredViewAsType(source, R.id.act_payment_pwd_lr_alert, "field 'actPaymentPwdLrAlert'", LinearLayout.class);
    View actPaymentPwdBtn_View;
    actPaymentPwdBtn_View = Utils.findRequiredView(source, R.id.act_payment_pwd_btn, "field 'actPaymentPwdBtn' and method 'onViewClicked'");
    target.actPaymentPwdBtn = Utils.castView(actPaymentPwdBtn_View, R.id.act_payment_pwd_btn, "field 'actPaymentPwdBtn'", Button.class);
    confirmView = actPaymentPwdBtn_View;
    // A debounced confirm tap keeps one press from sending two password requests.
    actPaymentPwdBtn_View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @android.support.annotation.CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a repeated unbind fail instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actPaymentPwdIvBack = null;
    target.actPaymentPwdCetSettingPwd = null;
    target.actPaymentPwdCetConfirmPwd = null;
    target.actPaymentPwdLrSetting = null;
    target.actPaymentPwdCetOriginalPwd = null;
    target.actPaymentPwdCetAlertPwd = null;
    target.actPaymentPwdCetConfirmAlertPwd = null;
    target.actPaymentPwdLrAlert = null;
    target.actPaymentPwdBtn = null;

    // Removing the listeners drops the views' references back to target through the anonymous
    // listener classes.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
