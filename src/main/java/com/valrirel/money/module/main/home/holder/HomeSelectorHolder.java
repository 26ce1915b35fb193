/*
 * Builds a two-tab selector row (two radio buttons, each with an underline view below it) and
 * passes taps on either tab to a listener set from outside. bindData ignores the bound object's
 * contents and only makes this holder the click listener of both buttons, so onClick can relay the
 * tapped view to clickListener. Repainting the row is a separate step: the owner calls
 * updateSelection with the tapped view to reset both tabs and highlight the matching one.
 */
package com.valrirel.money.module.main.home.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseHolder;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.module.main.home.bean.HomeGameBean;

/**
 * 爆款 新品
 */

public class HomeSelectorHolder extends BaseHolder implements View.OnClickListener {
    @BindView(R.id.item_home_selector_tv_hot)
    public RadioButton itemHomeSelectorTvHot;

    @BindView(R.id.item_home_selector_tv_newest)
    public RadioButton itemHomeSelectorTvNewest;

    @BindView(R.id.item_home_selector_ll)
    LinearLayout itemHomeSelectorLl;
    @BindView(R.id.item_home_selector_v_left)
    View itemHomeSelectorVLeft;
    @BindView(R.id.item_home_selector_v_right)
    View itemHomeSelectorVRight;
    /**
     * Null until setClickListener is called; while it is null, onClick drops taps without effect.
     */
    private View.OnClickListener clickListener;

    @Override
    protected void bindData(Object object) {
        // The cast throws ClassCastException if the bound object is not a HomeGameBean, even
        // though the bean's contents are never read.
        setTabListeners((HomeGameBean) object);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(final View v) {
        if(clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Setting the same listener on every bind is harmless, because each button keeps only the most
     * recent one.
     */
    protected void setTabListeners(HomeGameBean bean) {
        itemHomeSelectorTvHot.setOnClickListener(this);
        itemHomeSelectorTvNewest.setOnClickListener(this);
    }

    @Override
    public View createView() {
        return View.inflate(AppUtils.getContext(), R.layout.item_home_selector, null);
    }

    /**
     * Works by reset-then-highlight: both tabs first get the neutral text and underline colors,
     * then only the tab whose id matches v is recolored. For example, passing the newest button
     * leaves hot neutral and colors the newest text and the right underline. A view with any other
     * id leaves both tabs neutral.
     */
    public void updateSelection(View v) {
        itemHomeSelectorTvHot.setTextColor(Color.parseColor("#808080"));
        itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#808080"));
        itemHomeSelectorVLeft.setBackgroundColor(Color.parseColor("#f2f2f2"));
        itemHomeSelectorVRight.setBackgroundColor(Color.parseColor("#f2f2f2"));
        switch (v.getId()) {
            case R.id.item_home_selector_tv_hot:
                itemHomeSelectorTvHot.setTextColor(Color.parseColor("#FF5400"));
                itemHomeSelectorVLeft.setBackgroundColor(Color.parseColor("#ff5400"));
                break;
            case R.id.item_home_selector_tv_newest:
                itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#FF5400"));
                itemHomeSelectorVRight.setBackgroundColor(Color.parseColor("#ff5400"));
                break;
        }
    }

}
