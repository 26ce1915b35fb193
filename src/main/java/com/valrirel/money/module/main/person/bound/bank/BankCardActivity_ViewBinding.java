/*
 * Wires BankCardActivity to its layout. The constructor finds each view in source, stores it in
 * the matching activity field and, for the back icon, bank type field, code button and submit
 * button, attaches a debouncing listener that calls onViewClicked. unbind reverses this: it clears
 * the fields, removes the four listeners and drops target, so a second call throws. The four
 * clickable views are kept here as well so unbind can still reach them.
 */
package com.valrirel.money.module.main.person.bound.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ClearEditText;

public class BankCardActivity_ViewBinding<T extends BankCardActivity> implements Unbinder {
	/**
	 * Activity being bound; unbind sets it to null and then uses null as the sign that bindings
	 * are already cleared.
	 */
	protected T target;

	/**
	 * The clickable views are held separately so their listeners can be removed after the activity
	 * fields are nulled.
	 */
	private View backView;
	private View submitView;
	private View codeView;
	private View bankTypeView;

	@UiThread
	public BankCardActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The description names the field and method that need this view and goes into the error
		// thrown when it is missing.
		view = Utils.findRequiredView(source, R.id.act_banding_iv_back, "field 'actBandingIvBack' and method 'onViewClicked'");
		target.actBandingIvBack = Utils.castView(view, R.id.act_banding_iv_back, "field 'actBandingIvBack'", ImageView.class);
		backView = view;
		// DebouncingOnClickListener filters out repeat clicks that come in quick succession, so
		// one tap calls onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Views without a click handler are found and cast in one call, since no listener needs
		// the raw view.
		target.actBankCardCetName = Utils.findRequiredViewAsType(source, R.id.act_bank_card_cet_name, "field 'actBankCardCetName'", ClearEditText.class);
		target.actBackCardCetAccount = Utils.findRequiredViewAsType(source, R.id.act_back_card_cet_account, "field 'actBackCardCetAccount'", ClearEditText.class);
		view = Utils.findRequiredView(source, R.id.act_bank_card_cet_type, "field 'actBankCardCetType' and method 'onViewClicked'");
		target.actBankCardCetType = Utils.castView(view, R.id.act_bank_card_cet_type, "field 'actBankCardCetType'", ClearEditText.class);
		bankTypeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.actBackCardCetPhone = Utils.findRequiredViewAsType(source, R.id.act_back_card_cet_phone, "field 'actBackCardCetPhone'", TextView.class);
		target.actBackCardCetCode = Utils.findRequiredViewAsType(source, R.id.act_back_card_cet_code, "field 'actBackCardCetCode'", ClearEditText.class);
		view = Utils.findRequiredView(source, R.id.act_back_card_tv_code, "field 'actBackCardTvCode' and method 'onViewClicked'");
		target.actBackCardTvCode = Utils.castView(view, R.id.act_back_card_tv_code, "field 'actBackCardTvCode'", Button.class);
		codeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.act_bank_card_btn_submit, "field 'actBankCardBtnSubmit' and method 'onViewClicked'");
		target.actBankCardBtnSubmit = Utils.castView(view, R.id.act_bank_card_btn_submit, "field 'actBankCardBtnSubmit'", Button.class);
		submitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.actBankCardLlBand = Utils.findRequiredViewAsType(source, R.id.act_bank_card_ll_band, "field 'actBankCardLlBand'", LinearLayout.class);
		target.actBackCardTvName = Utils.findRequiredViewAsType(source, R.id.act_back_card_tv_name, "field 'actBackCardTvName'", TextView.class);
		target.actBackCardTvAccount = Utils.findRequiredViewAsType(source, R.id.act_back_card_tv_account, "field 'actBackCardTvAccount'", TextView.class);
		target.actBackCardLlAlert = Utils.findRequiredViewAsType(source, R.id.act_back_card_ll_alert, "field 'actBackCardLlAlert'", LinearLayout.class);
		target.actBankDesTvTitle = Utils.findRequiredViewAsType(source, R.id.act_bank_des_tv_title, "field 'actBankDesTvTitle'", TextView.class);
		target.actBankTvTitle = Utils.findRequiredViewAsType(source, R.id.act_bank_tv_title, "field 'actBankTvTitle'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		// Copies target into a local before checking it; a null value means unbind already ran.
		T target = this.target;
		if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

		target.actBandingIvBack = null;
		target.actBankCardCetName = null;
		target.actBackCardCetAccount = null;
		target.actBankCardCetType = null;
		target.actBackCardCetPhone = null;
		target.actBackCardCetCode = null;
		target.actBackCardTvCode = null;
		target.actBankCardBtnSubmit = null;
		target.actBankCardLlBand = null;
		target.actBackCardTvName = null;
		target.actBackCardTvAccount = null;
		target.actBackCardLlAlert = null;
		target.actBankDesTvTitle = null;
		target.actBankTvTitle = null;

		// Listeners are removed through the stored views because the activity fields were nulled
		// just above.
		backView.setOnClickListener(null);
		backView = null;
		bankTypeView.setOnClickListener(null);
		bankTypeView = null;
		codeView.setOnClickListener(null);
		codeView = null;
		submitView.setOnClickListener(null);
		submitView = null;

		// Clearing target last makes any later unbind call throw instead of working on a detached
		// activity.
		this.target = null;
	}
}
