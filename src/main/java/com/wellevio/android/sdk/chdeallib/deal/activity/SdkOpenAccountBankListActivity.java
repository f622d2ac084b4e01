/*
 * Shows the banks supported for account opening and returns the chosen bank's id, name and
 * abbreviation to the caller. requestApi posts c=my and m=getSupportPubBankListNew and turns the
 * "hot" and "l" arrays of the string response into tagged row maps in dataList, which
 * SdkMyAddBankCardBankListAdapter renders. A tap on a "list" row goes through setResultFinish,
 * which sets RESULT_OK and finishes; an OK result from SearchOpenAccountBankListActivity does the
 * same. Until then the result stays RESULT_CANCELED.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.DefaultStringSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.adapter.SdkMyAddBankCardBankListAdapter;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.android.sdk.chdeallib.view.SlideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SdkOpenAccountBankListActivity extends BaseActivity {

    /**
     * The launch Intent, kept so it can be sent back as the default cancel result.
     */
    private Intent intent;
    private TextView float_letter;
    private SlideBar mSlideBar;
    private ListView list1;
    private BaseRefreshLayout mBaseRefreshLayout;
    /**
     * Row models handed to the adapter. Each map has a "tag" of "title", "sep" or "list"; title
     * rows add "t", and list rows add bankId, name, iconUrl and abbr. The list is cleared on every
     * successful response.
     */
    private List<Map<String, String>> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_open_bank_layout;
    }


    @Override
    public void initView(View view) {
        setTitleTxt("支持银行卡");
        // The result is preset to RESULT_CANCELED with the launch Intent, so leaving with Back
        // reports a cancel; setResultFinish replaces it on a pick.
        intent = getIntent();
        //默认设置返回值
        setResult(Activity.RESULT_CANCELED, intent);


        list1 = (ListView)findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setBackgroundResource(R.color.white);

        mBaseRefreshLayout = (BaseRefreshLayout)findViewById(R.id.swipeLayout);
        list1 = (ListView)findViewById(R.id.list1);
        list1.setDividerHeight(0);

        // A pull turns the spinner on; the subscriber's dismissLoading and onFailure turn it off.
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });

        // The floating letter and the slide bar are both hidden, so this screen shows no
        // alphabetical index.
        float_letter = (TextView)findViewById(R.id.float_letter);
        float_letter.setVisibility(View.GONE);
        mSlideBar = (SlideBar)findViewById(R.id.slideBar);
        mSlideBar.setVisibility(View.GONE);

        initView();


    }


    @Override
    public void initListener() {
        findViewById(R.id.search_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 is the value onActivityResult matches to take a pick made on
                // the search screen.
                startActivityForResult(new Intent(SdkOpenAccountBankListActivity.this, SearchOpenAccountBankListActivity.class), 1001);
            }
        });
    }


    @Override
    public void initData() {
    }

    @Override
    protected void requestApi() {
        // Progress is shown before the request and hidden again in dismissLoading or onFailure.
        showProgressLoading("正在加载...");

        Map<String, String> bodyMap = new HashMap<>();
        // The body carries only the c and m fields; no bank or user parameters are sent.
        bodyMap.put("c", "my");
        bodyMap.put("m", "getSupportPubBankListNew");

        NetWorkUtils.getInstance().uploadStringFile().getBankList(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultStringSCResponseSubscriber(this) {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // Both start as "", so a key missing from the response makes the matching
                        // JSONArray constructor below throw.
                        String strListl = "";
                        String strListHot = "";
                        try {
                            // A response that is not a JSON object is printed, and both strings
                            // stay empty.
                            JSONObject jsonObject = new JSONObject(s);
                            if(jsonObject.has("l")){
                                strListl = jsonObject.optString("l");
                            }
                            if(jsonObject.has("hot")){
                                strListHot = jsonObject.optString("hot");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // dataList is emptied before parsing, so if the parse below throws it
                        // stays empty and no new adapter is set.
                        dataList.clear();

                        // Row order is a "最近" title, one row per "hot" entry, a "sep" row, a
                        // "热门银行" title, then one row per "l" entry; 2 hot and 3 l entries give
                        // 1+2+1+1+3 = 8 rows.
                        try {
                            JSONArray jsonArrayL = new JSONArray(strListl);
                            JSONArray jsonArrayHot = new JSONArray(strListHot);

                            //新增最近使用标题
                            Map<String, String> mapNewTitle = new HashMap<>();
                            mapNewTitle.put("tag", "title");
                            mapNewTitle.put("t", "最近");
                            dataList.add(mapNewTitle);

                            //最近使用列表
                            for (int i = 0; i < jsonArrayHot.length(); i++) {
                                JSONObject oj = jsonArrayHot.getJSONObject(i);

                                Map<String, String> map = new HashMap<>();
                                map.put("tag", "list");
                                // optInt gives 0 when bankId is missing, stored as the string "0";
                                // the JSON bankName is stored under the "name" key.
                                map.put("bankId", oj.optInt("bankId") + "");
                                map.put("name", oj.optString("bankName"));
                                map.put("iconUrl", oj.optString("iconUrl"));
                                map.put("abbr", oj.optString("abbr"));
                                dataList.add(map);
                            }


                            Map<String, String> mapSep = new HashMap<>();
                            mapSep.put("tag", "sep");
                            dataList.add(mapSep);

                            //新增热门银行标题
                            Map<String, String> mapHotTitle = new HashMap<>();
                            mapHotTitle.put("tag", "title");
                            mapHotTitle.put("t", "热门银行");
                            dataList.add(mapHotTitle);


                            //热门银行列表
                            for (int i = 0; i < jsonArrayL.length(); i++) {
                                JSONObject oj = jsonArrayL.getJSONObject(i);
                                Map<String, String> map = new HashMap<>();
                                map.put("tag", "list");
                                map.put("bankId", oj.optInt("bankId") + "");
                                map.put("name", oj.optString("bankName"));
                                map.put("iconUrl", oj.optString("iconUrl"));
                                map.put("abbr", oj.optString("abbr"));
                                dataList.add(map);
                            }


                            // A new adapter over the same dataList is built on each successful
                            // load.
                            SdkMyAddBankCardBankListAdapter adapter = new SdkMyAddBankCardBankListAdapter(SdkOpenAccountBankListActivity.this, dataList);
                            list1.setAdapter(adapter);

                            // The click listener is attached only after a successful parse, so
                            // rows cannot be picked before data arrives.
                            list1.setOnItemClickListener(new List1OnItemClickListener());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        disProgressLoading();
                        // Ends both the progress dialog and the refresh spinner when the request
                        // completes.
                        mBaseRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        // Failures show the message as a toast and clear both loading indicators.
                        showToast(msg);
                        disProgressLoading();
                        mBaseRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        // Returns true for every throwable.
                        return true;
                    }
                });
    }

    private void initView(){

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 1001 that carries data is used; the search screen's
        // "bankId", "name" and "abbr" extras are passed to setResultFinish.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
            if(data != null){
                setResultFinish(data.getStringExtra("bankId"), data.getStringExtra("name"), data.getStringExtra("abbr"));
            }
        }
    }

    /**
     * 返回数据，结束界面
     */
    private void setResultFinish(String bankId, String name, String abbr){
        // A new Intent is returned, so the caller gets only bankId, bankName and abbr; the row's
        // "name" value is sent under the "bankName" key.
        Intent intent = new Intent();
        intent.putExtra("bankId", bankId);
        intent.putExtra("bankName", name);
        intent.putExtra("abbr", abbr);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }



    //列表点击事件
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row map is taken from the view tag rather than looked up by position.
            Map<String, String> map = (Map<String, String>)view.getTag();

            // Only "list" rows end the screen; taps on title and separator rows do nothing.
            if(map.get("tag").equals("list")){//热门、常用银行列表
                setResultFinish(map.get("bankId"), map.get("name"), map.get("abbr"));
            }

        }
    }
}
