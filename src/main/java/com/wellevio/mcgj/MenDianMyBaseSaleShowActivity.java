/*
 * Edits which store employees are shown for sale. The employee list comes from my/myEmployee and
 * appears in a grid, and each tap flips a row's "show" flag between "0" and "1". The title bar's
 * "完成" button posts the uids of all rows with show "1" to my/myEmployeeShowEdit. On success it
 * finishes with RESULT_OK. MenDianMyBaseSaleShowYesActivity starts this screen with request code 1
 * and reloads on that result. dataList is null until the load succeeds, so an early submit does
 * nothing.
 */
package com.wellevio.mcgj;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.wellevio.mcgj.adapter.MenDianMyBaseSaleShowAdapter;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianMyBaseSaleShowActivity extends BaseScrollViewActivity {
    private View progressBar;

    private GridView itemGrid;
    private MenDianMyBaseSaleShowAdapter adapter;
    private List<Map<String,String>> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right-hand title button submits the current selection.
        setContentViewAndInitTitle("添加销售展示", R.layout.mendian_my_base_sale_show, true, "完成", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSubmit();
            }
        }, null);

        progressBar=this.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        itemGrid=(GridView)findViewById(R.id.itemGrid);
        // The grid stays hidden until the employee list has loaded.
        itemGrid.setVisibility(View.GONE);

        initView();

    }


    /**
     * Builds the uid list from the current "show" flags and posts it. The loading indicator is
     * hidden in both callbacks.
     */
    private void toSubmit(){
        if(dataList!=null){
            showLoading("提交中...");
            Map<String,String> params=new HashMap<>();
            ArrayList<String> uidsList=new ArrayList<>();
            for(int i=0;i<dataList.size();i++){
                if(dataList.get(i).get("show").equals("1")){
                    uidsList.add(dataList.get(i).get("uid"));
                }
            }
            // Gson turns the list into a JSON array of strings, for example ["7","9"]. An empty
            // selection is still sent, as [].
            params.put("uids",new Gson().toJson(uidsList));
            NetUtils.post("my/myEmployeeShowEdit", params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    hideLoading();
                    try {
                        JSONObject jsonData=new JSONObject(t);
                        // Error 1 logs out with the server message, error 0 finishes with
                        // RESULT_OK, and any other code shows the message.
                        if(jsonData.getInt("error")==1){
                            global.setOutReason(jsonData.getString("msg"));
                            logout();
                        }else if(jsonData.getInt("error")==0){
                            setResult(Activity.RESULT_OK);
                            showToast("编辑成功");
                            finish();
                        }else{
                            showDialog(jsonData.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    hideLoading();
                    showToast("网络连接失败");
                }
            });
        }
    }


    /**
     * Loads all employees, with each one's current "show" flag, and binds them to the grid with a
     * toggle listener.
     */
    private void initView(){
        itemGrid.setVisibility(View.GONE);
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
                        // The employee array is nested at data → l → l.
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
                            // The server's "show" string is the starting selection. Any value
                            // other than "0" becomes "0" on the first tap.
                            map.put("show",staffInfo.getString("show"));
                            // Rows here use type "2", while the read-only list uses type "1",
                            // though both go to the same adapter.
                            map.put("type","2");
                            dataList.add(map);
                        }
                        // The grid is shown only when at least one employee came back.
                        if(dataList.size()<1){
                            itemGrid.setVisibility(View.GONE);
                        }else{
                            itemGrid.setVisibility(View.VISIBLE);
                        }
                        adapter=new MenDianMyBaseSaleShowAdapter(MenDianMyBaseSaleShowActivity.this,dataList);
                        itemGrid.setAdapter(adapter);
                        itemGrid.setOnItemClickListener(new Gist1OnItemClickListener());

                    }else{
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

    /**
     * Toggles the tapped employee's "show" flag. The position indexes dataList directly because
     * the adapter was built from that same list.
     */
    class Gist1OnItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            //获取用户视图上的标记
            Map tag=(Map)v.getTag();
            if(dataList.get(position).get("show").equals("0")){
                dataList.get(position).put("show","1");
            }else{
                dataList.get(position).put("show","0");
            }
            adapter.notifyDataSetChanged();
        }
    }
}
