/*
 * Runs the game search screen. It has a header input, a content area with search-history and
 * hot-keyword tags, a result list and an empty-result view, and it switches between them by
 * visibility. initViews loads stored history and passes request context 55 to the presenter, and
 * onHotGamesLoaded then builds the tag views and attaches the input listeners. A search, whether
 * typed or started from a tag, goes through doSearch, which cleans and records the keyword, and
 * then requestSearch, which sends request contexts 56 and 57. onGameListLoaded converts the
 * returned items and shows them through TrackingSeekAdapter, whose holders are tied to
 * DownloadManager between onResume and onPause.
 */
package com.valrirel.money.module.main.seek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.GeneralizeMoneyApp;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.factory.DownLoadInfo;
import com.valrirel.money.common.factory.DownloadManager;
import com.valrirel.money.common.widgets.FlowLayout;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.home.bean.ClassifyBean;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.module.main.home.bean.GameListBean;
import com.valrirel.money.module.main.home.manage.hot.AppListResult;
import com.valrirel.money.module.main.home.promote.PromoteSchoolActivity;
import com.valrirel.money.module.main.person.bean.MGBBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.valrirel.money.util.ApkInstaller;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.util.SearchDatabase;
import com.valrirel.money.util.StorageUtils;
import com.valrirel.money.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.litepal.crud.DataSupport;

/**
 * 搜索界面
 */

@BindPresenter(presenterClass = SeekPresenter.class)
public class SeekActivity extends BaseActivity<SeekPresenter> {

    private static final String TAG = "SeekActivity";
    @BindView(R.id.act_seek_back)
    ImageView actSeekBack;
    @BindView(R.id.act_fl_seek_back)
    FrameLayout actFlSeekBack;
    @BindView(R.id.act_seek_ed_name)
    EditText actSeekEdName;
    @BindView(R.id.act_seek_ed_clear)
    ImageView actSeekEdClear;
    @BindView(R.id.act_seek_sousy)
    ImageView actSeekSousy;
    @BindView(R.id.act_fl_seek_sousy)
    FrameLayout actFlSeekSousy;
    @BindView(R.id.act_seek_ll)
    LinearLayout actSeekLl;
    @BindView(R.id.act_seek_null)
    TextView actSeekNull;
    @BindView(R.id.act_seek_fl)
    FrameLayout actSeekFl;
    @BindView(R.id.item_seek_moudle_gv)
    ScrollView itemSeekMoudleGv;
    @BindView(R.id.act_seek_clear)
    TextView actSeekClear;
    @BindView(R.id.act_seek_record_container)
    ScrollView actSeekRecordContainer;
    @BindView(R.id.act_seek_content)
    LinearLayout actSeekContent;
    @BindView(R.id.act_seek_result)
    ListView actSeekResult;
    @BindView(R.id.act_seek_pb)
    ProgressBar actSeekPb;
    /*热门游戏列表*/
    private List<AppListResult.AppInfo> hotGames = new ArrayList<>();
    /**
     * Replaced on every buildTagViews call; the old holder's rootView is removed from actSeekFl
     * first, so only one hot panel is attached at a time.
     */
    private ManageHotHolder hotHolder;
    
    private List<GameListBean.GameInfoBean> classifyList;
    
    private String keyword;
    private ClassifyBean classifyBean;
    /**
     * Rebuilt from scratch on each onGameListLoaded and handed to a new TrackingSeekAdapter, so it
     * holds only the latest result set.
     */
    List<DetailBean.GetGameInfoResultBean> gameList;
    private TrackingSeekAdapter resultAdapter;
    /**
     * Taken from the launching intent's "opean" extra in onResume, defaulting to 0, and copied
     * into the application's extras map as a string under "open".
     */
    private int openFlag;
    /**
     * In-memory copy of the stored search records; doSearch appends a keyword only when
     * SearchDatabase did not already hold it, and buildTagViews draws one tag per entry.
     */
    private List<String> history = new ArrayList<>();
    private FlowLayout historyFlow;
    List<TextView> hotViews = new ArrayList<>();
    
    GeneralizeMoneyApp app;
    Map<String, String> appParams;
    private String pendingKeyword;
    
    {
        // Instance initializer that runs before the constructor body, so app and appParams are set
        // before any lifecycle method; appParams is the same map object as app.extras, so writes
        // through either one are shared.
        app = (GeneralizeMoneyApp) AppUtils.getContext();
        appParams = app.extras;
    }
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.act_seek;
    }
    
    /**
     * Reloads the history list from SearchDatabase rather than appending, so tags are never
     * doubled. Then it colours the header bar and sends the request built in requestHotGames.
     */
    @Override
    protected void initViews() {
        history.clear();
        SearchDatabase.queryRecords("", history);
        actSeekLl.setBackgroundColor(Color.rgb(0xff, 0x54, 0x00));
        requestHotGames();
    }
    
    /**
     * Passes request context 55, with id 1 and atype 1, to the presenter; nothing on the screen
     * reflects the hot list until onHotGamesLoaded runs.
     */
    private void requestHotGames() {
        RequestContext requestContext = new RequestContext(55);
        requestContext.setId(1);
        requestContext.setAtype(1);
        getPresenter().setRequestContext(requestContext);
    }
    
    /**
     * Only onHotGamesLoaded calls this, so until the hot list has arrived, the IME search key and
     * the clear-icon toggling set up here are not active.
     */
    private void setupSearchInput() {
        actSeekEdName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the IME search action is consumed, by returning true; any other action
                // returns false and keeps its default handling, and the keyboard is hidden before
                // the search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    doSearch();
                    flag = true;
                }
                return flag;
            }
        });
        
        actSeekEdName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s, strips disallowed characters and writes
                // back only when something changed. The setText call fires this watcher again, but
                // that second pass finds the text already clean, so it goes no deeper; the cursor
                // is then put at the end of the cleaned text.
                String oldName = actSeekEdName.getText().toString();
                String newName = StringUtils.removeSpecialChars(oldName);
                if (!oldName.equals(newName)) {
                    actSeekEdName.setText(newName);
                    actSeekEdName.setSelection(newName.length());
                    Toast.makeText(SeekActivity.this, "亲,只能输入字母、数字和汉字哦", Toast.LENGTH_SHORT).show();
                }
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
                // Shows the clear icon whenever the field is non-empty, including after setText
                // calls made from tags or from the clear button.
                if (s.length() > 0) {
                    actSeekEdClear.setVisibility(View.VISIBLE);
                } else {
                    actSeekEdClear.setVisibility(View.GONE);
                }
            }
        });
    }
    
    /**
     * Rebuilds both tag areas from scratch out of history and hotGames and replaces the hot panel,
     * so it can safely run repeatedly. It runs after the hot list arrives and after every search
     * result, and that is also what hides the progress bar that doSearch showed.
     */
    private void buildTagViews() {
        if (actSeekPb != null) {
            actSeekPb.setVisibility(View.GONE);
        }
        if (hotHolder != null) actSeekFl.removeView(hotHolder.rootView);
        hotHolder = new ManageHotHolder();
        actSeekFl.addView(hotHolder.rootView);
        hotHolder.showItems(hotGames);
        // The history and hot-keyword containers are cleared and refilled only when the bound
        // record container exists; otherwise only the hot panel is rebuilt.
        if (actSeekRecordContainer != null) {
            actSeekRecordContainer.removeAllViews();
            itemSeekMoudleGv.removeAllViews();
            historyFlow = new FlowLayout(AppUtils.getContext());
            
            for (int i = 0; i < history.size(); i++) {
                final TextView tagTV = new TextView(AppUtils.getContext());
                final String record = history.get(i);
                tagTV.setText(record);
                tagTV.setGravity(Gravity.CENTER);
                tagTV.setTextSize(14);
                tagTV.setTypeface(Typeface.MONOSPACE);
                int p = AppUtils.dipToPx(5);
                tagTV.setPadding(p, p, p, p);
                tagTV.setTextColor(Color.WHITE);
                
                // 添加颜色效果
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(AppUtils.dipToPx(10));
                // nextInt(101) yields 0 to 100, so each channel lands between 100 and 200; for
                // example, draws of 37, 0 and 100 give rgb(137, 100, 200). A fresh colour is
                // picked on every rebuild.
                Random random = new Random();
                gradientDrawable.setColor(Color.argb(255, random.nextInt(101) + 100, random.nextInt(101) + 100,
                        random.nextInt(101) + 100));
                GradientDrawable pressedIndicator = new GradientDrawable();
                pressedIndicator.setCornerRadius(AppUtils.dipToPx(10));
                pressedIndicator.setColor(Color.DKGRAY);
                StateListDrawable selectorDrawable = new StateListDrawable();
                // The two states are mutually exclusive, so a tag shows its random colour normally
                // and dark grey while pressed.
                selectorDrawable.addState(new int[]{-android.R.attr.state_pressed}, gradientDrawable);
                selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedIndicator);
                tagTV.setBackgroundDrawable(selectorDrawable);
                tagTV.setClickable(true);
                historyFlow.addView(tagTV);
                
                tagTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actSeekEdName.setText(record);
                        // The text watcher may already have rewritten the field, so the cursor is
                        // put at record.length() only when the record had nothing to strip; a
                        // shorter cleaned text would make that index out of range.
                        String newname = StringUtils.removeSpecialChars(record);
                        if (record.equals(newname)) {
                            actSeekEdName.setSelection(record.length());
                        }
                        if (!ApkInstaller.isFastDoubleClick())
                            doSearch();
                    }
                });
            }
            actSeekRecordContainer.addView(historyFlow);
            
            FlowLayout flowLayout = new FlowLayout(AppUtils.getContext());
            
            // One tag per hot-game entry, labelled with its tag text; a click fills the field and
            // searches, the same way a history tag does.
            for (int i = 0; i < hotGames.size(); i++) {
                final TextView tagTV = new TextView(AppUtils.getContext());
                final AppListResult.AppInfo appInfo = hotGames.get(i);
                tagTV.setGravity(Gravity.CENTER);
                int p = AppUtils.dipToPx(5);
                tagTV.setPadding(p, p, p, p);
                tagTV.setTextSize(12);
                tagTV.setText(appInfo.getTag());
                tagTV.setBackgroundResource(R.drawable.search_bar_edit_normal);
                tagTV.setTextColor(Color.parseColor("#808080"));
                tagTV.setTypeface(Typeface.MONOSPACE);
                tagTV.setClickable(true);
                flowLayout.addView(tagTV);
                hotViews.add(tagTV);
                
                tagTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actSeekEdName.setText(appInfo.getTag());
                        actSeekEdName.setSelection(appInfo.getTag().length());
                        if (!ApkInstaller.isFastDoubleClick())
                            doSearch();
                    }
                });
            }
            itemSeekMoudleGv.addView(flowLayout);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart called.");
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug(TAG, "onRestart called");
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    /**
     * Every click on all five bound views is dropped when ApkInstaller.isFastDoubleClick() returns
     * true.
     */
    @OnClick({R.id.act_fl_seek_back, R.id.act_fl_seek_sousy, R.id.act_seek_ed_clear, R.id.act_seek_clear, R.id
            .act_seek_null})
    public void onClick(View view) {
        if (!ApkInstaller.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.act_fl_seek_back:
                    // Back first leaves the result list and returns to the history and hot tags;
                    // only when no results are visible does it close the screen.
                    if (actSeekResult.getVisibility() == View.VISIBLE) {
                        actSeekFl.setVisibility(View.GONE);
                        actSeekNull.setVisibility(View.GONE);
                        actSeekResult.setVisibility(View.GONE);
                        actSeekContent.setVisibility(View.VISIBLE);
                    } else {
                        this.finish();
                    }
                    break;
                case R.id.act_fl_seek_sousy:
                    doSearch();
                    break;
                case R.id.act_seek_ed_clear:
                    actSeekEdName.setText("");
                    actSeekNull.setVisibility(View.GONE);
                    actSeekFl.setVisibility(View.GONE);
                    actSeekContent.setVisibility(View.VISIBLE);
                    actSeekResult.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's current state rather than always hiding
                    // it.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case R.id.act_seek_clear:
                    // Deletes stored records and the in-memory list together, so a later initViews
                    // reload does not bring cleared entries back.
                    SearchDatabase.clearRecords();
                    history.clear();
                    // 标签区在数据返回前尚未创建
                    if (historyFlow != null) {
                        historyFlow.removeAllViews();
                    }
                    break;
                // This is the last case, so no break is needed; the empty-result view opens
                // PromoteSchoolActivity.
                case R.id.act_seek_null:
                    startActivity(new Intent(this, PromoteSchoolActivity.class));
            }
        }
    }
    
    
    /**
     * Trims the field and rejects an empty keyword with a toast. If cleaning changes the text, it
     * writes the cleaned text back and stops, so the user must search again. For example, "  abc
     * " is trimmed to "abc" before that check.
     */
    private void doSearch() {
        keyword = actSeekEdName.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入要搜索的游戏名", Toast.LENGTH_SHORT).show();
        } else {
            String newname = StringUtils.removeSpecialChars(keyword);
            if (!keyword.equals(newname)) {
                actSeekEdName.setText(newname);
                actSeekEdName.setSelection(newname.length());
                Toast.makeText(this, "亲,只能输入字母、数字和汉字哦", Toast.LENGTH_SHORT).show();
            } else {
                actSeekPb.setVisibility(View.VISIBLE);
                // Single quotes are removed from the keyword that is stored and sent. A new entry
                // joins history in memory, but it only appears as a tag at the next buildTagViews.
                String searchKey = newname.replace("'", "");
                // A keyword that is already stored is not inserted or appended again, so history
                // holds no duplicates from this path.
                if (!SearchDatabase.hasRecord(searchKey)) {
                    SearchDatabase.insertRecord(searchKey);
                    history.add(searchKey);
                }
                requestSearch(searchKey);
            }
        }
    }
    
    /**
     * Sends two presenter requests for the same keyword, in order: context 56 with the stored
     * user's id and phone, then context 57 with the keyword alone.
     */
    public void requestSearch(String keyword) {
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        // With no stored LoginBean, a placeholder with user id 0 and an empty phone is used, so
        // the search still goes out.
        if (loginBean == null) {
            loginBean = new LoginBean();
            loginBean.LogonUserID = 0;
            loginBean.Phone = "";
        }
        RequestContext requestContext = new RequestContext(56);
        requestContext.setId(loginBean.LogonUserID);
        requestContext.setDesc(keyword);
        requestContext.setUName(loginBean.Phone);
        getPresenter().setRequestContext(requestContext);
        
        RequestContext searchRequest = new RequestContext(57);
        searchRequest.setDesc(keyword);
        getPresenter().setRequestContext(searchRequest);
        
    }
    
    
    /**
     * Shows the error's message as a short toast; no view state is reset, so a progress bar that
     * doSearch showed stays visible.
     */
    public void onError(HttpExceptionHandle.ResponeThrowable error) {
        Toast.makeText(app, error.message, Toast.LENGTH_SHORT).show();
    }
    
    
    /**
     * Keeps the result's own list object, then rebuilds the tags and attaches the input listeners,
     * in that order.
     */
    public void onHotGamesLoaded(AppListResult appListResult) {
        hotGames = appListResult.getItems();
        buildTagViews();
        setupSearchInput();
    }
    
    public void onMgbLoaded(MGBBean mgbBean) {
        //NOTHING
    }
    
    
    /**
     * Turns a game-list response into the result view, or the empty view when the response has no
     * item list, and rebuilds the tags either way.
     */
    public void onGameListLoaded(GameListBean gameListBean) {
        gameList = new ArrayList<>();
        List<GameListBean.GameInfoBean> gameInfoBeenList = gameListBean.getItems();
        // A null item list counts as no results: the empty view and the hot panel are shown and
        // the result list is hidden, while actSeekContent keeps its current visibility. A non-null
        // but empty list takes the other branch and shows an empty result list instead.
        if (gameListBean.getItems() == null) {
            //显示暂无游戏
            if (actSeekNull != null && actSeekFl != null) {
                actSeekNull.setVisibility(View.VISIBLE);
                actSeekFl.setVisibility(View.VISIBLE);
                actSeekResult.setVisibility(View.GONE);
            }
            buildTagViews();
        } else {
            // Copies each item field by field into a DetailBean.GetGameInfoResultBean, the type
            // that TrackingSeekAdapter and DownloadManager work with.
            for (int i = 0; i < gameInfoBeenList.size(); i++) {
                GameListBean.GameInfoBean gameInfoBean = gameInfoBeenList.get(i);
                DetailBean.GetGameInfoResultBean bean = new DetailBean.GetGameInfoResultBean();
                bean._agio = gameInfoBean.getLevel();
                bean._cgameid = gameInfoBean.getCount();
                bean._atype = gameInfoBean.getScore();
                bean._fagio = gameInfoBean.getSort();
                bean._isbt = gameInfoBean.getRank();
                bean._aword = gameInfoBean.getDesc();
                bean._gameid = gameInfoBean.getGameId();
                bean._gametypename = gameInfoBean.getPlatform();
                bean._gicon = gameInfoBean.getIcon();
                bean._gsize = gameInfoBean.getRating();
                bean._gname = gameInfoBean.getTitle();
                bean._gurl = gameInfoBean.getUrl();
                bean._opentime = gameInfoBean.getDate();
                bean._pack = gameInfoBean.getPkgName();
                bean._tag = gameInfoBean.getExtra();
                bean.setList_app_stime(gameInfoBean.getTags());
                gameList.add(bean);
            }
            // gameInfoBeenList cannot be null in this branch, so the checks here only guard the
            // bound views; a fresh adapter is created for every result set.
            if (gameInfoBeenList != null && actSeekNull != null && actSeekFl != null) {
                actSeekNull.setVisibility(View.GONE);
                actSeekFl.setVisibility(View.GONE);
                actSeekContent.setVisibility(View.GONE);
                actSeekResult.setVisibility(View.VISIBLE);
                resultAdapter = new TrackingSeekAdapter(actSeekResult, gameList, this);
                actSeekResult.setAdapter(resultAdapter);
            }
            buildTagViews();
        }
        
    }
    
    
    @Override
    public void onResume() {
        // Runs the extra handling before super.onResume(). For example, an "opean" extra of 2
        // stores "2" under "open", and with no extra, "0" is stored.
        openFlag = this.getIntent().getIntExtra("opean", 0);
        ((GeneralizeMoneyApp) AppUtils.getContext()).extras.put("open", openFlag + "");
        LogUtils.debug(TAG, "onRestart called." + "传值为:" + openFlag);
        Log.i(TAG, "onResume called.");
        // 重新注册下载监听，并按本地 apk 文件同步下载状态
        if (resultAdapter != null) {
            // For each holder, the listener removed in onPause is added back, and then its
            // download state is rebuilt from its bean.
            for (ItemSeekHolder holder : resultAdapter.holders) {
                DownloadManager.getInstance().addListener(holder);
                DownLoadInfo info = DownloadManager.getInstance().createDownLoadInfo(
                        (DetailBean.GetGameInfoResultBean) holder.data);
                String path = StorageUtils.getDirectory("apk");
                String fileName = info.packageName + ".apk";
                File apkFile = new File(path, fileName);
                // An apk file on disk whose length differs from the value stored in AppPreferences
                // under the package name, with no download running or pending, is marked paused at
                // the file's length. For example, a stored 1000 and a 400-byte file give paused at
                // progress 400; a matching length leaves the created state unchanged.
                if (apkFile.exists() && apkFile.length() != AppPreferences.getLong(AppUtils.getContext(),
                        ((DetailBean.GetGameInfoResultBean) holder.data)._pack) && info.curState != DownloadManager.STATE_DOWNLOADING
                        && info.curState != DownloadManager.STATE_PENDING) {
                    info.curState = DownloadManager.STATE_PAUSED;
                    info.progress = apkFile.length();
                }
                DownloadManager.getInstance().notifyStateChanged(info);
                // Runs once per holder, reloading every stored GetGameInfoResultBean row from
                // LitePal each time.
                DownloadManager.getInstance().notifyGameListChanged(DataSupport.findAll(DetailBean
                        .GetGameInfoResultBean.class));
            }
        }
        super.onResume();
    }
    
    @Override
    public void onPause() {
        // Pairs with onResume, so holders stop receiving download callbacks while the screen is
        // paused.
        if (resultAdapter != null) {
            for (ItemSeekHolder holder : resultAdapter.holders) {
                DownloadManager.getInstance().removeListener(holder);
            }
        }
        super.onPause();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Like the header back button, back closes the result list before closing the screen,
            // but here actSeekFl and actSeekNull keep their visibility; both branches return
            // false.
            case KeyEvent.KEYCODE_BACK: {
                if (actSeekResult != null && actSeekResult.getVisibility() == View.VISIBLE) {
                    actSeekResult.setVisibility(View.GONE);
                    actSeekContent.setVisibility(View.VISIBLE);
                } else {
                    this.finish();
                }
                result = false;
                break;
            }
            
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
    /**
     * Result adapter for this screen. It differs from SeekResultAdapter only in returning false
     * from hasMore, so the search results count as one complete page.
     */
    class TrackingSeekAdapter extends SeekResultAdapter {
        
        public TrackingSeekAdapter(AbsListView root, List<DetailBean.GetGameInfoResultBean> datas, Activity activity) {
            super(root, datas, activity);
        }
        
        @Override
        public boolean hasMore() {
            return false;
        }
    }
}
