/*
 * Shows a paged, filterable customer list and lets the user open a customer or, when started from
 * an order or calculator flow, return one to the caller. All filter state lives in fields: tab
 * type, sort, levels, arrivals, staff uids, source, time ranges, budget, keyword and page. Each
 * load passes that state to the presenter's getCustomerList, and the reply arrives in
 * showCustomerManagerList, which appends rows and rebuilds the quick-enter grid and the sort
 * popup. isLoading blocks user-triggered loads while a request is out. Startup calls
 * checkImportCustomer, and showCheckImportCustomerStatus then either closes the screen or requests
 * page 1.
 */
package com.wellevio.mcgj;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.CustomerListAdapter;
import com.wellevio.mcgj.adapter.CustomerPopWindowAdapter;
import com.wellevio.mcgj.adapter.CustomerQuickEnterAdapter;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.bean.CustomerBean;
import com.wellevio.mcgj.bean.CustomerListBean;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.bean.StaffBean;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.common.KeyboardChangeListener;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.presenter.CustomerManagerPresenterImpl;
import com.wellevio.mcgj.view.CommonPopWindow;
import com.wellevio.mcgj.view.MyGridView;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.wellevio.mcgj.view.viewListener.PicassoListViewScrollListener;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CustomerManagerActivity extends ObvaVo168BaseActivity implements CustomerContact.ICustomerManagerListView {

    /**
     * Passed with Picasso to the list's scroll listener.
     */
    private static final String mTAG = CustomerManagerActivity.class.getSimpleName();

    /**
     * The five tab buttons; each gets its index as a tag, and that index becomes type when the tab
     * is tapped.
     */
    private TextView[] mTextViewBtns = new TextView[5];
    private CustomerListAdapter customerListAdapter;
    private ListView mListView;

    /**
     * Read from the "isFromOrder" extra; when true the add button is hidden and tapping a customer
     * returns it as the result instead of opening its details.
     */
    private boolean mIsFromOrder = false;
    /**
     * Only used to post the delayed grid refresh in showCustomerManagerList; handleMessage does
     * nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private TextView mTextView_total, mTextView_orderby;

    /**
     * Creation-time and arrival-time ranges sent to the presenter; 0 at both ends means no range,
     * and updateMoreText counts a range once if either end is non-zero.
     */
    private long mStart_time, mEnd_time, mStart_arrivalTime, mEnd_arrivalTime;


    //客户列表筛选 参数
    private CustomerContact.ICustomerManagerPresenter mPresenter;

    /**
     * Index of the selected tab (0-4); values 3 and 4 make the quick-enter grid edit arrivals
     * instead of levels.
     */
    private int type;
    /**
     * Parsed value of the chosen sort option; 0 stands for the first, default option.
     */
    private int sort;
    /**
     * levels, arrivals and sys are sent comma-joined through toCommaParams; sys holds the sys uids
     * of the staff chosen on the more-filters screen.
     */
    private ArrayList<String> levels;
    private ArrayList<String> arrivals;
    private ArrayList<String> sys;
    /**
     * 1-based page to request: 1 for a fresh list, otherwise the next page reported by the last
     * response.
     */
    private int page;
    /**
     * Updated on every keystroke by afterTextChanged, so any later load sends the current text
     * even if search was never pressed.
     */
    private String key;

    /**
     * True when the last response reported a next page above 1; the load-more footer's click
     * listener checks it.
     */
    private boolean pageAble;

    /**
     * Grid cells: the response's filter beans, then "empty" padding beans, then one trailing
     * "filter" bean. Cell 0 is treated as the "none" choice and the last cell opens the
     * more-filters screen.
     */
    private ArrayList<CommonBean> mQuickEnterData;
    private MyGridView myGridView;

    /**
     * Backs the list adapter; fresh loads clear it and each response appends to it.
     */
    private List<CustomerBean> mData;

    private CustomerQuickEnterAdapter mCustomerQuickEnterAdapter;


    private View mView_id_empty_view;

    /**
     * Registered in onCreate and unregistered in onDestroy through the same LocalBroadcastManager.
     */
    private BroadcastReceiver mDataChangeReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_customer_manager);
        // mProgressBar is a field of the base activity; it must be bound before initView, which
        // shows it.
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        // initView creates the lists and the presenter that the receiver's loadData uses, so it
        // runs before the receiver is registered.
        initView();
        // 广播更新客户列表数据
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.wellevio.mcgj.CUSTOMER_LIST_CHANGED");
        mDataChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mProgressBar.setVisibility(View.VISIBLE);
                // Reloads with the current filters from page 1.
                page = 1;
                loadData();
            }
        };
        mLocalBroadcastManager.registerReceiver(mDataChangeReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops broadcasts from starting loads after the activity is gone.
        mLocalBroadcastManager.unregisterReceiver(mDataChangeReceiver);
    }

    /**
     * Sort popup, rebuilt by initPopWindow after every response.
     */
    CommonPopWindow mOrderPopWindow;

    /**
     * Seeds empty filters, binds every view and listener, and ends with checkImportCustomer; no
     * page is requested here, because the first load waits for showCheckImportCustomerStatus.
     */
    private void initView() {
        type = 0;
        sort = 0;
        key = "";

        levels = new ArrayList<>();
        arrivals = new ArrayList<>();
        sys = new ArrayList<>();
        staffs = new ArrayList<>();


        mData = new ArrayList<>();

        showBackButton();
        this.mIsFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        isFromCalculator = getIntent().getBooleanExtra("isFromCalculator", false);

        TextView rightButton = (TextView) findViewById(R.id.rightButton);
        rightButton.setText("添加");
        if (!mIsFromOrder) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_CRM_ADD");
                startActivity(CustomerAddActivity.class);
            }
        });

        mPresenter = new CustomerManagerPresenterImpl(this);

        mTextViewBtns[0] = (TextView) findViewById(R.id.id_btn1);
        mTextViewBtns[1] = (TextView) findViewById(R.id.id_btn2);
        mTextViewBtns[2] = (TextView) findViewById(R.id.id_btn3);
        mTextViewBtns[3] = (TextView) findViewById(R.id.id_btn4);
        mTextViewBtns[4] = (TextView) findViewById(R.id.id_btn5);
        // A tab tap made while nothing is loading resets every filter, the sort, the more-filters
        // label and the time and budget ranges, sets page to 1 and reloads. A tap during a load
        // only shows a toast.
        for (int i = 0; i < 5; i++) {
            mTextViewBtns[i].setTag(i);
            mTextViewBtns[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!mIsHideKeyboard) {
                        hideKeyboard(CustomerManagerActivity.this, v);
                    }

                    if (!isLoading) {

                        noSelectedBtns();
                        selectedBtns((TextView) v);
                        // The tag set above is the button's index, so type equals the tab
                        // position.
                        type = Integer.parseInt(v.getTag().toString());

                        //重置
                        levels.clear();
                        arrivals.clear();
                        conditionNum = "筛选";
                        mQuickEnterData.clear();
                        staffs.clear();
                        sys.clear();
                        source = null;
                        mCustomerQuickEnterAdapter.notifyDataSetChanged();
                        sort = 0;
                        page = 1;


                        lastOrderByName = "";
                        mStart_time = 0;
                        mEnd_time = 0;
                        mStart_arrivalTime = 0;
                        mEnd_arrivalTime = 0;
                        budgetFrom = "";
                        budgetTo = "";
                        mData.clear();
                        // Hides the footer so a stale load-more row is not shown during the
                        // reload.
                        loadMoreView.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        loadData();
                    } else {
                        showToast("数据加载中...请稍后!");
                    }

                }
            });
        }
        // Tab 0 starts highlighted, matching type = 0.
        selectedBtns(mTextViewBtns[0]);

        mEditText_key = (EditText) findViewById(R.id.id_search);
        mEditText_key.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                key = s.toString();
                if (s.length() > 0) {
                    // The search icon and the clear button swap visibility, depending on whether
                    // the field has text.
                    findViewById(R.id.icon_search).setVisibility(View.GONE);
                    findViewById(R.id.d_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.icon_search).setVisibility(View.VISIBLE);
                    findViewById(R.id.d_clear).setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.d_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoading) {
                    // This path calls the presenter directly instead of loadData, so isLoading is
                    // set here and page is reset to 1.
                    isLoading = true;
                    page = 1;
                    mData.clear();
                    mEditText_key.setText("");
                    mProgressBar.setVisibility(View.VISIBLE);
                    // setText("") has already run afterTextChanged, so key is empty and this
                    // request goes out with no keyword but with every other filter kept.
                    mPresenter.getCustomerList(key, toCommaParams(levels), toCommaParams(arrivals), toCommaParams(sys),
                            source == null ? "" : source.getId() + "", type, sort, page, mStart_time, mEnd_time, mStart_arrivalTime, mEnd_arrivalTime, source == null ? -1 : source.getSourceOwn()
                            , budgetFrom, budgetTo);
                } else {
                    showToast("数据加载中...请稍后!");
                }
            }
        });


        mEditText_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                // Both the search action and an unspecified action start a search; returning true
                // consumes them, and any other action returns false so it is handled elsewhere.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (!isLoading) {
                        page = 1;
                        mData.clear();
                        mProgressBar.setVisibility(View.VISIBLE);
                        loadData();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        MobStat.onEvent("MCGJ_CRM_SEARCH");
                    } else {
                        showToast("数据加载中...请稍后!");
                    }
                    return true;
                }
                return false;
            }
        });


        // The mask is visible only while the keyboard is up; touching it hides the keyboard, and
        // returning true keeps the touch from reaching the list underneath.
        findViewById(R.id.id_mask).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!mIsHideKeyboard) {
                    hideKeyboard(CustomerManagerActivity.this, v);
                }

                return true;
            }
        });


        // mIsHideKeyboard is true while the keyboard is hidden; the mask is shown only when the
        // keyboard opens while the search field has focus.
        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {

                if (!isShow) {
                    mIsHideKeyboard = true;
                    mEditText_key.clearFocus();
                    findViewById(R.id.id_mask).setVisibility(View.GONE);
                } else if (mEditText_key.isFocused()) {
                    mIsHideKeyboard = false;
                    findViewById(R.id.id_mask).setVisibility(View.VISIBLE);
                }

            }
        });


        // The header holds the quick-enter grid, total text, sort label and empty view. Because it
        // is a list header, row clicks use id rather than position.
        View headView = LayoutInflater.from(this).inflate(R.layout.l_customer_manager_header, null);
        myGridView = (MyGridView) headView.findViewById(R.id.id_quick_enter);
        mQuickEnterData = new ArrayList<CommonBean>();
        mView_id_empty_view = headView.findViewById(R.id.id_empty_view);
        myGridView.setAdapter(mCustomerQuickEnterAdapter = new CustomerQuickEnterAdapter(this, mQuickEnterData));
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The last cell is always the trailing "filter" bean, so it opens the more-filters
                // screen with every current filter. The result comes back to onActivityResult with
                // request code 1.
                if (position == (mQuickEnterData.size() - 1)) {
                    MobStat.onEvent("MCGJ_CRM_MORE");
                    //更多
                    startActivityForResult(new Intent(CustomerManagerActivity.this, CustomerMoreActivity.class)
                            .putExtra("type", type).putExtra("levels", levels).putExtra("arrival", arrivals).putExtra("staffs", staffs)
                            .putExtra("source", source).putExtra("cbTime", mStart_time).putExtra("ceTime", mEnd_time)
                            .putExtra("abTime", mStart_arrivalTime).putExtra("aeTime", mEnd_arrivalTime)
                            .putExtra("budgetFrom", budgetFrom)
                            .putExtra("budgetTo", budgetTo)
                            , 1);
                } else {
                    if (!isLoading) {
                        // The grid has no header, so id indexes mQuickEnterData directly.
                        CommonBean commonBean = mQuickEnterData.get((int) id);
                        commonBean.setSelected(!commonBean.isSelected());

                        // On tabs 3 and 4 a toggle edits arrivals, otherwise levels. Selecting "0"
                        // deselects all other cells and empties the list so "0" stands alone.
                        // Selecting any other value deselects cell 0 and drops "0". Deselecting
                        // the last value reselects cell 0.
                        if (type == 3 || type == 4) {

                            if (commonBean.isSelected()) {
                                if ("0".equals(commonBean.getValue())) {
                                    noSelectedQuickEnter();
                                    commonBean.setSelected(true);
                                    arrivals.clear();
                                } else {
                                    mQuickEnterData.get(0).setSelected(false);
                                    //去除"无"
                                    CommonBean commonBean1 = new CommonBean();
                                    commonBean1.setValue("0");
                                    arrivals.remove(commonBean1.getValue());
                                }
                                // Example: arrivals is ["0"] and the user taps value "2"; cell 0
                                // is deselected, "0" is removed and "2" is added, giving ["2"].
                                arrivals.add(commonBean.getValue());
                            } else {
                                arrivals.remove(commonBean.getValue());
                                if (arrivals.size() == 0) {
                                    //如果都没选中 选择"无"
                                    noSelectedQuickEnter();
                                    mQuickEnterData.get(0).setSelected(true);
                                }
                            }
                            //清除创建 层级
                            levels.clear();

                        } else {
                            if (commonBean.isSelected()) {
                                if ("0".equals(commonBean.getValue())) {
                                    noSelectedQuickEnter();
                                    commonBean.setSelected(true);
                                    levels.clear();
                                } else {
                                    mQuickEnterData.get(0).setSelected(false);
                                    //去除"无"
                                    CommonBean commonBean1 = new CommonBean();
                                    commonBean1.setValue("0");
                                    levels.remove(commonBean1.getValue());
                                }
                                levels.add(commonBean.getValue());
                            } else {
                                levels.remove(commonBean.getValue());
                                if (levels.size() == 0) {
                                    //如果都没选中 选择"无"
                                    noSelectedQuickEnter();
                                    mQuickEnterData.get(0).setSelected(true);
                                }
                            }
                            //筛选数量
                            updateMoreText();
                        }

                        //默认最新，从第一页开始更新
                        mCustomerQuickEnterAdapter.notifyDataSetChanged();
                        // Any quick-enter change returns to the default sort and reloads from page
                        // 1.
                        sort = 0;
                        page = 1;
                        mData.clear();

                        loadMoreView.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);

                        loadData();

                    } else {
                        showToast("数据加载中...请稍后!");
                    }
                }

            }
        });

        mTextView_total = (TextView) headView.findViewById(R.id.id_total);
        mTextView_orderby = (TextView) headView.findViewById(R.id.id_orderby);
        mListView = (ListView) findViewById(R.id.id_listview);
        mListView.setAdapter(new CustomerListAdapter(this, mData, mPicasso));
        mListView.addHeaderView(headView);
        // At the bottom of the list, if the last response's next page is above the current page
        // and not 0, that page is requested. Before any response mCustomerListBean is null, and
        // the resulting exception is caught.
        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, mTAG, new PicassoListViewScrollListener.IListViewPosition() {
            @Override
            public void onScrollToBottom() {
                try {
                    if (!isLoading) {
                        // Example: page 2 with nextPage 3 requests page 3; nextPage 0, or nextPage
                        // 2 or less, does nothing.
                        if (page < mCustomerListBean.getNextPage() && mCustomerListBean.getNextPage() != 0) {
                            page = mCustomerListBean.getNextPage();
                            progressBar2.setVisibility(View.VISIBLE);
                            loadTextView.setText("加载中...");
                            loadMoreView.setVisibility(View.VISIBLE);
                            loadData();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The list's header and footer report id -1, so id >= 0 skips them; the code then
                // uses id as the index into mData.
                if (id >= 0) {
                    // In calculator mode, the customer's id, phone, name and gender go back to the
                    // caller and the screen closes.
                    if (isFromCalculator) {//一键计算带特征跟进过来
                        Intent intent = new Intent(CustomerManagerActivity.this, ClientFollowActivity.class);
                        intent.putExtra("customerId", String.valueOf(mData.get((int) id).getCustomerId()));
                        intent.putExtra("phone", mData.get((int) id).getPhone());
                        intent.putExtra("name", mData.get((int) id).getName());
                        intent.putExtra("gender", mData.get((int) id).getSex());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        if (CustomerManagerActivity.this.mIsFromOrder) {
                            // In order mode, the whole customer bean, cast to Serializable, is
                            // returned as "customer".
                            setResult(RESULT_OK, new Intent().putExtra("customer", (Serializable) mData.get((int) id)));
                            finish();
                        } else {
                            MobStat.onEvent("MCGJ_CRM_DETAILS");
                            Intent intent = new Intent(CustomerManagerActivity.this, ClientFollowActivity.class);
                            intent.putExtra("customerId", String.valueOf(mData.get((int) id).getCustomerId()));
                            intent.putExtra("ishavetgc", getIntent().getBooleanExtra("ishavetgc", false));
                            intent.putExtra("ishavestock", getIntent().getBooleanExtra("ishavestock", false));
                            // Opens the follow-up screen with request code 2, passing on the two
                            // capability flags this activity was started with.
                            startActivityForResult(intent, 2);
                        }
                    }
                }
            }
        });


        mTextView_orderby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initPWComplete stays false until the first response has built the popup, so taps
                // before then do nothing.
                if (initPWComplete) {
                    showPopWindow(v);
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setProgressViewOffset(true, 50, 200);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    // The footer is dropped during a refresh; showCustomerManagerList adds it back
                    // if the response has rows.
                    mListView.removeFooterView(loadMoreView);
                    swipeRefreshLayout.setRefreshing(true);

                    page = 1;
                    mData.clear();
                    loadData();
                }
            }
        });

        loadMoreView = getLayoutInflater().inflate(R.layout.l_list_load_more, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
        // Tapping the footer loads the next page like reaching the bottom does, but it checks
        // pageAble instead of comparing page numbers.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoading) {
                    if (pageAble) {
                        page = mCustomerListBean.getNextPage();
                        progressBar2.setVisibility(View.VISIBLE);
                        loadTextView.setText("加载中...");
                        loadData();
                    }
                }
            }
        });
        // The page-1 request is made in showCheckImportCustomerStatus once this check answers.
        mPresenter.checkImportCustomer();
        mProgressBar.setVisibility(View.VISIBLE);

    }


    /**
     * Name of the chosen sort option shown on the sort label; empty means show the first option's
     * name. A tab change resets it.
     */
    private String lastOrderByName = "";

    private void initPopWindow() {
        try {
            //默认显示默认排序 避免重复显示
            mTextView_orderby.setText(TextUtils.isEmpty(lastOrderByName) ? mCustomerListBean.getSort().get(0).getName() : lastOrderByName);
        } catch (Exception e) {
        }

        // A new popup is built on each call; the highlighted option comes from the selected flags
        // on the sort beans.
        mOrderPopWindow = new CommonPopWindow(this, R.layout.l_c_list_popwindow, false);
        ListView listView = (ListView) mOrderPopWindow.getContentView().findViewById(R.id.id_listview);
        CustomerPopWindowAdapter customerPopWindowAdapter = new CustomerPopWindowAdapter(this, mCustomerListBean.getSort());
        // Marks the option whose parsed value equals sort, or the first option when sort is 0.
        if (sort != 0) {
            for (CommonBean commonBean : mCustomerListBean.getSort()) {
                if (sort == Integer.parseInt(commonBean.getValue())) {
                    commonBean.setSelected(true);
                    break;
                }
            }
        } else {
            mCustomerListBean.getSort().get(0).setSelected(true);
        }
        listView.setAdapter(customerPopWindowAdapter);
        customerPopWindowAdapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {

                    if (isLoading) {
                        //限制过快点击
                        showToast("数据加载中...请稍后!");
                    } else {
                        // The popup list has no header, so id indexes the sort list directly.
                        CommonBean commonBean = mCustomerListBean.getSort().get((int) id);
                        sort = Integer.parseInt(commonBean.getValue());

                        //在这里赋值
                        lastOrderByName = commonBean.getName();


                        page = 1;
                        mData.clear();
                        mProgressBar.setVisibility(View.VISIBLE);
                        loadData();
                        mOrderPopWindow.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });

        initPWComplete = true;
    }

    private boolean initPWComplete;

    private void showPopWindow(View v) {

        mOrderPopWindow.showAsDropDown(v);
    }

    /**
     * Sets isLoading and requests the current page with every current filter. When page is 1 or
     * less, it first empties mData. Example: page 1 gives 1 > 0, so rows are cleared; page 2 gives
     * 1 > 1, false, so the new rows are appended.
     */
    private void loadData() {
        isLoading = true;
        mTextView_total.setText("");
        if (1 > page - 1) {
            mData.clear();
            if (customerListAdapter != null) {
                // customerListAdapter stays null until the first response creates it.
                customerListAdapter.notifyDataSetChanged();
            }
        }
        // Without a source, the request sends "" as the source id and -1 as its ownership.
        mPresenter.getCustomerList(key, toCommaParams(levels), toCommaParams(arrivals), toCommaParams(sys),
                source == null ? "" : source.getId() + "", type, sort, page, mStart_time, mEnd_time, mStart_arrivalTime, mEnd_arrivalTime, source == null ? -1 : source.getSourceOwn(), budgetFrom, budgetTo);

    }


    /**
     * Gives all five tabs the unselected look; the blank drawable is 0 wide and 9 tall, so the
     * bottom slot keeps its height.
     */
    private void noSelectedBtns() {
        Drawable ico = getResources().getDrawable(R.drawable.shape_null);
        ico.setBounds(0, 0, 0, 9);
        for (int i = 0; i < 5; i++) {
            mTextViewBtns[i].setCompoundDrawables(null, null, null, ico);
            mTextViewBtns[i].setTextColor(getResources().getColor(R.color.common_remark));
            mTextViewBtns[i].getPaint().setFakeBoldText(false);
        }
    }

    private void noSelectedQuickEnter() {
        for (int i = 0; i < mQuickEnterData.size(); i++) {
            mQuickEnterData.get(i).setSelected(false);
        }
    }

    /**
     * Applies the selections held in arrivals (tabs 3 and 4) or levels to the freshly loaded grid
     * beans; if that list is empty, cell 0 is selected.
     */
    private void selectedQuickEnter() {
        for (int i = 0; i < mQuickEnterData.size(); i++) {
            CommonBean commonBean = mQuickEnterData.get(i);

            if (type == 3 || type == 4) {
                if (arrivals.contains(commonBean.getValue())) {
                    mQuickEnterData.get(i).setSelected(true);
                }
            } else {
                if (levels.contains(commonBean.getValue())) {
                    mQuickEnterData.get(i).setSelected(true);
                }
            }
        }
        if (type == 3 || type == 4) {
            //都没选中就选择第一项
            if (arrivals.size() == 0) {
                mQuickEnterData.get(0).setSelected(true);
            }
        } else {
            if (levels.size() == 0) {
                mQuickEnterData.get(0).setSelected(true);
            }
        }

    }


    /**
     * Clears isLoading after the base class's end handling, so user-triggered loads are allowed
     * again.
     */
    @Override
    public void end() {
        super.end();
        isLoading = false;
    }

    /**
     * Underlines the given tab and bolds it. The underline is 1.5 times as wide for labels longer
     * than 2 characters; the int truncates, so 20 becomes 30 and 15 becomes 22.
     */
    private void selectedBtns(TextView textView) {
        Drawable ico = getResources().getDrawable(R.drawable.shape_selected_line);
        int wh = ico.getMinimumWidth();
        int hh = ico.getMinimumHeight();

        if (textView.getText().length() > 2) {
            wh *= 1.5;
        }

        ico.setBounds(0, 0, wh, hh);

        textView.setCompoundDrawables(null, null, null, ico);
        textView.setTextColor(getResources().getColor(R.color.base_font_gray));
        textView.getPaint().setFakeBoldText(true);
    }

    private EditText mEditText_key;
    private CustomerListBean mCustomerListBean;
    private ProgressBar progressBar2;

    private SwipeRefreshLayout swipeRefreshLayout;
    private View loadMoreView;
    private TextView loadTextView;
    /**
     * Set before each request and cleared in showCustomerManagerList or end; every user-triggered
     * load checks it first.
     */
    private boolean isLoading;


    /**
     * Stores the response, hides the progress indicators, appends rows or shows the empty view,
     * then sets paging from nextPage. It also rebuilds the grid and sort popup, and clears
     * isLoading.
     */
    @Override
    public void showCustomerManagerList(CustomerListBean customerListBean) {
        mCustomerListBean = customerListBean;

        mProgressBar.setVisibility(View.GONE);
        progressBar2.setVisibility(View.GONE);

        swipeRefreshLayout.setRefreshing(false);
        // A response with no info shows the empty view and a zero total, and clears the rows.
        if (mCustomerListBean.getInfo() == null) {

            mTextView_total.setText("共0条");
            mView_id_empty_view.setVisibility(View.VISIBLE);
            mListView.setBackgroundColor(getResources().getColor(R.color.white));
            mData.clear();
        } else {
            // The footer is removed before it is added, so at most one copy is attached; false
            // makes it non-selectable.
            mListView.removeFooterView(loadMoreView);
            mListView.addFooterView(loadMoreView, null, false);
            mTextView_total.setText(mCustomerListBean.getTitle());
            mData.addAll(customerListBean.getInfo());
            mView_id_empty_view.setVisibility(View.GONE);

            mListView.setBackgroundColor(getResources().getColor(R.color.common_sep));

            // Roles 1 and 6 get a search hint that also lists the salesperson field.
            if (customerListBean.getRole() == 1 || customerListBean.getRole() == 6) {
                mEditText_key.setHint("客户姓名/手机号/销售/车型");
            } else {
                mEditText_key.setHint("客户姓名/手机号/车型");
            }
        }


        // A next page above 1 keeps the footer as a load-more row and enables paging; otherwise
        // the footer is removed and paging is turned off.
        if (mCustomerListBean.getNextPage() > 1) {
            loadTextView.setText("加载更多");
            progressBar2.setVisibility(View.GONE);
            pageAble = true;
        } else {
            mListView.removeFooterView(loadMoreView);
            pageAble = false;
        }


        // Created on the first response and set on the list in place of the adapter from initView;
        // both wrap mData.
        if (customerListAdapter == null) {
            customerListAdapter = new CustomerListAdapter(this, mData, mPicasso);
            mListView.setAdapter(customerListAdapter);
        }


        customerListAdapter.notifyDataSetChanged();

        mQuickEnterData.clear();
        mQuickEnterData.addAll(mCustomerListBean.getFilter());

        // Pads the grid to full rows of 4, counting the trailing filter cell. Example: 6 filters
        // give 7 % 4 = 3, so 1 empty cell is added, for 8 cells. 8 filters give 9 % 4 = 1, so 3
        // empty cells are added, for 12.
        int num = (mQuickEnterData.size() + 1) % 4;
        if (num != 0) {
            int neednum = 4 - (mQuickEnterData.size() + 1) % 4;
            for (int i = 0; i < neednum; i++) {
                mQuickEnterData.add(new CommonBean("empty", ""));
            }
        }
        //增加筛选
        mQuickEnterData.add(new CommonBean("filter", conditionNum));


        selectedQuickEnter();
        // The grid adapter is notified 100 ms later through mHandler, after the cells' selection
        // has been set.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCustomerQuickEnterAdapter.notifyDataSetChanged();
            }
        }, 100);

        initPopWindow();
        isLoading = false;
    }

    @Override
    public void showCheckImportCustomerStatus(String tips, int status) {
        // Status 2 shows a one-button dialog whose button closes the screen; any other status
        // requests page 1 with the current filters.
        if (status == 2) {
            showTipsDialog("提示", tips, new BaseDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int onClickBtn) {
                    dialog.dismiss();
                    finish();
                }
            }, BaseDialog.DIALOG_TYPE_ONEBUTTON, "返回", "返回");
        } else {
            isLoading = true;
            page = 1;
            mData.clear();

            mPresenter.getCustomerList(key, toCommaParams(levels), toCommaParams(arrivals), toCommaParams(sys),
                    source == null ? "" : source.getId() + "", type, sort, page, mStart_time, mEnd_time, mStart_arrivalTime, mEnd_arrivalTime, source == null ? -1 : source.getSourceOwn()
                    , budgetFrom, budgetTo);
        }
    }

    private boolean mIsHideKeyboard = true;

    /**
     * Staff chosen on the more-filters screen; it is sent back there when the screen reopens, and
     * their sys uids fill sys.
     */
    private ArrayList<StaffBean> staffs;


    @Override
    protected View.OnClickListener getBackButtonListener() {
        // The event is logged each time the base activity asks for the listener, not when the
        // button is clicked.
        MobStat.onEvent("MCGJ_CRM_RETURN");
        return super.getBackButtonListener();
    }

    private String budgetFrom, budgetTo;
    /**
     * null means no source filter.
     */
    private CustomerSourceBean.SourceBean source;

    private boolean isFromCalculator;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            // Request 1 is the more-filters screen. Its result replaces the levels, arrivals,
            // staff, source, time ranges and budget, recomputes the filter label, and runs
            // checkImportCustomer, whose reply reloads page 1 with the new filters.
            if (requestCode == 1) {

                levels.clear();
                levels.addAll((Collection<? extends String>) data.getSerializableExtra("levels"));
                arrivals.clear();
                arrivals.addAll((Collection<? extends String>) data.getSerializableExtra("arrival"));

                sys.clear();
                try {
                    // Wrapped in a try block, so a missing or mismatched staff extra leaves sys
                    // empty.
                    staffs = (ArrayList<StaffBean>) data.getSerializableExtra("staffs");
                    for (StaffBean staffBean : staffs) {
                        sys.add(staffBean.getSysUid());
                    }
                } catch (Exception e) {
                }
                try {
                    source = (CustomerSourceBean.SourceBean) data.getSerializableExtra("source");
                } catch (Exception e) {
                }

                // Missing extras default to 0, which means no range.
                mStart_time = data.getLongExtra("cbTime", 0L);
                mEnd_time = data.getLongExtra("ceTime", 0L);
                mStart_arrivalTime = data.getLongExtra("abTime", 0L);
                mEnd_arrivalTime = data.getLongExtra("aeTime", 0L);

                budgetFrom = data.getStringExtra("budgetFrom");
                budgetTo = data.getStringExtra("budgetTo");

                //筛选完成 执行
                updateMoreText();


                //需要检测是否需要更新数据
                mPresenter.checkImportCustomer();

            } else if (2 == requestCode) {
                int isrefresh = data.getIntExtra("isrefresh", 0);
                if (1 == isrefresh) {
                }
            }
        }

        // Result code 1000 reloads with the current filters from page 1, whatever the request code.
        if (resultCode == 1000) {
            page = 1;
            mProgressBar.setVisibility(View.VISIBLE);
            loadData();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Text of the trailing grid cell; updateMoreText adds the count of active conditions, and a
     * tab change resets it.
     */
    private String conditionNum = "筛选";

    /**
     * Counts the active conditions: arrivals only outside tabs 3 and 4, levels only for values "5"
     * or "6", each staff one, and one each for source, either time range and budget. Example: type
     * 0, arrivals ["1","2"], levels ["5"], one staff and a creation range give 2+1+1+1 = 5, so the
     * label ends in (5).
     */
    private void updateMoreText() {
        //筛选
        int conditionNumSize = 0;
        if (!(3 == type || 4 == type)) {
            conditionNumSize += arrivals.size();
        }

        for (String level : levels) {
            if ("5".equals(level) || "6".equals(level)) {
                conditionNumSize += 1;
            }
        }

        if (sys != null && sys.size() > 0) {
            conditionNumSize += sys.size();
        }
        if (source != null) {
            conditionNumSize += 1;
        }

        if (mStart_time != 0 || mEnd_time != 0) {
            conditionNumSize += 1;
        }
        if (mStart_arrivalTime != 0 || mEnd_arrivalTime != 0) {
            conditionNumSize += 1;
        }
        if (!TextUtils.isEmpty(budgetFrom) || !TextUtils.isEmpty(budgetTo)) {
            conditionNumSize += 1;
        }

        // The last grid cell is the filter bean, so its value is overwritten with the label and
        // the grid is redrawn.
        if (conditionNumSize > 0) {
            CommonBean commonBean = mQuickEnterData.get(mQuickEnterData.size() - 1);
            conditionNum = "筛选(" + conditionNumSize + ")";
            commonBean.setValue(conditionNum);
            mCustomerQuickEnterAdapter.notifyDataSetChanged();
        } else {
            CommonBean commonBean = mQuickEnterData.get(mQuickEnterData.size() - 1);
            conditionNum = "筛选";
            commonBean.setValue(conditionNum);
            mCustomerQuickEnterAdapter.notifyDataSetChanged();
        }
    }

}
