/*
 * Connects PlatFormPayActiviry's annotated fields and its click handler to views in the inflated
 * layout, and undoes that in unbind. The constructor finds each view by id and casts it to the
 * field's type. The back arrow, the checkbox and the pay button get debouncing listeners that call
 * onViewClicked, and are kept so unbind can detach them. unbind nulls all seven fields, the three
 * listeners and target, and a second call throws.
 */
package com.valrirel.money.module.main.person.player;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ClearEditText;

public class PlatFormPayActiviry_ViewBinding<T extends PlatFormPayActiviry> implements Unbinder {
  protected T target;

  /**
   * The back arrow, kept only so unbind can remove its listener.
   */
  private View backView;

  /**
   * The checkbox, kept only so unbind can remove its listener.
   */
  private View payCheckBoxView;

  /**
   * The pay button, kept only so unbind can remove its listener.
   */
  private View payButtonView;

  @UiThread
  public PlatFormPayActiviry_ViewBinding(final T target, View source) {
    this.target = target;

    View actPlatFormPayIvBack_View;
    // Fails with the given description, naming the field and the click method, when source has no
    // view with this id.
    actPlatFormPayIvBack_View = Utils.findRequiredView(source, R.id.act_plat_form_pay_iv_back, "field 'actPlatFormPayIvBack' and method 'onViewClicked'");
    target.actPlatFormPayIvBack = Utils.castView(actPlatFormPayIvBack_View, R.id.act_plat_form_pay_iv_back, "field 'actPlatFormPayIvBack'", ImageView.class);
    backView = actPlatFormPayIvBack_View;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled.
    actPlatFormPayIvBack_View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The amount field and the three text views take no clicks, so lookup and cast are done in one
    // call with nothing kept here.
    target.actPlatFormPayCetMoney = Utils.findRequiredViewAsType(source, R.id.act_plat_form_pay_cet_money, "field 'actPlatFormPayCetMoney'", ClearEditText.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.actPlatFormPayTvMoney = Utils.findRequiredViewAsType(source, R.id.act_plat_form_pay_tv_money, "field 'actPlatFormPayTvMoney'", TextView.class);
    target.actPlatFormPayTvArrivedMoney = Utils.findRequiredViewAsType(source, R.id.act_plat_form_pay_tv_arrived_money, "field 'actPlatFormPayTvArrivedMoney'", TextView.class);
    View actPlatFormPayCb_View;
    actPlatFormPayCb_View = Utils.findRequiredView(source, R.id.act_plat_form_pay_cb, "field 'actPlatFormPayCb' and method 'onViewClicked'");
    target.actPlatFormPayCb = Utils.castView(actPlatFormPayCb_View, R.id.act_plat_form_pay_cb, "field 'actPlatFormPayCb'", CheckBox.class);
    payCheckBoxView = actPlatFormPayCb_View;
    // A CheckBox toggles its checked state before its click listener runs, so onViewClicked reads
    // the new state through isChecked.
    actPlatFormPayCb_View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View actPlatFormPayBtn_View;
    actPlatFormPayBtn_View = Utils.findRequiredView(source, R.id.act_plat_form_pay_btn, "field 'actPlatFormPayBtn' and method 'onViewClicked'");
    target.actPlatFormPayBtn = Utils.castView(actPlatFormPayBtn_View, R.id.act_plat_form_pay_btn, "field 'actPlatFormPayBtn'", Button.class);
    payButtonView = actPlatFormPayBtn_View;
    // A debounced pay tap keeps one press from sending two charge requests or opening two screens.
    actPlatFormPayBtn_View.setOnClickListener(new DebouncingOnClickListener() {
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

    target.actPlatFormPayIvBack = null;
    target.actPlatFormPayCetMoney = null;
    target.textView6 = null;
    target.actPlatFormPayTvMoney = null;
    target.actPlatFormPayTvArrivedMoney = null;
    target.actPlatFormPayCb = null;
    target.actPlatFormPayBtn = null;

    // Removing the listeners drops the views' references back to target through the anonymous
    // listener classes.
    backView.setOnClickListener(null);
    backView = null;
    payCheckBoxView.setOnClickListener(null);
    payCheckBoxView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;

    this.target = null;
  }
}
