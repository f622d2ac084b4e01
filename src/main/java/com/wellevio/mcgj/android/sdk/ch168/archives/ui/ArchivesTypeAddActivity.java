/*
 * Lets the user name a new custom archive type and posts it to the server. A TextWatcher copies
 * each edit into the content field, the submit button rejects empty or whitespace-only text, and
 * addCustomType sends the trimmed name to archives/addCustomType. On success the screen finishes
 * with RESULT_OK; on failure it stays open so the user can try again.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvavo.ToastUtils;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增类型
 **/
public class ArchivesTypeAddActivity extends McgjBaseActivity {

    /**
     * Copy of the input's text, kept current by textWatcher; it is what submit checks and sends.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archives_type_add);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        initTitleView();
        initContentView();
    }

    private void initTitleView() {
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("档案类型")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                })
                .build();
    }

    private void initContentView() {
        TextView btn_summit = findViewById(R.id.btn_summit);
        btn_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first check catches an empty field; the second catches text such as "   "
                // that trims to nothing.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入档案类型名称");
                    return;
                }
                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtils.showShort("请输入档案类型名称");
                    return;
                }

                addCustomType();
            }
        });

        EditText itemContent = findViewById(R.id.itemContent);
        itemContent.setHint("请输入档案类型名称");
        // Prefills with the current content, which is empty on first creation, and puts the cursor
        // at its end; the watcher is attached afterwards, so this setText does not pass through
        // it.
        itemContent.setText(content);
        itemContent.setSelection(content.length());
        itemContent.addTextChangedListener(textWatcher);
    }

    /**
     * 新增类型
     */
    private void addCustomType() {
        // Only the trimmed name is sent, so "  Tax  " is stored as "Tax".
        showPageLoadingView(null);
        Map mObjectFormMap = new HashMap<>();
        mObjectFormMap.put("typeName", content.trim());

        addDisposable(McgjHttpRequestWithYilu.postFormEncryptJson(
                "archives/addCustomType", mObjectFormMap,
                new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                        // Finishes at once with RESULT_OK and an empty intent; the response body
                        // is not read.
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isShowPageLoadingView()) {
                            hidePageLoadingView();
                        }
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                }
        ));
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Only this callback is used; it replaces content with the whole current text on every
            // edit.
            content = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
