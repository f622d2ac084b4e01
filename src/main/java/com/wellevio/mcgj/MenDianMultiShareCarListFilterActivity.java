/*
 * Brand picker opened for a result by the car-share list. It loads grouped brands from
 * "share/getBrand", flattens the groups into one list that starts with an "all" row, and on tap
 * returns the chosen pbid and pbname in the same intent it was started with. The result defaults
 * to cancelled until a row is chosen.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellevio.mcgj.adapter.MenDianListFilterAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianMultiShareCarListFilterActivity extends BaseListViewActivity {

    private Intent intent;
    private ListView list1;
    private View progressBar;

    private List<Map<String, String>> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("筛选品牌",0,0,true);

        intent =getIntent();
        // Cancelled is set up front, so leaving by back press reports no choice and the caller
        // keeps its current brand.
        setResult(RESULT_CANCELED,intent);

        list1= (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        progressBar= findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();

        NetUtils.get("share/getBrand", paramsMap,new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        JSONArray infoList=jsonData.getJSONArray("data");
                        dataList=new ArrayList<>();

                        // Leading "all" row: its id is empty and its name_1 is "筛选品牌", so choosing
                        // it sends the caller back to its unfiltered label.
                        Map<String, String> map=new HashMap<>();
                        map.put("id","");
                        map.put("name_1","筛选品牌");
                        map.put("name","全部");
                        dataList.add(map);

                        // data is an array of groups, each holding its brands under "l", and they
                        // are flattened in order. Groups of 3 and 2 brands give 6 rows, counting
                        // the leading row.
                        for (int i=0;i<infoList.length();i++){
                            JSONArray infoArr=infoList.getJSONObject(i).getJSONArray("l");
                            for (int j=0;j<infoArr.length();j++) {
                                JSONObject listInfo = infoArr.getJSONObject(j);
                                map = new HashMap<>();
                                // getString throws when pbid or name is missing, so no adapter is
                                // set and the list stays empty.
                                map.put("id", listInfo.getString("pbid"));
                                map.put("name_1", listInfo.getString("name"));
                                map.put("name", listInfo.getString("name"));
                                dataList.add(map);
                            }
                        }

                        MenDianListFilterAdapter adapter = new MenDianListFilterAdapter(MenDianMultiShareCarListFilterActivity.this,dataList);
                        list1.setAdapter(adapter);
                        list1.setOnItemClickListener(new List1OnItemClickListener());

                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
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



    class List1OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            // name_1, not the displayed name, is what the caller shows as its filter label.
            Map<String,String> tag = (Map<String, String>) v.getTag();
            intent.putExtra("pbid", tag.get("id"));
            intent.putExtra("pbname", tag.get("name_1"));

            // The result must be set before finish so the caller receives RESULT_OK with the pbid
            // and pbname extras.
            setResult(RESULT_OK, intent);
            finish();
        }

    }



}
