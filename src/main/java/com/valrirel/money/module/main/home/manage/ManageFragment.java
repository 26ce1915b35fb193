/*
 * Shows the locally recorded apps as a list, with an open-or-install button and a swipe-to-delete
 * action on each row. When the view is created, loadApps reads every AppBean row through LitePal,
 * drops rows whose APK file is gone and whose package is not installed, and reads the table again.
 * bindAdapter then hands the resulting list to AppAdapter. A row's delete action removes the
 * package's database rows, its list entry and its APK file, then refreshes the list. openApp and
 * installApk pass the activity captured in onAttach to ApkInstaller, so those clicks rely on the
 * fragment having been attached.
 */
package com.valrirel.money.module.main.home.manage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseFragment;
import com.valrirel.money.common.base.BaseListAdapter;
import com.valrirel.money.common.widgets.ProgressView;
import com.valrirel.money.common.widgets.SwipeMenuLayout;
import com.valrirel.money.util.ApkInstaller;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.StorageUtils;
import com.valrirel.money.data.model.AppBean;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ManageFragment extends BaseFragment {

    @BindView(R.id.manage_lv)
    ListView manageLv;
    @BindView(R.id.manage_iv)
    TextView manageIv;
    Unbinder unbinder;
    /**
     * Set in onAttach and used as the context for launching or installing an app.
     */
    private Activity activity;
    /**
     * Filled by loadApps and given to the adapter; the row delete handler removes entries from it
     * by position.
     */
    private List<AppBean> appList;
    private AppAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }
    //==================================================================================
    //                      生命周期
    //==================================================================================

    public static ManageFragment newInstance(String type) {
        // The type string is stored in the arguments under BUNDLE_KEY_TYPE, so it survives
        // fragment re-creation.
        ManageFragment manageFragment = new ManageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TYPE", type);
        manageFragment.setArguments(bundle);
        return manageFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manage_success;
    }

    @Override
    protected void initViews(View view) {
        // bindAdapter hands over whatever appList holds at that moment, so loading has to come
        // first.
        loadApps();
        bindAdapter();
    }


    //加载app列表
    public void loadApps() {
        // Any earlier list is emptied before the field is replaced with a fresh query result.
        if (appList != null) {
            appList.clear();
        }
        appList = DataSupport.findAll(AppBean.class);
        for (int i = 0; i < appList.size(); i++) {
            AppBean mAppBean = appList.get(i);
            //判断安装包是否存在
            File apk = new File(StorageUtils.getDirectory("apk"), mAppBean.getPack() + ".apk");
            if (!apk.exists()) {
                //删除应用未安装
                if (!ApkInstaller.isAppInstalled(AppUtils.getContext(), appList.get(i).getPack())) {
                    DataSupport.delete(AppBean.class, appList.get(i).getId());
                }
            }
        }
        // The loop deletes rows from the database, not from the list, so the table is queried
        // again to get the surviving records.
        appList = DataSupport.findAll(AppBean.class);

    }


    private void bindAdapter() {
        // When the adapter is empty, the ListView shows manageIv instead of rows.
        manageLv.setEmptyView(manageIv);
        adapter = new AppAdapter(appList);
        manageLv.setAdapter(adapter);
    }

    //==================================内部类============================================
    class AppAdapter extends BaseListAdapter<AppBean> {

        public AppAdapter(List<AppBean> items) {
            super(items);
        }

        @Override
        public View getView(final int position, final View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Row views are recycled. A new view is inflated, and its child views cached in a
            // ViewHolder tag, only when convertView is null; otherwise the cached holder is
            // reused.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(AppUtils.getContext(), R.layout.item_manage_list, null);
                holder.icon = (ImageView) view.findViewById(R.id.item_game_iv);
                holder.itemContainer = (RelativeLayout) view.findViewById(R.id.item_manage_game);
                holder.swipeLayout = (SwipeMenuLayout) view.findViewById(R.id.item_manage_list_swipeview);
                holder.statusIcon = (ImageView) view.findViewById(R.id.item_game_iv_gurl);
                holder.nameView = (TextView) view.findViewById(R.id.item_game_name);
                holder.agioView = (TextView) view.findViewById(R.id.item_game_zhe);
                holder.progressView = (ProgressView) view.findViewById(R.id.item_home_pv);
                holder.deleteView = (TextView) view.findViewById(R.id.tv_delete);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            //绑定数据
            final AppBean app = items.get(position);

            //绑定名字
            holder.nameView.setText(app.getName());

            //绑定图标
            Glide.with(AppUtils.getContext()).load(app.getIcon())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .animate(R.anim.image_alpha_in)
                    .error(R.mipmap.gameic)
                    .into(holder.icon);

            //绑定折扣
            if (app.getAgio() == 100) {
                holder.agioView.setText("  " + app.getAgio() / 10 + " 折");
            } else {
                holder.agioView.setText("  " + app.getAgio() / 10f + "折");
            }
            holder.agioView.setBackgroundResource(R.mipmap.zhe);

            //绑定大小游戏类型
            String gameType = app.get_gametypename();
            String gameTag = app.getTag();
            if (gameType != null) {
                // split("[|]") splits on a literal pipe, so with size 30 and type "A|B" the note
                // reads "30MB  |  A".
                holder.progressView.setmTvNote_Size(app.getSize() + "MB  " + "|" + "  " + gameType.split("[|]")[0]);
            } else {
                holder.progressView.setmTvNote_Size(app.getSize() + "MB");
            }
            if (gameTag != null) {
                // Each pipe-separated part of the tag string is passed on as a separate tag; with
                // a null tag nothing is set.
                holder.progressView.setmTvNote_tag(gameTag.split("[|]"));
            }
            //绑定应用是否安装

            if (ApkInstaller.isAppInstalled(AppUtils.getContext(), app.getPack())) {
                holder.statusIcon.setImageResource(R.mipmap.dk);
            } else {
                holder.statusIcon.setImageResource(R.mipmap.az);
            }

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除游戏
                    DataSupport.deleteAll(AppBean.class, "pack = ?", app.getPack());
                    appList.remove(position);
                    holder.swipeLayout.closeMenu();
                  //删除本地安装包
                    File file = new File(StorageUtils.getDirectory("apk"));
                    deleteApkFile(file, app.getPack() + ".apk");
                    notifyDataSetChanged();
                }
            });

            holder.statusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //1.判断应用是否安装
                    if (ApkInstaller.isAppInstalled(AppUtils.getContext(), app.getPack())) {
                        //2.如果安装,启动游戏
                        openApp(app.getPack());
                    } else {
                        //3.如果未安装,安装游戏
                        installApk(app.getPack());
                    }
                }
            });


            return view;
        }


        class ViewHolder {
            ImageView icon;
            TextView nameView;
            TextView agioView;
            ImageView statusIcon;
            ProgressView progressView;
            TextView deleteView;
            SwipeMenuLayout swipeLayout;
            RelativeLayout itemContainer;

        }
    }

    /**
     * * 删除folder下的文件
     * * @param folder 安装包目录
     * * @param filename 文件名称 包含后缀
     */
    private void deleteApkFile(File folder, String filename) {

        // listFiles returns null when the path is not a readable directory, in which case nothing
        // is deleted.
        File[] files = folder.listFiles();
        if (null == files) {
            return;
        }
        for (File file : files) {
            // Only plain files whose name matches exactly are deleted; the result of delete and
            // any exception are ignored.
            if (!file.isDirectory() && file.exists() && file.getName().equals(filename)) {
                try {
                    file.delete();
                } catch (Exception e) {
                }
            }
        }
    }

    //===========================打开app============================
    private void openApp(String pack) {
        ApkInstaller.openApp(activity, pack);
    }

    //===========================安装============================
    private void installApk(String pack) {
        // Installs from the same <package>.apk path that loadApps checks.
        String downloadPath = StorageUtils.getDirectory("apk");
        File apk = new File(downloadPath, pack + ".apk");
        ApkInstaller.installApk(activity, apk);
    }





}
