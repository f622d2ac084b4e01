/*
 * Lets the user pick one of seven time ranges, coded "0" to "6", and returns the choice to the
 * caller. The incoming "timeStatus" extra decides which label is highlighted when the screen
 * opens. A tap on any row records that row's code, returns it with its label through RESULT_OK,
 * and finishes. The label is found by parsing the code as an index into statusName, so that
 * array's order must match the codes used in the switch and in onClick.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;

public class MenDianStockYesOutListTimeFilterActivity extends BaseScrollViewActivity implements View.OnClickListener {
    /**
     * Starts as the code passed in and is replaced by the tapped row's code.
     */
    private String status;
    private TextView text1, text2, text3, text4, text5, text6, text7;
    /**
     * Index equals the status code, e.g. "3" maps to "近30天".
     */
    private String[] statusName = {"不限","近7天","近14天","近30天","近3个月","近6个月","近1年"};
    private List<TextView> imageViewLIst;

    private void initView() {
        setContentViewAndInitTitle("时间筛选", R.layout.mendian_stock_yesout_list_time_filter, 0, 0, true);
        status = getIntent().getExtras().getString("timeStatus");
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        text6 = (TextView) findViewById(R.id.text6);
        text7 = (TextView) findViewById(R.id.text7);
        text1.setText("不限");
        text2.setText("近7天");
        text3.setText("近14天");
        text4.setText("近30天");
        text5.setText("近3个月");
        text6.setText("近6个月");
        text7.setText("近1年");
        // Highlights the row for the incoming code; a code outside "0" to "6" leaves every row in
        // its default colour.
        switch (status){
            case "0":
                text1.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
                break;
            case "1":
                text2.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
                break;
            case "2":
                text3.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
                break;
            case "3":
                text4.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
                break;
            case "4":
                text5.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
                break;
            case "5":
                text6.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
                break;
            case "6":
                text7.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
                break;
        }
        RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout1);
        layout1.setOnClickListener(this);
        RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.layout2);
        layout2.setOnClickListener(this);
        RelativeLayout layout3 = (RelativeLayout) findViewById(R.id.layout3);
        layout3.setOnClickListener(this);
        RelativeLayout layout4 = (RelativeLayout) findViewById(R.id.layout4);
        layout4.setOnClickListener(this);
        RelativeLayout layout5 = (RelativeLayout) findViewById(R.id.layout5);
        layout5.setOnClickListener(this);
        RelativeLayout layout6 = (RelativeLayout) findViewById(R.id.layout6);
        layout6.setOnClickListener(this);
        RelativeLayout layout7 = (RelativeLayout) findViewById(R.id.layout7);
        layout7.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The "不限" row logs no analytics event, while each of the other six logs its own.
        if (id == R.id.layout1) {
            // The highlight changes only briefly, since the activity finishes straight after.
            text1.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
            status = "0";
        } else if (id == R.id.layout2) {
            MobStat.onEvent("MCGJ_ERP_OUT_SCREEN_1");
            text2.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
            status = "1";
        } else if (id == R.id.layout3) {
            MobStat.onEvent("MCGJ_ERP_OUT_SCREEN_2");
            text3.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
            status = "2";
        } else if (id == R.id.layout4) {
            MobStat.onEvent("MCGJ_ERP_OUT_SCREEN_3");
            text4.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
            status = "3";
        } else if (id == R.id.layout5) {
            MobStat.onEvent("MCGJ_ERP_OUT_SCREEN_4");
            text5.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
            status = "4";
        } else if (id == R.id.layout6) {
            MobStat.onEvent("MCGJ_ERP_OUT_SCREEN_5");
            text6.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
            status = "5";
        } else if (id == R.id.layout7) {
            MobStat.onEvent("MCGJ_ERP_OUT_SCREEN_6");
            text7.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
            status = "6";
        }
        // For example, tapping layout4 returns timeStatus "3" and timeStatusName "近30天"; the list
        // screen stores the code as its filter and shows the name on its time tab.
        Intent intent = new Intent();
        intent.putExtra("timeStatus", status);
        intent.putExtra("timeStatusName", statusName[Integer.parseInt(status)]);
        setResult(RESULT_OK, intent);
        finish();
    }
}
