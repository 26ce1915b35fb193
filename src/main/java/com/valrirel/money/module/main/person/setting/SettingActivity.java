/*
 * Runs the settings screen, which shows the stored phone number, avatar and version and lets the
 * user pick a new avatar, check for an upgrade or log out. initViews reads the first LoginBean
 * from the local database, and that bean later supplies the user id for the upload. Choosing the
 * avatar opens the album picker with request code 999. onActivityResult compresses and encodes the
 * chosen picture and hands a RequestContext to the AvatarUploader presenter, which answers through
 * onAvatarUploaded or showError. Logout clears the stored login and starts the login screen.
 */
package com.valrirel.money.module.main.person.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.CircleTransform;
import com.valrirel.money.common.widgets.XCroundRectImageView;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.person.bean.UploadHeadPhotoWrapper;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.util.PackageUtils;
import com.valrirel.money.util.SignUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.yanzhenjie.album.Album;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = AvatarUploader.class)
public class SettingActivity extends BaseActivity<AvatarUploader> {

    @BindView(R.id.act_setting_iv_back)
    ImageView actSettingIvBack;
    @BindView(R.id.act_setting_tv_name)
    TextView actSettingTvName;
    @BindView(R.id.act_setting_tv_icon)
    TextView actSettingTvIcon;
    @BindView(R.id.act_setting_iv_icon)
    XCroundRectImageView actSettingIvIcon;
    @BindView(R.id.act_setting_rl_icon)
    RelativeLayout actSettingRlIcon;
    @BindView(R.id.act_setting_tv_version_name)
    TextView fSettingTvVersionName;
    @BindView(R.id.act_setting_version_updating)
    RelativeLayout actSettingVersionUpdating;
    @BindView(R.id.act_setting_btn_logout)
    Button actSettingBtnLogout;
    @BindView(R.id.act_setting_tv_spot)
    TextView actSettingTvSpot;

    /**
     * Loaded once in initViews; the upload later takes its LogonUserID.
     */
    private LoginBean loginBean;
    /**
     * Installed version code, compared with the upgrade info both when the screen opens and when
     * the version row is tapped.
     */
    private int versionCode;
    private UpgradeInfo upgradeInfo;
    /**
     * Passed back to the picker as its checked list so the last choice shows as selected, then
     * replaced by the picker's result.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();//选择的图片路径

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        loginBean = DataSupport.findFirst(LoginBean.class);
        actSettingTvName.setText(loginBean.Phone);
        // The file name comes from the signed user id, so the same user always maps to the same
        // avatar address.
        String headUrl = "http://img.example/HeadPhoto/" + SignUtil.sign("" + loginBean.LogonUserID) + ".jpg";
        Picasso.with(this)
                .load(headUrl)
                .config(Bitmap.Config.RGB_565)
                .resize(120, 120).transform(new CircleTransform())
                .centerCrop().error(R.mipmap.touxiang)
                .into(actSettingIvIcon);
        versionCode = PackageUtils.getVersionCode(AppUtils.getContext());
        String versionName = PackageUtils.getVersionName(AppUtils.getContext());
        fSettingTvVersionName.setText(versionName);
        // The spot is visible only when Beta reports upgrade info with a higher version code than
        // the installed one, e.g. 12 against 11.
        upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo != null && upgradeInfo.versionCode > versionCode) {
            actSettingTvSpot.setVisibility(View.VISIBLE);
        } else {
            actSettingTvSpot.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.act_setting_iv_back, R.id.act_setting_iv_icon,
            R.id.act_setting_version_updating, R.id.act_setting_btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_setting_iv_back:
                finish();
                break;
            case R.id.act_setting_iv_icon:
                // Allows one picture, two columns and no camera; request code 999 must match the
                // check in onActivityResult.
                Album.album(this)
                        .title("图库")
                        .selectCount(1)
                        .columnCount(2)
                        .camera(false)
                        .checkedList(selectedPaths)
                        .start(999);
                break;
            case R.id.act_setting_version_updating:
                // Uses the same test as the spot in initViews, so the upgrade check starts only
                // when a newer version is already known; otherwise a toast reports that the
                // version is current.
                if (upgradeInfo != null && upgradeInfo.versionCode > versionCode) {
                    Beta.checkUpgrade();
                } else {
                    Toast.makeText(this, "当前是最新版本", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.act_setting_btn_logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    private void showLogoutDialog() {
        final Dialog dialog = new Dialog(SettingActivity.this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_person_style);
        TextView cancel = (TextView) dialog.findViewById(R.id.item_detail_cancel);
        TextView ensure = (TextView) dialog.findViewById(R.id.item_detail_ensure);

        // The window attributes are changed after show, giving the dialog 0.9 alpha and a
        // transparent background.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 0.9f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(view -> dialog.dismiss());
        ensure.setOnClickListener(view -> {
            // Deleting every LoginBean row removes the stored login before this screen finishes
            // and the login screen starts in a new task.
            DataSupport.deleteAll(LoginBean.class);
            finish();
            Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            dialog.dismiss();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Results for any other request code, and cancelled picks, are ignored.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            selectedPaths = Album.parseResult(intent);
            BitmapFactory.Options options = new BitmapFactory.Options();

            // selectCount(1) makes the first path the only one; a file that cannot be decoded
            // gives null, shows a failure toast and sends no request.
            Bitmap bitmap = BitmapFactory.decodeFile(selectedPaths.get(0), options);
            if (bitmap == null) {
                Toast.makeText(this, "上传失败,请重试", Toast.LENGTH_SHORT).show();
                return;
            }

            // 61 is also the number AvatarUploader passes to requestSerial.
            RequestContext rc = new RequestContext(61);
            rc.setUserid(loginBean.LogonUserID);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 40 shrinks the payload before Base64 turns it into text for the JSON
            // body.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
            byte[] bytes = baos.toByteArray();
            String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);

            rc.setDesc(encoded);
            // AvatarUploader reads userid and desc from this context, so both are set before it is
            // handed over.
            getPresenter().setRequestContext(rc);
        }
    }

    public void onAvatarUploaded(UploadHeadPhotoWrapper result) {
        // On success the returned address is loaded with memory and network caching off, so the
        // fresh picture replaces any cached one; then the boolean preference update is set to
        // true.
        if (result.uploadHeadPhotoResult.success) {
            String headurl = result.uploadHeadPhotoResult.imgUrl;
            LogUtils.e("PersonalFragment", headurl);

            Picasso.with(this).load(headurl)
                    .config(Bitmap.Config.RGB_565)
                    .resize(120, 120)
                    .transform(new CircleTransform())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .centerCrop()
                    .error(R.mipmap.touxiang)
                    .into(actSettingIvIcon);

            AppPreferences.putBoolean(AppUtils.getContext(), "update", true);
            Toast.makeText(AppUtils.getContext(), "上传成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(AppUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the error's message text as a short toast.
     */
    public void showError(HttpExceptionHandle.ResponeThrowable e) {
        Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show();
    }
}
