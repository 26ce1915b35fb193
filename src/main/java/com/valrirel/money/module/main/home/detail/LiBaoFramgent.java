/*
 * Lists the gift packages of one game and keeps a per-user status label for each row. initViews
 * reads the game id from the host activity's intent and passes a RequestContext to the presenter.
 * onPackageLoaded fills statusList, sets the adapter, and on a row tap opens LiBaoDetailActivity,
 * or the login screen when no user is stored. onActivityResult rewrites the tapped row's label
 * from the detail result, redraws and saves all labels. While drawing, the adapter copies each
 * label into an integer preference that the row click forwards as the status extra.
 */
package com.valrirel.money.module.main.home.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrirel.money.R;
import com.valrirel.money.common.base.ActivityStack;
import com.valrirel.money.common.base.BaseFragment;
import com.valrirel.money.common.base.BaseListAdapter;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.home.bean.LiBaoBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = LiBaoPresenter.class)
public class LiBaoFramgent extends BaseFragment<LiBaoPresenter> {

    public static final String TAG = "LiBaoFramgent";
    public static final String EXTRA_STATUS = "stuats";
    public static final String EXTRA_POSITION = "position";

    /**
     * Request code matched in onActivityResult to pick out results from LiBaoDetailActivity.
     */
    private static final int REQUEST_DETAIL = 1;
    private FragmentActivity activity;
    @BindView(R.id.fragment_lb_lv)
    ListView fragmentLbLv;

    private int gid;
    private String giftName;
    private String giftIcon;
    private int status;
    private List<LiBaoBean.GetPackageResultBean> packageList;
    private LiBaoBean.GetPackageResultBean selectedPackage;

    private LiBaoListAdapter adapter;

    /**
     * Labels indexed like packageList; the adapter reads statusList.get(position), so both lists
     * must have the same length and order.
     */
    private List<String> statusList = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; initViews later reads its intent.
        activity = (FragmentActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_libao;
    }

    @Override
    protected void initViews(View root) {

        // The game id arrives as a string extra; a missing or non-numeric value makes parseInt
        // throw NumberFormatException.
        gid = Integer.parseInt(activity.getIntent().getStringExtra("gid"));
        giftName = activity.getIntent().getStringExtra("name");
        giftIcon = activity.getIntent().getStringExtra("icon");

        RequestContext requestContext = new RequestContext(46);
        requestContext.setId(gid);
        getPresenter().setRequestContext(requestContext);
    }


    public void onPackageLoaded(LiBaoBean bean) {

        packageList = bean.getGetPackageResult();

        // Uses the first stored LoginBean as the current user; with none, every row gets the claim
        // label.
        final LoginBean user = DataSupport.findFirst(LoginBean.class);
        if(user!=null){
            // Labels are kept in one preferences file per user id and keyed by package pmid. For
            // pmid 7 the label is read from "Status_7" and defaults to 领取.
            SharedPreferences prefs = getActivity().getSharedPreferences(
                    "lb_list" + user.LogonUserID, Context.MODE_PRIVATE);
            statusList.clear();
            for (int i = 0; i < packageList.size(); i++) {
                statusList.add(prefs.getString("Status_" + packageList.get(i).get_pmid(), "领取")) ;
            }
        }
        else {
            for (int i = 0; i < packageList.size(); i++) {
                statusList.add("领取") ;

            }
        }


        adapter = new LiBaoListAdapter(packageList);
        fragmentLbLv.setAdapter(adapter);
        // The click handler keeps the user found at load time, so a login after loading takes
        // effect only after the next onPackageLoaded.
        fragmentLbLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectedPackage = packageList.get(position);
                // Reads the integer the adapter wrote for this pmid while drawing the row, for
                // example key "7lb_status" for pmid 7, and forwards it as the status extra.
                status = AppPreferences.getInt(AppUtils.getContext(), selectedPackage.get_pmid() + "lb_status");
                if(user!=null){
                    Intent intent = new Intent(AppUtils.getContext(), LiBaoDetailActivity.class);
                    intent.putExtra("id", gid);
                    intent.putExtra("name", giftName);
                    intent.putExtra("icon", giftIcon);
                    intent.putExtra("status", status);
                    intent.putExtra(EXTRA_POSITION, position);
                    intent.putExtra("sessionId", user.LogonUserID);
                    startActivityForResult(intent, REQUEST_DETAIL);

                }else {
                    Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    public void onError(HttpExceptionHandle.ResponeThrowable t) {
        Toast.makeText(activity, t.message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LiBaoDetailActivity sets RESULT_OK in setActivityResult; if that is never called the
        // result is RESULT_CANCELED and nothing changes here.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra(EXTRA_POSITION, 0);
            status = data.getIntExtra(EXTRA_STATUS, 0);

            // Only the entry at the returned position changes. Removing and then adding at the
            // same index keeps the size, and a status other than 1, 0 or -1 leaves the label as it
            // was.
            for (int i = 0; i < statusList.size(); i++) {
                if (i == position) {
                    switch (status){
                        case 1:
                            statusList.remove(i) ;
                            statusList.add(i, "已领取") ;
                            break;
                        case 0:
                            statusList.remove(i) ;
                            statusList.add(i, "领取") ;
                            break;
                        case -1:
                            statusList.remove(i) ;
                            statusList.add(i, "已领完") ;
                            break;
                    }

                }

            }

            // The list view is null after the binding is cleared, so the redraw and scroll are
            // skipped then; the labels below are still saved.
            if (fragmentLbLv!=null){
                adapter.notifyDataSetChanged();
                fragmentLbLv.setSelection(position);
            }

            final LoginBean user = DataSupport.findFirst(LoginBean.class);
            // A preferences file is shared across the app by name, so the top activity's context
            // opens the same file that onPackageLoaded read.
            Activity activity = ActivityStack.getInstance().peek() ;
            if (user != null) {
                SharedPreferences.Editor editor = activity.getSharedPreferences("lb_list" + user.LogonUserID, Context.MODE_PRIVATE).edit();

                editor.putInt("Status_size", statusList.size());
                for (int i = 0; i < statusList.size(); i++) {
                    // Pairs label i with the pmid of packageList at i, which relies on both lists
                    // keeping the same order.
                    editor.putString("Status_" + packageList.get(i).get_pmid(), statusList.get(i));
                }
                editor.apply();
            }

        }

    }


    class LiBaoListAdapter extends BaseListAdapter<LiBaoBean.GetPackageResultBean> {


        public LiBaoListAdapter(List<LiBaoBean.GetPackageResultBean> items) {
            super(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered; the ViewHolder kept in the
            // tag spares recycled rows the findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(AppUtils.getContext(), R.layout.item_detail_libao, null);
                viewHolder.statusView = (TextView) convertView.findViewById(R.id.item_libao_linqu);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_libao_title) ;
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.item_libao_content) ;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Reuses the fragment's selectedPackage field for the current row; the item click sets
            // it again before reading it.
            selectedPackage = items.get(position);
            int pmid = selectedPackage.get_pmid() ;

            if (statusList.get(position)!= null) {

                // Maps the label to the integer saved under pmid + "lb_status": 已领完 gives -1, 已领取
                // gives 1 and anything else 0. That integer is what the next row click sends to
                // the detail screen.
                if (statusList.get(position).equals("已领完")) {
                    AppPreferences.putInt(AppUtils.getContext(), pmid + "lb_status", -1);
                    viewHolder.statusView.setBackgroundResource(R.drawable.btn_libao_has_parcel);
                }else if(statusList.get(position).equals("已领取")){
                    AppPreferences.putInt(AppUtils.getContext(), pmid + "lb_status", 1);
                    viewHolder.statusView.setBackgroundResource(R.drawable.btn_record_succeed_selector);
                } else {
                    AppPreferences.putInt(AppUtils.getContext(), pmid + "lb_status", 0);
                    viewHolder.statusView.setBackgroundResource(R.drawable.btn_record_succeed_selector);
                }
            }

            viewHolder.statusView.setText(statusList.get(position));
            viewHolder.contentView.setText(selectedPackage.get_ptext().trim());
            viewHolder.titleView.setText(selectedPackage.get_title().trim());

            return convertView;
        }

        class ViewHolder {
            TextView titleView,contentView,statusView ;
        }
    }





}
