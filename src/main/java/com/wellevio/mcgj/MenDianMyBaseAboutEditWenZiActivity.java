/*
 * A text editor for a single introduction block. It receives "contentInput" and "position" extras,
 * shows the text with the cursor at the end, and mirrors every edit into contentInput. The send
 * button and the Enter key both return RESULT_OK with the text and the same position, and both
 * show a prompt instead when the text is empty. The cancel button or a tap on layout_black closes
 * the screen with the result code 0 set in onCreate.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.common.CommonOnKeyListener;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;

public class MenDianMyBaseAboutEditWenZiActivity extends V40ObvaVo168Activity {
    /**
     * Always holds the field's current text through the watcher; it is what gets returned.
     */
    public String contentInput = "";
    /**
     * Passed back unchanged so the caller knows which block was edited.
     */
    private int position;
    private EditText text_editor;
    private Intent intent;
    /* 这个是用来监控输入框文字变化的 */
    private TextWatcher textWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,int after) {

        }

        // Updated on every change, including the setText in initPriceType.
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            contentInput = s.toString();
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mendian_my_base_about_edit_wenzi);
        intent = getIntent();
        // Result code 0 is RESULT_CANCELED, so closing without sending leaves the caller's
        // RESULT_OK checks false.
        setResult(0, intent);

        // The caller must supply extras, and "contentInput" must be non-null because equals is
        // called on it later.
        contentInput = intent.getExtras().getString("contentInput");
        position = intent.getExtras().getInt("position");

        Button quxiao_button = (Button)findViewById(R.id.quxiao_button);
        quxiao_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout layout_black = (RelativeLayout)findViewById(R.id.layout_black);
        layout_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView ctitle= (TextView)findViewById(R.id.title);
        ctitle.setText("添加文字");

        Button send_button = (Button)findViewById(R.id.send_button);
        send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected, so text made only of spaces is
                // accepted.
                if(!contentInput.equals("")){
                    intent.putExtra("contentInput", contentInput);
                    intent.putExtra("position", position);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    showDialog("请输入文字~");
                }
            }
        });

        text_editor = (EditText) findViewById(R.id.text_editor);
        text_editor.setOnKeyListener(new CommonOnKeyListener());
        text_editor.addTextChangedListener(textWatcher);
        initPriceType();
    }
    /**
     * Puts the incoming text in the field and moves the cursor to its end.
     */
    private void initPriceType(){
        text_editor.setText(contentInput);
        CharSequence text = text_editor.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable)text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * Catches Enter before the field sees it, so Enter sends the text instead of inserting a line
     * break. Both the down and up events are consumed, but only the down event acts. All other
     * keys get the default dispatch.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        int keyCode = event.getKeyCode();
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_ENTER :
                switch (event.getAction())
                {
                    case KeyEvent.ACTION_DOWN :
                        if(!contentInput.equals("")){
                            intent.putExtra("contentInput", contentInput);
                            intent.putExtra("position", position);
                            setResult(RESULT_OK,intent);
                            finish();
                        }else{
                            showDialog("请输入文字~");
                        }
                        break;
                }
                break;

            default :
                ret = super.dispatchKeyEvent(event);
                break;
        }
        return ret;
    }
}
