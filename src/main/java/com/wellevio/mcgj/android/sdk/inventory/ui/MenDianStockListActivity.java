/*
 * Lists the vehicles of a stock take on two radio-button tabs chosen by the is_check flag ("0" or
 * "1"), with keyword search and pull-to-refresh. Every load goes through initView, which posts
 * keywords, is_check and the status extra to "depot/diskStock". It flattens the grouped reply into
 * one list of maps: a "title" row per group followed by a "list" row per vehicle, or a single
 * "none" row. The search box, clear button and tabs set the shared keywords and is_check fields
 * before initView reads them. toEdit, toOK and toEnd act on a row or on the whole stock take, and
 * each one reloads the list or finishes the screen when its call succeeds.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.adapter.MenDianStockListAdapter;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianStockListActivity extends ObvaVo168BaseActivity {
    private MenDianStockListAdapter adapter;
    /**
     * Request code for the edit screen; onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    private static final int EDIT_SUCCESS = 100;
    private ImageView clearSearch;
    private EditText editText;
    /**
     * Updated on every keystroke but sent only when initView runs: on a search key, a tab switch,
     * a refresh, a return from editing, or a confirm.
     */
    private String keywords="";
    private ListView list1;
    /**
     * Tab flag sent with each list request: "0" for the first radio button, "1" for the second. It
     * also chooses the message shown when the list is empty.
     */
    public String is_check = "0";
    /**
     * Taken from the launch extras and sent unchanged with every list request.
     */
    private String status = "0";
    private RadioButton Button1, Button2;
    /**
     * Replaced by a new list on each successful load.
     */
    private List<Map<String, String>> dataList;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mendian_stock_list);
        // The launching Intent must carry extras; getExtras() returns null without them and this
        // line would throw.
        status = getIntent().getExtras().getString("status");
        setResult(RESULT_CANCELED);

        showBackButton();

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        editText = (EditText) findViewById(R.id.id_search);

        editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only records the text; no request is made until a search action, tab switch or
                // refresh.
                keywords = s.toString();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is what an Enter key press reports, so the keyboard's search action and
                // Enter both start a search with the current keywords.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    MobStat.onEvent("MCGJ_ERP_CHEAK_SEARCH");
                    showPageLoadingView(null);
                    initView();
                    return true;
                }
                return false;
            }
        });

        clearSearch = (ImageView) findViewById(R.id.btn_clear_search);
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires the watcher, which already empties keywords; the next line
                // keeps the field empty either way. No reload happens here.
                editText.setText("");
                keywords="";
            }
        });

        Button1 = (RadioButton) findViewById(R.id.radio_button0);
        Button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs drops the keyword filter and hides the list until a reply
                // arrives; both callbacks make the list visible again.
                is_check = "0";
                keywords="";
                showPageLoadingView(null);
                list1.setVisibility(View.GONE);
                initView();
            }
        });
        Button2 = (RadioButton) findViewById(R.id.radio_button1);
        Button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_check = "1";
                keywords="";
                showPageLoadingView(null);
                list1.setVisibility(View.GONE);
                initView();
            }
        });

        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.d_refresh_layout);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The search is cleared first, so a refresh reloads the current tab without a
                // keyword filter.
                clearSearch.performClick();
                initView();
            }
        });

        // performClick checks the first radio button and runs its listener, so the first load uses
        // tab "0" through the same path as a user tap.
        Button1.performClick();
        showPageLoadingView(null);

    }

    /**
     * Loads the current tab and rebuilds the adapter; the parameters are read from the fields at
     * call time.
     */
    private void initView() {

        Map<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        params.put("is_check", is_check);
        params.put("status", status);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("depot/diskStock", params, String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                hidePageLoadingView();


                try {
                    list1.setVisibility(View.VISIBLE);
                    mySwipeRefreshLayout.setRefreshing(false);
                    JSONObject jsonObject = new JSONObject(s);
                    // optString gives "" when "info" is missing, so the whole rebuild, tab counts
                    // included, is skipped and the previous adapter stays.
                    if (jsonObject.optString("info").length() > 0) {
                        JSONArray jsonArray = jsonObject.optJSONArray("info");
                        // The "title" object carries the two tab counts; num1 "3" and num2 "5" put
                        // "(3)" and "(5)" after the two captions.
                        JSONObject jObject = jsonObject.getJSONObject("title");
                        String value1 = jObject.optString("num1");
                        String value2 = jObject.optString("num2");
                        Button1.setText("未盘点" + "(" + value1 + ")");
                        Button2.setText("已盘点" + "(" + value2 + ")");
                        dataList = new ArrayList<>();

                        // Each group adds a header row from its "t" field, then one row per
                        // vehicle in its "list". Two groups of 2 and 1 vehicles give 5 rows:
                        // header, 2 cars, header, 1 car. A group without "t" or "list" throws, and
                        // the exception handler stops the rebuild after the captions were already
                        // updated.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("tag", "title");
                            JSONObject object = jsonArray.getJSONObject(i);
                            map.put("title", object.getString("t"));
                            dataList.add(map);
                            JSONArray oArray = jsonArray.getJSONObject(i).getJSONArray("list");
                            for (int j = 0; j < oArray.length(); j++) {
                                JSONObject jObject1 = oArray.getJSONObject(j);
                                Map<String, String> dataList2 = new HashMap<>();
                                dataList2.put("tag", "list");
                                dataList2.put("car_id", jObject1.optString("car_id"));
                                dataList2.put("seat_id", jObject1.optString("seat_id"));
                                dataList2.put("is_check", jObject1.optString("is_check"));
                                dataList2.put("pb_name", jObject1.optString("pb_name"));
                                dataList2.put("ps_name", jObject1.optString("ps_name"));
                                dataList2.put("pm_name", jObject1.optString("pm_name"));
                                dataList2.put("out_color", jObject1.optString("out_color"));
                                dataList2.put("inter_color", jObject1.optString("inter_color"));
                                dataList2.put("stock_status", jObject1.optString("stock_status"));
                                dataList2.put("vin", jObject1.optString("vin"));
                                dataList2.put("port_seat", jObject1.optString("port_seat"));
                                dataList2.put("stock_name", jObject1.optString("stock_name"));
                                dataList.add(dataList2);
                            }

                        }
                        // Every group adds a header row, even one with no vehicles, so this
                        // placeholder appears only when "info" is an empty array.
                        if (dataList.size() == 0) {
                            Map<String, String> map = new HashMap<>();
                            map.put("tag", "none");

                            // On tab "0" the message says all vehicles are counted and prompts a
                            // submit; on tab "1" it says nothing has been counted yet.
                            if (is_check.equals("0")) {
                                map.put("title", "所有车辆都已盘点完毕,\n点击提交本次盘库信息");

                            } else {
                                map.put("title", "还没有盘点任何车辆～");

                            }
                            // Copies the tab flag into the placeholder row so the adapter can tell
                            // which tab's empty state it is showing.
                            map.put("is_check", is_check);
                            dataList.add(map);
                        }
                        adapter = new MenDianStockListAdapter(MenDianStockListActivity.this, dataList);

                        list1.setAdapter(adapter);

                        list1.setOnItemClickListener(new List1OnItemClickListener());

                    }
                } catch (JSONException e1) {
                    // Bad JSON is only logged; the loading view and spinner were already cleared
                    // before parsing began.
                    e1.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the captions lose their counts and the list is shown again with
                // whatever adapter it already had.
                list1.setVisibility(View.VISIBLE);
                Button1.setText("未盘点");
                Button2.setText("已盘点");
                mySwipeRefreshLayout.setRefreshing(false);
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);

            }
        }));
        
    }

    class List1OnItemClickListener implements ListView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, String> dataList = (Map<String, String>) view.getTag();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code or result leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_SUCCESS:
                    initView();
                    break;
            }
        }
    }

    /**
     * The clicked view's tag must be a String vehicle id; the edit screen opens in "edit" mode and
     * its RESULT_OK triggers a reload through EDIT_SUCCESS.
     */
    public void toEdit(View view) {
        MobStat.onEvent("MCGJ_ERP_CHEAK_MODIFY");
        Intent it = new Intent(this, MenDianStockAddCarActivity.class);
        it.putExtra("actionType", "edit");
        it.putExtra("id", (String) view.getTag());
        startActivityForResult(it, EDIT_SUCCESS);
    }

    /**
     * Confirms the vehicle whose car_id is the clicked view's tag, then reloads the current tab
     * with its current keywords on success. On failure it only hides the loading view and hands
     * the error on.
     */
    public void toOK(View view) {
        showPageLoadingView(null);
        Map<String,String> map = new HashMap<>();
        map.put("car_id", (String) view.getTag());
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("depot/diskStockConfirm", map, String.class, new Consumer<String>() {

            @Override
            public void accept(String s) throws Exception {
                hidePageLoadingView();
                MobStat.onEvent("MCGJ_ERP_CHEAK_SUBMIT");
                initView();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);

            }
        }));


    }

    /**
     * Closes the whole stock take with an empty form. Only success replaces the RESULT_CANCELED
     * set in onCreate with RESULT_OK and finishes the screen; on failure the screen stays open.
     */
    public void toEnd() {
        showPageLoadingView("提交中...");
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("depot/endDiskStock", new HashMap<String, String>(), String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                hidePageLoadingView();
                setResult(RESULT_OK);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);

            }
        }));

    }
}
