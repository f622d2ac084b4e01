/*
 * Lets the user type a custom post and, when the title bar's save button is tapped, returns it as
 * the "content" extra with RESULT_OK; an empty entry shows a prompt instead.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellevio.mcgj.common.BaseScrollViewActivity;

public class MenDianStaffCustomPostActivity extends BaseScrollViewActivity {

    private EditText inputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("自定义职位", R.layout.activity_mendian_staff_custom_post_layout, true, "保存", 0, onRightButtonClickListener, null);
        inputText = (EditText) findViewById(R.id.edittext);
    }

    /**
     * Initialized as a field, so it already exists when onCreate passes it to
     * setContentViewAndInitTitle.
     */
    private View.OnClickListener onRightButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (inputText != null){
                String content = inputText.getText().toString();
                // The text is not trimmed, so only a truly empty field is rejected and an entry of
                // spaces passes.
                if (content.equals("")) {
                    showDialog("请输入自定义职位");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("content", content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    };
}
