/*
 * Lets the user pick one of their bound bank cards and returns it to the caller. onCreate reads
 * the user and card extras, wires pull-to-refresh, and loads through initView, which posts c=my,
 * m=GetMyBankCardList. Each load builds a new row list: one "list" row per card, then a single
 * "add" row. Tapping a row puts that row's card fields into the result with RESULT_OK and closes.
 * A RESULT_OK for request code 1, used by toAdd, reloads the list.
 */
package com.wellevio.paybag.activity.pay.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.adapter.MyBankCardList2Adapter;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行卡列表
 */
public class MyBankCardList2Activity extends V40ObvaVo168Activity {

    private ListView list1;
    private BaseRefreshLayout swipeLayout;

    public String bankCard = "";
    public String bankCardId = "";


    private String userName = "";
    private String isMember = "";
    /**
     * These user extras are forwarded unchanged to MyAddBankCardActivity by toAdd.
     */
    private String idCardNumber = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bankcard_list2_pay_bag);
        userName = getIntent().getExtras().getString("userName");
        bankCard = getIntent().getExtras().getString("bankCard");
        bankCardId = getIntent().getExtras().getString("bankCardId");

        isMember = getIntent().getExtras().getString("isMember");
        idCardNumber = getIntent().getExtras().getString("idCardNumber");
        showBackButton();
        showTitle("选择银行卡");


        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reuses initView; hitLoading or onFailure stops the spinner.
                initView();
            }
        });

        // The dialog is shown only for the first load; refreshes rely on the spinner instead.
        showLoadingDialog("1");
        initView();
    }

    private void initView() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "GetMyBankCardList");

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            public void success(String apiData) {
                JSONArray dataObj = null;
                try {
                    JSONObject jsonObject = new JSONObject(apiData);

                    // optJSONArray returns null when "l" is missing, and the loop's length() call
                    // then throws. The catch logs it and the previous adapter stays.
                    dataObj = jsonObject.optJSONArray("l");

                    // A new local list is built on each load, so each adapter gets its own rows.
                    List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < dataObj.length(); i++) {
                        JSONObject item = dataObj.getJSONObject(i);
                        Map<String, String> list = new HashMap<String, String>();
                        list.put("tag", "list");
                        list.put("id", item.optString("id"));
                        list.put("bankName", item.optString("bankName"));
                        list.put("iconUrl", item.optString("iconUrl"));
                        list.put("bankCard", item.optString("bankCard"));
                        list.put("cardType", item.optString("cardType"));
                        list.put("isDeep", item.optString("isDeep"));
                        dataList.add(list);
                    }

                    // The "add" row is always appended last, even with no cards; for example, two
                    // cards give three rows, with "add" at index 2.
                    Map<String, String> list = new HashMap<String, String>();
                    list.put("tag", "add");
                    dataList.add(list);
                    MyBankCardList2Adapter adapter = new MyBankCardList2Adapter(MyBankCardList2Activity.this, dataList);
                    list1.setAdapter(adapter);
                    // A new listener is attached on every successful load, replacing the previous
                    // one.
                    list1.setOnItemClickListener(new list1OnItemClickListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void hitLoading() {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable arg0, int errno, String strMsg) {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }


    class list1OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @SuppressWarnings("rawtypes")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row's data is read from the clicked view's tag, which must be a Map, not from
            // position or id. For the "add" row's map, every card lookup returns null.
            Map v = (Map) view.getTag();
            Intent intent = new Intent();
            String id_2 = (String) v.get("id");
            String bankName = (String) v.get("bankName");
            String bankCard = (String) v.get("bankCard");
            String iconUrl = (String) v.get("iconUrl");
            String cardType = (String) v.get("cardType");
            // Only id, bankName, bankCard, iconUrl and cardType are returned; isDeep is stored in
            // each row but not put into the result.
            intent.putExtra("id", id_2);
            intent.putExtra("bankName", bankName);
            intent.putExtra("bankCard", bankCard);
            intent.putExtra("iconUrl", iconUrl);
            intent.putExtra("cardType", cardType);

            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @SuppressWarnings("unused")


    public void toAdd() {
        // Forwards the user extras and starts the add screen with request code 1, which
        // onActivityResult matches.
        Intent intent = new Intent(this, MyAddBankCardActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("isMember", isMember);
        intent.putExtra("idCardNumber", idCardNumber);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Only a RESULT_OK with request code 1 triggers a reload; other results are ignored.
            if (requestCode == 1) {
                initView();
            }

        }
    }

}
