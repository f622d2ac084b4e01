/*
 * Single-choice screen for the refund reason. Five fixed reasons become row maps for
 * CommonFilterOneAdapter, and a tap writes the chosen name into the intent that started the screen
 * and returns that intent.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.deal.adapter.CommonFilterOneAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The seller picks why the order is refunded. The caller's "reason" is marked; the picked one comes
 * back under "reason" with RESULT_OK, closing without a pick leaves RESULT_CANCELED.
 */
public class SdkV40MyOrderInfoSellRefundReasonActivity extends BaseActivity {
    /**
     * The order here is the order shown, and a tapped row's position indexes dataList directly.
     */
    private static final String[] REASONS = {"车源已售出", "车源信息有误", "无法按时交车", "与买家协商一致", "其他理由"};

    private Intent intent;
    private final List<Map<String, String>> dataList = new ArrayList<>();

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_common_filter_one;
    }

    @Override
    public void initView(View view) {
        intent = getIntent();
        String reason = intent.getStringExtra("reason");
        // Set first, so leaving through either close view or back returns RESULT_CANCELED with the
        // caller's intent as it came.
        setResult(RESULT_CANCELED, intent);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.layout_title_finish).setOnClickListener(close);
        findViewById(R.id.layout_finish).setOnClickListener(close);
        ((TextView) findViewById(R.id.title)).setText("退款理由");
        for (String name : REASONS) {
            Map<String, String> map = new HashMap<>();
            map.put("tag", "reason");
            map.put("name", name);
            // Every row starts with "tag" set to "reason" and "show" set to "0"; these map keys
            // are what the adapter is given.
            map.put("show", "0");
            dataList.add(map);
        }
        ListView list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setAdapter(new CommonFilterOneAdapter(this, dataList, "", reason));
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Overwrites the caller's own "reason" extra in the same intent, so the result
                // carries the new pick.
                intent.putExtra("reason", dataList.get(position).get("name"));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {

    }
}
