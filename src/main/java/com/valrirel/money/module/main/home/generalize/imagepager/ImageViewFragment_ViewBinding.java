/*
 * Connects an ImageViewFragment to its inflated view. The constructor finds the required touch
 * image view, stores it in the fragment's field and sends debounced clicks to toggleToolbar.
 * unbind undoes both steps and may run only once.
 */
package com.valrirel.money.module.main.home.generalize.imagepager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.TouchImageView;

public class ImageViewFragment_ViewBinding<T extends ImageViewFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked view apart from the fragment's field, so unbind can still detach the
   * listener after that field is nulled.
   */
  private View touchImageClickView;

  @UiThread
  public ImageViewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.touch_image_view, "field 'touchImageView' and method 'toggleToolbar'");
    target.touchImageView = Utils.castView(view, R.id.touch_image_view, "field 'touchImageView'", TouchImageView.class);
    touchImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleToolbar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of failing later on a null
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.touchImageView = null;

    touchImageClickView.setOnClickListener(null);
    touchImageClickView = null;

    this.target = null;
  }
}
