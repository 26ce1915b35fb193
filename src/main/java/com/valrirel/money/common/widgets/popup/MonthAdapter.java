/*
 * Turns a list of strings into plain, centred TextView rows. Rows are recycled: a TextView is
 * styled once when it is created, and each getView call only sets its text.
 */
package com.valrirel.money.common.widgets.popup;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One text row per entry, for the lists inside a DropDownPopup (months, types, banks).
 */
public class MonthAdapter extends BaseAdapter {

    /**
     * Stored as given, not copied; a null list shows as empty.
     */
    private final List<String> items;

    public MonthAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A reused view keeps the styling it got when created, so any style change must go in the
        // else branch.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(parent.getContext());
            // 10 dp of vertical padding and 20 dp of horizontal padding.
            int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            textView.setGravity(Gravity.CENTER);
            // In sp, the unit setTextSize(float) uses.
            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#333333"));
        }
        textView.setText(items.get(position));
        return textView;
    }
}
