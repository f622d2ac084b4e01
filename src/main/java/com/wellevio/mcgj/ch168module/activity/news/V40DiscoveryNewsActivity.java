/*
 * Shows a paged news list with a row of category tabs above it. Every load goes through initView,
 * which posts a news list request for the current type and page. The reply rebuilds the tabs each
 * time. It replaces the list when init is set (first load, pull-to-refresh, tab tap) and otherwise
 * appends to it (footer click or scrolling to the end). The reply's page value becomes the next
 * page sent and decides whether the load-more footer stays. Tapping a row opens
 * V40DiscoveryNewsInfoActivity.
 */
package com.wellevio.mcgj.ch168module.activity.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.adapter.V40DiscoveryNewsAdapter;
import com.wellevio.mcgj.ch168module.bean.ChNewsHearderBean;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发现
 */
public class V40DiscoveryNewsActivity extends V40ObvaVo168Activity {
    private ListView list1;

    private View loadMoreView;
    private TextView loadTextView;
    private ProgressBar progressBar2;
    /**
     * The page sent in the next request. After each reply it is overwritten with the reply's page
     * value; it is never incremented here.
     */
    private int page = 1;
    /**
     * When true, the next reply starts a fresh dataList and adapter instead of appending. It is
     * cleared once that reply is shown.
     */
    private Boolean init = true;
    /**
     * Blocks overlapping requests. It is cleared in hitLoading or onFailure, and before a refresh
     * or category switch.
     */
    private Boolean isLoading = false;
    /**
     * Number of the latest request; replies to older requests are dropped.
     */
    private int requestSeq = 0;
    private V40DiscoveryNewsAdapter adapter;

    private List<Map<String, String>> dataList;
    /**
     * First visible position plus the visible count, footer included; it is updated on every
     * scroll.
     */
    private int lastItem;
    /**
     * True only while the last reply's page was above 1; both load-more triggers do nothing
     * otherwise.
     */
    private Boolean pageAble = false;


    private BaseRefreshLayout swipeLayout;
    /**
     * Sent as type and compared with each tab's id to highlight the selected tab.
     */
    private String type = "0";//新闻类型
    private RecyclerView layout_menu_c;

    private BaseQuickAdapter headerAdapter;
    private List<ChNewsHearderBean> headerList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_base_list_menu);
        showTitle("168快报");
        showBackButton();
        dataList = new ArrayList<Map<String, String>>();
        initViews();
        // The footer is inflated before the first request, since the reply adds or removes it and
        // sets its text.
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    //加载更多的逻辑代码
                    initView();
                }
            }
        });


        initView();

    }

    private void initViews() {
        // The dialog shown here is closed by the latest request's hitLoading or onFailure.
        showLoadingDialog();
        swipeLayout = findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The footer is the row after the adapter's items, so lastItem equals getCount()+1
                // when it is in view. Example: 10 rows plus the footer, all shown from position 0,
                // gives 0+11 = 11 = 10+1, so stopping the scroll there loads more.
                if (lastItem == adapter.getCount() + 1 && scrollState == SCROLL_STATE_IDLE) {
                    //加载更多功能的代码
                    if (pageAble) {
                        loadTextView.setText("加载中...");
                        progressBar2.setVisibility(View.VISIBLE);
                        //加载更多的逻辑代码
                        initView();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });

        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the reply replaces the list. If a request is already running,
                // its reply is dropped and this request is sent instead.
                page = 1;
                init = true;
                isLoading = false;
                initView();
            }
        });

        layout_menu_c = (RecyclerView) findViewById(R.id.layout_menu_c);
        // Lays out the tabs four per row.
        layout_menu_c.setLayoutManager(new GridLayoutManager(V40DiscoveryNewsActivity.this, 4));

    }

    /**
     * Shared path for the first load, refresh, category switch and load-more. It does nothing
     * while a request is in flight, unless the caller cleared isLoading first.
     */
    private void initView() {
        if (!isLoading) {
            isLoading = true;
            // Each request captures its own number, and starting a newer one makes every older
            // callback return early.
            final int requestNo = ++requestSeq;


            Map<String, Object> params = new HashMap<String, Object>();
            params.put("c", "news");
            params.put("m", "list");
            params.put("type", type);
            params.put("page", page);

            NetCommonUtils.post("", params, new MyAjaxCallBackString(this) {

                @Override
                public void success(String s) {
                    // Example: a refresh sends request 3 while request 2 is pending. When reply 2
                    // arrives, 2 != 3, so it touches neither the list nor isLoading.
                    if (requestNo != requestSeq) {
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject listJSONObject = jsonObject.getJSONObject("l");

                        // Swapping the list before rows are added makes a refresh or tab switch
                        // drop the old rows.
                        if (init) {
                            dataList = new ArrayList<>();
                        }

                        // Tabs are rebuilt from every reply, load-more replies included.
                        JSONArray array = listJSONObject.optJSONArray("type");
                        headerList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            ChNewsHearderBean bean = new ChNewsHearderBean(object.optString("id"), object.optString("t"));
                            headerList.add(bean);
                        }


                        headerAdapter = new BaseQuickAdapter<ChNewsHearderBean, BaseViewHolder>(R.layout.tk_ch_news_hearder_view, headerList) {

                            @Override
                            protected void convert(BaseViewHolder helper, final ChNewsHearderBean item) {
                                TextView tv_content = helper.getView(R.id.tv_content);
                                View line = helper.getView(R.id.line);
                                tv_content.setText(item.getT());
                                if (type.equals(item.getId())) {
                                    tv_content.setTextColor(Color.parseColor("#0055FF"));
                                    line.setVisibility(View.VISIBLE);
                                } else {
                                    line.setVisibility(View.GONE);
                                    tv_content.setTextColor(Color.parseColor("#1a1a1a"));
                                }
                                tv_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Resets paging and redraws the tabs at once, so the
                                        // highlight moves before the data arrives. Clearing
                                        // isLoading lets the new request start even while one is
                                        // pending; the older reply is then dropped by its number.
                                        type = item.getId();
                                        page = 1;
                                        init = true;
                                        notifyDataSetChanged();
                                        isLoading = false;
                                        initView();
                                    }
                                });
                            }
                        };

                        layout_menu_c.setAdapter(headerAdapter);

                        JSONArray jsonArray = listJSONObject.getJSONArray("l");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString throws when a row lacks any of the six keys. The catch
                            // then ends the reply, with rows already added left in dataList but no
                            // adapter or paging update.
                            JSONObject object = (JSONObject) jsonArray.get(i);

                            Map<String, String> data_1 = new HashMap<String, String>();
                            data_1.put("id", object.getString("id"));
                            data_1.put("title", object.getString("title"));
                            data_1.put("cover", object.getString("cover"));
                            data_1.put("adate", object.getString("adate"));
                            data_1.put("rec", object.getString("rec"));
                            data_1.put("url", object.getString("url"));
                            dataList.add(data_1);
                        }

                        if (init) {
                            init = false;
                            // Removing before adding keeps a single footer across rebuilds, and
                            // passing false for isSelectable keeps footer taps away from the item
                            // click listener.
                            list1.removeFooterView(loadMoreView);
                            list1.addFooterView(loadMoreView, null, false);
                            // Later pages add to this same dataList, so they only need
                            // notifyDataSetChanged.
                            adapter = new V40DiscoveryNewsAdapter(V40DiscoveryNewsActivity.this, dataList);
                            list1.setAdapter(adapter);
                            list1.setOnItemClickListener(new DiscoveryNewOnItemClickListener());
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // Example: a page 1 request whose reply says page 2 keeps the footer, and
                        // the next load sends page 2. A reply page of 1 or less removes the footer
                        // and turns load-more off.
                        page = listJSONObject.getInt("page");
                        if (page > 1) {
                            loadTextView.setText("加载更多");
                            progressBar2.setVisibility(View.GONE);
                            pageAble = true;
                        } else {
                            list1.removeFooterView(loadMoreView);
                            pageAble = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void hitLoading() {
                    if (requestNo != requestSeq) {
                        return;
                    }
                    // Only the latest request clears the flag, so a stale reply cannot let a
                    // second request start while the current one runs.
                    isLoading = false;
                    hideLoadingDialog();
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    if (requestNo != requestSeq) {
                        return;
                    }
                    isLoading = false;
                    hideLoadingDialog();
                    swipeLayout.setRefreshing(false);
                    showToast("网络连接失败");
                }
            });
        }
    }

    class DiscoveryNewOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int arg2, long arg3) {
            // Reads the row data from the clicked view's tag rather than looking it up in dataList
            // by position.
            Map<String, String> map = (Map<String, String>) view.getTag();

            Intent intent = new Intent(V40DiscoveryNewsActivity.this, V40DiscoveryNewsInfoActivity.class);
            intent.putExtra("id", map.get("id"));
            intent.putExtra("cover", map.get("cover"));
            intent.putExtra("url", map.get("url"));
            // Request code 2 marks results that come back from this launch.
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Launcher that needs only a Context and passes no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, V40DiscoveryNewsActivity.class);
        context.startActivity(intent);
    }
}
