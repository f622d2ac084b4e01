/*
 * Lets the user enter a shop name with no search step. The text field is prefilled from the
 * launching intent's content extra. A watcher copies every edit into the content field, and submit
 * returns that text under microShopName when it is not empty. Leaving any other way returns code 0
 * and an empty content extra.
 */
package com.melrenia.wellevio.authsdk.mendian;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melrenia.wellevio.authsdk.R;
import com.melrenia.wellevio.authsdk.common.AuthBaseActivity;

import java.util.List;
import java.util.Map;

public class AuthMenDianAuthenticationMicroShopNameActivity extends AuthBaseActivity {

    private Intent intent;

    private List<Map<String, String>> dataList;

    private AuthMenDianAuthenticationCompanytNameAdapter mMenDianAuthenticationCompanytNameAdapter;

    private EditText contentEdit;

    private String content = "";

    private RelativeLayout layoutContent;

    private LinearLayout layoutSearch;

    private ListView listView;

    /**
     * Applies the custom transition for both submit and back.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_mendian_authentication_microshopname);
        intent = getIntent();
        String prefill = intent.getStringExtra("content");
        // A missing extra falls back to "", so the length and isEmpty calls below never see null.
        content = prefill != null ? prefill : "";
        // Clears content on the intent that becomes the cancel result, so backing out returns an
        // empty content extra rather than echoing the prefill.
        intent.putExtra("content", "");
        setResult(0, intent);

        showTitle("门店名称");
        showBackButton();

        Button btn_summit = (Button) findViewById(R.id.btn_summit);
        btn_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A prefilled, unedited name passes this check, because content already holds it.
                if (TextUtils.isEmpty(content)) {
                    showDialog("请输入门店名称");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("microShopName", content);
                    // -1 is RESULT_OK; the caller reads the name from microShopName.
                    AuthMenDianAuthenticationMicroShopNameActivity.this.setResult(-1, intent);
                    finish();
                }
            }
        });

        layoutContent = (RelativeLayout) findViewById(R.id.layoutContent);
        contentEdit = (EditText) findViewById(R.id.itemContent);
        contentEdit.setHint("门店名称需与门头一致");
        contentEdit.setText(content);
        // Places the cursor after the prefilled text so typing appends to it.
        contentEdit.setSelection(content.length());
        // Attached after setText, so the prefill does not re-enter the watcher.
        contentEdit.addTextChangedListener(textWatcher);

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
            // This is the only place content changes after onCreate, and submit reads nothing
            // else.
            content = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


}
