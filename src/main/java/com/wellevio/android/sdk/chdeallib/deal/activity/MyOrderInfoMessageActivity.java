/*
 * Shows the message history for one order and lets the user add text or image messages to it.
 * GetDataList fetches all messages for oid and rebuilds dataList in place, and the adapter bound
 * to that same list renders it. Text from the editor is sent as type "1". Images go through the
 * selector (request code 2), are uploaded one by one in saveImage, and each returned path is sent
 * as a type "2" message. Every successful send reloads the whole history. selectCount holds the
 * number of images still pending in a batch, so the upload loading indicator closes only after the
 * last one finishes.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.UploadImageResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.UploadImageResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.adapter.SdkV40MyOrderInfoMessageAdapter;
import com.wellevio.android.sdk.chdeallib.entity.MessageBean;
import com.wellevio.android.sdk.chdeallib.entity.SendMessageBean;
import com.wellevio.android.sdk.chdeallib.utils.ImageUtils;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.imgs.ChdeallibMultiImageSelectorActivity;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOrderInfoMessageActivity extends BaseActivity {

    private EditText textEditor;//输入框
    private String oid;

    private ListView chatHistoryLv;
    private Intent intent;


    private ArrayList<String> mSelectPath;


    private Boolean init = true;


    private SdkV40MyOrderInfoMessageAdapter adapter;
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    /**
     * True until the first non-forced load, which jumps straight to the last row with setSelection
     * before smooth-scrolling.
     */
    private Boolean firstEnter = true;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_car_v40_chatting;
    }

    @Override
    public void initView(View view) {
        intent = getIntent();
        // The result is set to RESULT_OK as soon as the screen opens, so the caller receives OK
        // however the user leaves.
        setResult(RESULT_OK, intent);
        oid = intent.getExtras().getString("oid");
        setTitleTxt("交易记录");

        TextView titleBarRight = (TextView) findViewById(R.id.right_tv);

        // The send bar is hidden only when the "closeSendmsg" extra equals "1". Any other value,
        // or no extra at all, shows it.
        if (TextUtils.equals(intent.getExtras().getString("closeSendmsg"),"1")){
            findViewById(R.id.rl_send_msg).setVisibility(View.GONE);
        }else {
            findViewById(R.id.rl_send_msg).setVisibility(View.VISIBLE);
        }
        titleBarRight.setText("联系客服");
        titleBarRight.setVisibility(View.VISIBLE);
        titleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the chat screen through the callback configured in ChDealLibConfigure,
                // passing "1".
                ChDealLibConfigure.newInstance().getCallBack().toChartActivity(MyOrderInfoMessageActivity.this, "1");
            }
        });

        textEditor = (EditText) findViewById(R.id.text_editor);
        Button captureImage = (Button) findViewById(R.id.capture_image);
        captureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selector opens only after the camera permission check succeeds. It is
                // launched with the camera shown, at most 9 images and mode 1, under request code
                // 2, which onActivityResult matches.
                PermissionCheckUtil.checkSystemCameraAndStart(MyOrderInfoMessageActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(MyOrderInfoMessageActivity.this, ChdeallibMultiImageSelectorActivity.class);
                        int selectCount = 9;
                        intent.putExtra("show_camera", true);
                        intent.putExtra("max_select_count", selectCount);
                        int mode = 1;
                        intent.putExtra("select_count_mode", mode);
                        startActivityForResult(intent, 2);
                    }
                });
            }
        });

        Button send_button = (Button) findViewById(R.id.send_button);
        send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String textMsg = textEditor.getText().toString();
                if (textMsg != null) {
                    // The text is trimmed, then every carriage return, tab, newline and form feed
                    // is removed, even in the middle. For example, " hi\nthere " becomes
                    // "hithere". Text made only of such characters becomes empty and is not sent.
                    textMsg = textMsg.trim().replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "").replaceAll("\f", "");
                    if (!textMsg.isEmpty())
                        sendMessage(textMsg, "1");
                }
                // The editor is cleared even when nothing was sent.
                textEditor.setText("");
            }
        });

        // The subscriber in GetDataList closes this loading indicator, in dismissLoading or in
        // onFailure.
        showProgressLoading("正在加载...");

        //记录列表
        chatHistoryLv = (ListView) findViewById(R.id.chatting_history_lv);
        chatHistoryLv.setStackFromBottom(false);//listview中的条目从顶部开始
        // This replaces the list created at the field, and the adapter is built on this instance.
        // Later loads only clear and refill this same list so the adapter sees the changes, so
        // reassigning the field would leave the adapter showing a stale list.
        dataList = new ArrayList<Map<String, String>>();
        adapter = new SdkV40MyOrderInfoMessageAdapter(this, dataList);
        chatHistoryLv.setAdapter(adapter);

        GetDataList(false);
    }


    //加载消息记录
    private void GetDataList(final Boolean isReceiveOrDispatch) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("id", oid);

        NetWorkUtils.getInstance().requestApi()
                .message(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<List<MessageBean>>>(MyOrderInfoMessageActivity.this) {

                    @Override
                    public void onSuccess(BaseResponse<List<MessageBean>> response) {
                        super.onSuccess(response);
                        // The list is cleared first, so each load replaces the whole history. An
                        // empty or null response leaves the list empty.
                        dataList.clear();
                        List<MessageBean> data = response.getData();
                        if (data != null && data.size() > 0) {
                            // The server's order is reversed; for example, a response of [A, B, C]
                            // becomes rows [C, B, A]. Each MessageBean is flattened into a map
                            // keyed by type, pdate, title, content and content2 for the adapter.
                            for (int i = data.size() - 1; i >= 0; i--) {
                                MessageBean dataBean = data.get(i);
                                Map<String, String> item = new HashMap<String, String>();
                                item.put("type", dataBean.getType());
                                item.put("pdate", dataBean.getPdate());
                                item.put("title", dataBean.getTitle());
                                item.put("content", dataBean.getContent());
                                item.put("content2", dataBean.getContent2());
                                dataList.add(item);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // When this flag is true, the list scrolls to the end only if the user was
                        // already at the bottom. Every call in this class passes false, which
                        // always scrolls to the last row.
                        if (isReceiveOrDispatch) {
                            if (isListViewScrollToBottom(chatHistoryLv))
                                chatHistoryLv.smoothScrollToPosition(dataList.size() - 1);
                        } else {
                            if (firstEnter) {
                                chatHistoryLv.setSelection(dataList.size() - 1);
                                firstEnter = false;
                            }
                            chatHistoryLv.smoothScrollToPosition(dataList.size() - 1);
                        }

                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        showError(message);
                        disProgressLoading();
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        return true;
                    }
                });
    }

    //发送消息
    private void sendMessage(String msg, final String type) {
        // The loading indicator is closed by this subscriber's dismissLoading or onFailure.
        showProgressLoading("发送消息...");

        Map<String, String> data = new HashMap<String, String>();
        data.put("id", oid);
        data.put("content", msg);
        data.put("type", type);

        NetWorkUtils.getInstance().requestApi()
                .sendMessage(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<SendMessageBean>>(MyOrderInfoMessageActivity.this) {

                    @Override
                    public void onSuccess(BaseResponse<SendMessageBean> response) {
                        super.onSuccess(response);
                        try {
                            // After a successful send, the history is fetched again in full
                            // instead of the new message being appended locally.
                            init = true;
                            //重新加载消息记录
                            GetDataList(false);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        showError(message);
                        disProgressLoading();
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        return true;
                    }
                });
    }

    /**
     * The number of selected images whose processing has not finished yet. It is set in
     * onActivityResult and reduced once per image, either when its upload subscriber calls
     * dismissLoading or right away when the image yields no bytes. The loading indicator closes
     * when it reaches 0. For example, with 3 images where one is unreadable, the count goes 3,
     * then 2, then 1 and 0 as the two uploads finish.
     */
    private int selectCount = 0;

    /**
     * 保存图片
     */
    private void saveImage(final String url) {
        // Decoding to bytes only checks that the image is readable, because the upload streams the
        // file from its path. If no bytes come back, this image is skipped and counted as
        // finished.
        Bitmap bitmap = ImageUtils.loadBitmap(url);
        byte[] bytes = ImageUtils.bitmapToByte(bitmap);
        if (bytes != null) {
            showProgressLoading("发送消息...");

            Map<String, RequestBody> postMap = new HashMap<>();
            // Besides the file part, the upload sends two plain form fields, "c" and "m", both set
            // to "upload".
            postMap.put("c", RequestBody.create(null, "upload"));
            postMap.put("m", RequestBody.create(null, "upload"));

            //构建multipart
            File file = new File(url);
            // Every upload uses the same fixed filename "wellevio", whatever the source file is
            // called.
            final MultipartBody.Part filedata = MultipartBody.Part.createFormData("filedata", "wellevio",
                    RequestBody.create(MediaType.parse("image/*"), file));

            NetWorkUtils.getInstance()
                    .uploadFile()
                    .uploadImg(postMap, filedata)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UploadImageResponseSubscriber<DefaultModelListener>() {

                        @Override
                        public void onSuccess(UploadImageResponse response) {
                            super.onSuccess(response);
                            // The server path of the uploaded image becomes the content of a type
                            // "2" message, which reloads the history once it is sent.
                            sendMessage(response.getPath(), "2");
                        }

                        @Override
                        public void dismissLoading() {
                            super.dismissLoading();
                            // Each finished upload counts down once, and only the last one closes
                            // the loading indicator.
                            selectCount--;
                            if (selectCount == 0)
                                disProgressLoading();
                        }

                        @Override
                        public void onAnOtherFailure(int status, String message) {
                            super.onAnOtherFailure(status, message);
                        }
                    });
        } else if (--selectCount == 0)
            disProgressLoading();
    }

    /**
     * 接收图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2) {
            try {
                // The count is set to the full list size before the loop starts, because saveImage
                // can count down during the loop when it skips an unreadable image. Any exception
                // while reading the result is swallowed.
                selectCount = 0;
                List<String> list = data.getStringArrayListExtra("select_result");
                showProgressLoading("正在上传");
                selectCount = list.size();
                for (String url : list)
                    saveImage(url);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns true only when the last adapter row is visible and its bottom edge fits within the
     * list's height. For example, with a list height of 800, a last child ending at 790 gives true
     * and one ending at 820 gives false.
     */
    public boolean isListViewScrollToBottom(AbsListView listview) {
        // 最后一个可见的位置
        if (listview.getLastVisiblePosition() == (listview.getCount() - 1)) {
            // 最后一个item，最后一个item的底部如果显示出来了，说明到达了底部
            View bottomChildView = listview.getChildAt(listview.getLastVisiblePosition()
                    - listview.getFirstVisiblePosition());
            return (listview.getHeight() >= bottomChildView.getBottom());
        }
        return false;
    }


    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {

    }
}
