/*
 * Edits a short introduction text limited to 100 characters, prefilled from the CONTENT extra. A
 * TextWatcher keeps an "n/100" counter under the field current and turns it red once the text runs
 * over the limit. Submitting text longer than 100 characters shows a dialog and keeps the screen
 * open. Any other text, including an empty one, is returned under CONTENT with RESULT_OK.
 */
package com.wellevio.mcgj.android.sdk.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class EditOnLineNumberActivity extends McgjBaseActivity {


    private EditText mEdit;
    private TextView mTvNum;
    private QMUIRoundButton mSubmit;
    public static final String SETTYPE = "settype";
    public static final String CONTENT = "content";
    private String setType = "1";
    /**
     * Replaced in initData by the CONTENT extra, which is null when the caller passes none.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_on_line_number_layout);
        // Must precede initView, which prefills the field from content.
        initData();
        initHeader();
        initView();
        setLinstener();
    }

    private void initData() {
        setType = getIntent().getStringExtra(SETTYPE);
        content = getIntent().getStringExtra(CONTENT);
    }

    private void initHeader() {

        final View headerView = findViewById(R.id.rl_base_common_title_view);
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(headerView)
                .setTitleContent("一句话简介")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                }).build();
    }

    private void initView() {
        mEdit = findViewById(R.id.edit_v);
        mTvNum = findViewById(R.id.tv_num);
        mSubmit = findViewById(R.id.bt_sumit);
        // The TextWatcher is only attached later in setLinstener, which sets the text again so that
        // mTvNum shows the initial length.
        mEdit.setText(StringNullUtils.getString(content));
    }

    private void setLinstener() {

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // The counter shows the raw length even past the limit, e.g. 105 characters shows
                // "105/100".
                mTvNum.setText(str.length() + "/100");
                int fullNum = 100 - str.length(); // 还可以输入的字数

                // fullNum is negative only past 100: exactly 100 characters gives 0 and stays
                // grey, while 105 gives -5 and turns red.
                if (fullNum < 0) {
                    mTvNum.setTextColor(getResources().getColorStateList(R.color.red));
                } else {
                    mTvNum.setTextColor(Color.parseColor("#C8C8CC"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdit.setText(mEdit.getText());
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text skips the length check and is returned as an empty string.
                if (!TextUtils.isEmpty(mEdit.getText())) {
                    // Uses the same limit as the counter, so the dialog appears exactly when the
                    // counter is red, e.g. at 101 characters.
                    if (mEdit.getText().toString().length() > 100) {
                        try {
                            McgjCommonDialog.showDialog(new McgjCommonDialog.Builder(EditOnLineNumberActivity.this)
                                    .setContentText("一句话简介不能超过100字")
                                    .setStyleType(1)
                                    .setPositvieText("确定")
                                    .setOnCloseListener(new McgjCommonDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            // Closing the dialog only dismisses it; the text is
                                            // kept so the user can shorten it.
                                            dialog.dismiss();
                                        }
                                    })
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning here leaves the activity open with no result set.
                        return;
                    }
                }
                String content = mEdit.getText().toString();
                Intent data = new Intent();
                // The result uses the same CONTENT key the caller used to pass the initial text.
                data.putExtra(CONTENT, content);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    private void getData() {
    }
}
