/*
 * Loads the cities of one province from "area/city" and lists them; picking a city either returns
 * it directly or continues to a county picker. The province id and name arrive as extras and are
 * passed along unchanged. The result defaults to canceled, so backing out reports nothing. With
 * type 2, a pick returns cityid, provinceid and "province-city" content. Otherwise
 * MenDianApplyCountyActivity is started with request code 1, and its OK result is forwarded to
 * this activity's caller. Pull-to-refresh reruns the same request.
 */
package com.wellevio.mcgj.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.SimpleListAdapter;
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

public class MenDianApplyCityActivity extends BaseListViewActivity {
    /**
     * 2 ends selection at city level; any other value, including the default 0 when the extra is
     * missing, goes on to county selection.
     */
    private int type;
    private String provinceid;
    private String province;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View progressBar;
    @Override
    protected boolean canPullToRefresh(){return true;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        provinceid = intent.getExtras().getString("provinceid");
        province  = intent.getExtras().getString("province");
        // Set before anything else, so leaving through back or any early exit reports canceled.
        setResult(RESULT_CANCELED);
        setContentViewAndInitTitle("选择城市", true);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout = getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // Refresh repeats the full request; the spinner is cleared in both callbacks.
                initView();
            }
        });
        type = intent.getIntExtra("type", 0);
        mListView.setDividerHeight(0);
        initView();
    }

    private void initView() {
        // Starts from the map that NetUtils.createMapContainCookieU builds and adds only
        // province_id.
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("province_id", provinceid);
        NetUtils.get("area/city", paramsMap, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                // Both indicators are cleared before parsing, so they stop even when the response
                // cannot be parsed.
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        JSONArray dataJsonArr = jsonData.getJSONArray("data");
                        List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < dataJsonArr.length(); i++) {
                            JSONObject listInfo = dataJsonArr.getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", listInfo.getString("id"));
                            map.put("name", listInfo.getString("name"));
                            // Each row carries id, name and a fixed "show" value of "1"; the click
                            // listener reads id and name back from the clicked view's tag.
                            map.put("show", "1");
                            listData.add(map);
                        }
                        // Each load builds a new adapter and listener, so a refresh replaces the
                        // whole list rather than appending to it.
                        SimpleListAdapter adapter = new SimpleListAdapter(MenDianApplyCityActivity.this, listData);
                        mListView.setAdapter(adapter);
                        mListView.setOnItemClickListener(new List1OnItemClickListener());
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && requestCode == 1) {
            // These lines put the same extras back into data, which is then passed up as this
            // activity's result, so the county picker's content and ids reach the original caller.
            data.putExtra("content", data.getExtras().getString("content"));
            data.putExtra("provinceid", data.getExtras().getString("provinceid"));
            data.putExtra("cityid", data.getExtras().getString("cityid"));
            data.putExtra("countyid", data.getExtras().getString("countyid"));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            @SuppressWarnings("unchecked")
            Map<String, String> tag = (Map<String, String>) view.getTag();
            if (type == 2) {
                // For example, province "A" and a city named "B" give content "A-B".
                setResult(RESULT_OK, new Intent().putExtra("cityid", tag.get("id")).putExtra("provinceid", provinceid).putExtra("content", province + "-" + tag.get("name")));
                finish();
            } else {
                Intent intent = new Intent(MenDianApplyCityActivity.this, MenDianApplyCountyActivity.class);
                intent.putExtra("provinceid", provinceid);
                intent.putExtra("cityid", tag.get("id"));
                intent.putExtra("province", province);
                intent.putExtra("city", tag.get("name"));
                startActivityForResult(intent, 1);
            }
        }
    }

}
