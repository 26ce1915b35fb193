/*
 * Shows one gift package, picked by its list position, and lets the user claim its code or copy
 * it. initViews hands the presenter a RequestContext for the game id. onPackageLoaded selects the
 * package at the intent's position and hands over a second context with the package's ids and the
 * user id. The button's click can hand over a third. The public on...Loaded handlers take the
 * returned beans, store the code and redraw through refreshView. The status field and the position
 * go back to the caller through setActivityResult.
 */
package com.valrirel.money.module.main.home.detail;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.XCroundRectImageView;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.module.main.home.bean.LiBaoBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * BaseActivity is typed on LiBaoDetailPresenter, so the getPresenter() calls below reach that
 * class.
 */
@BindPresenter(presenterClass = LiBaoDetailPresenter.class)
public class LiBaoDetailActivity extends BaseActivity<LiBaoDetailPresenter> {
    /**
     * These are the same key strings as LiBaoFramgent.EXTRA_STATUS and EXTRA_POSITION, and the
     * fragment reads the result with its own copies, so the two pairs must stay equal.
     */
    public static final String EXTRA_STATUS = "stuats";
    public static final String EXTRA_POSITION = "position";
    @BindView(R.id.act_game_game_lb_back)
    ImageView actGameGameLbBack;
    @BindView(R.id.act_game_lb_tv_title)
    TextView actGameLbTvTitle;
    @BindView(R.id.act_game_lb_share)
    ImageView actGameLbShare;
    @BindView(R.id.act_libao_detail_iv)
    XCroundRectImageView actLibaoDetailIv;
    @BindView(R.id.act_libao_detail_num_tv)
    TextView actLibaoDetailNumTv;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.act_libao_detail_time_tv)
    TextView actLibaoDetailTimeTv;
    @BindView(R.id.act_libao_detail_title)
    LinearLayout actLibaoDetailTitle;
    @BindView(R.id.act_libao_detail_code)
    TextView actLibaoDetailCode;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.act_libao_detail_content)
    TextView actLibaoDetailContent;
    @BindView(R.id.act_libao_detail_conten_method)
    TextView actLibaoDetailContenMethod;
    @BindView(R.id.act_libao_detail_ditch)
    TextView actLibaoDetailDitch;
    @BindView(R.id.act_libao_detail_linqu)
    Button actLibaoDetailLinqu;
    private String giftName;
    private String giftIcon;
    private String cdk;
    private String cdkTitle;
    /**
     * Result code sent back to the list: -1 when the package has no amount left, and 1 once a code
     * is held or copied. It stays 0 until one of those paths sets it.
     */
    private int status;
    private List<LiBaoBean.GetPackageResultBean> packageList;
    /**
     * The element of packageList at position. refreshView and both request methods read it, so it
     * must be set before they do real work.
     */
    private LiBaoBean.GetPackageResultBean selectedPackage;
    private int position;
    /**
     * User id from the intent, sent as the userid of both code requests and added into the
     * preferences key written after a copy.
     */
    private int sessionId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_libao_detail;
    }

    @Override
    protected void initViews() {
        // Missing extras fall back to 0, so an absent id requests package data for id 0 and an
        // absent position selects the first package.
        int gid = getIntent().getIntExtra("id", 0);
        giftName = getIntent().getStringExtra("name");
        giftIcon = getIntent().getStringExtra("icon");
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        sessionId = getIntent().getIntExtra("sessionId", 0);

        RequestContext requestContext = new RequestContext(46);
        requestContext.setId(gid);
        getPresenter().setRequestContext(requestContext);


    }

    @OnClick({R.id.act_game_game_lb_back, R.id.act_game_lb_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_game_game_lb_back:
                finish();
                break;
        }
    }

    public void onPackageLoaded(LiBaoBean bean) {

        packageList = bean.getGetPackageResult();

        // position comes from the list row the user tapped, so it must lie inside the returned
        // list or get throws IndexOutOfBoundsException.
        selectedPackage = packageList.get(position);
        // There is no refreshView call here; the views are filled once onCheckCdkLoaded stores the
        // existing code, or on the next onResume.
        requestCheckCdk();
    }

    private void requestCheckCdk() {

        // Built the same way as requestGetCdk's context; the two differ only in the request code
        // passed to the constructor.
        RequestContext requestContext = new RequestContext(48);
        requestContext.setId(selectedPackage.get_gid());
        requestContext.setClientid(selectedPackage.get_pmid());
        requestContext.setUserid(sessionId);
        getPresenter().setRequestContext(requestContext);

    }

    private void requestGetCdk() {

        // Reached from the claim button's listener when no code is held yet.
        RequestContext requestContext = new RequestContext(50);
        requestContext.setId(selectedPackage.get_gid());
        requestContext.setClientid(selectedPackage.get_pmid());
        requestContext.setUserid(sessionId);
        getPresenter().setRequestContext(requestContext);

    }

    @Override
    protected void onResume() {

        // On the first resume nothing is loaded yet, so refreshView returns at its first check; on
        // later resumes it redraws from the stored fields.
        refreshView();
        super.onResume();
    }

    /**
     * 检查cdk是否获取过
     */
    public void onCheckCdkLoaded(LiBaoBean bean) {
        cdkTitle = bean.getCheckCDKResult().get_title();
        cdk = bean.getCheckCDKResult().get_cdk();
        refreshView();
    }

    public void onCheckCdkError(HttpExceptionHandle.ResponeThrowable t) {

        Toast.makeText(LiBaoDetailActivity.this, t.message, Toast.LENGTH_SHORT).show();
    }

    public void onGetCdkError(HttpExceptionHandle.ResponeThrowable t) {

        Toast.makeText(LiBaoDetailActivity.this, t.message, Toast.LENGTH_SHORT).show();
    }

    private void refreshView() {
        if (packageList == null || selectedPackage == null) {
            return;
        }

        // Bound views are null before binding and after LiBaoDetailActivity_ViewBinding.unbind
        // clears them, so a late callback stops here instead of throwing.
        if (actLibaoDetailNumTv == null) {
            return;
        }

        // Appending "" turns the int amount into text; passing the bare int would make setText
        // treat it as a string resource id.
        actLibaoDetailNumTv.setText(selectedPackage.get_amount() + "");
        // Shows the date part of the time text.
        actLibaoDetailTimeTv.setText(selectedPackage.get_atime().split(" ")[0]);
        actLibaoDetailContent.setText(selectedPackage.get_ptext());
        actLibaoDetailContenMethod.setText(selectedPackage.get_make());

        // Loads the icon URL from the intent at 90 by 90 pixels in RGB_565, which uses two bytes
        // per pixel instead of four, and shows the gameic mipmap when loading fails.
        Picasso.with(LiBaoDetailActivity.this)
                .load(giftIcon)
                .config(Bitmap.Config.RGB_565)
                .resize(90, 90)
                .centerCrop()
                .error(R.mipmap.gameic)
                .into(actLibaoDetailIv);
        // An empty package wins over a held code: the button shows the exhausted state, gets no
        // new listener in this branch, and the -1 status is sent back at once.
        if (selectedPackage.get_amount() == 0) {//礼包已领取完毕
            actLibaoDetailLinqu.setText("已领完");
            actLibaoDetailLinqu.setBackgroundResource(R.drawable.btn_libao_has_parcel);
            status = -1;
            setActivityResult();
        } else {
            // A non-empty code, from the check or from a claim, turns the button into a copy
            // action and shows the code line.
            if (cdk != null && cdk.length() > 0) {
                actLibaoDetailLinqu.setText("复制礼包");
                actLibaoDetailCode.setVisibility(View.VISIBLE);
                actLibaoDetailCode.setText("礼包已领取 " + "   " + cdk);
                actLibaoDetailCode.setBackgroundColor(Color.parseColor("#0aaab2"));
                status = 1;
            } else {
                actLibaoDetailLinqu.setText("领取");
                actLibaoDetailCode.setVisibility(View.GONE);
            }
            actLibaoDetailLinqu.setBackgroundResource(R.drawable.btn_record_succeed_selector);
            // The listener reads cdk when clicked, not when it is set. Once onGetCdkLoaded stores
            // a code, the same listener copies it instead of requesting again.
            actLibaoDetailLinqu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cdk == null || cdk.equals("")) {
                        requestGetCdk();
                    } else {
                        LogUtils.e("福利卡号为:" + cdk);
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(cdk);
                        Toast.makeText(AppUtils.getContext(), "礼包卡号已复制到剪切板", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }


    }


    /**
     * Puts status and position into the result intent.
     */
    public void setActivityResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_POSITION, position);
        // RESULT_OK is the only result code LiBaoFramgent.onActivityResult acts on, and each call
        // replaces the intent set by the one before.
        setResult(RESULT_OK, intent);
    }


    /**
     * Returns with the screen unchanged when the result has no claim object or an empty code. In
     * the second case cdk has already been overwritten with the empty value, so the next button
     * click requests again.
     */
    public void onGetCdkLoaded(LiBaoBean bean) {
        if (bean.getGetCDKResult() == null) {
            return;
        }

        cdkTitle = bean.getGetCDKResult().get_title();
        cdk = bean.getGetCDKResult().get_cdk();
        if (TextUtils.isEmpty(cdk)) {
            return;
        }

        // Only the title "004" leads to the copy dialog; any other title sets status 1 and shows
        // the failure toast.
        if (cdkTitle.equals("004")) {

            final Dialog dialog = new Dialog(LiBaoDetailActivity.this, R.style.style_dialog);
            dialog.setContentView(R.layout.item_dialog_libao_style);
            // A dialog cannot be shown for a finishing activity, so the show is skipped then; the
            // rest of the setup still runs.
            if (!isFinishing()) {
                dialog.show();
            }
            final TextView nameView = (TextView) dialog.findViewById(R.id.tvname);
            final TextView copyButton = (TextView) dialog.findViewById(R.id.btn);

            // The dialog shows the code upper-cased, and the copy button copies this displayed
            // text. Both the clipboard and the code line therefore get the upper-case form.
            nameView.setText(cdk.toUpperCase());
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Fixes the dialog width at 300 dp, converted to pixels for the current screen
            // density.
            lp.width = AppUtils.dipToPx(300);//宽度
            dialogWindow.setAttributes(lp);

            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(nameView.getText());
                    Toast.makeText(AppUtils.getContext(), "复制到剪切板", Toast.LENGTH_SHORT).show();
                    // Copying from the dialog is what marks the package claimed and reports status
                    // 1 and the position back to the list.
                    status = 1;
                    setActivityResult();
                    actLibaoDetailLinqu.setText("复制卡号");
                    actLibaoDetailCode.setVisibility(View.VISIBLE);
                    actLibaoDetailCode.setText("礼包已领取 " + "   " + nameView.getText());
                    actLibaoDetailCode.setBackgroundColor(Color.parseColor("#0aaab2"));
                    // position and sessionId are ints, so they are added to 16842960 before the
                    // string is appended. Position 2 with sessionId 100 gives the key
                    // "16843062game_commit", under which the upper-cased title is stored.
                    AppPreferences.putString(AppUtils.getContext(), 16842960 + position + sessionId + "game_commit", cdkTitle.toUpperCase());
                    dialog.dismiss();

                }
            });
        } else {
            status = 1;
            Toast.makeText(LiBaoDetailActivity.this, "礼包失败,请重试", Toast.LENGTH_SHORT).show();
        }
    }


    public void onPackageError(HttpExceptionHandle.ResponeThrowable t) {
        Toast.makeText(LiBaoDetailActivity.this, t.message, Toast.LENGTH_SHORT).show();
    }
}
