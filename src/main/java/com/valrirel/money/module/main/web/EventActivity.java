/*
 * Hosts a web page in a WebView, appending the signed-in user's id, phone and a device parameter
 * to its address. The page's JavaScript can open native detail screens, start the login screen,
 * show toasts and open a share board through the H5Object bridge. initViews reads the stored login
 * and the intent extras, builds currentUrl, configures the WebView and installs its clients. A
 * share made through the no-argument shareIcon starts ShareRewardTask on a pool thread; the task
 * posts to currentUrl and, on a positive result, reloads the page with an extra flag on the UI
 * thread. currentUrl, queryParams and loginBean are shared by initViews, the WebView client, the
 * bridge and that task.
 */
package com.valrirel.money.module.main.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.factory.ExecutorHolder;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.home.bean.DeviceProperties;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.home.detail.AppDetailActivity;
import com.valrirel.money.module.main.home.detail.DetailActivity;
import com.valrirel.money.module.main.home.promote.PromoteSchoolActivity;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.util.ShareHelper;
import com.valrirel.money.util.SignUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = EventPresenter.class)
public class EventActivity extends BaseActivity<EventPresenter> {
  @BindView(R.id.act_event_back)
  ImageView actEventBack;
  @BindView(R.id.act_event_title)
  TextView actEventTitle;
  @BindView(R.id.act_event_seek)
  ImageView actEventSeek;
  @BindView(R.id.act_event_title_rl)
  RelativeLayout actEventTitleRl;
  @BindView(R.id.act_event_title_top)
  TextView actEventTitleTop;
  @BindView(R.id.act_event_wv)
  WebView actEventWv;
  private static final String tag = "EventActivity";
  private String title;
  /**
   * Null until onBannersLoaded runs; the first banner's smallpic becomes the image for the
   * no-argument share.
   */
  private List<HomeBannerBean.GetAPPBannerResultBean> banners;
  private int place;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_event;
  }

  @Override
  protected void initViews() {
    // LitePal returns the first stored LoginBean, or null when nobody is signed in; the null case
    // later yields uid 0 and an empty phone.
    loginBean = DataSupport.findFirst(LoginBean.class);
    url = getIntent().getStringExtra("url");
    title = getIntent().getStringExtra("title");
    place = getIntent().getIntExtra("place", 2);

    actEventTitleRl.setVisibility(View.GONE);
    actEventTitleTop.setVisibility(View.VISIBLE);
    // A missing or empty url extra falls back to the built-in event page.
    if (TextUtils.isEmpty(url)) {
      url = "http://active.example/daniu/index.aspx";
    }

    // The codes 40/17 and 41/42 are passed to the presenter as given, one request context after
    // the other.
    RequestContext bannersRequest = new RequestContext(40);
    bannersRequest.setAtype(17);
    getPresenter().setRequestContext(bannersRequest);


    RequestContext bannerRequest = new RequestContext(41);
    bannerRequest.setAtype(42);
    getPresenter().setRequestContext(bannerRequest);

    // Overview mode with NARROW_COLUMNS fits the page to the screen width; zoom is allowed, but
    // the on-screen zoom buttons are off.
    WebSettings webSettings = actEventWv.getSettings();
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setBuiltInZoomControls(false);//缩放按钮
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    // 自适应屏幕
    webSettings.setLoadWithOverviewMode(true);
    //启用JavaScript
    webSettings.setJavaScriptEnabled(true);
    //允许JavaScript执行window.open()
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setAllowFileAccess(true);
    //启动缩放功能
    webSettings.setSupportZoom(true);
    //设置缓冲模式
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    // LOAD_NO_CACHE makes every load go to the network, while DOM storage and web database support
    // let the page keep its own local state.
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    actEventWv.setWebChromeClient(new WebChromeClient());
    // Exposes JsBridge to page scripts as window.H5Object; only its @JavascriptInterface methods
    // can be called from the page.
    actEventWv.addJavascriptInterface(new JsBridge(this), "H5Object");
    DeviceProperties deviceProperties = new DeviceProperties(this);
    int userId = (loginBean != null) ? loginBean.LogonUserID : 0;
    String phone = (loginBean != null) ? loginBean.Phone : "";
    // Example: user 5 with phone P and base url a.aspx?x=1 gives a.aspx?x=1&uid=5&sign=<device
    // params>&phone=P&platform=0. Without a login the address carries uid=0 and an empty phone,
    // and a base url without ? gets the query after a new ?.
    queryParams = "uid=" + userId + "&sign=" + deviceProperties.deviceParams + "&phone=" + phone + "&platform=0";
    currentUrl = url + (url.contains("?") ? "&" : "?") + queryParams;
    LogUtils.e(tag, currentUrl);
    actEventWv.loadUrl(currentUrl);

    actEventWv.setWebChromeClient(new WebChromeClient());
    // Turns JavaScript alert and confirm into native dialogs; returning true tells the WebView the
    // call is handled here, so the script waits until a button confirms or cancels the JsResult.
    // The alert cannot be dismissed by back, so OK is its only way out.
    actEventWv.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(EventActivity.this);
        b.setTitle("Alert");
        b.setMessage(message);
        b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            result.confirm();
          }
        });
        b.setCancelable(false);
        b.create().show();
        return true;
      }

      @Override
      public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(EventActivity.this);
        b.setTitle("Confirm");
        b.setMessage(message);
        b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            result.confirm();
          }
        });
        b.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            result.cancel();
          }
        });
        b.create().show();
        return true;
      }
    });
    actEventWv.setWebViewClient(new WebViewClient() {

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils.debug(tag, "url:" + currentUrl);
        // One reload per address: a page that keeps failing is not reloaded again.
        if (!currentUrl.equals(reloadedUrl)) {
          reloadedUrl = currentUrl;
          view.loadUrl(currentUrl);
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Addresses starting with http (https included) return false and load in this WebView. Any
        // other scheme goes to the system as an ACTION_VIEW intent, and returning true keeps the
        // WebView from trying to load it itself.
        boolean result = true;
        if (url.startsWith("http") || url.startsWith("https")) {
          result = false;
        } else {
          openExternalUrl(url);
          if (url.startsWith("https")) {
            view.loadUrl(url);
          }
        }

        return result;
      }

      @Override
      public void onLoadResource(WebView view, String url) {
        LogUtils.debug(tag, "url:" + url);
        super.onLoadResource(view, url);
      }


      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.debug(tag, "url:" + url);
        super.onPageStarted(view, url, favicon);
      }


      @Override
      public void onPageFinished(WebView view, String url) {
        LogUtils.debug(tag, "url:" + url);
        super.onPageFinished(view, url);
      }
    });
  }

  private LoginBean loginBean;
  String url;

  /**
   * Hands a non-web address to whatever app handles it; if no app matches, the start throws, the
   * exception is dropped, and the link does nothing.
   */
  private void openExternalUrl(String url) {
    try {
      Intent web = new Intent(Intent.ACTION_VIEW);
      web.setData(Uri.parse(url));
      startActivity(web);
    } catch (Exception ex) {
    }
  }

  /**
   * Deletes the app databases named webview.db and webviewCache.db; called from onDestroy.
   */
  public void clearWebViewDatabases() {
    try {
      deleteDatabase("webview.db");
      deleteDatabase("webviewCache.db");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //监听返回按钮
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first walks the WebView's own history and closes the activity only when there is none;
    // returning true stops the default back handling from also finishing the activity.
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {//表示按返回键
      if (actEventWv.canGoBack()) {
        //后退
        actEventWv.goBack();
      } else {
        finish();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (actEventWv != null) {
      clearWebViewDatabases();
      // The WebView is detached from its parent before it is stopped and destroyed. JavaScript is
      // switched off so page scripts stop running during teardown, and any Throwable from destroy
      // is ignored so onDestroy always completes.
      ViewParent parent = actEventWv.getParent();
      if (parent != null) {
        ((ViewGroup) parent).removeView(actEventWv);
      }

      actEventWv.stopLoading();
      actEventWv.getSettings().setJavaScriptEnabled(false);
      actEventWv.clearHistory();
      actEventWv.clearView();
      actEventWv.removeAllViews();

      try {
        actEventWv.destroy();
      } catch (Throwable ex) {

      }
    }
  }

  public void onBannersLoaded(HomeBannerBean homeBannerBean) {
    // The list is only stored; nothing is redrawn, and the no-argument shareIcon reads it later.
    banners = homeBannerBean.GetAPPBannerResult;
  }

  public void onRequestError(HttpExceptionHandle.ResponeThrowable e) {
    Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show();
  }

  public void setBanner(HomeBannerBean homeBannerBean) {
    this.banner = homeBannerBean;
  }

  private HomeBannerBean banner;

  @SuppressLint("ResourceType")
  @OnClick({R.id.act_event_back, R.id.act_event_seek})
  public void onViewClicked(View view) {
    // The back arrow closes the page; the seek icon opens a share with the app icon, the event
    // title string and a fixed image address.
    switch (view.getId()) {
      case R.id.act_event_back:
        finish();
        break;
      case R.id.act_event_seek:
        //分享
        ShareHelper.share(this, R.mipmap.ic_launche, AppUtils.getResources().getString(R.string.act_event_title), "",
                "http://down.example/app/android/icon/event_share.png", 0);
        break;
      default:
        break;
    }
  }

  private String queryParams;
  /**
   * Address last loaded in the WebView, queryParams included; the error handler reloads it, and
   * ShareRewardTask posts to it and then replaces it.
   */
  private String currentUrl;
  private String reloadedUrl;
  /**
   * Set when a share succeeds and cleared when the task ends, so it holds the task only while it
   * runs.
   */
  private ShareRewardTask pendingShareTask;

  /**
   * Puts appid, a random nonce and a Unix-seconds timestamp into a query, then signs that query
   * with the key appended; the key is part of the signed text but not of the returned string.
   */
  private String buildSignedQuery() {
    long timestamp = System.currentTimeMillis() / 1000L;
    String noncestr = SignUtil.generateNonce();
    String queryString = "appid=YOUR_APP_ID&noncestr=" + noncestr + "&timestamp=" + timestamp;
    return queryString + "&sign=" + SignUtil.sign(queryString + "&key=YOUR_SIGN_KEY");
  }

  public class JsBridge {

    private Context context;

    public JsBridge(Context context) {
      this.context = context;
    }

    @JavascriptInterface
    public void checkLogin() {
      //跳转到登陆
      Intent intent = new Intent(EventActivity.this, LoginActivity.class);
      // Uses startActivityForResult with REQUEST_LOGIN, so onActivityResult can rebuild the page
      // when login returns cancelled.
      startActivityForResult(intent, REQUEST_LOGIN);
    }

    @JavascriptInterface
    public void task(String gid, String icon, String name, String id) {
      // The login is read again on every call, so a sign-in made after the page opened is seen
      // here; the four-argument form always opens AppDetailActivity with download 0.
      loginBean = DataSupport.findFirst(LoginBean.class);
      //判断登陆
      if (loginBean != null) {
        //直接跳转到详情界面
        Intent intent = new Intent(AppUtils.getContext(), AppDetailActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("name", name);
        intent.putExtra("icon", icon);
        intent.putExtra("id", id);
        intent.putExtra("_uid", loginBean.LogonUserID);
        intent.putExtra("position", 0);
        intent.putExtra("download", 0);
        intent.putExtra("type", 0);
        startActivity(intent);
      } else {
        Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
        startActivity(intent);
      }
    }

    /**
     * Type 0 opens DetailActivity, and 1 or 2 opens AppDetailActivity, both with download -1; any
     * other number does nothing. A non-numeric type makes Integer.parseInt throw.
     */
    @JavascriptInterface
    public void task(String type, String gid, String icon, String name, String id) {
      loginBean = DataSupport.findFirst(LoginBean.class);
      //判断登陆
      if (loginBean != null) {
        switch (Integer.parseInt(type)) {
          case 0:
            Intent intent = new Intent(EventActivity.this, DetailActivity.class);
            intent.putExtra("gid", gid);
            intent.putExtra("name", name);
            intent.putExtra("download", -1);
            intent.putExtra("icon", icon);
            startActivity(intent);
            break;
          case 2:
          case 1:
            Intent intent1 = new Intent(EventActivity.this, AppDetailActivity.class);
            intent1.putExtra("gid", gid);
            intent1.putExtra("name", name);
            intent1.putExtra("icon", icon);
            intent1.putExtra("id", id);
            intent1.putExtra("_uid", loginBean.LogonUserID);
            intent1.putExtra("position", 0);
            intent1.putExtra("download", -1);
            intent1.putExtra("type", 0);
            startActivity(intent1);
            break;
          default:
            break;
        }
      } else {
        //跳转到登陆
        Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
        startActivity(intent);
      }
    }

    @JavascriptInterface
    public void onKeyDown() {
      // Lets the page close the activity at once, without walking WebView history as the back key
      // does.
      finish();
    }

    @JavascriptInterface
    public void dialog(String msg) {
      Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void onStartQQ() {
      Intent intent = new Intent(AppUtils.getContext(), PromoteSchoolActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void shareIcon() {
      ShareBoardConfig config = new ShareBoardConfig();
      config.setTitleText("我要分享到");
      String link = "http://down.example/app/android/icon/share.jpg";
      // Uses the first loaded banner's smallpic as the share image when it exists, otherwise the
      // default image; this is the only share path that schedules ShareRewardTask.
      if (banners != null && banners.size() != 0) {
        HomeBannerBean.GetAPPBannerResultBean getAPPBannerResultBean = banners.get(0);
        if (getAPPBannerResultBean != null && getAPPBannerResultBean.smallpic != null) {
          link = banners.get(0).smallpic;
        }
      }
      UMImage image = new UMImage(EventActivity.this, link);
      new ShareAction(EventActivity.this)
              .withMedia(image)
              .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
              .setCallback(new UMShareListener() {
                //**分享开始的回调
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                //**分享成功的回调
                @Override
                public void onResult(SHARE_MEDIA platform) {
                  Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                  // A successful share starts the reward request on the default pool, off the main
                  // thread, because the request makes a blocking network call.
                  pendingShareTask = new ShareRewardTask();
                  ExecutorHolder.getDefaultPool().execute(pendingShareTask);
                }

                //**分享失败的回调
                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                  runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                  });

                }

                //**分享取消的回调
                @Override
                public void onCancel(SHARE_MEDIA platform) {
                  runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
                    }
                  });
                }
              })
              .open(config);
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void shareIcon(String url) {
      ShareBoardConfig config = new ShareBoardConfig();
      config.setTitleText("我要分享到");
      String link = "http://down.example/app/android/icon/share.jpg";
      // A non-empty url argument replaces the default image; this form lists one more share target
      // and never starts ShareRewardTask.
      link = TextUtils.isEmpty(url) ? link : url;
      UMImage image = new UMImage(EventActivity.this, link);
      new ShareAction(EventActivity.this)
              .withMedia(image)
              .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
              .setCallback(new UMShareListener() {
                //**分享开始的回调
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                //**分享成功的回调
                @Override
                public void onResult(SHARE_MEDIA platform) {
                  Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                }

                //**分享失败的回调
                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                  Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                }

                //**分享取消的回调
                @Override
                public void onCancel(SHARE_MEDIA platform) {
                  Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
                }
              })
              .open(config);
    }
  }

  OkHttpClient httpClient = new OkHttpClient();
  public static final MediaType JSON_MEDIA_TYPE
          = MediaType.parse("application/json; charset=utf-8");

  /**
   * Request code matched in onActivityResult for the login started by checkLogin.
   */
  private final static int REQUEST_LOGIN = 10;//登陆的标记

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a cancelled return from that login re-runs initViews, which rereads the stored login,
    // rebuilds queryParams and currentUrl and reloads the page. The share SDK still receives every
    // result afterwards, so its own callbacks can fire.
    if (resultCode == RESULT_CANCELED && requestCode == REQUEST_LOGIN) {
      if (actEventWv != null) {
        initViews();
      }
    }
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Runs on a pool thread and blocks on a synchronous OkHttp call; every failure, including a
   * non-2xx reply thrown as IOException or malformed JSON, is printed and dropped.
   */
  class ShareRewardTask implements Runnable {

    @Override
    public void run() {
      // 传递用户id，用户分享类型
      JSONObject json = new JSONObject();
      try {
        // Body sent: {"uid": <logged-in id or 0>, "type": 4}.
        json.put("uid", (loginBean != null) ? loginBean.LogonUserID : 0);
        json.put("type", 4);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      try {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(json));
        Request request = new Request.Builder()
                .url(currentUrl)
                .post(requestBody)
                .build();
        Response response = httpClient.newCall(request).execute();
        if (!response.isSuccessful()) {
          throw new IOException("Unexpected code " + response);
        } else {
          String s = response.body().string();
          LogUtils.e(tag + "-share 分享：", s);
          // A reply like {"Data":{"res":1}} counts as success and reloads the event page with
          // queryParams plus cg=1, while res 0 or below leaves the page as it is; the reload is
          // posted to the UI thread because the WebView may only be touched there.
          if (s != null && new JSONObject(s).getJSONObject("Data").getInt("res") > 0) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                currentUrl = "http://active.example/daniu/index.aspx?" + queryParams + "&cg=1";
                actEventWv.loadUrl(currentUrl);
              }
            });
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Reached on every path, because the catch blocks never rethrow.
      pendingShareTask = null;
    }
  }
}
