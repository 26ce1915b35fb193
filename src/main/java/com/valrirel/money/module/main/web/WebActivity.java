/*
 * Opened through start with a url and a title, this activity sets up a WebView with JavaScript and
 * DOM storage enabled. It keeps http and https navigation inside that view and hands any other
 * scheme to an outside app. The back key first steps through the WebView's history before it
 * closes the activity. onDestroy detaches and destroys the WebView after the base class has run.
 */
package com.valrirel.money.module.main.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.base.Presenter;
import com.valrirel.money.common.factory.BindPresenter;

/**
 * Shows the page at the "url" extra under the "title" extra.
 */
@BindPresenter(presenterClass = Presenter.class)
public class WebActivity extends BaseActivity<Presenter> {
    @BindView(R.id.act_web_back)
    ImageView actWebBack;
    @BindView(R.id.act_web_title)
    TextView actWebTitle;
    @BindView(R.id.act_web_wv)
    WebView actWebWv;

    /**
     * 跳转
     */
    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", title);
        // NEW_TASK lets callers start the activity from a non-activity context, such as the
        // application context.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        actWebTitle.setText(TextUtils.isEmpty(title) ? "" : title);

        WebSettings webSettings = actWebWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Overview mode together with a wide viewport zooms pages out to fit the screen width
        // instead of showing them at their full layout width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        actWebWv.setWebChromeClient(new WebChromeClient());
        actWebWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) pages stay in this view; other schemes go to the app that handles them.
                if (url.startsWith("http")) {
                    // The startsWith check also matches https; returning false lets this WebView
                    // load the page itself.
                    return false;
                }
                openExternalUrl(url);
                // Returning true stops the WebView from loading the url after it has been handed
                // on.
                return true;
            }
        });
        // An empty or missing url leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            actWebWv.loadUrl(url);
        }
    }

    private void openExternalUrl(String url) {
        try {
            // If no installed app handles the scheme, startActivity throws and the link is dropped
            // without a message.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first: after following two links, two back presses
        // return to the first page, and a third falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && actWebWv != null && actWebWv.canGoBack()) {
            actWebWv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.act_web_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Read into a local first, so the steps after super.onDestroy still reach the WebView even
        // if the field is cleared during that call.
        WebView webView = actWebWv;
        super.onDestroy();
        if (webView != null) {
            ViewParent parent = webView.getParent();
            // Detached from its parent before it is destroyed, because destroy expects the WebView
            // to be out of the view hierarchy.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
        }
    }
}
