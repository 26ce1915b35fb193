/*
 * Connects DetailDoadHoler to its inflated layout. The constructor looks up three views by id,
 * fails if one is missing or has the wrong type, stores them in the holder and sends each click to
 * onViewClicked. unbind reverses this, clearing the holder's fields and every listener, and it may
 * run only once.
 */
package com.valrirel.money.module.main.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.CirProgressButton;

public class DetailDoadHoler_ViewBinding<T extends DetailDoadHoler> implements Unbinder {
	protected T target;

	/**
	 * Kept only so that unbind can remove the click listeners.
	 */
	private View managerView;
	private View btnView;
	private View qqView;

	@UiThread
	public DetailDoadHoler_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The description names the field and method, so a missing id reports which binding
		// failed.
		view = Utils.findRequiredView(source, R.id.item_app_doad_manager, "field 'itemAppDoadManager' and method 'onViewClicked'");
		target.itemAppDoadManager = Utils.castView(view, R.id.item_app_doad_manager, "field 'itemAppDoadManager'", TextView.class);
		managerView = view;
		// DebouncingOnClickListener collapses rapid repeat clicks into one call of onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.item_app_doad_btn, "field 'itemAppDoadBtn' and method 'onViewClicked'");
		target.itemAppDoadBtn = Utils.castView(view, R.id.item_app_doad_btn, "field 'itemAppDoadBtn'", CirProgressButton.class);
		btnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.item_app_doad_qq, "field 'itemAppDoadQq' and method 'onViewClicked'");
		target.itemAppDoadQq = Utils.castView(view, R.id.item_app_doad_qq, "field 'itemAppDoadQq'", TextView.class);
		qqView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a second call throws instead of clearing
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.itemAppDoadManager = null;
		target.itemAppDoadBtn = null;
		target.itemAppDoadQq = null;

		managerView.setOnClickListener(null);
		managerView = null;
		btnView.setOnClickListener(null);
		btnView = null;
		qqView.setOnClickListener(null);
		qqView = null;

		this.target = null;
	}
}
