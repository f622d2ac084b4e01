/*
 * Shows a fixed list of six refund reasons and returns the tapped one to the caller. The reason
 * passed in under "reason" is given to the list adapter along with the entries. Tapping an item
 * writes its name back into the launching intent under "reason" and finishes with RESULT_OK.
 * Closing through either close control leaves the default RESULT_CANCELED, and every exit plays
 * the custom transition.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.deal.adapter.CommonFilterOneAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkV40MyOrderInfoBuyRefundReasonActivity extends BaseActivity{
    private Intent intent;
    private String reason = "";

    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    private ListView list1;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_common_filter_one;
    }

    @Override
    public void initView(View view) {
        // The launching intent is reused as the result intent. It starts as RESULT_CANCELED so
        // closing without a pick changes nothing for the caller.
        intent = getIntent();
        reason = intent.getStringExtra("reason");
        setResult(RESULT_CANCELED, intent);


        ((TextView) findViewById(R.id.layout_title_finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        RelativeLayout finish = (RelativeLayout) findViewById(R.id.layout_finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("退款理由");

        // Each entry has tag "reason", a display name and show "0". The name is the value sent
        // back, and "其他理由" is the last entry, the one the edit screen treats as needing an
        // explanation.
        Map<String, String> map ;
        map = new HashMap<String, String>();
        map.put("tag", "reason");
        map.put("name", "不想买了");
        map.put("show", "0");
        dataList.add(map);
        map = new HashMap<String, String>();
        map.put("tag", "reason");
        map.put("name", "无法及时到店提车");
        map.put("show", "0");
        dataList.add(map);
        map = new HashMap<String, String>();
        map.put("tag", "reason");
        map.put("name", "卖家车源已不在");
        map.put("show", "0");
        dataList.add(map);
        map = new HashMap<String, String>();
        map.put("tag", "reason");
        map.put("name", "车源颜色、配置、随车工具与合同不符");
        map.put("show", "0");
        dataList.add(map);
        map = new HashMap<String, String>();
        map.put("tag", "reason");
        map.put("name", "卖家未按合同规定日期发货");
        map.put("show", "0");
        dataList.add(map);
        map = new HashMap<String, String>();
        map.put("tag", "reason");
        map.put("name", "其他理由");
        map.put("show", "0");
        dataList.add(map);
        CommonFilterOneAdapter adapter = new CommonFilterOneAdapter(this,dataList,"",reason);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new MyOrderInfoRejectSellReasonOnItemClickListener());
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {

    }

    class MyOrderInfoRejectSellReasonOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes dataList directly because the entries were added in display
            // order.
            intent.putExtra("reason",dataList.get(position).get("name"));
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void finish() {
        // Calling overridePendingTransition after super.finish applies the custom exit animation
        // to every close path, both a pick and either close control.
        super.finish();
        overridePendingTransition(R.anim.dealsdk_activity_in2, R.anim.dealsdk_activity_out2);
    }
}
