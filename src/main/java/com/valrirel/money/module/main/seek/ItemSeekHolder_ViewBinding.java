/*
 * Connects ItemSeekHolder's bound fields and its click handler to views inside an inflated row,
 * then releases them on unbind. The constructor looks up each id under source and assigns it to
 * the matching field, failing with the given description if a view is missing or of the wrong
 * type. unbind nulls every field and the listener, and may run only once.
 */
package com.valrirel.money.module.main.seek;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.MyGridView;
import com.valrirel.money.common.widgets.ProgressView;

public class ItemSeekHolder_ViewBinding<T extends ItemSeekHolder> implements Unbinder {
	/**
	 * Held until unbind; null marks the bindings as cleared.
	 */
	protected T target;

	/**
	 * Kept so unbind can remove the listener attached here.
	 */
	private View clickView;

	@UiThread
	public ItemSeekHolder_ViewBinding(final T target, View source) {
		this.target = target;

		target.itemGameIv = Utils.findRequiredViewAsType(source, R.id.item_game_iv, "field 'itemGameIv'", ImageView.class);
		target.itemGameName = Utils.findRequiredViewAsType(source, R.id.item_game_name, "field 'itemGameName'", TextView.class);
		target.itemGameZhe = Utils.findRequiredViewAsType(source, R.id.item_game_zhe, "field 'itemGameZhe'", TextView.class);
		target.itemSeekPv = Utils.findRequiredViewAsType(source, R.id.item_seek_pv, "field 'itemSeekPv'", ProgressView.class);
		target.itemSeekIvGf = Utils.findRequiredViewAsType(source, R.id.item_seek_iv_gf, "field 'itemSeekIvGf'", ImageView.class);
		// Fetched as a plain View first because the same view serves both as a field and as the
		// click source.
		View buttonView = Utils.findRequiredView(source, R.id.item_game_iv_gurl, "field 'itemGameIvGurl' and method 'onClick'");
		target.itemGameIvGurl = Utils.castView(buttonView, R.id.item_game_iv_gurl, "field 'itemGameIvGurl'", ImageView.class);

		clickView = buttonView;
		// DebouncingOnClickListener drops rapid repeated taps, so one tap triggers a single download
		// action.
		clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick();
			}
		});

		target.itemSeekGameV = Utils.findRequiredView(source, R.id.item_seek_game_v, "field 'itemSeekGameV'");
		target.itemSeekGameMygv = Utils.findRequiredViewAsType(source, R.id.item_seek_game_mygv, "field 'itemSeekGameMygv'", MyGridView.class);
		target.itemSeekGameTv = Utils.findRequiredViewAsType(source, R.id.item_seek_game_tv, "field 'itemSeekGameTv'", TextView.class);
		target.itemSeekGameHas = Utils.findRequiredViewAsType(source, R.id.item_seek_game_has, "field 'itemSeekGameHas'", LinearLayout.class);
		target.itemSeekGameNull = Utils.findRequiredViewAsType(source, R.id.item_seek_game_null, "field 'itemSeekGameNull'", LinearLayout.class);
		target.itemSeekTimeFl = Utils.findRequiredViewAsType(source, R.id.item_seek_time_fl, "field 'itemSeekTimeFl'", FrameLayout.class);
		target.itemSeekGameLl = Utils.findRequiredViewAsType(source, R.id.item_seek_game_ll, "field 'itemSeekGameLl'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws here instead of touching views that are already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.itemGameIv = null;
		target.itemGameName = null;
		target.itemGameZhe = null;
		target.itemSeekPv = null;
		target.itemSeekIvGf = null;
		target.itemGameIvGurl = null;
		target.itemSeekGameV = null;
		target.itemSeekGameMygv = null;
		target.itemSeekGameTv = null;
		target.itemSeekGameHas = null;
		target.itemSeekGameNull = null;
		target.itemSeekTimeFl = null;
		target.itemSeekGameLl = null;

		// Removing the listener drops the anonymous class's reference to target.
		clickView.setOnClickListener(null);
		clickView = null;

		this.target = null;
	}
}
