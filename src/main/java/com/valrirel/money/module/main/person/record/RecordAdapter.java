/*
 * Feeds a list view with withdrawal records, one row per WithDrawBean in the list given to the
 * constructor. getView inflates the row layout only when no recycled row is passed in. It caches
 * the row's child views in a ViewHolder kept as the row's tag, then fills every field from the
 * bean at that position. Amounts get two decimals, and the submit and result times are parsed from
 * digit strings into dates. The bank string chooses the icon, and the status code chooses the
 * button label and background.
 */
package com.valrirel.money.module.main.person.record;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrirel.money.R;
import com.valrirel.money.module.main.person.bean.WithDrawBean;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DateUtils;
import com.valrirel.money.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

public class RecordAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so later changes the caller makes to this list show up once
     * the adapter is notified; null counts as empty.
     */
    ArrayList<WithDrawBean> records;

    public RecordAdapter(ArrayList<WithDrawBean> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never asked for a position in
        // it.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records == null ? null : records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the record, if the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows already carry a ViewHolder tag, so the findViewById lookups run only once
        // per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(AppUtils.getContext(), R.layout.item_record, null);
            holder.moneyView = (TextView) convertView.findViewById(R.id.item_record_tv_money);
            holder.submitTimeView = (TextView) convertView.findViewById(R.id.item_record_tv_submit_time);
            holder.accountView = (TextView) convertView.findViewById(R.id.item_record_tv_account);
            holder.sourceTypeView = (ImageView) convertView.findViewById(R.id.item_record_iv_source_type);
            holder.resultTimeView = (TextView) convertView.findViewById(R.id.item_record_tv_result_time);
            holder.actionButton = (TextView) convertView.findViewById(R.id.item_record_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WithDrawBean withDrawBean = records.get(position);
        // A null entry skips all binding and returns the row unchanged.
        if (withDrawBean != null) {
            // The amount goes through its string form into a Float and is printed with two
            // decimals, e.g. 12.5 becomes "12.50".
            holder.moneyView.setText(String.format("%.2f", Float.valueOf("" + withDrawBean.txmoney)));
            if (!TextUtils.isEmpty(withDrawBean.txtime)) {
                holder.submitTimeView.setVisibility(View.VISIBLE);
                // Only the digits of txtime are kept and read as epoch milliseconds; an empty
                // txtime hides the line instead, so no empty string is parsed.
                holder.submitTimeView.setText(DateUtils.formatDate(new Date(Long.parseLong(StringUtils.extractDigits(withDrawBean.txtime)))));
            } else {
                holder.submitTimeView.setVisibility(View.GONE);
            }
            holder.accountView.setText(withDrawBean.txuname);
            if (!TextUtils.isEmpty(withDrawBean.optime)) {
                holder.resultTimeView.setVisibility(View.VISIBLE);
                holder.resultTimeView.setText(DateUtils.formatDate(new Date(Long.parseLong(StringUtils.extractDigits(withDrawBean.optime)))));
            } else {
                holder.resultTimeView.setVisibility(View.GONE);
            }
            // An empty txbank leaves the icon as it was; one fixed bank name selects the first
            // icon and any other non-empty name the second.
            if (!TextUtils.isEmpty(withDrawBean.txbank)) {
                if (withDrawBean.txbank.equals("支付宝")) {
                    holder.sourceTypeView.setImageResource(R.mipmap.zfbic);
                } else {
                    holder.sourceTypeView.setImageResource(R.mipmap.yhkic);
                }
            }
            // Status 0, 1 and 2 each set their own label and background; any other code leaves the
            // button as the recycled row had it.
            switch (withDrawBean.status) {
                case 0:
                    holder.actionButton.setText("审核中");
                    holder.actionButton.setBackgroundResource(R.drawable.btn_record_centre_selector);
                    break;
                case 1:
                    holder.actionButton.setText("审核成功");
                    holder.actionButton.setBackgroundResource(R.drawable.btn_record_succeed_selector);
                    break;
                case 2:
                    holder.actionButton.setText("审核失败");
                    holder.actionButton.setBackgroundResource(R.drawable.btn_record_failed_selector);
                    break;
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView moneyView;
        TextView submitTimeView;
        TextView accountView;
        ImageView sourceTypeView;
        TextView resultTimeView;
        TextView actionButton;
    }
}
