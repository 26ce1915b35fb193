/*
 * Adds a trailing load-more row to the list adapter while hasMore returns true. getCount adds one,
 * that last position gets view type 0 and shares a single LoadMoreHolder, and every other row uses
 * type 1 with holders from createHolder. Drawing the load-more row starts a LoadDataTask on the
 * default executor. The task calls loadData off the main thread, turns the result into a state (0
 * more pages, 1 failed, 2 no more) and posts back to the main thread to append the items and
 * rebind the row. A click on that row retries only after a failure. Other clicks reach
 * onItemClicked with header views subtracted.
 */
package com.valrirel.money.common.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrirel.money.GeneralizeMoneyApp;
import com.valrirel.money.common.factory.ExecutorHolder;
import com.valrirel.money.util.LogUtils;

import java.util.List;

public abstract class LoadMoreAdapter<ITEMBEANTYPE> extends BaseListAdapter<ITEMBEANTYPE> implements AdapterView.OnItemClickListener {

    private Activity activity;
    private LoadMoreHolder loadMoreHolder;
    private int loadState; //表示加载状态
    private LoadDataTask loadTask;
    private AbsListView listView;
    //叶子项实体，即loadmoreholder
    //主要是ListView需要实现对于loadmore和itemdata不同样式的holder

    // 1先创建根view对象
    // 2先创建holder对象，并且关联根view对象
    // 3.将数据对象按照位置获取，绑定到holder（关联到root上）
    // 4.将填充好数据的根view，返回给系统进行添加

    /**
     * @param items    实际的数据集合
     * @param activity 传给holder绑定数据时使用
     */
    public LoadMoreAdapter(AbsListView listView, List<ITEMBEANTYPE> items, Activity activity) {
        super(items);

        this.activity = activity;
        this.listView = listView;
        // The adapter registers itself as the list's click listener, so subclasses receive clicks
        // through onItemClicked.
        this.listView.setOnItemClickListener(this);
    }

    //父类如果返回1，此方法返回2，即增加一个加载更多的type
    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    //对于某某对应的ViewType（影响getview）,与type是加载更多还是叶子项有关
    @Override
    public int getItemViewType(int position) {
        // Example: with 5 items and hasMore true, getCount is 6, so position 5 is type 0 and
        // positions 0 to 4 are type 1.
        return (position == getCount() - 1 && hasMore()) ? 0 : 1;
        //如果是最后一项，并且是hasmore,证明是加载更多，返回型0
        //否则返回型1
    }

    @Override
    public int getCount() {
        return hasMore() ? super.getCount() + 1 : super.getCount();
        //主要控制加载更多的项
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseHolder holder;
        int type = getItemViewType(position);

        if (convertView == null) {//新建Holder
            if (type == 0) {
                holder = getLoadMoreHolder();
            } else {
                holder = createHolder(position);
            }
        } else {
            // A reused view holds its holder in the tag that BaseHolder set. Because the view type
            // matches the position, a type 0 view carries the shared load-more holder.
            holder = (BaseHolder) convertView.getTag();
        }

        if (type == 0) {
            if (hasMore()) {
                loadMoreHolder.bindWithActivity(0, activity);
                // startLoadMore does nothing while a task is in flight, so redrawing the row
                // during a load starts no second request.
                startLoadMore();
            } else {
                loadMoreHolder.bindWithActivity(2, activity);
            }
        } else {
            holder.bindWithActivity(items.get(position), activity);
        }

        return holder.rootView;
    }

    protected abstract BaseHolder createHolder(int position);

    private void startLoadMore() {
        // loadTask serves as the in-flight flag. It is set here and cleared at the end of run, so
        // at most one page loads at a time.
        if (loadTask == null) {
            loadState = 0;
            loadMoreHolder.bindWithActivity(loadState,activity);
            LogUtils.log("###触发加载更多");
            loadTask = new LoadDataTask();
            ExecutorHolder.getDefaultPool().execute(loadTask);
        }
    }

    // 方便子类做优化
    public int getSpanSize(int position) {
        return 1;
    }

    /**
     * 返回更多的数据
     */
    public List<ITEMBEANTYPE> loadData() throws Exception {
        // The default null result is treated by the task as having no more pages, which gives
        // state 2.
        return null;
    }

    /**
     * 是否需要显示加载更多的条目对象
     */
    public boolean hasMore() {
        return false;
    }

    /**
     * 返回加载更多条目的holder
     */
    private BaseHolder getLoadMoreHolder() {
        if (loadMoreHolder == null) {
            loadMoreHolder = new LoadMoreHolder();
        }
        return loadMoreHolder;
    }

    class LoadDataTask implements Runnable {
        private static final int PAGE_SIZE = 20;

        public void run() {// 运行在子线程中

            List<ITEMBEANTYPE> result = null;
            try {
                result = loadData();//留给孩子实现，主要用于真实的网络请求
                if (result == null) {
                    loadState = 2;
                } else if (result.size() >= PAGE_SIZE) {
                    loadState = 0;// 说明还有下一页
                } else {
                    loadState = 2;// 说明已经没有下一页
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadState = 1;
            }

            // Copied into finals so the posted Runnable keeps the values of this load even if
            // loadState changes before it runs.
            final List<ITEMBEANTYPE> finalResult = result;
            final int state = loadState;
            GeneralizeMoneyApp.getMainHandler().post(new Runnable() {

                @Override
                public void run() {
                    // The items are appended and notifyDataSetChanged is called on the main
                    // thread, where the list reads the adapter. An empty or null page adds
                    // nothing.
                    if (items != null && finalResult != null && finalResult.size() > 0) {
                        items.addAll(finalResult);
                        notifyDataSetChanged();
                    }

                    loadMoreHolder.bindWithActivity(state, activity);
                }
            });
            // Cleared after the post is queued, so a later redraw of the load-more row can start
            // the next page.
            loadTask = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listView instanceof ListView){
            // ListView positions count header views, so they are shifted to adapter positions. A
            // click on a header becomes negative, gets type 1 and is dropped by the position >= 0
            // check.
            position -= ((ListView) listView).getHeaderViewsCount();
        }

        if (getItemViewType(position) == 0) {
            // Only a failed load (state 1) is retried from a click. While loading, or after the
            // end, clicks on this row do nothing.
            if (loadState == 1) {
                startLoadMore();
            }
        }else if(position >= 0){

            onItemClicked(parent,view,position,id);
        }
    }

    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {

    }
}
