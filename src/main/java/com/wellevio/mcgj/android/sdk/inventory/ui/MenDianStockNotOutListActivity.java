/*
 * Shows a searchable, filterable, paged list of stock cars loaded from the depot/carList endpoint,
 * in one of three modes chosen by the launching intent: browsing stock, a lease view, or picking a
 * car to hand back to the caller. Search, the brand and filter pickers, swipe-to-refresh, the
 * footer and scrolling all change the query fields and call initView, which posts them and either
 * rebuilds the list (page 1) or appends to it. The shared fields page, isLoading, pageAble and
 * requestSeq tie these triggers together so only the newest response is applied and paging stops
 * at the last page. onResume always reloads from page 1, so the first load and a reload after
 * every returning screen happen there.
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

public class MenDianStockNotOutListActivity extends V40ObvaVo168Activity {
    /**
     * Index just past the last visible row as of the latest onScroll; compared against the adapter
     * size plus the footer to detect reaching the bottom.
     */
    private int lastItem = 0;
    /**
     * True only while the last response reported a next page above 1; gates loading more from the
     * footer or by scrolling.
     */
    private Boolean pageAble=false;
    private EditText editText;
    private DropdownButton tab_btn1,tab_btn2;
    private MenDianStockNotOutListBean2 data;
    private MenDianStockNotOutListAdapter adapter;
    private ListView listView;
    private List<Map<String, String>> dataList;
    private boolean isLoading=false;
    /**
     * Incremented by each initView call; a callback whose captured number no longer matches is
     * stale and is dropped.
     */
    private int requestSeq=0;
    private String stock_status="0";
    private String stock_type="0";
    private String keyword="";
    /**
     * Page number kept as text because it is sent as a form value; a page-1 response replaces the
     * list and later pages append to it.
     */
    private String page="1";
    private String psid="";
    private String pbid="";
    private String pmid="";
    private String from ="";
    private String canAdd="0";
    /**
     * Sent as text on every request; stays -1 unless the lease flag in the intent sets it to 1.
     */
    private int lease_status=-1;
    private static final int ADD_CAR_SUCCESS = 4;
    private ImageView clearSearch;
    private TextView tv_sum,tv_time;
    private SwipeRefreshLayout swipeRefreshLayout;
    //正在加载
    private View loadMoreView;
    private TextView loadTextView;
    private ProgressBar progressBar2;

    @Override
    protected boolean optionsETClearFocusHideKeyboard() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Mode selection: from "stock" keeps canAdd and stock_type from the intent; otherwise the
        // istgc flag gives the lease view, and without it the screen is in picking mode, scoped to
        // the given brand, series and model ids with stock_type forced to "1".
        super.onCreate(savedInstanceState);
        //from =stock  意味着详情在里面跳
        from =getIntent().getExtras().getString("from");


        if("stock".equals(from)){
            canAdd = getIntent().getExtras().getString("canAdd");
            stock_type = getIntent().getExtras().getString("stock_type","0");
        }else {
            boolean istgc = getIntent().getBooleanExtra("istgc",false);
            if(istgc){
               lease_status = 1;
            }else {
                pbid = getIntent().getExtras().getString("pb_id");
                psid = getIntent().getExtras().getString("ps_id");
                pmid = getIntent().getExtras().getString("m_id");
                stock_type = "1";
            }
        }

        // Backing out without choosing a row therefore reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);

        String rightText = "";
        // The title's right button is labelled only when canAdd is "1"; with an empty label there
        // is nothing visible to tap.
        if ("1".equals(canAdd)) {
            rightText = "添加";
        }

        createTitleAndContentViewAndBackAndRightButton("", R.layout.mendian_stock_notout_list,
                true, 0, rightText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobStat.onEvent("MCGJ_ERP_NUMBER_ADD");
                        Intent intent = new Intent(MenDianStockNotOutListActivity.this, MenDianStockAddCarActivity.class);
                        intent.putExtra("actionType","add");
                        // Request code 4 (ADD_CAR_SUCCESS) makes onActivityResult reload from page
                        // 1 when the add screen returns OK.
                        startActivityForResult(intent, ADD_CAR_SUCCESS);
                    }
                },
                null);

        editText=findViewById(R.id.id_search);
        editText.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // keyword tracks each edit, but no request is sent until a search action, so
                // typing alone does not reload.
                keyword = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Action id 0 is IME_ACTION_UNSPECIFIED, which also covers a plain Enter key; both
                // restart the search from page 1.
                if(actionId == EditorInfo.IME_ACTION_SEARCH||actionId == 0){
                    page="1";
                    showPageLoadingView(null);
                    MobStat.onEvent("MCGJ_ERP_NUMBER_SEARCH");
                    initView();
                    return true;
                }
                return false;
            }
        });
        clearSearch = findViewById(R.id.btn_clear_search);
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing resets the keyword but does not reload; the list keeps its current
                // results until the next search or refresh.
                editText.setText("");
                keyword = "";
            }
        });


        tab_btn1=findViewById(R.id.tab_btn1);
        tab_btn1.setText("品牌车系");
        tab_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In order-edit mode both pickers are blocked with a toast; otherwise request code
                // 1 is the brand/series picker and 2 the filter screen, which receives the current
                // status and type so it can show them.
                if("order_edit_model".equals(from)){
                    showToast("订单车型不可以更改");
                }else{
                    MobStat.onEvent("MCGJ_ERP_NUMBER_BRAND");
                    Intent intent =new Intent(MenDianStockNotOutListActivity.this,MenDianStockNotOutListPickPsidActivity.class);
                    startActivityForResult(intent,1);
                }

            }
        });

        tab_btn2=findViewById(R.id.tab_btn2);
        tab_btn2.setText("筛选");
        tab_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("order_edit_model".equals(from)){
                    showToast("当前车辆不可以筛选");
                }else{
                    MobStat.onEvent("MCGJ_ERP_NUMBER_SCREEN");
                    Intent intent =new Intent(MenDianStockNotOutListActivity.this,MenDianStockNotOutListFilterActivity.class);
                    intent.putExtra("stock_status",stock_status);
                    intent.putExtra("stock_type",stock_type);
                    startActivityForResult(intent,2);
                }

            }
        });
        tv_sum=findViewById(R.id.tv_sum);
        tv_time=findViewById(R.id.tv_time);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setProgressViewOffset(true, 50, 200);//设置刷新出现的位置
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull that arrives while a request is in flight is skipped here; the in-flight
                // response is what clears the refresh spinner.
                if (!isLoading) {
                    page = "1";
                    initView();
                }
            }
        });


        listView = findViewById(R.id.id_listview);
        listView.setEmptyView(findViewById(R.id.base_default_empty_view));
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new List1OnItemClickListener());
        //加载更多
        loadMoreView=getLayoutInflater().inflate(R.layout.l_list_load_more, null);
        //进度展示
        loadTextView=loadMoreView.findViewById(R.id.itemMsg);
        progressBar2=loadMoreView.findViewById(R.id.progressBar2);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLoading && pageAble ) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });
        //加载的滑动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState){
                // With the footer attached the list holds the adapter's rows plus one, so lastItem
                // equals adapter.getCount() + 1 only when the footer is on screen; e.g. 20 rows,
                // first visible 12 and 9 visible gives 21, and the next page is loaded once
                // scrolling stops.
                if (!isLoading && lastItem == adapter.getCount() + 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pageAble ) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
                // Swipe-to-refresh is enabled only when the first row sits exactly at the top (or
                // no child exists), so dragging down inside a scrolled list scrolls it instead of
                // refreshing.
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = absListView.getChildAt(0);
                    if (firstVisibleItemView == null || firstVisibleItemView.getTop() == 0) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        // Full-page loading view stays up until the first successful response hides it; the
        // request itself is sent from onResume, which follows onCreate.
        showPageLoadingView(null);
    }

    @Override
    protected void onResume() {
        // Runs after each returning screen as well, so onActivityResult and this method can both
        // call initView in a row; requestSeq makes only the later response count.
        super.onResume();
        page="1";
        initView();
    }

    private void initView(){
        // isLoading makes swipe, scroll and footer triggers skip while a request is in flight. It
        // is cleared on success, on parse failure and on network error of the latest request.
        isLoading=true;
        // Each call captures its own sequence number, so an older request finishing after a newer
        // one is ignored in both callbacks.
        final int seq=++requestSeq;
        Map<String,String> postParams = new HashMap<>();
        postParams.put("keywords", keyword);
        postParams.put("page", page);
        postParams.put("psid", psid);
        postParams.put("pbid", pbid);
        postParams.put("pmid", pmid);
        postParams.put("stock_status", stock_status);
        postParams.put("stock_type", stock_type);
        postParams.put("lease_status", "" +lease_status);

        addDisposable(McgjHttpRequestWithYilu.postFormEncryptJson("depot/carList", postParams,
                new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (seq!=requestSeq) return;
                        hidePageLoadingView();
                        swipeRefreshLayout.setRefreshing(false);
                        try{
                            MenDianStockNotOutListBean2 o2 = new Gson().fromJson(s, MenDianStockNotOutListBean2.class);
                            // Current page 1 means a fresh query: the held data and adapter are
                            // replaced rather than appended to.
                            if (o2.getData().getCurPage() == 1) {
                                data = o2;
                                // A page-1 response whose code is not 200 still replaces data but
                                // leaves the header, adapter and page unchanged; page stays "1",
                                // so the check below removes the footer and disables paging.
                                if (data.getCode() == 200) {
                                    //刷新成功状态
                                    tv_sum.setText(data.getData().getTotal());
                                    tv_time.setText(data.getData().getLastTime().equals("")?"":"上次盘点："+data.getData().getLastTime());
                                    // page now holds the next page to request, e.g. "2" after the
                                    // first page, and is what the footer or scroll trigger will
                                    // send.
                                    page=""+data.getData().getNextPage();
                                    if (data.getData().getInfo().size()!=0) {
                                        data.setTag("common");
                                        // Removing before adding keeps a single footer when page 1
                                        // is reloaded; it is added as non-selectable so item
                                        // clicks ignore it.
                                        listView.removeFooterView(loadMoreView);
                                        listView.addFooterView(loadMoreView, null, false);
                                    } else {
                                        data.setTag("none");
                                        listView.setBackgroundColor(getResources().getColor(R.color.base_bg_white));
                                    }
                                    adapter = new MenDianStockNotOutListAdapter(data,MenDianStockNotOutListActivity.this,1);
                                    listView.setAdapter(adapter);
                                }
                            } else {
                                page=""+o2.getData().getNextPage();
                                // Later pages are appended into the list held by the page-1
                                // response, which the current adapter was built from, so
                                // notifyDataSetChanged shows them.
                                data.getData().getInfo().addAll(o2.getData().getInfo());
                                adapter.notifyDataSetChanged();
                            }
                            //有数据 可以加载
                            if(Integer.parseInt(page)>1){
                                loadTextView.setText("加载更多");
                                progressBar2.setVisibility(View.GONE);
                                pageAble=true;
                            }else{
                                listView.removeFooterView(loadMoreView);
                                pageAble=false;
                            }
                            isLoading=false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadTextView.setText("加载更多");
                            progressBar2.setVisibility(View.GONE);
                            isLoading=false;
                            McgjResponseThrowableHandle.handleParseException(e);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the loading view is not hidden here, but the refresh
                        // spinner, footer and isLoading are reset so the user can retry.
                        if (seq!=requestSeq) return;
                        swipeRefreshLayout.setRefreshing(false);
                        loadTextView.setText("加载更多");
                        progressBar2.setVisibility(View.GONE);
                        isLoading=false;
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 2 returns from the filter screen: its kuCunStatus and carStatus extras
            // become stock_status and stock_type.
            if (requestCode == 2) {
                stock_status=data.getExtras().getString("kuCunStatus");
                stock_type=data.getExtras().getString("carStatus");
                page="1";
                initView();
            }else if(requestCode ==1){
                // Request code 1 returns from the brand picker: pmid is cleared so the new
                // brand/series is not narrowed by an old model, and the tab shows the brand name
                // or its default label when none is given.
                psid = data.getExtras().getString("psid");
                pbid = data.getExtras().getString("pbid");
                pmid = "";
                page="1";
                //修改1级菜单的名字
                tab_btn1.setText(TextUtils.isEmpty(data.getStringExtra("pbname"))?"品牌车系":data.getStringExtra("pbname"));
                initView();
            }else if(requestCode == 3){
                page="1";
                initView();
            }else if(requestCode == ADD_CAR_SUCCESS){
                //用于从添加页面跳回来刷新资料
                page = "1";
                initView();
            }
        }
    }

    /**
     * Handles row taps: in picking mode the chosen car is returned to the caller; in stock or
     * lease mode its detail screen opens.
     */
    class List1OnItemClickListener  implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The row view's tag is cast to a car item bean; its ids are read below.
            MenDianStockNotOutListBean.DataBean.ListBean bean = (MenDianStockNotOutListBean.DataBean.ListBean) view.getTag();
            // Picking mode is the case where from is not "stock" and the lease flag is absent,
            // matching the branch in onCreate that sets pbid, psid and pmid.
            if(!"stock".equals(from) && !getIntent().getBooleanExtra("istgc",false)){
                Intent intent = new Intent();

                intent.putExtra("data",bean);
                setResult(RESULT_OK, intent);
                finish();
            }else {
                // Ids are passed as strings built by concatenation; istgc is sent as false, and
                // request code 3 triggers a reload when the detail screen returns OK.
                Intent intent = new Intent(MenDianStockNotOutListActivity.this, MenDianStockCarDetailActivity.class);
                intent.putExtra("car_id",""+bean.getCar_id());
                intent.putExtra("pb_id",""+bean.getPbid());
                intent.putExtra("ps_id",""+bean.getPsid());
                intent.putExtra("from","1");
                intent.putExtra("bean",bean);
                intent.putExtra("istgc",false);
                startActivityForResult(intent, 3);
            }
        }
    }
}
