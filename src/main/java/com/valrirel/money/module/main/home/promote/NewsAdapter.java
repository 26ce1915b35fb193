/*
 * Feeds NewsBean items into a list view, one row per bean showing title, brief, author and a
 * picture. Rows are recycled through a ViewHolder stored as the row's tag, so each inflated row
 * looks up its child views only once. Each getView call then rebinds the texts and starts a Glide
 * image load for that position. The adapter keeps the list it was given and reads it on every
 * call, so a caller that changes that same list and then calls notifyDataSetChanged sees the new
 * rows.
 */
package com.valrirel.money.module.main.home.promote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrirel.money.R;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.module.main.home.bean.NewsBean;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    /**
     * The caller's list instance, not a copy; a null list yields zero rows.
     */
    List<NewsBean> newsList;

    public NewsAdapter(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList == null ? null : newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(AppUtils.getContext(), R.layout.item_promote_new, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_zixun_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_zixun_content);
            holder.authorView = (TextView) convertView.findViewById(R.id.item_zixun_aouther);
            holder.imageView = (ImageView) convertView.findViewById(R.id.news_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getCount returns 0 for a null list, so getView is only reached with a non-null list and
        // an in-range position.
        NewsBean info = newsList.get(position);
        if (info != null) {
            holder.titleView.setText(info.ntitle);
            holder.contentView.setText(info.brief);
            holder.authorView.setText(info.author);
            // Loads the picture as a bitmap, caches the downloaded source data on disk, fades it
            // in with image_alpha_in and shows gameic if the load fails.
            Glide.with(AppUtils.getContext()).load(info.npic).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .animate(R.anim.image_alpha_in)
                    .error(R.mipmap.gameic)
                    .into(holder.imageView);
        }

        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView authorView;
        ImageView imageView;
    }
}
