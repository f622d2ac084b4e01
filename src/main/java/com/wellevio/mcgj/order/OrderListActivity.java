/*
 * Lists orders page by page from the order/orderListApi endpoint, with keyword search, a
 * brand/series picker, a filter picker, pull-to-refresh and a load-more footer. Every query goes
 * through GetJson, which builds its parameters from the filter fields; each trigger that wants a
 * fresh list first resets page to "1" and init to true. The success handler rebuilds the list and
 * adapter when init is set, otherwise appends to data, and uses the next page number from the
 * server to decide whether the footer stays. Picker results come back through onActivityResult,
 * and onResume then redraws the two tab buttons from the chosen filters. A sequence counter throws
 * away replies from requests that a newer one has replaced.
 */
package com.wellevio.mcgj.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.MenDianWebActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.OrderListAdapter;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.bean.OrderListBean;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.lanvitor.order.OrderTool;
import com.wellevio.mcgj.utils.ContactsUtils;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.utils.SoftKeyBoardListener;
import com.wellevio.mcgj.utils.TimeUtils;
import com.wellevio.mcgj.android.sdk.inventory.view.DropdownButton;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.http.AjaxCallBack;

public class OrderListActivity extends V40ObvaVo168Activity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private OrderListAdapter orderListAdapter;
    private View loadMoreView;
    private TextView loadTextView;
    private TextView tv_sum;
    private ProgressBar progressBar2;
    private View progressBar;
    private DropdownButton tab_btn1;
    private DropdownButton tab_btn2;
    private EditText editText;
    private ImageView clearSearch;
    private OrderTool orderTool;
    /**
     * Whole first-page response. Later pages are appended to its list, and the filter picker reads
     * tgc and xls from it.
     */
    private OrderListBean data;

    /**
     * Position just past the last visible row, updated in onScroll and compared with the adapter
     * count to detect that the footer is in view.
     */
    private int lastItem = 0;
    /**
     * True while the server reports a next page above 1. Footer clicks and scroll loading check
     * it.
     */
    private Boolean pageAble = false;
    /**
     * True when the next response should rebuild the list from page one instead of appending to
     * it.
     */
    private boolean init = true;
    /**
     * Set while a request is in flight, so refresh, footer and scroll triggers don't start a
     * second one.
     */
    private boolean isLoading = false;
    /**
     * Incremented for each GetJson call, and every callback compares it with its own captured
     * number. Example: a search sends request 3, then a refresh sends request 4; when the reply to
     * request 3 arrives, it is ignored.
     */
    private int requestSeq = 0;

    private String status = "0";//订单筛选类型
    private String filterTime = "0";//时间类型
    private String payType = "0";//付款筛选
    private String sysuid = "0";//销售员
    private String keyword = "";//关键字
    /**
     * Sent as is. After each successful load it holds the next page number the server returned.
     */
    private String page = "1";//页码
    private String psid = "";//车系
    private String pbid = "";//品牌
    private String businessType = "0";//业务类型
    private String purchaseStatus = "0";
    private String saleStatus = "0";
    private String channelType = "0";//渠道
    /**
     * Numeric sum of businessType and channelType. It is sent as businessType, and it decides
     * which key carries status.
     */
    private String realbusinessType = "0";//业务类型
    private String statusName="全部";
    private long btime;
    private long etime;
    private String sysName;
    /**
     * Comes from the server. It decides whether isHiddenTab2 also checks the salesperson filter.
     */
    private int chooseSys;
    private String pbname;
    private String psname;
    private String strTime;

    /**
     * Builds the screen, wires every listener, then starts the first load. onCreate calls it
     * before orderTool is created.
     */
    private void initView() {
        //标题
        createTitleAndContentViewAndBackAndRightButton(TextUtils.isEmpty(getIntent().getStringExtra("title"))?"订单管理":getIntent().getStringExtra("title"), R.layout.order_list, true, 0, null, null, null);

        progressBar = findViewById(R.id.progressBar);
        clearSearch = (ImageView) findViewById(R.id.btn_clear_search);
        editText = (EditText) findViewById(R.id.id_search);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is updated on every edit but sent only when a search, clear,
                // refresh, picker result or paging call runs GetJson. Typing alone does not query.
                keyword = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.GONE);
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // IME_NULL covers the hardware Enter key. A search returns false so default editor
                // handling still runs; any other action returns true and is consumed.
                if(i == EditorInfo.IME_NULL || i == EditorInfo.IME_ACTION_SEARCH){
                    //数据统计
                    MobStat.onEvent("MCGJ_ORDER_SEARCH");

                    // Back to page one, and init makes the reply replace the list instead of
                    // appending to it.
                    page = "1";
                    init = true;
                    progressBar.setVisibility(View.VISIBLE);
                    GetJson();

                    //隐藏键盘
                    editText.clearFocus();
                    InputMethodManager imm = (InputMethodManager) textView
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                textView.getApplicationWindowToken(), 0);
                    }
                    return false;
                }
                return true;
            }
        });
        // Hiding the keyboard also drops focus from the search field, so the cursor does not
        // linger.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }
        
            @Override
            public void keyBoardHide(int height) {
                editText.clearFocus();
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires the watcher, which hides the clear button. The list
                // is then reloaded with no keyword.
                editText.setText("");
                keyword = "";
                page = "1";
                init = true;
                progressBar.setVisibility(View.VISIBLE);
                GetJson();
            }
        });

        tab_btn1 = (DropdownButton) findViewById(R.id.tab_btn1);
        tab_btn1.setText("品牌车系");
        tab_btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //数据统计
                MobStat.onEvent("MCGJ_ORDER_BRABND");

                // Request code 1 is handled in onActivityResult. The button is marked selected
                // now; isHiddenTab1 in onResume deselects it if no brand is set.
                Intent intent = new Intent(OrderListActivity.this, OrderListPickPsidActivity.class);
                startActivityForResult(intent, 1);
                tab_btn1.setSelected(true);
            }
        });
        tab_btn2 = (DropdownButton) findViewById(R.id.tab_btn2);
        // Stays disabled until a GetJson reply succeeds, so the picker opens only after data has
        // loaded at least once.
        tab_btn2.setEnabled(false);
        tab_btn2.setText("筛选");
        tab_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //数据统计
                MobStat.onEvent("MCGJ_ORDER_SCREEN");

                Intent intent = new Intent(OrderListActivity.this, OrderListFilterActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("filterTime", filterTime);
                intent.putExtra("btime", btime);
                intent.putExtra("etime", etime);
                intent.putExtra("strTime", strTime);
                intent.putExtra("sysuid", sysuid);
                intent.putExtra("payType", payType);
                intent.putExtra("chooseSys", chooseSys);
                intent.putExtra("sysName", sysName);
                intent.putExtra("businessType", businessType);
                intent.putExtra("channelType", channelType);
                intent.putExtra("statusName", statusName);
                // data is null before the first successful load, so these reads are wrapped and
                // skipped on any exception.
                try{
                    intent.putExtra("tgc", data.getData().getTgc());
                    intent.putExtra("xls", data.getData().getXls());
                }catch (Exception e){}
                startActivityForResult(intent, 2);
                tab_btn2.setSelected(true);
            }
        });
        tv_sum = (TextView) findViewById(R.id.tv_sum);


        //刷新框架监听器
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setProgressViewOffset(true, 50, 200);
        //设置监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running request starts nothing. The spinner stops when that
                // request's callback calls setRefreshing(false).
                if (!isLoading) {
                    page = "1";
                    init = true;
                    GetJson();
                }

            }
        });
        //listView控件实例化
        listView = (ListView) findViewById(R.id.id_listview);
        listView.setDividerHeight(0);//去分割线

        // Inflated once and reused. GetJson's success handler adds or removes it as paging allows.
        loadMoreView = getLayoutInflater().inflate(R.layout.l_list_load_more, null);
        loadTextView = (TextView)loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
        loadMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Loads the page stored in page, only when idle and when more pages exist.
                if (isLoading == false && pageAble) {
                    loadTextView.setText("加载中...");
                    GetJson();
                }


            }
        });


        /**
         * listview滚动事件
         */
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // lastItem equals the adapter count plus one when the footer row is the last
                // visible row. Example: 20 orders plus the footer, first visible 15, 6 visible
                // gives 21. The load starts only once scrolling has stopped.
                if (isLoading == false && lastItem == orderListAdapter.getCount() + 1 && scrollState == OnScrollListener.SCROLL_STATE_IDLE && pageAble) {
                    loadTextView.setText("加载中...");
                    GetJson();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });

        //绑定监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose view has no tag are ignored. Otherwise the tag is cast to the order
                // bean.
                if(null != view.getTag()){
                    OrderListBean.DataBean.ListBean item = (OrderListBean.DataBean.ListBean) view.getTag();

                   
                    // Agency orders open in the web activity with a signed URL. Other orders go by
                    // businessType: 1 opens the native detail screen, 2 to 5 route detail_url
                    // through Router, and any other type does nothing.
                    if (TextUtils.equals(item.getBusinessTypeStr(), "ch168_agency_order")) {
                    	
                    	String detailUrl = item.getDetail_url();
                    	String u = getSignUrl(detailUrl);
                        Intent intent = new Intent(OrderListActivity.this, MenDianWebActivity.class);
                        intent.putExtra("title", "订单详情");
                        intent.putExtra("url", u);
                        startActivity(intent);
						
                    	
                    	
                    } else {
                    	
                    	if (item.getBusinessType() == 1) {
                            OrderDetailsActivity.actionStart(OrderListActivity.this, item.get_$168_orderId(), false);
                        } else if (item.getBusinessType() == 2 || item.getBusinessType() == 3 || item.getBusinessType() == 4 || item.getBusinessType() == 5) {
                            String detail_url = item.getDetail_url();
                            Router.start(OrderListActivity.this, detail_url);
                        }
                    	
                    }

                }
            }
        });

        // First load, shown with the full-screen progress bar.
        progressBar.setVisibility(View.VISIBLE);
        GetJson();

    }
    
    /** 
     * 为URL追加时间戳、设备、用户及签名参数
     * @param url  原始url
     * @return 带签名参数的url
     */  
    
    public static String getSignUrl(String url){
    	
    	 // The URL's own query parameters are read first so they take part in the signature.
    	 Uri uri = Uri.parse(url);
         //从url对象中拿到所有的参数
         Set<String> parameterNamesSet = uri.getQueryParameterNames();
         //定义一个Map集合
         Map<String,String> urlQueryParameterMap = new HashMap<>();
         //迭代拿到所有的参数
         for(String urlQueryParameterName : parameterNamesSet){
             String queryParameterValue = uri.getQueryParameter(urlQueryParameterName);
             urlQueryParameterMap.put(urlQueryParameterName,queryParameterValue);
         }
    	
    	
    	Map<String,String> params = new HashMap<String,String>();
    	String sign = "";
    	if(params != null){
    		// t is the sum of Global's time value and the current second-based timestamp from
    		// TimeUtils.
    		long mCurtime = Global.getInstance().getTime();
    		Date mCurDate = new Date();
    		long mCurCurtime = TimeUtils.getSecondTimestampTwo(mCurDate);
    		long curtime = mCurtime + mCurCurtime;
    		
			params.put("t", curtime+"");
			params.put("device", "2");
			params.put("U", Global.getInstance().getCookie_u());
			
			// URL parameters are added after the fixed ones. A URL key named t, device or U
			// therefore overrides that value in the signed string, but not in the pairs appended
			// below.
			Map<String,String> signParameterMap = new HashMap<String,String>();
			signParameterMap.putAll(params);
			signParameterMap.putAll(urlQueryParameterMap);
			
			Map<String,String> sortMap = ContactsUtils.sortMapByKey(signParameterMap);
			// Each entry adds its key, then its value, with no separator, in the order
			// ContactsUtils.sortMapByKey returns. Example: a=1 and b=2 give "a1b2".
			for(Map.Entry<String,String> entry : sortMap.entrySet()){
				sign += entry.getKey()+entry.getValue();
			}
			// A constant is added before hashing. sign is put into params only after the loop, so
			// it is not part of its own input.
			params.put("sign", ContactsUtils.md5(sign+"SIGN_SALT_PLACEHOLDER"));
			
			Set<String> keys = params.keySet();
			// Once the first pair is added the URL contains "?", so only a URL without a query
			// gets "?" as a separator, and only for the first pair. Example: "/p" becomes
			// "/p?t=…&device=2&…", with the pairs in HashMap iteration order.
			for (String key : keys) {
				if(url.contains("?")){
					url += "&"+key+"="+params.get(key);
				}else{
					url += "?"+key+"="+params.get(key);
				}
				
			}
		}
		return url;
    	
    	
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        // Created after initView; the orderDoable click handler uses it.
        orderTool = new OrderTool();

    }

    /**
     * Sends one order-list request built from the current filter fields and handles the reply.
     * Callers set page and init first.
     */
    private void GetJson() {
        progressBar2.setVisibility(View.VISIBLE);
        isLoading = true;
        // Captured by both callbacks to recognise replies from requests that a newer one has
        // replaced.
        final int seq = ++requestSeq;
        Map<String, String> params = new HashMap<>();
        // The status key depends on realbusinessType: 1 sends status, 4 sends saleStatus, 5 sends
        // purchaseStatus. Any other value sends no status.
        if(realbusinessType.equals("1")){
            params.put("status", status);
        }else if(realbusinessType.equals("4")){
            params.put("saleStatus", status);
        }else if(realbusinessType.equals("5")){
            params.put("purchaseStatus", status);
        }
        params.put("filterTime", filterTime);
        params.put("btime", btime + "");
        params.put("etime", etime + "");
        // payType is checked against the raw businessType, not the summed realbusinessType.
        if (businessType.equals("1")) {
            params.put("payType", payType);
        }
        params.put("sysuid", sysuid);
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("psid", psid);
        params.put("pbid", pbid);
        params.put("businessType", realbusinessType);

        NetUtils.post("order/orderListApi", params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A stale failure returns early, so it cannot hide the spinners or clear isLoading
                // for the newer request.
                if (seq != requestSeq) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                progressBar2.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                showToast("网络连接失败");
            }
            @Override
            public void onSuccess(String t) {
                if (seq != requestSeq) {
                    return;
                }
                // init is cleared before parsing, so its value is saved here. The catch block
                // restores it, so a failed first page is retried as a first page.
                final boolean firstPage = init;

                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                tab_btn2.setEnabled(true);
                try {
                    //如果加载第一页，则重新创建数据，适配器
                    if (init) {
                        init = false;
                        data = (new Gson()).fromJson(t, OrderListBean.class);
                        // Error 1 logs out with the server's message, error 0 is success, and any
                        // other code shows the message in a dialog.
                        if (data.getError() == 1) {
                            global.setOutReason(data.getMsg());
                            logout();

                        } else if (data.getError() == 0) {
                            tv_sum.setText("共" + data.getData().getTotal() + "条订单");
                            chooseSys = data.getData().getChooseSys();
                            // page becomes the server's next page; it is parsed below to decide
                            // whether paging continues.
                            page = data.getData().getNextPage() + "";


                            if (data.getData().getTotal() != 0) {
                                data.setTag("common");
                                //加载有数据时列表背景色
                                listView.removeFooterView(loadMoreView);
                                listView.addFooterView(loadMoreView, null, false);
                                listView.setBackgroundColor(getResources().getColor(R.color.base_bg));
                            } else {
                                data.setTag("none");
                                //加载无数据时列表背景色
                                listView.setBackgroundColor(getResources().getColor(R.color.base_bg_white));
                            }

                            // Each first-page load builds a new adapter over the new data.
                            orderListAdapter = new OrderListAdapter(data, OrderListActivity.this);
                            listView.setAdapter(orderListAdapter);

                        } else {
                            showDialog(data.getMsg());
                        }
                    } else {
                        OrderListBean tmpDdata = (new Gson()).fromJson(t, OrderListBean.class);
                        if (tmpDdata.getError() == 1) {//跳转到登录页
                            global.setOutReason(tmpDdata.getMsg());
                            logout();

                        } else if (tmpDdata.getError() == 0) {
                            page = tmpDdata.getData().getNextPage() + "";
                            // Later pages are added to the existing list in place, then the
                            // adapter is told to redraw.
                            data.getData().getList().addAll(tmpDdata.getData().getList());
                            orderListAdapter.notifyDataSetChanged();
                        } else {
                            showDialog(tmpDdata.getMsg());
                        }
                    }


                    // A next page above 1 keeps the footer and enables paging. 1 or lower removes
                    // it. A non-numeric value throws and lands in the catch block.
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
                    init = firstPage;
                    progressBar2.setVisibility(View.GONE);
                    loadTextView.setText("加载更多");
                    showToast("数据加载失败");
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onActivityResult when returning from a picker, so the tabs reflect
        // the new filters.
        isHiddenTab1();
        isHiddenTab2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here data is the result Intent, which shadows the field of the same name. A cancelled
        // result leaves every filter unchanged.
        if (resultCode == Activity.RESULT_OK) {
            //选择品牌车系
            switch (requestCode) {
                case 1:
                    // The ids filter the query; the names feed the tab_btn1 label in isHiddenTab1.
                    psid = data.getExtras().getString("psid");
                    pbid = data.getExtras().getString("pbid");
                    pbname = data.getExtras().getString("pbname","");
                    psname = data.getExtras().getString("psname","");
                    page = "1";
                    init = true;
                    progressBar.setVisibility(View.VISIBLE);
                    GetJson();
                    break;
                //选择筛选
                case 2:
                    status = data.getExtras().getString("status");
                    filterTime = data.getExtras().getString("filterTime");
                    btime = data.getExtras().getLong("btime");
                    etime = data.getExtras().getLong("etime");
                    strTime = data.getExtras().getString("strTime");
                    payType = data.getExtras().getString("payType");
                    sysuid = data.getExtras().getString("sysuid");
                    sysName = data.getExtras().getString("sysName");
                    businessType = data.getExtras().getString("businessType");
                    channelType = data.getExtras().getString("channelType");
                    statusName = data.getExtras().getString("statusName");
                    // Example: businessType "1" with channelType "0" gives "1", and "0" with "4"
                    // gives "4". Both values must be integer strings.
                    realbusinessType = String.valueOf(Integer.parseInt(businessType) + Integer.parseInt(channelType));
                    page = "1";
                    init = true;
                    progressBar.setVisibility(View.VISIBLE);
                    GetJson();
                    break;
                // This request code reloads page one only when the result carries refresh_flag set
                // to true.
                case 32768:
                    Boolean isRefresh = data.getBooleanExtra("refresh_flag",false);
                    if(isRefresh){
                        init = true;
                        page = "1";
                        progressBar.setVisibility(View.VISIBLE);
                        GetJson();
                    }
                    break;
            }
        }
    }

    /**
     * With no brand, the label resets and the button is deselected. Otherwise the label shows the
     * series name if a series was picked, else the brand name.
     */
    private void isHiddenTab1() {
        if (pbid.equals("")) {
            tab_btn1.setSelected(false);
            tab_btn1.setText("品牌车型");
        } else {
            if(psid.equals("")){
                tab_btn1.setText(pbname);
            }else{
                tab_btn1.setText(psname);
            }
        }
    }

    /**
     * Deselects the filter tab only when every filter is at its default. With chooseSys 1 the
     * salesperson filter must also be default; any other chooseSys value leaves the selection
     * unchanged.
     */
    private void isHiddenTab2() {
        if (chooseSys == 1) {
            if (status.equals("0") && filterTime.equals("0") && payType.equals("0") && sysuid.equals("0") && businessType.equals("0") && channelType.equals("0")) {
                tab_btn2.setSelected(false);
            }
        } else {
            if (chooseSys == 0) {
                if (status.equals("0") && filterTime.equals("0") && payType.equals("0") && businessType.equals("0") && channelType.equals("0")) {
                    tab_btn2.setSelected(false);
                }
            }
        }
    }

    /**
     * Asks orderTool to create an order using the clicked view's context, so onCreate must have
     * run first.
     */
    private class orderDoable implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            orderTool.createOrder(v.getContext());
        }
    }

    /**
     * Returns true to the base activity's hook of this name.
     */
    @Override
    protected boolean optionsETClearFocusHideKeyboard() {
        return true;
    }
}
