/*
 * Single-line text editor that another screen starts for a result. The caller picks the mode with
 * "settype": values "1" to "5" each choose a title and hint, and "2" also switches to a number
 * keyboard. The caller passes the starting text as "content". Submit returns the non-empty text
 * under "content" with RESULT_OK and closes. The back button finishes without setting a result.
 */
package com.wellevio.mcgj.android.sdk.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obvavo.ToastUtils;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class EditOnLineActivity extends McgjBaseActivity {

    /**
     * The intent key for the mode. A value outside "1" to "5" leaves the title unset and the hint
     * at its layout value.
     */
    public final static String SETTYPE = "settype";
    private String setType = "1";

    /**
     * The same key carries the starting text in and the edited text back out.
     */
    public final static String CONTENT = "content";
    private String content = "";

    private EditText mEdit;
    private QMUIRoundButton mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_on_line_layout);
        // initData must run first because initHeader and initView both branch on setType.
        initData();
        initHeader();
        initView();
        setLinstener();
    }

    private void initData()
    {
        setType=getIntent().getStringExtra(SETTYPE);
        content=getIntent().getStringExtra(CONTENT);
    }

    private void initHeader()
    {
        if ("1".equals(setType))
        {
            // The back listener only finishes without calling setResult, so the caller keeps its
            // current value.
            McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                    .setTitleContent("修改姓名")//标题文字
                    .showBackButton(true)//是否显示返回按钮
                    .setListener(new McgjCommonTitleView.CommonTitleListener()
                    {
                        @Override
                        public void onCallBackListener() {
                            finish();
                        }
                    }).build();
        }else if ("2".equals(setType))
        {

            McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                    .setTitleContent("修改电话")//标题文字
                    .showBackButton(true)//是否显示返回按钮
                    .setListener(new McgjCommonTitleView.CommonTitleListener()
                    {
                        @Override
                        public void onCallBackListener() {
                            finish();
                        }
                    }).build();
        }else if ("3".equals(setType))
        {

            McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                    .setTitleContent("修改微信")//标题文字
                    .showBackButton(true)//是否显示返回按钮
                    .setListener(new McgjCommonTitleView.CommonTitleListener()
                    {
                        @Override
                        public void onCallBackListener() {
                            finish();
                        }
                    }).build();
        }else if ("4".equals(setType))
        {

            McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                    .setTitleContent("修改网店昵称")//标题文字
                    .showBackButton(true)//是否显示返回按钮
                    .setListener(new McgjCommonTitleView.CommonTitleListener()
                    {
                        @Override
                        public void onCallBackListener() {
                            finish();
                        }
                    }).build();
        }else if ("5".equals(setType))
        {

            McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                    .setTitleContent("修改公司简称")//标题文字
                    .showBackButton(true)//是否显示返回按钮
                    .setListener(new McgjCommonTitleView.CommonTitleListener()
                    {
                        @Override
                        public void onCallBackListener() {
                            finish();
                        }
                    }).build();
        }
    }

    private void initView()
    {
        mEdit=findViewById(R.id.edit_v);

        mSubmit=findViewById(R.id.bt_sumit);

        if ("1".equals(setType))
        {
            mEdit.setHint("请输入姓名");
        }else if ("2".equals(setType))
        {
            // Phone mode is the only one that changes the input type, to the number class.
            mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEdit.setHint("请输入电话");
        }else if ("3".equals(setType))
        {
            mEdit.setHint("请输入微信");
        }else if ("4".equals(setType))
        {
            mEdit.setHint("请输入网店昵称");
        }else if ("5".equals(setType))
        {
            mEdit.setHint("请输入公司简称");
        }

        // The box is prefilled with the caller's current value so the user edits it rather than
        // retyping.
        mEdit.setText(StringNullUtils.getString(content));

    }

    private void setLinstener()
    {
        mSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This local shadows the field, so the text returned is what is in the box now,
                // not the starting value.
                String content = mEdit.getText().toString();
                // Empty input shows a toast and keeps the screen open. Text made only of spaces is
                // not empty here and is returned as is.
                if (TextUtils.isEmpty(content))
                {
                    ToastUtils.showShort("请填写内容");
                    return;
                }

                Intent intent=new Intent();
                intent.putExtra("content",content);

                // setResult must come before finish so the caller's onActivityResult receives
                // RESULT_OK and the "content" extra.
                setResult(RESULT_OK,intent);
                finish();

            }
        });
    }

    private void getData()
    {

    }
}
