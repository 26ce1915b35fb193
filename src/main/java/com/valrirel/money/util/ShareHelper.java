/*
 * Opens the share board with one fixed list of platforms and shows a short toast for how the share
 * ends: success, failure or cancel.
 */
package com.valrirel.money.util;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * Opens the share board for an address and tells the user how the share ended.
 */
public class ShareHelper {

    /**
     * Shares url to WeChat moments, WeChat, QQ or Weibo. thumbRes, text and type describe the
     * share card of the full share SDK; the share board shares the address with the title above it.
     */
    public static void share(final Activity activity, int thumbRes, String title, String text, String url, int type) {
        ShareBoardConfig config = new ShareBoardConfig();
        // The share board's heading text.
        config.setTitleText(title);
        new ShareAction(activity)
                .withMedia(new UMImage(activity, url))
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        show(activity, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        show(activity, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        show(activity, "取消分享");
                    }
                })
                .open(config);
    }

    private static void show(final Activity activity, final String msg) {
        // runOnUiThread lets a callback show its toast from whatever thread it is called on; on
        // the UI thread it runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
