/*
 * Header view of the material list: it shows the promotion qrcode image with its short and long
 * links, and shares one of the three when a button is tapped. The bean from the latest non-null
 * bind is kept so the click handler shares current values. Button clicks reach onViewClicked
 * through the generated binding.
 */
package com.valrirel.money.module.main.home.generalize.fodder;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrirel.money.R;
import com.valrirel.money.common.base.ActivityStack;
import com.valrirel.money.common.base.BaseHolder;
import com.valrirel.money.module.main.home.bean.HomeQrcodeBean;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.ShareHelper;

public class FodderGeneralizeHolder extends BaseHolder {
    private static final String TAG = "FodderGeneralizeHolder";
    private Activity activity;
    private HomeQrcodeBean bean;

    @Override
    protected void bindData(Object data) {
        // Casts whatever BaseHolder passes in; a null reaches bindQrcode and is ignored there, and
        // any other type throws ClassCastException.
        bindQrcode((HomeQrcodeBean)data);
    }

    @BindView(R.id.item_fodder_generalize_header_iv_code)
    ImageView itemFodderGeneralizeHeaderIvCode;
    @BindView(R.id.item_fodder_generalize_header_btn_code)
    Button itemFodderGeneralizeHeaderBtnCode;
    @BindView(R.id.item_fodder_generalize_header_tv_short_link)
    TextView itemFodderGeneralizeHeaderTvShortLink;
    @BindView(R.id.item_fodder_generalize_header_btn_short_link)
    Button itemFodderGeneralizeHeaderBtnShortLink;
    @BindView(R.id.item_fodder_generalize_header_tv_link)
    TextView itemFodderGeneralizeHeaderTvLink;
    @BindView(R.id.item_fodder_generalize_header_btn_link)
    Button itemFodderGeneralizeHeaderBtnLink;


    @Override
    public View createView() {
        return View.inflate(AppUtils.getContext(),R.layout.header,null);
    }

    protected void bindQrcode(HomeQrcodeBean data) {
        // Null data leaves the previous image, texts and bean in place.
        if(data!=null){

            this.bean=data;
            // Loads the qrcode as a bitmap, caches the downloaded source data on disk, and shows
            // the code mipmap if the load fails.
            Glide.with(AppUtils.getContext())
                    .load(data.qrcode)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.mipmap.code)
                    .into(itemFodderGeneralizeHeaderIvCode);
            itemFodderGeneralizeHeaderTvShortLink.setText(data.shortlink);
            itemFodderGeneralizeHeaderTvLink.setText(data.longlink);
        }

    }

    @OnClick({R.id.item_fodder_generalize_header_btn_code, R.id.item_fodder_generalize_header_btn_short_link, R.id.item_fodder_generalize_header_btn_link})
    public void onViewClicked(View view) {
        // The share target is whichever activity is on top of ActivityStack at the moment of the
        // tap.
        activity = ActivityStack.getInstance().peek();
        switch (view.getId()) {
            case R.id.item_fodder_generalize_header_btn_code:
                // Each button shares a different field of the bound bean: the qrcode, the short
                // link or the long link.
                ShareHelper.share(activity,R.mipmap.ic_launcher,"示例应用"," ",bean.qrcode,1);
                break;
            case R.id.item_fodder_generalize_header_btn_short_link:
                ShareHelper.share(activity,R.mipmap.ic_launcher,"示例应用"," ",bean.shortlink,0);
                break;
            case R.id.item_fodder_generalize_header_btn_link:
                ShareHelper.share(activity,R.mipmap.ic_launcher,"示例工具"," ",bean.longlink,0);
                break;
        }
    }
}
