/*
 * Adapts a list of UerOrderBean to rows that show each order's income and date. It reads the
 * caller's list directly, so changes to that list appear after notifyDataSetChanged. Row views are
 * recycled through a ViewHolder stored in each view's tag.
 */
package com.valrirel.money.module.main.stat.query;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrirel.money.R;
import com.valrirel.money.module.main.stat.bean.UerOrderBean;
import com.valrirel.money.util.AppUtils;

import java.util.ArrayList;

/**综合 订单 数据
 */
public class OrderListAdapter extends BaseAdapter {

    /**
     * Shared with the caller rather than copied; a null list counts as empty in getCount.
     */
    ArrayList<UerOrderBean> orders ;

    public OrderListAdapter(ArrayList<UerOrderBean> orders ) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders==null?0:orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders==null?null:orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same order can get a different id after a reload.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        if(convertView==null){
            vh = new ViewHolder();
            // Inflated with the application context and no parent view.
            convertView = View.inflate(AppUtils.getContext(), R.layout.item_statistics_integrated_query,null);

            vh.pushText = convertView.findViewById(R.id.item_statistics_integrated_query_tv_push);
            vh.timeText = convertView.findViewById(R.id.item_statistics_integrated_query_tv_time);
            // The holder is stored in the tag so that recycled rows skip findViewById.
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }

        UerOrderBean order = orders.get(position);
        // A null order leaves the recycled row showing its earlier text.
        if(order!=null){
            // income is turned into text by string concatenation, so a null value would appear as
            // "null".
            vh.pushText.setText(order.income+"");
            vh.timeText.setText(order.date);
        }

        return convertView;
    }

    class ViewHolder{
        TextView pushText;
        TextView timeText;
    }


}
