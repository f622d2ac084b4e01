/*
 * A screen for adding or editing a comment. The user picks one of three rating types (0, 1 or 2)
 * with three buttons and writes text. The "action" extra decides whether submit calls commentAdd
 * or commentEdit; both share one subscriber, and a successful call returns RESULT_OK. initView
 * reads action and type, so it relies on initData having filled them first. initButton keeps the
 * three radio images in step with the current type.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

public class SdkV40CommentAddActivity extends BaseActivity {

    private ImageView hpImage;
    private Button hpButton;
    private ImageView hpOnClickImg;
    private ImageView mpImage;
    private Button mpButton;
    private ImageView mpOnClickImg;
    private ImageView cpImage;
    private Button cpButton;
    private ImageView cpOnClickImg;

    private String orderType;
    private String mToolbarTitleText = "";
    private EditText commentEdit;
    private Button submitButton;
    /**
     * The selected rating: 0, 1 and 2 check the hp, mp and cp radio images. Any other value leaves
     * all three unchecked. It is sent as a string.
     */
    private int type;
    /**
     * Sent as "id" when adding and as "commentId" when editing.
     */
    private String oid;
    private String action;
    private String comment;
    private Intent intent;

    @Override
    public void initData() {
        intent = getIntent();
        // RESULT_CANCELED is set up front, so leaving without a successful submit reports cancel;
        // onSuccess replaces it with RESULT_OK.
        setResult(RESULT_CANCELED, intent);
        // The intent must carry an extras bundle, because getExtras() is dereferenced directly for
        // each key.
        oid = getIntent().getExtras().getString("oid");
        action = getIntent().getExtras().getString("action");
        type = getIntent().getExtras().getInt("type");
        comment = getIntent().getExtras().getString("comment");
        orderType = getIntent().getExtras().getString("orderType");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_comment_add;
    }

    @Override
    public void initView(View root) {
        // Only the exact value "add" gives the add title; any other non-null action is treated as
        // editing, and action must not be null here.
        if (action.equals("add")) {
            mToolbarTitleText = "评价";
        } else {
            mToolbarTitleText = "编辑评价";
        }
        setTitleTxt(mToolbarTitleText);

        hpImage = (ImageView) findViewById(R.id.hpImage);
        hpButton = (Button) findViewById(R.id.hpButton);
        hpOnClickImg = (ImageView) findViewById(R.id.hpOnClickImg);
        mpImage = (ImageView) findViewById(R.id.mpImage);
        mpButton = (Button) findViewById(R.id.mpButton);
        mpOnClickImg = (ImageView) findViewById(R.id.mpOnClickImg);
        cpImage = (ImageView) findViewById(R.id.cpImage);
        cpButton = (Button) findViewById(R.id.cpButton);
        cpOnClickImg = (ImageView) findViewById(R.id.cpOnClickImg);
        // initButton must run after all nine views are found, because it sets images on each; here
        // it reflects the type passed in.
        initButton();
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        // The existing comment is prefilled, and the selection below then puts the cursor after
        // it.
        commentEdit.setText(comment);
        commentEdit.setOnKeyListener(new CommonOnKeyListener());
        commentEdit.setHint("留下您的真实评价，提高车源交易质量");
        CharSequence text = commentEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setText("提交评价");
    }

    @Override
    public void initListener() {
        // Each of the three rating buttons sets type and redraws the radio images; the choice only
        // takes effect on submit.
        hpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 0;
                initButton();
            }
        });

        mpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                initButton();
            }
        });

        cpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                initButton();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A negative type, which can only arrive through the "type" extra, blocks submit
                // with a prompt.
                if (type < 0) {
                    showDialog("请选择评价类型");
                    return;
                }

                // Only an empty field is rejected, so whitespace-only text such as "  " is
                // accepted.
                if (commentEdit.getText().toString().length() > 0) {
                    InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the progress dialog appears.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(commentEdit.getApplicationWindowToken(), 0);
                    }

                    showProgressLoading("正在提交...");

                    MVCResponseSubscriber subscriber = new MVCResponseSubscriber<BaseResponse<CommentBean>>(SdkV40CommentAddActivity.this) {
                        @Override
                        public void onSuccess(BaseResponse<CommentBean> commentBeanBaseResponse) {
                            super.onSuccess(commentBeanBaseResponse);
                            try {
                                // RESULT_OK is set before the payload is read, so the caller sees
                                // success even when getData() is null and the catch branch runs.
                                setResult(RESULT_OK, intent);
                                CommentBean model = commentBeanBaseResponse.getData();

                                showToastFinish(model.getMsg());

                            } catch (Exception e) {
                                // If the payload or its message cannot be read, the top-level
                                // response message is shown instead before finishing.
                                showToastFinish(commentBeanBaseResponse.getMsg());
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
                            // Both failure paths show the error text here, unlike the search
                            // screen.
                            showError(s);
                        }

                        @Override
                        public boolean onInterceptShowError(Throwable throwable) {
                            return true;
                        }
                    };

                    Map<String, String> map = new HashMap<String, String>();
                    // Add and edit send the same type and content; only the key for oid and the
                    // endpoint differ.
                    if (action.equals("add")) {
                        //新增一条信息
                        map.put("id", oid);
                        map.put("type", "" + type);
                        map.put("content", commentEdit.getText().toString());
                        NetWorkUtils.getInstance().requestApi().commentAdd(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
                    } else {
                        //编辑信息
                        map.put("commentId", oid);
                        map.put("type", "" + type);
                        map.put("content", commentEdit.getText().toString());
                        NetWorkUtils.getInstance().requestApi().commentEdit(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
                    }

                } else {
                    showDialog("评价内容不能为空");
                }
            }
        });
    }

    @Override
    protected void requestApi() {

    }

    /**
     * All four branches set the three large icons the same way; only the radio images differ. For
     * example, type 1 checks only mpOnClickImg, and type 5 falls to the last branch with none
     * checked.
     */
    private void initButton() {

        if (type == 0) {
            hpImage.setImageResource(R.drawable.sdk_car_v40_pj_large_icon1);
            mpImage.setImageResource(R.drawable.sdk_car_v40_pj_large_icon2);
            cpImage.setImageResource(R.drawable.sdk_car_v40_pj_large_icon3);
            hpOnClickImg.setImageResource(R.drawable.sdk_car_v40_radiobutton_checked);
            mpOnClickImg.setImageResource(R.drawable.sdk_car_v40_radiobutton_unchecked);
            cpOnClickImg.setImageResource(R.drawable.sdk_car_v40_radiobutton_unchecked);

        } else if (type == 1) {
            hpImage.setImageResource(R.drawable.sdk_car_v40_pj_large_icon1);
            mpImage.setImageResource(R.drawable.sdk_car_v40_pj_large_icon2);
            cpImage.setImageResource(R.drawable.sdk_car_v40_pj_large_icon3);
            hpOnClickImg.setImageResource(R.drawable.sdk_car_v40_radiobutton_unchecked);
            mpOnClickImg.setImageResource(R.drawable.sdk_car_v40_radiobutton_checked);
            cpOnClickImg.setImageResource(R.drawable.sdk_car_v40_radiobutton_unchecked);

        } else if (type == 2) {
            hpImage.setImageResource(R.drawable.sdk_car_v40_pj_large_icon1);
            mpImage.setImageResource(R.drawable.sdk_car_v40_pj_large_icon2);
            cpImage.setImageResource(R.drawable.sdk_car_v40_pj_large_icon3);
            hpOnClickImg.setImageResource(R.drawable.sdk_car_v40_radiobutton_unchecked);
            mpOnClickImg.setImageResource(R.drawable.sdk_car_v40_radiobutton_unchecked);
            cpOnClickImg.setImageResource(R.drawable.sdk_car_v40_radiobutton_checked);
        } else {
            hpImage.setImageResource(R.drawable.sdk_car_v40_pj_large_icon1);
            mpImage.setImageResource(R.drawable.sdk_car_v40_pj_large_icon2);
            cpImage.setImageResource(R.drawable.sdk_car_v40_pj_large_icon3);
            hpOnClickImg.setImageResource(R.drawable.sdk_car_v40_radiobutton_unchecked);
            mpOnClickImg.setImageResource(R.drawable.sdk_car_v40_radiobutton_unchecked);
            cpOnClickImg.setImageResource(R.drawable.sdk_car_v40_radiobutton_unchecked);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 closes this screen too, whatever its resultCode.
        if (requestCode == 1) {
            finish();
        }
    }

}
