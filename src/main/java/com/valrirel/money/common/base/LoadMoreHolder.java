/*
 * Footer row holder that mirrors a load state. The loading block shows for 0 and the retry block
 * for 1; any other value, such as 2, hides both.
 */
package com.valrirel.money.common.base;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrirel.money.R;
import com.valrirel.money.util.AppUtils;

/**
 * Last row of a LoadMoreAdapter. States: 0 loading, 1 failed (tap to retry), 2 no more pages.
 */
public class LoadMoreHolder extends BaseHolder<Integer> {
    LinearLayout itemLoadmoreContainerLoading;
    TextView itemLoadmoreTvRetry;
    LinearLayout itemLoadmoreContainerRetry;

    @Override
    public View createView() {
        return View.inflate(AppUtils.getContext(), R.layout.item_loadmore, null);
    }

    @Override
    protected void bindData(Integer state) {
        // state must not be null, because these comparisons unbox the Integer.
        itemLoadmoreContainerLoading.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        itemLoadmoreContainerRetry.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onBindWithActivity(Integer state, Activity activity) {
        bindData(state);
    }
}
