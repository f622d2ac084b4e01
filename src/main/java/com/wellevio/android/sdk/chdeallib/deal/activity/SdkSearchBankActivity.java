/*
 * Searches a bank's branches within a city as the user types, and returns the chosen branch to the
 * caller. initView reads city_id and bank_id from the launch extras, sets up the search field and
 * loads with an empty keyword. Each text change stores the keyword and calls getData, which posts
 * the query and drops any reply whose keyword is no longer current. Results become row maps for
 * SdkSearchBankAdapter, and setView switches between the list and the no-data layout. Picking a
 * row puts the branch fields on the launch Intent and finishes with RESULT_OK; the row with id "0"
 * first asks for a custom branch name.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.adapter.SdkSearchBankAdapter;
import com.wellevio.android.sdk.chdeallib.entity.BankListBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.BottomInputDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SdkSearchBankActivity extends BaseActivity {

    private ListView list1;
    /**
     * The launch Intent, also used as the result Intent, so the caller gets back city_id and
     * bank_id together with the branch fields.
     */
    private Intent intent;
    private String city_id = "";
    private String bank_id = "";
    /**
     * Latest text of the search field; getData sends it as "name", and onSuccess compares replies
     * against it.
     */
    private String keyword = "";
    private RelativeLayout noDataLayout;
    private TextView tvNoDataDes;
    private EditText itemContent;
    private RelativeLayout rlDelete;

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_choose_deal_bank_base_list;
    }


    @Override
    public void initView(View view) {
        //填充状态栏 颜色白色
        SysUtils.fullScreenAndWhileStatusBar(this, true);
        intent = getIntent();
        // getExtras is read without a null check, so this screen expects launch extras; city_id
        // and bank_id are sent with every search.
        city_id = intent.getExtras().getString("city_id");
        bank_id = intent.getExtras().getString("bank_id");

        setTitleTxt("选择支行");

        list1 = (ListView)findViewById(R.id.list1);
        list1.setDividerHeight(0);
        noDataLayout = (RelativeLayout)findViewById(R.id.rl_no_data);
        tvNoDataDes = (TextView)findViewById(R.id.tv_nodata_des);
        rlDelete = (RelativeLayout)findViewById(R.id.rl_dele);

        // The search field and its clear button are wired here; the first load then runs with the
        // empty keyword.
        initSearch();

        showProgressLoading("正在加载...");
        getData();
    }


    private void initSearch() {
        itemContent = (EditText) findViewById(R.id.itemContent);

        // Every edit starts a new request, including clearing via the delete button; typing "ab"
        // one letter at a time sends two requests.
        itemContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    keyword = s.toString();
                    getData();

                    // The clear button is shown only while the keyword is non-empty.
                    if (TextUtils.isEmpty(keyword)) {
                        rlDelete.setVisibility(View.GONE);
                    } else {
                        rlDelete.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        });

        itemContent.setFocusable(true);
        itemContent.setFocusableInTouchMode(true);
        // Focus is requested and the soft keyboard forced open so typing can start at once; a
        // failure to reach the input service is ignored.
        itemContent.requestFocus();
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) itemContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    @Override
    public void initListener() {
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The row map comes from the view tag; a null tag ignores the tap.
                    Map<String, String> item = (Map<String, String>)view.getTag();
                    if (item != null) {
                        // A row with id "0" opens BottomInputDialog; the text confirmed there
                        // replaces that row's "name" before returning, and cancel leaves the
                        // screen open.
                        if (TextUtils.equals(item.get("id"), "0")) {
                            new BottomInputDialog(SdkSearchBankActivity.this, "自定义支行", "请输入自定义支行")
                                    .setOnListClickListener(new BottomInputDialog.OnCallBackClickListener() {
                                        @Override
                                        public void confirm(String inputName) {
                                            item.put("name", inputName);
                                            setResultIntent(item);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    }).show();
                        } else {
                            // Any other row is returned with the fields as shown in the list.
                            setResultIntent(item);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
       rlDelete.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               itemContent.setText("");
           }
       });
    }

    @Override
    public void initData() {

    }

    /**获取数据*/
    private void getData() {
        // bank_id and city_id narrow the search, name carries the current keyword, and c and m are
        // fixed.
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("c", "my");
        bodyMap.put("m", "SearchSubBankListByCityId");
        bodyMap.put("bank_id", bank_id);
        bodyMap.put("city_id", city_id);
        bodyMap.put("name", keyword);
        // The keyword is captured per request so onSuccess can tell a stale reply from the current
        // one.
        final String requestKeyword = keyword;

        NetWorkUtils.getInstance().uploadFile().searchSubBankListByCityId(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCSCResponseSubscriber<BankListBean>(this) {
                    @Override
                    public void onSuccess(BankListBean s) {
                        super.onSuccess(s);
                        // Example: "a" then "ab" are typed, and the reply for "a" arrives after
                        // keyword became "ab"; it is dropped, so only the newest query fills the
                        // list.
                        if (!TextUtils.equals(requestKeyword, keyword)) {
                            return;
                        }
                        try {
                            // The L list is written to JSON with Gson and parsed again with
                            // org.json, so each entry becomes a string map; optString gives "" for
                            // missing fields.
                            Gson mGen = new Gson();
                            String bank = mGen.toJson(s.getL());
                            List<Map<String, String>> dataList = new ArrayList<>();
                            JSONArray array = new JSONArray(bank);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                Map<String, String> map = new HashMap<>();
                                map.put("tag", "list");
                                map.put("id", jsonObject.optString("id"));
                                map.put("name", jsonObject.optString("name"));
                                map.put("code", jsonObject.optString("code"));
                                map.put("province_name", jsonObject.optString("province_name"));
                                map.put("city_name", jsonObject.optString("city_name"));
                                // Each row is tagged "list" and starts with show set to "0".
                                map.put("show", "0");
                                dataList.add(map);
                            }
                            // A new adapter replaces the old one even when the result is empty,
                            // then the list or the no-result message is shown.
                            SdkSearchBankAdapter adapter = new SdkSearchBankAdapter(SdkSearchBankActivity.this, dataList);
                            list1.setAdapter(adapter);

                            if (dataList.size() == 0) {
                                setView(1);
                            } else {
                                setView(0);
                            }


                        } catch (Exception e) {
                            // Any error while reading the reply shows the no-result state.
                            setView(1);
                        }
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        // Hides the blocking progress once the request completes.
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        // The server message is shown through showError.
                        showError(msg);
                    }

                    @Override
                    public void onAnOtherFailure(int code, String message) {
                        super.onAnOtherFailure(code, message);
                        disProgressLoading();

                    }

                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        // Returns true for every throwable.
                        return true;
                    }
                });
    }

    /**
     * 0 shows the list; 1 shows the no-data layout with a no-results message; 2 shows it with
     * empty text; any other value changes nothing.
     */
    private void setView(int s) {
        if (s == 0) {
            list1.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else if (s == 1) {
            list1.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            tvNoDataDes.setText("暂未搜索到相关支行信息");

        } else if (s == 2) {
            list1.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            tvNoDataDes.setText("");
        }
    }

    private void setResultIntent(Map<String, String> item) {
        // The branch fields go onto the launch Intent; -1 equals Activity.RESULT_OK.
        intent.putExtra("id", item.get("id"));
        intent.putExtra("name",item.get("name"));
        intent.putExtra("code", item.get("code"));
        intent.putExtra("province_name", item.get("province_name"));
        intent.putExtra("city_name", item.get("city_name"));
        setResult(-1, intent);
        finish();
    }

    @Override
    protected void requestApi() {

    }
}
