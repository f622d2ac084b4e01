/*
 * Loads a side-by-side comparison of two car models, given by the mid1 and mid2 intent extras, and
 * shows it as grouped rows in list1. onCreate sets up the title bar, the views and
 * pull-to-refresh, then calls getDatas, and each pull calls getDatas again. On success, the first
 * entry of the reply fills firstTitle, mname1 and mname2, and every later entry becomes one titled
 * group of name/val/val2 rows that is handed to a new adapter. Error code 1 logs the user out, and
 * any code other than 0 or 1 shows the server's msg in a dialog.
 */
package com.wellevio.mcgj;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.V40DiscoveryConfigMidInfoCompareAdapter;
import com.wellevio.mcgj.adapter.V40SimpeGroupItemHaveTitle;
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

public class V40MyConfigMidInfoCompareActivity extends BaseListViewActivity {
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private TextView title;
    private TextView ctitle;
    private TextView rightText;
    private ListView list1;
    private View progressBar;
    private SwipeRefreshLayout swipeLayout;

    /**
     * Ids of the two models, read once in onCreate and sent on every load as the request
     * parameters mid and mid2.
     */
    private String mid1;
    private String mid2;
    private List<V40SimpeGroupItemHaveTitle> dataList;
    private V40DiscoveryConfigMidInfoCompareAdapter adapter;
    /**
     * These header values come from the first entry of the reply, not from dataList. They stay
     * null until a load succeeds and keep their last values when a reload fails.
     */
    public String firstTitle;
    public String mname1;
    public String mname2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mid1 = getIntent().getExtras().getString("mid1");
        mid2 = getIntent().getExtras().getString("mid2");

        // The right-hand title action only closes this screen.
        setContentViewAndInitTitle("车型对比", true, "取消对比", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        initViews();
        getDatas();
    }

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    private void initViews() {
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        swipeLayout = getSwipeRefreshLayout();

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Sets the inherited isPullToRefresh flag before reloading, so a pull runs the
                // same request and parsing as the first load.
                V40MyConfigMidInfoCompareActivity.this.isPullToRefresh = true;
                getDatas();
            }
        });
    }

    private void getDatas() {
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("mid",mid1);
        paramsMap.put("mid2",mid2);
        NetUtils.get("carmodel/modelConfigCompare", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        JSONArray jsonList = jsonData.getJSONObject("data").getJSONArray("l");
                        // dataList is replaced before parsing, so a JSONException partway through
                        // leaves it holding only the groups read so far.
                        dataList = new ArrayList();
                        for (int i = 0; i < jsonList.length(); ++i) {
                            JSONObject detailInfo = (JSONObject) jsonList.get(i);
                            JSONArray detailInfoArr = detailInfo.getJSONArray("val");
                            // Entry 0 is a header, not a group. For l = [{name:"H", val:[{val:"A",
                            // val2:"B"}]}, {name:"G", val:[three items]}], the result is
                            // firstTitle "H", mname1 "A", mname2 "B" and a dataList of one group
                            // "G" with three rows. An empty val array here makes get(0) throw a
                            // JSONException, which ends in the parse-failure toast.
                            if (i == 0) {
                                JSONObject detailInfo3 = (JSONObject) detailInfoArr.get(0);
                                firstTitle = detailInfo.getString("name");
                                mname1 = detailInfo3.getString("val");
                                mname2 = detailInfo3.getString("val2");
                            } else {
                                // Each row keeps the attribute name and the two models' values
                                // under val and val2, in reply order.
                                List<Map<String, String>> groupList = new ArrayList();
                                for (int j = 0; j < detailInfoArr.length(); ++j) {
                                    JSONObject detailInfo2 = (JSONObject) detailInfoArr.get(j);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("name", detailInfo2.getString("name"));
                                    map.put("val", detailInfo2.getString("val"));
                                    map.put("val2", detailInfo2.getString("val2"));
                                    groupList.add(map);
                                }
                                dataList.add(new V40SimpeGroupItemHaveTitle(detailInfo.getString("name"), groupList));
                            }

                        }
                        // A new adapter is built on every successful load, so an empty l leaves an
                        // empty list.
                        adapter = new V40DiscoveryConfigMidInfoCompareAdapter(V40MyConfigMidInfoCompareActivity.this, dataList);
                        list1.setAdapter(adapter);
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed response is logged and reported to the user, and the previously
                    // shown list stays in place.
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }

            // 请求失败的回调函数
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A network failure clears both loading indicators and only shows a toast, and the
                // current list is kept.
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });


    }
}
