/*
 * Binds SeekActivity's views by id into its fields and routes clicks on five of them to
 * SeekActivity.onClick. The constructor must run against the inflated layout before the activity
 * touches any bound field. A view that is missing or has the wrong type fails there, with the
 * field name in the message. unbind clears all fifteen fields, detaches the five listeners and
 * drops the target, and a second unbind call throws.
 */
package com.valrirel.money.module.main.seek;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class SeekActivity_ViewBinding<T extends SeekActivity> implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * The five click views are kept only so that unbind can remove their listeners.
     */
    private View actFlSeekBackView;

    private View actSeekEdClearView;

    private View actFlSeekSousyView;

    private View actSeekNullView;

    private View actSeekClearView;

    @UiThread
    public SeekActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.actSeekBack = Utils.findRequiredViewAsType(source, R.id.act_seek_back, "field 'actSeekBack'", ImageView.class);
        // The description string names the field and the method and appears only in the exception
        // raised when the id is absent; castView then checks the type.
        view = Utils.findRequiredView(source, R.id.act_fl_seek_back, "field 'actFlSeekBack' and method 'onClick'");
        target.actFlSeekBack = Utils.castView(view, R.id.act_fl_seek_back, "field 'actFlSeekBack'", FrameLayout.class);
        actFlSeekBackView = view;
        // DebouncingOnClickListener lets only one click through per frame. The activity's
        // isFastDoubleClick check then applies a second filter on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.actSeekEdName = Utils.findRequiredViewAsType(source, R.id.act_seek_ed_name, "field 'actSeekEdName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.act_seek_ed_clear, "field 'actSeekEdClear' and method 'onClick'");
        target.actSeekEdClear = Utils.castView(view, R.id.act_seek_ed_clear, "field 'actSeekEdClear'", ImageView.class);
        actSeekEdClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.actSeekSousy = Utils.findRequiredViewAsType(source, R.id.act_seek_sousy, "field 'actSeekSousy'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.act_fl_seek_sousy, "field 'actFlSeekSousy' and method 'onClick'");
        target.actFlSeekSousy = Utils.castView(view, R.id.act_fl_seek_sousy, "field 'actFlSeekSousy'", FrameLayout.class);
        actFlSeekSousyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.actSeekLl = Utils.findRequiredViewAsType(source, R.id.act_seek_ll, "field 'actSeekLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.act_seek_null, "field 'actSeekNull' and method 'onClick'");
        target.actSeekNull = Utils.castView(view, R.id.act_seek_null, "field 'actSeekNull'", TextView.class);
        actSeekNullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The remaining views have no click handler and are only looked up and type-checked.
        target.actSeekFl = Utils.findRequiredViewAsType(source, R.id.act_seek_fl, "field 'actSeekFl'", FrameLayout.class);
        target.itemSeekMoudleGv = Utils.findRequiredViewAsType(source, R.id.item_seek_moudle_gv, "field 'itemSeekMoudleGv'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.act_seek_clear, "field 'actSeekClear' and method 'onClick'");
        target.actSeekClear = Utils.castView(view, R.id.act_seek_clear, "field 'actSeekClear'", TextView.class);
        actSeekClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.actSeekRecordContainer = Utils.findRequiredViewAsType(source, R.id.act_seek_record_container, "field 'actSeekRecordContainer'", ScrollView.class);
        target.actSeekContent = Utils.findRequiredViewAsType(source, R.id.act_seek_content, "field 'actSeekContent'", LinearLayout.class);
        target.actSeekResult = Utils.findRequiredViewAsType(source, R.id.act_seek_result, "field 'actSeekResult'", ListView.class);
        target.actSeekPb = Utils.findRequiredViewAsType(source, R.id.act_seek_pb, "field 'actSeekPb'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second call, which would otherwise fail on the view fields that were
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.actSeekBack = null;
        target.actFlSeekBack = null;
        target.actSeekEdName = null;
        target.actSeekEdClear = null;
        target.actSeekSousy = null;
        target.actFlSeekSousy = null;
        target.actSeekLl = null;
        target.actSeekNull = null;
        target.actSeekFl = null;
        target.itemSeekMoudleGv = null;
        target.actSeekClear = null;
        target.actSeekRecordContainer = null;
        target.actSeekContent = null;
        target.actSeekResult = null;
        target.actSeekPb = null;

        // Removing each listener breaks the link from these views back to the activity's onClick.
        actFlSeekBackView.setOnClickListener(null);
        actFlSeekBackView = null;
        actSeekEdClearView.setOnClickListener(null);
        actSeekEdClearView = null;
        actFlSeekSousyView.setOnClickListener(null);
        actFlSeekSousyView = null;
        actSeekNullView.setOnClickListener(null);
        actSeekNullView = null;
        actSeekClearView.setOnClickListener(null);
        actSeekClearView = null;

        // Cleared last, so the guard above trips on any later call.
        this.target = null;
    }
}
