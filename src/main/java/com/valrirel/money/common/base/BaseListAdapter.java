/*
 * Adapts a list to BaseAdapter. A null list counts as empty, getItem returns null for a null or
 * empty list, and the row id is the position.
 */
package com.valrirel.money.common.base;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<ITEMBEANTYPE> extends BaseAdapter {
    public List<ITEMBEANTYPE> items;

    public BaseListAdapter(List<ITEMBEANTYPE> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null && items.size() != 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
