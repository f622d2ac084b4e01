/*
 * A text edit page built from hooks: subclasses override the title, tips, start text, limit and
 * save method, as V40MyEditNumActivity does. onCreate fills the page from these hooks, a
 * TextWatcher keeps the counter current, and save posts the trimmed text.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the small shop's nickname ("content"): at most MAX_LENGTH characters, saved with c=my,
 * m=myXiaodianNicheng. The profile list reloads when it comes back to the front.
 */
public class V40MyEditNomleActivity extends V40ObvaVo168Activity {

    /**
     * The default limit; a subclass with another limit overrides getMaxLength, which every check
     * reads.
     */
    protected static final int MAX_LENGTH = 12;
    protected EditText etContent;
    protected TextView tvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_v40_my_edit_layout);
        showBackButton();
        etContent = findViewById(R.id.et_content);
        tvNum = findViewById(R.id.tv_num);
        showTitle(getEditTitle());
        ((TextView) findViewById(R.id.tv_edit_tips)).setText(getEditTips());
        // The length filter is set before the start text, so it also cuts a start text that is
        // longer than the limit, as well as typed or pasted text.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength())});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showNum();
            }
        });
        String content = getStartContent();
        // A missing extra becomes an empty field instead of null.
        etContent.setText(content == null ? "" : content);
        // Puts the cursor at the end of the start text.
        etContent.setSelection(etContent.getText().length());
        showNum();
        showRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    protected String getEditTitle() {
        return "小店昵称";
    }

    protected String getEditTips() {
        return "小店昵称将展示在您的小店首页";
    }

    protected String getStartContent() {
        return getIntent().getStringExtra("content");
    }

    protected int getMaxLength() {
        return MAX_LENGTH;
    }

    /** The request's "m"; the text goes as "v". */
    protected String getSaveMethod() {
        return "myXiaodianNicheng";
    }

    /** Shows "typed/max", for example "3/12". */
    private void showNum() {
        // The counter counts the raw text with its spaces, while save trims it.
        tvNum.setText(etContent.getText().length() + "/" + getMaxLength());
    }

    protected void save() {
        // Text of only spaces is trimmed to empty and refused, with a toast that names the field.
        String text = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入" + getEditTitle());
            return;
        }
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", getSaveMethod());
        params.put("v", text);
        NetCommonUtils.post("", params, new MyAjaxCallBackString(this) {
            @Override
            public void success(String msg) {
                showToast("保存成功");
                // RESULT_OK is set before the page closes; the profile list reloads when it
                // returns to the front.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
