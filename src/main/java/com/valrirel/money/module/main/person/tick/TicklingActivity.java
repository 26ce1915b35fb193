/*
 * Collects a feedback message, a contact string and up to three gallery pictures, then posts them
 * as one JSON object and closes the screen when the server's reply reads as true. The add-picture
 * button opens the album picker with request code 999. onActivityResult stores the returned paths
 * in selectedPaths and sizes the GridView through the shared layoutParams, and PictureAdapter
 * edits that same list when a thumbnail is cleared. The commit button checks the two text fields.
 * submitFeedback then decodes and Base64-encodes the pictures into three fixed slots, and
 * postFeedback sends them asynchronously, posting every UI reaction back to the main handler.
 */
package com.valrirel.money.module.main.person.tick;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrirel.money.GeneralizeMoneyApp;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.data.model.LoginBean;
import com.yanzhenjie.album.Album;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * describe :  意见反馈
 */
@BindPresenter(presenterClass = TicklingPresenter.class)
public class TicklingActivity extends BaseActivity<TicklingPresenter> {
    public static final String TAG = "TicklingActivity";
    @BindView(value = R.id.act_tickling_iv_back)
    ImageView actTicklingIvBack;
    @BindView(value = R.id.act_tickling_et_content)
    EditText actTicklingEtContent;
    @BindView(value = R.id.gridView)
    GridView gridView;
    @BindView(value = R.id.act_tickling_iv_add_pic)
    ImageView actTicklingIvAddPic;
    @BindView(value = R.id.act_tickling_et_contacts)
    EditText actTicklingEtContacts;
    @BindView(value = R.id.act_tickling_btn_commit)
    TextView actTicklingBtnCommit;
    /**
     * Created only in onActivityResult and later changed by the clear buttons. Those buttons exist
     * only after that method installs the adapter, so this is always set before they use it.
     */
    private LinearLayout.LayoutParams layoutParams;

    /**
     * Paths currently chosen, in picker order. The list is handed to the picker as the pre-checked
     * selection and shared by reference with PictureAdapter, so removals there shrink this list
     * too. It holds at most three entries because the picker is limited to three.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tickling;
    }

    @Override
    protected void initViews() {

    }

    @OnClick(value = {R.id.act_tickling_iv_back, R.id.act_tickling_btn_commit, R.id.act_tickling_iv_add_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_tickling_iv_back:
                finish();
                break;
            case R.id.act_tickling_iv_add_pic: //添加图片
                // Request code 999 must match the check in onActivityResult. The picker allows
                // three picks in a two-column grid without camera, with the current selection
                // pre-checked. Its result replaces the whole list rather than adding to it.
                Album.album(this).title("图库").selectCount(3).columnCount(2).camera(false).checkedList(selectedPaths).start(999);
                break;
            case R.id.act_tickling_btn_commit: //提交
                //1 验证输入内容是否合法
                //1.1 输入内容不能为空
                String content = actTicklingEtContent.getText().toString().trim();
                String contacts = actTicklingEtContacts.getText().toString().trim();
                // Checks run in order, so with both fields empty only the content toast appears
                // and nothing is sent. Pictures are optional.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "亲~反馈内容不能为空哦", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(contacts)) { //联系方式不能为空
                    Toast.makeText(this, "亲~请联系方式不能为空哦", Toast.LENGTH_SHORT).show();
                } else
                //提交反馈
                {
                    submitFeedback(selectedPaths);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 999 && resultCode == RESULT_OK) {
            // The returned list replaces the old one, and the adapter built below holds this new
            // list object.
            selectedPaths = Album.parseResult(data);
            //  适配器
            PictureAdapter pictureAdapter = new PictureAdapter(selectedPaths);
            gridView.setAdapter(pictureAdapter);
            // One column per picture keeps all thumbnails on a single row.
            gridView.setNumColumns(selectedPaths.size());

            //计算GridView尺寸
            int gridWidth = AppUtils.dipToPx(selectedPaths.size() * 80);
            int gridHeight = AppUtils.dipToPx(70);

            //根据选择文件的个数动态调整大小  1.1 调整GridView宽度
            layoutParams = new LinearLayout.LayoutParams(gridWidth, gridHeight);

            // An empty result leaves no gap between the grid and the add button.
            if (selectedPaths.size() != 0) {
                layoutParams.rightMargin = AppUtils.dipToPx(10);
            } else {
                layoutParams.rightMargin = AppUtils.dipToPx(0);
            }
            gridView.setLayoutParams(layoutParams);

            //根据已添加的图片个数,调整 添加图像按钮视图的显示/不显示
            if (selectedPaths.size() == 3) {
                actTicklingIvAddPic.setVisibility(View.GONE);
            } else {
                actTicklingIvAddPic.setVisibility(View.VISIBLE);
            }
        }
    }

    //将文件路径转Bitmap 并转成Base64 编码 ,最后提交给服务器
    public void submitFeedback(List<String> pictrues) {
        //1 将路径转成bitmap
        List<Bitmap> bitmaps = new ArrayList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves each dimension, so a 4000x3000 photo decodes as 2000x1500, a
        // quarter of the pixels, which shrinks the encoded payload.
        options.inSampleSize = 2;
        if (pictrues != null)
            for (int i = 0; i < pictrues.size(); i++) {
                // decodeFile returns null for a file it cannot decode. The null is kept in the
                // list so indexes still line up with the three slots below.
                Bitmap bitmap = BitmapFactory.decodeFile(pictrues.get(i), options);
                bitmaps.add(bitmap);
            }
        String content = actTicklingEtContent.getText().toString().trim();
        String contacts = actTicklingEtContacts.getText().toString().trim();
        //获取用户id
        LoginBean loginData = DataSupport.findFirst(LoginBean.class);
        String user_id;
        // With no stored LoginBean the id is sent as the string 0.
        if (loginData != null) {
            user_id = loginData.LogonUserID + "";
        } else {
            user_id = 0 + "";
        }

        //2 将bitmap转成base64 String
        String[] photoBase64 = new String[3];
        for (int i = 0; i < photoBase64.length; i++) {
            if (i < bitmaps.size()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Bitmap bitmap = bitmaps.get(i);
                // A null bitmap skips the slot, leaving it null rather than empty. Android's
                // JSONObject.put removes a key whose value is null, so that field is then absent
                // from the request.
                if (bitmap == null) {
                    continue;
                }
                // Quality 100 re-encodes at full JPEG quality. Base64.DEFAULT wraps the encoded
                // text with line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                byte[] bytes = out.toByteArray();
                photoBase64[i] = Base64.encodeToString(bytes, Base64.DEFAULT);
            } else {
                photoBase64[i] = "";
            }
        }

        //提交  (json) {text ,link,uid,screenN,screenT,screenH: base64 ,base64 ,base64},服务器确定上传成功后退出当前页面
        JSONObject object = new JSONObject();
        try {
            object.put("text", content);
            object.put("link", contacts);
            object.put("uid", user_id);
            LogUtils.log(TAG, "反馈内容:" + content + "联系电话:" + contacts + "用户id:" + user_id);
            object.put("screenN", photoBase64[0]);
            object.put("screenT", photoBase64[1]);
            object.put("screenH", photoBase64[2]);
            // Sent only when every put succeeds. A JSONException is only printed and nothing is
            // posted.
            postFeedback(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void postFeedback(String json) {
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        try {

            // The JSON text becomes the body with SignUtil's JSON media type. It is wrapped in
            // ProgressRequestBody so upload progress is logged as whole percentages.
            RequestBody requestBody = RequestBody.create(SignUtil.MEDIA_TYPE_JSON, json);
            LogUtils.log("请求路径:http://api.feedback.example:927/AppBaseService.svc/FeedBack请参数为:" + json);
            Request request = new Request.Builder().url("http://api.feedback.example:927/AppBaseService.svc/FeedBack")
                    .post(new ProgressRequestBody(requestBody) {
                        @Override
                        public void onProgress(long progress, long max, boolean isFinished) {
                            LogUtils.log(TAG, "当前进度为:" + progress);
                        }
                    })
                    .build();
            //new call
            Call call = mOkHttpClient.newCall(request);
            //请求加入调度
            call.enqueue(new Callback() {
                // Runs on an OkHttp worker thread when the connection or I/O fails. The toast is
                // posted to the main handler and uses the application context rather than the
                // activity.
                @Override
                public void onFailure(Call call, final IOException e) {
                    LogUtils.e(e.toString());
                    //此方法不在主线程,提示需切回主线程
                    GeneralizeMoneyApp.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AppUtils.getContext(), "网络链接异常,请检查网络重新上传" + " :" + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    //异步回调 : 此方法不在主线程,所以如果要ui操作,要切换到主线程
                    GeneralizeMoneyApp.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Only 2xx replies are parsed. Any other status shows the generic
                            // failure toast.
                            if (response.isSuccessful()) { //注意此 response的Handler回调不在主线程,所以需要在主线程操作view
                                try {
                                    String body = response.body().string();
                                    // The reply is judged by the text between its first and second
                                    // colon. For example, a body such as {"d":true} splits into
                                    // {"d" and true}, so index 1 is "true}" and counts as success.
                                    String result = body.split(":")[1];
                                    if (result.equals("true}")) {
                                        Toast.makeText(TicklingActivity.this, "亲,您的留言已收到!", Toast.LENGTH_SHORT).show();
                                        // Closing the screen is the only success outcome. A false
                                        // reply keeps the entered text and pictures for another
                                        // attempt.
                                        finish();
                                    } else {
                                        Toast.makeText(TicklingActivity.this, "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(AppUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached only by exceptions thrown while building or enqueueing the request. Network
            // failures arrive through onFailure instead.
            GeneralizeMoneyApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
            LogUtils.log(e.toString());
        }

    }

    //图片适配器
    private class PictureAdapter extends BaseAdapter {

        /**
         * The same list object the activity passed in, normally selectedPaths, so removing an
         * entry here also changes what submitFeedback sends.
         */
        ArrayList<String> paths;

        public PictureAdapter(ArrayList<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid.
            return paths != null ? paths.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (paths != null && paths.size() != 0) {
                return paths.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PictureViewHolder holder;
            // Rows are recycled: a new item view is inflated only when none is offered. Its holder
            // is stored on the view's tag, so later calls skip the view lookups.
            if (convertView == null) {
                //创建新的界面
                convertView = View.inflate(getApplicationContext(), R.layout.item_upload_manager, null);
                holder = new PictureViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PictureViewHolder) convertView.getTag();
            }

            //已选图片路径数组
            final String[] paths_str = new String[paths.size()];

            for (int i = 0; i < paths.size(); i++) {
                paths_str[i] = paths.get(i);
            }
            holder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // position is captured when the row is bound. After a removal, notifyDataSetChanged
            // rebinds the rows so each clear button gets its new index.
            holder.clearButton.setOnClickListener(v -> {
                paths.remove(position);
                //刷新界面
                notifyDataSetChanged();
                //根据已有图片个数,调整GridView所占宽度
                gridView.setNumColumns(paths.size());

                if (paths.size() != 0) {
                    layoutParams.rightMargin = AppUtils.dipToPx(10);
                } else {
                    layoutParams.rightMargin = AppUtils.dipToPx(0);
                }
                //根据选择文件的个数动态调整大小  1.1  图片宽度+每个图片的margin
                layoutParams.width = AppUtils.dipToPx(selectedPaths.size() * 70) + layoutParams.rightMargin * selectedPaths.size();
                layoutParams.height = AppUtils.dipToPx(70);
                gridView.setLayoutParams(layoutParams);

                //根据已添加的图片个数,调整 添加图像按钮视图的显示/不显示
                if (selectedPaths.size() == 3) {
                    actTicklingIvAddPic.setVisibility(View.GONE);
                } else {
                    actTicklingIvAddPic.setVisibility(View.VISIBLE);
                }
            });
            //加载图片
            if (paths != null && paths.size() > position) {
                Glide.with(AppUtils.getContext()).load(paths.get(position)).into(holder.picture);
            }

            return convertView;
        }
    }


    //列表项视图持有者
    private class PictureViewHolder {
        /**
         * The thumbnail view and its remove control, looked up from item_upload_manager.
         */
        private ImageView picture, clearButton;

        public PictureViewHolder(View view) {
            picture = (ImageView) view.findViewById(R.id.imageView);
            clearButton = (ImageView) view.findViewById(R.id.clear);
        }
    }


    /**
     * 包装RequestBody 用来实现 监听进度
     */
    public abstract class ProgressRequestBody extends RequestBody {

        /**
         * The body that actually produces the bytes. Content type and length are passed through
         * from it unchanged.
         */
        private final RequestBody requestBody;
        /**
         * Counting wrapper built on the first writeTo and reused on any later call.
         */
        private BufferedSink sink;

        public ProgressRequestBody(RequestBody requestBody) {
            this.requestBody = requestBody;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sinkNormal) throws IOException {
            if (null == sink) {
                this.sink = Okio.buffer(wrapSink(sinkNormal));

            }
            requestBody.writeTo(sink);
            // Flushing pushes bytes still held in the buffered wrapper through to OkHttp's sink
            // before returning, so the count can reach the full length.
            sink.flush();
        }

        private Sink wrapSink(Sink sinkNormal) {
            return new ForwardingSink(sinkNormal) {
                // Running totals live in this wrapper instance, so there is one count per
                // ProgressRequestBody.
                long bytesWritten = 0L;
                long totalBytes = 0L;
                //用来控制 更新进度的百分比
                private int lastProgress = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException { //该方法被OKhttp框架时时调用,通过此方法控制进度显示
                    super.write(source, byteCount);
                    if (totalBytes == 0) {
                        // The total length is read from the delegate body on the first write.
                        totalBytes = contentLength();
                    }
                    bytesWritten += byteCount;

                    // Progress in whole percent, e.g. 300 of 1000 bytes gives 30. It is reported
                    // only when it rises, so small writes within one percent cause no callback,
                    // and isFinished is true once every byte is written.
                    int lastProgressTemp = (int) ((100L * bytesWritten) / totalBytes);
                    if (lastProgress < lastProgressTemp) {
                        onProgress(lastProgressTemp, 100L, totalBytes == bytesWritten);
                        lastProgress = lastProgressTemp;
                    }
                }
            };
        }

        /**
         * 回调文件上传进度
         *
         * @param progress   当前上传进度
         * @param max        总进度(100)
         * @param isFinished 上传是否完成
         */
        public abstract void onProgress(long progress, long max, boolean isFinished);
    }

}
