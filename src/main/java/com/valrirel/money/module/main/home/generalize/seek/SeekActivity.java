/*
 * This is the game search screen. Typed text is kept equal to its StringUtils.removeSpecialChars
 * form, and a search builds a RequestContext that SeekPresenter uses to fetch matching games.
 * Results come back through onGamesLoaded, which saves the keyword to SearchDatabase and switches
 * between the result list, the empty-result prompt and the history panel. Saved searches are drawn
 * as tappable tags in a FlowLayout; tapping one refills the field and searches again. search sets
 * keyword and onGamesLoaded reads it back, so results must follow a search call.
 */
package com.valrirel.money.module.main.home.generalize.seek;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.FlowLayout;
import com.valrirel.money.common.widgets.ListViewPlus;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.SearchDatabase;
import com.valrirel.money.util.StringUtils;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.home.bean.HomeGameBean;
import com.valrirel.money.module.main.home.generalize.game.GameGeneralizeAdapter;
import com.valrirel.money.module.main.home.promote.PromoteSchoolActivity;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = SeekPresenter.class)
public class SeekActivity extends BaseActivity<SeekPresenter> {

    @BindView(R.id.act_seek_iv_back)
    ImageView actSeekIvBack;
    @BindView(R.id.act_seek_ed_name)
    EditText actSeekEdName;
    @BindView(R.id.act_seek_iv_seek)
    ImageView actSeekIvSeek;
    @BindView(R.id.act_seek_iv_lvp)
    ListViewPlus actSeekIvLvp;
    @BindView(R.id.act_record_ll)
    LinearLayout actRecordLl;
    @BindView(R.id.act_seek_ed_clear)
    ImageView actSeekEdClear;
    @BindView(R.id.act_seek_null)
    TextView actSeekNull;
    @BindView(R.id.act_seek_clear)
    TextView actSeekClear;

    /**
     * Rebuilt from scratch on each showHistory call, and only when the record container is bound.
     */
    private FlowLayout historyLayout;
    @BindView(R.id.act_seek_record_container)
    ScrollView actSeekRecordContainer;
    @BindView(R.id.act_seek_ll_record)
    LinearLayout actSeekLlRecord;
    /**
     * The adapter holds this same list object, so onGamesLoaded refills it in place and notifies
     * rather than replacing it.
     */
    private List<HomeGameBean> games = new ArrayList<>();
    private GameGeneralizeAdapter gameAdapter;

    /**
     * The last trimmed, validated query. onGamesLoaded reuses it to decide what goes into the
     * history.
     */
    private String keyword;
    private List<String> historyList = new ArrayList<String>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seek;
    }

    @Override
    protected void initViews() {
        gameAdapter = new GameGeneralizeAdapter(games);
        actSeekIvLvp.setAdapter(gameAdapter);
        // Only the first page is requested, so pull-to-refresh and load-more paging are switched
        // off.
        actSeekIvLvp.setRefreshEnable(false);
        actSeekIvLvp.setLoadEnable(false);
        actSeekIvLvp.setAutoLoadEnable(false);

        actSeekEdName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If cleaning changes the text, setText fires this watcher again. On that pass the
                // text already equals its cleaned form, so the loop ends, provided cleaning a
                // cleaned string leaves it unchanged.
                String str = actSeekEdName.getText().toString();
                String speStr = StringUtils.removeSpecialChars(str);
                if (!str.equals(speStr)) {
                    actSeekEdName.setText(speStr);
                    // setText moves the cursor to the start, so it is put back at the end.
                    actSeekEdName.setSelection(speStr.length());
                    Toast.makeText(SeekActivity.this, "亲,只能输入字母、数字和汉字哦", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a field holding only spaces still hides the clear icon.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    actSeekEdClear.setVisibility(View.GONE);
                } else {
                    actSeekEdClear.setVisibility(View.VISIBLE);
                }
            }
        });

        actSeekEdName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    search();
                    return true;
                }
                return false;
            }
        });
        showHistory();
    }

    private void showHistory() {
        // Cleared first so that reloading after the clear button does not duplicate entries.
        historyList.clear();
        SearchDatabase.querySearch("", historyList);

        // The view is null before binding or after unbind; the history list is still loaded in
        // either case.
        if (actSeekRecordContainer != null) {
            actSeekRecordContainer.removeAllViews();
            historyLayout = new FlowLayout(this);
            for (int i = 0; i < historyList.size(); i++) {
                TextView textView = new TextView(this);
                final String record = historyList.get(i);
                textView.setText(record);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(14);
                final int padding = AppUtils.dipToPx(5);
                textView.setTypeface(Typeface.MONOSPACE);
                textView.setPadding(padding, padding, padding, padding);

                textView.setTextColor(Color.WHITE);
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(AppUtils.dipToPx(10));
                // Each channel is 100 plus 0 to 100, giving 100 to 200. For example, draws of 0,
                // 50 and 100 give rgb(100,150,200), so tags avoid very dark or very bright
                // backgrounds behind the white text.
                Random rd = new Random();
                gd.setColor(Color.argb(255, 100 + rd.nextInt(101), 100 + rd.nextInt(101), 100 + rd.nextInt(101)));

                GradientDrawable gd1 = new GradientDrawable();
                gd1.setCornerRadius(AppUtils.dipToPx(10));
                gd1.setColor(Color.DKGRAY);

                StateListDrawable dr = new StateListDrawable();
                // The negative attribute means "not pressed", so the random colour shows at rest
                // and dark gray while pressed.
                dr.addState(new int[]{-android.R.attr.state_pressed}, gd);
                dr.addState(new int[]{android.R.attr.state_pressed}, gd1);

                textView.setBackgroundDrawable(dr);
                textView.setClickable(true);
                historyLayout.addView(textView);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actSeekEdName.setText(record);
                        // setText has already run the watcher, which cleans the text and places
                        // the cursor when the record contains disallowed characters. The cursor is
                        // set here only for records that are already clean.
                        String str = StringUtils.removeSpecialChars(record);
                        if (record.equals(str)) {
                            actSeekEdName.setSelection(record.length());
                        }
                        search();
                    }
                });
            }
            actSeekRecordContainer.addView(historyLayout);
        }
    }

    /**
     * One handler serves five views; the binding class sends each of their clicks here and the id
     * decides the branch.
     */
    @OnClick({R.id.act_seek_iv_back, R.id.act_seek_iv_seek, R.id.act_seek_null, R.id.act_seek_clear, R.id.act_seek_ed_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_seek_iv_back:
                finish();
                break;
            case R.id.act_seek_iv_seek:
                search();
                break;
            case R.id.act_seek_null:
                Intent intent = new Intent(this, PromoteSchoolActivity.class);
                startActivity(intent);
                break;
            // Returns to the history panel and reloads it from the database, hiding both the
            // results and the empty-result prompt.
            case R.id.act_seek_ed_clear:
                actSeekEdName.setText("");
                actSeekIvLvp.setVisibility(View.GONE);
                actSeekNull.setVisibility(View.GONE);
                actSeekLlRecord.setVisibility(View.VISIBLE);
                showHistory();
                break;
            // Clears the stored searches, the in-memory list and the drawn tags together, so all
            // three stay in step.
            case R.id.act_seek_clear:
                SearchDatabase.clearSearch();
                historyList.clear();
                historyLayout.removeAllViews();
                break;
        }
    }

    private void search() {
        // Empty input after trimming shows a toast and sends no request.
        keyword = actSeekEdName.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(SeekActivity.this, "游戏名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            String str = StringUtils.removeSpecialChars(keyword);

            // When the keyword holds disallowed characters, the field is rewritten and the user
            // must search again; no request is sent with the raw text.
            if (!keyword.equals(str)) {
                actSeekEdName.setText(str);
                actSeekEdName.setSelection(str.length());
                Toast.makeText(SeekActivity.this, "亲,只能输入字母、数字和汉字哦", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        requestSearch(keyword);
    }


    protected void requestSearch(String str) {
        // Reads the first stored LoginBean. Its AccessToken goes into the type slot, which
        // SeekPresenter passes as the first argument of getGameList.
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        // 5 is the same value SeekPresenter passes to requestSerial.
        RequestContext requestContext = new RequestContext(5);
        requestContext.setType(loginBean.AccessToken);
        requestContext.setPage(1);
        // Single quotes are stripped before sending, so "tom's" is sent as "toms". onGamesLoaded
        // strips them the same way, so history stores what was actually searched.
        requestContext.setUName(str.replace("'", ""));
        // The presenter reads page, name and type from this context when it builds the request
        // body.
        getPresenter().setRequestContext(requestContext);
    }


    public void onGamesLoaded(List<HomeGameBean> bean) {
        String str = keyword.replace("'", "");
        // Only new keywords are saved, so repeated searches add no duplicates. The added entry
        // shows as a tag only after showHistory runs again.
        boolean hasSearch = SearchDatabase.hasSearch(str);
        if (!hasSearch) {
            SearchDatabase.insertSearch(str);
            historyList.add(str);
        }
        // Cleared before refilling, so a null or empty result leaves the list empty and shows the
        // empty-result prompt together with the history panel.
        games.clear();
        if (bean != null && bean.size() != 0) {
            actSeekLlRecord.setVisibility(View.GONE);
            actSeekIvLvp.setVisibility(View.VISIBLE);
            actSeekNull.setVisibility(View.GONE);
            games.addAll(bean);
        } else {
            actSeekNull.setVisibility(View.VISIBLE);
            actSeekLlRecord.setVisibility(View.VISIBLE);
        }
        gameAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleError(HttpExceptionHandle.ResponeThrowable error) {
        // Shows the message carried by the wrapped HTTP error as a short toast.
        Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show();
    }
}
