/*
 * Connects MeMoneyActivity's annotated fields and its click handler to views in the inflated
 * layout, and undoes that in unbind. The constructor finds each view by id, casts it to the
 * field's type, and sends back-arrow and withdraw clicks to onViewClicked. It keeps those two
 * clickable views so unbind can detach their listeners. unbind nulls the fields, listeners and
 * target, and a second call throws.
 */
package com.valrirel.money.module.main.person.money;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class MeMoneyActivity_ViewBinding<T extends MeMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * The back arrow, kept only so unbind can remove its listener.
   */
  private View backView;

  /**
   * The withdraw button, kept only so unbind can remove its listener.
   */
  private View withdrawView;

  @UiThread
  public MeMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View actMeMoneyIvBack_View;
    // Fails with the given description, naming the field and the click method, when source has no
    // view with this id.
    actMeMoneyIvBack_View = Utils.findRequiredView(source, R.id.act_me_money_iv_back, "field 'actMeMoneyIvBack' and method 'onViewClicked'");
    target.actMeMoneyIvBack = Utils.castView(actMeMoneyIvBack_View, R.id.act_me_money_iv_back, "field 'actMeMoneyIvBack'", ImageView.class);
    backView = actMeMoneyIvBack_View;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled.
    actMeMoneyIvBack_View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The balance text needs no listener, so lookup and cast are done in one call and no reference
    // is kept here.
    target.actMeMoneyTvMoney = Utils.findRequiredViewAsType(source, R.id.act_me_money_tv_money, "field 'actMeMoneyTvMoney'", TextView.class);
    View actMeMoneyBtnWithdrawDeposit_View;
    actMeMoneyBtnWithdrawDeposit_View = Utils.findRequiredView(source, R.id.act_me_money_btn_withdraw_deposit, "field 'actMeMoneyBtnWithdrawDeposit' and method 'onViewClicked'");
    target.actMeMoneyBtnWithdrawDeposit = Utils.castView(actMeMoneyBtnWithdrawDeposit_View, R.id.act_me_money_btn_withdraw_deposit, "field 'actMeMoneyBtnWithdrawDeposit'", Button.class);
    withdrawView = actMeMoneyBtnWithdrawDeposit_View;
    actMeMoneyBtnWithdrawDeposit_View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a repeated unbind fail instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actMeMoneyIvBack = null;
    target.actMeMoneyTvMoney = null;
    target.actMeMoneyBtnWithdrawDeposit = null;

    // Removing the listeners drops the views' references back to target through the anonymous
    // listener classes.
    backView.setOnClickListener(null);
    backView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;

    this.target = null;
  }
}
