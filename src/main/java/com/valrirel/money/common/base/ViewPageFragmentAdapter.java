/*
 * A pager adapter built from a list of page descriptions. addPage records a title, tag, fragment
 * class and arguments. getItem creates a new fragment of that class by name with those arguments,
 * and the count and titles come from the same list. addPage does not call notifyDataSetChanged, so
 * pages added after the pager is showing need that call.
 */
package com.valrirel.money.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {
    private class PageInfo {
        private final String title;
        private final String tag;
        private final Class<?> fragmentClass;
        private final Bundle args;

        PageInfo(String title, String tag, Class<?> fragmentClass, Bundle args) {
            this.title = title;
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    private final List<PageInfo> pageInfos = new ArrayList<PageInfo>();
    private final Context context;

    public ViewPageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void addPage(String title, String tag, Class<?> fragmentClass, Bundle args) {
        PageInfo pageInfo = new PageInfo(title, tag, fragmentClass, args);
        pageInfos.add(pageInfo);
    }

    @Override
    public Fragment getItem(int position) {
        PageInfo pageInfo = pageInfos.get(position);

        // Fragment.instantiate needs a public no-argument constructor on the class, and it passes
        // args as the fragment's arguments.
        return Fragment.instantiate(context, pageInfo.fragmentClass.getName(), pageInfo.args);
    }

    @Override
    public int getCount() {
        return pageInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageInfos.get(position).title;
    }
}
