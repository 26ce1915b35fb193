/*
 * Binds LoadMoreHolder's views. The constructor finds the loading container, the retry text and
 * the retry container in the row view by id and assigns them to the holder's fields.
 * findRequiredViewAsType fails if a view is missing or of the wrong type. unbind clears the
 * fields.
 */
package com.valrirel.money.common.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class LoadMoreHolder_ViewBinding<T extends LoadMoreHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LoadMoreHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemLoadmoreContainerLoading = Utils.findRequiredViewAsType(source, R.id.item_loadmore_container_loading, "field 'itemLoadmoreContainerLoading'", LinearLayout.class);
    target.itemLoadmoreTvRetry = Utils.findRequiredViewAsType(source, R.id.item_loadmore_tv_retry, "field 'itemLoadmoreTvRetry'", TextView.class);
    target.itemLoadmoreContainerRetry = Utils.findRequiredViewAsType(source, R.id.item_loadmore_container_retry, "field 'itemLoadmoreContainerRetry'", LinearLayout.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLoadmoreContainerLoading = null;
    target.itemLoadmoreTvRetry = null;
    target.itemLoadmoreContainerRetry = null;

    this.target = null;
  }
}
