/*
 * Looks up the gallery LinearLayout by id and type and stores it in DetailGamePicHolder's
 * idGallery field; unbind clears that field and throws if the binding was already cleared.
 */
package com.valrirel.money.module.main.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class DetailGamePicHolder_ViewBinding<T extends DetailGamePicHolder> implements Unbinder {
	protected T target;

	@UiThread
	public DetailGamePicHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.idGallery = Utils.findRequiredViewAsType(source, R.id.item_detail_pic_gallery, "field 'idGallery'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.idGallery = null;

		this.target = null;
	}
}
