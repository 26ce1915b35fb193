/*
 * Shows the picture and description sections of an item's detail screen. initViews reads the
 * numeric "gid" extra from the hosting activity's intent and mounts a picture holder and a
 * description holder in their frame containers. It then passes the presenter two RequestContexts
 * carrying that id. Results arrive through the public show methods, which hand the AppDetailBean's
 * apply result to the matching holder, while errors and failures show a short toast.
 */
package com.valrirel.money.module.main.home.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseFragment;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.module.main.home.bean.AppDetailBean;
import com.valrirel.money.module.main.home.holder.DetailDesHolder;
import com.valrirel.money.module.main.home.holder.DetailPicHolder;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

/**
 * 功能：游戏详情的图片，说明
 */

@BindPresenter(presenterClass = AppDetailPresenter2.class)
public class DetailFramgent extends BaseFragment<AppDetailPresenter2> {

    /**
     * Set in onAttach; initViews and the toast methods dereference it, so they must not run before
     * the fragment is attached.
     */
    private FragmentActivity activity;
    @BindView(R.id.fl_des_container)
    FrameLayout flDesContainer;
    @BindView(R.id.fl_notice_container)
    FrameLayout flNoticeContainer;
    @BindView(R.id.fl_pic_container)
    FrameLayout flPicContainer;

    private DetailPicHolder picHolder;
    private DetailDesHolder desHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void initViews(View rootView) {
        //1.解析启动的intent对象
        Intent intent = getActivity().getIntent();
        String gid = intent.getStringExtra("gid");
        // The extra must be present and numeric; a null or non-numeric value makes parseInt throw
        // NumberFormatException.
        int id = Integer.parseInt(gid);

        FragmentManager manager = activity.getSupportFragmentManager();
        //2.初始化图片区域
        picHolder = new DetailPicHolder(manager,activity);
        flPicContainer.addView(picHolder.rootView);

        //3.需求描述区域
        desHolder = new DetailDesHolder();
        flDesContainer.addView(desHolder.rootView);

        requestDetail(id);
    }


    private void requestDetail(int gid) {
        // Two contexts with different codes but the same id are handed over one after the other;
        // the presenter decides what each one yields.
        RequestContext context = new RequestContext(25);
        context.setId(gid);
        getPresenter().setRequestContext(context);

        RequestContext context1 = new RequestContext(37);
        context1.setId(gid);
        getPresenter().setRequestContext(context1);
    }

    /**
     * picHolder and desHolder are used without a null check, so initViews must have run before any
     * show method is called.
     */
    public void showAppDetail(AppDetailBean result) {
        picHolder.bindPics(result.getApplyOneModelResult());
    }

    public void showDescription(AppDetailBean result) {
        desHolder.bindDetail(result.getApplyOneModelResult());
    }

    public void showError(HttpExceptionHandle.ResponeThrowable throwable){
        Toast.makeText(activity,throwable.message,Toast.LENGTH_SHORT).show();
    }
    public void showFailure(HttpExceptionHandle.ResponeThrowable throwable){
        Toast.makeText(activity,throwable.message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }
}
