/*
 * A screen for adding or editing a reply to a comment. initData reads the comment id, the action
 * and any existing reply from the intent, and initView uses action for the title and prefills the
 * text. Submit sends the text through replayAdd when action is "add" and through replayEdit
 * otherwise. A successful call sets RESULT_OK and closes the screen with a toast.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.CommonOnKeyListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.CommentBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SdkV40CommentReplyActivity extends BaseActivity {


	private String id;
	private String action;
	private String reply;
	private String mToolbarTitleText = "";
	private EditText replyEdit;
	private Button replySubmit;
	private Intent intent;

	/**
	 * onCreate only calls super; the layout and the init steps come from BaseActivity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

	@Override
	public void initData() {
		intent = getIntent();
		// Cancel is the default result until a successful submit sets RESULT_OK.
		setResult(RESULT_CANCELED, intent);
		// The extras bundle must be present, because getExtras() is dereferenced for each key.
		id = getIntent().getExtras().getString("id");
		action = getIntent().getExtras().getString("action");
		reply = getIntent().getExtras().getString("reply");
	}

	@Override
	public int getLayoutId() {
        return R.layout.dealsdk_comment_reply;
	}

	@Override
	public void initView(View root) {
        // action must be non-null; only "add" gives the reply title, and any other value means
        // editing.
        if (action.equals("add")) {
            mToolbarTitleText = "回复";
        } else {
            mToolbarTitleText = "编辑回复";
        }
        setTitleTxt(mToolbarTitleText);

        replyEdit = (EditText) findViewById(R.id.replyEdit);
        replyEdit.setText(reply);
        replyEdit.setOnKeyListener(new CommonOnKeyListener());
        replyEdit.setHint("请输入回复内容");
        // The cursor is placed after the prefilled reply.
        CharSequence text = replyEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

        replySubmit = (Button) findViewById(R.id.replySubmit);
        replySubmit.setText("回复评价");

	}

	@Override
	public void initListener() {

		//提交按钮
        replySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only exactly empty text is rejected; whitespace-only replies pass.
                if (replyEdit.getText().toString().equals("")) {
                    showDialog("请输入回复内容");
                } else {
                    showProgressLoading("正在提交...");
                    MVCResponseSubscriber subscriber = new MVCResponseSubscriber<BaseResponse<CommentBean>>(SdkV40CommentReplyActivity.this) {
                        @Override
                        public void onSuccess(BaseResponse<CommentBean> commentBeanBaseResponse) {
                            super.onSuccess(commentBeanBaseResponse);
                            try{
                                // RESULT_OK is set before the payload is read. If getData() is
                                // null, the exception is caught silently and this screen does not
                                // close here.
                                setResult(RESULT_OK, intent);
                                CommentBean model = commentBeanBaseResponse.getData();

                                showToastFinish(model.getMsg());

                            }catch (Exception e){

                            }
                        }

                        @Override
                        public void dismissLoading() {
                            super.dismissLoading();
                            disProgressLoading();
                        }

                        @Override
                        public void onFailure(String s) {
                            super.onFailure(s);
                            showError(s);
                        }

                        @Override
                        public void onAnOtherFailure(int i, String s) {
                            super.onAnOtherFailure(i, s);
                            showError(s);
                        }

                        @Override
                        public boolean onInterceptShowError(Throwable throwable) {
                            return true;
                        }
                    };

                    // Add and edit send the same map with commentId set to id; only the endpoint
                    // differs.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("commentId", id);
                    map.put("content", replyEdit.getText().toString());

                    if (action.equals("add")) {
                        //新增一条信息
                        NetWorkUtils.getInstance().requestApi().replayAdd(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
                    } else {
                        //编辑一条信息
                        NetWorkUtils.getInstance().requestApi().replayEdit(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
                    }
                }
            }
        });
	}

	@Override
	protected void requestApi() {

	}
}
