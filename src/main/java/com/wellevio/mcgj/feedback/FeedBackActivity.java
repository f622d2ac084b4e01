/*
 * Collects a feedback message of up to 200 characters plus a grid of images, and hands both to the
 * presenter on submit. mData backs the grid, and its last entry is kept as a placeholder whose url
 * is "add"; tapping it opens the picker, and tapping any other entry offers to delete that entry.
 * Picked paths are inserted before the placeholder and uploaded one at a time. uploadPic posts a
 * WHAT_UPLOAD message, the handler asks the presenter to upload that index, and uploadPicComplete
 * posts the next index. After the last one it drops every entry that still holds a local path.
 */
package com.wellevio.mcgj.feedback;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.GridViewImageAdapter;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.mvp.contact.FeedBackContact;
import com.wellevio.mcgj.mvp.impl.presenter.FeedBackPresenterImpl;
import com.wellevio.mcgj.view.MyGridView;
import com.wellevio.mcgj.view.dialog.BaseDialog;

import java.util.ArrayList;

public class FeedBackActivity extends BaseScrollViewActivity implements FeedBackContact.IFeedBackView {
    private TextView mTextView_length;
    private EditText mEditText_msg;
    private MyGridView mMyGridView;
    GridViewImageAdapter mAdapter = null;
    /**
     * Index of the tapped grid entry, kept in a field so the delete dialog's callback removes the
     * entry that was tapped.
     */
    private int mDeleteIndex = 0;
    private ArrayList<UploadImageResult> mData = new ArrayList<>();
    private static final int WHAT_UPLOAD = 1;
    private FeedBackContact.IFeedBackPresenter feedBackPresenter;
    /**
     * Each WHAT_UPLOAD message carries the index of the mData entry to upload in arg1.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_UPLOAD) {
                feedBackPresenter.uploadPic(msg.arg1, mData.get(msg.arg1).getUrl(), mData);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedBackPresenter = new FeedBackPresenterImpl(this);
        initView();
    }
    private boolean isUploadImage = false;
    private void initView() {
        setContentViewAndInitTitle("意见反馈", R.layout.l_feedback, true);
        mMyGridView = (MyGridView) findViewById(R.id.id_pics);
        // Seeds the grid with only the "add" placeholder, which opens the picker.
        mData.add(new UploadImageResult("", "add", ""));
        mAdapter = new GridViewImageAdapter(this, mData, mPicasso);
        mMyGridView.setAdapter(mAdapter);
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The item id is used directly as the index into mData.
                mDeleteIndex = Long.valueOf(l).intValue();
                if (mDeleteIndex == mData.size() - 1) {
                    // Tapping the placeholder opens the picker with request code 1, which
                    // onActivityResult handles. The limit is 9 minus the placeholder's index: with
                    // 3 images before it, up to 6 more can be chosen, for 9 in total.
                    photoDoNoCamera(1, 9 - mDeleteIndex);
                } else {
                    showTipsDialog(
                            "提示",
                            "是否要删除此图片?",
                            new BaseDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int onClickBtn) {
                                    switch (onClickBtn) {
                                        case 1:// 取消
                                            dialog.dismiss();
                                            break;
                                        case 2:// 确定
                                            mData.remove(mDeleteIndex);
                                            mAdapter.notifyDataSetChanged();
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            },
                            BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                }
            }
        });
        mTextView_length = (TextView) findViewById(R.id.id_msg_length);
        mEditText_msg = (EditText) findViewById(R.id.id_msg);
        mEditText_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                CharSequence content = s;
                // Example: pasting 205 characters cuts the text to 200 and moves the cursor to the
                // end. The setText call re-enters this method with 200 characters, which passes
                // unchanged, and the counter shows "200/200".
                if (s.length() > 200) {
                    content = s.subSequence(0, 200);
                    mEditText_msg.setText(content);
                    mEditText_msg.requestFocus();
                    mEditText_msg.setSelection(content.length());
                }
                mTextView_length.setText(content.length() + "/200");
            }
        });

        findViewById(R.id.id_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedBackPresenter.submit(mEditText_msg.getText().toString(), mData);
            }
        });
    }

    @Override
    public void uploadPic(int pIndex) {
        mAdapter.notifyDataSetChanged();
        // Uploading is started through the handler, one message per index, after the grid has been
        // refreshed with the new entries.
        mHandler.sendMessage(mHandler.obtainMessage(WHAT_UPLOAD, pIndex, 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    isUploadImage = true;
                    // Removes the placeholder and appends the chosen paths. It then re-adds the
                    // placeholder so it stays last. Example: [img, add] plus two paths gives [img,
                    // p1, p2, add], and uploading starts at index 1, the old placeholder slot.
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    int length = mSelectPath.size();
                    int index = mData.size() - 1;
                    mData.remove(index);
                    for (int i = 0; i < length; i++) {
                        mData.add(new UploadImageResult("", mSelectPath.get(i), ""));
                    }
                    mData.add(new UploadImageResult("", "add", ""));
                    uploadPic(index);
                    break;
            }
        }
    }

    @Override
    public void submitFinish() {
        showTipsDialog("提示", "提交成功，稍后会有客服人员联系您!",
                new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        switch (onClickBtn) {
                            case 2:// 确定
                                finish();
                                break;
                        }
                    }
                },
                BaseDialog.DIALOG_TYPE_ONEBUTTON, "取消", "确定");
    }

    @Override
    public void uploadPicComplete(int position) {
        // The last real image sits at size - 2, just before the placeholder. Example: with [a, b,
        // c, add], completing index 0 or 1 posts the next index, while completing index 2 ends the
        // chain.
        if (position < mData.size() - 2) {
            // 通知开始上传下一张
            mHandler.sendMessage(mHandler.obtainMessage(WHAT_UPLOAD, position + 1, 0));
            isUploadImage = true;
        } else {
            isUploadImage = false;
            int length = mData.size();
            ArrayList<Integer> tempList = new ArrayList<Integer>();
            for (int i = 0; i < length; i++) {
                UploadImageResult u = mData.get(i);
                // An entry is kept if it is the placeholder, the literal "videocover", or a url
                // containing "http". Any other url, such as a local path still in place after the
                // upload chain ends, is collected for removal.
                if (!"add".equals(u.getUrl()) && !mData.get(i).getUrl().contains("http") && !"videocover".equals(u.getUrl())) {

                    tempList.add(i);
                }
            }
            // remove from the back so earlier removals don't shift later indices
            for (int i = tempList.size() - 1; i >= 0; i--) {
                // intValue() makes this call remove(int index), not remove(Object), which would
                // look for an Integer element and remove nothing.
                mData.remove(tempList.get(i).intValue());
            }

            mAdapter.notifyDataSetChanged();
            // Hides the progress bar only after the whole chain ends, not after each image.
            hiddenProgressBar();
        }
    }
}
