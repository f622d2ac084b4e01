/*
 * Loads store report groups from "statistics/index" and lists them, one group for each entry of
 * the response's "data" array. Each group has a title, a link url and title/value rows, and
 * MenDianBaoBiaoAdapter renders them. toWeb reads a group from a view's tag and opens its url in
 * MenDianWebActivity. A new intent delivered to a running instance fetches the groups again.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellevio.mcgj.adapter.MenDianBaoBiaoAdapter;
import com.wellevio.mcgj.adapter.MenDianBaoBiaoGroupItem;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店报表
 */
public class MenDianBaoBiaoActivity extends BaseListViewActivity {

    private List<MenDianBaoBiaoGroupItem> dataList;// dataList的长度决定了组的数量
    private MenDianBaoBiaoAdapter adapter;

    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAndInitTitle(getIntent().getStringExtra("title"), true);

        progressBar =findViewById(R.id.progressBar);
        // Stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);

        // Removes the list's own dividers between rows.
        mListView.setDividerHeight(0);

        initView();
    }

    private void initView() {
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        NetUtils.get("statistics/index", paramsMap, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    // Error 1 stores the server message as the logout reason and logs out, 0 means
                    // data follows, and any other code shows the message in a dialog.
                    if(jsonData.getInt("error")==1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if(jsonData.getInt("error")==0) {
                        JSONArray jsonArr = jsonData.getJSONArray("data");
                        // Rebuilt on each response, so a refetch replaces the groups instead of
                        // appending to them.
                        dataList = new ArrayList<>();
                        for(int i = 0; i < jsonArr.length(); i++) {
                            JSONArray listArr = jsonArr.getJSONObject(i).getJSONArray("list");
                            List<Map<String, String>> groupList = new ArrayList<>();
                            for (int j = 0;j < listArr.length();j++){
                                Map<String, String> map = new HashMap<>();
                                // Row title and value use getString, which throws when a field is
                                // missing and aborts the parse before the adapter is set, while
                                // the group url and title use optString. Example:
                                // {"data":[{"title":"销售数据","url":"u","list":[{"title":"x","value":"1"}]}]}
                                // gives one group with one row.
                                map.put("title", listArr.getJSONObject(j).getString("title"));
                                map.put("value", listArr.getJSONObject(j).getString("value"));
                                groupList.add(map);
                            }
                            dataList.add(new MenDianBaoBiaoGroupItem(jsonArr.getJSONObject(i).optString("url"), jsonArr.getJSONObject(i).optString("title"), groupList));
                        }
                        adapter=new MenDianBaoBiaoAdapter(MenDianBaoBiaoActivity.this, dataList);
                        mListView.setAdapter(adapter);
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged, and the progress bar is already hidden.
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
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try{
            // Exceptions from the refetch are swallowed, so a new intent does not crash the
            // screen.
            initView();
        }catch (Exception e){

        }
    }

    public void toWeb(View v) {
        // The tag must hold a MenDianBaoBiaoGroupItem, or the cast throws.
        MenDianBaoBiaoGroupItem tagMap = (MenDianBaoBiaoGroupItem) v.getTag();
        Intent intent = new Intent(this, MenDianWebActivity.class);
        intent.putExtra("title", tagMap.getTitle());
        intent.putExtra("url", tagMap.getUrl());
        //第一个
        if (tagMap.getTitle().equals("销售数据")) {
            MobStat.onEvent("CH168_APP_REPORT_SELLER");
            //第二个
        } else if (tagMap.getTitle().equals("营销数据")) {
            MobStat.onEvent("CH168_APP_REPORT_DATA");
        }
        startActivity(intent);
    }

}
