/*
 * Fills DetailGameDesHolder's four view fields from the inflated layout by id and type, failing on
 * a missing or mistyped view. unbind nulls them again and throws if called twice. No click
 * listeners are set here; the holder registers its own on the root view.
 */
package com.valrirel.money.module.main.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class DetailGameDesHolder_ViewBinding<T extends DetailGameDesHolder> implements Unbinder {
	protected T target;

	@UiThread
	public DetailGameDesHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.appDetailDesTvDes = Utils.findRequiredViewAsType(source, R.id.app_detail_des_tv_des, "field 'appDetailDesTvDes'", TextView.class);
		target.appDetailDesTs = Utils.findRequiredViewAsType(source, R.id.app_detail_des_ts, "field 'appDetailDesTs'", TextView.class);
		target.appDetailDesIvArrow = Utils.findRequiredViewAsType(source, R.id.app_detail_des_iv_arrow, "field 'appDetailDesIvArrow'", ImageView.class);
		target.appDetailDesView = Utils.findRequiredViewAsType(source, R.id.app_detail_des_view, "field 'appDetailDesView'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means the bindings were already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.appDetailDesTvDes = null;
		target.appDetailDesTs = null;
		target.appDetailDesIvArrow = null;
		target.appDetailDesView = null;

		this.target = null;
	}
}
