/*
 * Shows a paged, searchable list of stock records fetched from the "depot/outStock" endpoint. The
 * list is filtered by keyword, psid/pbid and a time code. A search, a pull-to-refresh or a result
 * from either picker screen resets page to "1" and sets init, so initView rebuilds the adapter
 * from the first page. Scrolling to the footer or tapping it sends the current page value, which
 * already holds the server's next page, and the response is appended. requestSeq and isLoading are
 * shared by every trigger: only the newest response updates the screen, and the refresh, footer
 * and scroll triggers do nothing while a request is in flight.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.adapter.MenDianStockNotOutListAdapter;
import com.wellevio.mcgj.android.sdk.inventory.bean.MenDianStockNotOutListBean2;
import com.wellevio.mcgj.android.sdk.inventory.view.DropdownButton;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.android.sdk.old.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已出库
 */
public class MenDianStockYesOutListActivity extends V40ObvaVo168Activity {
    private ImageView clearSearch;
    private SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    private ListView listView;
    private ProgressBar progressBar2;
    private TextView loadTextView;
    private MenDianStockNotOutListAdapter adapter;
    private View loadMoreView;
    /**
     * Position just past the last visible row, written by onScroll and compared against adapter
     * count plus one because the load-more footer is an extra row.
     */
    private int lastItem = 0;
    /**
     * True only when the last response reported a next page above 1; gates both footer taps and
     * scroll-to-bottom loads.
     */
    private Boolean pageAble = false;
    /**
     * While true, the next response replaces data and the adapter instead of appending to them.
     */
    private boolean init = true;//是否初始化，用来控制loadMoreView是否显示。

    private EditText editText;
    /**
     * Set at the start of every request and cleared in both callbacks.
     */
    private boolean isLoading = false;
    /**
     * Incremented per request so callbacks can tell whether a newer request has since been sent.
     */
    private int requestSeq = 0;
    private DropdownButton tab_btn1;
    private DropdownButton tab_btn2;
    private MenDianStockNotOutListBean2 data;
    private List<Map<String, String>> dataList;
    private String keyword = "";
    /**
     * Kept as a string for the request map; after each response it holds the server's next page
     * number, so the next load continues from there.
     */
    private String page = "1";
    /**
     * Empty psid and pbid mean no brand filter and filter_time "0" means no time filter; initView
     * derives the tab buttons' selected state from these.
     */
    private String psid = "";
    private String pbid = "";
    private String filter_time = "0";
    private TextView tv_sum, tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller receives RESULT_CANCELED, since nothing else in this activity sets a result.
        setResult(RESULT_CANCELED);
        createTitleAndContentViewAndBackAndRightButton("", R.layout.mendian_stock_notout_list, true, 0, null, null, null);
        editText = (EditText) findViewById(R.id.id_search);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    MobStat.onEvent("MCGJ_ERP_OUT_SEARCH");
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only records the text; nothing is requested until the search action fires, so
                // typing alone leaves the list unchanged.
                keyword = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted as well, so an Enter key press that carries
                // no specific action also runs the search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    page = "1";
                    init = true;
                    showPageLoadingView(null);
                    MobStat.onEvent("MCGJ_ERP_OUT_SEARCH");
                    initView();
                    return true;
                }
                return false;
            }
        });
        clearSearch = (ImageView) findViewById(R.id.btn_clear_search);
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                // Clearing does not reload, so the old results stay until the next search or
                // refresh.
                keyword = "";
            }
        });

        tab_btn1 = (DropdownButton) findViewById(R.id.tab_btn1);
        tab_btn1.setText("品牌车系");
        tab_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_ERP_OUT_BRAND");
                Intent intent = new Intent(MenDianStockYesOutListActivity.this, MenDianStockNotOutListPickPsidActivity.class);
                intent.putExtra("stock_type", "2");
                // The picked brand comes back under request code 1 in onActivityResult.
                startActivityForResult(intent, 1);
                tab_btn1.setSelected(true);
            }
        });

        tab_btn2 = (DropdownButton) findViewById(R.id.tab_btn2);
        tab_btn2.setText("全部时间");
        tab_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_ERP_OUT_SCREEN");
                Intent intent = new Intent(MenDianStockYesOutListActivity.this, MenDianStockYesOutListTimeFilterActivity.class);
                // Passing the current code lets the filter screen highlight it; the choice returns
                // under request code 2.
                intent.putExtra("timeStatus", filter_time);
                startActivityForResult(intent, 2);
                tab_btn2.setSelected(true);
            }
        });
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        tv_time = (TextView) findViewById(R.id.tv_time);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setProgressViewOffset(true, 50, 200);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a request is in flight is ignored rather than starting a second,
                // competing load.
                if (isLoading) return;
                page = "1";
                init = true;
                initView();
            }
        });
        listView = (ListView) findViewById(R.id.id_listview);
        listView.setDividerHeight(0);// 不显示分割线
        // Inflated once and reused; the response handler adds and removes it as paging allows.
        loadMoreView = getLayoutInflater().inflate(R.layout.l_list_load_more, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // page already holds the next page number, so this call fetches the following page
                // and appends it.
                if (isLoading || !pageAble) return;
                loadTextView.setText("加载中...");
                progressBar2.setVisibility(View.VISIBLE);
                initView();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible 0 with 10 rows visible gives 10.
                lastItem = firstVisibleItem + visibleItemCount;
                View first = absListView.getChildAt(firstVisibleItem);
                // Refresh is enabled only when the list sits at its very top, so a downward drag
                // mid-list scrolls the list instead of triggering a reload; the child lookup is
                // only relevant when firstVisibleItem is 0, where child 0 is the top row.
                if (firstVisibleItem == 0 && (first == null || first.getTop() == 0)) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (isLoading) return;
                // The +1 counts the footer row: with 20 records, lastItem reaches 21 once the
                // footer is visible, and the next page loads when scrolling stops there.
                if (lastItem == adapter.getCount() + 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (pageAble) {
                        loadTextView.setText("加载中...");
                        progressBar2.setVisibility(View.VISIBLE);
                        initView();
                    }
                }
            }
        });
        showPageLoadingView(null);
        initView();
    }

    /**
     * Builds the request from the current fields, syncs the tab buttons, then posts it; the
     * success callback either replaces the list or appends to it depending on init.
     */
    private void initView() {
        isLoading = true;
        // Captured per request; the callbacks drop their result when requestSeq has moved on, e.g.
        // a search sent while page 2 is loading makes the page 2 reply carry seq 1 against
        // requestSeq 2, so it is ignored.
        final int seq = ++requestSeq;
        Map map = new HashMap();
        map.put("keywords", keyword);
        map.put("page", page);
        map.put("psid", psid);
        map.put("pbid", pbid);
        map.put("filter_time", filter_time);
        if (pbid.equals("") && psid.equals("")) {
            tab_btn1.setSelected(false);
        } else {
            tab_btn1.setSelected(true);
        }
        if (filter_time.equals("0")) {
            tab_btn2.setSelected(false);
        } else {
            tab_btn2.setSelected(true);
        }
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptJson("depot/outStock", map, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (seq != requestSeq) return;
                hidePageLoadingView();
                swipeRefreshLayout.setRefreshing(false);
                try {
                    // First-page path: parses the whole bean, shows the total, stores the next
                    // page and installs a fresh adapter.
                    if (init) {
                        init = false;
                        data = new Gson().fromJson(s, MenDianStockNotOutListBean2.class);
                        if (data.getCode() == 200) {
                            tv_sum.setText(data.getData().getTotal());
                            page = data.getData().getNextPage() + "";
                            if (data.getData().getInfo().size() != 0) {
                                data.setTag("common");
                                // Removing before adding keeps repeated first-page loads from
                                // stacking two footers.
                                listView.removeFooterView(loadMoreView);
                                listView.addFooterView(loadMoreView, null, false);
                            } else {
                                // An empty result is tagged "none", gets no footer and a white
                                // list background.
                                data.setTag("none");
                                listView.setBackgroundColor(getResources().getColor(R.color.base_bg_white));
                            }
                            adapter = new MenDianStockNotOutListAdapter(data, MenDianStockYesOutListActivity.this);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new List1OnItemClickListener());
                        }
                    } else {
                        // Append path: the new page's records are added to the existing data list
                        // the adapter already holds, then the adapter is notified.
                        MenDianStockNotOutListBean2 bean = new Gson().fromJson(s, MenDianStockNotOutListBean2.class);
                        page = bean.getData().getNextPage() + "";
                        data.getData().getInfo().addAll(bean.getData().getInfo());
                        adapter.notifyDataSetChanged();
                    }
                    // A next page above 1 means more remains, e.g. 3 keeps the "加载更多" footer and
                    // enables paging; any value of 1 or less removes the footer and stops paging.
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
                    // On a parse or data failure the footer is reset to its idle text and
                    // isLoading is cleared so the user can retry through the footer or a refresh.
                    e.printStackTrace();
                    loadTextView.setText("加载更多");
                    progressBar2.setVisibility(View.GONE);
                    isLoading = false;
                    McgjResponseThrowableHandle.handleParseException(e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Network failures get the same stale-response check and the same reset of the
                // loading state.
                if (seq != requestSeq) return;
                hidePageLoadingView();
                swipeRefreshLayout.setRefreshing(false);
                loadTextView.setText("加载更多");
                progressBar2.setVisibility(View.GONE);
                isLoading = false;
                McgjResponseThrowableHandle.handleParseException(e);
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; codes 1 and 2 both restart from page 1 with init set, and
        // other codes, including 3 from the detail screen, cause no reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    psid = data.getExtras().getString("psid");
                    pbid = data.getExtras().getString("pbid");
                    page = "1";
                    init = true;
                    // Falls back to the default "品牌车系" label when the picker returns no pbname.
                    tab_btn1.setText(TextUtils.isEmpty(data.getStringExtra("pbname")) ? "品牌车系" : data.getStringExtra("pbname"));
                    initView();
                    break;
                case 2:
                    filter_time = data.getExtras().getString("timeStatus");
                    tab_btn2.setText(data.getExtras().getString("timeStatusName"));
                    page = "1";
                    init = true;
                    initView();
                    break;
            }
        }
    }

    /**
     * Opens the detail screen for a tapped row, taking the record from the row view's tag instead
     * of looking it up by position.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            MenDianStockNotOutListBean.DataBean.ListBean data = (MenDianStockNotOutListBean.DataBean.ListBean) view.getTag();
            Intent intent = new Intent(MenDianStockYesOutListActivity.this, MenDianStockCarDetailActivity.class);
            intent.putExtra("car_id", data.getCar_id() + "");
            intent.putExtra("from", "2");
            intent.putExtra("bean", data);
            startActivityForResult(intent, 3);
        }
    }
}
