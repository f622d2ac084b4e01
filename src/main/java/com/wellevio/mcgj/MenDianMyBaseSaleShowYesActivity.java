/*
 * Shows only the employees whose "show" flag is "1", using the same my/myEmployee reply that the
 * editing screen uses. When none qualify, it shows the empty-state layout instead of the grid. The
 * "设置" title button and the in-layout button both open MenDianMyBaseSaleShowActivity with request
 * code 1. When that screen returns RESULT_OK, initView runs again, so the list reflects the saved
 * choice. The grid has no click listener here, so it is display-only.
 */
package com.wellevio.mcgj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.MenDianMyBaseSaleShowAdapter;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianMyBaseSaleShowYesActivity extends BaseScrollViewActivity {
    private View progressBar;
    private RelativeLayout layout_None;//无数据的布局

    private GridView itemGrid;
    private MenDianMyBaseSaleShowAdapter adapter;
    private List<Map<String,String>> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("销售展示", R.layout.mendian_my_base_sale_show, true, "设置", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenDianMyBaseSaleShowYesActivity.this, MenDianMyBaseSaleShowActivity.class);
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
            }
        }, null);

        // The progress bar is made visible in initView, not here, so every reload shows it again.
        progressBar=this.findViewById(R.id.progressBar);

        itemGrid=(GridView)findViewById(R.id.itemGrid);
        itemGrid.setVisibility(View.GONE);

        TextView itemTitle = (TextView) findViewById(R.id.itemTitle);
        itemTitle.setText("前台展示的销售");

        layout_None = (RelativeLayout) findViewById(R.id.layout_None);

        Button itemButton = (Button) findViewById(R.id.itemButton);
        itemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenDianMyBaseSaleShowYesActivity.this, MenDianMyBaseSaleShowActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        initView();

    }


    /**
     * Safe to rerun. Each call hides the grid, shows progress, fetches again and replaces dataList
     * and the adapter.
     */
    private void initView(){
        itemGrid.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Map<String,String> paramsMap= NetUtils.createMapContainCookieU();
        NetUtils.get("my/myEmployee", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonData=new JSONObject(t);
                    if(jsonData.getInt("error")==1){
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    }else if(jsonData.getInt("error")==0){
                        JSONArray jsonList=jsonData.getJSONObject("data").getJSONObject("l").getJSONArray("l");
                        dataList=new ArrayList<>();
                        for(int i=0;i<jsonList.length();i++){
                            JSONObject staffInfo=(JSONObject)jsonList.get(i);
                            Map<String,String> map=new HashMap<>();
                            map.put("uid",staffInfo.getString("uid"));
                            map.put("avatar",staffInfo.getString("avatar"));
                            map.put("title",staffInfo.getString("title"));
                            map.put("post",staffInfo.getString("post"));
                            map.put("name",staffInfo.getString("name"));
                            map.put("title2",staffInfo.getString("title2"));
                            map.put("show",staffInfo.getString("show"));
                            // Type "1" marks these rows as the read-only variant for the shared
                            // adapter.
                            map.put("type","1");
                            // Only employees currently shown are kept. For example, shows of "1",
                            // "0" and "1" leave two rows.
                            if(staffInfo.getString("show").equals("1")){
                                dataList.add(map);
                            }
                        }
                        // With no shown employees, the empty layout and its button take the grid's
                        // place.
                        if(dataList.size()<1){
                            layout_None.setVisibility(View.VISIBLE);
                            itemGrid.setVisibility(View.GONE);
                        }else{
                            layout_None.setVisibility(View.GONE);
                            itemGrid.setVisibility(View.VISIBLE);
                        }
                        adapter=new MenDianMyBaseSaleShowAdapter(MenDianMyBaseSaleShowYesActivity.this,dataList);
                        itemGrid.setAdapter(adapter);

                    }else{
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the editing screen, a parse failure here also tells the user.
                    showToast("数据解析失败");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the editing screen triggers a reload. A cancelled return leaves
        // the list as it was.
        if(resultCode== Activity.RESULT_OK&&requestCode==1){
            initView();
        }
    }
}
