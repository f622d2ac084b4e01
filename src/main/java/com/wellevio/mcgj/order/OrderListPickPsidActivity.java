/*
 * Lets the user pick a car brand and then a car series, and returns the choice to the caller
 * through setResult. initList1 loads brands from depot/getCarPb into the first list. A brand click
 * stores pbid and pbname and calls initList2, which loads that brand's series from depot/getCarPs
 * into a second panel. A series click returns psid, pbid, psname and pbname, then finishes. Both
 * lists are flattened group by group with "sepTitle" marker rows, and the two click listeners
 * share the selection fields, so a series result depends on the brand fields set by the earlier
 * brand click.
 */
package com.wellevio.mcgj.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.CommonFilterOneAdapter;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.bean.OrderListPbidBean;
import com.wellevio.mcgj.bean.OrderListPsidBean;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.NetUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class OrderListPickPsidActivity extends V40ObvaVo168Activity {
    private View progressBar;
    //第一个列表
    private ListView list1;
    private TextView title1;
    private RelativeLayout layout_1;
    private CommonFilterOneAdapter adapter1;
    /**
     * Rows for the brand list, rebuilt on each successful load. The position the click listener
     * receives is an index into this list.
     */
    private List<CommonBean> datalist1;
    //第二个列表
    private ListView list2;
    private TextView title2;
    private RelativeLayout layout_2;
    private CommonFilterOneAdapter adapter2;
    private List<CommonBean> datalist2;
    /**
     * Selection state shared by both click listeners. pbid and pbname come from a brand click,
     * which also clears psid when the any-brand row is chosen. psid and psname come from a series
     * click. All four go into the result intent.
     */
    private String pbid,psid,psname,pbname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The layout must provide the title1/2, layout_1/2, list1/2 and progressBar ids, because
        // each findViewById result is used directly.
        setContentView(R.layout.three_level_filter_drawer);
        //显示返回按钮
        showBackButton();
        //title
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
        // Scrolling the brand list by touch or fling hides the series panel. It becomes visible
        // again only when a later brand click calls initList2.
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                        || scrollState == SCROLL_STATE_FLING) {//因防止active事件，仅在和屏幕发生交互时触发回调
                    //如果有二级列表，取消之
                    if (layout_2.getVisibility() == View.VISIBLE) {
                        layout_2.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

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

        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");

        // Response codes: error 0 builds the list; 1 stores msg as the logout reason and logs out;
        // any other value shows msg in a dialog.
        NetUtils.post("depot/getCarPb", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                progressBar.setVisibility(View.GONE);

                try {
                    OrderListPbidBean pbidBean = new Gson().fromJson(s, OrderListPbidBean.class);
                    if (pbidBean.getError() == 0) {
                        datalist1 = new ArrayList<CommonBean>();

                        // The first row is an "any brand" entry with an empty value. The brand
                        // click listener treats an empty pbid as this choice and returns at once,
                        // without loading any series.
                        CommonBean temp = new CommonBean();
                        temp.setName("不限品牌");
                        temp.setValue("");
                        datalist1.add(temp);

                        // Worked example: data [{t:"A", l:[x, y]}, {t:"B", l:[z]}] gives the rows
                        // [any brand, sepTitle A, x, y, sepTitle B, z], so x sits at position 2.
                        // Each marker row keeps the group's T in its value.
                        for (int i = 0; i < pbidBean.getData().size(); i++) {
                            CommonBean sepTitle = new CommonBean();
                            sepTitle.setName("sepTitle");
                            sepTitle.setValue(pbidBean.getData().get(i).getT());
                            datalist1.add(sepTitle);
                            for (int j = 0;j < pbidBean.getData().get(i).getL().size(); j++) {
                                CommonBean dataBean=new CommonBean();
                                dataBean.setName(pbidBean.getData().get(i).getL().get(j).getName());
                                // Appending "" turns the numeric brand id into the string row
                                // value, which becomes pbid on click.
                                dataBean.setValue(pbidBean.getData().get(i).getL().get(j).getPbid()+"");
                                datalist1.add(dataBean);
                            }
                        }

                        // A new adapter and click listener replace any previous ones, so the list
                        // shows only the latest response.
                        if (datalist1.size() != 0) {
                            list1.setAdapter(adapter1 = new CommonFilterOneAdapter(OrderListPickPsidActivity.this, datalist1, ""));
                            list1.setOnItemClickListener(new List1OnItemClickListener());
                        }
                    } else if(pbidBean.getError()==1){
                        global.setOutReason(pbidBean.getMsg());
                        logout();
                    }else {
                        showDialog(pbidBean.getMsg());
                    }
                } catch (Exception e) {
                    // Any parse error or missing field is only printed. The progress bar is
                    // already hidden, and the list keeps whatever adapter it had before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    private void initList2(String pbid) {
        progressBar.setVisibility(View.VISIBLE);
        // The series panel is shown before the request returns, so it displays the previous series
        // rows, or none, until the response arrives.
        layout_2.setVisibility(View.VISIBLE);
        title2.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<String, String>();
        params.put("pbid", pbid);
        params.put("type", "1");

        NetUtils.post("depot/getCarPs", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                progressBar.setVisibility(View.GONE);

                try {
                    OrderListPsidBean psidBean = new Gson().fromJson(s, OrderListPsidBean.class);
                    if (psidBean.getError() == 0) {
                        datalist2 = new ArrayList<CommonBean>();

                        // This uses the same flattening as the brand list, but series rows take
                        // their name from getT() and their value from getId(). The leading "any
                        // series" row has an empty value, so picking it returns an empty psid
                        // together with the chosen pbid.
                        CommonBean temp = new CommonBean();
                        temp.setName("不限车系");
                        temp.setValue("");
                        datalist2.add(temp);

                        for (int i = 0; i < psidBean.getData().size(); i++) {
                            CommonBean sepTitle = new CommonBean();
                            sepTitle.setName("sepTitle");
                            sepTitle.setValue(psidBean.getData().get(i).getT());
                            datalist2.add(sepTitle);
                            for (int j = 0;j < psidBean.getData().get(i).getL().size(); j++) {
                                CommonBean dataBean=new CommonBean();
                                dataBean.setName(psidBean.getData().get(i).getL().get(j).getT());
                                dataBean.setValue(psidBean.getData().get(i).getL().get(j).getId()+"");
                                datalist2.add(dataBean);
                            }
                        }

                        if (datalist2.size() != 0) {
                            list2.setAdapter(adapter2 = new CommonFilterOneAdapter(OrderListPickPsidActivity.this, datalist2, ""));
                            list2.setOnItemClickListener(new List2OnItemClickListener());
                        }
                    } else if(psidBean.getError()==1){
                        global.setOutReason(psidBean.getMsg());
                        logout();
                    }else {
                        showDialog(psidBean.getMsg());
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

    //二级，车系
    class List2OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The row's CommonBean is read from the clicked view's tag, so this relies on the
            // adapter tagging each row view with its bean. Clicks on sepTitle rows do nothing.
            CommonBean bean = (CommonBean) view.getTag();

            if (!bean.getName().equals("sepTitle")) {
                //二级数据设置
                psid = bean.getValue();
                psname = bean.getName();
                adapter2.setSelectItem(position);
                adapter2.notifyDataSetInvalidated();

                // The result carries the series just picked, plus the pbid and pbname left by the
                // preceding brand click.
                Intent intent = new Intent();
                intent.putExtra("psid", psid);
                intent.putExtra("pbid", pbid);
                intent.putExtra("psname", psname);
                intent.putExtra("pbname", pbname);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    //一级，品牌
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Same tag lookup as the series list; sepTitle rows are ignored here too.
            CommonBean bean = (CommonBean) view.getTag();

            if (!bean.getName().equals("sepTitle")) {
                //一级数据设置
                adapter1.setSelectItem(position);
                adapter1.notifyDataSetInvalidated();
                pbid = bean.getValue();
                // An empty pbid means the "any brand" row. Both ids are returned empty, no name
                // extras are added, and the activity closes.
                if(pbid.equals("")){
                    psid="";
                    Intent intent = new Intent();
                    intent.putExtra("psid", psid);
                    intent.putExtra("pbid", pbid);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    //去查询二级数据，车系
                    initList2(bean.getValue());
                    pbname = bean.getName();
                }

            }
        }
    }
}
