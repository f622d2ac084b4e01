/*
 * Lets the user pick one stock status and one car status for the store-stock list, then returns
 * both codes to the caller. initView builds two fixed option lists, each indexed so that position
 * equals the option's value, and pre-selects the entries named by the incoming "stock_status" and
 * "stock_type" extras. Grid clicks keep each list single-choice and update kuCunStatus or
 * carStatus. The confirm button sends these two fields back under new keys. The reset button sets
 * both to "0" without closing the screen.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.adapter.OrderListFilterGridViewAdapter;
import com.wellevio.mcgj.android.sdk.inventory.view.MyGridView;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;

/**
 * 描述：门店库存页面 - 筛选页
 */
public class MenDianStockNotOutListFilterActivity extends BaseScrollViewActivity {

    /**
     * Both grids use the same adapter type; each adapter wraps its own list below, and a selection
     * change shows only after notifyDataSetChanged.
     */
    private OrderListFilterGridViewAdapter kuCunStatusAdapter;
    private OrderListFilterGridViewAdapter carStatusAdapter;
    private MyGridView kuCunStatusGridView;
    private MyGridView carStatusGridView;
    /**
     * Position in this list equals the option's value ("0".."7"), so a status code can be used
     * directly as an index.
     */
    private ArrayList<CommonBean> arraykuCunStatus;
    private ArrayList<CommonBean> arraycarStatus;
    /**
     * The selected stock status code as a string. It starts from the "stock_status" extra, changes
     * on grid clicks, becomes "0" on reset, and is returned as "kuCunStatus".
     */
    private String kuCunStatus;
    /**
     * The selected car status code. It starts from the "stock_type" extra and is returned as
     * "carStatus".
     */
    private String carStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        setContentViewAndInitTitle("筛选", R.layout.mendian_stock_not_out_list_filter, 0, R.layout.l_customer_more_footer, true);

        findViewById(R.id.d_reset).setOnClickListener(new reset());

        findViewById(R.id.d_sure).setOnClickListener(new confirm());

        Intent intent = getIntent();
        // Both values stay as received, even null or non-numeric, until a click or reset replaces
        // them; confirm then sends back whatever is held.
        kuCunStatus = intent.getExtras().getString("stock_status");
        carStatus = intent.getExtras().getString("stock_type");

        kuCunStatusGridView = (MyGridView)findViewById(R.id.kucun_status_gv);
        arraykuCunStatus = new ArrayList<>();
        CommonBean cb1 = new CommonBean();
        cb1 = new CommonBean();
        // Index 0 is always the "全部" entry with value "0", which reset falls back to.
        cb1.setName("全部");
        cb1.setValue("0");
        arraykuCunStatus.add(cb1);

        cb1 = new CommonBean();
        cb1.setName("下订");
        cb1.setValue("1");
        arraykuCunStatus.add(cb1);

        cb1 = new CommonBean();
        cb1.setName("在途");
        cb1.setValue("2");
        arraykuCunStatus.add(cb1);

        cb1 = new CommonBean();
        cb1.setName("在厅");
        cb1.setValue("3");
        arraykuCunStatus.add(cb1);

        cb1 = new CommonBean();
        cb1.setName("仓库");
        cb1.setValue("4");
        arraykuCunStatus.add(cb1);

        cb1 = new CommonBean();
        cb1.setName("外展");
        cb1.setValue("5");
        arraykuCunStatus.add(cb1);

        cb1 = new CommonBean();
        cb1.setName("整备中");
        cb1.setValue("6");
        arraykuCunStatus.add(cb1);

        cb1 = new CommonBean();
        cb1.setName("其他");
        cb1.setValue("7");
        arraykuCunStatus.add(cb1);

        // Pre-selects the incoming code, e.g. "3" marks index 3 ("在厅"). A null or non-numeric
        // string makes parseInt throw NumberFormatException, which is only printed, so nothing
        // starts selected.
        try{
            int kuCunStatusInt = Integer.parseInt(kuCunStatus);
            arraykuCunStatus.get(kuCunStatusInt).setSelected(true);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        
        kuCunStatusAdapter = new OrderListFilterGridViewAdapter(this, arraykuCunStatus);
        kuCunStatusGridView.setAdapter(kuCunStatusAdapter);
        kuCunStatusGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //先将所有的都置为未选中
                noSelectedGridView(arraykuCunStatus);
                // The clicked item id serves both as the list index and, through String.valueOf,
                // as the new status code, e.g. id 5 gives "5" ("外展"). This depends on the ids
                // lining up with the values set above.
                arraykuCunStatus.get((int) id).setSelected(true);
                
                kuCunStatus = String.valueOf((int) id);

                // Only codes "1" to "7" report an event through MobStat.onEvent; choosing "全部"
                // ("0") reports nothing.
                if(kuCunStatus.equals("1")) {
                    /**下订*/
                    MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_1");
                }else if(kuCunStatus.equals("2")) {
                    /**在途*/
                    MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_2");
                }else if(kuCunStatus.equals("3")) {
                    /**在厅*/
                    MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_3");
                }else if(kuCunStatus.equals("4")) {
                    /**仓库 */
                    MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_4");
                }else if(kuCunStatus.equals("5")) {
                    /**外展*/
                    MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_5");
                }else if(kuCunStatus.equals("6")) {
                    /**整备中*/
                    MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_6");
                }else if(kuCunStatus.equals("7")) {
                    /**其他*/
                    MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_7");
                }
                
                // Redraws the grid so the cleared flags and the new selection show.
                kuCunStatusAdapter.notifyDataSetChanged();
            }
        });

        carStatusGridView = (MyGridView) findViewById(R.id.car_status_gv);
        arraycarStatus = new ArrayList<>();
        CommonBean cb0 = new CommonBean();
        cb0 = new CommonBean();
        cb0.setName("全部");
        cb0.setValue("0");
        arraycarStatus.add(cb0);

        cb0 = new CommonBean();
        cb0.setName("可出售");
        cb0.setValue("1");
        arraycarStatus.add(cb0);

        cb0 = new CommonBean();
        cb0.setName("已预订");
        cb0.setValue("2");
        arraycarStatus.add(cb0);

        cb0 = new CommonBean();
        cb0.setName("待出库");
        cb0.setValue("3");
        arraycarStatus.add(cb0);

        try{
            int carStatusInt = Integer.parseInt(carStatus);
            arraycarStatus.get(carStatusInt).setSelected(true);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        carStatusAdapter = new OrderListFilterGridViewAdapter(this, arraycarStatus);
        carStatusGridView.setAdapter(carStatusAdapter);
        carStatusGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //先将所有的都置为未选中
                noSelectedGridView(arraycarStatus);
                arraycarStatus.get((int) id).setSelected(true);

                // Same id-to-code mapping as the stock grid, e.g. id 3 gives "3" ("待出库").
                carStatus = String.valueOf((int) id);

                // Only "已预订" and "待出库" report an event; "全部" and "可出售" do not.
                if(carStatus.equals("2")) {
                    /**已预订*/
                    MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_BOOK");
                }else if(carStatus.equals("3")) {
                    /**待出库*/
                    MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH_WAITOUT");
                }
                
                carStatusAdapter.notifyDataSetChanged();
            }
        });

    }

    //将ArrayList中的全部置于未选中状态
    private void noSelectedGridView(ArrayList<CommonBean> arrayList){
        // Clears the selected flag on every entry so the caller can set exactly one, which keeps
        // each grid single-choice.
        for(int i = 0; i< arrayList.size(); i++){
            ((CommonBean)arrayList.get(i)).setSelected(false);
        }
    }

    /**
     * Only delegates to the parent and adds no behavior.
     */
    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Returns the held codes under "kuCunStatus" and "carStatus" with RESULT_OK. These keys differ
     * from the "stock_status" and "stock_type" extras this screen was started with.
     */
    class confirm implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            Intent intent1 = new Intent();
            intent1.putExtra("kuCunStatus", kuCunStatus);
            intent1.putExtra("carStatus", carStatus);

            setResult(RESULT_OK, intent1);
            finish();
        }
    }

    class reset implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            // Both fields go back to "0" and index 0 ("全部") is re-selected in each grid. The
            // screen stays open until confirm or back.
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

}
