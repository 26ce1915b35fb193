/*
 * Shows a web cashier page for a charge and connects its payment actions to native code. initViews
 * posts the user, amount and check flag from the start intent to the cashier as JSON. It keeps
 * navigation on the cashier's host and goes back to the cashier when another page fails to load.
 * Through the payResult object, the page can check for an installed app, install or update a pay
 * plugin bundled in the assets, pay through the Alipay SDK on a worker thread, or hand a payment
 * to the plugin's activity. Every payment path ends by finishing this activity.
 */
package com.valrirel.money.module.main.person.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.valrirel.money.GeneralizeMoneyApp;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.module.main.person.bean.GameCharge;
import com.valrirel.money.util.ApkInstaller;
import com.valrirel.money.util.AppUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

@BindPresenter(presenterClass = WrChargePresenter.class)
public class WrChargeActivity extends BaseActivity<WrChargePresenter> {

    /**
     * Intent extra keys shared by start, which writes them, and loadCashier, which reads them.
     */
    private static final String USER_ID_KEY = "userID";
    private static final String MONEY_KEY = "money";
    private static final String IS_CHECK_KEY = "isCheck";
    @BindView(R.id.act_wr_charge_iv_back)
    ImageView actWrChargeIvBack;
    @BindView(R.id.act_wr_change_wv)
    WebView actWrChangeWv;

    /**
     * URLs loaded in the web view, most recent on top
     */
    private Stack<Object> urlHistory;
    /**
     * Set in loadCashier; it is the page reloaded after errors and the only host
     * shouldOverrideUrlLoading lets through.
     */
    private String chargeUrl;
    /**
     * Order id from the most recent AppAliPay or WeChatPay call.
     */
    private String order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wr_charge;
    }

    @Override
    protected void initViews() {
        loadCashier();
    }

    /**
     * Starts the screen from any context; FLAG_ACTIVITY_NEW_TASK is required when context is not
     * an activity, such as the application context.
     */
    public static void start(String user, String money, int isCheck, Context context) {

        Intent intent = new Intent();
        intent.putExtra(USER_ID_KEY, user);
        intent.putExtra(MONEY_KEY, money);
        intent.putExtra(IS_CHECK_KEY, isCheck);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, WrChargeActivity.class);
        context.startActivity(intent);

    }

    private void loadCashier() {
        Intent intent = getIntent();
        GameCharge gameCharge = new GameCharge();
        gameCharge.userID = intent.getStringExtra(USER_ID_KEY);
        gameCharge.money = intent.getStringExtra(MONEY_KEY);
        // isCheck falls back to 0 when the caller did not supply it.
        gameCharge.isCheck = intent.getIntExtra(IS_CHECK_KEY, 0);

        //get WebSetting
        WebSettings settings = actWrChangeWv.getSettings();
        //the form data is not saved
        settings.setSaveFormData(false);
        //enable JavaScript
        settings.setJavaScriptEnabled(true);
        //zoom is disabled
        settings.setSupportZoom(false);
        // Created before the first push below and before any navigation callback can run.
        urlHistory = new Stack<>();
        actWrChangeWv.setWebChromeClient(new WebChromeClient());
        //get the web request address
        chargeUrl = "http://pay.example/h5stockpay.aspx";
        // The charge is sent as one form field, data=<json>; string concatenation turns a null
        // result from buildRequestData into the text "null".
        String data = "data=" + buildRequestData(gameCharge);
        //post the charge data to the page
        actWrChangeWv.postUrl(chargeUrl, data.getBytes());
        //expose the payment callbacks to the page as "payResult"
        actWrChangeWv.addJavascriptInterface(new PayJsInterface(), "payResult");

        //push the first page of the url into the stack.
        urlHistory.push(chargeUrl);

        actWrChangeWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // back to the cashier with its charge data, unless the cashier itself failed
                if (chargeUrl.equals(failingUrl)) return;
                // Clears the history so the cashier is again its only entry, and posts the same
                // body again, because a plain load would not carry the POST data.
                urlHistory.clear();
                view.postUrl(chargeUrl, data.getBytes());
                urlHistory.push(chargeUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // only the cashier's own host is loaded here, where pages get the payResult bridge
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(chargeUrl).getHost())) return true;
                // Loads the URL in this view instead of handing it to the system, and records it.
                // Returning true tells WebView the load is handled here, so a URL on any other
                // host loads nowhere.
                view.loadUrl(url);
                urlHistory.push(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }


    /**
     * Scans every installed package for the name com.tencent.mm; a null list counts as not
     * installed.
     */
    public static boolean isWeChatInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param gameCharge the charge, put into the request under its short name
     * @return Request data is returned as a JSON string, or null if it cannot be built
     */
    public String buildRequestData(GameCharge gameCharge) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Produces a single-key object, {shortName: chargeJson}; a JSONException here ends the
            // method with null.
            jsonObject.put(gameCharge.getShortName(), gameCharge.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        Log.e("charge request json -> ", jsonObject.toString());
        String json = null;
        try {
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    final class PayJsInterface {
        @JavascriptInterface
        public boolean isWXAppInstalled() {
            return isWeChatInstalled(AppUtils.getContext());
        }

        /**
         * Both branches first copy the bundled APK to the app's external files directory, and
         * installation starts only if that copy succeeds. Version names are compared as numbers,
         * so "1.10" parses to 1.1 and counts as older than "1.2". A name that is not a plain
         * decimal throws NumberFormatException.
         */
        public void ensurePlugin() {
            //install the pay plugin from the assets when it is missing or outdated
            if (!ApkInstaller.isAppInstalled(AppUtils.getContext(), "com.onesevenfive.mg.demo")) {
                if (AppUtils.copyAssetToFile(AppUtils.getContext(), "175mgSdkPay.apk", getExternalFilesDir(null) + "/175mgSdkPay_Plug_in.apk")) {
                    ApkInstaller.installApk(AppUtils.getContext(), new File(getExternalFilesDir(null) + "/175mgSdkPay_Plug_in.apk"));
                }
            } else {
                if (AppUtils.copyAssetToFile(AppUtils.getContext(), "175mgSdkPay.apk", getExternalFilesDir(null) + "/175mgSdkPay_Plug_in.apk")) {
                    String versionCodePlugInAPk = AppUtils.getArchiveVersionName(AppUtils.getContext(), getExternalFilesDir(null) + "/175mgSdkPay_Plug_in.apk");
                    String versionCodeOfInstalled = AppUtils.getVersionName(AppUtils.getContext(), "com.onesevenfive.mg.demo");
                    Log.d("-----已安装支付插件版本号：", AppUtils.getVersionName(AppUtils.getContext(), "com.onesevenfive.mg.demo") + ",-----当前支付插件APK版本号：" + AppUtils.getArchiveVersionName(AppUtils.getContext(), getExternalFilesDir(null) + "/175mgSdkPay_Plug_in.apk"));
                    // install when the bundled plugin is newer than the installed one
                    if (Double.parseDouble(versionCodePlugInAPk) > Double.parseDouble(versionCodeOfInstalled)) {
                        ApkInstaller.installApk(AppUtils.getContext(), new File(getExternalFilesDir(null) + "/175mgSdkPay_Plug_in.apk"));
                    }
                }
            }
        }

        @JavascriptInterface
        public boolean isInstallPlugIn() {

            ensurePlugin();
            boolean result = false;
            String archiveV = AppUtils.getArchiveVersionName(AppUtils.getContext(), getExternalFilesDir(null) + "/175mgSdkPay_Plug_in.apk");
            String vName = AppUtils.getVersionName(AppUtils.getContext(), "com.onesevenfive.mg.demo");
            if (ApkInstaller.isAppInstalled(AppUtils.getContext(), "com.onesevenfive.mg.demo") && archiveV.equals(vName))
                return true;
            return result;

        }

        @JavascriptInterface
        public void AppAliPay(String doVa) {
            try {
                JSONObject jsonData = new JSONObject(doVa);
                final String orderInfo = jsonData.getString("orderinfo");
                order = jsonData.getString("orderid");
                if (orderInfo != null && !orderInfo.equals("")) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // create AliPay object
                            PayTask alipay = new PayTask(WrChargeActivity.this);
                            // call AliPay interface, get callback result
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            PayResult payResult = new PayResult(result);
                            String resultStatus = payResult.getResultStatus();

                            // report the result on the main thread
                            GeneralizeMoneyApp.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // 6001 is reported as cancelled and 9000 as success, and every
                                    // other status as failure; all three branches close the
                                    // screen, which is why this runs on the main handler.
                                    if (TextUtils.equals(resultStatus, "6001")) {
                                        finish();
                                        Toast.makeText(WrChargeActivity.this, "取消支付", Toast.LENGTH_LONG).show();
                                    } else if (TextUtils.equals(resultStatus, "9000")) {
                                        Toast.makeText(WrChargeActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                                        finish();
                                    } else {
                                        Toast.makeText(WrChargeActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                                        finish();
                                    }
                                }
                            });


                        }
                    };
                    // pay on a background thread
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    Toast.makeText(AppUtils.getContext(), "订单提交失败", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void WeChatPay(String doVa) {
            try {
                JSONObject jsonData = new JSONObject(doVa);
                order = jsonData.getString("orderid");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName("com.onesevenfive.mg.demo", "com.onesevenfive.mg.demo.wxapi.WXPayEntryActivity");
            intent.setComponent(cn);
            Bundle bundle = new Bundle();
            bundle.putString("wechat", doVa);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);

        }
    }

    @OnClick(R.id.act_wr_charge_iv_back)
    public void onViewClicked() {
        finish();
    }
}
