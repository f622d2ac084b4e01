/*
 * Shows a paged, filterable customer list where the user can search, filter, sort, pick a customer
 * for the calling screen, or select up to 100 loaded customers to assign to a salesperson. All
 * query state lives in fields: key, levels, arrivals, sys, source, sort, page, the time and budget
 * ranges, and customerReqBean. User actions reset part of that state, usually set page back to 1,
 * and call loadData, which hands every field to the presenter's getCustomerList. Results come in
 * through showCustomerManagerList, which appends rows to mData, rebuilds the sort popup, the
 * salesperson picker and the quick filter chips, and clears isLoading. Most entry points check
 * isLoading before starting a request. On startup, checkImportCustomer runs first, and the first
 * list request is sent from showCheckImportCustomerStatus.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerListAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerPopWindowAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerListBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerReqBean;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FilterSalerBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.PopupBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.CustomerManagerPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.point.CustomerPoint;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.CustomerVipTools;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.PicassoListViewScrollListener;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CommonPopWindow;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerDropdownMenu;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.FilterCheckView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.InfoBubble;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.ListViewAdaptWidth;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.AdminBottomPopup;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.MaxLengTipsTop;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.VipUpdateDialog;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.bean.StaffBean;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.old.common.KeyboardChangeListener;
import com.wellevio.mcgj.android.sdk.old.commonlib.utils.DensityUtils;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.utils.McgjXPopupCallback;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupType;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.lanvitor.android.router.core.Router;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Acts as the view side of the customer manager contract. The presenter is created in initView and
 * released in onDestroy, and the two view callbacks it drives are showCustomerManagerList and
 * showCheckImportCustomerStatus.
 */
public class CustomerManagerActivity extends ObvaVo168BaseActivity implements CustomerContact.ICustomerManagerListView {
    /**
     * Passed as the tag argument to PicassoListViewScrollListener.
     */
    private static final String mTAG = CustomerManagerActivity.class.getSimpleName();

    private CustomerContact.ICustomerManagerPresenter mPresenter;

    /**
     * Holds the latest list response and stays null until the first one arrives. Paging and the
     * sort popup read nextPage and the sort options from it, so code that can run before the first
     * response either guards the access with pageAble or wraps it in try/catch.
     */
    private CustomerListBean mCustomerListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_customer_manager);
        // Records the page-view analytics event once per creation.
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CLIENTM_P");
        mProgressBar = findViewById(R.id.progressBar);
        // An optional "levels" extra seeds the level filter before any request is sent, so the
        // first load is already filtered by it.
        String levels = getIntent().getStringExtra("levels");//筛选默认参数
        // tabType is read here but only acted on in showCheckImportCustomerStatus, where a value
        // from 1 to 4 clicks that tab once; -1 means no tab was requested.
        tabType = getIntent().getIntExtra("type", -1);
        if (!TextUtils.isEmpty(levels)) {
            this.levels.add(levels);
        }
        McgjCustomerSdk.getCustomerSettingInfo();

        initView();
        sp = InfoBubble.getSp(this);
        // Any local broadcast with this action restarts the list from page 1 through
        // resetLoadData. The receiver is removed in onDestroy, so registration and unregistration
        // must stay paired.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.wellevio.mcgj.CUSTOMER_LIST_CHANGED");
        mDataChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resetLoadData();
            }
        };
        mLocalBroadcastManager.registerReceiver(mDataChangeReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the receiver is removed, and both happen after the base
        // class teardown.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mLocalBroadcastManager.unregisterReceiver(mDataChangeReceiver);
    }

    private void initView() {
        showBackButton();
        // This Router id is used only by the isFromCalculator2 paths, which pass results to
        // Router.invokeCallback; -1 means the caller gave no callback id, so nothing is sent.
        requestCode = this.getIntent().getIntExtra("__RouterId__", -1);
        // The caller sets these mode flags. They decide whether tapping a row returns the customer
        // to the caller or opens the detail screen, and mIsFromOrder also hides the add button.
        mIsFromOrder = this.getIntent().getBooleanExtra("isFromOrder", false);
        isFromCalculator = this.getIntent().getBooleanExtra("isFromCalculator", false);
        isFromCalculator2 = this.getIntent().getBooleanExtra("isFromCalculator2", false);
        isFromArchives = this.getIntent().getBooleanExtra("isFromArchives", false);
        TextView rightButton = findViewById(R.id.rightButton);
        rightButton.setText("添加");
        if (!mIsFromOrder) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LS_KHGL_ADD_C");
                // The add screen is started inside the callback handed to showOpenVipDialog, so
                // whether and when it opens is decided by CustomerVipTools.
                CustomerVipTools.getInstance().showOpenVipDialog(CustomerManagerActivity.this, "1", () -> {
                    // isFromArchives is forwarded so the add screen knows its origin. Its result
                    // comes back under REQUEST_CODE_ADD, where onActivityResult may forward the
                    // new customerId to a calculator caller.
                    if (isFromArchives) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromArchives", isFromArchives);
                        startActivityForResult(CustomerAddActivity.class, bundle, REQUEST_CODE_ADD);
                    } else {
                        startActivityForResult(CustomerAddActivity.class, null, REQUEST_CODE_ADD);
                    }
                });
            }
        });

        // The presenter must exist before the listeners below are attached, because every one of
        // them ends in loadData or getCustomerList through mPresenter.
        mPresenter = new CustomerManagerPresenterImpl(this);
        mTextViewBtns[0] = (TextView) findViewById(R.id.id_btn1);
        mTextViewBtns[1] = (TextView) findViewById(R.id.id_btn2);
        mTextViewBtns[2] = (TextView) findViewById(R.id.id_btn3);
        mTextViewBtns[3] = (TextView) findViewById(R.id.id_btn4);
        mTextViewBtns[4] = (TextView) findViewById(R.id.id_btn5);
        // Each tab's tag is its array index, and the click handler parses that tag into type. The
        // order of id_btn1 to id_btn5 therefore sets the type codes 0 to 4 sent to the server.
        for (int i = 0; i < mTextViewBtns.length; i++) {
            mTextViewBtns[i].setTag(i);
            mTextViewBtns[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mIsHideKeyboard false means the soft keyboard is up, so a tab tap closes it
                    // first.
                    if (!mIsHideKeyboard) {
                        hideKeyboard(CustomerManagerActivity.this, view);
                    }

                    // While a request is in flight the tab switch is refused with a toast, so type
                    // and the filters cannot change under a pending response.
                    if (!isLoading) {
                        noSelectedBtns();
                        selectedBtns((TextView) view);

                        // Switching tab resets almost every filter field to its default and
                        // restarts at page 1. The new tab therefore starts from a plain query
                        // rather than inheriting filters chosen for another tab.
                        type = Integer.parseInt(view.getTag().toString());
                        levels.clear();
                        arrivals.clear();
                        conditionNum = "筛选";
                        mQuickEnterData.clear();
                        staffs.clear();
                        sys = "";
                        source = null;
                        sort = 0;
                        page = 1;
                        lastOrderByName = "";
                        mStart_time = 0;
                        mEnd_time = 0;
                        mStart_arrivalTime = 0;
                        mEnd_arrivalTime = 0;
                        budgetFrom = "";
                        budgetTo = "";
                        followbTime = 0;
                        followeTime = 0;
                        expireSday = null;
                        expireEday = null;
                        nofollowSday = null;
                        customerReqBean = null;

                        mData.clear();
                        loadMoreView.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        // The chips are removed and isNeedInitLevelFilter is set, so the next
                        // response rebuilds them from the new tab's filter list instead of only
                        // updating counts.
                        isNeedInitLevelFilter = true;
                        mFlowLayout.removeAllViews();
                        // This text-then-call idiom forces batch-assign mode off.
                        // setDistributionTextView treats the label "取消" as meaning edit mode is on
                        // and switches it off, clearing all row selections. The same pair of calls
                        // appears before every reload.
                        mTextview_distribution.setText("取消");
                        setDistributionTextView();
                        loadData();
                    } else {
                        showToast("数据加载中...请稍后!");
                    }
                }
            });
        }

        // Starts with tab 0 highlighted, matching the initial type of 0.
        noSelectedBtns();
        selectedBtns(mTextViewBtns[0]);

        mEditText_key = (EditText) findViewById(R.id.id_search);
        mEditText_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // key is updated on every edit but no request is sent here. A search runs only on
                // the keyboard search action or when the clear button is tapped.
                key = s.toString();
                if (s.length() > 0) {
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
                // The clear button sets isLoading itself and blanks the text before requesting.
                // setText("") runs afterTextChanged, which sets key to "", so the request that
                // follows is unfiltered by keyword. This path calls getCustomerList directly
                // rather than loadData, so the total label and the adapter are not refreshed
                // before the response arrives.
                if (!isLoading) {
                    isLoading = true;
                    page = 1;
                    mData.clear();
                    mEditText_key.setText("");
                    mProgressBar.setVisibility(View.VISIBLE);
                    mPresenter.getCustomerList(key, toCommaParams(levels), toCommaParams(arrivals), sys, source == null ? "" : source.getId() + "", type, sort, page, mStart_time, mEnd_time, mStart_arrivalTime, mEnd_arrivalTime,
                            source == null ? -1 : source.getCustom(), budgetFrom, budgetTo, followbTime, followeTime,
                            expireSday, expireEday, nofollowSday, nofollowEday, customerReqBean);
                } else {
                    showToast("数据加载中...请稍后!");
                }
            }
        });
        mEditText_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers a hardware Enter key as well as the soft keyboard's search
                // action.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_NULL)) {


                    if (!isLoading) {
                        page = 1;
                        mData.clear();
                        mProgressBar.setVisibility(View.VISIBLE);
                        mTextview_distribution.setText("取消");
                        setDistributionTextView();
                        loadData();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_SEARCH");
                    } else {
                        showToast("数据加载中...请稍后!");
                    }
                    // The action is consumed even when the search is refused because a load is
                    // running, so the keyboard's default Enter handling does not run.
                    return true;
                }
                return false;
            }
        });


        View mask = findViewById(R.id.id_mask);

        // While the keyboard is shown, the mask covers the list and swallows every touch. A touch
        // on it only dismisses the keyboard.
        mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mIsHideKeyboard)
                    hideKeyboard(CustomerManagerActivity.this, v);
                return true;
            }
        });

        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);
        // The mask and mIsHideKeyboard follow the keyboard. Hiding it also clears the search box
        // focus, and the mask appears only when the keyboard opened for the search box.
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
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


        // The header holds the quick filter chips, total count, sort button, salesperson picker
        // and batch-assign toggle. It scrolls as the first row of the list view.
        View header = LayoutInflater.from(this).inflate(R.layout.l_customer_manager_header, null);
        mFlowLayout = header.findViewById(R.id.id_flow_layout);
        mMoreFilter = header.findViewById(R.id.tv_more_filter);
        mMoreFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMoreFilter();
            }
        });
        // Filled from each response's filter list. mFilterCheckViews holds one chip per entry at
        // the same index.
        mQuickEnterData = new ArrayList<>();
        mView_id_empty_view = header.findViewById(R.id.id_empty_view);
        mTextView_total = (TextView) header.findViewById(R.id.id_total);
        mTextView_orderby = (TextView) header.findViewById(R.id.id_orderby);
        tvSale = header.findViewById(R.id.tvSale);
        mTextview_distribution = (TextView) header.findViewById(R.id.id_distribution);
        mDestributeDes = (TextView) findViewById(R.id.id_destribute_des);
        mDestributeCb = (CheckBox) findViewById(R.id.id_destribute_cb);
        // Stays disabled until at least one row is selected; setDestributeDesButton switches it.
        mDestributeDes.setEnabled(false);//默认

        initHeadTitleView();

        mListView = (ListView) findViewById(R.id.id_listview);
        // The adapter is built on mData. The rest of the class changes mData in place and then
        // calls notifyDataSetChanged, rather than handing the adapter a new list.
        if (customerListAdapter == null) {
            customerListAdapter = new CustomerListAdapter(CustomerManagerActivity.this, mData);
        }
        mListView.setAdapter(customerListAdapter);
        mListView.addHeaderView(header);
        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, mTAG, new PicassoListViewScrollListener.IListViewPosition() {
            @Override
            public void onScrollToBottom() {
                try {
                    // The next page is fetched only when no load is running and the server's
                    // nextPage is ahead of the current page and nonzero. For example, at page 1
                    // with nextPage 2 it loads page 2, and on the last page with nextPage 0 it
                    // stops. Any exception, such as mCustomerListBean still being null, is
                    // swallowed.
                    if (!isLoading && page < mCustomerListBean.getNextPage() && mCustomerListBean.getNextPage() != 0) {
                        page = mCustomerListBean.getNextPage();
                        progressBar2.setVisibility(View.VISIBLE);
                        loadTextView.setText("加载中...");
                        loadMoreView.setVisibility(View.VISIBLE);
                        loadData();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        }));

        customerListAdapter.setOnItemClickListener(new CustomerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // A negative position is ignored.
                if (pos < 0) return;
                // In calculator mode, the tapped customer's id, phone, name and sex go back
                // through setResult and the screen closes without opening the detail page.
                if (isFromCalculator) {
                    Intent intent = new Intent(CustomerManagerActivity.this, ClientFollowActivity.class);
                    intent.putExtra("customerId", String.valueOf(mData.get(pos).getCustomerId()));
                    intent.putExtra("phone", mData.get(pos).getPhone());
                    intent.putExtra("name", mData.get(pos).getName());
                    intent.putExtra("gender", mData.get(pos).getSex());
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }

                // In the lower-permission calculator mode, the customer goes back through the
                // Router callback instead. The screen closes even when there is no callback id.
                if (isFromCalculator2) {
                    if (requestCode != -1) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("status", "success");
                        map.put("customerId", String.valueOf(mData.get(pos).getCustomerId()));
                        map.put("phone", mData.get(pos).getPhone());
                        map.put("name", mData.get(pos).getName());
                        map.put("gender", mData.get(pos).getSex());
                        Router.invokeCallback(requestCode, map);
                    }
                    finish();
                    return;
                }

                // In order mode, the whole CustomerBean goes back as a serializable extra.
                // Otherwise the detail screen opens under request code 2 and receives the two
                // flags from this screen's own intent.
                if (mIsFromOrder) {
                    setResult(RESULT_OK, new Intent().putExtra("customer", (Serializable) mData.get(pos)));
                    finish();
                } else {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_DETAILS");
                    Intent intent = new Intent(CustomerManagerActivity.this, ClientFollowActivity.class);
                    intent.putExtra("customerId", String.valueOf(mData.get(pos).getCustomerId()));
                    intent.putExtra("ishavetgc", getIntent().getBooleanExtra("ishavetgc", false));
                    intent.putExtra("ishavestock", getIntent().getBooleanExtra("ishavestock", false));
                    startActivityForResult(intent, 2);
                }
            }
        });


        customerListAdapter.setOnItemCheckedChangeListener(new CustomerListAdapter.OnItemCheckedChangeListener() {
            @Override
            public void onItemSelected(int position, boolean checked) {
                // After a row is checked, the header checkbox is ticked only if no unselected row
                // is found. getCheckCount runs on every pass, so once more than 100 rows are
                // selected the loop breaks at i=0 and the header box is ticked whatever the other
                // rows hold.
                if (checked) { //选中
                    boolean allChecked = true;
                    for (int i = 0; i < mData.size(); i++) {
                        CustomerBean customerBean = mData.get(i);
                        if (getCheckCount() > 100) {
                            break;
                        }
                        if (!customerBean.isNewSelected()) {
                            allChecked = false;
                            break;
                        }
                    }
                    mDestributeCb.setChecked(allChecked);
                } else {//未选中
                    // Unchecking a row clears the header box only while fewer than 100 rows remain
                    // selected.
                    if (getCheckCount() < 100) {
                        mDestributeCb.setChecked(false);
                    }
                }
                setDestributeDesButton();
            }
        });


        // Collects the ids of selected rows among the first 100 loaded rows only; selected rows
        // further down are left out. For example, if rows with ids 7 and 9 are selected, the
        // buffer reads "7,9," and the trailing comma is cut off below.
        mDestributeDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                mCustomerIdCount = 0;
                mCustomerIds = null;
                if (mData != null && mData.size() > 0) {
                    StringBuffer surrBuffer = new StringBuffer();
                    List<CustomerBean> customerBeanList = mData;
                    for (int i = 0; i < customerBeanList.size(); i++) {
                        if (i < 100) {
                            if (customerBeanList.get(i).isNewSelected()) {
                                surrBuffer.append(customerBeanList.get(i).getCustomerId() + ",");
                                mCustomerIdCount++;
                            }
                        }
                    }
                    // An empty buffer means nothing selected was found in the first 100 rows, so
                    // the user gets an error instead of the staff list.
                    if (!TextUtils.isEmpty(surrBuffer.toString())) {
                        mCustomerIds = surrBuffer.substring(0, surrBuffer.toString().length() - 1);

                        Intent intent = new Intent(CustomerManagerActivity.this, CustomerStaffListActivity.class);
                        intent.putExtra("title", "销售列表");
                        intent.putExtra("isSingle", true);
                        intent.putExtra("isFromCustomerDistributed", true);
                        intent.putExtra("customerids", mCustomerIds);
                        // The staff list's result comes back in onActivityResult under
                        // REQUESTCODE_TO_STAFF_LIST, which leaves batch mode and reloads.
                        startActivityForResult(intent, REQUESTCODE_TO_STAFF_LIST);

                    } else {
                        showError("您还没有选择客户！");
                    }
                } else {
                    showError("您还没有选择客户！");
                }
            }
        });
        mDestributeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                hideSoftInput();
                // The isPressed check limits select-all to real taps. setChecked calls from the
                // row listener, setDistributionTextView and the tab reset change the box without
                // selecting or clearing every row.
                if (!compoundButton.isPressed()) {
                    return;
                }
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LS_KHGL_ALL_C");
                if (mData.size() > 0) {
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setNewSelected(checked);
                    }
                    customerListAdapter.notifyDataSetChanged();
                }
                setDestributeDesButton();

            }
        });
        mTextView_orderby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the first response has built the sort popup in
                // initPopWindow.
                if (initPWComplete) {
                    showPopWindow(v);
                }

            }
        });

        mTextview_distribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Batch mode is toggled inside the showOpenVipDialog callback, so whether it opens
                // is decided by CustomerVipTools.
                CustomerVipTools.getInstance().showOpenVipDialog(CustomerManagerActivity.this, "1", () -> {
                    setDistributionTextView();
                });
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setProgressViewOffset(true, 50, 200);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while loading does nothing here. Otherwise the footer is removed, because
                // showCustomerManagerList adds it back for a non-empty result.
                if (!isLoading) {
                    mListView.removeFooterView(loadMoreView);
                    swipeRefreshLayout.setRefreshing(true);
                    mTextview_distribution.setText("取消");
                    setDistributionTextView();
                    page = 1;
                    mData.clear();
                    loadData();
                }
            }
        });


        // The footer is not attached yet. showCustomerManagerList adds it after a non-empty
        // response and removes it when no further page exists.
        loadMoreView = getLayoutInflater().inflate(R.layout.l_list_load_more, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pageAble is true only after a response whose nextPage was greater than 1, so
                // mCustomerListBean is non-null whenever this branch runs.
                if (!isLoading && pageAble) {
                    page = mCustomerListBean.getNextPage();
                    progressBar2.setVisibility(View.VISIBLE);
                    loadTextView.setText("加载中...");
                    loadData();
                }
            }
        });
        // The first list request is not sent here. It follows from the import check's callback,
        // showCheckImportCustomerStatus.
        mPresenter.checkImportCustomer();
        mProgressBar.setVisibility(View.VISIBLE);

    }

    /**
     * Updates the assign button for the current selection. The label count is capped at 100, so
     * 130 selected rows show "已选100条". Above 100, a tip popup is shown attached to the header
     * checkbox; at 100 or fewer, any visible tip is dismissed.
     */
    private void setDestributeDesButton() {
        int checkCount = getCheckCount();
        if (checkCount == 0) {
            mDestributeDes.setText("分配销售");
            mDestributeDes.setEnabled(false);
        } else {
            mDestributeDes.setText("分配销售（已选" + (checkCount > 100 ? 100 : checkCount) + "条)");
            mDestributeDes.setEnabled(true);
        }


        if (checkCount > 100) {
            MaxLengTipsTop maxLengTipsTop = new MaxLengTipsTop(CustomerManagerActivity.this).setContent("一次最多选择100条数据").setType(1, DensityUtils.dip2px(CustomerManagerActivity.this, 10));
            if (showMaxTip == null) {
                // The tip popup is built once and kept in showMaxTip; later calls only show it
                // again if it is hidden.
                showMaxTip = new XPopup.Builder(this).setPopupCallback(new McgjXPopupCallback() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                    }
                }).popupType(PopupType.AttachView)
                        .offsetX(QMUIDisplayHelper.dp2px(this, DensityUtils.dip2px(CustomerManagerActivity.this, 0)))
                        .offsetY(QMUIDisplayHelper.dp2px(this, DensityUtils.dip2px(CustomerManagerActivity.this, 4)))
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .dismissOnTouchOutside(true)
                        .atView(mDestributeCb)
                        .watchView(mDestributeCb)
                        .asCustom(maxLengTipsTop)
                        .show();
            } else if (!showMaxTip.isShow()) {
                showMaxTip.show();
            }
        } else {
            if (showMaxTip != null && showMaxTip.isShow()) {
                showMaxTip.dismiss();
            }
        }

    }

    /**
     * Counts every selected loaded row with no cap, so the result can go above 100 even though
     * assignment sends at most 100.
     */
    private int getCheckCount() {
        if (mData == null || mData.size() == 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isNewSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * The button label acts as the state. "取消" means edit mode is on, so a call switches it off,
     * clears every row's selection and hides the assign bar. "批量分配" means edit mode is off, so a
     * call switches it on. Any other label makes the call do nothing.
     */
    private void setDistributionTextView() {
        if (TextUtils.equals("取消", mTextview_distribution.getText().toString())) {
            isEditMode = false;
            // Selections are cleared on exit so they do not reappear the next time edit mode
            // opens.
            if (mData != null && mData.size() > 0) {
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setNewSelected(false);
                }
            }
            customerListAdapter.setEditMode(isEditMode);
            customerListAdapter.notifyDataSetChanged();
            mTextview_distribution.setText("批量分配");
            mDestributeCb.setChecked(false);
            findViewById(R.id.id_destribute_btns).setVisibility(View.GONE);
            return;
        } else if (TextUtils.equals("批量分配", mTextview_distribution.getText().toString())) {
            //销售分配
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LS_KHGL_PLFP_C");
            isEditMode = true;
            mTextview_distribution.setText("取消");
            customerListAdapter.setEditMode(isEditMode);
            customerListAdapter.notifyDataSetChanged();
            findViewById(R.id.id_destribute_btns).setVisibility(View.VISIBLE);
            return;
        }
    }


    /**
     * Sends every current filter value to the more-filter screen so it opens pre-filled. The
     * chosen values come back under request code 1, where onActivityResult copies them into the
     * fields.
     */
    private void toMoreFilter() {
        //更多筛选
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_MORE");
        Intent intent = new Intent(this, CustomerMoreActivity.class)
                .putExtra("type", type)
                .putExtra("levels", levels)
                .putExtra("arrival", arrivals)
                .putExtra("staffs", staffs)
                .putExtra("source", source)
                .putExtra("cbTime", mStart_time)
                .putExtra("ceTime", mEnd_time)
                .putExtra("abTime", mStart_arrivalTime)
                .putExtra("aeTime", mEnd_arrivalTime)
                .putExtra("followbTime", followbTime)
                .putExtra("followeTime", followeTime)
                .putExtra("expireSday", expireSday)
                .putExtra("expireEday", expireEday)
                .putExtra("nofollowSday", nofollowSday)
                .putExtra("budgetFrom", budgetFrom)
                .putExtra("pbid", customerReqBean != null ? customerReqBean.getPbid() : "")
                .putExtra("psid", customerReqBean != null ? customerReqBean.getPsid() : "")
                .putExtra("mid", customerReqBean != null ? customerReqBean.getMid() : "")
                .putExtra("carModelDesc", customerReqBean != null ? customerReqBean.getCarModelDesc() : "")
                .putExtra("budgetTo", budgetTo);
        startActivityForResult(intent, 1);
    }

    CommonPopWindow mOrderPopWindow;
    CommonPopWindow mSalePopWindow;
    private TextView mTextView_orderby;
    private TextView mTextView_total;
    private TextView mTextview_distribution;
    private EditText mEditText_key;
    private View mView_id_empty_view;
    private CheckBox mDestributeCb;
    private TextView mDestributeDes;
    private TextView mMoreFilter;

    /**
     * True when the last response reported a later page. It gates the footer's tap-to-load.
     */
    private boolean pageAble;
    private FlowLayout mFlowLayout;

    /**
     * Runs after every response and builds a new sort popup each time. The sort button shows the
     * last chosen name, or the first server option when none was chosen; an empty sort list is
     * swallowed by the try/catch.
     */
    private void initPopWindow() {
        try {
            mTextView_orderby.setText(TextUtils.isEmpty(lastOrderByName) ? mCustomerListBean.getSort().get(0).getName() : lastOrderByName);

        } catch (Exception e) {
        }

        mOrderPopWindow = new CommonPopWindow(CustomerManagerActivity.this, R.layout.l_c_list_popwindow, false);
        mOrderPopWindow.setVisibilityOnChangelistener(new CommonPopWindow.VisibilityOnChangelistener() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();

            @Override
            public void show() {

            }

            @Override
            public void dismisss() {

            }
        });
        ListViewAdaptWidth listView = (ListViewAdaptWidth) mOrderPopWindow.getContentView().findViewById(R.id.id_listview);
        CustomerPopWindowAdapter adapter = new CustomerPopWindowAdapter(CustomerManagerActivity.this, mCustomerListBean.getSort());

        // Marks the option whose numeric value equals sort, so sort 3 marks the option with value
        // "3". A sort of 0 means none was chosen, and the first option is marked.
        if (sort != 0) {
            for (CommonBean temp : mCustomerListBean.getSort()
            ) {
                if (sort == Integer.parseInt(temp.getValue())) {
                    temp.setSelected(true);
                    break;
                }
            }
        } else {
            mCustomerListBean.getSort().get(0).setSelected(true);
        }

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (isLoading) {
                        showToast("数据加载中...请稍后!");
                        return;
                    }
                    // Finds the option by the row id cast to int. This relies on the adapter's
                    // item id matching the option's index in getSort().
                    CommonBean info = mCustomerListBean.getSort().get((int) id);
                    switch (info.getValue()) {
                        case "1":
                            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_SORTNEXT");
                            break;
                        case "2":
                            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_SORTFOUND");
                            break;
                        case "3":
                            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_NEARLYIN");
                            break;
                        case "4":
                            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_NEARLYORDER");
                            break;
                        case "5":
                            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_NEARLYDONE");
                            break;
                    }
                    if (TextUtils.equals("6", info.getValue())) {
                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_SORTNEW");
                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MCLIENT_C_LASTFELLOWTIME");
                    }
                    // The chosen option's value becomes the numeric sort code and its name becomes
                    // the button label. The list then restarts at page 1 with batch mode off, and
                    // the popup closes. A value that does not parse as a number lands in the empty
                    // catch, leaving the state unchanged.
                    sort = Integer.parseInt(info.getValue());
                    lastOrderByName = info.getName();
                    page = 1;
                    mData.clear();
                    mProgressBar.setVisibility(View.VISIBLE);
                    mTextview_distribution.setText("取消");
                    setDistributionTextView();
                    loadData();
                    mOrderPopWindow.dismiss();
                } catch (Exception e) {
                }
            }
        });
        initPWComplete = true;

    }

    /**
     * Called only for page-1 responses that carry a salesperson list. An is_show_saler of 0 hides
     * the picker; otherwise saleName, if empty, takes the name of the last entry marked
     * is_selected 1. The bottom popup is built even when the picker is hidden.
     */
    private void initSaleWindow(int initLevel) {
        //is_show_saler为0时隐藏销售筛选
        if (!(mCustomerListBean.getIs_show_saler() == 0)) {
            tvSale.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(saleName)) {
                for (int i = 0; i < mFilterSalerList.size(); i++) {
                    if (mFilterSalerList.get(i).getIs_selected() == 1) {
                        saleName = mFilterSalerList.get(i).getName();
                    }
                }

            }
            try {
                tvSale.setText(saleName);
            } catch (Exception e) {
            }
            initSaleComplete = true;
        } else {
            tvSale.setVisibility(View.GONE);
        }
        AdminBottomPopup adminBottomPopup = new AdminBottomPopup(this, tvSale, mFilterSalerList, initLevel);
        adminBottomPopup.setOnItemClick(new AdminBottomPopup.OnItemClick() {
            @Override
            public void onSelect(String name, int empId, int salerUid) {
                adminBottomPopup.dismiss();
                staffs.clear();
                StaffBean staffBean = new StaffBean();
                int sysUid = salerUid == 0 ? empId : salerUid;
                staffBean.setSysUid(sysUid + "");
                staffBean.setSysName(name);
                staffBean.setSelected(true);
                staffs.add(staffBean);
                sys = sysUid + "";
                page = 1;
                mData.clear();
                mProgressBar.setVisibility(View.VISIBLE);
                mTextview_distribution.setText("取消");
                setDistributionTextView();
                loadData();
            }
        });
        popupSale = new XPopup.Builder(this).asCustom(adminBottomPopup);
        tvSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when the last response has no salesperson entries.
                if (mCustomerListBean == null || mCustomerListBean.getFilterSaler() == null || mCustomerListBean.getFilterSaler().size() <= 0) {
                    return;
                }
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LS_WD_QDXS");
                if (popupSale != null) {
                    popupSale.show();
                }

            }
        });

    }


    private void showPopWindow(View v) {

        mOrderPopWindow.showAsDropDown(v);
    }


    /**
     * Marks a load as running and blanks the total label. On the first page, it empties mData and
     * refreshes the adapter so old rows disappear at once. Every filter field is then sent; a
     * missing source becomes an id of "" and a custom value of -1.
     */
    private void loadData() {
        isLoading = true;
        mTextView_total.setText("");

        if (page < 2) {
            mData.clear();
            if (customerListAdapter != null) {
                customerListAdapter.notifyDataSetChanged();
            }
        }

        mPresenter.getCustomerList(key, toCommaParams(levels), toCommaParams(arrivals), sys, source == null ? "" : source.getId() + "", type, sort, page, mStart_time, mEnd_time, mStart_arrivalTime, mEnd_arrivalTime,
                source == null ? -1 : source.getCustom(), budgetFrom, budgetTo, followbTime, followeTime, expireSday, expireEday, nofollowSday, nofollowEday, customerReqBean);
    }


    public static final int REQUESTCODE_TO_STAFF_LIST = 2222;
    private static final int REQUEST_CODE_ADD = 3;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView mListView;
    /**
     * One entry per tab. The index is the type code sent to the server.
     */
    private TextView[] mTextViewBtns = new TextView[5];

    private CustomerListAdapter customerListAdapter;
    private BasePopupView showMaxTip;
    /**
     * Tab requested by the caller. It is reset to -1 after being applied once.
     */
    private int tabType = -1;
    /**
     * When true, the next response rebuilds the filter chips; when false, it only updates their
     * counts.
     */
    private boolean isNeedInitLevelFilter = true;
    /**
     * Kept index-aligned with mQuickEnterData. selectedQuickEnter and the count update both read
     * the two lists by the same index.
     */
    private List<FilterCheckView> mFilterCheckViews = new ArrayList<>();

    private boolean mIsFromOrder = false;
    private CustomerDropdownMenu tvSale;
    private BasePopupView popupSale;   //销售筛选popup

    private String lastOrderByName = "";

    private String saleName = "";
    /**
     * Copied from page-1 responses. updateMoreText counts the salesperson as an active filter only
     * when this is 1.
     */
    private int isSelectedSys;
    private List<FilterSalerBean> mFilterSalerList;

    private String conditionNum = "筛选";
    private String key = "";
    private ArrayList<String> levels = new ArrayList<>();
    private ArrayList<String> arrivals = new ArrayList<>();
    /**
     * Empty when no salesperson filter is applied.
     */
    private String sys = "";//当前选中销售uid
    private int sort;
    private int mSale;//销售筛选   位置
    private ArrayList<StaffBean> staffs = new ArrayList<>();
    private CustomerSourceBean.SourceBean source;

    private int type = 0;
    /**
     * 1-based. loadData treats values below 2 as a fresh first-page query.
     */
    private int page;

    private long mStart_arrivalTime;
    private long mEnd_arrivalTime;
    private long mStart_time;
    private long mEnd_time;
    private long followbTime;
    private long followeTime;

    private String expireSday;
    private String expireEday;
    private String nofollowSday;
    private String nofollowEday;

    private String budgetFrom;
    private String budgetTo;

    private CustomerReqBean customerReqBean;

    private ArrayList<CommonBean> mQuickEnterData;

    private BroadcastReceiver mDataChangeReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    private boolean mIsHideKeyboard = true;
    private View loadMoreView;
    private TextView loadTextView;
    private ProgressBar progressBar2;
    private Boolean isFromArchives = false;
    /**
     * Set by loadData and the direct request paths, and cleared by showCustomerManagerList and
     * end. It gates tab switches, search, sorting, chip taps and paging.
     */
    private boolean isLoading = false; //是否在加载
    private List<CustomerBean> mData = new ArrayList<>();
    private boolean initPWComplete = false;
    private boolean initSaleComplete = false;
    private boolean isFromCalculator = false;//用于车金融客户选择
    private boolean isFromCalculator2 = false;//用于车金融客户选择(降低权限)
    private boolean isEditMode;
    private int mCustomerIdCount;
    private String mCustomerIds;
    private int requestCode;
    private SharedPreferences sp; //用于保存当前账号的 引导开关

    @Override
    protected void onResume() {
        super.onResume();
    }



    private void initHeadTitleView() {
    }

    /**
     * Resets every tab to the unselected style. Each gets an empty drawable with bounds 9 px tall,
     * which keeps that space below the text.
     */
    private void noSelectedBtns() {
        Drawable nav_up = getResources().getDrawable(R.drawable.shape_null);
        nav_up.setBounds(0, 0, 0, 9);
        for (int i = 0; i < mTextViewBtns.length; i++) {
            mTextViewBtns[i].setCompoundDrawables(null, null, null, nav_up);
            mTextViewBtns[i].setTextColor(getResources().getColor(R.color.font_black2));
            mTextViewBtns[i].getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Unchecks every chip and its backing entry without changing levels or arrivals.
     */
    private void noSelectedQuickEnter() {
        for (int i = 0; i < mQuickEnterData.size(); i++) {
            mQuickEnterData.get(i).setSelected(false);
        }
        for (FilterCheckView view : mFilterCheckViews) {
            view.setChecked(false);
        }
    }

    /**
     * Re-checks the chips that match the active filter values: arrivals on tabs 3 and 4, levels on
     * the other tabs. If the relevant list is empty, the first chip is checked instead. This
     * requires at least one filter entry and a chip at every entry's index.
     */
    private void selectedQuickEnter() {
        for (int i = 0; i < mQuickEnterData.size(); i++) {
            CommonBean data = mQuickEnterData.get(i);
            if (type == 3 || type == 4) {//预定客户，到店客户
                if (arrivals.contains(data.getValue())) {
                    mQuickEnterData.get(i).setSelected(true);
                    mFilterCheckViews.get(i).setChecked(true);
                }
            } else {
                if (levels.contains(data.getValue())) {
                    mQuickEnterData.get(i).setSelected(true);
                    mFilterCheckViews.get(i).setChecked(true);
                }
            }
        }
        if (type == 3 || type == 4) {
            if (arrivals.size() == 0) {
                mQuickEnterData.get(0).setSelected(true);
                mFilterCheckViews.get(0).setChecked(true);
            }
        } else {
            if (levels.size() == 0) {
                mQuickEnterData.get(0).setSelected(true);
                mFilterCheckViews.get(0).setChecked(true);
            }
        }
    }

    /**
     * View callback that only clears isLoading, so later user actions can start a request again.
     */
    @Override
    public void end() {
        isLoading = false;
    }

    /**
     * Gives the tapped tab the highlight style. The indicator is widened by half for labels longer
     * than two characters, so a 3-character label such as "未到店" gets 1.5 times the drawable's
     * width. An analytics event is then sent for the tab's label.
     */
    private void selectedBtns(TextView tv) {
        Drawable bottomIndicator = getResources().getDrawable(R.drawable.shape_selected_line);
        int indicatorWidth = bottomIndicator.getMinimumWidth();
        int indicatorHeight = bottomIndicator.getMinimumHeight();
        int length = tv.getText().length();
        if (length > 2) {
            indicatorWidth = (int) (indicatorWidth * 1.5);
        }
        bottomIndicator.setBounds(0, 0, indicatorWidth, indicatorHeight);
        tv.setCompoundDrawables(null, null, null, bottomIndicator);
        tv.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
        tv.getPaint().setFakeBoldText(true);
        //全部:0;到店客户:2
        //预定客户：3
        //未到店客户:1  有意向：1
        //交易 4
        switch (tv.getText().toString()) {
            case "全部":
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_ALLCUS");
                break;
            case "到店":
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_ARRIVALCUS");
                break;
            case "预订":
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_RESERVEDCUS");
                break;
            case "未到店":
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_INTENTIONALCUS");
                break;
            case "成交":
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_DONE");
                break;
        }

    }

    @Override
    public void showCustomerManagerList(CustomerListBean customerListBean) {
        mCustomerListBean = customerListBean;
        mProgressBar.setVisibility(View.GONE);
        progressBar2.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // The batch-assign toggle is shown only when the response's multi_allot is 1.
        mTextview_distribution.setVisibility(customerListBean.getMulti_allot() == 1 ? View.VISIBLE : View.GONE);

        //隐藏掉之前的提示tips弹框
        if (mCustomerListBean.getCurPage() == 1) {
            if (showMaxTip != null && showMaxTip.isShow()) {
                if (showMaxTip != null && showMaxTip.isShow()) {
                    showMaxTip.dismiss();
                }
            }
        }

        // Only an empty first page shows the empty view and a zero total. An empty later page goes
        // to the else branch and appends nothing.
        if (mCustomerListBean.getCurPage() == 1 && (mCustomerListBean.getInfo() == null || mCustomerListBean.getInfo().size() == 0)) {
            //家在下一页的时候，不提示没有相关信息
            mTextView_total.setText("共0条");
            mView_id_empty_view.setVisibility(View.VISIBLE);
            mListView.setBackgroundColor(getResources().getColor(R.color.white));
            mData.clear();
        } else {
            // The footer is removed before being added again, so only one copy is ever attached.
            // It is added as not selectable.
            mListView.removeFooterView(loadMoreView);
            mListView.addFooterView(loadMoreView,null,false);
            mTextView_total.setText(mCustomerListBean.getTitle());
            // When select-all is ticked and this is a later page, the new rows arrive already
            // selected so the selection keeps covering the whole list, and the button label is
            // recounted.
            if (mDestributeCb.isChecked() && customerListBean.getCurPage() > 1) {
                List<CustomerBean> temp = customerListBean.getInfo();
                for (int i = 0; i < temp.size(); i++) {
                    temp.get(i).setNewSelected(true);
                }
                mData.addAll(temp);
                setDestributeDesButton();
            } else {
                mData.addAll(customerListBean.getInfo());
            }
            mView_id_empty_view.setVisibility(View.GONE);
            mListView.setBackgroundColor(getResources().getColor(R.color.common_sep));
            // Roles 1 and 6 get a search hint that also mentions salesperson.
            if (customerListBean.getRole() == 1 || customerListBean.getRole() == 6) {
                mEditText_key.setHint("客户姓名/手机号/销售/车型/微信号/备注");
            } else {
                mEditText_key.setHint("客户姓名/手机号/车型/微信号/备注");
            }
        }

        // A nextPage above 1 means more data exists: the footer offers "加载更多" and enables
        // tap-to-load. Otherwise the footer is taken off.
        if (mCustomerListBean.getNextPage() > 1) {
            loadTextView.setText("加载更多");
            progressBar2.setVisibility(View.GONE);
            pageAble = true;
        } else {
            mListView.removeFooterView(loadMoreView);
            pageAble = false;
        }

        if (customerListAdapter == null) {
            customerListAdapter = new CustomerListAdapter(CustomerManagerActivity.this, mData);
            mListView.setAdapter(customerListAdapter);
        }
        customerListAdapter.notifyDataSetChanged();

        // Replaced from every response. All chips are unchecked here and re-checked by
        // selectedQuickEnter below.
        mQuickEnterData.clear();

        for (FilterCheckView filterCheckView : mFilterCheckViews) {
            filterCheckView.setChecked(false);
        }


        mQuickEnterData.addAll(mCustomerListBean.getFilter());
        initPopWindow();

        // Salesperson data is taken only from first pages, so paging does not rebuild the picker.
        if (mCustomerListBean.getFilterSaler() != null && mCustomerListBean.getCurPage() == 1) {
            isSelectedSys = customerListBean.getIs_selected_sys();
            mFilterSalerList = mCustomerListBean.getFilterSaler();
            saleName = mCustomerListBean.getSelectSaler();

            initSaleWindow(mCustomerListBean.getFilterLevel());
        }

        // isLoading is cleared before the chips are rebuilt, so chip touches work again as soon as
        // the chips exist.
        isLoading = false;


        // Chips are built once per tab. Later responses only refresh counts, and only when both
        // lists are the same size and a chip's stored name and value tags equal the entry's. For
        // example, a chip tagged value "5" shows "(12)" when that entry's num is 12.
        if (isNeedInitLevelFilter) {
            buildLevelFilters();
            isNeedInitLevelFilter = false;
        } else {
            //只需要更新数量
            int size = mQuickEnterData.size();
            for (int i = 0; i < size && mQuickEnterData.size() == mFilterCheckViews.size(); i++) {
                CommonBean commonBean = mQuickEnterData.get(i);
                FilterCheckView mFilterCheckView = mFilterCheckViews.get(i);
                if (TextUtils.equals((String) mFilterCheckView.getTag(R.id.tag_name), commonBean.getName())
                        && TextUtils.equals((String) mFilterCheckView.getTag(R.id.tag_content), commonBean.getValue())) {
                    mFilterCheckView.setTextStr(commonBean.getName());
                    mFilterCheckView.setAddTextStr("(" + commonBean.getNum() + ")");
                }
            }
        }


        selectedQuickEnter();

        // The more-filter link stays hidden until the first response arrives, and its count label
        // is refreshed on every response.
        if (mMoreFilter.getVisibility() == View.GONE) {
            mMoreFilter.setVisibility(View.VISIBLE);
        }
        updateMoreText();
        // A non-empty server notice is shown as a toast on each response that carries one.
        if (!TextUtils.isEmpty(customerListBean.getNoticeStr())) {
            McgjToastUtil.show(this, customerListBean.getNoticeStr());
        }

        // The upgrade dialog is shown while the response carries its config and the viewed flag is
        // not yet saved. Any button saves the flag. Button 0 opens the jump URL, and button 3
        // dials the call number; the dialog stays open only for button 3.
        if (customerListBean.getUpgradeNoticeConf() != null && !McgjCustomerSdk.getVipUpdateLook()) {
            VipUpdateDialog vipUpdateDialog = new VipUpdateDialog(this);
            vipUpdateDialog.setTitle("升级提示");
            vipUpdateDialog.setContent(customerListBean.getUpgradeNoticeConf().getNoticeTxt());
            vipUpdateDialog.setRightButton("开通会员");
            vipUpdateDialog.setLeftButton("继续使用");
            vipUpdateDialog.setTelPhoneShow(customerListBean.getUpgradeNoticeConf().getServiceTel());
            vipUpdateDialog.setListener(new VipUpdateDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    if (which != 3) {
                        dialog.dismiss();
                    }
                    McgjCustomerSdk.saveVipUpdateLook();
                    switch (which) {
                        case 0://点击开通提示
                            Router.start(CustomerManagerActivity.this, customerListBean.getUpgradeNoticeConf().getJumpUrl());
                            break;
                        case 3://点击电话跳转
                            PhoneUtils.dial(customerListBean.getUpgradeNoticeConf().getCallTel());
                            break;
                    }
                }
            });
            vipUpdateDialog.show();
        }

        if (customerListBean.getPopup() != null) {
            PopupBean popupBean = customerListBean.getPopup();
            // The server popup is shown at most once per popup type per account. Its key is the
            // type concatenated with the uid, and it is written before the dialog opens, so it
            // counts as seen even if dismissed.
            if (popupBean.getIsShow() == 1 && TextUtils.isEmpty(SPUtils.getInstance().getString(popupBean.getType() + McgjCustomerSdk.getUid()))) {
                SPUtils.getInstance().put(popupBean.getType() + McgjCustomerSdk.getUid(), "1");
                XpopupUtils.showCommentDialog(this, popupBean.getTitle(), popupBean.getNoticeTxt(), popupBean.getRightButtonTxt(), popupBean.getLeftButtonTxt(), new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (!TextUtils.isEmpty(popupBean.getRightButtonJumpUrl())) {
                                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_GHTC_QKK_C");
                                Router.start(CustomerManagerActivity.this, popupBean.getRightButtonJumpUrl());
                            }
                        } else {
                            if (!TextUtils.isEmpty(popupBean.getLeftButtonJumpUrl())) {
                                Router.start(CustomerManagerActivity.this, popupBean.getLeftButtonJumpUrl());
                            }
                        }
                    }
                });
            }

        }
    }


    /**
     * Creates one chip per filter entry in the server's order and adds it to the flow layout.
     * setCheckable(false) leaves the touch handler below as the only place that toggles a chip.
     */
    private void buildLevelFilters() {
        mFilterCheckViews.clear();
        //这里的等级顺序是接口返回的，方便修改
        for (CommonBean commonBean : mQuickEnterData) {
            FilterCheckView filterCheckView = new FilterCheckView(CustomerManagerActivity.this);
            filterCheckView.setCheckable(false);
            filterCheckView.setChecked(commonBean.isSelected());

            filterCheckView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Acts on finger-up only when no load is running, then flips the chip. On tabs
                    // 3 and 4 it edits arrivals and clears levels; on other tabs it edits levels.
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP && !isLoading) {
                        FilterCheckView filterCheckView1 = (FilterCheckView) view;
                        filterCheckView1.setChecked(!filterCheckView1.isChecked());
                        String value = (String) filterCheckView1.getTag(R.id.tag_content);//标识
                        CustomerPoint.onCustomerPointEvent((String) filterCheckView1.getTag(R.id.tag_name), true);
                        String allValue = (String) mFilterCheckViews.get(0).getTag(R.id.tag_content);
                        if (type == 3 || type == 4) {
                            if (filterCheckView1.isChecked()) {
                                // Value "0" means all: checking it clears every other chip and the
                                // list, leaving only "0". Checking any other chip unchecks the
                                // first chip and removes its value. For example, levels ["0"] plus
                                // a tap on "5" gives ["5"].
                                if ("0".equals(value)) {
                                    noSelectedQuickEnter();
                                    filterCheckView1.setChecked(true);
                                    arrivals.clear();
                                } else {
                                    mFilterCheckViews.get(0).setChecked(false);
                                    arrivals.remove(allValue);
                                }
                                arrivals.add(value);
                            } else {
                                arrivals.remove(value);
                                // Unchecking the last remaining value re-checks the first chip, so
                                // some chip always stays checked.
                                if (arrivals.size() == 0) {
                                    noSelectedQuickEnter();
                                    mFilterCheckViews.get(0).setChecked(true);
                                }
                            }
                            levels.clear();
                        } else {
                            if (filterCheckView1.isChecked()) {
                                if ("0".equals(value)) {
                                    noSelectedQuickEnter();
                                    filterCheckView1.setChecked(true);
                                    levels.clear();
                                } else {
                                    mFilterCheckViews.get(0).setChecked(false);
                                    levels.remove(allValue);
                                }
                                levels.add(value);
                            } else {
                                levels.remove(value);
                                if (levels.size() == 0) {
                                    noSelectedQuickEnter();
                                    mFilterCheckViews.get(0).setChecked(true);
                                }
                            }
                        }
                        // Any chip change drops the chosen sort and restarts from page 1 with
                        // batch mode off.
                        sort = 0;
                        page = 1;
                        mData.clear();
                        loadMoreView.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        mTextview_distribution.setText("取消");
                        setDistributionTextView();
                        loadData();
                    }
                    // Returning false lets the touch continue to the view's normal handling.
                    return false;
                }
            });
            // The name and value tags are what the count update and the touch handler read back
            // later.
            filterCheckView.setTag(R.id.tag_name, new String(commonBean.getName()));
            filterCheckView.setTag(R.id.tag_content, new String(commonBean.getValue()));
            filterCheckView.setTextStr(commonBean.getName());
            filterCheckView.setAddTextStr("(" + commonBean.getNum() + ")");
            filterCheckView.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_customer_manager_filter));
            filterCheckView.setPadding(SysUtils.Dp2Px(this, 12), 0, SysUtils.Dp2Px(this, 12), 0);
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SysUtils.Dp2Px(this, 32));
            layoutParams.setMargins(SysUtils.Dp2Px(this, 8), SysUtils.Dp2Px(this, 4), 0, SysUtils.Dp2Px(this, 4));
            filterCheckView.setLayoutParams(layoutParams);
            mFilterCheckViews.add(filterCheckView);
            mFlowLayout.addView(filterCheckView);
        }
    }

    /**
     * A status of 2 shows a one-button dialog that closes this screen. Any other status starts
     * loading. This callback also runs again after the more-filter screen returns, because
     * onActivityResult calls checkImportCustomer.
     */
    @Override
    public void showCheckImportCustomerStatus(String msg, int status) {
        if (status == 2) {
            showTipsDialog("", msg, new BaseDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }, BaseDialog.DIALOG_TYPE_ONEBUTTON, "返回", "返回");
        } else {
            //首次进入时切换到指定的tab
            if (tabType > 0 && tabType < 5) {
                mTextViewBtns[tabType].performClick();
                tabType = -1;
                return;
            }
            isLoading = true;
            page = 1;
            mData.clear();
            mPresenter.getCustomerList(key, toCommaParams(levels), toCommaParams(arrivals), sys, source == null ? "" : source.getId() + "", type, sort, page, mStart_time, mEnd_time, mStart_arrivalTime, mEnd_arrivalTime,
                    source == null ? -1 : source.getCustom(), budgetFrom, budgetTo, followbTime, followeTime, expireSday, expireEday, nofollowSday, nofollowEday, customerReqBean);
        }
    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_RETURN");
        return super.getBackButtonListener();
    }

    /**
     * Counts the active filters set on the more-filter screen for the link label. For example, on
     * tab 0 with arrivals ["1","2"], levels ["5"] and a source set, the count is 2+1+1=4, giving
     * "更多筛选(4)". Arrivals are counted only outside tabs 3 and 4, where the chips do not already
     * show them.
     */
    private void updateMoreText() {
        int filterNum = 0;
        if (3 != type && 4 != type) {
            filterNum += arrivals.size();
        }
        for (String s : levels) {
            if ("5".equals(s) || "6".equals(s)) {
                filterNum++;
            }
        }

        if (sys != null && isSelectedSys == 1) {
            filterNum++;
        }
        if (source != null) {
            filterNum++;
        }
        if (mStart_time != 0 || mEnd_time != 0) {
            filterNum++;
        }
        if (mStart_arrivalTime != 0 || mEnd_arrivalTime != 0) {
            filterNum++;
        }

        if (followbTime != 0 || followeTime != 0) {
            filterNum++;
        }
        if (!TextUtils.isEmpty(expireSday) || !TextUtils.isEmpty(expireEday)) {
            filterNum++;
        }
        if (!TextUtils.isEmpty(nofollowSday)) {
            filterNum++;
        }
        if (!TextUtils.isEmpty(budgetFrom) || !TextUtils.isEmpty(budgetTo)) {
            filterNum++;
        }
        if (customerReqBean != null && !TextUtils.isEmpty(customerReqBean.getPbid())) {
            filterNum++;
        }
        mMoreFilter.setText("更多筛选" + (filterNum > 0 ? "(" + filterNum + ")" : ""));
    }


    @Override
    public boolean isImmerse() {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Closes the soft keyboard using the list's root window token when the input method is active.
     */
    private void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(mListView.getRootView().getApplicationWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // After a successful assignment, batch mode is turned off. Unless a load is already
            // running, the list reloads from page 1 with the pull spinner shown.
            if (requestCode == REQUESTCODE_TO_STAFF_LIST) {
                mTextview_distribution.setText("取消");
                setDistributionTextView();
                if (!isLoading) {
                    mListView.removeFooterView(loadMoreView);
                    swipeRefreshLayout.setRefreshing(true);
                    page = 1;
                    mData.clear();
                    loadData();
                }
                return;
            } else if (requestCode == 1) {
                levels.clear();
                levels.addAll((ArrayList<String>) data.getSerializableExtra("levels"));
                arrivals.clear();
                arrivals.addAll((ArrayList<String>) data.getSerializableExtra("arrival"));
                sys = "";
                try {
                    // sys and saleName take the values of the last staff in the returned list. If
                    // anything here throws, sys stays "".
                    staffs = (ArrayList<StaffBean>) data.getSerializableExtra("staffs");
                    for (StaffBean staffBean : staffs) {
                        sys = staffBean.getSysUid();
                        saleName = staffBean.getSysName();
                    }
                } catch (Exception e) {

                }

                try {
                    source = (CustomerSourceBean.SourceBean) data.getSerializableExtra("source");
                } catch (Exception e) {
                }

                mStart_time = data.getLongExtra("cbTime", 0);
                mEnd_time = data.getLongExtra("ceTime", 0);
                mStart_arrivalTime = data.getLongExtra("abTime", 0);
                mEnd_arrivalTime = data.getLongExtra("aeTime", 0);
                followbTime = data.getLongExtra("followbTime", 0);
                followeTime = data.getLongExtra("followeTime", 0);
                expireSday = data.getStringExtra("expireSday");
                expireEday = data.getStringExtra("expireEday");
                nofollowSday = data.getStringExtra("nofollowSday");
                budgetFrom = data.getStringExtra("budgetFrom");
                budgetTo = data.getStringExtra("budgetTo");

                // A non-empty pbid rebuilds the car-model request bean from the four returned
                // extras; otherwise the bean is dropped.
                if (!TextUtils.isEmpty(data.getStringExtra("pbid"))) {
                    customerReqBean = new CustomerReqBean();
                    customerReqBean.setPbid(data.getStringExtra("pbid"));
                    customerReqBean.setPsid(data.getStringExtra("psid"));
                    customerReqBean.setMid(data.getStringExtra("mid"));
                    customerReqBean.setCarModelDesc(data.getStringExtra("carModelDesc"));
                } else {
                    customerReqBean = null;
                }
                mPresenter.checkImportCustomer();
            } else if (2 == requestCode) {
                data.getIntExtra("isrefresh", 0);
            } else if (REQUEST_CODE_ADD == requestCode) {
                if (isFromArchives && !TextUtils.isEmpty(data.getStringExtra("customerId"))) {
                    //从车金融计算器服务页面跳转过来的创建预计客户
                    if (isFromCalculator) {
                        Intent intent = new Intent(this, ClientFollowActivity.class);
                        intent.putExtra("customerId", data.getStringExtra("customerId"));
                        intent.putExtra("phone", "");
                        intent.putExtra("name", "");
                        intent.putExtra("gender", "");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    //从车金融计算器服务页面跳转过来的创建预计客户(降低权限)
                    if (isFromCalculator2) {
                        if (this.requestCode != -1) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("status", "success");
                            map.put("customerId", data.getStringExtra("customerId"));
                            map.put("phone", "");
                            map.put("name", "");
                            map.put("gender", "");
                            Router.invokeCallback(this.requestCode, map);
                        }
                        finish();
                    }
                }
            }
        }
        // A result code of 1000 from any child screen reloads the list from page 1, independent of
        // the RESULT_OK branches above.
        if (resultCode == 1000) {
            resetLoadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Restarts the list from page 1. Unlike the user-driven paths, it does not check isLoading, so
     * it can start a request while another is still pending.
     */
    private void resetLoadData() {
        mListView.removeFooterView(loadMoreView);
        page = 1;
        mData.clear();
        loadData();
    }
}
