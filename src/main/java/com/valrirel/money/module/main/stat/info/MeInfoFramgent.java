/*
 * Shows a searchable, locally paged list of MeInfoBean records. requestData puts a RequestContext
 * with id 11 on MeInfoPresenter, whose success path calls showData. showData keeps the full result
 * in allItems and copies the first 20 into displayedItems, the list the adapter holds.
 * Pull-to-refresh and load-more only re-slice allItems in steps of 20, with no new request. Typing
 * in the search box points the adapter at a list filtered from allItems by game name or by
 * account. onRetry sends a token refresh as request 24.
 */
package com.valrirel.money.module.main.stat.info;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseLazyFragment;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.ClearEditText;
import com.valrirel.money.common.widgets.ListViewPlus;
import com.valrirel.money.common.widgets.popup.DropDownPopup;
import com.valrirel.money.common.widgets.popup.MonthAdapter;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.PinyinHelper;
import com.valrirel.money.util.DateUtils;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.stat.bean.MeInfoBean;
import com.valrirel.money.network.RequestContext;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = MeInfoPresenter.class)
public class MeInfoFramgent extends BaseLazyFragment<MeInfoPresenter> implements AdapterView.OnItemClickListener, ListViewPlus.ListViewPlusListener, DropDownPopup.DropDownPopupListener{
	@BindView(R.id.f_statistics_pay_lvp)
	ListViewPlus fStatisticsPayLvp;
	@BindView(R.id.f_statistics_pay_tv_empty)
	TextView fStatisticsPayTvEmpty;
	@BindView(R.id.f_statistics_pay_tv_seek_type)
	TextView fStatisticsPayTvSeekType;
	@BindView(R.id.f_statistics_pay_cet_seek)
	ClearEditText fStatisticsPayCetSeek;
	@BindView(R.id.f_statistics_pay_ll)
	LinearLayout fStatisticsPayLl;
	Unbinder unbinder;
	private MeInfoAdapter adapter;
	private DropDownPopup popupWindow;
	
	/**
	 * The chosen drop-down label decides, by its text, which field filterByKeyword searches.
	 */
	private String[] seekTypes = AppUtils.getStringArray(R.array.stat_seek_type);
	private List<String> seekTypeNames = new ArrayList<>();
	private String keyword;
	/**
	 * Stays null until the first showData, and filterByKeyword and onRefresh return early while it
	 * is null.
	 */
	private List<MeInfoBean> allItems;
	/**
	 * This instance is handed to the adapter in initViews, so it is only cleared and refilled,
	 * never reassigned. A new list would not be seen by the adapter.
	 */
	private ArrayList<MeInfoBean> displayedItems = new ArrayList<>();
	private PinyinHelper pinyinHelper;
	
	/**
	 * Number of rows currently shown from allItems: it grows by 20 on each load-more and is reset
	 * to 20 on refresh.
	 */
	int pageSize = 20;
	
	@Override
	protected int getLayoutId(){
		return R.layout.layout_fragment_statistics_pay;
	}
	
	@Override
	protected void initViews(View view){
		pinyinHelper = PinyinHelper.getInstance();
		
		adapter = new MeInfoAdapter(displayedItems);
		fStatisticsPayLvp.setAdapter(adapter);
		fStatisticsPayLvp.setEmptyView(fStatisticsPayTvEmpty);
		fStatisticsPayLvp.setRefreshEnable(true);
		fStatisticsPayLvp.setListViewPlusListener(this);
		
		setTipView(fStatisticsPayLl);
		
		fStatisticsPayCetSeek.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){
				filterByKeyword(s.toString());
			}
			
			@Override
			public void afterTextChanged(Editable s){
			}
		});
	}
	
	@Override
	protected void lazyLoad(){
		// Fetches only once the view exists and the list is empty, so coming back to a page that
		// already holds data does not fetch again.
		if(isViewCreated && isAdapterEmpty()){
			getTipsView().showLoading(true);
			requestData();
		}
	}
	
	public boolean isAdapterEmpty(){
		return adapter.getCount() <= 0;
	}
	
	private void filterByKeyword(String text){
		ArrayList<MeInfoBean> items = new ArrayList<>();
		if(allItems == null) return;
		// Clearing the search text points the adapter back at displayedItems, which brings back
		// the paged rows shown before the search.
		if(TextUtils.isEmpty(text)){
			adapter.setItems(displayedItems);
		}else{
			this.keyword = text;
			// The search field is chosen by comparing the label text with one fixed name; any
			// other label searches accounts.
			if(fStatisticsPayTvSeekType.getText().toString().trim().equals("游戏名称")){
				for (MeInfoBean item : allItems){
					String pName = item.productName;
					if (pName != null) {
						// A game name matches if it contains the text or if its pinyin starts with
						// the text; entries with a null name are skipped.
						if (pName.indexOf(text) != -1 || pinyinHelper.getPinyin(pName).startsWith(text)) {
							items.add(item);
						}
					}
				}
			}else{
				for (MeInfoBean item : allItems){
					String account = item.account;
					if(account.indexOf(text) != -1 || account.startsWith(text)) items.add(item);
				}
			}
			// Search results skip paging: every match in allItems is shown at once.
			adapter.setItems(items);
		}
	}
	
	@Override
	protected void showLoading(){
		super.showLoading();
		// Each switch to the loading state also starts a fresh fetch.
		requestData();
	}
	
	@Override
	public void onPopupInflated(View contentView, int resId){
		switch(resId){
			case R.layout.popup_down:
				ListView lv = contentView.findViewById(R.id.item_popup_down_lv);
				// Cleared first so that inflating the popup again does not add duplicates, and so
				// that row positions match what onItemClick reads.
				seekTypeNames.clear();
				for(int i=0; i<seekTypes.length; i++){
					seekTypeNames.add(seekTypes[i]);
				}
				lv.setAdapter(new MonthAdapter(seekTypeNames));
				lv.setOnItemClickListener(this);
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		if(null != popupWindow){
			if(popupWindow.isShowing()) popupWindow.dismiss();
		}
		// position indexes seekTypeNames, which onPopupInflated filled in the same order as the
		// popup rows.
		fStatisticsPayTvSeekType.setText(seekTypeNames.get(position));
	}
	
	//获取用户信息
	protected void requestData(){
		LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
		// Id 11 matches the request MeInfoPresenter registers for the list. Type "0", an empty
		// filter and page 0 always ask for the first page, and the presenter sets the size to 20.
		// The token falls back to an empty string when no LoginBean is stored.
		final RequestContext context = new RequestContext(11);
		context.setAccessToken((loginBean != null) ? loginBean.AccessToken : "");
		context.setType("0");
		context.setFilter("");
		context.setPage(0);
		getPresenter().setRequestContext(context);
	}
	
	//显示用户信息
	public void showData(List<MeInfoBean> items){
		getTipsView().hide();
		
		// displayedItems is cleared before the null check, so a null result leaves the list empty.
		displayedItems.clear();
		if(items == null) return;
		this.allItems = items;
		// Fewer than 20 items are copied whole. With 20 or more, only rows 0 to 19 are copied and
		// loading more is turned on; for example, 45 items show 20 rows first.
		if(items.size()<20){
			for (int i=0; i<items.size(); i++){
				displayedItems.add(items.get(i));
			}
		}else{
			fStatisticsPayLvp.setLoadEnable(true);
			fStatisticsPayLvp.setAutoLoadEnable(true);
			for (int i=0; i<20; i++){
				displayedItems.add(items.get(i));
			}
		}
		adapter.notifyDataSetChanged();
		// Scrolls back to the first row after new data arrives.
		fStatisticsPayLvp.setSelection(0);
	}
	
	@Override
	protected void onLoginRequired(){
		super.onLoginRequired();
		getTipsView().hide();
	}
	
	@Override
	protected void onRetry(){
		getTipsView().hide();
		LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
		// Id 24 matches the token refresh request in MeInfoPresenter. url carries LogonUser, desc
		// carries LogonPassWord, and the token slot carries RefreshToken.
		final RequestContext context = new RequestContext(24);
		context.setUrl(loginBean.LogonUser);
		context.setDesc(loginBean.LogonPassWord);
		context.setAccessToken(loginBean.RefreshToken);
		getPresenter().setRequestContext(context);
	}
	
	@OnClick({R.id.f_statistics_pay_tv_seek_type, R.id.f_statistics_pay_tv_empty})
	public void onViewClicked(View view){
		switch (view.getId()){
			case R.id.f_statistics_pay_tv_seek_type://选择查询类型
				// A tap is ignored while the popup is showing; otherwise a new popup is built for
				// each tap.
				if(null != popupWindow && popupWindow.isShowing()) return;
				popupWindow = new DropDownPopup.DropDownPopupBuilder(getActivity())
						.setView(R.layout.popup_down)
						.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						.setAnimationStyle(R.style.AnimDown)
						.setListener(this)
						.setOutsideTouchable(true).create();
				popupWindow.showAsDropDown(view,-10,10);
				break;
		default:
				break;
		}
	}
	
	@Override
	public void onRefresh(){
		// Refresh makes no network call: it resets to the first 20 rows of allItems and turns
		// loading back on.
		pageSize = 20;
		stopRefreshing();
		if(allItems == null) return;
		
		fStatisticsPayLvp.setLoadEnable(true);
		fStatisticsPayLvp.setAutoLoadEnable(true);
		
		displayedItems.clear();
		if(allItems.size()<pageSize){
			for (int i=0; i<allItems.size(); i++){
				displayedItems.add(allItems.get(i));
			}
		}else{
			for (int i=0; i<pageSize; i++){
				displayedItems.add(allItems.get(i));
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onLoadMore(){
		// With 45 items, the first load-more sets pageSize to 40 and shows 40 rows. The next sets
		// it to 60, which is more than 45, so all 45 rows are shown, loading is turned off and a
		// toast says there is nothing more.
		pageSize += 20;
		displayedItems.clear();
		if(allItems.size()<pageSize){
			stopRefreshing();
			
			fStatisticsPayLvp.setLoadEnable(false);
			fStatisticsPayLvp.setAutoLoadEnable(false);
			
			Toast.makeText(AppUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
			for (int i=0; i<allItems.size(); i++){
				displayedItems.add(allItems.get(i));
			}
		}else{
			stopRefreshing();
			for (int i=0; i<pageSize; i++){
				displayedItems.add(allItems.get(i));
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * The null check covers calls made after unbind has cleared the view field.
	 */
	private void stopRefreshing(){
		if(null != fStatisticsPayLvp){
			fStatisticsPayLvp.stopRefresh();
			fStatisticsPayLvp.stopLoadMore();
			fStatisticsPayLvp.setRefreshTime(DateUtils.getCurrentTime());
		}
	}
}
