/*
 * Loads every car series from index/getAllSeries and flattens the grouped reply into one list of
 * maps for the adapter. The rows are tagged "title", "tagTitle", "list2" or "footer". The user
 * toggles "list2" rows, with at most 10 selected at once. The title bar's "完成" button posts the
 * selected psid values to index/setMajor. dataList stays null until a load succeeds, so submitting
 * before then does nothing. The result starts as cancelled and becomes RESULT_OK only after a
 * successful post or an OK return from a child started with request code 1.
 */
package com.wellevio.mcgj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.adapter.MenDianMyBaseQianTaiAdapter;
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

//用于选择车系
public class MenDianMyBaseQianTaiChoicePsActivity extends BaseListViewActivity {

    /**
     * Null until the series load succeeds. It is then shared by the adapter, the click listener
     * and toSubmit, and all of them index the same rows.
     */
    private List<Map<String,String>> dataList;
    private View progressBar;
    private MenDianMyBaseQianTaiAdapter adapter;

    /**
     * The launching intent, kept so onActivityResult can add extras to it and hand it back as the
     * result.
     */
    private Intent intent;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("选择车系",0,0,true,"完成",0,new View.OnClickListener() {
            @Override public void onClick(View v) {
                toSubmit();
            }
        },null);

        intent=this.getIntent();
        // Leaving without submitting reports RESULT_CANCELED with the original intent. The success
        // paths overwrite this result.
        this.setResult(Activity.RESULT_CANCELED,intent);

        mListView.setDividerHeight(0);

        progressBar=this.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        initView();
    }



    /**
     * Collects the psid of every selected series row and posts them as one comma-separated string
     * with type "2". If nothing is selected, it shows a dialog and sends nothing.
     */
    private void toSubmit(){
        if(dataList!=null){
            ArrayList<String> idsList=new ArrayList<>();
            for(int i=0;i<dataList.size();i++){
                // The tag is checked first because only "list2" rows have an "isSelected" key. The
                // && stops the null lookup on title, group and footer rows.
                if(dataList.get(i).get("tag").equals("list2")&&dataList.get(i).get("isSelected").equals("1")){
                    idsList.add(dataList.get(i).get("psid"));
                }
            }
            if(idsList.size()<1){
                showDialog("还没有选择任何车系");
            }else{
                // Joins the ids with commas and no trailing comma. For example, "12", "34" and
                // "56" give "12,34,56", and a single id gives "12".
                String idsStr="";
                for(int i=0;i<idsList.size();i++){
                    if(i<idsList.size()-1){
                        idsStr+=idsList.get(i)+",";
                    }else{
                        idsStr+=idsList.get(i);
                    }
                }
                Map<String,String> paramsMap=new HashMap<>();
                paramsMap.put("type","2");
                paramsMap.put("major",idsStr);
                showLoading("提交中...");
                NetUtils.post("index/setMajor", paramsMap, new AjaxCallBack<String>() {
                    @Override public void onSuccess(String t) {
                        super.onSuccess(t);
                        hideLoading();
                        try {
                            JSONObject jsonData=new JSONObject(t);
                            // In the reply, error 1 stores the message as the logout reason and
                            // logs out, error 0 means success, and any other code shows the server
                            // message.
                            if(jsonData.getInt("error")==1){
                                global.setOutReason(jsonData.getString("msg"));
                                logout();
                            }else if(jsonData.getInt("error")==0){
                                // Sets RESULT_OK without a data intent, replacing the result set
                                // in onCreate.
                                setResult(Activity.RESULT_OK);
                                showToast("设置成功");
                                finish();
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
                        hideLoading();
                        showToast("网络连接失败");
                    }
                });
            }
        }
    }

    /**
     * Fetches the grouped series, builds dataList, attaches the adapter and installs the selection
     * click listener. The progress bar is hidden on every reply and on network failure.
     */
    private void initView(){
        Map<String,String> paramsMap= NetUtils.createMapContainCookieU();
        NetUtils.get("index/getAllSeries", paramsMap, new AjaxCallBack<String>() {
            @Override public void onSuccess(String t) {
                super.onSuccess(t);
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonData=new JSONObject(t);
                    if(jsonData.getInt("error")==1){
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    }else if(jsonData.getInt("error")==0){
                        // Each element of "data" is a group with a heading under "k" and its
                        // series under "l".
                        JSONArray jsonList=jsonData.getJSONArray("data");
                        dataList=new ArrayList<>();


                        // The first row is a fixed prompt line above all groups.
                        Map<String,String> map=new HashMap<>();
                        map.put("tag","title");
                        map.put("content","请选择在您的前台展示的车系");
                        dataList.add(map);

                        for(int i=0;i<jsonList.length();i++){
                            JSONObject detailInfo=(JSONObject)jsonList.get(i);
                            JSONArray detailInfoArr=detailInfo.getJSONArray("l");
                            Map<String,String> map1=new HashMap<>();
                            map1.put("tag","tagTitle");
                            // optString gives "" when the heading is missing. The getString calls
                            // below throw JSONException when a series field is absent. That ends
                            // the build, and no adapter is set.
                            map1.put("content",detailInfo.optString("k"));
                            dataList.add(map1);
                            for(int j=0;j<detailInfoArr.length();j++){
                                JSONObject detailInfo2=(JSONObject)detailInfoArr.get(j);
                                //车系
                                Map<String,String> map2=new HashMap<>();
                                map2.put("tag","list2");
                                map2.put("psid",detailInfo2.getString("psid"));
                                map2.put("psname",detailInfo2.getString("psname"));
                                map2.put("leadPic",detailInfo2.getString("leadPic"));
                                map2.put("bid",detailInfo2.getString("bid"));
                                map2.put("bname",detailInfo2.getString("bname"));
                                map2.put("pic",detailInfo2.getString("img"));
                                // A missing "selected" is read as "0", so such a row starts
                                // unselected and the first tap selects it.
                                map2.put("isSelected",detailInfo2.optString("selected","0"));
                                // Only the last series in each group gets show "1". For example, a
                                // group of three rows gets "0", "0", "1".
                                if(j < detailInfoArr.length()-1){
                                    map2.put("show","0");
                                }else{
                                    map2.put("show","1");
                                }
                                dataList.add(map2);
                            }
                        }


                        // A footer row closes the list. It carries only its tag.
                        Map<String,String> map1=new HashMap<>();
                        map1.put("tag","footer");
                        dataList.add(map1);


                        adapter=new MenDianMyBaseQianTaiAdapter(MenDianMyBaseQianTaiChoicePsActivity.this,dataList);
                        mListView.setAdapter(adapter);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Map tag=(Map) view.getTag();
                                int n=0;
                                // Recounts the selected series on every tap, rather than keeping a
                                // running total.
                                for(int i=0;i<dataList.size();i++){
                                    if(dataList.get(i).get("tag").equals("list2")){
                                        if(dataList.get(i).get("isSelected").equals("1")){
                                            n++;
                                        }
                                    }
                                }
                                // At 10 selected rows, only a tap on an unselected row is refused.
                                // Tapping a selected row at n=10 still clears it, which brings the
                                // count down to 9.
                                if(n>=10&&dataList.get(position).get("isSelected").equals("0")){
                                    showDialog("最多选择10个车系～");
                                }else{
                                    // Flips the row between "0" and "1". notifyDataSetChanged then
                                    // redraws the list from the changed maps.
                                    if(dataList.get(position).get("isSelected").equals("0")){
                                        dataList.get(position).put("isSelected","1");
                                    }else{
                                        dataList.get(position).put("isSelected","0");
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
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
     * Selection is handled by the item click listener set in initView, not here.
     */
    @Override public void clickListItem(Map<String, String> tag) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child started with request code 1 returns OK, its psid, mid, mname, mode,
        // modename and price extras are copied onto the launching intent. That intent is then
        // returned as RESULT_OK.
        if(resultCode== Activity.RESULT_OK&&requestCode==1){
            intent.putExtra("psid",data.getExtras().getString("psid"));
            intent.putExtra("mid",data.getExtras().getString("mid"));
            intent.putExtra("mname",data.getExtras().getString("mname"));
            intent.putExtra("mode",data.getExtras().getString("mode"));
            intent.putExtra("modename",data.getExtras().getString("modename"));
            intent.putExtra("price",data.getExtras().getString("price"));
            this.setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }
}
