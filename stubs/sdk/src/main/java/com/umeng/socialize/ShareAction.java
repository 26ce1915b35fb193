// Stand-in for Umeng share (not served by any registry): ShareAction hands the share to Android's share
// chooser (ACTION_SEND of the image's address) on the activity's UI thread and reports to the listener:
// onStart, then onResult once the chooser is up, or onError when it cannot be started. The chooser does not
// tell which app was picked, so the callbacks name the first platform of the display list.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private UMImage image;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list == null ? new SHARE_MEDIA[0] : list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Opens the share chooser titled by the config. */
    public void open(final ShareBoardConfig config) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                share(config);
            }
        });
    }

    private void share(ShareBoardConfig config) {
        SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            if (image != null && image.getUrl() != null) {
                send.putExtra(Intent.EXTRA_TEXT, image.getUrl());
            }
            String title = config == null ? null : config.getTitleText();
            activity.startActivity(Intent.createChooser(send, title));
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        // onResult comes as soon as the chooser starts, even if nothing is shared, and onCancel is
        // never called; Umeng reports the outcome from the chosen platform and calls onCancel when
        // the user backs out.
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
