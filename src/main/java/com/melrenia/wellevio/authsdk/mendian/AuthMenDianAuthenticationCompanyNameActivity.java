/*
 * Lets the user pick a company name, either by typing it or by tapping a match from a server
 * search. Each edit of the text field copies the text into the shared field content and posts it
 * as the keyword to the company search endpoint. When a reply comes back, it is parsed into a list
 * of id and company maps and shown in the list view. The screen ends through finish with one of
 * two results: submit returns the typed text under companyName, and a list tap (or the popup
 * window calling toResult) returns both companyName and companyId.
 */
package com.melrenia.wellevio.authsdk.mendian;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melrenia.wellevio.authsdk.R;
import com.melrenia.wellevio.authsdk.common.AuthBaseActivity;
import com.melrenia.wellevio.authsdk.common.MenDianAjaxCallBackString;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AuthMenDianAuthenticationCompanyNameActivity extends AuthBaseActivity {

    private Intent intent;

    private List<Map<String, String>> dataList;

    private AuthMenDianAuthenticationCompanytNameAdapter mMenDianAuthenticationCompanytNameAdapter;

    private EditText contentEdit;

    private String content = "";

    private RelativeLayout layoutContent;

    private LinearLayout layoutSearch;

    private ListView listView;

    /**
     * Every exit path (submit, list tap, back) goes through here, so the custom transition is
     * applied to all of them.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_mendian_authentication_companyname);
        intent = getIntent();
        // The launching intent is set as the result with code 0 (RESULT_CANCELED) and an empty
        // content extra. Leaving without submitting returns that to the caller.
        intent.putExtra("content", "");
        setResult(0, intent);
        showTitle("公司名称");
        showBackButton();

        Button btn_summit = (Button) findViewById(R.id.btn_summit);
        btn_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Since content starts as "" and the initial setText happens before the watcher is
                // attached, tapping submit before any typing shows the prompt dialog.
                if (TextUtils.isEmpty(content)) {
                    showDialog("请输入公司名称");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("companyName", content);
                    // -1 is RESULT_OK. A typed name carries no companyId; only toResult supplies
                    // one.
                    AuthMenDianAuthenticationCompanyNameActivity.this.setResult(-1, intent);
                    finish();
                }
            }
        });

        layoutContent = (RelativeLayout) findViewById(R.id.layoutContent);
        contentEdit = (EditText) findViewById(R.id.itemContent);
        contentEdit.setHint("请输入公司名称");
        contentEdit.setText(content);
        // The watcher is attached after setText, so the initial fill neither fires a search nor
        // overwrites content.
        contentEdit.addTextChangedListener(textWatcher);

        layoutSearch = (LinearLayout) findViewById(R.id.layoutSearch);
        listView = (ListView) findViewById(R.id.listView);

    }

    /**
     * As a field initializer, it exists before onCreate runs, which lets onCreate attach it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
            // Every change fires a request, including deleting to an empty string, which is sent
            // as an empty keyword.
            content = charSequence.toString();
            getSearchData(content);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * The parameter content shadows the field. It keeps the keyword this request was made with,
     * for the stale-reply check below.
     */
    public void getSearchData(final String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", content);
        AuthUtils.postGuanJia("/shopAuth/companySearch", map, new MenDianAjaxCallBackString(this) {
            @Override
            public void success(String result) {
                // Replies can arrive out of order. For example, if the user types "A" then "AB"
                // and the reply for "A" lands last, "A" differs from the field's "AB", so that
                // reply is ignored.
                if (!content.equals(AuthMenDianAuthenticationCompanyNameActivity.this.content)) {
                    return;
                }
                try {
                    // "{}" or "[]" counts as no matches: the list becomes empty and the search
                    // panel is hidden.
                    if (result.equals("{}") || result.equals("[]")) {
                        dataList = new ArrayList<>();
                        layoutSearch.setVisibility(View.GONE);
                    } else {
                        // Any other reply must be a JSON array of objects that each have string
                        // keys id and company. A missing key or non-array text throws
                        // JSONException, which is only printed, and the list view is not rebuilt.
                        JSONArray array = new JSONArray(result);
                        dataList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("id", array.getJSONObject(i).getString("id"));
                            map.put("company", array.getJSONObject(i).getString("company"));
                            dataList.add(map);
                        }
                        layoutSearch.setVisibility(View.VISIBLE);
                    }
                    // A fresh adapter and listener are built for each accepted reply. The listener
                    // reads the dataList field at click time, so pos indexes the latest list.
                    mMenDianAuthenticationCompanytNameAdapter = new AuthMenDianAuthenticationCompanytNameAdapter(AuthMenDianAuthenticationCompanyNameActivity.this,
                            dataList);
                    listView.setAdapter(mMenDianAuthenticationCompanytNameAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                            toResult(dataList.get(pos));
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                AuthMenDianAuthenticationCompanyNameActivity.this.disProgressLoading();
            }
        });
    }

    /**
     * Public so the popup window can hand back a tapped entry. A map without a company or id key
     * yields a null extra under that name.
     */
    public void toResult(Map<String, String> orgMap) {
        Intent intent = new Intent();
        intent.putExtra("companyName", orgMap.get("company"));
        intent.putExtra("companyId", orgMap.get("id"));
        setResult(-1, intent);
        finish();
    }

}
