/*
 * Shows six fixed cancel reasons and returns the tapped one to
 * SdkV40MyOrderInfoBuyCancelBuyActivity. initData takes the launching intent and the caller's
 * current reason. initView uses that intent, so initData must have run first, and it passes the
 * reason to CommonFilterOneAdapter along with the list. A tap writes the entry's "name" into the
 * same intent under "reason" and finishes with RESULT_OK. The two close controls finish with the
 * default RESULT_CANCELED. Every path ends in the overridden finish, which plays the SDK's own
 * transition.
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

/**
 * 取消交易理由
 *
 */
public class SdkV40MyOrderInfoBuyCancelBuyReasonActivity extends BaseActivity {

    private ListView list1;
    private Intent intent;
    private List<Map<String, String>> dataList = new ArrayList<>();
    /**
     * getStringExtra returns null when the caller sent no "reason" extra, so this may be null as
     * well as empty.
     */
    private String reason = "";

    @Override
    protected void requestApi() {

    }

    @Override
    public void initData() {
        intent = getIntent();
        reason = intent.getStringExtra("reason");


    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_common_filter_one;
    }

    @Override
    public void initView(View view) {
        // Default result is cancel; the title close and layout_finish controls both leave with it.
        setResult(RESULT_CANCELED, intent);

        TextView title = findViewById(R.id.title);
        title.setText("取消交易的理由");

        TextView layout_title_finish = findViewById(R.id.layout_title_finish);
        layout_title_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);

        RelativeLayout layout_finish = findViewById(R.id.layout_finish);
        layout_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each entry holds "tag", "show" and "name"; only "name" is read back here, as the text
        // returned to the caller.
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("tag", "reason");
        map1.put("name", "不想买了");
        map1.put("show", "0");
        dataList.add(map1);

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("tag", "reason");
        map2.put("name", "无法及时到店提车");
        map2.put("show", "0");
        dataList.add(map2);

        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("tag", "reason");
        map3.put("name", "卖家车源已不在");
        map3.put("show", "0");
        dataList.add(map3);

        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("tag", "reason");
        map4.put("name", "车源颜色、配置、随车工具与合同不符");
        map4.put("show", "0");
        dataList.add(map4);

        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("tag", "reason");
        map5.put("name", "卖家未按合同规定日期发货");
        map5.put("show", "0");
        dataList.add(map5);

        Map<String, String> map6 = new HashMap<String, String>();
        map6.put("tag", "reason");
        map6.put("name", "其他理由");
        map6.put("show", "0");
        dataList.add(map6);

        // The caller's current reason goes to the adapter together with the list and an empty
        // string.
        CommonFilterOneAdapter adapter = new CommonFilterOneAdapter(this, dataList, "", reason);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new MyOrderInfoRejectSellReasonOnItemClickListener());

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so these animations replace the default transition for every
        // close path, including a row tap.
        overridePendingTransition(R.anim.dealsdk_activity_in2, R.anim.dealsdk_activity_out2);
    }

    @Override
    public void initListener() {

    }

    class MyOrderInfoRejectSellReasonOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes dataList directly; for example, tapping the third row returns
            // the third entry's name to the caller.
            intent.putExtra("reason", dataList.get(position).get("name"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
