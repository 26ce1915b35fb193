/*
 * Wires GeneralizeActivity's four view fields from the inflated source. It attaches debounced
 * click listeners to the back and seek views, and both listeners call onViewClicked. unbind
 * reverses each step: it clears the fields, detaches the listeners and drops the target. A second
 * unbind throws.
 */
package com.valrirel.money.module.main.home.generalize;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.valrirel.money.R;

public class GeneralizeActivity_ViewBinding<T extends GeneralizeActivity> implements Unbinder {
  /**
   * Held until unbind, which sets it to null and so marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View backView;

  private View seekView;

  @UiThread
  public GeneralizeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the view is missing or has the wrong type, binding fails with a message naming this
    // field.
    target.actGeneralizeStl = Utils.findRequiredViewAsType(source, R.id.act_generalize_stl, "field 'actGeneralizeStl'", SegmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.act_generalize_back, "field 'actGeneralizeBack' and method 'onViewClicked'");
    target.actGeneralizeBack = Utils.castView(view, R.id.act_generalize_back, "field 'actGeneralizeBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_generalize_seek, "field 'actGeneralizeSeek' and method 'onViewClicked'");
    target.actGeneralizeSeek = Utils.castView(view, R.id.act_generalize_seek, "field 'actGeneralizeSeek'", ImageView.class);
    seekView = view;
    // Same debounced routing as the back button, so onViewClicked switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actGeneralizeVp = Utils.findRequiredViewAsType(source, R.id.act_generalize_vp, "field 'actGeneralizeVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actGeneralizeStl = null;
    target.actGeneralizeBack = null;
    target.actGeneralizeSeek = null;
    target.actGeneralizeVp = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    seekView.setOnClickListener(null);
    seekView = null;

    this.target = null;
  }
}
