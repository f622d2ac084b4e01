/*
 * Offers seven time ranges and returns the picked one to the caller. It reads the current index
 * from the "timeStatus" extra and colors that row orange. A tap on any row records the new index
 * and logs an analytics event for every row except the first. It then returns "timeStatus" and its
 * label from statusName with RESULT_OK and finishes. The index strings "0" to "6" line up with
 * statusName positions, with text1 to text7 and with layout1 to layout7, so the three must change
 * together.
 */
package com.wellevio.mcgj.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;

public class MenDianStockYesOutListTimeFilterActivity extends BaseScrollViewActivity implements View.OnClickListener {

    private TextView text1, text2, text3, text4, text5, text6, text7;
    private List<TextView> imageViewLIst;
    private String status;
    /**
     * Position i is the label for status string "i"; onClick returns the label with the index, and
     * the caller shows it as its tab text.
     */
    private String[] statusName = new String[]{"不限", "近7天", "近14天","近30天", "近3个月","近6个月","近1年"};

    private void initView() {
        setContentViewAndInitTitle("时间筛选", R.layout.mendian_stock_yesout_list_time_filter,0, 0, true);
        // Holds the caller's current index, such as "0" for the first option, and is also the
        // value returned if a tap matches no row.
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

        // Switching on a String throws a NullPointerException when the value is null. A value
        // outside "0" to "6" leaves every row uncolored.
        switch (status) {
            case "0":
                text1.setTextColor(getResources().getColor(R.color.base_font_orange));
                break;
            case "1":
                text2.setTextColor(getResources().getColor(R.color.base_font_orange));
                break;
            case "2":
                text3.setTextColor(getResources().getColor(R.color.base_font_orange));
                break;
            case "3":
                text4.setTextColor(getResources().getColor(R.color.base_font_orange));
                break;
            case "4":
                text5.setTextColor(getResources().getColor(R.color.base_font_orange));
                break;
            case "5":
                text6.setTextColor(getResources().getColor(R.color.base_font_orange));
                break;
            case "6":
                text7.setTextColor(getResources().getColor(R.color.base_font_orange));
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

        // Each case rewrites status with its row's index; the default case keeps the incoming
        // index, so the same choice is sent back.
        switch (v.getId()) {
            case R.id.layout1:
                // The first row sends no analytics event, unlike the other six.
                text1.setTextColor(getResources().getColor(R.color.base_font_orange));
                status = "0";
                break;
            case R.id.layout2:
                MobStat.onEvent("MCGJ_ERP_OUT_SCREEN_1");
                text2.setTextColor(getResources().getColor(R.color.base_font_orange));
                status = "1";
                break;
            case R.id.layout3:
                MobStat.onEvent("MCGJ_ERP_OUT_SCREEN_2");
                text3.setTextColor(getResources().getColor(R.color.base_font_orange));
                status = "2";
                break;
            case R.id.layout4:
                MobStat.onEvent("MCGJ_ERP_OUT_SCREEN_3");
                text4.setTextColor(getResources().getColor(R.color.base_font_orange));
                status = "3";
                break;
            case R.id.layout5:
                MobStat.onEvent("MCGJ_ERP_OUT_SCREEN_4");
                text5.setTextColor(getResources().getColor(R.color.base_font_orange));
                status = "4";
                break;
            case R.id.layout6:
                MobStat.onEvent("MCGJ_ERP_OUT_SCREEN_5");
                text6.setTextColor(getResources().getColor(R.color.base_font_orange));
                status = "5";
                break;
            case R.id.layout7:
                MobStat.onEvent("MCGJ_ERP_OUT_SCREEN_6");
                text7.setTextColor(getResources().getColor(R.color.base_font_orange));
                status = "6";
                break;
            default:
                break;
        }

        // Every click, including the default case, ends with a RESULT_OK reply and finish, so the
        // caller always reloads its list.
        Intent intent = new Intent();
        intent.putExtra("timeStatus", status);
        // Example: tapping layout4 sets status "3", so statusName[3] sends "近30天" as the label
        // alongside "3".
        intent.putExtra("timeStatusName", statusName[Integer.parseInt(status)]);
        setResult(RESULT_OK, intent);
        finish();
    }
}
