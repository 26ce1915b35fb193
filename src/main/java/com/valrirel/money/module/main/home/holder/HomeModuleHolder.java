/*
 * Fills a horizontal LinearLayout with one HomeMoudleView per banner entry, each getting an equal
 * share of the width. When the list is empty, it hides the row and its divider line. A null bean
 * leaves the views as they were. bindData routes to bindBanner, whose body is empty, so content
 * appears only through onBindWithActivity.
 */
package com.valrirel.money.module.main.home.holder;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseHolder;
import com.valrirel.money.common.widgets.HomeMoudleView;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;

import java.util.List;

public class HomeModuleHolder extends BaseHolder {


    @BindView(R.id.item_home_module_ll)
    LinearLayout itemHomeModuleLl;
    @BindView(R.id.item_home_module_line)
    View itemHomeModuleLine;


    @Override
    protected void bindData(Object data) {
        bindBanner((HomeBannerBean) data);
    }

    @Override
    protected void onBindWithActivity(Object data, Activity activity) {
        bindBannerWithActivity((HomeBannerBean) data, activity);
    }

    protected void bindBanner(HomeBannerBean bean) {

    }

    protected void bindBannerWithActivity(HomeBannerBean bean, final Activity activity) {
        if (bean != null) {
            // GetAPPBannerResult must be non-null here, because size() is called on it directly.
            final List<HomeBannerBean.GetAPPBannerResultBean> moudleBeans = bean.GetAPPBannerResult;
            if (moudleBeans.size() > 0) {
                itemHomeModuleLl.setVisibility(View.VISIBLE);
                itemHomeModuleLine.setVisibility(View.VISIBLE);
                // Removing old children before adding keeps rebinds from duplicating modules.
                itemHomeModuleLl.removeAllViews();
                for (int i = 0; i < moudleBeans.size(); i++) {
                    HomeMoudleView homeMoudleView = new HomeMoudleView(activity);
                    // A width of 0 with weight 1 splits the row evenly; with 4 entries, each
                    // module gets a quarter.
                    LinearLayout.LayoutParams moduleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    homeMoudleView.setLayoutParams(moduleParams);
                    homeMoudleView.setData(moudleBeans.get(i), activity);
                    homeMoudleView.setGravity(Gravity.CENTER);
                    itemHomeModuleLl.addView(homeMoudleView);
                }
            }else{
                itemHomeModuleLl.setVisibility(View.GONE);
                itemHomeModuleLine.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public View createView() {
        return View.inflate(AppUtils.getContext(), R.layout.item_home_moudle, null);
    }

}
