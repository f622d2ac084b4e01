/*
 * Lets the user pick one item from a grouped list fetched from info/getPubMode. Each inner array
 * of the response becomes one group shown by MenDianPublishCarPickInfoTypeAdapter. The progress
 * bar is visible until the request ends either way. Choosing a row returns its id and name on the
 * launching intent with RESULT_OK; until then the preset result is RESULT_CANCELED.
 */
package com.wellevio.mcgj.carmode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianPublishCarPickInfoTypeAdapter;
import com.wellevio.mcgj.adapter.SimpeGroupItem;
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

public class MenDianPublishCarPickInfoTypeActivity extends BaseListViewActivity {

    private Intent intent;
    private View progressBar;

    @Override
    protected boolean canPullToRefresh() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        // Presetting a cancelled result means backing out reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED, intent);

        setContentViewAndInitTitle("选择车源类型", true);

        mListView.setDividerHeight(0);

        progressBar = this.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();

        NetUtils.get("info/getPubMode", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonData = new JSONObject(t);
                    // An error code of 1 stores the server message as the logout reason and ends
                    // the session, 0 builds the groups, and any other code shows the message in a
                    // dialog.
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        JSONArray infoList = jsonData.getJSONObject("data").getJSONArray("list");
                        List<SimpeGroupItem> dataList = new ArrayList<SimpeGroupItem>();

                        // Each inner array of data.list becomes one blank-titled group in server
                        // order, and an empty inner array yields an empty group. Example:
                        // [[{id:1},{id:2}],[{id:3}]] gives two groups holding two rows and one
                        // row.
                        for (int a = 0; a < infoList.length(); a++) {
                            JSONArray infoListArr = infoList.getJSONArray(a);
                            List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
                            for (int b = 0; b < infoListArr.length(); b++) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("id", infoListArr.getJSONObject(b).getString("id"));
                                map.put("name", infoListArr.getJSONObject(b).getString("name"));
                                map.put("show", "0");
                                groupList.add(map);
                            }
                            dataList.add(new SimpeGroupItem(" ", groupList));
                        }

                        MenDianPublishCarPickInfoTypeAdapter adapter = new MenDianPublishCarPickInfoTypeAdapter(MenDianPublishCarPickInfoTypeActivity.this, dataList);

                        mListView.setAdapter(adapter);
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }

                } catch (JSONException e) {
                    // A parse failure leaves the list without an adapter and tells the user
                    // through a toast.
                    e.printStackTrace();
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
    public void clickListItem(Map<String, String> tag) {
        super.clickListItem(tag);
        int selectId = Integer.parseInt(tag.get("id"));
        intent.putExtra("content", selectId);
        intent.putExtra("name", tag.get("name"));
        setResult(RESULT_OK, intent);
        finish();
    }

}
