/*
 * Shows a paged, searchable list of customers waiting to be distributed. Users can switch to a
 * selection mode, tick customers and send their comma-joined ids to a staff list screen that picks
 * who they go to. Every reload goes through loadData, which hands the shared mDataBean to the
 * presenter. The view then reads paging, rows, title and popup data back from that same bean in
 * showCustomerNoSaleList. A successful distribution, or an incoming data-change broadcast,
 * triggers a page-1 reload and a broadcast under a separate action, so other screens can refresh
 * too.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerToBeDistributedListAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.NewClueListAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerToBeDistributedBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.PopupBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerToBeDistributedContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.CustomerToBeDistributedPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.PicassoListViewScrollListener;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.android.sdk.old.common.KeyboardChangeListener;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.lanvitor.android.router.core.Router;

import java.util.List;

/**
 * Fields such as mProgressBar, mListView, mSwipeRefreshLayout, mPicasso, loading, isLoadMore,
 * isPullToRefresh and mShowProgress are not declared here, so they come from the base list
 * activity, along with the footer helpers showNoMore, showLoadMoreView and showEmptyView.
 */
public class CustomerToBeDistributedActivity extends BaseMvpListViewWithLoadMoreActivity implements
        CustomerToBeDistributedContact.ICustomerToBeDistributedListView {
    /**
     * Opens a customer's follow-up screen; onActivityResult ignores this code, so returning from
     * that screen does not reload the list.
     */
    private static final int REQUESTCODE_TO_CLIENT_FOLLOW = 2;
    public static final int REQUESTCODE_TO_STAFF_LIST = 1;
    private CustomerToBeDistributedContact.ICustomerToBeDistributedListPresenter mPresenter;
    /**
     * The one bean shared by every load and by showCustomerNoSaleList, which reads nextPage, info,
     * title, curPage and popup from it.
     */
    private CustomerToBeDistributedBean mDataBean = new CustomerToBeDistributedBean();
    private CustomerToBeDistributedListAdapter mAdapter;
    private TextView mTotalCountTV;
    private EditText mEditText_key;
    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private TextView mDestributeTitle, mDestributeCancle, mDestributeDes;
    private RelativeLayout mDestributeBtns;
    /**
     * Selection mode flag, set by the title and cancel clicks and pushed into the adapter so rows
     * can show their checkboxes.
     */
    private boolean isEditMode = false;
    private CheckBox mDestributeCb;
    /**
     * Updated on every keystroke by afterTextChanged, but only sent to the server on a search
     * action, clear, refresh, scroll or reload.
     */
    private String mKeyWords = "";
    /**
     * Rebuilt on each distribute tap; for example, three ticked rows with ids 12, 15 and 20 give
     * "12,15,20" and a count of 3.
     */
    private String mCustomerIds;
    private int mCustomerIdCount;
    private static final String mTAG = CustomerToBeDistributedActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets RESULT_OK before anything else, so the caller gets OK whenever this screen closes;
        // no other setResult call appears here.
        setResult(RESULT_OK);

        setContentView(R.layout.activity_customer_to_be_distributed);

        McgjCustomerSdk.getCustomerSettingInfo();
        //注册通知---是否刷新数据实时监听
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // This screen listens for this action but broadcasts a different one, so its own
        // broadcasts do not re-trigger this receiver.
        intentFilter.addAction("com.wellevio.mcgj.CUSTOMER_DATA_CHANGED");

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //重新刷新数据
                loadData("1", mKeyWords, mDataBean);
                // Passes the change on under the distributed-data action, so screens listening for
                // that action refresh as well.
                sendBroadcastToNotifyDataChange();
            }
        };

        // Must stay paired with the unregisterReceiver call in onDestroy, or the receiver outlives
        // the activity.
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);//注册observer，onDestroy中调用unregisterReceiver

        // The presenter is created before initView and before the first load, so it already exists
        // when any listener calls loadData.
        mPresenter = new CustomerToBeDistributedPresenterImpl(this);
        showBackButton();
        initView();//界面赋值
        initFooterView();
        loadData("1", mKeyWords, mDataBean);
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MAIN_DISTRIBUTE_P");
    }


    /**
     * Wires the views in a set order. Click listeners reference mAdapter, which is only assigned
     * further down; this is fine because nothing can be clicked while onCreate is still running.
     */
    private void initView() {
        //按传入参数显示 title
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "待分配客户";
        }
        ((TextView) findViewById(R.id.title)).setText(title);
        mProgressBar = findViewById(R.id.progressBar);
        mProgressBar.setVisibility(View.GONE);
        mEditText_key = findViewById(R.id.id_search);
        mEditText_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mKeyWords = s.toString();
                if (s.length() > 0) {
                    // The right-hand clear icon appears only while text is present; the touch
                    // listener below uses that icon's presence to decide whether a tap means
                    // "clear".
                    mEditText_key.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.d_icon_search, 0, R.mipmap.d_search_clear, 0);
                } else {
                    mEditText_key.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.d_icon_search, 0, 0, 0);
                }
            }
        });

        mEditText_key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                   /*注册清空文本事件*/
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                    // clear icon on the right.
                    Drawable drawable = mEditText_key.getCompoundDrawables()[2];
                    //如果右边没有图片，不再处理
                    if (drawable == null) {
                        return false;
                    }
                    //只处理按在右侧图标上的情况
                    if (event.getX() > mEditText_key.getWidth()
                            - mEditText_key.getPaddingRight()
                            - drawable.getIntrinsicWidth()) {
                    //按了清除按钮
                        mEditText_key.setText("");
                        mKeyWords = "";
                        loadData("1", mKeyWords, mDataBean);
                    }
                }
                // Returning false even after clearing lets the EditText still handle the touch,
                // such as taking focus and placing the cursor.
                return false;//返回false，不拦截后续触摸事件
            }

        });
        mEditText_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers Enter from a hardware keyboard, which sends no search action id.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {

                    // 自己处理点击事件
                    loadData("1", mKeyWords, mDataBean);
                    //处理完隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Returning true consumes the action, so the default IME handling does not run
                    // after the search.
                    return true;//返回true
                }
                return false;
            }
        });
        mDestributeTitle = (TextView) findViewById(R.id.id_destribute_title);
        mDestributeBtns = (RelativeLayout) findViewById(R.id.id_destribute_btns);
        mDestributeCancle = (TextView) findViewById(R.id.id_destribute_cancle);
        mDestributeDes = (TextView) findViewById(R.id.id_destribute_des);
        mDestributeCb = (CheckBox) findViewById(R.id.id_destribute_cb);
        mDestributeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                // Entering selection mode swaps the title for the action buttons and redraws the
                // rows with checkboxes.
                isEditMode = true;
                mDestributeTitle.setVisibility(View.GONE);
                mDestributeBtns.setVisibility(View.VISIBLE);
                mDestributeCancle.setVisibility(View.VISIBLE);
                mAdapter.setEditMode(isEditMode);
                mAdapter.notifyDataSetChanged();
            }
        });

        mDestributeCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                isEditMode = false;
                mDestributeTitle.setVisibility(View.VISIBLE);
                mDestributeBtns.setVisibility(View.GONE);
                mDestributeCancle.setVisibility(View.GONE);
                mAdapter.setEditMode(isEditMode);
                // Unticking the master box here does not clear the rows by itself, because its
                // listener ignores changes that aren't presses; the loop below clears them.
                mDestributeCb.setChecked(false);

                if (mDataBean.getInfo() != null && mDataBean.getInfo().size() > 0) {
                    List<CustomerToBeDistributedBean.InfoBean> data = mDataBean.getInfo();
                    for (int i = 0 ; i < data.size(); i++) {
                        data.get(i).setSelected(false);
                    }
                    mAdapter.setEditMode(isEditMode);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mDestributeDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                // Reset first, so ids from an earlier tap cannot leak into this one when nothing
                // is selected now.
                mCustomerIdCount = 0;
                mCustomerIds = null;
                if (mDataBean.getInfo() != null && mDataBean.getInfo().size() > 0) {
                    StringBuffer ids = new StringBuffer();
                    List<CustomerToBeDistributedBean.InfoBean> data = mDataBean.getInfo();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isSelected()) {
                            ids.append(data.get(i).getCustomerId()+",");
                            mCustomerIdCount++;
                        }
                    }
                    if (!TextUtils.isEmpty(ids.toString())) {
                        // Drops the trailing comma, so "3,7," becomes "3,7".
                        mCustomerIds = ids.substring(0, ids.toString().length() -1);
                        Intent intent = new Intent(CustomerToBeDistributedActivity.this,
                                CustomerStaffListActivity.class);
                        intent.putExtra("title", "销售列表");
                        intent.putExtra("isSingle", true);
                        intent.putExtra("isFromCustomerDistributed", true);
                        intent.putExtra("customerids", mCustomerIds);
                        // Opened for a result; only this request code, when it returns RESULT_OK,
                        // triggers a reload and a broadcast in onActivityResult.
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                hideSoftInput();
                // setChecked calls from the cancel handler and from onItemSelected also fire this
                // listener; without the isPressed guard, unticking one row would untick every row.
                if (!compoundButton.isPressed()) return;

                if (mDataBean.getInfo() != null && mDataBean.getInfo().size() > 0) {
                    List<CustomerToBeDistributedBean.InfoBean> data = mDataBean.getInfo();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelected(b);
                    }
                    mAdapter.setEditMode(isEditMode);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // On a fresh create isEditMode is still false, so this sets the initial non-selection
        // layout.
        if (isEditMode) {
            mDestributeTitle.setVisibility(View.GONE);
            mDestributeBtns.setVisibility(View.VISIBLE);
            mDestributeCancle.setVisibility(View.VISIBLE);
        } else {
            mDestributeTitle.setVisibility(View.VISIBLE);
            mDestributeBtns.setVisibility(View.GONE);
            mDestributeCancle.setVisibility(View.GONE);
        }
        mListView = (ListView) findViewById(R.id.list1);
        mListView.setDividerHeight(0);
        mAdapter = new CustomerToBeDistributedListAdapter(this, mDataBean.getInfo(), mPicasso, mTAG);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemCheckedChangeListener(new CustomerToBeDistributedListAdapter.OnItemCheckedChangeListener() {
            @Override
            public void onItemSelected(int position, boolean b) {
                // Keeps the master checkbox in step with the rows; for example, three rows with
                // two ticked leave it unchecked, and ticking the third checks it.
                if (b) {
                    List<CustomerToBeDistributedBean.InfoBean> data = mAdapter.getData();
                    boolean is = true;
                    for (int i = 0; i < data.size(); i++) {
                        if (!data.get(i).isSelected()) {
                            is = false;
                            break;
                        }
                    }
                    mDestributeCb.setChecked(is);
                } else {
                    mDestributeCb.setChecked(false);
                }
            }
        });
        mAdapter.setOnItemClickListener(new NewClueListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<CustomerToBeDistributedBean.InfoBean> data = mAdapter.getData();
                Intent intent = new Intent(CustomerToBeDistributedActivity.this, ClientFollowActivity.class);
                // The customer id is passed as a String extra under "customerId".
                intent.putExtra("customerId", String.valueOf(data.get(position).getCustomerId()));
                startActivityForResult(intent, REQUESTCODE_TO_CLIENT_FOLLOW);
            }
        });

        //总条数显示
        mTotalCountTV = (TextView) findViewById(R.id.d_title_or_description);
        mTotalCountTV.setText("共0条");

        //下拉刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.d_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Tells the base class this load came from a pull-down, as opposed to paging.
                isPullToRefresh = true;
                loadData("1", mKeyWords, mDataBean);
            }
        });
        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, mTAG, new PicassoListViewScrollListener.IListViewPosition() {
            @Override
            public void onScrollToBottom() {
                isLoadMore = true;
                String nextPage = mDataBean.getNextPage();
                // A nextPage of "0" or null marks the last page, so scrolling to the bottom then
                // makes no request.
                if (nextPage != null && !nextPage.equals("0")) {
                    loadData(nextPage, mKeyWords, mDataBean);
                }
            }
        }));

        //输入框取消焦点
        mEditText_key.clearFocus();
        //将焦点转移
        mListView.requestFocus();

        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Hides the cursor whenever the keyboard closes, and shows it again only if the
                // search box has focus when the keyboard opens.
                if (!isShow) {
                    mEditText_key.setCursorVisible(false);//隐藏
                } else {
                    if (mEditText_key.isFocused()){
                        mEditText_key.setCursorVisible(true);//显示
                    }
                }
            }
        });

    }

    @Override
    public void allotCustomerComplete() {

    }

    /**
     * Called once a load finishes. It picks the footer state, keeps "select all" applied to newly
     * appended rows, rebinds the adapter to the bean's rows and, on page 1, scrolls to the top and
     * may show a one-time popup.
     */
    @Override
    public void showCustomerNoSaleList() {

        String nextPage = mDataBean.getNextPage();
        List<CustomerToBeDistributedBean.InfoBean> data = mDataBean.getInfo();
        // Shows "no more" once the last page ("0" or none) is reached, otherwise the load-more footer;
        // with no rows, shows the empty view and hides the count.
        if (data != null && data.size() > 0) {
            if (nextPage == null || "0".equals(nextPage)) {
                showNoMore();
            } else {
                showLoadMoreView();
            }
            mTotalCountTV.setVisibility(View.VISIBLE);
        } else {
            showEmptyView();
            mTotalCountTV.setVisibility(View.GONE);
        }
        //是否全选
        if (mDestributeCb.isChecked() && isLoadMore) {
            List<CustomerToBeDistributedBean.InfoBean> data1 = mDataBean.getInfo();
            for (int i = 0; i < data1.size(); i++) {
                data1.get(i).setSelected(true);
            }
        }
        // The count label shows the server-supplied title text, which replaces the initial "共0条".
        mTotalCountTV.setText(mDataBean.getTitle());
        mAdapter.setData(mDataBean.getInfo());
        mAdapter.notifyDataSetChanged();
        // Only first-page loads, from a refresh, search or reload, reset the scroll position and
        // consider the popup; load-more pages leave both alone.
        if ("1".equals(mDataBean.getCurPage())) {
            mListView.setSelection(0);
            if (mDataBean.getPopup() != null) {
                PopupBean popupBean = mDataBean.getPopup();
                // The popup shows once per popup type and user: the key is type plus uid, and it
                // is stored as "1" before the dialog opens, so later first-page loads skip it.
                if (popupBean.getIsShow() == 1 && TextUtils.isEmpty(SPUtils.getInstance().getString(popupBean.getType() + McgjCustomerSdk.getUid()))) {
                    SPUtils.getInstance().put(popupBean.getType() + McgjCustomerSdk.getUid(), "1");
                    XpopupUtils.showCommentDialog(CustomerToBeDistributedActivity.this, popupBean.getTitle(), popupBean.getNoticeTxt(), popupBean.getRightButtonTxt(),
                            popupBean.getLeftButtonTxt(), new CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // Confirm follows the right button's link and cancel follows
                                    // the left button's link; an empty link just closes the dialog
                                    // without routing.
                                    if (confirm) {
                                        if (!TextUtils.isEmpty(popupBean.getRightButtonJumpUrl())) {
                                            Router.start(CustomerToBeDistributedActivity.this, popupBean.getRightButtonJumpUrl());
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(popupBean.getLeftButtonJumpUrl())) {
                                            Router.start(CustomerToBeDistributedActivity.this, popupBean.getLeftButtonJumpUrl());
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }


    /**
     * Requests a page for the given keywords. While the base-class loading flag is set, a new
     * request is dropped rather than queued, so a scroll during a refresh does nothing. A null
     * bean is replaced only in this local variable, not in mDataBean.
     */
    private void loadData(String nextPage, String keyWords, CustomerToBeDistributedBean dataBean) {
        if (dataBean == null) {
            dataBean = new CustomerToBeDistributedBean();
        }
        if (!loading) {
            mPresenter.getCustomerNoSaleList(nextPage, keyWords, dataBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 without the progress indicator and tells other screens the distributed
        // data changed.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_TO_STAFF_LIST) {
                mShowProgress = false;
                loadData("1", mKeyWords, mDataBean);
                //发送通知
                sendBroadcastToNotifyDataChange();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //移除观察者
        mLocalBroadcastManager.unregisterReceiver(mReceiver);

    }

    private void hideSoftInput(){

        InputMethodManager imm  = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()) {
            // Uses the root view's application window token so the keyboard closes no matter which
            // view has focus.
            imm.hideSoftInputFromWindow(mListView.getRootView().getApplicationWindowToken(), 0);
        }

    }

    private void sendBroadcastToNotifyDataChange() {

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        // This action differs from the one this screen listens for, so sending it does not trigger
        // this screen's own receiver.
        intent.setAction("com.wellevio.mcgj.CUSTOMER_DISTRIBUTED_DATA_CHANGED");
        localBroadcastManager.sendBroadcast(intent);
    }
}
