/*
 * Screen for editing a one-line self-introduction limited to 50 characters. onCreate prefills the
 * editor from the "introduce" extra and attaches a TextWatcher that keeps the introduce field and
 * the remaining-count label in step with each edit. The save action in the toolbar hides the
 * keyboard and rejects text longer than 50 characters with a dialog. Otherwise it posts the text
 * as the myInfoIntroduce request and closes the screen on success.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import java.util.HashMap;
import java.util.Map;

public class V40MyBaseIntroduceActivity extends V40ObvaVo168ScrollViewActivity {

    /**
     * Holds the latest editor text; the watcher overwrites it on each change, and the save handler
     * sends it.
     */
    private String introduce;

    private String mToolbarTitleText;
    private EditText introduceEdit;
    private TextView introduceCountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        introduce = intent.getExtras().getString("introduce");
        mToolbarTitleText = "一句话简介";
        initHeader();
        this.introduceEdit = findViewById(R.id.introduceContent);
        this.introduceCountText = findViewById(R.id.introduceContentCount);
        introduceEdit.setHint("请输入一句话介绍");
        // The text is set before the watcher is added, so this prefill does not trigger a count
        // update; the count is set by hand below.
        introduceEdit.setText(introduce);
        introduceEdit.addTextChangedListener(textWatcher);
        // Moves the cursor to the end of the prefilled text.
        CharSequence text = introduceEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        // Remaining characters, e.g. a 12-character introduction shows 38字; the value can go
        // negative.
        introduceCountText.setText(50 - introduce.length() + "字");
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            introduce = s.toString();
            introduceCountText.setText(50 - introduce.length() + "字");
            // A negative remainder, e.g. -3 for 53 characters, is shown in red; 50 characters or
            // fewer are shown in gray.
            if (50 - introduce.length() < 0) {
                introduceCountText.setTextColor(getResources().getColorStateList(R.color.red));
            } else {
                introduceCountText.setTextColor(getResources().getColorStateList(R.color.gray));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void initHeader() {
        setContentViewAndInitTitle(mToolbarTitleText, R.layout.tk_my_base_introduce, 0, true, "", 0, null, null);
        final TextView rightText = findViewById(R.id.rightText);
        rightText.setText(getResources().getString(R.string.save));
        rightText.setVisibility(View.VISIBLE);
        final ImageView img_right = findViewById(R.id.rightImg);
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.v40_save_icon));
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before a dialog or the progress indicator appears.
                InputMethodManager imm = (InputMethodManager) introduceEdit.getContext().getSystemService( Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(introduceEdit.getApplicationWindowToken(), 0);
                }

                // Uses the same limit of 50 as the counter, so saving is refused exactly when the
                // counter is red; empty text is allowed.
                if (introduce.length() > 50) {
                    showDialog("一句话简介不能超过50字");
                } else {
                    showProgressLoading("正在提交...");
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("c", "my");
                    params.put("m", "myInfoIntroduce");
                    params.put("introduce", introduce);
                    // Success closes the screen with a toast; hitLoading and onFailure both
                    // dismiss the progress indicator shown just above.
                    NetCommonUtils.post("", params, new MyAjaxCallBackString(V40MyBaseIntroduceActivity.this) {
                        @Override
                        public void success(String t) {
                            showToastFinish("一句话简介修改成功");
                        }

                        @Override
                        public void hitLoading() {
                            disProgressLoading();
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            disProgressLoading();
                            showToast("网络连接失败");
                        }
                    });
                }
            }
        });
    }
}
