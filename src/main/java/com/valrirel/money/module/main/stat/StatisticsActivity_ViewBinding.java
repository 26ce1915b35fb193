/*
 * Finds the activity's tab layout and pager in the view tree, assigns them to its fields, and
 * clears them again in unbind.
 */
package com.valrirel.money.module.main.stat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.valrirel.money.R;

public class StatisticsActivity_ViewBinding<T extends StatisticsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public StatisticsActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // message names the field.
        target.fStatisticsStl = Utils.findRequiredViewAsType(source, R.id.f_statistics_stl, "field 'fStatisticsStl'", SegmentTabLayout.class);
        target.fStatisticsVp = Utils.findRequiredViewAsType(source, R.id.f_statistics_vp, "field 'fStatisticsVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fStatisticsStl = null;
        target.fStatisticsVp = null;

        this.target = null;
    }
}
