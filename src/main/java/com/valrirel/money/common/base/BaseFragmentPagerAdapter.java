/*
 * Pager over the lists passed in. The arrays are held as given, not copied, so titles needs at
 * least as many entries as fragments, or getPageTitle throws.
 */
package com.valrirel.money.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the given fragments; page i shows fragments[i] under titles[i].
 */
public class BaseFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final String[] titles;
    private final List<T> fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, String[] titles, List<T> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment manager has no fragment for the
        // page yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
