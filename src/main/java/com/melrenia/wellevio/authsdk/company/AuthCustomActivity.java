/*
 * Lets the user type one custom value and returns it to the caller; its label, hint, maximum
 * length and input kind come from intent extras. A result of 0 with empty content is set up front,
 * so leaving without confirming reports no value. The right button checks the text and, if it
 * passes, returns it with RESULT_OK. A text watcher keeps the current text and a
 * remaining-characters counter up to date.
 */
package com.melrenia.wellevio.authsdk.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.authsdk.R;
import com.melrenia.wellevio.authsdk.common.AuthBaseActivity;

public class AuthCustomActivity extends AuthBaseActivity {

	private EditText contentEdit;
    private TextView contentCountText;
    /**
     * Updated by textWatcher on every change, so the confirm button checks what is on screen.
     */
    private String content = "";
    /**
     * Maximum length. getInt yields 0 when the extra is absent, and any value of 0 or less turns
     * off both the limit and the counter.
     */
    private int count;
    private String hint;
    private String title;
    private String typedvalue;
    private Intent intent;


    @Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_custom);
        intent = this.getIntent();
        // The launch intent itself is reused as the result intent. Writing empty content and
        // result code 0 first means leaving without confirming returns "" rather than any content
        // the caller passed in.
        intent.putExtra("content","");
        setResult(0,intent);
        title = intent.getExtras().getString("title");
        hint = intent.getExtras().getString("hint");
        count = intent.getExtras().getInt("count");
        typedvalue = intent.getStringExtra("typedvalue");
        showTitle("自定义"+title);
        showBackButton();
        Button leftButton = (Button)findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button rightButton = (Button)findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("确定");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty text is rejected first, then text longer than count
                // when a limit is set. For example, count 10 with 12 characters shows the too-long
                // dialog and the screen stays open.
                if(content.equals("")){
                    showDialog("请输入自定义"+title);
                }else if(count>0&&content.length()>count){
                    showDialog("自定义"+title+"不能超过"+count+"字");
                }else{
                    intent.putExtra("content",content);
                    setResult(RESULT_OK,intent);
                    finish();
                }
               
            }
        });
       
        contentEdit = (EditText)findViewById(R.id.customContent);
        contentEdit.setHint(hint);
        contentEdit.addTextChangedListener(textWatcher);
        // Only the exact value "number" switches to a numeric keyboard; null or any other value
        // keeps the layout's input type.
        if(typedvalue!=null&&typedvalue.equals("number")){
        	contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        
        contentCountText = (TextView)findViewById(R.id.customContentCount);
        if(count>0){
            // The counter starts at the full limit because the field starts empty.
            contentCountText.setText(count+"字");
        }
    }

  private TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
          content = s.toString();
          // The watcher's own count parameter shadows the field, so the limit is read through
          // AuthCustomActivity.this. Remaining is the limit minus the length and can go negative:
          // with a limit of 10 and 12 characters it shows -2 in the tips color.
          if(AuthCustomActivity.this.count>0) {
              contentCountText.setText((AuthCustomActivity.this.count - content.length()) + "字");
              if ((AuthCustomActivity.this.count - content.length()) < 0) {
                  contentCountText.setTextColor(getResources().getColorStateList(R.color.auth_tips_font));
              } else {
                  contentCountText.setTextColor(getResources().getColorStateList(R.color.base_font_gray));
              }
          }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
  };

}
