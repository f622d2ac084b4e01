/*
 * Entry screen for placing an order: it reads the "from" and "ishavestock" extras once in
 * initViews and shapes the layout from them, then wires four rows. Two rows open
 * TanGeCheListActivity with type 1 or 2 and forward "from" only for the client-follow entry. The
 * other two start the React Native component "tangecheB", each with its own route prop.
 */
package com.wellevio.mcgj.tangeche;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.HashMap;
import java.util.Map;

public class TanGeCheMainActivity extends BaseScrollViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("弹个车下单", R.layout.layout_tangeche_main, true);
        initViews();
    }

    private void initViews() {

        final String from = getIntent().getStringExtra("from");

        boolean ishavestock = getIntent().getBooleanExtra("ishavestock", false);

        // The stock row is only ever made visible here. A missing extra counts as false, so the
        // row keeps whatever visibility the layout gives it.
        if (ishavestock) {
            findViewById(R.id.id_stock_ll).setVisibility(View.VISIBLE);
        }

        // When opened from client follow-up, the screen hides the gray title and both React Native
        // entry rows, which leaves only the online and stock list rows.
        if ("tgc_from_client_follow".equals(from)) {
            findViewById(R.id.gray_title).setVisibility(View.GONE);
            findViewById(R.id.id_dsc).setVisibility(View.GONE);
            findViewById(R.id.id_dsc_second).setVisibility(View.GONE);
        }
        findViewById(R.id.id_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the client-follow value is passed on, so the list screen gets no "from"
                // extra for any other caller. Type 1 marks this row's list.
                if (from != null && "tgc_from_client_follow".equals(from)) {
                    startActivity(new Intent(TanGeCheMainActivity.this, TanGeCheListActivity.class).putExtra("type", 1).putExtra("from", from));
                } else {
                    startActivity(new Intent(TanGeCheMainActivity.this, TanGeCheListActivity.class).putExtra("type", 1));
                }
            }
        });
        View view = findViewById(R.id.id_stock);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same forwarding rule as the online row, but the list gets type 2.
                if (from != null && "tgc_from_client_follow".equals(from)) {
                    startActivity(new Intent(TanGeCheMainActivity.this, TanGeCheListActivity.class).putExtra("type", 2).putExtra("from", from));
                } else {
                    startActivity(new Intent(TanGeCheMainActivity.this, TanGeCheListActivity.class).putExtra("type", 2));
                }
            }
        });
        findViewById(R.id.id_dsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The component name and a single route prop are the only inputs passed. This row
                // opens /NewCarOrderCreate and the next row opens /OfficialCarList.
                Map<String, Object> params = new HashMap<>();
                params.put("route", "/NewCarOrderCreate");
                RNManager.getInstance().setComponentName("tangecheB")
                        .setProps(params).startActivity(TanGeCheMainActivity.this);
            }
        });
        findViewById(R.id.id_dsc_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("route", "/OfficialCarList");
                RNManager.getInstance().setComponentName("tangecheB")
                        .setProps(params).startActivity(TanGeCheMainActivity.this);
            }
        });
    }
}
