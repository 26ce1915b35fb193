/*
 * Shows a game's pictures and description in the same container layout that DetailFramgent uses.
 * initViews reads the numeric "gid" extra, mounts a picture holder and a description holder in
 * their frames, then gives the presenter two RequestContexts for that id. showGameImages and
 * showGameInfo are the entry points for results: they pass the DetailBean's image list and its
 * first game info entry to the holders. Errors and failures surface as short toasts.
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
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.module.main.home.holder.DetailGameDesHolder;
import com.valrirel.money.module.main.home.holder.DetailGamePicHolder;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import java.util.List;

/**
 * 功能：游戏详情的图片，说明
 */

@BindPresenter(presenterClass = GameDetailPresenter.class)
public class GameDetailFramgent extends BaseFragment<GameDetailPresenter> {
    /**
     * Set in onAttach; initViews calls getSupportFragmentManager on it, so the fragment must be
     * attached first.
     */
    private FragmentActivity activity;
    @BindView(R.id.fl_des_container)
    FrameLayout flDesContainer;
    @BindView(R.id.fl_notice_container)
    FrameLayout flNoticeContainer;
    @BindView(R.id.fl_pic_container)
    FrameLayout flPicContainer;

    private DetailGamePicHolder picHolder;
    private DetailGameDesHolder desHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void initViews(View rootView) {
        //1.解析启动的intent对象
        Intent intent = getActivity().getIntent();
        String gid = intent.getStringExtra("gid");
        // A missing or non-numeric extra makes parseInt throw NumberFormatException before
        // anything is mounted.
        int id = Integer.parseInt(gid);

        FragmentManager manager = activity.getSupportFragmentManager();
        //2.初始化图片区域
        picHolder = new DetailGamePicHolder(manager,activity);
        flPicContainer.addView(picHolder.rootView);

        //3.需求描述区域
        desHolder = new DetailGameDesHolder();
        flDesContainer.addView(desHolder.rootView);

        requestDetail(id);
    }


    private void requestDetail(int gid) {
        // Both contexts carry the same id and are passed in order; the presenter decides how each
        // is answered.
        RequestContext context = new RequestContext(49);
        context.setId(gid);
        getPresenter().setRequestContext(context);


        RequestContext context1 = new RequestContext(37);
        context1.setId(gid);
        getPresenter().setRequestContext(context1);
    }

    //更新图片
    public void showGameImages(DetailBean detailBean) {
        // The image list is read straight from the bean's field and handed over unchanged.
        picHolder.bindPictures(detailBean.GetGameImgResult);
    }

    //最后绑定界面的需求描述
    public void showGameInfo(DetailBean detailBean) {
        List<DetailBean.GetGameInfoResultBean> list = detailBean.GetGameInfoResult;
        // Only the first entry is shown; an empty list makes get(0) throw
        // IndexOutOfBoundsException, so the response must hold at least one item.
        desHolder.bindGameInfo(list.get(0));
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
