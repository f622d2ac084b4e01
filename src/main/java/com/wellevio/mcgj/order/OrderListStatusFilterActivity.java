/*
 * Lets the user pick an order status and returns its name and value through setResult. initList
 * fetches order/getStatus and fills three lists from status_list, purchaseStatus_list and
 * saleStatus_list. setupAdapter and the click listener both use the businessType extra to choose
 * the same list: "4" the sale list, "5" the purchase list, anything else the general list. The
 * status passed in as the "source" extra is marked selected wherever its value matches a row.
 */
package com.wellevio.mcgj.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.adapter.CommonBeanAdapter;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListStatusFilterActivity extends BaseListViewActivity {

    /**
     * statusName holds status_list, statusName1 holds purchaseStatus_list and statusName2 holds
     * saleStatus_list, each in response order.
     */
    private ArrayList<CommonBean> statusName = new ArrayList<CommonBean>();
    private ArrayList<CommonBean> statusName1 = new ArrayList<CommonBean>();
    private ArrayList<CommonBean> statusName2 = new ArrayList<CommonBean>();

    private String businessType = "";

    private CommonBean status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentViewAndInitTitle("订单状态", true);
        initList();
        // businessType is null when the extra is absent. The "4".equals(...) checks then fall
        // through to the general list.
        businessType = getIntent().getStringExtra("businessType");

        // A missing "source" extra, or one that is not a CommonBean, leaves status null, so no row
        // is pre-selected.
        try {
            status = (CommonBean) getIntent().getSerializableExtra("source");
        } catch (Exception e) {

        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    Intent intent=new Intent();
                    CommonBean commonBean;
                    if("4".equals(businessType)){
                        commonBean = statusName2.get((int) id);
                    }else if("5".equals(businessType)){
                        commonBean = statusName1.get((int) id);
                    }else {
                        commonBean = statusName.get((int) id);
                    }
                    intent.putExtra("statusName",commonBean.getName());
                    intent.putExtra("status",commonBean.getValue());
                    setResult(RESULT_OK,intent);
                }catch (Exception e){

                }
                finish();
            }
        });


    }


    private void setupAdapter() {
        ArrayList<CommonBean> data = null;
        if("4".equals(businessType)){
            data = statusName2;
        }else if("5".equals(businessType)){
            data = statusName1;
        }else {
            data = statusName;
        }

        // Rows are matched by value, so several rows are marked if their values repeat. With no
        // incoming status, nothing is marked here.
        if (data != null && data.size() > 0 && status != null) {
            for (CommonBean c : data) {
                if (c.getValue().equals(status.getValue())) {
                    c.setSelected(true);
                }
            }
        }

        mListView.setAdapter(new CommonBeanAdapter(this,data));
    }

    private void initList() {

        mProgressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = NetUtils.createMapContainCookieU();
        NetUtils.get("order/getStatus", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mProgressBar.setVisibility(View.GONE);


                try {

                    JSONObject result = new JSONObject(s);

                    // Error 1 logs out with msg as the reason; any value other than 0 or 1 shows
                    // msg in a dialog.
                    if (result.optInt("error") == 1) {
                        global.setOutReason(result.optString("msg"));
                        logout();
                    } else if (result.optInt("error") == 0) {
                        JSONObject dataob = result.optJSONObject("data");
                        JSONArray status_list = dataob.optJSONArray("status_list");
                        JSONArray purchaseStatus_list=dataob.optJSONArray("purchaseStatus_list");
                        JSONArray saleStatus_list=dataob.optJSONArray("saleStatus_list");
                        // data and all three arrays are read without null checks. If any is
                        // missing, the exception lands in the empty catch, setupAdapter is not
                        // reached and no list is shown.
                        for (int i = 0; i < status_list.length(); i++) {
                            JSONObject item = status_list.optJSONObject(i);
                            statusName.add(new CommonBean(item.optString("name"), item.optString("value")));
                        }
                        for (int i = 0; i < purchaseStatus_list.length(); i++) {
                            JSONObject item = purchaseStatus_list.optJSONObject(i);
                            statusName1.add(new CommonBean(item.optString("name"), item.optString("value")));
                        }
                        for (int i = 0; i < saleStatus_list.length(); i++) {
                            JSONObject item = saleStatus_list.optJSONObject(i);
                            statusName2.add(new CommonBean(item.optString("name"), item.optString("value")));
                        }
                        // setupAdapter runs only after all three lists are filled, and it shows
                        // the one selected by businessType.
                        setupAdapter();
                    } else {
                        showDialog(result.optString("msg"));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mProgressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

}
