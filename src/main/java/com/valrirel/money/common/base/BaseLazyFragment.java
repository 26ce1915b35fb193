/*
 * Gives ViewPager pages a lazyLoad hook. It runs from onCreateView once the views are bound, and
 * from setUserVisibleHint whenever the page turns visible, which can happen before its views
 * exist. isViewCreated and isVisibleToUser let the subclass load only when both are true.
 */
package com.valrirel.money.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment of a ViewPager that loads its data in lazyLoad, called once its views exist and again
 * each time it becomes visible; lazyLoad checks the two flags itself.
 */
public abstract class BaseLazyFragment<P extends Presenter> extends BaseFragment<P> {
    protected boolean isViewCreated;
    protected boolean isVisibleToUser;

    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Set after super, which has already bound the views and run initViews, so lazyLoad sees a
        // ready view.
        isViewCreated = true;
        isVisibleToUser = getUserVisibleHint();
        lazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        super.onDestroyView();
    }
}
