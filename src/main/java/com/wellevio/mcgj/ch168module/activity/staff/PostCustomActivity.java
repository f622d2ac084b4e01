/*
 * Edits one free-text value for the caller. The extras supply the title, a hint, an optional
 * starting text, a length limit under "count" and, when "typedvalue" is "number", a numeric
 * keyboard. The field content mirrors the edit box through the watcher. The confirm button returns
 * content under "content" with RESULT_OK, and leaving any other way returns an empty "content"
 * with RESULT_CANCELED. A count of zero or less means there is no limit and no counter.
 */
package com.wellevio.mcgj.ch168module.activity.staff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;

public class PostCustomActivity extends V40ObvaVo168Activity {
    private Intent intent;
    private android.widget.TextView contentCountText;
    private EditText contentEdit;
    private int count;
    private String hint;
    private String title;
    private String typedvalue;

    private String content = "";

    @Override
    public void finish() {
        super.finish();
        // Every close, including the one after confirming, plays these transition animations.
        overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_post_custom);
        intent = getIntent();
        // Filling "content" with "" in advance means a cancelled result still carries the key, but
        // with an empty value.
        intent.putExtra("content", "");
        setResult(Activity.RESULT_CANCELED, intent);
        title = intent.getExtras().getString("title");
        hint = intent.getExtras().getString("hint");
        // An empty or missing "editText" leaves content as "".
        if (!TextUtils.isEmpty(intent.getExtras().getString("editText"))) {
            content = intent.getExtras().getString("editText");
        }

        count = intent.getExtras().getInt("count");
        typedvalue = intent.getStringExtra("typedvalue");

        showTitle("自定义" + title);
        showBackButton();

        Button leftButton = findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("确定");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length limit is checked only here, not while typing. With count 10, 12
                // characters are rejected with a dialog and 10 characters are accepted.
                if (content.equals("")) {
                    showDialog("请输入自定义" + title);
                } else {
                    if (count > 0 && content.length() > count) {
                        showDialog("自定义" + title + "不能超过" + count + "字");
                    } else {
                        intent.putExtra("content", content);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

        contentEdit = findViewById(R.id.customContent);
        contentEdit.requestFocus();
        contentEdit.setHint(hint);
        // The starting text is set before the watcher is added, so it does not pass through the
        // watcher; content already holds it.
        if (!TextUtils.isEmpty(content)) {
            try {
                contentEdit.setText(content);
                contentEdit.setSelection(content.length());
            } catch (Exception e) {
            }
        }
        // From here on, every change copies the text into content, which is what the confirm
        // button reads.
        contentEdit.addTextChangedListener(textWatcher);
        if (typedvalue != null && typedvalue.equals("number")) {
            contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        contentCountText = findViewById(R.id.customContentCount);
        if (count > 0) {
            contentCountText.setText(count + "字");
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            content = s.toString();
            // The outer count needs the class-qualified name because the callback parameter count
            // hides the field. With count 10, 12 typed characters show "-2字" in red and 8 show
            // "2字" in gray.
            if (PostCustomActivity.this.count > 0) {
                contentCountText.setText(PostCustomActivity.this.count - content.length() + "字");
                if (PostCustomActivity.this.count - content.length() < 0) {
                    contentCountText.setTextColor(getResources().getColorStateList(R.color.red));
                } else {
                    contentCountText.setTextColor(getResources().getColorStateList(R.color.gray));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
