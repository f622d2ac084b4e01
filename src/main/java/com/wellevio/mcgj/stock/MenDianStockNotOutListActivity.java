/*
 * Shows a searchable, filterable, paged list of stock cars loaded from the "depot/carList"
 * endpoint. It either opens a car's detail screen or returns the tapped car to the caller. The
 * launching intent picks the mode and the first query values; the activity's fields then hold the
 * shared query state. Those fields are keyword, page, brand ids and the stock filters. Every load
 * goes through initView, which is started by onResume, search, pull-to-refresh, the footer,
 * scrolling to the end and each returning child screen. A page-1 response replaces the list and
 * builds a new adapter; a later page is appended to the same data object.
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

/**
 *
 * 可出售车辆列表页
 *
 */
public class MenDianStockNotOutListActivity extends V40ObvaVo168Activity {
    /**
     * Response of the last page-1 load; later pages are appended to its info list, so it keeps
     * every row shown so far.
     */
    private MenDianStockNotOutListBean                      data;
    /**
     * Count of list items up to the bottom of the visible ones, kept by onScroll and compared by
     * onScrollStateChanged to detect reaching the footer.
     */
    private int                                            lastItem    = 0;
    /**
     * True only after a successful response whose next page is above 1; the scroll and footer
     * triggers both require it.
     */
    private Boolean                                        pageAble    = false;
    private MenDianStockNotOutListAdapter                  adapter;
    private View                                           progressBar;
    private View                                           loadMoreView;
    private SwipeRefreshLayout                             swipeRefreshLayout;
    private TextView                                       tv_sum;
    private ListView                                       listView;
    private boolean                                        isLoading   = false;
    /**
     * Raised by each initView call; a callback whose captured number no longer matches is from a
     * superseded request and is dropped.
     */
    private int                                            requestSeq  = 0;
    private ProgressBar                                    progressBar2;
    private String                                         keyword     = "";
    /**
     * Page sent with the next request, kept as a string; reset to "1" for a fresh load and set
     * from the server's next page after each success.
     */
    private String                                         page        = "1";
    private List<Map<String, String>>                      dataList;
    private TextView                                       loadTextView;
    /**
     * Brand, series and model ids sent as filters; empty means no filter, which also leaves the
     * first tab unselected.
     */
    private String                                         psid        = "";
    private String                                         pbid        = "";
    private String                                         pmid        = "";
    private EditText                                       editText;
    private String                                         from        = "";
    private ImageView                                      clearSearch;
    private DropdownButton                                 tab_btn1;
    private DropdownButton                                 tab_btn2;
    private TextView                                       tv_time;
    /**
     * Sent as "-1" unless the caller set istgc, in which case it is 1.
     */
    private int                                            lease_status= -1;

    /**
     * "0" for both values means no filter is active and leaves the filter tab unselected; the
     * filter screen replaces them.
     */
    private String                                         stock_status      = "0";
    private String                                         stock_type        = "0";

    /**
     * "1" makes the title's right button read "添加"; it is only read from the intent when from is
     * "stock".
     */
    private String                                        canAdd            = "0";
    /**
     * Request code for the add-car screen; onActivityResult matches it with the literal 4.
     */
    private static final int                              ADD_CAR_SUCCESS   = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // The launching intent must carry extras; "from" keeps its "" when a caller sends none (弹个车's
        // stock list sends only istgc), because the tab buttons call from.equals on it.
        from = getIntent().getExtras().getString("from", from);
        // Three launch modes: "stock" takes canAdd and stock_type from extras; istgc keeps
        // stock_type "0" and only sets lease_status; otherwise the caller's brand, series and
        // model ids preselect the query and stock_type becomes "1".
        if ("stock".equals(from)){
            canAdd = getIntent().getExtras().getString("canAdd");
            stock_type = getIntent().getExtras().getString("stock_type","0");
        }else{
            //来自出售中列表
            if (getIntent().getBooleanExtra("istgc",false)){
                lease_status = 1;
            }else{
                //普通出售列表点击过来的请求参数
                pbid = getIntent().getExtras().getString("pb_id");
                psid = getIntent().getExtras().getString("ps_id");
                pmid = getIntent().getExtras().getString("m_id");
                stock_type = "1";
            }
        }

        /**
         * 如果源头是库存列表，那么我要有添加按钮
         */
        setResult(0);
        // The result was set to 0 (RESULT_CANCELED) just before, so leaving without picking a row
        // reports a cancel. The right-hand label is "添加" only when canAdd is "1"; otherwise an
        // empty string is passed.
        createTitleAndContentViewAndBackAndRightButton("", R.layout.mendian_stock_notout_list, true, 0, "1".equals(canAdd)?"添加":"", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                /**
                 * MCGJ_ERP_NUMBER_ADD
                 * 车况查询主页_出售/出售中列表页_添加 添加自有车辆
                 */
                MobStat.onEvent("MCGJ_ERP_NUMBER_ADD");

                Intent intent = new Intent(MenDianStockNotOutListActivity.this, MenDianStockAddCarActivity.class);
                intent.putExtra("actionType","add");
                // Returns with request code 4, which reloads page 1 when the result is RESULT_OK.
                startActivityForResult(intent,ADD_CAR_SUCCESS);
            }
        }, null);

        /**
         * 数据加载loadView
         */
        progressBar = (View) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        /**
         * 文字搜索栏目
         */
        editText = (EditText) findViewById(R.id.id_search);
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Keyword follows every edit, so any later load sends whatever text is in the box,
                // even text that was never submitted with search.
                keyword = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        editText.setOnEditorActionListener(new EditText.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // IME_NULL also covers the Enter key of a hardware keyboard, so both keyboards
                // submit a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL)
                {
                    // A new keyword starts again from page 1, which makes the response replace the
                    // list instead of appending to it.
                    page = "1";
                    progressBar.setVisibility(View.VISIBLE);

                    /**
                     * MCGJ_ERP_NUMBER_SEARCH
                     * 车况查询主页_出售/出售中列表页_搜索
                     */
                    MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH");

                    initView();
                    return true;
                }
                return false;
            }
        });
        /**
         * 搜索字段清空
         */
        clearSearch = (ImageView) findViewById(R.id.btn_clear_search);
        clearSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing the box does not reload; the empty keyword is only sent by the next
                // search, refresh or page load.
                editText.setText("");
                keyword = "";

            }
        });
        /**
         * 品牌车系
         */
        tab_btn1 = (DropdownButton) findViewById(R.id.tab_btn1);
        tab_btn1.setText("品牌车系");
        tab_btn1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            // In "order_edit_model" mode the brand picker and the filter screen are both blocked
            // with a toast, so the caller's model stays fixed.
            if (from.equals("order_edit_model")){
                showToast("订单车型不可以更改");
            }else{
                /**
                 * MCGJ_ERP_NUMBER_BRAND    车况查询主页_出售/出售中列表页_品牌车系  点击切换品牌车系
                 */
                MobStat.onEvent("MCGJ_ERP_NUMBER_BRAND");
                    Intent intent = new Intent(MenDianStockNotOutListActivity.this, MenDianStockNotOutListPickPsidActivity.class);
                    // Request code 1; the picker's psid and pbid come back through
                    // onActivityResult.
                    startActivityForResult(intent, 1);
                    }
            }
        });
        /**
         * 筛选
         */
        tab_btn2 = (DropdownButton) findViewById(R.id.tab_btn2);
        tab_btn2.setText("筛选");
        tab_btn2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(from.equals("order_edit_model")){
                    showToast("当前车辆不可以筛选");
                }else{
                    /**
                     * MCGJ_ERP_NUMBER_SCREEN   车况查询主页_出售/出售中列表页_筛选  点击切换筛选
                     */
                    MobStat.onEvent("MCGJ_ERP_NUMBER_SCREEN");
                    Intent intent = new Intent(MenDianStockNotOutListActivity.this, MenDianStockNotOutListFilterActivity.class);
                    // The current filter values go out as extras; the chosen ones return under
                    // different keys for request code 2.
                    intent.putExtra("stock_status",stock_status);
                    intent.putExtra("stock_type",stock_type);
                    startActivityForResult(intent, 2);
                    }
            }
        });

        tv_sum = (TextView) findViewById(R.id.tv_sum);
        tv_time = (TextView) findViewById(R.id.tv_time);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // Spinner scales in and travels from 50 to 200 pixels from the top.
        swipeRefreshLayout.setProgressViewOffset(true, 50, 200);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A refresh during a load is ignored; the load in progress clears the spinner when
                // it finishes.
                if (!isLoading)
                {
                    page = "1";
                    initView();
                }
            }
        });
        listView = (ListView) findViewById(R.id.id_listview);
        listView.setDividerHeight(0);
        // Rows open a detail screen or are returned to the caller, depending on the launch mode.
        listView.setOnItemClickListener(new List1OnItemClickListener());


        /**
         * 加载更多的显示主板
         */
        loadMoreView = getLayoutInflater().inflate(R.layout.l_list_load_more, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);

        /**
         * 允许点击加载更多内容，免得滑动无效
         */
        loadMoreView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same guard as the scroll trigger, for lists too short to scroll: no load while
                // one runs or when no next page exists.
                if (!isLoading && pageAble)
                {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });
        /**
         * 滑动到底部，刷新加载下一页数据
         */
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // The adapter count excludes the footer, so count + 1 is the last position
                // including it. Example: 20 rows plus footer is 21 items; with item 12 first and 9
                // items visible, lastItem is 21 and the next page loads once scrolling stops.
                if (!isLoading && (lastItem == adapter.getCount() + 1) && (scrollState == this.SCROLL_STATE_IDLE) && pageAble)
                {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Runs on every scroll and feeds the idle check above.
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });

    }

    @Override
    protected boolean optionsETClearFocusHideKeyboard(){
        return true;
    }

    @Override
    protected void onResume(){
        super.onResume();
        // onCreate never loads, so this is the first load, and every return to the screen reloads
        // from page 1. A child screen's onActivityResult runs before this, so its load is
        // superseded here and its response is dropped by the sequence check.
        page = "1";
        initView();
    }

    class List1OnItemClickListener implements ListView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
        {
            // The cast expects the row view's tag to hold the car's list bean.
            MenDianStockNotOutListBean.DataBean.ListBean bean = (MenDianStockNotOutListBean.DataBean.ListBean) v.getTag();
            //来自库存进入
            if ("stock".equals(from) || getIntent().getBooleanExtra("istgc",false)){
                /**
                 * 跳转到可出售的详情，顺带刷新数据
                 */
                Intent intent = new Intent(MenDianStockNotOutListActivity.this, MenDianStockCarDetailActivity.class);
                intent.putExtra("car_id", "" + bean.getCar_id());
                intent.putExtra("pb_id", "" + bean.getPbid());
                intent.putExtra("ps_id", "" + bean.getPsid());
                intent.putExtra("from", "1");//标记点击了列表进入详情
                intent.putExtra("bean",bean);
                intent.putExtra("istgc",false);
                startActivityForResult(intent,3);
            }else{
                // Any other mode is a picker: the tapped car goes back to the caller with
                // RESULT_OK and the screen closes.
                Intent intent = new Intent();
                intent.putExtra("data",bean);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    /**
     * 初始化首页
     */
    private void initView()
    {
        // Set before the request and cleared on every callback path of the latest request.
        // Refresh, footer click and scroll all check it before starting another load.
        isLoading = true;
        // Captured per request. Example: a refresh starts request 3 and onResume starts request 4
        // before 3 answers; when 3 answers, seq is 3 but requestSeq is 4, so its response is
        // ignored.
        final int seq = ++requestSeq;
        Map<String, String> params = new HashMap<String, String>();
        /**
         * 内容参数
         */
        params.put("keywords", keyword);
        params.put("page", page);
        params.put("psid", psid);
        params.put("pbid", pbid);
        params.put("pmid", pmid);

        params.put("stock_status", stock_status);
        params.put("stock_type", stock_type);
        // Sent as "-1" when no istgc caller set it.
        params.put("lease_status", ""+lease_status);

        /**
         * 品牌车系筛选按钮状态判断
         */
        if (pbid.equals("") && psid.equals("") && pmid.equals(""))
        {
            tab_btn1.setSelected(false);
        }
        else
        {
            tab_btn1.setSelected(true);
        }
        /**
         * 库存/状态
         */
        if ((stock_status.equals("0")) && (stock_type.equals("0") ))
        {
            tab_btn2.setSelected(false);
        }
        else
        {
            tab_btn2.setSelected(true);
        }
        /**
         * 请求
         */
        NetUtils.post("depot/carList", params, new AjaxCallBack<String>()
        {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg)
            {
                super.onFailure(t, errorNo, strMsg);
                // A failed stale request must not touch the UI or clear isLoading, because the
                // newer request still owns them.
                if (seq != requestSeq)
                {
                    return;
                }
                // Page is left unchanged, so the next footer tap or scroll asks for the same page
                // again.
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                loadTextView.setText("加载更多");
                progressBar2.setVisibility(View.GONE);
                isLoading = false;
                showToast("网络连接失败");
            }

            @Override
            public void onSuccess(String t)
            {
                // Stale successes are dropped before any state is touched, so an older page cannot
                // overwrite or append onto the newer list.
                if (seq != requestSeq)
                {
                    return;
                }
                // Logs the raw response before parsing.
                Logger.json(t);
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                try
                {
                    /**
                     * 先获取更多页面的json内容
                     */
                    MenDianStockNotOutListBean moreDataInfo = new Gson().fromJson(t, MenDianStockNotOutListBean.class);

                    // The server's current page decides replace or append, not the page this
                    // activity asked for.
                    int cur = moreDataInfo.getData().getCurPage();
                    /**
                     * 当前页等于1时候，当前数据模式
                     */
                    if (cur == 1)
                    {
                        /**
                         * 把该值赋值给我的对象
                         */
                        data = moreDataInfo;

                        // Error 2 shows the server message in a dialog; any value other than 0 or
                        // 2 leaves the list, adapter and page as they were.
                        if (MenDianStockNotOutListActivity.this.data.getError() == 2)
                        {
                            showDialog(data.getMsg());
                        }
                        else if (MenDianStockNotOutListActivity.this.data.getError() == 0)
                        {
                            tv_sum.setText(data.getData().getTotal());
                            // Shows no text when the last-count time is empty, otherwise prefixes
                            // it with "上次盘点：".
                            tv_time.setText(data.getData().getLastTime().equals("") ? "" : "上次盘点：" + data.getData().getLastTime());
                            /**
                             * 转换下一页的值
                             */
                            page = data.getData().getNextPage() + "";

                            // The tag string is set on the data object before the adapter is built
                            // from it: "common" for a non-empty list, "none" for an empty one.
                            if (MenDianStockNotOutListActivity.this.data.getData().getInfo().size() != 0)
                            {
                                MenDianStockNotOutListActivity.this.data.setTag("common");
                                /**
                                 * 刷新时，要完全地移除该view
                                 */
                                listView.removeFooterView(loadMoreView);
                                /**
                                 * 在该地方把footView给显示出来
                                 */
                                MenDianStockNotOutListActivity.this.listView.addFooterView(loadMoreView, null, false);
                            }
                            else
                            {
                                /**
                                 * 改变背景颜色
                                 */
                                MenDianStockNotOutListActivity.this.data.setTag("none");
                                // An empty page 1 gets no footer, and the list background is
                                // switched instead.
                                MenDianStockNotOutListActivity.this.listView.setBackgroundColor(getResources().getColor(R.color.base_bg_white));
                            }

                            // A fresh adapter for each page-1 load, built from the data object
                            // that later pages append to.
                            adapter = new MenDianStockNotOutListAdapter(MenDianStockNotOutListActivity.this.data, MenDianStockNotOutListActivity.this, 1);
                            MenDianStockNotOutListActivity.this.listView.setAdapter(adapter);
                        }

                        /**
                         * 是每次都是刷新：如果当前页，如果是1，就立马刷新，否则就是追加数据，追加点不一样
                         */
                    }
                    else
                    {
                        /**
                         * 分页获取时候
                         */
                        page = moreDataInfo.getData().getNextPage() + "";
                        /**
                         * 上一次已累加下一次的
                         */
                        data.getData().getInfo().addAll(moreDataInfo.getData().getInfo());
                        adapter.notifyDataSetChanged();
                    }
                    /**
                     * 请求完成后，把新的数据在加到页面上去，参数已有
                     */
                    if (Integer.parseInt(page) > 1)
                    {
                        loadTextView.setText("加载更多");
                        progressBar2.setVisibility(View.GONE);
                        pageAble = true;
                    }
                    else
                    {
                        /**
                         * 停止加载更多
                         */
                        MenDianStockNotOutListActivity.this.listView.removeFooterView(loadMoreView);
                        pageAble = false;
                    }
                    isLoading = false;
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    loadTextView.setText("加载更多");
                    progressBar2.setVisibility(View.GONE);
                    showToast("数据加载失败");
                    isLoading = false;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result other than RESULT_OK leaves the list unchanged.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 2)
            {
                // The filter screen returns its choice under "kuCunStatus" and "carStatus".
                stock_status     = data.getExtras().getString("kuCunStatus");
                stock_type      = data.getExtras().getString("carStatus");
                page = "1";
                initView();
            }
            else if (requestCode == 1)
            {
                // The brand picker sets psid and pbid only; a model id from the caller no longer fits.
                psid = data.getExtras().getString("psid");
                pbid = data.getExtras().getString("pbid");
                pmid = "";
                page = "1";
                initView();
            }
            else if (requestCode == 3)
            {
                // Request 3 comes back from the detail screen; the list reloads from page 1.
                page = "1";
                initView();
            }
            else if (requestCode == 4)
            {
                // Request 4 comes back from the add-car screen; the list reloads from page 1.
                page = "1";
                initView();
            }
        }
    }

}
