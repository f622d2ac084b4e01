/*
 * Shows a paged, searchable list of stock records from the "depot/outStock" endpoint, filtered by
 * a keyword, a brand/series pick and a time range. The brand/series and time range are chosen in
 * two child screens. Every trigger funnels into initView, which posts the current filter fields
 * plus page and handles the reply: the search key, pull-to-refresh, tapping the footer, scrolling
 * to the end and a result from either filter screen. A first-page reply (init true) builds a new
 * adapter over the data bean, and later replies append rows to that same bean. The page field
 * carries the server's next page number from one request to the next.
 */
package com.wellevio.mcgj.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianStockNotOutListAdapter;
import com.wellevio.mcgj.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.Logger;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.android.sdk.inventory.view.DropdownButton;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class MenDianStockYesOutListActivity extends V40ObvaVo168Activity {

    private ListView listView;
    private MenDianStockNotOutListAdapter adapter;
    /**
     * Set by onScroll to firstVisibleItem + visibleItemCount; the scroll listener compares it with
     * adapter.getCount() + 1 to tell when the footer row has come into view.
     */
    private int lastItem = 0;
    private List<Map<String,String>> dataList;
    private View progressBar;
    /**
     * Holds the first page's reply; the adapter is built on it, and later pages are appended into
     * its info list instead of replacing it.
     */
    private MenDianStockNotOutListBean data;
    /**
     * True only after a reply whose next page parses above 1; the footer tap and the scroll-to-end
     * check both require it before loading more.
     */
    private Boolean pageAble = false;
    private View loadMoreView;
    /**
     * When true, the next successful reply replaces the list instead of appending to it. Every
     * path that sets page back to "1" also sets this.
     */
    private boolean init = true;
    private TextView loadTextView;
    private ProgressBar progressBar2;
    private boolean isLoading = false;// 是否處於加載狀態
    /**
     * Each request takes the next value and its callbacks compare against it. Only the newest
     * request touches the UI or clears isLoading; replies from older requests are dropped.
     */
    private int requestSeq = 0;
    private String keyword = "";
    private EditText editText;
    /**
     * Sent as the page parameter; after each successful reply it holds the server's next page, so
     * the footer and scroll loads fetch the following page without further bookkeeping.
     */
    private String page = "1";
    /**
     * psid and pbid come back from the brand/series picker; empty strings send no filter, and
     * either one being non-empty marks tab_btn1 selected.
     */
    private String psid = "";
    private String pbid = "";
    /**
     * Index string of the time range picked in the time filter screen, where "0" is its first
     * option ("不限"); any other value marks tab_btn2 selected.
     */
    private String filter_time = "0";
    private SwipeRefreshLayout swipeRefreshLayout;
    private DropdownButton tab_btn1, tab_btn2;
    private TextView tv_sum, tv_time;
    private ImageView clearSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Result code 0 is RESULT_CANCELED, which the caller receives unless a later setResult
        // replaces it.
        setResult(0);
        createTitleAndContentViewAndBackAndRightButton("", R.layout.mendian_stock_notout_list, true, 0, null, null, null);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        editText = (EditText) findViewById(R.id.id_search);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword only updates here; typing never reloads, and the value is sent with
                // whatever request runs next.
                keyword = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id passed when Enter is pressed on a hardware keyboard,
                // so that key searches too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    // Restarting at page "1" with init true makes the reply replace the list
                    // rather than append to it.
                    page = "1";
                    init = true;
                    progressBar.setVisibility(View.VISIBLE);
                    MobStat.onEvent("MCGJ_ERP_OUT_SEARCH");
                    initView();
                    return true;
                }
                return false;
            }
        });

        //清除搜素关键词
        clearSearch = (ImageView) findViewById(R.id.btn_clear_search);
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list keeps its current rows; the cleared keyword only takes effect on the
                // next search, refresh or filter change.
                editText.setText("");
                keyword = "";
            }
        });

        tab_btn1 = (DropdownButton) findViewById(R.id.tab_btn1);
        tab_btn1.setText("品牌车系");
        tab_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobStat.onEvent("MCGJ_ERP_OUT_BRAND");
                Intent intent = new Intent(MenDianStockYesOutListActivity.this, MenDianStockNotOutListPickPsidActivity.class);
                // Request code 1 is the branch in onActivityResult that reads psid and pbid.
                startActivityForResult(intent, 1);
                // initView recomputes this selection from psid and pbid on its next run.
                tab_btn1.setSelected(true);
            }
        });

        tab_btn2 = (DropdownButton) findViewById(R.id.tab_btn2);
        tab_btn2.setText("全部时间");
        tab_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobStat.onEvent("MCGJ_ERP_OUT_SCREEN");
                Intent intent = new Intent(MenDianStockYesOutListActivity.this, MenDianStockYesOutListTimeFilterActivity.class);
                // Passes the current index so the filter screen highlights it; request code 2
                // routes the reply to the time branch of onActivityResult.
                intent.putExtra("timeStatus", filter_time);
                startActivityForResult(intent, 2);
                tab_btn2.setSelected(true);
            }
        });

        tv_sum = (TextView) findViewById(R.id.tv_sum);
        tv_time = (TextView) findViewById(R.id.tv_time);


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // The refresh spinner starts 50 px down and is pulled to at most 200 px, scaling as it
        // appears.
        swipeRefreshLayout.setProgressViewOffset(true, 50, 200);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a request is running the gesture does nothing new; the spinner is hidden
                // by that request's callback, which calls setRefreshing(false).
                if (!isLoading) {
                    page = "1";
                    init = true;
                    initView();
                }
            }
        });

        listView = (ListView) findViewById(R.id.id_listview);
        listView.setDividerHeight(0);

        // Inflated once and reused; it is attached after a non-empty first page and removed when
        // no further page remains.
        loadMoreView = getLayoutInflater().inflate(R.layout.l_list_load_more, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);

        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the page left in the page field by the last reply; init is false here, so
                // the rows are appended.
                if (!isLoading) {
                    if (pageAble) {
                        loadTextView.setText("加载中...");
                        progressBar2.setVisibility(View.VISIBLE);
                        initView();
                    }
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!isLoading) {
                    // Example: with 20 rows the list has 21 items including the footer; when
                    // firstVisibleItem 12 and visibleItemCount 9 give lastItem 21 = 20 + 1 and
                    // scrolling stops, the next page is requested.
                    if (lastItem == adapter.getCount() + 1 && scrollState == SCROLL_STATE_IDLE) {
                        if (pageAble) {
                            loadTextView.setText("加载中...");
                            progressBar2.setVisibility(View.VISIBLE);
                            initView();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });
        // First load: page "1" and init true, so the reply builds the adapter.
        initView();
    }

    private void initView() {
        // Swipe, footer tap and scroll-to-end all check this flag, so only one of them can start a
        // request at a time. Every callback path of the latest request must set it back to false.
        isLoading = true;
        // Captured by both callbacks so a reply can tell whether a newer request has started since
        // it was sent.
        final int seq = ++requestSeq;
        Map<String, String> params = new HashMap<String, String>();
        params.put("keywords", keyword);
        params.put("page", page);
        params.put("psid", psid);
        params.put("pbid", pbid);
        params.put("filter_time", filter_time);

        // Tab highlighting is derived from the filter fields on every request, overriding the
        // selection set when a picker was opened.
        if (!pbid.equals("")||!psid.equals("")) {
            tab_btn1.setSelected(true);
        } else {
            tab_btn1.setSelected(false);
        }
        if (!filter_time.equals("0")) {
            tab_btn2.setSelected(true);
        } else {
            tab_btn2.setSelected(false);
        }

        NetUtils.post("depot/outStock", params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A stale failure leaves the spinners and isLoading to the newer request's
                // callback.
                if (seq != requestSeq) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                loadTextView.setText("加载更多");
                progressBar2.setVisibility(View.GONE);
                isLoading = false;
                showToast("网络连接失败");
            }

            @Override
            public void onSuccess(String response) {
                if (seq != requestSeq) {
                    return;
                }
                Logger.json(response);
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                //解析
                try {
                    Gson gson = new Gson();
                    // init is cleared before parsing, so every later reply takes the append branch
                    // until something sets init again.
                    if (init) {
                        init = false;
                        data = gson.fromJson(response, MenDianStockNotOutListBean.class);
                        // Error 2 shows the server message in a dialog; error 0 fills the list;
                        // any other code leaves the list as it was.
                        if (data.getError() == 2) {
                            showDialog(data.getMsg());
                        } else if (data.getError() == 0) {
                            tv_sum.setText(data.getData().getTotal());
                            page = data.getData().getNextPage() + "";
                            if (data.getData().getInfo().size() != 0) {
                                data.setTag("common");
                                // Removing before adding keeps a repeated first-page load from
                                // stacking two footers; false makes the footer row unselectable.
                                listView.removeFooterView(loadMoreView);
                                listView.addFooterView(loadMoreView, null, false);
                            } else {
                                data.setTag("none");
                                listView.setBackgroundColor(getResources().getColor(R.color.base_bg_white));
                            }
                            // A new adapter is created on every first-page load, discarding
                            // previously appended rows.
                            adapter = new MenDianStockNotOutListAdapter(data, MenDianStockYesOutListActivity.this);
                            listView.setAdapter(adapter);
                            // The listener reads each row's bean from its view tag rather than
                            // from the adapter position.
                            listView.setOnItemClickListener(new List1OnItemClickListener());
                        }
                    } else {
                        MenDianStockNotOutListBean dataNew = gson.fromJson(response, MenDianStockNotOutListBean.class);
                        page = dataNew.getData().getNextPage() + "";
                        // The adapter holds this same bean, so appending to its info list and
                        // notifying is enough to show the new rows.
                        data.getData().getInfo().addAll(dataNew.getData().getInfo());
                        adapter.notifyDataSetChanged();
                    }
                    // Example: a next page of 2 keeps the footer as "加载更多" and enables paging; a
                    // next page of 1 or less removes the footer and stops further loads.
                    if (Integer.parseInt(page) > 1) {
                        loadTextView.setText("加载更多");
                        progressBar2.setVisibility(View.GONE);
                        pageAble = true;
                    } else {
                        listView.removeFooterView(loadMoreView);
                        pageAble = false;
                    }
                    isLoading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoading = false;
                    loadTextView.setText("加载更多");
                    progressBar2.setVisibility(View.GONE);
                    showToast("数据加载失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新列表
        if (resultCode == RESULT_OK) {
            //时间筛选返回
            if (requestCode == 2) {
                // Both the index and its display label come from the time filter screen; the label
                // becomes the tab text.
                filter_time = data.getExtras().getString("timeStatus");
                tab_btn2.setText(data.getExtras().getString("timeStatusName"));
                page = "1";
                init = true;
                initView();
            } else if (requestCode == 1) {
                // Either value may be an empty string, meaning no filter on that field.
                psid = data.getExtras().getString("psid");
                pbid = data.getExtras().getString("pbid");
                page = "1";
                init = true;
                initView();
            }
        }
    }

    /**********
     * 点击某条内容跳转到对应的车辆页面
     ******************/
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Relies on each row view's tag holding its ListBean.
            MenDianStockNotOutListBean.DataBean.ListBean bean = (MenDianStockNotOutListBean.DataBean.ListBean) view.getTag();
            Intent intent = new Intent(MenDianStockYesOutListActivity.this, MenDianStockCarDetailActivity.class);
            intent.putExtra("car_id", bean.getCar_id() + "");
            intent.putExtra("from", "2");
            intent.putExtra("bean", bean);
            // Request code 3 has no branch in onActivityResult, so returning from the detail
            // screen does not reload the list.
            startActivityForResult(intent, 3);
        }
    }

}
