/*
 * Shows loan-car messages, paged by a lastId cursor fetched with GET from "message/financeList".
 * onCreate sets the activity result from the "newretail" extra and wires pull-to-refresh, a footer
 * click and a scroll-to-end listener, each of which calls initView. Each response either replaces
 * dataList with a new adapter or appends to it. It then stores the returned lastId, which decides
 * whether the footer stays. Tapping a row passes that row's "bodyLink" string to Router.start.
 */
package com.wellevio.mcgj.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MessageCommonAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车秒贷消息列表
 */
public class MessageLoanCarActivity extends BaseListViewActivity {

    /**
     * Starts empty; the first successful load, and the first one after each refresh, replaces it
     * with a new list that the new adapter holds.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    private MessageCommonAdapter adapter;
    private int lastItem = 0;
    private View progressBar;
    /**
     * Paging cursor: 0 means start from the beginning and sends no lastId parameter; after each
     * load it holds the server's lastId, and any value above 0 means more items exist.
     */
    private int lastId = 0;
    private View loadMoreView;
    private TextView loadTextView;

    private ProgressBar progressBar1;
    private boolean init = true;
    private Boolean pageAble = false;
    private Boolean isLoading = false;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断是否刷新列表参数
        int newretail = getIntent().getExtras().getInt("newretail", 0);

        // RESULT_OK only when the caller passed a positive "newretail" extra; getExtras() must be
        // non-null or this throws.
        if (newretail > 0) {
            this.setResult(Activity.RESULT_OK);
        } else {
            this.setResult(Activity.RESULT_CANCELED);
        }

        setContentViewAndInitTitle("车秒贷消息", true);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        //下拉刷新
        swipeLayout = getSwipeRefreshLayout();
        swipeLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        if (!isLoading) {
                            // Resetting lastId and init makes the next response replace the list
                            // from the first page.
                            swipeLayout.setRefreshing(true);
                            lastId = 0;
                            init = true;
                            initView();
                        }
                    }
                });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops with the footer, at adapter count plus one, as the
                // last visible row and more pages are available.
                if (!isLoading && adapter != null && lastItem == (adapter.getCount() + 1) && scrollState == SCROLL_STATE_IDLE && pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar1.setVisibility(View.VISIBLE);
                    initView();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });
        mListView.setDividerHeight(0);
        // The click listener is registered before any adapter exists; taps only happen once the
        // first load has set one.
        mListView.setOnItemClickListener(new ListOnClickItemListener());

        loadMoreView = getLayoutInflater().inflate(R.layout.l_list_load_more, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar1 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);

        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoading && pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar1.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });

        initView();
    }

    //初始化页面
    private void initView() {
        String url = "message/financeList";

        // A lastId parameter is added only after a page has returned a positive cursor.
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        if (lastId > 0) {
            paramsMap.put("lastId", lastId + "");
        }

        // Unlike the refresh and footer paths, this check is inside initView, so a second call
        // while a request is running sends nothing.
        if (!isLoading) {
            isLoading = true;

            NetUtils.get(url, paramsMap, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    isLoading = false;
                    try {
                        JSONObject jsonData = new JSONObject(t);
                        if (jsonData.getInt("error") == 1) {
                            global.setOutReason(jsonData.getString("msg"));
                            logout();
                        } else if (jsonData.getInt("error") == 0) {
                            // The items sit two levels down, under data.l.l, and the cursor sits
                            // beside them in data.l.
                            JSONObject jsonOb = jsonData.getJSONObject("data").getJSONObject("l");
                            JSONArray carList = jsonOb.getJSONArray("l");

                            if (init) {
                                dataList = new ArrayList<Map<String, Object>>();
                            }

                            for (int i = 0; i < carList.length(); i++) {
                                // A missing "cardDef" throws and jumps to the catch, which
                                // abandons the rest of the page instead of skipping just that
                                // item.
                                JSONObject cardDefJson = carList.getJSONObject(i).getJSONObject("cardDef");

                                Map<String, Object> map = new HashMap<String, Object>();

                                map.put("title", cardDefJson.optString("title")); //标题
                                map.put("bodyLink", cardDefJson.optString("bodyLink"));//触发跳转的链接
                                map.put("date", cardDefJson.optString("titleViceRight")); //创建时间
                                JSONArray bodyList = cardDefJson.optJSONArray("bodyList");

                                List<Map<String, String>> contentList = new ArrayList<Map<String, String>>();

                                // bodyList is optional; when it is absent the row gets an empty
                                // content list.
                                for (int j = 0; bodyList != null && j < bodyList.length(); j++) {

                                    JSONObject itemBodyList = bodyList.getJSONObject(j);

                                    Map<String, String> m = new HashMap<String, String>();

                                    m.put("title", itemBodyList.optString("name"));
                                    m.put("content", itemBodyList.optString("value"));

                                    contentList.add(m);
                                }

                                map.put("contentList", contentList);
                                dataList.add(map);
                            }

                            if (init) {
                                init = false;
                                // Removing the footer before adding it keeps a single footer
                                // across refreshes; false makes the footer row not selectable.
                                mListView.removeFooterView(loadMoreView);
                                mListView.addFooterView(loadMoreView, null, false);
                                adapter = new MessageCommonAdapter(MessageLoanCarActivity.this, dataList);
                                mListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            // A cursor of 0 or less removes the footer and turns off paging; for
                            // example, lastId 0 on the final page ends loading.
                            lastId = jsonOb.getInt("lastId");

                            if (lastId > 0) {
                                loadTextView.setText("加载更多");
                                progressBar1.setVisibility(View.GONE);
                                pageAble = true;
                            } else {
                                mListView.removeFooterView(loadMoreView);
                                pageAble = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isLoading = false;
                        loadTextView.setText("加载更多");
                        progressBar1.setVisibility(View.GONE);
                        showToast("数据加载失败");
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // Resets every loading indicator so the user can retry.
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    loadTextView.setText("加载更多");
                    progressBar1.setVisibility(View.GONE);
                    showToast("网络连接失败");
                }
            });
        }
    }

    // ListView  点击监听
    private class ListOnClickItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            toDetail(view);
        }
    }

    /**
     * Reads the row map from the view's tag. bodyLink is "" when the card had none, and that value
     * is still passed to Router.start.
     */
    public void toDetail(View v) {
        Map<String, Object> map = (Map<String, Object>) v.getTag();
        Router.start(this, (String) map.get("bodyLink"));
    }

}
