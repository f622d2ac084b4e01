/*
 * Lets the user pick one bank card and hands it back to the calling screen. onCreate reads the
 * current card, card id and outType from the launch extras. initView then posts a GetAllBankList
 * request, and it runs again on pull-to-refresh and after a card is added. The reply becomes a
 * flat row list: a corporate-account header with the list1 cards, a personal-account header with
 * the list2 cards, then one add row. Tapping a card returns its fields with RESULT_OK and closes
 * the screen, while toAdd opens the add-card screen with the user details saved from the last
 * reply.
 */
package com.wellevio.paybag.activity.pay.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.adapter.MyBankCardList2AdapterForObvaVo;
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

public class MyBankCardList2ActivityForObvaVo extends V40ObvaVo168Activity {
    private BaseRefreshLayout swipeLayout;
    private ListView list1;

    /**
     * userName, isMember and idCardNumber start empty and are filled from the "l" object of each
     * successful reply; toAdd forwards them, so before the first reply it sends empty strings.
     */
    private String userName = "";
    private String isMember = "";
    private String idCardNumber = "";
    /**
     * Sent as the outType request parameter; the "0" default is replaced in onCreate by the launch
     * extra, which is null if the caller did not put one.
     */
    private String outType = "0";
    public String bankCard = "";
    public String bankCardId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bankcard_list2_for_che_hang_pay_bag);

        bankCard = getIntent().getExtras().getString("bankCard");
        bankCardId = getIntent().getExtras().getString("bankCardId");
        outType = getIntent().getExtras().getString("outType");

        showBackButton();
        showTitle("选择银行卡");


        swipeLayout = (BaseRefreshLayout) this.findViewById(R.id.swipeLayout);
        list1 = (ListView) this.findViewById(R.id.list1);
        list1.setDividerHeight(0);
        // Pull-to-refresh reruns the whole request; the spinner is stopped in hitLoading or
        // onFailure.
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initView();
            }
        });

        // The loading dialog is shown only for the first load; refreshes rely on the layout's own
        // spinner.
        showLoadingDialog("1");
        initView();

    }

    private void initView() {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "GetAllBankList");
        params.put("outType", outType);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(MyBankCardList2ActivityForObvaVo.this) {

            @Override
            public void success(String t) {
                try {
                    // Any parse problem ends in the catch below, which only prints the stack
                    // trace, so the list keeps its previous adapter. If list1 is missing,
                    // userName, isMember and idCardNumber are still updated before
                    // itemList.length() throws.
                    JSONObject resultInfo = new JSONObject(t);
                    JSONArray itemList = resultInfo.optJSONObject("l").optJSONArray("list1");
                    List<Map<String, String>> mData = new ArrayList<>();
                    userName = resultInfo.optJSONObject("l").optString("userName");
                    isMember = resultInfo.optJSONObject("l").optString("isMember");
                    idCardNumber = resultInfo.optJSONObject("l").optString("idCardNumber");

                    // A section header is added only when the section has cards, so an empty list1
                    // produces no corporate-account heading.
                    if (itemList.length() > 0) {
                        Map<String, String> obj = new HashMap<>();
                        obj.put("tag", "sep");
                        obj.put("title", "对公账户");
                        mData.add(obj);
                    }

                    for (int i = 0; i < itemList.length(); i++) {
                        JSONObject item = itemList.getJSONObject(i);
                        Map<String, String> obj = new HashMap<>();
                        obj.put("tag", "list");
                        obj.put("id", item.optString("id"));
                        obj.put("bankName", item.optString("bankName"));
                        obj.put("iconUrl", item.optString("iconUrl"));
                        obj.put("bankCard", item.optString("bankCard"));
                        obj.put("type", item.optString("type"));
                        obj.put("isDeep", item.optString("isDeep"));
                        obj.put("cardType", item.optString("cardType"));

                        // The last card of each section is flagged show "0" and the others "1";
                        // three cards get "1", "1", "0".
                        if (i == itemList.length() - 1) {
                            obj.put("show", "0");
                        } else {
                            obj.put("show", "1");
                        }
                        mData.add(obj);
                    }


                    // list2 is read the same way; if it is missing, the length check throws after
                    // the list1 rows are built and no new adapter is set.
                    JSONArray itemList2 = resultInfo.optJSONObject("l").optJSONArray("list2");
                    if (itemList2.length() > 0) {
                        Map<String, String> obj = new HashMap<>();
                        obj.put("tag", "sep");
                        obj.put("title", "个人账户");
                        mData.add(obj);
                    }

                    for (int i = 0; i < itemList2.length(); i++) {
                        JSONObject item = itemList2.getJSONObject(i);
                        Map<String, String> obj = new HashMap<>();
                        obj.put("tag", "list");
                        obj.put("id", item.optString("id"));
                        obj.put("bankName", item.optString("bankName"));
                        obj.put("iconUrl", item.optString("iconUrl"));
                        obj.put("bankCard", item.optString("bankCard"));
                        obj.put("type", item.optString("type"));
                        obj.put("isDeep", item.optString("isDeep"));
                        obj.put("cardType", item.optString("cardType"));
                        if (i == itemList2.length() - 1) {
                            obj.put("show", "0");
                        } else {
                            obj.put("show", "1");
                        }
                        mData.add(obj);
                    }


                    // The add row always ends the list, even when both sections are empty; two
                    // corporate cards and no personal ones give four rows: header, card, card,
                    // add.
                    Map<String, String> obj = new HashMap<>();
                    obj.put("tag", "add");
                    mData.add(obj);

                    // A fresh adapter and click listener replace the old ones on every successful
                    // load, so a reload rebuilds the list rather than updating it in place.
                    MyBankCardList2AdapterForObvaVo mBaseAdapter = new MyBankCardList2AdapterForObvaVo(MyBankCardList2ActivityForObvaVo.this, mData);
                    list1.setAdapter(mBaseAdapter);
                    list1.setOnItemClickListener(new list1OnItemClickListener());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable error, int code, String msg) {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");

            }
        });

    }


    /**
     * The row's data is read from the tapped view's tag, not from the position, so each row view
     * must carry its row map as its tag.
     */
    class list1OnItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
            Map<String, String> value = (Map<String, String>) view.getTag();
            Intent result = new Intent();
            result.putExtra("id", value.get("id"));
            result.putExtra("bankName", value.get("bankName"));
            result.putExtra("bankCard", value.get("bankCard"));
            result.putExtra("iconUrl", value.get("iconUrl"));
            result.putExtra("cardType", value.get("cardType"));
            // -1 is RESULT_OK; the caller receives the chosen card's id, bank name, number, icon
            // URL and card type.
            setResult(-1, result);
            finish();
        }
    }


    /**
     * Request code 1 lets onActivityResult recognise this launch; the add screen gets the user
     * details from the last successful reply.
     */
    public void toAdd() {

        Intent result = new Intent(MyBankCardList2ActivityForObvaVo.this, MyAddBankCardActivity.class);
        result.putExtra("userName", userName);
        result.putExtra("isMember", isMember);
        result.putExtra("idCardNumber", idCardNumber);

        startActivityForResult(result, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the add request reloads; a cancelled add leaves the list as it
        // is.
        if (resultCode == -1) {
            if (requestCode == 1) {
                initView();
            }
        }
    }


}
