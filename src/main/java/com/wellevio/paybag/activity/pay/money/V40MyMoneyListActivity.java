package com.wellevio.paybag.activity.pay.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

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
 * 我的账单: the wallet's money records, filtered by the type picked in MyMoneyListFilterActivity.
 */
public class V40MyMoneyListActivity extends V40ObvaVo168Activity {

    private static final int REQUEST_CODE_FILTER = 1;
    /** 0: all records. */
    private int type = 0;
    private ListView list1;
    private BaseRefreshLayout mBaseRefreshLayout;
    private final List<Map<String, String>> dataList = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_common_list_andtitle_pay_bag);
        showTitle("账单记录");
        showBackButton();
        TextView rightText = findViewById(R.id.rightText);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("筛选");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(V40MyMoneyListActivity.this, MyMoneyListFilterActivity.class);
                intent.putExtra("type", type);
                startActivityForResult(intent, REQUEST_CODE_FILTER);
            }
        });
        list1 = findViewById(R.id.list1);
        adapter = new SimpleAdapter(this, dataList, R.layout.v40_my_money_list_items_pay_bag,
                new String[]{"title", "money", "pdate", "remark"},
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
        params.put("m", "myMoneyList");
        params.put("type", type);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String data) {
                try {
                    JSONArray ja = new JSONObject(data).getJSONArray("l");
                    dataList.clear();
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jsoitem = ja.getJSONObject(i);
                        Map<String, String> item = new HashMap<>();
                        item.put("title", jsoitem.optString("title"));
                        item.put("money", jsoitem.optString("money"));
                        item.put("pdate", jsoitem.optString("pdate"));
                        item.put("remark", jsoitem.optString("remark"));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILTER && resultCode == RESULT_OK && data != null) {
            type = data.getIntExtra("type", 0);
            showLoadingDialog("1");
            getData();
        }
    }
}
