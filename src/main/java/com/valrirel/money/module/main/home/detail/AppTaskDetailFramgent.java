/*
 * Shows the steps of one app task as an expandable list, with one group per step and a single
 * detail child under each, and drives the claim, countdown and screenshot-upload flow for the
 * user's current step. Launch extras give the task, user, list position and starting status.
 * requestDetail sends requests through the presenter, and TaskBean replies go to handleTaskDetail
 * and handleApplyTaskResult, which work out the current step and a fragment-wide status and then
 * rebuild TaskAdapter. The adapter draws each row from the server's per-step status plus a
 * per-step "submitted" flag kept in AppPreferences, and drawing also rewrites the shared status
 * field. A per-step countdown, four hours by default, is saved as remaining time plus the moment
 * of saving, so time spent away is subtracted on return. Picked screenshots are shrunk,
 * Base64-encoded and posted with device parameters over OkHttp, and status and position are handed
 * back to the launching activity through setActivityResult.
 */
package com.valrirel.money.module.main.home.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.selectable.text.OnSelectListener;
import com.selectable.text.SelectableTextHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrirel.money.GeneralizeMoneyApp;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseFragment;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.RushBuyCountDownTimerView;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.EmulatorChecker;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.home.FullScreenDlgFragment;
import com.valrirel.money.module.main.home.bean.DeviceProperties;
import com.valrirel.money.module.main.home.bean.TaskBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.yanzhenjie.album.Album;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * getPresenter supplies the AppTaskPresenter, and every request except the screenshot upload goes
 * out through its setRequestContext; the group-click listener lets a step be opened only once the
 * steps before it are reached.
 */
@BindPresenter(presenterClass = AppTaskPresenter.class)
public class AppTaskDetailFramgent extends BaseFragment<AppTaskPresenter> implements ExpandableListView.OnGroupClickListener {

    public static final String TAG = "GameTaskDetailFramgent";

    public static final int REQUEST_CODE = 10010;

    /**
     * Result-intent key under which setActivityResult returns the fragment's status.
     */
    public static final String EXTRA_STATUS = "stuats";

    /**
     * Read from the launching intent in initViews and echoed back unchanged in every result, so
     * the caller can tell which of its list items this detail belongs to.
     */
    public static final String EXTRA_POSITION = "position";

    /**
     * Made visible when screenshot decoding starts, and hidden again once the upload call succeeds
     * or fails.
     */
    @BindView(R.id.fragment_task_pb)
    ProgressBar fragmentTaskPb;

    @BindView(R.id.fragment_task_elv)
    ExpandableListView fragmentTaskElv;

    /**
     * Sent as the user id in every request and built into every AppPreferences key, so flags and
     * countdowns are kept per user.
     */
    private int userId;

    /**
     * Parsed from the "id" extra; it prefixes every preference key, so each task keeps its own
     * countdown and submitted flags.
     */
    private int taskId;

    private int position;

    /**
     * Fragment-wide state read by the row drawing, openAlbum, onResume and onDestroyView: -1 means
     * the current step is not claimed (its row offers the claim button and uploads are refused), 0
     * in progress, 1 under review after a submit, 2 rejected, 3 all steps passed. It is written by
     * initViews, both reply handlers, getGroupView, getChildView, startTaskAndCountdown and the
     * confirm dialog.
     */
    private int status;

    private FragmentActivity activity;

    /**
     * Step list from the server, in step order. It stays null until the first detail reply, and
     * the adapter reports zero groups while it is null.
     */
    private List<TaskBean.ApplyDeatilsTaskListResultBean> taskList;

    /**
     * Rebuilt on every reply; showConfirmDialog sets this same instance again to force the rows to
     * redraw.
     */
    private TaskAdapter adapter;

    /**
     * Icons for rows that are not started; normalIcons is used for all other rows. Both arrays
     * have five entries and are indexed by group position.
     */
    private int[] highlightIcons = new int[]{
            R.mipmap.listh_1,
            R.mipmap.listh_2,
            R.mipmap.listh_3,
            R.mipmap.listh_4,
            R.mipmap.listh_5
    };
    private int[] normalIcons = new int[]{
            R.mipmap.list_1,
            R.mipmap.list_2,
            R.mipmap.list_3,
            R.mipmap.list_4,
            R.mipmap.list_5
    };

    /**
     * One-based number of the current step, so its group index is step - 1. It starts at 1, is
     * replaced by the claim reply, and handleApplyTaskResult maps a reply of 0 to the last step.
     */
    private int step = 1;

    /**
     * Set in initViews and cleared by startTaskAndCountdown, so that with downloadFlag -1 the
     * current step is started automatically once, not on every redraw.
     */
    private boolean isFirstLoad;

    /**
     * Paths from the last picker result. They are passed back as the picker's checked list, so
     * earlier choices show as selected when the album reopens.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * True when the step is marked stopped in preferences or its countdown has run out; rows then
     * hide the countdown instead of starting it.
     */
    private boolean isStopped;
    /** A claim was sent from the list; its reply reloads the step list. */
    private boolean claimSent;

    /**
     * Time left on the current step's countdown, measured at startMillis; rows show
     * remainingMillis - (now - startMillis).
     */
    private long remainingMillis;

    private long startMillis;
    /**
     * Taken from the "download" extra, default 0. Only -1 has an effect: the current in-progress
     * row then starts its step and countdown by itself.
     */
    private int downloadFlag;

    /**
     * Scratch output of splitCountdown. The adapter reads these three fields right after each
     * call, so they are only valid until the next split.
     */
    private int seconds;
    private int minutes;
    private int hours;

    /**
     * Link span that opens its URL in whatever app handles ACTION_VIEW; makeLinksClickable puts it
     * in place of plain http links.
     */
    public class UrlSpan extends ClickableSpan {

        private Context context;
        private String url;

        public UrlSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // NEW_TASK is added so the view intent can be started from any context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * The host is cast to FragmentActivity here, so this fragment only works in such an activity
     * (the cast throws otherwise). The saved activity is later used for intents, results, the
     * picker and dialogs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initViews(View view) {
        Intent intent = activity.getIntent();
        userId = intent.getIntExtra("_uid", 0);
        String id = intent.getStringExtra("id");
        taskId = Integer.parseInt(id);
        position = intent.getIntExtra(EXTRA_POSITION, 0);
        // The starting status is read under "stauts" with default -1, so a caller that sends no
        // status starts in the not-claimed state.
        status = intent.getIntExtra("stauts", -1);
        downloadFlag = intent.getIntExtra("download", 0);
        // Allows one automatic start of the current step when downloadFlag is -1.
        isFirstLoad = true;
        LogUtils.e(TAG, "当前选中的position为------------:" + "" + position + ",当前任务状态为:" + status);
        requestDetail();
    }

    /**
     * Sends the detail request (code 26). If the step is already in progress (status 0), request
     * 27 goes out first with the same task and user ids.
     */
    protected void requestDetail() {
        //获取正在进行中的步骤
        if (status == 0) {
            RequestContext context = new RequestContext(27);
            context.setId(taskId);
            context.setUserid(userId);
            getPresenter().setRequestContext(context);
        }
        RequestContext context = new RequestContext(26);
        context.setId(taskId);
        context.setUserid(userId);
        getPresenter().setRequestContext(context);
    }


    /**
     * Receives a TaskBean holding the step list. If the first step is already passed, it sends
     * request 27 and draws nothing, leaving the redraw to handleApplyTaskResult. Otherwise it
     * works out status for the current step and rebuilds the list.
     */
    public void handleTaskDetail(TaskBean taskBean) {
        taskList = taskBean.getApplyDeatilsTaskListResult();
        // Only checks the first step's status, and guards against a null or empty list before
        // calling get(0).
        boolean flag = ((taskList != null && taskList.size() != 0) && taskList.get(0).getStatus() == 1);
        if (flag) {
            RequestContext context = new RequestContext(27);
            context.setId(taskId);
            context.setUserid(userId);
            getPresenter().setRequestContext(context);
        } else {
            // The per-step submitted flag is 1 after a successful upload and 0 otherwise. Example:
            // task 12, step 2, user 7 gives the key "122app_commit7".
            int submitted = AppPreferences.getInt(AppUtils.getContext(), taskId + "" + step + "app_commit" + userId, 0);
            // A step of zero or less is treated as all steps finished.
            if (step <= 0) {
                status = 3;
            } else {
                // The stop flag is keyed by the zero-based step index only, without the task or
                // user; if it is set, the step is shown as unclaimed.
                isStopped = AppPreferences.getBoolean(AppUtils.getContext(), "app_isStop" + (step - 1), false);
                if (isStopped) {
                    status = -1;
                } else {
                    if (taskList != null && taskList.size() > 0) {
                        // A step past the end of the list falls back to step 1. status is left
                        // unchanged in that case.
                        if (step - 1 >= taskList.size()) {
                            step = 1;
                        } else {
                            switch (taskList.get(step - 1).getStatus()) {

                                //审核中
                                case 0:
                                    // Under review on the server but never submitted from this
                                    // device counts as in progress, unless the step is still
                                    // unclaimed (-1); once submitted it counts as under review.
                                    if (submitted == 0) {
                                        if (status == -1) {
                                            status = -1;
                                        } else {
                                            status = 0;
                                        }
                                    } else {
                                        status = 1;
                                    }
                                    break;
                                //审核通过
                                case 1:
                                    // A passed step ends the task only when it is the last one. A
                                    // passed earlier step leaves the next one unclaimed.
                                    if (taskList.size() == step) {
                                        status = 3;
                                    } else {
                                        status = -1;
                                    }
                                    break;
                                //审核被拒
                                case 2:
                                    // A rejection clears the submitted flag, so the row offers the
                                    // upload button again and the user can resubmit.
                                    AppPreferences.putInt(AppUtils.getContext(), taskId + "" + step + "app_commit" + userId, 0);
                                    status = 2;
                                    break;
                                //进行中
                                case 3:
                                    // The server shows the step in progress, but an unclaimed
                                    // status is kept so the claim button still appears.
                                    if (status == -1) {
                                        status = -1;
                                    } else {
                                        status = 0;
                                    }
                                    break;
                            }
                        }
                    } else {
                        // An empty or missing list is replaced by an empty one, so the adapter
                        // shows no rows instead of failing on null.
                        taskList = new ArrayList<>();
                    }
                }
            }
            // Run before the adapter is set, so rows read an up-to-date remainingMillis and
            // startMillis when they start their countdown views.
            updateCountdown();
            adapter = new TaskAdapter();
            fragmentTaskElv.setAdapter(adapter);
            // Opens the current step's group. Step 0 leaves all groups closed.
            if (step != 0) {
                fragmentTaskElv.expandGroup(step - 1);
            }
            fragmentTaskElv.setOnGroupClickListener(this);
            fragmentTaskElv.setGroupIndicator(null);
            // Tells the caller the newly derived status right away, in case the activity finishes
            // without any further change.
            setActivityResult();
        }
    }

    public void onTaskDetailError(HttpExceptionHandle.ResponeThrowable responeThrowable) {

    }

    /**
     * Receives the claim reply. getGetApplyTaskResult gives the current step; 0 is mapped to the
     * last step when the list is known. If the claim was sent from a row, the step list is
     * requested again first, so the rows pick up the server's new per-step states.
     */
    public void handleApplyTaskResult(TaskBean taskBean) {
        if (claimSent) {
            claimSent = false;
            requestDetail();
        }
        // Example: a reply of 0 with five steps loaded sets step to 5; with taskList still null,
        // step stays 0 and no redraw happens.
        step = taskBean.getGetApplyTaskResult();
        if (step == 0 && taskList != null) {
            step = taskList.size();
        }
        // Same status rules as in handleTaskDetail, except that an empty list is not replaced.
        // Nothing is drawn if the claim reply arrives before any step list.
        if (taskList != null) {
            int submitted = AppPreferences.getInt(AppUtils.getContext(), taskId + "" + step + "app_commit" + userId, 0);
            if (step <= 0) {
                status = 3;
            } else {
                isStopped = AppPreferences.getBoolean(AppUtils.getContext(), "app_isStop" + (step - 1), false);
                if (isStopped) {
                    status = -1;
                } else {
                    if (step - 1 >= taskList.size()) {
                        step = 1;
                    } else {
                        switch (taskList.get(step - 1).getStatus()) {

                            //审核中
                            case 0:
                                if (submitted == 0) {
                                    if (status == -1) {
                                        status = -1;
                                    } else {
                                        status = 0;
                                    }
                                } else {
                                    status = 1;
                                }
                                break;
                            //审核通过
                            case 1:
                                if (taskList.size() == step) {
                                    status = 3;
                                } else {
                                    status = -1;
                                }
                                break;
                            //审核被拒
                            case 2:
                                AppPreferences.putInt(AppUtils.getContext(), taskId + "" + step + "app_commit" + userId, 0);
                                status = 2;
                                break;
                            //进行中
                            case 3:
                                if (status == -1) {
                                    status = -1;
                                } else {
                                    status = 0;
                                }
                                break;
                        }
                    }
                }
            }
            updateCountdown();
            adapter = new TaskAdapter();
            fragmentTaskElv.setAdapter(adapter);
            if (step != 0) {
                fragmentTaskElv.expandGroup(step - 1);
            }
            fragmentTaskElv.setOnGroupClickListener(this);
            fragmentTaskElv.setGroupIndicator(null);
            setActivityResult();
        }
    }

    public void onApplyTaskError(HttpExceptionHandle.ResponeThrowable responeThrowable) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the screen, the countdown is rebased on time spent away, but only for a
        // claimed step (status not -1) and a real step number.
        if (status >= 0) {
            if (step != 0) {
                updateCountdown();
            }
        }
    }

    /**
     * Rebases the saved countdown of the current step on the time since it was last saved, then
     * stores the new remaining time and the current moment. Nothing changes while the step is
     * unclaimed.
     */
    private void updateCountdown() {
        if (status != -1) {
            LogUtils.e("当前步骤为------------:" + step);
            // The key holds the remaining milliseconds and defaults to four hours (14,400,000 ms).
            // Example for task 12, step 2, user 7: "12b2astart7".
            remainingMillis = AppPreferences.getLong(AppUtils.getContext(), taskId + "b" + step + "astart" + userId, 4 * 60 * 60 * 1000L);
            LogUtils.e("缓存时间为------------:" + remainingMillis);
            startMillis = System.currentTimeMillis();
            LogUtils.e("当前时间为------------:" + startMillis);
            // Holds when the countdown was last saved. A value of zero is treated as never saved,
            // so no time is subtracted.
            long aEnd = AppPreferences.getLong(AppUtils.getContext(), taskId + "b" + step + "aEnd" + userId);
            long differenceTime;
            if (aEnd != 0) {
                differenceTime = startMillis - aEnd;
            } else {
                differenceTime = 0;
            }
            LogUtils.e("退出时间为------------:" + aEnd + ":时间的差值为:" + differenceTime);
            // Example: 3,600,000 ms saved and last saved 600,000 ms ago gives 3,000,000 ms, which
            // is stored again and split into 0 h 50 min 0 s.
            if (differenceTime > 0 && aEnd != 0) {
                remainingMillis = remainingMillis - differenceTime;
                splitCountdown(remainingMillis);
                AppPreferences.putLong(AppUtils.getContext(), taskId + "b" + step + "astart" + userId, remainingMillis);
            }
            // The save moment is always moved up to now, so a later call only subtracts time after
            // this point and never counts the same gap twice.
            AppPreferences.putLong(AppUtils.getContext(), taskId + "b" + step + "aEnd" + userId, startMillis);
            // A countdown that has run out marks the step stopped, which hides the countdown in
            // the rows.
            if (remainingMillis <= 0) {
                isStopped = true;
            }
        }
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds, dropping the milliseconds.
     * Example: 3,725,000 ms gives 3725 s, then 62 min 5 s, then 1 h 2 min 5 s. A negative input
     * gives negative fields, which callers reject by range checks.
     */
    private void splitCountdown(Long timing) {
        seconds = timing.intValue() / 1000;
        minutes = hours = 0;
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds = seconds % 60;
        }
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }
        LogUtils.e("时间表为------------" + hours + "时" + minutes + "分" + seconds + "秒");
    }

    @Override
    public void updateLoginToken(LoginBean loginBean) {

    }

    @Override
    protected void onRetry() {
        // Uses the first stored LoginBean's saved user, password and refresh token to send request
        // 24 through the presenter.
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        RequestContext context = new RequestContext(24);
        context.setUrl(loginBean.LogonUser);
        context.setDesc(loginBean.LogonPassWord);
        context.setAccessToken(loginBean.RefreshToken);
        getPresenter().setRequestContext(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // For a claimed step, stores what the view would show: the remaining time minus time since
        // startMillis, plus the exit moment. Example: 3,000,000 ms left at start and 200,000 ms on
        // screen stores 2,800,000 ms. The next updateCountdown then subtracts only the time spent
        // away.
        long endTime = System.currentTimeMillis();
        if (status > -1) {
            AppPreferences.putLong(AppUtils.getContext(), taskId + "b" + step + "astart" + userId, remainingMillis - (endTime - startMillis));
            AppPreferences.putLong(AppUtils.getContext(), taskId + "b" + step + "aEnd" + userId, endTime);
            LogUtils.e("当前步骤为------------:" + step);
            LogUtils.e("退出时间为------------:" + endTime);
        }
        // Publishes the final status, which may have been changed by row drawing or the confirm
        // dialog since the last result.
        setActivityResult();
    }

    /**
     * Hands the current status and list position back to the launching activity as RESULT_OK. Each
     * call replaces the previous result, so the last call before finishing wins.
     */
    public void setActivityResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_POSITION, position);
        if (intent != null && activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    private void makeLinksClickable(TextView view) {
        view.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = view.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) view.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            if (urls.length != 0) {
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                for (URLSpan url : urls) {
                    String realUrl = url.getURL();
                    if (realUrl.indexOf("http://") == 0) {
                        UrlSpan myURLSpan
                                = new UrlSpan(activity, realUrl);
                        style.setSpan(myURLSpan, sp.getSpanStart(url),
                                sp.getSpanEnd(url),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                // The rebuilt text is set back on the view; the new spans live in the copy, not in
                // the view's original text.
                view.setText(style);
            }
        }
    }

    /**
     * 选择图片后的回调：解码图片并上传截图
     */
    public void onImagesSelected(ArrayList<String> list) {
        // Keeps the picked paths so the picker can show them as checked next time, then decodes
        // each file and uploads the bitmaps.
        imagePaths = list;
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        LogUtils.e(imagePaths.toString());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 可以使图片更小
        options.inSampleSize = 2;
        // With inSampleSize 2, each image is decoded at half its width and height, so a 1080x1920
        // screenshot becomes 540x960, a quarter of the pixels.
        for (int i = 0; i < list.size(); i++) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(i), options);
            bitmaps.add(bitmap);
        }
        // The bound view may already be gone if the view was destroyed, so it is null-checked.
        if (fragmentTaskPb != null) {
            fragmentTaskPb.setVisibility(View.VISIBLE);
        }
        if (bitmaps.size() != 0) {
            uploadScreenshots(bitmaps);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        LogUtils.e(TAG, "用户当前的任务步骤为:-----------------" + step);
        if (step != 0) {
            if (groupPosition <= step - 1) {
                toggleGroup(parent, groupPosition);
            } else {
                Toast.makeText(AppUtils.getContext(), "亲~请先完成上一个任务！", Toast.LENGTH_SHORT).show();
            }
        } else {
            toggleGroup(parent, groupPosition);
        }
        // Returning true consumes the click, so the list's own expand handling never runs and only
        // toggleGroup changes what is open.
        return true;
    }

    private void toggleGroup(ExpandableListView parent, int groupPosition) {
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition);
        }
    }

    /**
     * Draws one group row and one detail child per step from taskList. Drawing also writes the
     * fragment's status, so which rows were drawn last affects later uploads and results.
     */
    class TaskAdapter extends BaseExpandableListAdapter {

        /**
         * The ad-take bean of the row drawn last, shared by the group and child drawing.
         */
        private TaskBean.ApplyDeatilsTaskListResultBean.AppAdtakeBean currentAdtake;

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildBean(groupPosition, childPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getTaskBean(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Zero while the step list has not arrived, so the list stays empty instead of failing
            // on null.
            return taskList == null ? 0 : taskList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every step has exactly one child, the detail panel.
            return 1;
        }

        public TaskBean.ApplyDeatilsTaskListResultBean getTaskBean(int groupPosition) {
            return getGroupCount() == 0 ? null : taskList.get(groupPosition);
        }

        public TaskBean.ApplyDeatilsTaskListResultBean.AppAdtakeBean getChildBean(int groupPosition, int childPosition) {
            // Since there is always one child, this always returns the step's ad-take bean.
            return getChildrenCount(groupPosition) == 0 ? null : taskList.get(groupPosition).getApp_adtake();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            // Inflates the row and caches its views in a holder when no recycled view is given;
            // otherwise the cached holder is reused.
            if (convertView == null) {
                convertView = View.inflate(AppUtils.getContext(), R.layout.item_fragment_task_group, null);
                holder = new GroupViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.item_fragment_task_name);
                holder.desc = (TextView) convertView.findViewById(R.id.item_fragment_task_des);
                holder.btn = (TextView) convertView.findViewById(R.id.item_fragment_task_btn);
                holder.divider = convertView.findViewById(R.id.item_fragment_task_view);
                holder.bottomDivider = convertView.findViewById(R.id.item_fragment_task_view1);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_fragment_task_icon);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.item_fragment_task_rl);
                holder.countdownView = (RushBuyCountDownTimerView) convertView.findViewById(R.id.item_fragment_task_rbcdtv);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            TaskBean.ApplyDeatilsTaskListResultBean taskBean = taskList.get(groupPosition);
            // The status codes are 0 under review, 1 passed, 2 rejected, 3 in progress. The
            // submitted flag read next is the current step's flag, not this row's, and it is used
            // for every row.
            int taskStatus = taskBean.getStatus();
            // 审核状态 0审核中,1通过,2审核被拒,3为进行中
            int submitted = AppPreferences.getInt(AppUtils.getContext(), taskId + "" + step + "app_commit" + userId, 0);
            // 设置选中任务之间的分割线
            if (groupPosition == 0) {
                // The top divider is hidden on the first row only.
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // 展开时显示底部分割线，最后一项始终显示
            if (isExpanded) {
                // The bottom divider shows under an open row, and always under the last row so the
                // list has a closing line.
                holder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                if (groupPosition != taskList.size() - 1) {
                    holder.bottomDivider.setVisibility(View.GONE);
                } else {
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                }
            }

            // First stage: label and icon from the server status. The under-review and in-progress
            // branches also set the fragment status to 0 or 1.
            switch (taskStatus) {
                //审核中
                case 0:
                    if (submitted == 0) {
                        holder.btn.setText("进行中");
                        holder.btn.setBackgroundResource(R.drawable.btn_conduct_center);
                        status = 0;
                    } else {
                        holder.btn.setText("审核中");
                        holder.btn.setBackgroundResource(R.drawable.btn_audit_center);
                        status = 1;
                    }
                    holder.icon.setImageResource(normalIcons[groupPosition]);
                    break;
                //审核通过
                case 1:
                    holder.icon.setImageResource(normalIcons[groupPosition]);
                    holder.btn.setText("审核通过");
                    holder.btn.setBackgroundResource(R.drawable.btn_audit_pass);
                    break;
                //审核被拒
                case 2:
                    holder.icon.setImageResource(normalIcons[groupPosition]);
                    if (submitted == 0) {
                        holder.btn.setText("审核被拒");
                        holder.btn.setBackgroundResource(R.drawable.btn_audit_failing);
                    } else {
                        holder.btn.setText("审核中");
                        holder.btn.setBackgroundResource(R.drawable.btn_audit_center);
                    }
                    break;
                //进行中
                case 3:
                    // An in-progress row shows as active only when it is the current step and the
                    // step is not 1; every other in-progress row shows "not started" with the
                    // highlighted icon and no countdown.
                    if (step != 1 && groupPosition == step - 1) {
                        if (submitted == 1) {
                            holder.btn.setText("审核中");
                            holder.btn.setBackgroundResource(R.drawable.btn_audit_center);
                            holder.icon.setImageResource(normalIcons[groupPosition]);
                            status = 1;
                        } else {
                            holder.btn.setText("进行中");
                            holder.btn.setBackgroundResource(R.drawable.btn_conduct_center);
                            holder.icon.setImageResource(normalIcons[groupPosition]);
                            status = 0;
                        }
                    } else {
                        holder.btn.setText("未开始");
                        holder.countdownView.setVisibility(View.GONE);
                        holder.btn.setBackgroundResource(R.drawable.btn_task_normal);
                        holder.icon.setImageResource(highlightIcons[groupPosition]);
                    }
                    break;
            }

            // Second stage: every step before the current one is shown as passed with no
            // countdown, whatever the server said.
            if (groupPosition < step - 1) {
                holder.btn.setText("审核通过");
                holder.countdownView.setVisibility(View.GONE);
                holder.countdownView.stop();
                holder.btn.setBackgroundResource(R.drawable.btn_back_finish);
                holder.icon.setImageResource(normalIcons[groupPosition]);
            } else {
                // Third stage: a countdown is shown only for rows whose label is not "not started"
                // or "passed". It is restarted from the current remaining time each time the row
                // is drawn.
                if (!("未开始".equals(holder.btn.getText())) && !(holder.btn.getText().equals("审核通过"))) {
                    holder.countdownView.setVisibility(View.VISIBLE);
                    holder.countdownView.stop();
                    if (isStopped) {
                        holder.countdownView.stop();
                        holder.countdownView.setVisibility(View.GONE);
                    } else {
                        // Example: 3,000,000 ms remaining and 100,000 ms since startMillis gives
                        // 2,900,000 ms, shown as 0:48:20. If the time has run out, the full four
                        // hours is shown instead.
                        if (remainingMillis - (System.currentTimeMillis() - startMillis) > 0) {
                            splitCountdown(remainingMillis - (System.currentTimeMillis() - startMillis));
                        } else {
                            splitCountdown(4 * 60 * 60 * 1000L);
                        }
                        // The countdown view is given only fields in range; anything else, such as
                        // negative parts, hides it.
                        if (hours < 60 && minutes < 60 && seconds < 60 && hours >= 0 && minutes >= 0 && seconds >= 0) {
                            holder.countdownView.setTime(hours, minutes, seconds);
                            holder.countdownView.start();
                        } else {
                            holder.countdownView.stop();
                            holder.countdownView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.countdownView.setVisibility(View.GONE);
                    holder.countdownView.stop();
                }
            }

            // Fourth stage: an unclaimed current step always shows the claim button without a
            // countdown, overriding the earlier stages.
            if (status == -1 && groupPosition == step - 1) {
                holder.btn.setText("领取任务");
                holder.btn.setBackgroundResource(R.drawable.btn_record_succeed_selector);
                holder.countdownView.setVisibility(View.GONE);
                holder.icon.setImageResource(normalIcons[groupPosition]);
            }

            // Fifth stage, only when launched with download -1: the in-progress, not-yet-submitted
            // current step shows as in progress, claims once through startTaskAndCountdown, and
            // runs its countdown.
            if (downloadFlag == -1) {
                if (taskStatus == 3 && submitted == 0 && groupPosition == step - 1) {
                    //开始任务,开启倒计时,获取下一步
                    if (isFirstLoad) {
                        // Guarded by isFirstLoad, which startTaskAndCountdown clears, so redraws
                        // do not resend the claim request.
                        startTaskAndCountdown(holder.btn, holder.countdownView);
                    }
                    holder.btn.setText("进行中");
                    holder.btn.setBackgroundResource(R.drawable.btn_conduct_center);
                    status = 0;
                    // The countdown is rebased and split again here because startTaskAndCountdown
                    // may not have run on this draw.
                    updateCountdown();
                    splitCountdown(remainingMillis);
                    if (remainingMillis > 0) {
                        if (hours < 60 && minutes < 60 && seconds < 60 && hours >= 0 && minutes >= 0 && seconds >= 0) {
                            holder.countdownView.setTime(hours, minutes, seconds);
                            holder.countdownView.start();
                        } else {
                            holder.countdownView.stop();
                            holder.countdownView.setVisibility(View.GONE);
                        }
                        holder.countdownView.setVisibility(View.VISIBLE);
                    } else {
                        holder.countdownView.setVisibility(View.GONE);
                        holder.countdownView.stop();
                    }
                }
            }

            // Read before the title and reward are set, and kept in the adapter for later reads.
            currentAdtake = taskBean.getApp_adtake();

            holder.name.setText(currentAdtake.getTitle());
            holder.desc.setText((taskBean.getApp_adtake().getAward()));
            // The handler is attached only when the final label is the claim text, so a click
            // claims and starts the step.
            if (holder.btn.getText().toString().trim().equals("领取任务")) {
                final GroupViewHolder clickedHolder = holder;
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTaskAndCountdown(clickedHolder.btn, clickedHolder.countdownView);
                    }
                });
            }

            return convertView;
        }

        /**
         * Claims the current step: sends request 27 and sets claimSent, so that
         * handleApplyTaskResult re-requests the step list when the reply comes. Meanwhile the row
         * is switched to in progress with a countdown.
         */
        private void startTaskAndCountdown(TextView btn, RushBuyCountDownTimerView countdownView) {
            isFirstLoad = false;
            RequestContext context = new RequestContext(27);
            context.setId(taskId);
            context.setUserid(userId);
            getPresenter().setRequestContext(context);
            claimSent = true;
            // Redraws all rows. This runs while isFirstLoad is already false, so the
            // automatic-start stage cannot call back into this method.
            adapter.notifyDataSetChanged();
            btn.setText("进行中");
            btn.setBackgroundResource(R.drawable.btn_conduct_center);
            // The button is made unclickable, so one row cannot send a second claim.
            btn.setFocusable(false);
            btn.setClickable(false);
            // The status is set to in progress before updateCountdown, because that method does
            // nothing while the status is -1.
            status = 0;
            updateCountdown();
            splitCountdown(remainingMillis);
            if (remainingMillis > 0) {
                if (hours < 60 && minutes < 60 && seconds < 60 && hours >= 0 && minutes >= 0 && seconds >= 0) {
                    countdownView.setTime(hours, minutes, seconds);
                    countdownView.start();
                } else {
                    countdownView.stop();
                    countdownView.setVisibility(View.GONE);
                }
                // The countdown stays visible whenever time remains, even after the range check
                // above has hidden it.
                countdownView.setVisibility(View.VISIBLE);
            } else {
                countdownView.setVisibility(View.GONE);
                countdownView.stop();
            }
            isStopped = false;
            // Clears a stop flag for the current step index and records that the step is running
            // again.
            AppPreferences.putBoolean(AppUtils.getContext(), "game_isStop" + (step - 1), isStopped);
            // Tells the caller at once that the step is now in progress.
            setActivityResult();
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(AppUtils.getContext(), R.layout.item_fragment_task_child, null);
                holder = new ChildViewHolder();
                holder.des = (EditText) convertView.findViewById(R.id.item_fragment_task_child_des);
                holder.result = (TextView) convertView.findViewById(R.id.item_fragment_task_child_result);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_fragment_task_child_icon);
                holder.btn = (TextView) convertView.findViewById(R.id.item_fragment_task_child_btn);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            currentAdtake = getChildBean(groupPosition, childPosition);
            holder.des.setText(currentAdtake.getText());
            // Makes the instruction text selectable with colored handles, so it can be copied. The
            // selection listener does nothing.
            new SelectableTextHelper.Builder(holder.des)
                    .setSelectedColor(getResources().getColor(R.color.selected_blue))
                    .setCursorHandleSize(20f)
                    .setCursorHandleColor(getResources().getColor(R.color.cursor_handle_color))
                    .build()
                    .setSelectListener(new OnSelectListener() {
                        @Override
                        public void onTextSelected(CharSequence text) {

                        }
                    });

            // Loads the example image as a bitmap, caching the source on disk, with a fade-in and
            // a fallback image on error.
            Glide.with(AppUtils.getContext()).load(currentAdtake.getImgpic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).animate(R.anim.image_alpha_in).error(R.mipmap.shili).into(holder.icon);

            int submitted = AppPreferences.getInt(AppUtils.getContext(), taskId + "" + step + "app_commit" + userId, 0);

            final TaskBean.ApplyDeatilsTaskListResultBean taskBean = taskList.get(groupPosition);
            LogUtils.e(TAG, "当前状态为:" + taskBean.getStatus() + ",是否提交过:" + submitted);
            // The default button text color; the rejected branch changes it to white.
            holder.btn.setTextColor(Color.parseColor("#25e8ff"));
            switch (taskBean.getStatus()) {
                //审核中
                case 0:
                    // Under review: after a submit, only the waiting text is shown; before one,
                    // the upload button is shown.
                    holder.btn.setVisibility(View.GONE);
                    if (submitted == 1) {
                        SpannableString result_0 = new SpannableString("      审核中：工作人员正在对您提交的任务截图进行审核，敬请关注！");
                        Drawable drawable = getResources().getDrawable(R.mipmap.hez);
                        // The icon is drawn 20 px higher than its natural place. The span covers
                        // the first four of the six leading spaces, so the icon takes the place of
                        // those spaces.
                        drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                        ImageSpan imageSpan = new ImageSpan(drawable);
                        result_0.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.result.setText(result_0);
                        holder.btn.setClickable(false);
                    } else {
                        holder.btn.setVisibility(View.VISIBLE);
                        SpannableString result = new SpannableString("      提交截图：按说明完成任务后，请上传截图提交审核！");
                        Drawable drawable = getResources().getDrawable(R.mipmap.hez);
                        drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                        ImageSpan imageSpan = new ImageSpan(drawable);
                        result.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.result.setText(result);
                        holder.btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAlbum();
                            }
                        });
                    }
                    break;
                //审核通过
                case 1:
                    // A passed step hides the button and sets status to 3, which means finished.
                    SpannableString result_1 = new SpannableString("      审核通过：感谢参与，请注意查收奖励！");
                    Drawable drawable_1 = getResources().getDrawable(R.mipmap.tongguo);
                    drawable_1.setBounds(0, -20, drawable_1.getIntrinsicWidth(), drawable_1.getIntrinsicHeight() - 20);
                    ImageSpan span_1 = new ImageSpan(drawable_1);
                    result_1.setSpan(span_1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.result.setText(result_1);
                    holder.btn.setVisibility(View.GONE);
                    status = 3;
                    break;
                //审核被拒
                case 2:
                    holder.btn.setVisibility(View.GONE);
                    // A rejection that is already followed by a new submit shows the waiting text,
                    // not the rejection.
                    if (submitted == 1) {
                        SpannableString result_0 = new SpannableString("      审核中：工作人员正在对您提交的任务截图进行审核，敬请关注！");
                        Drawable drawable = getResources().getDrawable(R.mipmap.hez);
                        drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                        ImageSpan imageSpan = new ImageSpan(drawable);
                        result_0.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.result.setText(result_0);
                        holder.btn.setClickable(false);
                    } else {
                        holder.btn.setVisibility(View.VISIBLE);
                        SpannableString result;
                        holder.result.setTextColor(Color.parseColor("#1bccca"));
                        // The server's reason is shown when one is given; otherwise a standard
                        // hint to read the rules and upload again is shown.
                        if (taskBean.getResult() != null) {
                            result = new SpannableString("      审核被拒：" + taskBean.getResult());
                        } else {
                            result = new SpannableString("      审核被拒：截图不符合规则，请阅读任务详情后重新上传！");
                        }
                        Drawable drawable = getResources().getDrawable(R.mipmap.beiju);
                        drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                        ImageSpan imageSpan = new ImageSpan(drawable);
                        result.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.result.setText(result);
                        holder.btn.setTextColor(Color.parseColor("#ffffff"));
                        holder.btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAlbum();
                            }
                        });
                    }
                    break;
                //进行中
                case 3:
                    // A step in progress always offers the upload button.
                    holder.btn.setVisibility(View.VISIBLE);
                    SpannableString result_3 = new SpannableString("      提交截图：按说明完成任务后，请上传截图提交审核！");
                    Drawable drawable_3 = getResources().getDrawable(R.mipmap.hez);
                    drawable_3.setBounds(0, -20, drawable_3.getIntrinsicWidth(), drawable_3.getIntrinsicHeight() - 20);
                    ImageSpan span_3 = new ImageSpan(drawable_3);
                    result_3.setSpan(span_3, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.result.setText(result_3);
                    holder.btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAlbum();
                        }
                    });
                    break;
            }
            // Tapping the example image opens it full screen as a one-item gallery starting at
            // index 0.
            final String[] imageUrls = {currentAdtake.getImgpic()};
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FullScreenDlgFragment.newInstance(imageUrls, 0)
                            .show(fragmentManager, "");
                }
            });
            return convertView;
        }

        /**
         * Opens the picker only when the device is not detected as an emulator, the step has been
         * claimed and a stored login exists. Without a login it opens the login screen; otherwise
         * it shows a toast.
         */
        private void openAlbum() {
            if (!EmulatorChecker.isEmulator(activity)) {
                if (status == -1) {
                    Toast.makeText(AppUtils.getContext(), "请先领取任务,再进行上传截图", Toast.LENGTH_SHORT).show();
                } else {
                    LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
                    if (loginBean != null) {
                        // Up to three images in a two-column grid, camera off, with the last picks
                        // pre-checked and request code 999.
                        Album.album(activity)
                                .title("图库")
                                .selectCount(3)
                                .columnCount(2)
                                .camera(false)
                                .checkedList(imagePaths)
                                .start(999);
                    } else {
                        Intent i = new Intent(AppUtils.getContext(), LoginActivity.class);
                        // NEW_TASK is needed because the activity is started from the application
                        // context.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppUtils.getContext().startActivity(i);
                    }
                }
            } else {
                Toast.makeText(activity, "提交失败，系统检测到虚拟机或者改变设备的作弊软件", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ChildViewHolder {
            EditText des;
            TextView result;
            ImageView icon;
            TextView btn;
        }

        class GroupViewHolder {
            TextView name;
            TextView desc;
            TextView btn;
            View divider;
            View bottomDivider;
            ImageView icon;
            RelativeLayout container;
            RushBuyCountDownTimerView countdownView;
        }
    }

    /**
     * 压缩截图并以Base64形式连同设备参数上传
     */
    public void uploadScreenshots(final List<Bitmap> bitmaps) {
        // Compresses each bitmap to JPEG and Base64, then posts them with the task id, user id,
        // current step and device parameters. An empty or null list sends nothing.
        if (bitmaps != null && bitmaps.size() != 0) {
            String[] base64Images = new String[bitmaps.size()];
            for (int i = 0; i < bitmaps.size(); i++) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG quality 40 keeps the upload small; the output stream holds the whole
                // encoded image.
                bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 40, baos);
                //读取图片到ByteArrayOutputStream
                byte[] bytes = baos.toByteArray();
                // Base64.DEFAULT adds line breaks into the text; the server receives the strings
                // exactly as produced.
                base64Images[i] = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tid", taskId);
                jsonObject.put("uid", userId);
                // The screenshots are tied to the current step number, which is also used for the
                // submitted flag set after success.
                jsonObject.put("no", step);
                DeviceProperties deviceProperties = new DeviceProperties(activity);
                jsonObject.put("result", deviceProperties.deviceParams);
                LogUtils.e(TAG, "游戏id:" + taskId + "用户id:" + userId + "步骤:" + step + "result:" + deviceProperties.deviceParams);
                // The three screen fields are filled in order, and empty strings stand in for
                // missing ones. Example: two images fill screenN and screenT and leave screenH as
                // "". Any other count puts no screen fields in the JSON.
                if (base64Images.length == 3) {
                    jsonObject.put("screenN", base64Images[0]);
                    jsonObject.put("screenT", base64Images[1]);
                    jsonObject.put("screenH", base64Images[2]);
                } else if (base64Images.length == 2) {
                    jsonObject.put("screenN", base64Images[0]);
                    jsonObject.put("screenT", base64Images[1]);
                    jsonObject.put("screenH", "");
                } else if (base64Images.length == 1) {
                    jsonObject.put("screenN", base64Images[0]);
                    jsonObject.put("screenT", "");
                    jsonObject.put("screenH", "");
                }
                uploadPhoto(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the JSON body asynchronously to the upload endpoint and returns the Call, or null if
     * building it throws.
     */
    private Call uploadPhoto(final String param) {
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody reqBody = RequestBody.create(SignUtil.MEDIA_TYPE_JSON, param);
            LogUtils.log("请求路径:" + "http://api.service.example:927/AppBaseService.svc/UploadApplyPhoto" + "请参数为:" + param);
            Call call = client.newCall(new Request.Builder().url("http://api.service.example:927/AppBaseService.svc/UploadApplyPhoto").post(reqBody).build());
            // The OkHttp callbacks run off the main thread, so every UI change is posted to the
            // main handler.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.log(e.toString());
                    GeneralizeMoneyApp.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentTaskPb != null) {
                                fragmentTaskPb.setVisibility(View.GONE);
                            }
                            // Any I/O failure is reported as no network.
                            Toast.makeText(AppUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    GeneralizeMoneyApp.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The progress bar is hidden in both the success and error branches.
                            if (response.isSuccessful()) {
                                if (fragmentTaskPb != null) {
                                    fragmentTaskPb.setVisibility(View.GONE);
                                }
                                String resultCode = null;
                                try {
                                    String body = response.body().string();
                                    // Takes the text between the last colon and the last character
                                    // as the result code. Example: a body of {"r":1} gives "1". A
                                    // body that does not end in a number makes parseInt throw,
                                    // which shows the retry toast.
                                    resultCode = body.substring(body.lastIndexOf(":") + 1, body.length() - 1);
                                    LogUtils.log("返回结果为:" + resultCode);
                                    // Codes -1, 0, 2 and 3 each show a specific toast; any other
                                    // code does nothing.
                                    switch (Integer.parseInt(resultCode)) {
                                        // -1 查找不到任务
                                        case -1:
                                            Toast.makeText(AppUtils.getContext(), ":查找不到任务", Toast.LENGTH_SHORT).show();
                                            break;
                                        // 0 该用户没有领取对应任务
                                        case 0:
                                            Toast.makeText(AppUtils.getContext(), "该用户没有领取对应的步骤任务", Toast.LENGTH_SHORT).show();
                                            break;
                                        // 1 提交成功
                                        case 1:
                                            // On success the confirm dialog is shown and the
                                            // step's submitted flag is stored as 1. Rows then show
                                            // "under review" until the server accepts or rejects
                                            // the step.
                                            showConfirmDialog();
                                            AppPreferences.putInt(AppUtils.getContext(), taskId + "" + step + "app_commit" + userId, Integer.parseInt(resultCode));
                                            break;
                                        // 2 修改数据失败

                                        case 2:
                                            Toast.makeText(AppUtils.getContext(), "修改数据失败", Toast.LENGTH_SHORT).show();
                                            break;
                                        // 3 提交失败,该设备已提交过

                                        case 3:
                                            Toast.makeText(AppUtils.getContext(), "提交失败,该设备已提交过", Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                } catch (IOException | NumberFormatException e) {
                                    e.printStackTrace();
                                    Toast.makeText(AppUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (fragmentTaskPb != null) {
                                    fragmentTaskPb.setVisibility(View.GONE);
                                }
                                Toast.makeText(AppUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
            LogUtils.log("asdasdasdad");
            return call;
        } catch (final Exception e) {
            GeneralizeMoneyApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
            LogUtils.log(e.toString());

            return null;
        }
    }

    /**
     * Shows a fixed-size, non-cancelable confirmation after a successful upload. Its button
     * redraws the list with the current step opened, sets the status to under review and publishes
     * it.
     */
    protected void showConfirmDialog() {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            final View view = View.inflate(AppUtils.getContext(), R.layout.task_fragment_dialog, null);
            builder.setView(view);
            TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
            final AlertDialog dialog = builder.create();
            // Since the dialog can't be cancelled, only the button closes it, so the status update
            // below always runs.
            dialog.setCancelable(false);
            dialog.show();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getResources().getDimensionPixelOffset(R.dimen.d_width);
            params.height = AppUtils.dipToPx(200);
            // A transparent window background lets the layout's own shape show, and the size is
            // set after show because the window attributes are only applied then.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(params);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the same adapter again makes every row redraw, so the rows pick up
                    // the submitted flag saved before this dialog was shown.
                    if (fragmentTaskElv != null) {
                        fragmentTaskElv.setAdapter(adapter);
                        if (step != 0) {
                            fragmentTaskElv.expandGroup(step - 1);
                        } else {
                            // With step 0 the first group is opened instead, because step - 1
                            // would be -1.
                            fragmentTaskElv.expandGroup(step);
                        }
                    }
                    // The status is set to under review directly, so the caller learns of the
                    // submit even before any reply reloads the step list.
                    status = 1;
                    setActivityResult();
                    dialog.dismiss();
                }
            });
        }
    }
}
