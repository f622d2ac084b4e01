/*
 * Shows the model images for one id fetched in a single request from "share/getInfoImage", lets
 * the user tick up to eight, and forwards the ticked image maps to MenDianMultiShareImgEndActivity
 * with type "1", the incoming shareContent and the id. onCreate reads id and shareContent from the
 * launching intent and calls initView. On success, initView puts all images into one
 * SimpeGroupItem group, ticks the first eight and enables the next button. There is no paging or
 * refresh, so each successful response rebuilds dataList and the adapter from scratch.
 */
package com.wellevio.mcgj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.MenDianMultiShareImgSelectAdapter;
import com.wellevio.mcgj.adapter.SimpeGroupItem;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MenDianMultiShareImgSelectActivity extends BaseListViewActivity {
    private ListView list1;
    private List<SimpeGroupItem> dataList;
    private MenDianMultiShareImgSelectAdapter adapter;
    private Intent intent;
    private String id = "";
    private View progressBar;
    private TextView mButton_right;
    private String shareContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAndInitTitle("分享车型图片", 0, 0, true, "下一步",
                0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Collects every map whose "show" is "1", group by group in list order,
                        // for the next screen.
                        List<Map<String, String>> imgList = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < dataList.size(); i++) {
                            SimpeGroupItem mGroupItem = dataList.get(i);
                            for (int j = 0; j < mGroupItem.getListData().size(); j++) {
                                Map<String, String> itemMap = mGroupItem.getListData().get(j);
                                if (itemMap.get("show").equals("1")) {
                                    imgList.add(itemMap);
                                }
                            }
                        }
                        MobStat.onEvent("MCGJ_MULTIPICSHARE_MODELS_SHARE");
                        Intent intent = new Intent(MenDianMultiShareImgSelectActivity.this,
                                MenDianMultiShareImgEndActivity.class);
                        intent.putExtra("imgList", (Serializable) imgList);
                        intent.putExtra("type", "1");
                        intent.putExtra("shareContent", shareContent);
                        intent.putExtra("id", id);
                        startActivity(intent);

                    }
                }, null);

        intent = getIntent();

        // getExtras() must return a bundle here; missing "id" or "shareContent" keys fall back to
        // empty strings, which are then sent as the request id and forwarded.
        id = intent.getExtras().getString("id","");
        shareContent = intent.getExtras().getString("shareContent","");

        // Result code 0 is Activity.RESULT_CANCELED, returned with the launching intent.
        setResult(0, intent);

        list1 = (ListView)findViewById(R.id.list1);
        list1.setDividerHeight(0);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        mButton_right = (TextView)findViewById(R.id.rightButton);
        // Next stays disabled until a load succeeds, because its handler reads dataList.
        mButton_right.setClickable(false);

        initView();
    }
    public void initView() {
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("id", id);
        NetUtils.get("share/getInfoImage", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressBar.setVisibility(View.GONE);
                try {

                    JSONObject jsonData = new JSONObject(t);
                    // Error code 1 logs out with the server message, 0 carries data, and any other
                    // code shows the message in a dialog.
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        JSONArray jsonList = jsonData.getJSONArray("data");
                        // All images go into one group, so after a load dataList holds a single
                        // SimpeGroupItem and valid listPosition values are 0.
                        dataList = new ArrayList<SimpeGroupItem>();
                        List<Map<String, String>> infoList = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < jsonList.length(); i++) {
                            JSONObject listOb = jsonList.getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("filepath_origin", listOb.getString("filepath_origin"));
                            // The server's "filepath" is stored under the same key the next screen
                            // reads, alongside "filepath_origin".
                            map.put("filepath", listOb.getString("filepath"));
                            // the first eight images are preselected
                            if (i < 8) {
                                map.put("show","1");
                            } else {
                                map.put("show","0");
                            }
                            infoList.add(map);
                        }
                        dataList.add(new SimpeGroupItem("选择您要分享的车型图", infoList));

                        adapter = new MenDianMultiShareImgSelectAdapter(MenDianMultiShareImgSelectActivity.this, dataList);
                        list1.setAdapter(adapter);
                        mButton_right.setClickable(true);
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }


                } catch (JSONException e) {
                    // The progress bar was already hidden, so a parse failure leaves an empty list
                    // with Next still disabled.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Counts ticked images across dataList, then toggles the image at gridPosition; a ninth tick
     * is refused with a dialog, while unticking is always allowed.
     */
    public void clickListItem(int gridPosition,int listPosition) {

        int selectedNum = 0;
        for (int i = 0;i < dataList.size();i++){
            SimpeGroupItem mGroupItem = dataList.get(i);
            for (int j = 0;j < mGroupItem.getListData().size();j++){
                Map<String, String> tmpMap = mGroupItem.getListData().get(j);
                if (tmpMap.get("show").equals("1")){
                    selectedNum++;
                }
            }
        }

        SimpeGroupItem mItemData =  dataList.get(listPosition);
        List<Map<String, String>> selectList = mItemData.getListData();
        Map<String, String> selectMap = selectList.get(gridPosition);
        if (selectMap.get("show").equals("0")){
            // at most eight images can be selected
            if (selectedNum >= 8){
                showDialog("最多选择八张");
                return;
            }
            selectMap.put("show", "1");
        } else {
            selectMap.put("show", "0");
        }

        // selectMap was changed in place, so removing and reinserting it, and doing the same with
        // its group, keeps both lists in the same order before the redraw.
        selectList.remove(gridPosition);
        selectList.add(gridPosition, selectMap);
        mItemData.setListData(selectList);
        dataList.remove(listPosition);
        dataList.add(listPosition, mItemData);
        adapter.notifyDataSetChanged();
    }

}
