/*
 * Shows one stock take's details as a list, loading them when the screen opens and again on each
 * pull-to-refresh. Each load posts an empty form to "depot/diskStockDetail" and turns the JSON
 * reply into a list of string maps for MenDianStockDetailAdapter. The first map, tagged "tag1", is
 * a summary row with three labelled counts from the "num" object and the "total" value. Each later
 * map, tagged "list", holds one vehicle from the "info" array. Both the success and failure
 * callbacks hide the page loading view and stop the refresh spinner, so whichever one arrives ends
 * the loading state.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.mcgj.android.sdk.inventory.adapter.MenDianStockDetailAdapter;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.common.BaseListViewActivity;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianStockDetailActivity extends BaseListViewActivity{
    /**
     * Taken from the base class in onCreate; the refresh listener and both request callbacks use
     * it.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Replaced with a new adapter on each successful load rather than updated in place.
     */
    private MenDianStockDetailAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAndInitTitle("盘库详情", true);

        // Nothing later in this class sets another result, so a caller waiting for a result always
        // gets RESULT_CANCELED.
        setResult(RESULT_CANCELED);

        this.mSwipeRefreshLayout = this.getSwipeRefreshLayout();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                initView();
            }
        });
        mListView.setDivider(null);
        // The drawn divider is removed but a 10 dp gap is kept between rows; on a density-3.0
        // screen dp2px(10) gives 30 px.
        mListView.setDividerHeight(SizeUtils.dp2px(10));


        // The full-page loading view covers only the first load; refreshes show the swipe spinner
        // instead.
        showPageLoadingView(null);

        initView();

    }

    /**
     * Fetches the detail and rebuilds the list from scratch; onCreate and every refresh call it.
     */
    private void initView() {



        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("depot/diskStockDetail", new HashMap<String, String>(), String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                hidePageLoadingView();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // "info" is read before the "num" check, so a reply without an "info" array
                    // throws here and is only logged below.
                    JSONArray jsonArray = jsonObject.getJSONArray("info");
                    // optString gives "" when "num" is absent, so no rows at all are built in that
                    // case and the list keeps its previous adapter.
                    if (jsonObject.optString("num").length() > 0) {
                        JSONObject jObject = jsonObject.getJSONObject("num");
                        List<Map<String, String>> list = new ArrayList<>();

                            // The summary row always comes first; its three labels pair with num1,
                            // num2 and num3 by index.
                            Map<String,String> map = new HashMap<>();
                            map.put("tag", "tag1");
                            map.put("title", jsonObject.optString("disk_stock_record"));
                            map.put("title1","入库");
                            map.put("title2","出库");
                            map.put("title3","库存变更");
                            map.put("content1",jObject.optString("num1"));
                            map.put("content2",jObject.optString("num2"));
                            map.put("content3",jObject.optString("num3"));
                            map.put("num",jsonObject.optString("total"));
                            list.add(map);
                        // Each element of "info" becomes one row, and any missing field becomes an
                        // empty string through optString.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Map<String, String> inMap = new HashMap<>();
                            inMap.put("tag", "list");
                            inMap.put("pb_name", object.optString("pb_name"));
                            inMap.put("ps_name", object.optString("ps_name"));
                            inMap.put("pm_name", object.optString("pm_name"));
                            inMap.put("vin", object.optString("vin"));
                            inMap.put("stock_status", object.optString("stock_status"));
                            inMap.put("stock_type", object.optString("stock_type"));
                            inMap.put("port_seat", object.optString("port_seat"));
                            inMap.put("record", object.optString("record"));
                            inMap.put("color", object.optString("color"));
                            list.add(inMap);
                        }

                        adapter = new MenDianStockDetailAdapter(MenDianStockDetailActivity.this, list);
                        mListView.setAdapter(adapter);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                mSwipeRefreshLayout.setRefreshing(false);
                McgjResponseThrowableHandle.handleParseException(throwable);

            }
        }));
    }


    /**
     * Returning true marks this screen as supporting pull-to-refresh, which the listener set in
     * onCreate relies on.
     */
    @Override
    protected boolean canPullToRefresh() {
        return true;
    }
}
