/*
 * Adds or edits one contact phone number on the server, and in edit mode also deletes it. The
 * caller passes the action type, the record id, the current phone and a flag that sets the switch.
 * An action type of "add" gives the add title and hides delete; any other value means edit. Save
 * posts connect_id, phone and is_common_use to information/saveConnect. Delete, after a confirm
 * dialog, posts connect_id to information/delConnect. On success each shows a toast and finishes
 * with RESULT_OK 400 ms later; on failure it hides the loading view and hands the throwable to
 * McgjResponseThrowableHandle.
 */
package com.wellevio.mcgj.android.sdk.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.MapUtils;
import com.obvavo.ToastUtils;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.common.OnMultiClickListener;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class EditOnLineContactsAddActivity extends McgjBaseActivity {
    /**
     * Extra keys the caller fills; initData reads the first three and initView reads
     * PARAM_IS_CONSTANT.
     */
    public static final String PARAM_ACTION_TYPE = "param_action_type";
    public static final String PARAM_ID = "param_id";
    public static final String PARAM_INPUT_CONTENT = "param_input_content";
    public static final String PARAM_IS_CONSTANT = "param_is_constant";
    private TextView contentText;
    private EditText contentEdit;
    private TextView saveButton;
    private TextView delButton;

    private Switch sw_commonly_used_phone;

    private String mToolbarTitleText;
    private String mActionType;
    private String mId;
    private String mContent;
    /**
     * Holds the flag as passed; only the exact string "1" turns the switch on.
     */
    private String isConstant;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_contacts_add);

        // initData must come first: the title chosen in initHeader and the delete button
        // visibility in initView both depend on mActionType.
        initData();
        initHeader();
        initView();
        setLinstener();
    }

    private void initData() {
        final Intent intent = getIntent();
        // Read without a default, so the caller must supply it; the equals calls below dereference
        // it.
        mActionType = intent.getExtras().getString(PARAM_ACTION_TYPE);
        // Defaults to an empty string when absent, and that empty string is what saveConnect then
        // receives as connect_id.
        mId = intent.getExtras().getString(PARAM_ID, "");
        mContent = intent.getExtras().getString(PARAM_INPUT_CONTENT);
        if (mActionType.equals("add")) {
            mToolbarTitleText = "添加电话";
        } else {
            mToolbarTitleText = "编辑联系电话";
        }
    }

    private void initHeader() {

        final View headerView = findViewById(R.id.rl_base_common_title_view);
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(headerView)
                .setTitleContent(mToolbarTitleText)
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                }).build();
    }

    private void initView() {

        contentText = findViewById(R.id.contentText);
        contentEdit = findViewById(R.id.contentEdit);
        saveButton = findViewById(R.id.saveButton);
        delButton = findViewById(R.id.delButton);
        // The listener is attached in both modes; in add mode the button is simply hidden below.
        delButton.setOnClickListener(new DelButtonOnClickListener());
        sw_commonly_used_phone = findViewById(R.id.sw_commonly_used_phone);

        isConstant = getIntent().getStringExtra(PARAM_IS_CONSTANT);
        // The caller must pass PARAM_IS_CONSTANT, since equals is called on it; any value other
        // than "1", such as "0", leaves the switch off.
        sw_commonly_used_phone.setChecked(isConstant.equals("1"));

        if (mActionType.equals("add")) {
            delButton.setVisibility(View.GONE);
        } else {
            delButton.setVisibility(View.VISIBLE);
        }

        // 开头的 * 变成橙色
        SpannableStringBuilder spannableString = new SpannableStringBuilder("*联系电话");
        // The span covers index 0 up to but not including 1, so only the first character is
        // coloured; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6422")
                ), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(spannableString);
        contentEdit.setHint("请输入联系电话");
        contentEdit.setText(mContent);
    }

    private void setLinstener() {

        saveButton.setOnClickListener(new SaveButtonOnClickListener());
    }


    // 点击删除按钮
    class DelButtonOnClickListener extends OnMultiClickListener {

        @Override
        public void onMultiClick(View v) {
            try {
                // Created before the dialog so the confirm callback can capture it as a final
                // local and fill it only when the user confirms.
                final Map<String, Object> paramsMap = MapUtils.newHashMap();
                McgjCommonDialog.showDialog(new McgjCommonDialog.Builder(EditOnLineContactsAddActivity.this)
                        .setContentText("确认删除这条联系电话吗？")
                        .setStyleType(1)
                        .setNegativeText("取消")
                        .setPositvieText("确定")
                        .setOnCloseListener(new McgjCommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // The dialog closes on both choices, but only a confirm sends the
                                // delete request.
                                dialog.dismiss();
                                if (confirm) {
                                    // The analytics event is recorded before the request, so it
                                    // counts confirmed delete attempts whether or not the server
                                    // succeeds.
                                    McgjHttpPlugins.getsMcgjHttpPluginsDelete()
                                            .onEventPoint("CH168_LS_XD_ZL_BJDH_DELET_C");
                                    // Both the success and the error callbacks hide this loading
                                    // view again.
                                    showPageLoadingView("提交中...");

                                    try {
                                        paramsMap.put("connect_id", mId);
                                        // The request is registered with the base activity through
                                        // addDisposable; on success it gets a String body that is
                                        // not inspected.
                                        addDisposable(McgjHttpRequestWithYilu
                                                .postFormEncryptDefault(
                                                        "information/delConnect",
                                                        paramsMap,
                                                        String.class,
                                                        new Consumer<String>() {
                                                            @Override
                                                            public void accept(String s) throws Exception {
                                                                hidePageLoadingView();
                                                                ToastUtils.showShort("该联系电话删除成功");
                                                                // The 400 ms delay keeps this screen up briefly
                                                                // after the toast before returning RESULT_OK with no
                                                                // data intent.
                                                                new Handler().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        setResult(Activity.RESULT_OK);
                                                                        finish();
                                                                    }
                                                                }, 400);
                                                            }
                                                        },
                                                        new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable throwable) throws Exception {
                                                                hidePageLoadingView();
                                                                // No result is set on failure, so the screen stays
                                                                // open and the user can retry.
                                                                McgjResponseThrowableHandle.handleParseException(throwable);
                                                            }
                                                        }
                                                )
                                        );
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }));


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    // 点击保存按钮
    class SaveButtonOnClickListener extends OnMultiClickListener {

        @Override
        public void onMultiClick(View v) {
            saveData();
        }

        private void saveData() {
            // Only an empty field is blocked; the number's format is not checked here and is sent
            // as typed.
            if (contentEdit.getText().toString().length() <= 0) {
                ToastUtils.showShort("请输入联系电话");
                return;
            }
            //CH168_LS_XD_ZL_BJDH_SAVE_C 保存
            McgjHttpPlugins.getsMcgjHttpPluginsDelete()
                    .onEventPoint("CH168_LS_XD_ZL_BJDH_SAVE_C");

            Map<String, Object> paramsMap = MapUtils.newHashMap();
            // In add mode this is usually the empty default from initData, so one endpoint serves
            // both add and edit.
            paramsMap.put("connect_id", mId);
            paramsMap.put("phone", contentEdit.getText().toString());
            // The switch is sent as "1" or "0", matching the "1" convention used to set it from
            // PARAM_IS_CONSTANT.
            paramsMap.put("is_common_use", sw_commonly_used_phone.isChecked() ? "1" : "0");
            // Shown before the request starts; both callbacks hide it.
            showPageLoadingView("提交中...");
            try {
                addDisposable(McgjHttpRequestWithYilu
                        .postFormEncryptDefault(
                                "information/saveConnect",
                                paramsMap,
                                String.class,
                                new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        hidePageLoadingView();
                                        // The two branches differ only in the toast text; both
                                        // finish with RESULT_OK after the same 400 ms delay.
                                        if (mActionType.equals("add")) {
                                            ToastUtils.showShort("联系电话添加成功");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                }
                                            }, 400);
                                        } else {
                                            ToastUtils.showShort("联系电话编辑成功");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                }
                                            }, 400);
                                        }
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        hidePageLoadingView();
                                        // Mirrors the delete error path: the screen stays open
                                        // with the user's input intact.
                                        McgjResponseThrowableHandle.handleParseException(throwable);
                                    }
                                }
                        )
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
