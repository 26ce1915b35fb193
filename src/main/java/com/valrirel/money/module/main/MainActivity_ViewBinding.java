/*
 * Binds MainActivity's bar views and content layout from a source view into the activity's fields
 * and routes clicks on the five buttons to onViewClicked. The constructor looks each view up by id
 * and fails when a required one is missing. unbind reverses this by nulling the fields, removing
 * the listeners and dropping the target, and works only once.
 */
package com.valrirel.money.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings are already cleared.
     */
    protected T target;

    /**
     * Each clickable view is kept so that unbind can remove its listener after the activity's
     * fields are cleared.
     */
    private View mainHomeView;

    private View mainOpeanClothingView;

    private View mainJoinView;

    private View mainPersonalView;

    private View mainStatsView;

    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from source or has another type, and
        // the text names the field in that message.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
        // One lookup serves both the field and the click listener, which is why the message names
        // both.
        view = Utils.findRequiredView(source, R.id.main_home, "field 'mainHome' and method 'onViewClicked'");
        target.mainHome = Utils.castView(view, R.id.main_home, "field 'mainHome'", RadioButton.class);
        mainHomeView = view;
        // DebouncingOnClickListener ignores a click that comes right after another bound click, so
        // quick taps do not queue several fragment switches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_opean_clothing, "field 'mainOpeanClothing' and method 'onViewClicked'");
        target.mainOpeanClothing = Utils.castView(view, R.id.main_opean_clothing, "field 'mainOpeanClothing'", RadioButton.class);
        mainOpeanClothingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_join, "field 'mainJoin' and method 'onViewClicked'");
        target.mainJoin = Utils.castView(view, R.id.main_join, "field 'mainJoin'", RadioButton.class);
        mainJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_personal, "field 'mainPersonal' and method 'onViewClicked'");
        target.mainPersonal = Utils.castView(view, R.id.main_personal, "field 'mainPersonal'", RadioButton.class);
        mainPersonalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The radio group is bound as a field only and gets no click listener.
        target.mainRg = Utils.findRequiredViewAsType(source, R.id.main_rg, "field 'mainRg'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.main_stats, "field 'mainStats' and method 'onViewClicked'");
        target.mainStats = Utils.castView(view, R.id.main_stats, "field 'mainStats'", RadioButton.class);
        mainStatsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentLayout = null;
        target.mainHome = null;
        target.mainOpeanClothing = null;
        target.mainJoin = null;
        target.mainPersonal = null;
        target.mainRg = null;
        target.mainStats = null;

        // Removing the listeners stops these views from calling into the activity after unbind.
        mainHomeView.setOnClickListener(null);
        mainHomeView = null;
        mainOpeanClothingView.setOnClickListener(null);
        mainOpeanClothingView = null;
        mainJoinView.setOnClickListener(null);
        mainJoinView = null;
        mainPersonalView.setOnClickListener(null);
        mainPersonalView = null;
        mainStatsView.setOnClickListener(null);
        mainStatsView = null;

        this.target = null;
    }
}
