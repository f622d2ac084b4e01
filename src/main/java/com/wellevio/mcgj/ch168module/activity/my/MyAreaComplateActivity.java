/*
 * Lets the user pick a county from a list loaded from the server and saves the choice. The list
 * request fills dataList with a header row, one row per county and a footer row, each a map keyed
 * by tag. Tapping a list row records its id and name. The save button refuses to act until a row
 * is chosen, and otherwise posts the id and finishes. Pull-to-refresh reruns the same list
 * request.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.adapter.MyAreaComplateAdapter;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.melrenia.wellevio.authsdk.common.AjaxCallBackString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAreaComplateActivity extends V40ObvaVo168Activity {
    private Intent intent;
    // 区域名称
    public String selectName = "";
    /**
     * An empty value means no county is chosen; the save button shows a prompt instead of saving
     * until a list row sets it.
     */
    private String selectId = "";
    private BaseRefreshLayout mBaseRefreshLayout;
    private ListView list1;
    private MyAreaComplateAdapter adapter;
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_base_list_refresh);
        intent = getIntent();
        // Sets RESULT_CANCELED with the incoming intent up front, and a successful save finishes
        // without changing it.
        setResult(RESULT_CANCELED, intent);
        showTitle("完善地址");
        showBackButton();

        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");

        rightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(selectId)) {
                    showDialog("请先选择再保存");
                } else {
                    toSave();
                }
            }
        });

        // Closed by hitLoading of the list request, which also stops the pull-to-refresh spinner.
        showLoadingDialog();
        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mBaseRefreshLayout.setRefreshing(true);
                // initView serves as the loader, so a refresh resends the countyList request and
                // rebuilds the list.
                initView();
            }
        });
        initView();
    }

    // 保存将重选的区域
    private void toSave() {
        showProgressLoading("正在提交...");
        Map<String, Object> data = new HashMap<String, Object>();
        // The c and m values choose the server action, here setCounty with the selected id.
        data.put("c", "my");
        data.put("m", "setCounty");
        data.put("id", selectId);
        NetCommonUtils.post("", data, new AjaxCallBackString(this) {
            @Override
            public void onFailure(Throwable exception, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }

            @Override
            public void success(String body) {
                // Only finishes on success; the progress dialog is dismissed in hitLoading.
                finish();
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

        });
    }

    private void initView() {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("c", "my");
        data.put("m", "countyList");
        NetCommonUtils.post("", data, new AjaxCallBackString(this) {
            @Override
            public void success(String body) {
                // Cleared first so a refresh replaces the rows instead of adding to them.
                dataList.clear();
                try {
                    JSONObject json = new JSONObject(body);
                    // Expects an object l holding a title t and an array l of items with id and
                    // name. For example, l = {t: "T", l: [{id: "5", name: "A"}]} gives three rows:
                    // sep "T", list 5/A, footer.
                    JSONArray ja = json.getJSONObject("l").optJSONArray("l");

                    Map<String, String> titleData = new HashMap<String, String>();
                    titleData.put("tag", "sep");
                    titleData.put("title", json.getJSONObject("l").getString("t"));
                    dataList.add(titleData);

                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        Map<String, String> data = new HashMap<String, String>();
                        data.put("tag", "list");
                        data.put("id", jo.optString("id"));
                        data.put("name", jo.optString("name"));
                        dataList.add(data);
                    }
                    Map<String, String> footData = new HashMap<String, String>();
                    footData.put("tag", "footer");
                    dataList.add(footData);

                    // A new adapter is built on each load, so every refresh shows a fresh copy of
                    // the list.
                    adapter = new MyAreaComplateAdapter(MyAreaComplateActivity.this, dataList);
                    list1.setAdapter(adapter);
                    list1.setOnItemClickListener(new List1OnItemClickListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable exception, int errorNo, String strMsg) {
                showToast("网络连接失败");
                mBaseRefreshLayout.setRefreshing(false);
            }
        });
    }

    // 点击事件
    class List1OnItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adpterView, View view, int position, long id) {
            // Reads the row map from the clicked view's tag rather than from the position.
            Map<String, String> map = (Map<String, String>) view.getTag();
            // Only rows tagged list can be chosen; taps on the header and footer rows are ignored.
            if (((String) map.get("tag")).equals("list")) {
                selectName = map.get("name");
                selectId = map.get("id");
                // Redraws the rows after the selection changes.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
