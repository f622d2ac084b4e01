/*
 * Shows the unpaid orders that getData fetches from action waitPayOrderList. Each entry of the
 * JSON array l becomes a string map: four keys feed the SimpleAdapter rows, and payId and from
 * carry what the pay screen needs. getData runs from onResume and from pull-to-refresh, and every
 * successful response replaces the whole list. A tap opens CommonPayActivity for that row.
 */
package com.wellevio.paybag.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.wellevio.paybag.R;
import com.wellevio.paybag.activity.pay.CommonPayActivity;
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

/**
 * 待支付订单: the orders that wait for payment (the transfer tip of the asset screen leads here).
 * A tap pays the order in CommonPayActivity.
 */
public class WaitPayOrderActivity extends V40ObvaVo168Activity {

    private ListView list1;
    private BaseRefreshLayout mBaseRefreshLayout;
    /**
     * The SimpleAdapter holds this same list object, so it is cleared and refilled in place, never
     * reassigned; the click handler reads rows from it by position.
     */
    private final List<Map<String, String>> dataList = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        // A paid order leaves the list when the payment screen returns.
        if (adapter != null) {
            getData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_common_list_andtitle_pay_bag);
        showTitle("待支付订单");
        showBackButton();
        list1 = findViewById(R.id.list1);
        adapter = new SimpleAdapter(this, dataList, R.layout.v40_my_money_list_items_pay_bag,
                new String[]{"title", "money", "pdate", "remark"},
                new int[]{R.id.itemTitle, R.id.itemMoney, R.id.itemPdate, R.id.itemContent});
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> item = dataList.get(position);
                // from was stored from optInt, so parseInt always gets a number string; a missing
                // from arrives as "0".
                CommonPayActivity.actionStart(WaitPayOrderActivity.this, Integer.parseInt(item.get("from")), item.get("payId"));
            }
        });
        mBaseRefreshLayout = findViewById(R.id.swipeLayout);
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Covers the first load started from onResume; hitLoading or onFailure of that request
        // hides it.
        showLoadingDialog("1");
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "waitPayOrderList");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String data) {
                try {
                    // A response without array l throws here, before the clear, so the old rows
                    // stay and the exception is only printed.
                    JSONArray ja = new JSONObject(data).getJSONArray("l");
                    dataList.clear();
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jsoitem = ja.getJSONObject(i);
                        Map<String, String> item = new HashMap<>();
                        item.put("title", jsoitem.optString("title"));
                        item.put("money", jsoitem.optString("money"));
                        item.put("pdate", jsoitem.optString("pdate"));
                        item.put("remark", jsoitem.optString("remark"));
                        // What CommonPayActivity needs to pay this order.
                        item.put("payId", jsoitem.optString("payId"));
                        // optInt accepts both 3 and "3" and stores "3"; a missing or non-numeric
                        // value becomes "0".
                        item.put("from", String.valueOf(jsoitem.optInt("from")));
                        dataList.add(item);
                    }
                    // Without this call the list view would keep showing the old rows after the
                    // in-place refill.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                // The refresh spinner is stopped on both the finish and the failure path, so a
                // failed pull does not leave it spinning.
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }
        });
    }
}
