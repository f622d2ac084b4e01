/*
 * Fetches the banks that can be used for adding a card and shows them in a pull-to-refresh list.
 * onCreate sets up the screen and a refresh listener. The first load and every refresh both go
 * through initView, which posts c=my, m=GetSupportBankList. On success the callback rebuilds the
 * shared dataList, with one leading "sep" row followed by one "list" row per bank, and binds a new
 * adapter to it.
 */
package com.wellevio.paybag.activity.pay.money;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.adapter.MyAddBankCardBankListAdapter;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAddBankCardBankListActivity extends V40ObvaVo168Activity {

    private ListView list1;
    private Intent intent;
    private BaseRefreshLayout mBaseRefreshLayout;


    /**
     * Shared by every load; the success callback clears and refills this one list instead of
     * allocating a new one.
     */
    private List<Map<String, String>> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v48_base_list_refresh_pay_bag);
        intent = this.getIntent();
        // The result is preset to RESULT_CANCELED with the launching intent, so leaving through
        // the back button reports a cancel to the caller.
        this.setResult(RESULT_CANCELED, intent);
        this.showTitle("支持银行卡");
        this.showBackButton();
        // This dialog is shown only for the first load; hitLoading or onFailure hides it.
        showLoadingDialog("1");

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is switched on here, and both hitLoading and onFailure switch it off
                // once the request ends.
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });


        initView();
    }

    private void initView() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "GetSupportBankList");

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            public void success(String apiData) {
                JSONArray dataObj = null;
                try {
                    JSONObject jsonObject = new JSONObject(apiData);
                    // optJSONArray returns null when "l" is missing or is not an array, and the
                    // loop's length() call then throws. The catch below only logs it, so no new
                    // adapter is set.
                    dataObj = jsonObject.optJSONArray("l");
                    Map<String, String> o = new HashMap<String, String>();
                    o.put("tag", "sep");
                    // Clearing before adding the separator keeps exactly one "sep" row at index 0
                    // per reply; for example, three banks give four rows.
                    if (!dataList.isEmpty()){
                        dataList.clear();
                    }
                    dataList.add(o);

                    for (int i = 0; i < dataObj.length(); i++) {
                        JSONObject item = dataObj.getJSONObject(i);
                        Map<String, String> list = new HashMap<String, String>();
                        list.put("tag", "list");
                        list.put("id", item.optString("id"));
                        // The server's "bankName" field is stored under the key "name" for the
                        // adapter.
                        list.put("name", item.optString("bankName"));
                        list.put("iconUrl", item.optString("iconUrl"));
                        list.put("desc", item.optString("desc"));
                        list.put("isDeep", item.optString("isDeep"));
                        dataList.add(list);
                    }
                    MyAddBankCardBankListAdapter adapter = new MyAddBankCardBankListAdapter(MyAddBankCardBankListActivity.this, dataList);
                    list1.setAdapter(adapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both indicators are cleared here, so the first-load dialog and a refresh spinner end
            // the same way.
            public void hitLoading() {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable arg0, int errno, String strMsg) {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }
}
