package com.wellevio.paybag.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.wellevio.paybag.R;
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
 * 对公账户: the organisation accounts that passed the payment check (status "4" of the card overview).
 */
public class ToOrganizationInfoListActivity extends V40ObvaVo168Activity {

    private ListView list1;
    private BaseRefreshLayout mBaseRefreshLayout;
    private final List<Map<String, String>> dataList = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_common_list_andtitle_pay_bag);
        showTitle("对公账户");
        showBackButton();
        list1 = findViewById(R.id.list1);
        adapter = new SimpleAdapter(this, dataList, R.layout.v40_my_money_list_items_pay_bag,
                new String[]{"bankName", "bankCard", "companyName", "status"},
                new int[]{R.id.itemTitle, R.id.itemMoney, R.id.itemPdate, R.id.itemContent});
        list1.setAdapter(adapter);
        mBaseRefreshLayout = findViewById(R.id.swipeLayout);
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        showLoadingDialog("1");
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "toOrganizationInfoList");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String data) {
                try {
                    JSONArray ja = new JSONObject(data).getJSONArray("l");
                    dataList.clear();
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jsoitem = ja.getJSONObject(i);
                        Map<String, String> item = new HashMap<>();
                        item.put("bankName", jsoitem.optString("bankName"));
                        item.put("bankCard", jsoitem.optString("bankCard"));
                        item.put("companyName", jsoitem.optString("companyName"));
                        item.put("status", jsoitem.optString("status"));
                        dataList.add(item);
                    }
                    adapter.notifyDataSetChanged();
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
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }
        });
    }
}
