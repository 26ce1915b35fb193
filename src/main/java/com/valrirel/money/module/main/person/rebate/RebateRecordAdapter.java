/*
 * Adapts the rebate record list into list rows, showing each record's date, amount, transaction
 * type and status in a recycled row layout. It reads the list it was given directly, so the owning
 * activity mutates that list and then calls notifyDataSetChanged.
 */
package com.valrirel.money.module.main.person.rebate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrirel.money.R;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.module.main.person.bean.ChargeListBean;

import java.util.List;

public class RebateRecordAdapter extends BaseAdapter {

    List<ChargeListBean> items;

    public RebateRecordAdapter(List<ChargeListBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving a count of 0.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null == items ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Its four TextViews are
        // looked up once and kept in the tag for reuse.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(AppUtils.getContext(), R.layout.item_rebate_record, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_rebate_record_tv_time);
            holder.moneyView = (TextView) convertView.findViewById(R.id.item_rebate_record_tv_money);
            holder.typeView = (TextView) convertView.findViewById(R.id.item_rebate_record_tv_type);
            holder.statusView = (TextView) convertView.findViewById(R.id.item_rebate_record_tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChargeListBean bean = items.get(position);
        if (null != bean) {
            // The space between the date and time parts becomes a line break, so the value shows
            // on two lines.
            holder.dateView.setText(bean.Date.replace(" ", "\n"));
            holder.moneyView.setText(bean.Money);
            holder.typeView.setText(bean.TransType);
            holder.statusView.setText(bean.Status);
        }
        return convertView;
    }

    class ViewHolder {
        TextView dateView;
        TextView moneyView;
        TextView statusView;
        TextView typeView;
    }
}
