/*
 * Two-pane picker for brand and then series: the first list loads brands from depot/getCarPb, and
 * a brand click loads that brand's series from depot/getCarPs into the second pane. Each response
 * is flattened into one CommonBean list: a leading "no limit" row with an empty value, then per
 * group a "sepTitle" header row holding the group title, followed by that group's entries. Picking
 * the no-limit brand, or any series row, ends the screen with RESULT_OK and psid/pbid extras; the
 * brand picked first is kept in fields until the series click. Server code "0" means success, "1"
 * triggers logout, and any other code shows the server's message.
 */
package com.wellevio.mcgj.stock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.CommonFilterOneAdapter;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.inventory.bean.MenDianStockNotOutListPbidBean;
import com.wellevio.mcgj.android.sdk.inventory.bean.MenDianStockNotOutListPsidBean;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.Logger;
import com.wellevio.mcgj.utils.NetUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 门店现货-未出库列表-选择车系
 */
public class MenDianStockNotOutListPickPsidActivity extends V40ObvaVo168Activity {

    private CommonFilterOneAdapter adapter1;
    private CommonFilterOneAdapter adapter2;
    private List<CommonBean> datalist1;
    private List<CommonBean> datalist2;
    private ListView list1, list2;
    private TextView title1, title2;
    private RelativeLayout layout_1, layout_2;
    private View progressBar;
    /**
     * pbid and pbname are set by a brand click and sent back with the series choice; pbname starts
     * empty so it is never null in the result.
     */
    private String pbname = "", pbid, psid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.three_level_filter_drawer);
        showBackButton();
        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        title1.setText("品牌");
        title2.setText("车系");
        layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
        layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list2 = (ListView) findViewById(R.id.list2);
        list2.setDividerHeight(0);
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Starting a touch scroll or fling on the brand list hides the series pane; the
                // next brand click shows it again in initList2.
                if ((scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) && layout_2.getVisibility() == View.VISIBLE) {
                    layout_2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        initList1();
    }

    private void initList1() {
        progressBar.setVisibility(View.VISIBLE);
        layout_1.setVisibility(View.VISIBLE);
        title1.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        // The request body is only the cookie-bearing map from NetUtils, so the full brand list is
        // requested.
        Map<String, String> map = NetUtils.createMapContainCookieU();
        NetUtils.post("depot/getCarPb", map, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                progressBar.setVisibility(View.GONE);
                try {
                    // A parse error or missing field lands in the catch below, which only prints
                    // the trace, leaving the brand list without an adapter and the spinner already
                    // hidden.
                    MenDianStockNotOutListPbidBean bean = new Gson().fromJson(s, MenDianStockNotOutListPbidBean.class);
                    if (bean.getError().equals("0")) {
                        datalist1 = new ArrayList<>();
                        CommonBean commonBean = new CommonBean();
                        commonBean.setName("不限品牌");
                        commonBean.setValue("");
                        datalist1.add(commonBean);
                        // Example: group A with two brands and group B with one give 1 + (1 + 2) +
                        // (1 + 1) = 6 rows.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            CommonBean commonBean000 = new CommonBean();
                            commonBean000.setName("sepTitle");
                            commonBean000.setValue(bean.getData().get(i).getT());
                            datalist1.add(commonBean000);
                            for (int j = 0; j < bean.getData().get(i).getL().size(); j++) {
                                CommonBean commonBean00 = new CommonBean();
                                commonBean00.setName(bean.getData().get(i).getL().get(j).getName());
                                // The numeric pbid is turned into a string so it fits the bean
                                // value; this string is later sent as the pbid request parameter.
                                commonBean00.setValue("" + bean.getData().get(i).getL().get(j).getPbid());
                                datalist1.add(commonBean00);
                            }
                        }
                        if (datalist1.size() != 0) {
                            // The adapter is kept in adapter1 because the click listener marks the
                            // picked row through it.
                            list1.setAdapter(adapter1 = new CommonFilterOneAdapter(MenDianStockNotOutListPickPsidActivity.this, datalist1, ""));
                            list1.setOnItemClickListener(new List1OnItemClickListener());
                        }
                    } else if (bean.getError().equals("1")) {
                        logout();
                    } else {
                        showDialog(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                // A failed brand load shows a toast, whereas a failed series load shows a dialog.
                showToast("网络连接失败");
            }
        });
    }

    private void initList2(String pbid) {
        progressBar.setVisibility(View.VISIBLE);
        // The series pane is shown before loading, so the spinner covers the wait for this brand's
        // series. The previous brand's series are dropped, so none of them is picked under this
        // brand while the load is out or after it fails.
        layout_2.setVisibility(View.VISIBLE);
        list2.setAdapter(null);
        title2.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> map = NetUtils.createMapContainCookieU();
        // The clicked brand's value is the only filter sent for the series request.
        map.put("pbid", pbid);
        NetUtils.post("depot/getCarPs", map, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                progressBar.setVisibility(View.GONE);
                try {
                    MenDianStockNotOutListPsidBean bean = new Gson().fromJson(s, MenDianStockNotOutListPsidBean.class);
                    if (bean.getError().equals("0")) {
                        datalist2 = new ArrayList<>();
                        CommonBean commonBean = new CommonBean();
                        commonBean.setName("不限车系");
                        commonBean.setValue("");
                        datalist2.add(commonBean);
                        for (int i = 0; i < bean.getData().size(); i++) {
                            CommonBean commonBean000 = new CommonBean();
                            commonBean000.setName("sepTitle");
                            commonBean000.setValue(bean.getData().get(i).getT());
                            datalist2.add(commonBean000);
                            for (int j = 0; j < bean.getData().get(i).getL().size(); j++) {
                                CommonBean commonBean00 = new CommonBean();
                                // Series rows take their label from getT and their value from
                                // getId, unlike brand rows, which use getName and getPbid.
                                commonBean00.setName(bean.getData().get(i).getL().get(j).getT());
                                commonBean00.setValue("" + bean.getData().get(i).getL().get(j).getId());
                                datalist2.add(commonBean00);
                            }
                        }
                        // The list always holds at least the 不限车系 row here, so on success the
                        // adapter is always set, also for a brand with no series groups.
                        if (datalist2.size() != 0) {
                            list2.setAdapter(adapter2 = new CommonFilterOneAdapter(MenDianStockNotOutListPickPsidActivity.this, datalist2, ""));
                            list2.setOnItemClickListener(new List2OnItemClickListener());
                        }
                    } else if (bean.getError().equals("1")) {
                        logout();
                    } else {
                        showDialog(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                showDialog("网络连接失败");
            }
        });
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The clicked row's bean is read from the view's tag, and header rows named "sepTitle"
            // ignore clicks.
            CommonBean commonBean = (CommonBean) view.getTag();
            if (!commonBean.getName().equals("sepTitle")) {
                // An empty value marks the 不限品牌 row, which closes the screen at once with empty
                // psid and pbid and no pbname extra.
                if (!commonBean.getValue().equals("")) {
                    adapter1.setSelectItem(i);
                    adapter1.notifyDataSetInvalidated();
                    // Stored so the later series click can return this brand together with the
                    // series.
                    pbid = commonBean.getValue();
                    pbname = commonBean.getName();
                    initList2(commonBean.getValue());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("psid", "");
                    intent.putExtra("pbid", "");
                    MenDianStockNotOutListPickPsidActivity.this.setResult(RESULT_OK, intent);
                    MenDianStockNotOutListPickPsidActivity.this.finish();
                }
            }
        }
    }


    class List2OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            CommonBean commonBean = (CommonBean) view.getTag();
            if (!commonBean.getName().equals("sepTitle")) {
                // The 不限车系 row yields an empty psid, which stands for any series of the chosen
                // brand.
                psid = commonBean.getValue();
                Logger.json(psid);
                adapter2.setSelectItem(i);
                adapter2.notifyDataSetInvalidated();

                Intent intent = new Intent();
                intent.putExtra("psid", psid);
                intent.putExtra("pbid", pbid);
                // With an empty psid the brand name is returned as pbname; otherwise the series
                // row's name is returned, so pbname always labels the narrowest choice made.
                intent.putExtra("pbname", TextUtils.isEmpty(psid) ? pbname : commonBean.getName());
                MenDianStockNotOutListPickPsidActivity.this.setResult(RESULT_OK, intent);
                MenDianStockNotOutListPickPsidActivity.this.finish();
            }
        }
    }

}
