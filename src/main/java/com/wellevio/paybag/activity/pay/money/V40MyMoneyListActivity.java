/*
 * Shows the wallet's money records through the shared record list and adds a type filter. 筛选 opens
 * the filter screen with the current type. A confirmed result stores the new type and reloads.
 * putParams sends the type with every request.
 */
package com.wellevio.paybag.activity.pay.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.base.V40RecordListActivity;

import java.util.Map;

/**
 * 我的账单: the wallet's money records, filtered by the type picked in MyMoneyListFilterActivity.
 */
public class V40MyMoneyListActivity extends V40RecordListActivity {

    /**
     * Ties the filter screen's answer back to this screen in onActivityResult.
     */
    private static final int REQUEST_CODE_FILTER = 1;
    /** 0: all records. */
    private int type = 0;

    public V40MyMoneyListActivity() {
        super("账单记录", "myMoneyList", "title", "money", "pdate", "remark");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout, so rightText exists only after it. It also starts the
        // first load, which goes out with type 0.
        super.onCreate(savedInstanceState);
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
    }

    @Override
    protected void putParams(Map<String, Object> params) {
        // getData calls this before each post, so both a pull to refresh and a reload after
        // filtering carry the chosen type.
        params.put("type", type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter or an empty result keeps the old type and the rows already shown.
        if (requestCode == REQUEST_CODE_FILTER && resultCode == RESULT_OK && data != null) {
            // A missing extra falls back to 0, which means all records.
            type = data.getIntExtra("type", 0);
            showLoadingDialog("1");
            getData();
        }
    }
}
