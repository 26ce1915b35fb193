/*
 * Turns a list of payment records into ListView rows, one per record, showing game name, discount,
 * user, game type, paid amount, commission ratio, commission, time and game icon. The owner passes
 * a list at construction and swaps it through updateRecords, which only replaces the reference and
 * refreshes the view. Edits the owner later makes to that same list therefore show after its next
 * notifyDataSetChanged. Rows are recycled: getView inflates the layout only when no old row is
 * offered, and keeps the looked-up child views in a ViewHolder stored as the row's tag.
 */
package com.valrirel.money.module.main.stat.pay;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrirel.money.R;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DateUtils;
import com.valrirel.money.util.StringUtils;
import com.valrirel.money.module.main.stat.bean.PaymentRecordsBean;

import java.util.ArrayList;
import java.util.Date;

public class PaymentRecordsAdapter extends BaseAdapter {
    /**
     * Held by reference; the fragment passes its own displayedRecords list or a filtered copy of
     * its records. When null, getCount reports 0.
     */
    ArrayList<PaymentRecordsBean> records;

    public PaymentRecordsAdapter(ArrayList<PaymentRecordsBean> records) {
        this.records = records;
    }

    public void updateRecords(ArrayList<PaymentRecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records == null ? null : records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position, not the record, when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(AppUtils.getContext(), R.layout.item_statistics_payment, null);
            holder.gameName = convertView.findViewById(R.id.item_statistics_payment_tv_game_name);
            holder.discount = convertView.findViewById(R.id.item_statistics_payment_tv_game_zhe);
            holder.userName = convertView.findViewById(R.id.item_statistics_payment_tv_user_name);
            holder.gameType = convertView.findViewById(R.id.item_statistics_payment_tv_game_type);
            holder.payMoney = convertView.findViewById(R.id.item_statistics_payment_tv_pay_money);
            holder.pushRatio = convertView.findViewById(R.id.item_statistics_payment_tv_push_ratio);
            holder.pushMoney = convertView.findViewById(R.id.item_statistics_payment_tv_push_money);
            holder.time = convertView.findViewById(R.id.item_statistics_payment_tv_time);
            holder.icon = convertView.findViewById(R.id.item_statistics_payment_iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PaymentRecordsBean record = records.get(position);
        if (record != null) {
            if (!TextUtils.isEmpty(record.Game.gameName)) {
                holder.gameName.setText(record.Game.gameName);
            }
            // The discount is in tenths of 折: 85 shows as 8.5.
            float zhe = record.Game.discount / 10f;
            holder.discount.setText(zhe + "折");
            holder.userName.setText(record.Order.userName);
            holder.gameType.setText(record.Game.typeName);
            // The amount arrives in hundredths: payAmount 1234 becomes 12.34 and is printed with
            // two decimals as 付费金额：12.34.
            float pay = record.Order.payAmount / 100f;
            String payS = String.format("%.2f", Float.valueOf(pay));
            holder.payMoney.setText("付费金额：" + payS);
            // The ratio is commission times 10000 over payAmount, printed with one decimal and a
            // percent sign: commission 5 and payAmount 1000 give 50.0%.
            holder.pushRatio.setText("提成比例：" + String.format("%.1f", Double.valueOf(record.Order.commission * 10000d / record.Order.payAmount)) + "%");
            holder.pushMoney.setText("获得提成：" + record.Order.commission);
            // The digits taken out of createTime are read as milliseconds since the epoch, and the
            // resulting Date is formatted by DateUtils.
            holder.time.setText(DateUtils.formatDate(new Date(Long.parseLong(StringUtils.extractDigits(record.Order.createTime)))));
            // Loads the icon as a bitmap, caches its source on disk and fades it in with
            // image_alpha_in, falling back to gameic if loading fails. Glide binds the load to the
            // ImageView, so a recycled row gets the new record's image.
            Glide.with(AppUtils.getContext()).load(record.Game.iconUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).animate(R.anim.image_alpha_in).error(R.mipmap.gameic).into(holder.icon);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so that findViewById runs once per inflated row instead of on
     * every bind.
     */
    class ViewHolder {
        TextView gameName;
        TextView discount;
        TextView userName;
        TextView gameType;
        TextView payMoney;
        TextView pushRatio;
        TextView pushMoney;
        TextView time;
        ImageView icon;
    }
}
