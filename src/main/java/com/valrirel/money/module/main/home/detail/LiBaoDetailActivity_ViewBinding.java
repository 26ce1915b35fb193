/*
 * Connects LiBaoDetailActivity's annotated fields to the views in its layout, and its
 * onViewClicked method to the back and share views. The constructor finds each view by id under
 * the given root, casts it to the field's type and stores it on the target. A missing or mistyped
 * view raises an IllegalStateException naming the field. unbind reverses this by nulling every
 * field and detaching both listeners, and it may run only once.
 */
package com.valrirel.money.module.main.home.detail;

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
import com.valrirel.money.common.widgets.XCroundRectImageView;

public class LiBaoDetailActivity_ViewBinding<T extends LiBaoDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected and rejected.
   */
  protected T target;

  /**
   * The back and share views are kept here only so that unbind can remove the listeners installed
   * on them.
   */
  private View backView;

  private View shareView;

  @UiThread
  public LiBaoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.actGameLbTvTitle = Utils.findRequiredViewAsType(source, R.id.act_game_lb_tv_title, "field 'actGameLbTvTitle'", TextView.class);
    // The description string appears in the error if the id is absent; it names the method too
    // because this view also gets a click listener.
    view = Utils.findRequiredView(source, R.id.act_game_game_lb_back, "field 'actGameGameLbBack' and method 'onViewClicked'");
    target.actGameGameLbBack = Utils.castView(view, R.id.act_game_game_lb_back, "field 'actGameGameLbBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores clicks until the main thread re-enables it, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners pass the clicked view to the same method, which tells them apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_game_lb_share, "field 'actGameLbShare' and method 'onViewClicked'");
    target.actGameLbShare = Utils.castView(view, R.id.act_game_lb_share, "field 'actGameLbShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actLibaoDetailIv = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_iv, "field 'actLibaoDetailIv'", XCroundRectImageView.class);
    target.actLibaoDetailNumTv = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_num_tv, "field 'actLibaoDetailNumTv'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.actLibaoDetailTimeTv = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_time_tv, "field 'actLibaoDetailTimeTv'", TextView.class);
    target.actLibaoDetailTitle = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_title, "field 'actLibaoDetailTitle'", LinearLayout.class);
    target.actLibaoDetailCode = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_code, "field 'actLibaoDetailCode'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.actLibaoDetailContent = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_content, "field 'actLibaoDetailContent'", TextView.class);
    target.actLibaoDetailContenMethod = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_conten_method, "field 'actLibaoDetailContenMethod'", TextView.class);
    target.actLibaoDetailDitch = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_ditch, "field 'actLibaoDetailDitch'", TextView.class);
    target.actLibaoDetailLinqu = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_linqu, "field 'actLibaoDetailLinqu'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // After these assignments LiBaoDetailActivity.refreshView finds actLibaoDetailNumTv null and
    // returns without touching any view.
    target.actGameLbTvTitle = null;
    target.actGameGameLbBack = null;
    target.actGameLbShare = null;
    target.actLibaoDetailIv = null;
    target.actLibaoDetailNumTv = null;
    target.textView2 = null;
    target.actLibaoDetailTimeTv = null;
    target.actLibaoDetailTitle = null;
    target.actLibaoDetailCode = null;
    target.textView = null;
    target.actLibaoDetailContent = null;
    target.actLibaoDetailContenMethod = null;
    target.actLibaoDetailDitch = null;
    target.actLibaoDetailLinqu = null;

    // Clearing the listeners drops the anonymous instances that hold the target, so the views no
    // longer reference the activity.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
