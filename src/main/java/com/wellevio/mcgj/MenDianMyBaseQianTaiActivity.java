/*
 * Shows the store's main brands or car series that appear on the front desk. initView fetches them
 * from "index/getMajorInfo" and turns the response into a flat list of row maps, each with a "tag"
 * that tells the adapter how to draw it. The title button opens MenDianMyBaseQianTaiChoiceActivity
 * with request code 1. When that screen returns RESULT_OK, onActivityResult calls initView again,
 * so the list always reflects the server after a change.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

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

/**
 * 前台展示的主营品牌/车系列表
 */
public class MenDianMyBaseQianTaiActivity extends BaseListViewActivity {

    /**
     * Replaced by a new list on every successful load. Every map in it has a "tag" key:
     * "tagTitle", "none", "list" or "list2".
     */
    private List<Map<String, String>> dataList;
    /**
     * Made visible only in onCreate, and hidden in both the failure and success callbacks of the
     * request.
     */
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The right-hand title action starts the choice screen with request code 1, the same code
        // onActivityResult checks before reloading.
        setContentViewAndInitTitle("主营品牌/车系", 0, 0, true, "设置", 0, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenDianMyBaseQianTaiActivity.this, MenDianMyBaseQianTaiChoiceActivity.class);
                startActivityForResult(intent, 1);
            }
        }, null);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        mListView.setDividerHeight(0);

        initView();
    }

    /**
     * Sends the request asynchronously; the rows are built later on the callback. It runs once
     * from onCreate and again after the choice screen reports success.
     */
    private void initView() {
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();

        NetUtils.get("index/getMajorInfo", paramsMap, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    // An error value of 1 means the session is over, so the message is stored as
                    // the logout reason. A value of 0 builds the list, and any other value shows
                    // the server message in a dialog.
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {

                        // Both branches read data.list. If "data", "list" or "type" is missing, a
                        // JSONException is thrown and only printed by the catch, so no new adapter
                        // is set.
                        JSONArray jsonArr = jsonData.getJSONObject("data").getJSONArray("list");
                        dataList = new ArrayList<Map<String, String>>();

                        Map<String, String> map;
                        // A type of "1" produces brand rows (tag "list", keyed by pbid); any other
                        // type produces series rows (tag "list2", keyed by psid). In both cases a
                        // "tagTitle" header comes first when the array has items, and a single
                        // "none" row stands in when it is empty.
                        if (jsonData.getJSONObject("data").getString("type").equals("1")) {
                            if (jsonArr.length() > 0) {
                                map = new HashMap<String, String>();
                                map.put("tag", "tagTitle");
                                map.put("content", "前台展示的品牌");
                                dataList.add(map);

                                // Only the brand branch changes the background: transparent when
                                // there are brands, white for the empty "none" state. The series
                                // branch leaves the background as it was.
                                mListView.setBackgroundColor(ContextCompat.getColor(MenDianMyBaseQianTaiActivity.this, R.color.transparent));
                            } else {
                                map = new HashMap<String, String>();
                                map.put("tag", "none");
                                dataList.add(map);

                                mListView.setBackgroundColor(ContextCompat.getColor(MenDianMyBaseQianTaiActivity.this, R.color.base_bg_white));
                            }
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject listInfo = jsonArr.getJSONObject(i);
                                map = new HashMap<String, String>();
                                map.put("tag", "list");
                                map.put("pbid", listInfo.optString("pbid"));
                                map.put("name", listInfo.optString("name"));
                                map.put("letter", listInfo.optString("letter"));
                                map.put("pic", listInfo.optString("img"));
                                // Always "0" here, because this screen only displays the items and
                                // never selects them.
                                map.put("isSelected", "0");

                                // "show" is "1" only on the last item. For three items the values
                                // are "0", "0", "1".
                                if (i < jsonArr.length() - 1) {
                                    map.put("show", "0");
                                } else {
                                    map.put("show", "1");
                                }
                                dataList.add(map);
                            }
                        } else {
                            if (jsonArr.length() > 0) {
                                map = new HashMap<String, String>();
                                map.put("tag", "tagTitle");
                                map.put("content", "前台展示的车系");
                                dataList.add(map);
                            } else {
                                map = new HashMap<String, String>();
                                map.put("tag", "none");
                                dataList.add(map);
                            }

                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject listInfo = jsonArr.getJSONObject(i);
                                map = new HashMap<String, String>();
                                map.put("tag", "list2");
                                map.put("psid", listInfo.optString("psid"));
                                map.put("leadPic", listInfo.optString("leadPic"));
                                // The series name is stored under "psname", while brand rows use
                                // "name"; the adapter reads different keys for the two row tags.
                                map.put("psname", listInfo.optString("name"));
                                map.put("pic", listInfo.optString("img"));
                                map.put("isSelected", "0");
                                if (i < jsonArr.length() - 1) {
                                    map.put("show", "0");
                                } else {
                                    map.put("show", "1");
                                }
                                dataList.add(map);
                            }
                        }

                        // A new adapter is built on each load, replacing the one from any earlier
                        // load.
                        MenDianMyBaseQianTaiAdapter adapter = new MenDianMyBaseQianTaiAdapter(MenDianMyBaseQianTaiActivity.this,
                                dataList);
                        mListView.setAdapter(adapter);
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK reloads the data. A cancelled choice screen leaves the
        // current list untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //重新加载数据
                    initView();
                    break;
            }
        }
    }


}
