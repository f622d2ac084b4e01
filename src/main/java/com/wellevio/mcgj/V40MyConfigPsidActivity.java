/*
 * Shows the car series of one brand, given by the pbid extra, as titled groups and opens the model
 * screen for the tapped series. onCreate reads its extras, sets a compare-mode or browse-mode
 * title bar, sets up pull-to-refresh, then calls getDatas, which is also the refresh action. A
 * successful reply becomes groups of id/name rows handed to a new V40SimpleListGroupAdapter. Error
 * code 1 logs the user out, and other non-zero codes show the server's msg. clickListItem passes
 * the series on together with isCompare and mid1.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.V40SimpeGroupItemHaveTitle;
import com.wellevio.mcgj.adapter.V40SimpleListGroupAdapter;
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

public class V40MyConfigPsidActivity extends BaseListViewActivity {
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private TextView title;
    private TextView ctitle;
    private TextView rightText;
    private ListView list1;
    private View progressBar;
    private SwipeRefreshLayout swipeLayout;

    private List<V40SimpeGroupItemHaveTitle> dataList;

    /**
     * Passed in from the brand screen and forwarded unchanged to the model screen. isCompare also
     * picks which title bar is used.
     */
    private boolean isCompare;
    private String mid1;
    /**
     * Brand id sent as the pbid request parameter on every load, including pull-to-refresh.
     */
    private String pbid;
    /**
     * Brand name from the previous screen, shown as the title in browse mode.
     */
    private String str_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCompare = getIntent().getExtras().getBoolean("isCompare");
        mid1 = getIntent().getExtras().getString("mid1");
        pbid = getIntent().getExtras().getString("pbid");
        str_title = getIntent().getExtras().getString("title");
        if (isCompare) {
            // In compare mode the right-hand action closes this screen without a pick.
            setContentViewAndInitTitle("选择对比车系", true, "取消对比", 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, null);
        }else {
            setContentViewAndInitTitle(str_title, true);
        }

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
                // Sets the inherited isPullToRefresh flag so the reload goes through the same
                // request and parsing as the first load.
                V40MyConfigPsidActivity.this.isPullToRefresh = true;
                getDatas();
            }
        });

    }

    private void getDatas() {
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("pbid",pbid);
        NetUtils.get("carmodel/selectPseries", paramsMap, new AjaxCallBack<String>() {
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
                        // leaves it partly filled while the list view keeps its earlier adapter.
                        dataList = new ArrayList();
                        for (int i = 0; i < jsonList.length(); ++i) {
                            JSONObject detailInfo = (JSONObject) jsonList.get(i);
                            JSONArray detailInfoArr = detailInfo.getJSONArray("l");
                            List<Map<String, String>> groupList = new ArrayList();
                            for (int j = 0; j < detailInfoArr.length(); j++) {
                                JSONObject detailInfo2 = (JSONObject) detailInfoArr.get(j);
                                Map<String, String> map = new HashMap<>();
                                map.put("id", detailInfo2.getString("id"));
                                // The series' t value is stored as name, the key clickListItem
                                // reads for the next screen's title.
                                map.put("name", detailInfo2.getString("t"));
                                map.put("show", "1");
                                groupList.add(map);
                            }
                            // Group headings also come from each entry's t value.
                            dataList.add(new V40SimpeGroupItemHaveTitle(detailInfo.getString("t"), groupList));
                        }
                        V40SimpleListGroupAdapter adapter = new V40SimpleListGroupAdapter(V40MyConfigPsidActivity.this, dataList);
                        list1.setAdapter(adapter);
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }

            // 请求失败的回调函数
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On network failure the loading indicators are cleared and the shown list is
                // kept.
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    @Override
    public void clickListItem(Map<String, String> tag) {
        super.clickListItem(tag);
        // The series id and name go to the model screen as psid and title.
        Intent intent = new Intent(this, V40MyConfigMidActivity.class);
        intent.putExtra("isCompare", isCompare);
        intent.putExtra("mid1", mid1);
        intent.putExtra("psid", tag.get("id"));
        intent.putExtra("title", tag.get("name"));
        startActivity(intent);
        // In compare mode this screen closes after a pick, as the brand screen does, so neither
        // chooser stays on the back stack.
        if(isCompare){
            finish();
        }
    }

}
