/*
 * Lets the user pick one stock-status code and one vehicle-status code from two grids and hands
 * both back to the calling screen. The codes arriving in the "stock_status" and "stock_type"
 * extras preselect rows, because each row's value string equals its index in its list. A grid
 * click clears that grid's rows, marks the clicked one and stores its code in a field. Reset puts
 * both grids back to row 0, and confirm logs analytics events for the chosen codes, returns them
 * with RESULT_OK and closes.
 */
package com.wellevio.mcgj.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.OrderListFilterGridViewAdapter;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.view.MyGridView;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;

/**
 * 门店现货-未出库列表-筛选
 */

public class MenDianStockNotOutListFilterActivity extends BaseScrollViewActivity {

    private MyGridView kuCunStatusGridView;
    private MyGridView carStatusGridView;
    private OrderListFilterGridViewAdapter kuCunStatusAdapter;
    private OrderListFilterGridViewAdapter carStatusAdapter;
    /**
     * Stock-status code that confirm returns; it starts as the caller's extra and becomes the
     * clicked row's index as a string after a click or reset.
     */
    private String kuCunStatus;
    private String carStatus;
    /**
     * Rows backing the stock grid's adapter, so selection is changed on these beans and then shown
     * with notifyDataSetChanged.
     */
    private ArrayList<CommonBean> arraykuCunStatus;
    private ArrayList<CommonBean> arraycarStatus;

    private void initView() {
        // Layout and title must be set first, because every later findViewById looks up views in
        // this layout.
        setContentViewAndInitTitle("筛选", R.layout.mendian_stock_not_out_list_filter, 0, R.layout.l_customer_more_footer, true);
        TextView reset = (TextView) findViewById(R.id.d_reset);
        reset.setOnClickListener(new reset());
        TextView sure = (TextView) findViewById(R.id.d_sure);
        sure.setOnClickListener(new confirm());
        Intent intent = getIntent();
        kuCunStatus = intent.getExtras().getString("stock_status");
        carStatus = intent.getExtras().getString("stock_type");

        /**
         * 库存状态
         */
        kuCunStatusGridView = (MyGridView) findViewById(R.id.kucun_status_gv);
        // Row order matters: a row's index is also its code, e.g. index 5 holds 外展 with value "5".
        arraykuCunStatus = new ArrayList<CommonBean>();
        CommonBean commonBean0 = new CommonBean();
        commonBean0.setName("全部");
        commonBean0.setValue("0");
        arraykuCunStatus.add(commonBean0);

        CommonBean commonBean1 = new CommonBean();
        commonBean1.setName("下订");
        commonBean1.setValue("1");
        arraykuCunStatus.add(commonBean1);

        CommonBean commonBean2 = new CommonBean();
        commonBean2.setName("在途");
        commonBean2.setValue("2");
        arraykuCunStatus.add(commonBean2);

        CommonBean commonBean3 = new CommonBean();
        commonBean3.setName("在厅");
        commonBean3.setValue("3");
        arraykuCunStatus.add(commonBean3);

        CommonBean commonBean4 = new CommonBean();
        commonBean4.setName("仓库");
        commonBean4.setValue("4");
        arraykuCunStatus.add(commonBean4);

        CommonBean commonBean5 = new CommonBean();
        commonBean5.setName("外展");
        commonBean5.setValue("5");
        arraykuCunStatus.add(commonBean5);

        CommonBean commonBean6 = new CommonBean();
        commonBean6.setName("整备中");
        commonBean6.setValue("6");
        arraykuCunStatus.add(commonBean6);

        CommonBean commonBean7 = new CommonBean();
        commonBean7.setName("其他");
        commonBean7.setValue("7");
        arraykuCunStatus.add(commonBean7);

        // Selects the row whose index equals the incoming code, e.g. "3" selects 在厅; a missing or
        // non-numeric extra throws NumberFormatException, which is caught, so no row starts
        // selected.
        try {
            arraykuCunStatus.get(Integer.parseInt(kuCunStatus)).setSelected(true);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        kuCunStatusAdapter = new OrderListFilterGridViewAdapter(this, arraykuCunStatus);
        kuCunStatusGridView.setAdapter(kuCunStatusAdapter);
        kuCunStatusGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing all rows first keeps one selection per grid; the id serves both as list
                // index and as new code, e.g. id 2 selects 在途 and sets the code to "2".
                noSelectedGridView(arraykuCunStatus);
                arraykuCunStatus.get((int) id).setSelected(true);
                kuCunStatus = String.valueOf((int) id);
                kuCunStatusAdapter.notifyDataSetChanged();
            }
        });

        /**
         * 车辆状态
         */
        carStatusGridView = (MyGridView) findViewById(R.id.car_status_gv);
        // Same index-equals-value layout as the stock grid, with four rows, 0 to 3.
        arraycarStatus = new ArrayList<CommonBean>();

        CommonBean commonBean10 = new CommonBean();
        commonBean10.setName("全部");
        commonBean10.setValue("0");
        arraycarStatus.add(commonBean10);

        CommonBean commonBean11 = new CommonBean();
        commonBean11.setName("可出售");
        commonBean11.setValue("1");
        arraycarStatus.add(commonBean11);

        CommonBean commonBean12 = new CommonBean();
        commonBean12.setName("已预订");
        commonBean12.setValue("2");
        arraycarStatus.add(commonBean12);

        CommonBean commonBean13 = new CommonBean();
        commonBean13.setName("待出库");
        commonBean13.setValue("3");
        arraycarStatus.add(commonBean13);

        try {
            // Same preselection as the stock grid, e.g. "2" selects 已预订; a non-numeric value
            // leaves no row selected.
            arraycarStatus.get(Integer.parseInt(carStatus)).setSelected(true);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        carStatusAdapter = new OrderListFilterGridViewAdapter(this, arraycarStatus);
        carStatusGridView.setAdapter(carStatusAdapter);
        carStatusGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                noSelectedGridView(arraycarStatus);
                arraycarStatus.get((int) id).setSelected(true);
                // The stored car code is the clicked index, matching the value set on that row.
                carStatus = String.valueOf((int) id);
                carStatusAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen is built in initView only after the base class has set up the activity.
        super.onCreate(savedInstanceState);
        initView();
    }

    class reset implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both codes go back to "0" and the 全部 row at index 0 is selected in each grid; the
            // adapters are then notified so both grids redraw.
            kuCunStatus = "0";
            carStatus = "0";
            noSelectedGridView(arraykuCunStatus);
            arraykuCunStatus.get(0).setSelected(true);
            noSelectedGridView(arraycarStatus);
            arraycarStatus.get(0).setSelected(true);
            kuCunStatusAdapter.notifyDataSetChanged();
            carStatusAdapter.notifyDataSetChanged();

        }

    }

    class confirm implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();

            // Only stock codes 1 to 7 send an event; "0" for 全部 or any other string logs nothing.
            if ("1".equals(kuCunStatus)) {
                MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_1");
            } else if ("2".equals(kuCunStatus)) {
                MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_2");
            } else if ("3".equals(kuCunStatus)) {
                MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_3");
            } else if ("4".equals(kuCunStatus)) {
                MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_4");
            } else if ("5".equals(kuCunStatus)) {
                MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_5");
            } else if ("6".equals(kuCunStatus)) {
                MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_6");
            } else if ("7".equals(kuCunStatus)) {
                MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_7");
            }

            // Only car codes "1" and "2" send an event; "0" and "3" send none.
            if ("1".equals(carStatus)) {
                MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_BOOK");
            } else if ("2".equals(carStatus)) {
                MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_WAITOUT");
            }

            // The result uses the keys "kuCunStatus" and "carStatus", not the extra names read in
            // initView, so the caller must read these.
            intent.putExtra("kuCunStatus", kuCunStatus);
            intent.putExtra("carStatus", carStatus);
            MenDianStockNotOutListFilterActivity.this.setResult(RESULT_OK, intent);
            MenDianStockNotOutListFilterActivity.this.finish();

        }

    }

    /**
     * Clears the selected flag on every bean of the given list; callers then mark one row and
     * notify the matching adapter.
     */
    private void noSelectedGridView(ArrayList<CommonBean> mydatalist) {
        for (int i = 0; i < mydatalist.size(); i++) {
            mydatalist.get(i).setSelected(false);
        }
    }

    @Override
    public void finish() {
        // Adds no behaviour beyond the superclass finish.
        super.finish();
    }

}
