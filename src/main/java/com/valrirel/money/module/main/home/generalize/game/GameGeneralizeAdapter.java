/*
 * ListView adapter that shows one row per HomeGameBean: the name, a size-and-type line, the
 * promotion link, an icon loaded by Glide and a share button. It holds the caller's list by
 * reference, so the owning fragment edits that list and calls notifyDataSetChanged instead of
 * passing new data. Rows are recycled through a ViewHolder stored in the view's tag. Each bind
 * replaces the share button's click listener, so a recycled row always shares the game it shows
 * now.
 */
package com.valrirel.money.module.main.home.generalize.game;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrirel.money.R;
import com.valrirel.money.common.base.ActivityStack;
import com.valrirel.money.module.main.home.bean.HomeGameBean;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.ShareHelper;

import java.util.List;

/**
 * Descrip: 游戏推广adapter，每行一个游戏和它的推广链接
 */
public class GameGeneralizeAdapter extends BaseAdapter {

    /**
     * Same list instance as the caller's, so its changes show after notifyDataSetChanged.
     */
    List<HomeGameBean> games;

    public GameGeneralizeAdapter(List<HomeGameBean> games) {
        this.games = games;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows its empty view instead of failing.
        return games == null ? 0 : games.size();
    }

    @Override
    public Object getItem(int position) {
        return games == null ? null : games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row inflates its layout and looks up its children; a recycled row reuses
        // the holder saved in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(AppUtils.getContext(), R.layout.item_game_generalize, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_game_generalize_iv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_game_generalize_tv_name);
            holder.info = (TextView) convertView.findViewById(R.id.item_game_generalize_tv_info);
            holder.link = (TextView) convertView.findViewById(R.id.item_game_generalize_tv_link);
            holder.share = (Button) convertView.findViewById(R.id.item_game_generalize_btn_share);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeGameBean game = games.get(position);
        // A null entry leaves a recycled row showing whatever it displayed last.
        if (game != null) {
            holder.name.setText(game.gname);
            // The separator appears only when a size is present. Size "12" with type "RPG" gives
            // "12MB  |  RPG", a missing size gives just "RPG", and both missing give an empty
            // line.
            holder.info.setText((TextUtils.isEmpty(game.gsize) ? "" : game.gsize + "MB  |  ")
                    + (TextUtils.isEmpty(game.atypeName) ? "" : game.atypeName));
            holder.link.setText(game.tglink);
            // The error image replaces the icon when its URL fails to load; SOURCE caching keeps
            // the downloaded original on disk.
            Glide.with(AppUtils.getContext()).load(game.gicon).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .animate(R.anim.image_alpha_in)
                    .error(R.mipmap.gameic)
                    .into(holder.icon);
            holder.share.setOnClickListener(v -> {
                // The link is checked at click time, so a game without a link only shows the toast
                // and never opens sharing.
                if (TextUtils.isEmpty(game.tglink)) {
                    Toast.makeText(AppUtils.getContext(), "该游戏暂无推广链接", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The share target is whichever activity is on top of the stack at click time.
                ShareHelper.share(ActivityStack.getInstance().peek(), R.mipmap.ic_launcher, game.gname, " ", game.tglink, 0);
            });
        }
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView info;
        TextView link;
        Button share;
    }
}
