/*
 * Fills a game detail card from the first element of a game-info list: the name, a discount label,
 * an icon loaded with Glide, and either a source/aword text pair or a ProgressView, depending on
 * _qid. Tapping the label opens a dialog that shows an image, using the Activity stored by
 * onBindWithActivity. When both _agio and _fagio are nonzero, the bind plays a coin flip and a
 * timed scale/glow pulse. It then starts refreshTask, which replays them every 3 seconds through
 * the shared Handler until stopRefresh removes it.
 */
package com.valrirel.money.module.main.home.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseHolder;
import com.valrirel.money.common.widgets.ProgressView;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.FlipAnimation;
import com.valrirel.money.module.main.home.bean.DetailBean;

import java.util.List;

public class DetailInfoHolder extends BaseHolder {

    @BindView(R.id.app_detail_info_iv_icon)
    ImageView appDetailInfoIvIcon;
    @BindView(R.id.item_detail_info_iv_guang)
    ImageView itemDetailInfoIvGuang;
    @BindView(R.id.coin_iv)
    ImageView coinIv;
    @BindView(R.id.item_detail_info_zhe)
    TextView itemDetailInfoZhe;
    @BindView(R.id.item_detail_info_fl)
    FrameLayout itemDetailInfoFl;
    @BindView(R.id.app_detail_info_tv_name)
    TextView appDetailInfoTvName;
    @BindView(R.id.app_detail_info_pv)
    ProgressView appDetailInfoPv;
    @BindView(R.id.app_detail_info_tv_source)
    TextView appDetailInfoTvSource;
    @BindView(R.id.app_detail_info_tv_aword)
    TextView appDetailInfoTvAword;
    /**
     * Set on every activity bind; showZheDialog does nothing while this is still null.
     */
    private Activity activity;
    /**
     * Cached on the first bind, so later binds keep showing this bean whatever list they receive.
     */
    private DetailBean.GetGameInfoResultBean gameInfo;

    @Override
    protected void bindData(Object data) {
        bindGameInfo((List<DetailBean.GetGameInfoResultBean>) data);
    }

    /**
     * The data must be a List of GetGameInfoResultBean, or the cast fails with a
     * ClassCastException.
     */
    @Override
    protected void onBindWithActivity(Object data, Activity activity) {
        bindGameInfoWithActivity((List<DetailBean.GetGameInfoResultBean>) data, activity);
    }

    protected void bindGameInfo(List<DetailBean.GetGameInfoResultBean> resultBeanList) {

    }

    public void bindGameInfoWithActivity(List<DetailBean.GetGameInfoResultBean> resultBeanList, Activity activity) {
        this.activity = activity;
        // Only element 0 is read, so an empty list on the first bind throws
        // IndexOutOfBoundsException from get(0).
        if (gameInfo == null)
            gameInfo = resultBeanList.get(0);
        appDetailInfoTvName.setText(gameInfo._gname);
        // The listener reads gameInfo when the tap happens, not when the listener is attached.
        itemDetailInfoZhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to _smallpic when welfareimg is null or empty.
                if (!TextUtils.isEmpty(gameInfo.welfareimg)) {//折扣福利图
                    showZheDialog(gameInfo.welfareimg);
                } else {
                    showZheDialog(gameInfo._smallpic);
                }
            }
        });
        // A nonzero _qid selects the _fagio value and the source/aword texts; zero selects the
        // _agio value and the ProgressView.
        if (gameInfo._qid != 0) {
            // Exactly 100 uses integer division: 100 / 10 = 10 gives "10 折". Any other value uses
            // float division: 85 gives "8.5折" and 80 gives "8.0折".
            if (gameInfo._fagio == 100) {
                itemDetailInfoZhe.setText(gameInfo._fagio / 10 + " 折");
            } else {
                itemDetailInfoZhe.setText(gameInfo._fagio / 10f + "折");
            }
            appDetailInfoPv.setVisibility(View.GONE);
            appDetailInfoTvSource.setVisibility(View.VISIBLE);
            appDetailInfoTvAword.setVisibility(View.VISIBLE);
            appDetailInfoTvSource.setText("游戏来源：" + gameInfo._qname);
            appDetailInfoTvAword.setText(gameInfo._aword);
        } else {
            // The same formatting rule as the _fagio branch, applied to _agio.
            if (gameInfo._agio == 100) {
                itemDetailInfoZhe.setText(gameInfo._agio / 10 + " 折");
            } else {
                itemDetailInfoZhe.setText(gameInfo._agio / 10f + "折");
            }
            appDetailInfoPv.setVisibility(View.VISIBLE);
            appDetailInfoTvSource.setVisibility(View.GONE);
            appDetailInfoTvAword.setVisibility(View.GONE);
            appDetailInfoPv.setVisible(true);
            // Only the text before the first '|' is kept. For example, _gsize 12 with "RPG|Casual"
            // gives "12MB  |  RPG".
            if (gameInfo._gametypename != null && !TextUtils.isEmpty(gameInfo._gametypename))
                appDetailInfoPv.setmTvNote_Size(gameInfo._gsize + "MB  |  " + gameInfo._gametypename.split("[|]")[0]);
            else appDetailInfoPv.setmTvNote_Size(gameInfo._gsize + "MB");
            appDetailInfoPv.setmTvNote_aword(gameInfo._aword);
            if (gameInfo._tag != null) {
                // The pattern "[|]" matches a literal pipe; a bare "|" would be a regex
                // alternation of two empty patterns and split between every character.
                String[] tag = gameInfo._tag.split("[|]");
                appDetailInfoPv.setmTvNote_tag(tag);
            }
        }
        // Visibility follows _agio alone, even in the _qid branch where the label text came from
        // _fagio.
        if (gameInfo._agio == 0) {
            itemDetailInfoZhe.setVisibility(View.GONE);
            itemDetailInfoFl.setVisibility(View.GONE);
        } else {
            itemDetailInfoZhe.setVisibility(View.VISIBLE);
            itemDetailInfoFl.setVisibility(View.VISIBLE);
        }
        Glide.with(AppUtils.getContext()).load(gameInfo._gicon).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).animate(R.anim.image_alpha_in).error(R.mipmap.gameic).into(appDetailInfoIvIcon);
        // The frame is hidden again when _fagio is 0, so the animations start only when both
        // values are nonzero.
        if (gameInfo._agio == 0 || gameInfo._fagio == 0) itemDetailInfoFl.setVisibility(View.GONE);
        else {
            playAnimations();
            handler.post(refreshTask);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the holder.
     */
    Handler handler = new Handler();
    // replays the animations every 3 seconds
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            playAnimations();
            // The runnable reposts itself, so the loop continues until removeCallbacks clears the
            // pending post.
            handler.postDelayed(refreshTask, 3000);
        }
    };

    public void startRefresh() {
        handler.post(refreshTask);
    }

    public void stopRefresh() {
        // Removing the callbacks drops any queued run, which ends the 3-second loop.
        handler.removeCallbacks(refreshTask);
        refreshTask = null;
    }


    @Override
    public View createView() {
        // With a null parent, the layout_ attributes on the root of item_detail_info are not
        // applied when it is inflated.
        return View.inflate(AppUtils.getContext(), R.layout.item_detail_info, null);
    }


    /**
     * Both start at the same moment; the timer then fires the label pulse about 750 ms later.
     */
    private void playAnimations() {
        playCoinAnimation();
        startTimerAnimation();
    }

    /**
     * The parameter is the image URL for the dialog. Nothing happens until an activity bind has
     * stored the activity.
     */
    private void showZheDialog(String smallpic) {
        if (activity != null) {
            final Dialog dialog = new Dialog(activity, R.style.style_dialog);
            dialog.setContentView(R.layout.item_dialog_zhe_kou);
            ImageView img_gb = (ImageView) dialog.findViewById(R.id.item_dialog_mg_gb);
            dialog.setCanceledOnTouchOutside(true);
            // 设置窗口的大小
            try {
                // The window is sized after show(). Any exception in this block is printed, and
                // the dialog stays as it was shown.
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                Window dialogWindow = dialog.getWindow();
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                Display d = activity.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // On a 1080×1920 display this gives a 1536 px tall, 864 px wide window; alpha 0.9
                // makes the whole window slightly translucent.
                lp.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
                lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
                lp.alpha = 0.9f;
                dialogWindow.setAttributes(lp);
                Glide.with(AppUtils.getContext()).load(smallpic).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).animate(R.anim.image_alpha_in).error(R.mipmap.banner2).into(img_gb);
                // A tap on the image dismisses the dialog, and setCanceledOnTouchOutside also
                // dismisses it on touches outside.
                img_gb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void playCoinAnimation() {
        Animation anim = AnimationUtils.loadAnimation(AppUtils.getContext(), R.anim.anim_top_in);
        FlipAnimation flipAnimation = new FlipAnimation();
        flipAnimation.setRepeatCount(10);
        AnimationSet set = new AnimationSet(true);
        // AnimationSet.setDuration applies 800 ms to every child, overriding the duration set in
        // anim_top_in. Passing true makes the children share the set's interpolator.
        set.setDuration(800);
        set.addAnimation(flipAnimation);
        set.addAnimation(anim);
        coinIv.startAnimation(set);
    }

    private void startTimerAnimation() {
        // The 0→1 animator over 1000 ms serves only as a timer; its value is never read.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnim) {
                // Cancelling at fraction 0.75 (about 750 ms) stops further updates, so the pulse
                // starts once per run.
                if (valueAnim.getAnimatedFraction() >= 0.75) {
                    valueAnimator.cancel();
                    playZheAndGlowAnimation();
                }
            }
        });
        valueAnimator.start();
    }


    private void playZheAndGlowAnimation() {
        // Both animators run 800 ms together: scaleX goes 1 → 1.05 → 0.95 → 1, and the glow alpha
        // goes 1 → 0.5 → 0 → 0.5 → 1.
        ObjectAnimator zheScaleXAnimator = ObjectAnimator.ofFloat(itemDetailInfoZhe, "scaleX", 1f, 1.05f, 0.95f, 1f);
        zheScaleXAnimator.setDuration(800);
        ObjectAnimator glowAlphaAnimator = ObjectAnimator.ofFloat(itemDetailInfoIvGuang, "alpha", 1.0f, 0.5f, 0.0f, 0.5f, 1.0f);
        glowAlphaAnimator.setDuration(800);

        AnimatorSet set = new AnimatorSet();
        // The interpolator set on the AnimatorSet is passed to both child animators.
        set.setInterpolator(new LinearInterpolator());

        set.playTogether(zheScaleXAnimator,glowAlphaAnimator);
        set.start();
    }
}
