/*
 * Base for list row holders. Construction builds the row through createView, binds the annotated
 * fields onto this holder and stores the holder as the view's tag, so an adapter can get the
 * holder back from a recycled view. Both bind paths record the item in data before calling their
 * hook.
 */
package com.valrirel.money.common.base;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseHolder<HOLDERBEANTYPE> {


    public HOLDERBEANTYPE data; // 子条目holder的业务数据类型对象
    public View rootView;

    public BaseHolder() {
        // createView runs from the superclass constructor, before any subclass field initializers
        // have run.
        rootView = createView();
        ButterKnife.bind(this, rootView);
        rootView.setTag(this);

    }

    // 创建views对应的view对象
    public abstract View createView();

    // 负责将业务数据对象显示到view上
    protected abstract void bindData(HOLDERBEANTYPE data);

    protected void onBindWithActivity(HOLDERBEANTYPE data, Activity activity) {

    }

    /**
     * data is stored before bindData runs, so bindData may read either.
     */
    public void bind(HOLDERBEANTYPE datas) {
        this.data = datas;
        bindData(datas);
    }
    public void bindWithActivity(HOLDERBEANTYPE datas, Activity activity){
        this.data = datas;
        // Only onBindWithActivity runs on this path, and it does nothing unless overridden.
        // bindData is not called here.
        onBindWithActivity(datas, activity);
    }
}
