/*
 * Base class for the pay bag's record lists. A subclass gives a title, a method name and four
 * field names. This class posts c=my with that method, reads the "l" array of the answer into maps
 * of those four fields and shows them through a SimpleAdapter. The first load shows the loading
 * dialog, and a pull on the refresh layout calls getData again. Each answer replaces the whole
 * list, and subclasses add request parameters through putParams.
 */
package com.wellevio.paybag.base;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.wellevio.paybag.R;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pay bag's plain record lists: the "l" rows of c=my&amp;m=&lt;method&gt;, four fields a row in the money list's
 * row layout, pulled again on refresh.
 */
public abstract class V40RecordListActivity extends V40ObvaVo168Activity {

    private final String title;
    private final String method;
    /**
     * The names serve both as the JSON keys of each row and as SimpleAdapter keys. They are paired
     * by index with the title, money, date and content views.
     */
    private final String[] fields;
    private BaseRefreshLayout mBaseRefreshLayout;
    /**
     * The adapter reads this list directly. success clears and refills this same list instead of
     * swapping it, so the adapter shows the change after notifyDataSetChanged.
     */
    private final List<Map<String, String>> dataList = new ArrayList<>();
    private SimpleAdapter adapter;

    /** fields: the row's title, money, date and content, in that order. */
    protected V40RecordListActivity(String title, String method, String... fields) {
        this.title = title;
        this.method = method;
        this.fields = fields;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_common_list_andtitle_pay_bag);
        showTitle(title);
        showBackButton();
        ListView list1 = findViewById(R.id.list1);
        adapter = new SimpleAdapter(this, dataList, R.layout.v40_my_money_list_items_pay_bag,
                fields, new int[]{R.id.itemTitle, R.id.itemMoney, R.id.itemPdate, R.id.itemContent});
        list1.setAdapter(adapter);
        mBaseRefreshLayout = findViewById(R.id.swipeLayout);
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Style "1" shows the spinner with no text.
        showLoadingDialog("1");
        getData();
    }

    /** The list's own request parameters, beside c and m. */
    protected void putParams(Map<String, Object> params) {
    }

    protected void getData() {
        // A fresh map is built on each call, so only what putParams puts now is sent along with c
        // and m.
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", method);
        // This runs after c and m are put, so a subclass that puts either key replaces it.
        putParams(params);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String data) {
                try {
                    // If the answer has no "l" array, this throws before clear, and the rows on
                    // screen stay as they were.
                    JSONArray ja = new JSONObject(data).getJSONArray("l");
                    dataList.clear();
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jsoitem = ja.getJSONObject(i);
                        Map<String, String> item = new HashMap<>();
                        for (String field : fields) {
                            // optString gives "" for a missing key, so every row map holds all
                            // four fields.
                            item.put(field, jsoitem.optString(field));
                        }
                        dataList.add(item);
                    }
                    // The adapter is notified once, after the whole list is rebuilt.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // Both indicators are stopped here, because the first load shows the dialog and a
                // refresh shows the pull spinner.
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failure also stops both indicators, so neither the dialog nor the pull spinner
                // stays showing.
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }
        });
    }
}
