/*
 * Feeds a ListView with MeInfoBean rows. Each new row inflates item_statistics_me_info and caches
 * its five TextViews in a ViewHolder kept as the view's tag. The list is held by reference, so
 * setItems, or a change to the same list followed by notifyDataSetChanged, is what redraws it.
 */
package com.valrirel.money.module.main.stat.info;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrirel.money.R;
import com.valrirel.money.util.StringUtils;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DateUtils;
import com.valrirel.money.module.main.stat.bean.MeInfoBean;

import java.util.ArrayList;
import java.util.Date;

public class MeInfoAdapter extends BaseAdapter {
	ArrayList<MeInfoBean> items;
	
	public MeInfoAdapter(ArrayList<MeInfoBean> items){
		this.items = items;
	}

	@Override
	public int getCount(){
		// A null list counts as empty, so the list shows no rows instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position){
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh view is inflated and looked up; a recycled convertView reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(AppUtils.getContext(),R.layout.item_statistics_me_info, null);
			holder.gameName = convertView.findViewById(R.id.item_statistics_me_info_game_name);
			holder.userName = convertView.findViewById(R.id.item_statistics_me_info_user_name);
			holder.gameType = convertView.findViewById(R.id.item_statistics_me_info_game_type);
			holder.phone = convertView.findViewById(R.id.item_statistics_me_info_phone);
			holder.time = convertView.findViewById(R.id.item_statistics_me_info_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MeInfoBean meInfoBean = items.get(position);
		if(meInfoBean != null){
			holder.gameName.setText(meInfoBean.productName);
			holder.userName.setText(meInfoBean.account);
			// A recycled row may still be GONE from an earlier item, so the else branch must set
			// VISIBLE again before filling in the text.
			if(TextUtils.isEmpty(meInfoBean.sysname)){
				holder.gameType.setVisibility(View.GONE);
			}else{
				holder.gameType.setVisibility(View.VISIBLE);
				holder.gameType.setText(meInfoBean.sysname);
			}
			// An empty mobile shows a fixed placeholder text instead of a blank field.
			if(TextUtils.isEmpty(meInfoBean.mobile)){
				holder.phone.setText("未绑定手机");
			}else{
				holder.phone.setText(meInfoBean.mobile);
			}
			// The digits of addTime are parsed as a long and used as epoch milliseconds, so
			// addTime must hold a millisecond count that fits in a long.
			holder.time.setText(DateUtils.formatDate(new Date(Long.parseLong(StringUtils.extractDigits(meInfoBean.addTime)))));
		}
		return convertView;
	}

	class ViewHolder{
		TextView gameName;
		TextView userName;
		TextView gameType;
		TextView phone;
		TextView time;
	}
	
	/**
	 * Swaps the backing list and redraws; the fragment passes either a filtered list or its
	 * displayedItems here.
	 */
	public void setItems(ArrayList<MeInfoBean> items){
		this.items = items;
		notifyDataSetChanged();
	}
}
