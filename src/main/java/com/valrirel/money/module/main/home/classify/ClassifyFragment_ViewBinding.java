/*
 * Connects ClassifyFragment's annotated fields and click handler to the views of an inflated
 * layout. The constructor finds each required view by id, casts it to the field's type and stores
 * it in the target. The back and share icons also get a debouncing listener that forwards to
 * onViewClicked. Those two views are kept so that their listeners can be removed later. unbind
 * reverses this by nulling every bound field, detaching both listeners and dropping the target, so
 * a second call throws.
 */
package com.valrirel.money.module.main.home.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ListViewPlus;

public class ClassifyFragment_ViewBinding<T extends ClassifyFragment> implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    protected T target;
    private View backView;
    private View shareView;

    @UiThread
    public ClassifyFragment_ViewBinding(final T target, View view) {
        this.target = target;
        View backView = Utils.findRequiredView(view, R.id.act_classify_iv_back, "field 'actClassifyIvBack' and method 'onViewClicked'");
        target.actClassifyIvBack = Utils.castView(backView, R.id.act_classify_iv_back, "field 'actClassifyIvBack'", ImageView.class);
        this.backView = backView;
        // The debouncing listener ignores a click that follows another too closely, so a double
        // tap opens only one activity.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.actClassifyRecordContainer = Utils.findRequiredViewAsType(view, R.id.act_classify_record_container, "field 'actClassifyRecordContainer'", ScrollView.class);
        target.actClassifyLv = Utils.findRequiredViewAsType(view, R.id.act_classify_lv, "field 'actClassifyLv'", ListViewPlus.class);
        target.actClassifyNull = Utils.findRequiredViewAsType(view, R.id.act_classify_null, "field 'actClassifyNull'", TextView.class);
        target.actClassifyPb = Utils.findRequiredViewAsType(view, R.id.act_classify_pb, "field 'actClassifyPb'", ProgressBar.class);
        View shareView = Utils.findRequiredView(view, R.id.act_classify_iv_share, "field 'actClassifyIvShare' and method 'onViewClicked'");
        target.actClassifyIvShare = Utils.castView(shareView, R.id.act_classify_iv_share, "field 'actClassifyIvShare'", ImageView.class);
        this.shareView = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local and checked first, so that a second unbind fails before touching any
        // null field.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.actClassifyIvBack = null;
            target.actClassifyRecordContainer = null;
            target.actClassifyLv = null;
            target.actClassifyNull = null;
            target.actClassifyPb = null;
            target.actClassifyIvShare = null;
            // Listeners are cleared before the references are dropped, so the views no longer call
            // into the fragment.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            this.target = null;
        }
    }
}
