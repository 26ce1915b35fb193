/*
 * Lists the open-server entries for one game in a grid and highlights those that fall on today's
 * date. initViews takes the numeric "gid" extra from the activity's intent and hands the presenter
 * one RequestContext for it. showServerList stores the returned list, and setupList installs a
 * fresh adapter while recording today's month and day in Shanghai time. The inner adapter reads
 * those two fields in getView to pick each row's label, colour and background.
 */
package com.valrirel.money.module.main.home.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseFragment;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.LogUtils;

import java.util.List;

@BindPresenter(presenterClass = DetailKaiFuPresenter.class)
public class DetailKaiFuFramgent extends BaseFragment<DetailKaiFuPresenter> {

    /**
     * Assigned in onAttach and used by initViews and showError, so both rely on the fragment being
     * attached first.
     */
    private FragmentActivity activity;
    /**
     * One-based, matching the first part of a server date such as "3/5".
     */
    private int currentMonth;
    private int currentDay;
    @BindView(R.id.item_detail_kaifu_gv)
    GridView itemDetailKaifuGv;
    /**
     * Null until the first showServerList; the adapter treats null as an empty list.
     */
    private List<DetailBean.GameOpenServerInfoResultBean> serverList;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (FragmentActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_kaifu;
    }

    @Override
    protected void initViews(View rootView) {
        Intent intent = activity.getIntent();
        String gid = intent.getStringExtra("gid");
        int id = Integer.parseInt(gid);

        requestOpenServers(id);
    }

    private void requestOpenServers(int gid) {
        RequestContext context = new RequestContext(45);
        context.setId(gid);
        getPresenter().setRequestContext(context);
    }

    public void showServerList(DetailBean detailBean){
        // Each call replaces the list and installs a new adapter rather than notifying the old
        // one.
        serverList = detailBean.getGameOpenServerInfoResult();
        setupList();
    }

    public void showError(HttpExceptionHandle.ResponeThrowable throwable) {
        Toast.makeText(activity,throwable.message,Toast.LENGTH_SHORT).show();
    }


    private void setupList() {
        itemDetailKaifuGv.setAdapter(new ServerAdapter());
        Time time = new Time("Asia/Shanghai");

        //设置时间为本地时间
        time.setToNow();

        int year = time.year;
        // Time.month counts from 0, so March arrives as 2 and becomes 3 here to match the server
        // date format.
        int month = time.month+1;
        int day = time.monthDay;

        currentMonth = month;
        currentDay = day;

        LogUtils.e("当前日期为:"+year+"年-"+month+"月-"+day+"日");
    }

    class ServerAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returning 0 while the list is null keeps the grid from calling getView, which
            // indexes serverList without checking it.
            return serverList!=null?serverList.size():0;
        }

        @Override
        public Object getItem(int i) {
            return serverList!=null?serverList.get(i):null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ServerViewHolder viewHolder;
            // A recycled row keeps its holder in the tag, so inflation and findViewById run only
            // for new rows.
            if(view==null){
                viewHolder = new ServerViewHolder();
                view = View.inflate(AppUtils.getContext(), R.layout.item_detail_kaifu_gv,null);

                viewHolder.titleText = (TextView) view.findViewById(R.id.item_detail_kaifu_tv_title);
                viewHolder.container = (LinearLayout) view.findViewById(R.id.item_detail_kaifu_tv_ll);

                view.setTag(viewHolder);
            }else{
                viewHolder = (ServerViewHolder) view.getTag();
            }

            DetailBean.GameOpenServerInfoResultBean info = serverList.get(i);
            //设置数据
            int outerPadding = AppUtils.dipToPx(12);
            int innerPadding = AppUtils.dipToPx(6);

            //索引从0开始
            if(i%2==0){
                // Even positions get the 12dp outer padding on the left and 6dp on the right, and
                // odd positions the reverse, with 12dp on top and 0 at the bottom. For example,
                // index 0 gets (12,12,6,0) and index 1 gets (6,12,12,0).
                viewHolder.container.setPadding(outerPadding,outerPadding,innerPadding,0);
            }else{
                viewHolder.container.setPadding(innerPadding,outerPadding,outerPadding,0);
            }

            //判断当前时间和item对比
            String serverDate = info.getServerdate();
            // The date must hold a numeric month and day separated by "/". Only month and day are
            // compared, so "3/5" matches the fifth of March in any year. Fewer parts or non-digits
            // make the comparison throw.
            String[] split = serverDate.split("/");

            if(currentMonth==Integer.parseInt(split[0])&&currentDay==Integer.parseInt(split[1])) {
                viewHolder.titleText.setText(info.getTitle()+"  "+ "今天" +"  "+ info.getServertime());
                viewHolder.titleText.setTextColor(Color.rgb(255, 84, 0));//FF5400
                viewHolder.titleText.setBackgroundResource(R.drawable.item_kaifu_bg);
            }else {
                viewHolder.titleText.setText(info.getTitle()+"  "+ info.getServerdate() +"  "+ info.getServertime());
                viewHolder.titleText.setTextColor(Color.rgb(51, 51, 51));//333333
                // Each branch sets text, colour and background, and resource 0 clears the
                // highlight, so a recycled row that showed today does not carry that styling to
                // another date.
                viewHolder.titleText.setBackgroundResource(0);
            }

            return view;
        }

        class ServerViewHolder {
            TextView titleText;
            LinearLayout container;
        }
    }
}
