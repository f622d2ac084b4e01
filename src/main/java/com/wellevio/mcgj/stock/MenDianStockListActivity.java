/*
 * Shows a store's stock-check list: it posts the search keywords, the checked or unchecked tab and
 * the intent's status to "depot/diskStock", then flattens the grouped reply into tagged row maps
 * for MenDianStockListAdapter. Each fetch goes through initView, which reads the shared fields
 * keywords, is_check and status. Fetches are started by the search key, the two tabs,
 * pull-to-refresh, a successful return from the edit screen and a confirmed car. toEnd posts the
 * end-of-check request and only its success closes the screen with RESULT_OK. In every reply,
 * error 1 logs out, 0 is success and any other code shows the server message.
 */
package com.wellevio.mcgj.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianStockListAdapter;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianStockListActivity extends ObvaVo168BaseActivity{

    private EditText editText;
    private View progressBar;
    private ListView list1;
    private List<Map<String, String>> dataList;
    private MenDianStockListAdapter adapter;
    private ImageView clearSearch;
    /**
     * Updated on each text change but only sent when a fetch runs; a tab click or the clear button
     * resets it to empty.
     */
    private String keywords = "";
    private RadioButton Button1;
    private RadioButton Button2;
    /**
     * Request code passed by toEdit; onActivityResult refetches only when this code comes back
     * with RESULT_OK.
     */
    private final static int EDIT_SUCCESS = 100;

    /**
     * "0" for the unchecked tab and "1" for the checked tab, set by the two radio buttons and sent
     * with every list fetch.
     */
    public String is_check = "0";

    private String status = "0";
    private SwipeRefreshLayout mySwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mendian_stock_list);
        // Reads the "status" extra; getExtras() returns null if the screen is started with no
        // extras, and this line would then throw.
        status = getIntent().getExtras().getString("status");
        // Canceled is the default result, so leaving by back reports a cancel; only a successful
        // toEnd replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
        showBackButton();
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        editText = (EditText) findViewById(R.id.id_search);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keywords = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId,
                                          KeyEvent event) {
                // IME_NULL covers the Enter key of a hardware keyboard, which does not send the
                // search action.
                if(actionId==EditorInfo.IME_ACTION_SEARCH||actionId==EditorInfo.IME_NULL){
                    MobStat.onEvent("MCGJ_ERP_CHEAK_SEARCH");
                    progressBar.setVisibility(View.VISIBLE);
                    initView();

                    return true;
                }
                return false;
            }
        });
        clearSearch = (ImageView) findViewById(R.id.btn_clear_search);
        clearSearch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // setText("") already fires onTextChanged, which sets keywords to empty; the next
                // line sets it directly as well.
                editText.setText("");
                keywords = "";
            }
        });
        
        Button1=(RadioButton)findViewById(R.id.radio_button0);
        Button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tab hides the list until the reply arrives, so old rows from the other
                // tab are never shown under the new tab.
                is_check = "0";
                keywords = "";
                progressBar.setVisibility(View.VISIBLE);
                list1.setVisibility(View.GONE);
                initView();
            }
        });
        Button2=(RadioButton)findViewById(R.id.radio_button1);
        Button2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                is_check = "1";
                keywords = "";
                progressBar.setVisibility(View.VISIBLE);
                list1.setVisibility(View.GONE);
                initView();
            }
        });

        mySwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.d_refresh_layout);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // performClick runs the clear listener at once, so a refresh always reloads the
                // current tab with no keywords.
                clearSearch.performClick();
                initView();
            }

        });
        // The first load goes through the unchecked tab's click, which selects is_check "0" and
        // fetches; the spinner is already visible from above.
        Button1.performClick();
    }

    private void initView() {
        final Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("keywords", keywords);
        paramsMap.put("is_check", is_check);
        paramsMap.put("status", status);
        NetUtils.post("depot/diskStock", paramsMap, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Spinner, list visibility and refresh state are reset before parsing, so they
                // recover even when the JSON below fails.
                progressBar.setVisibility(View.GONE);
                list1.setVisibility(View.VISIBLE);
                mySwipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.getInt("error")==1) {
                        global.setOutReason(jsonObject.getString("msg"));
                        logout();
                    } else if (jsonObject.getInt("error")==0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // optString gives the raw text of "info", so a missing or empty value
                        // leaves the old list and tab counts in place, while an empty array "[]"
                        // has length 2 and passes, ending as the single "none" row.
                        if (data.optString("info").length() > 0) {
                            JSONArray info = data.optJSONArray("info");
                            String num1=data.getJSONObject("title").optString("num1");
                            String num2=data.getJSONObject("title").optString("num2");
                            // Counts from "title" go into the tab labels; for example num1 "3"
                            // gives "未盘点(3)".
                            Button1.setText("未盘点("+num1+")");
                            Button2.setText("已盘点("+num2+")");
                            // A new list is built on each fetch: one "title" row per group
                            // followed by one "list" row per car, so groups holding 2 cars and 1
                            // car give 5 rows.
                            dataList = new ArrayList<Map<String, String>>();
                            for (int i = 0; i < info.length(); i++) {
                                Map<String, String> tm = new HashMap<>();
                                tm.put("tag","title");
                                // getString and getJSONArray throw if "t" or "list" is missing,
                                // which jumps to the catch below and skips setting the adapter.
                                tm.put("title", info.getJSONObject(i).getString("t"));
                                dataList.add(tm);
                                JSONArray list = info.getJSONObject(i)
                                        .getJSONArray("list");
                                for (int j = 0; j < list.length(); j++) {
                                    JSONObject jsonInfo = list.getJSONObject(j);
                                    Map<String, String> map2 = new HashMap<>();
                                    map2.put("tag","list");

                                    map2.put("car_id", jsonInfo.optString("car_id"));
                                    map2.put("seat_id", jsonInfo.optString("seat_id"));
                                    map2.put("is_check", jsonInfo.optString("is_check"));

                                    map2.put("pb_name", jsonInfo.optString("pb_name"));
                                    map2.put("ps_name", jsonInfo.optString("ps_name"));
                                    map2.put("pm_name", jsonInfo.optString("pm_name"));
                                    map2.put("out_color", jsonInfo.optString("out_color"));
                                    map2.put("inter_color", jsonInfo.optString("inter_color"));
                                    map2.put("stock_status", jsonInfo.optString("stock_status"));
                                    map2.put("vin", jsonInfo.optString("vin"));

                                    map2.put("port_seat", jsonInfo.optString("port_seat"));
                                    map2.put("stock_name", jsonInfo.optString("stock_name"));

                                    dataList.add(map2);
                                }
                                }
                                // This check runs after the outer loop, so it is true only when
                                // "info" has no groups; a group with no cars still adds its title
                                // row.
                                if(dataList.size()==0) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("tag", "none");
                                    // On the unchecked tab an empty result means every car has
                                    // been checked, so the row invites submitting the check.
                                    if(is_check.equals("0")) {
                                        map.put("title", "所有车辆都已盘点完毕,\n点击提交本次盘库信息");
                                    }else{
                                        map.put("title", "还没有盘点任何车辆～");
                                    }
                                    map.put("is_check", is_check);
                                    dataList.add(map);
                                }

                            // A fresh adapter is set on each fetch rather than updating the old
                            // one.
                            adapter = new MenDianStockListAdapter(
                                    MenDianStockListActivity.this, dataList);
                            list1.setAdapter(adapter);
                            list1.setOnItemClickListener(new List1OnItemClickListener());
                        }
                    } else {
                        // Any error code other than 0 or 1 shows the server's message and keeps
                        // the current list.
                        showDialog(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed; the spinner was already hidden above, so
                    // the screen stays usable with its previous rows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                list1.setVisibility(View.VISIBLE);
                mySwipeRefreshLayout.setRefreshing(false);
                // On network failure the list is shown again with whatever rows it had before.
                showToast("网络连接失败");
            }
        });
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map map = (Map) view.getTag();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads with the current tab and keywords once the edit screen reports a save.
        if(resultCode == RESULT_OK && requestCode ==EDIT_SUCCESS){
            initView();
        }
    }

    /**
     * Opens the add-car screen in edit mode; the clicked view's tag must be a String id, since it
     * is cast before being passed as "id".
     */
    public void toEdit(View v) {
        MobStat.onEvent("MCGJ_ERP_CHEAK_MODIFY");

        Intent intent = new Intent(this,MenDianStockAddCarActivity.class);
        intent.putExtra("actionType","edit");
        intent.putExtra("id",(String)v.getTag());
        startActivityForResult(intent,EDIT_SUCCESS);
    }

    /**
     * Confirms one car, whose id is read from the clicked view's tag, as "car_id"; on success the
     * list is refetched with the current tab and keywords so rows and tab counts reflect the
     * change.
     */
    public void toOK(View v) {
        // Only the spinner is shown here; the list stays visible, and the refetch after success
        // hides the spinner again.
        progressBar.setVisibility(View.VISIBLE);


        final Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("car_id",(String)v.getTag());
        NetUtils.post("depot/diskStockConfirm", paramsMap, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.getInt("error")==1) {
                        global.setOutReason(jsonObject.getString("msg"));
                        logout();
                    } else if (jsonObject.getInt("error")==0) {
                        // The stat event is sent only after the server accepts the confirmation.
                        MobStat.onEvent("MCGJ_ERP_CHEAK_SUBMIT");
                        initView();
                    } else {
                        showDialog(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Sends only the cookie parameters and uses the blocking loading dialog instead of the list
     * spinner.
     */
    public void toEnd() {
        showLoading("提交中...");
        final Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        NetUtils.post("depot/endDiskStock", paramsMap, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.getInt("error")==1) {
                        global.setOutReason(jsonObject.getString("msg"));
                        logout();
                    } else if (jsonObject.getInt("error")==0) {
                        // The only place the result becomes RESULT_OK, so the caller sees success
                        // only when the server accepted the end of the check.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showDialog(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The loading dialog is hidden on both paths, so a failure leaves the screen open
                // for another attempt.
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }
}
