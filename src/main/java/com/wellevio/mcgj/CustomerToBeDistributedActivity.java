/*
 * Shows a searchable, paged list of customers and lets the user pick several of them and pass
 * their ids to a staff list screen for assignment. Each load goes through loadData, which asks the
 * presenter to fill mDataBean for a page number and keyword; showCustomerNoSaleList then reads
 * that same bean and pushes its rows into the adapter. Search, the clear icon, pull-to-refresh,
 * scrolling to the bottom, a local data-change broadcast and a returned staff selection all
 * trigger reloads. Edit mode swaps the bottom bar from its title to the select-all, cancel and
 * distribute controls, and row selection is stored on each row's bean.
 */
package com.wellevio.mcgj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.wellevio.mcgj.adapter.CustomerToBeDistributedListAdapter;
import com.wellevio.mcgj.adapter.NewClueListAdapter;
import com.wellevio.mcgj.bean.CustomerToBeDistributedBean;
import com.wellevio.mcgj.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.common.KeyboardChangeListener;
import com.wellevio.mcgj.mvp.contact.CustomerToBeDistributedContact;
import com.wellevio.mcgj.mvp.impl.presenter.CustomerToBeDistributedPresenterImpl;
import com.wellevio.mcgj.view.viewListener.PicassoListViewScrollListener;

import java.util.List;

public class CustomerToBeDistributedActivity extends BaseMvpListViewWithLoadMoreActivity implements CustomerToBeDistributedContact
        .ICustomerToBeDistributedListView {

    /**
     * Handed to the adapter and the scroll listener together with mPicasso as their tag.
     */
    private final static String mTAG = CustomerToBeDistributedActivity.class.getSimpleName();

    /**
     * 封装数据
     */
    private CustomerToBeDistributedBean mDataBean = new CustomerToBeDistributedBean();

    //更新LV所需要的变量
    private CustomerToBeDistributedListAdapter mAdapter;
    /**
     * Header text in the list: it shows "共0条" until the first load, then the bean's title.
     */
    private TextView mTotalCountTV;
    private EditText mEditText_key;

    /**
     * The receiver is registered in onCreate and unregistered in onDestroy, so it only lives as
     * long as this screen.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;

    private CustomerToBeDistributedContact.ICustomerToBeDistributedListPresenter mPresenter;


    /**
     * Bottom bar: in normal mode only mDestributeTitle shows; in edit mode it is hidden and
     * mDestributeBtns shows instead.
     */
    private View mDestributeView;
    private TextView mDestributeTitle;
    private RelativeLayout mDestributeBtns;
    private TextView mDestributeCancle;
    private TextView mDestributeDes;
    private TextView mDestributeStatus;

    private CheckBox mDestributeCb;


    /**
     * Passed to the adapter on each refresh of the rows.
     */
    private boolean isEditMode = false;


    /**
     * Only this request code is handled in onActivityResult; results from the follow-up screen are
     * ignored.
     */
    public static final int REQUESTCODE_TO_STAFF_LIST = 1;//跳转员工列表
    private static final int REQUESTCODE_TO_CLIENT_FOLLOW = 2;//跳转顾客跟进

    /**
     * Updated on every text change, but a search only runs on the keyboard action, the clear icon
     * or a reload, all of which read this field.
     */
    private String mKeyWords = "";
    /**
     * Comma-joined ids of the selected rows; with rows 12 and 40 selected it becomes "12,40" and
     * mCustomerIdCount becomes 2.
     */
    private String mCustomerIds;
    private int mCustomerIdCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No other result is set here, so the calling screen gets RESULT_OK whichever way this
        // screen is closed.
        setResult(RESULT_OK);
        setContentView(R.layout.activity_customer_to_be_distributed);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter fliter = new IntentFilter();
        fliter.addAction("com.wellevio.mcgj.CUSTOMER_DATA_CHANGED");

        // Reloads page 1 and then sends a different action, so this receiver is not triggered
        // again by its own broadcast.
        mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                //重新加载第一页数据
                loadData("1", mKeyWords, mDataBean);
                //通知其他页面更新数据
                sendBroadcastToNotifyDataChange();
            }
        };

        mLocalBroadcastManager.registerReceiver(mReceiver, fliter);

        // The presenter must exist before loadData, and initView must run first because
        // showCustomerNoSaleList uses the adapter, list and header views it creates.
        mPresenter = new CustomerToBeDistributedPresenterImpl(this);
        showBackButton();
        initView();
        initFooterView();
        loadData("1", mKeyWords, mDataBean);
    }

    private void initView() {
        // mProgressBar is an inherited field; it starts hidden.
        mProgressBar = findViewById(R.id.progressBar);
        mProgressBar.setVisibility(View.GONE);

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
                // Only stores the keyword without loading; the clear icon is set only for
                // non-empty text, which the touch listener relies on.
                String key = s.toString();
                mKeyWords = key;
                if (s.length() > 0) {
                    mEditText_key.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                            .d_icon_search, 0, R.drawable.d_search_clear, 0);
                } else {
                    mEditText_key.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                            .d_icon_search, 0, 0, 0);
                }
            }
        });

        mEditText_key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Drawable[] drawables = mEditText_key.getCompoundDrawables();
                        // Index 2 of the compound drawables is the right-hand one, the clear icon,
                        // which is null while the box is empty.
                        if (drawables[2] != null) {
                            float mx = event.getX();
                            // Hit-tests the icon area: with width 600, right padding 20 and a
                            // 40-pixel icon, a release with x above 540 clears the search.
                            if (mx > mEditText_key.getWidth() - mEditText_key
                                    .getPaddingRight() - drawables[2].getIntrinsicWidth()) {
                                // setText("") also fires afterTextChanged, which removes the clear
                                // icon.
                                mEditText_key.setText("");
                                mKeyWords = "";
                                loadData("1", mKeyWords, mDataBean);
                            }
                        }
                        break;
                }
                // Returning false lets the EditText still handle the touch itself, such as taking
                // focus and moving the cursor.
                return false;
            }
        });

        mEditText_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted too, so an Enter key that reports no specific
                // action also searches; returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo
                        .IME_ACTION_UNSPECIFIED) {
                    loadData("1", mKeyWords, mDataBean);
                    InputMethodManager inputManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });

        mDestributeView = findViewById(R.id.id_destribute_layout);

        mDestributeTitle = (TextView) findViewById(R.id.id_destribute_title);
        mDestributeBtns = (RelativeLayout) findViewById(R.id.id_destribute_btns);
        mDestributeCancle = (TextView) findViewById(R.id.id_destribute_cancle);
        mDestributeDes = (TextView) findViewById(R.id.id_destribute_des);
        mDestributeStatus = (TextView) findViewById(R.id.id_destribute_status);
        mDestributeCb = (CheckBox) findViewById(R.id.id_destribute_cb);

        mDestributeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideSoftInput();

                isEditMode = true;
                mDestributeTitle.setVisibility(View.GONE);
                mDestributeBtns.setVisibility(View.VISIBLE);

                mAdapter.setEditMode(isEditMode);
                mAdapter.notifyDataSetChanged();

            }
        });

        mDestributeCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideSoftInput();

                isEditMode = false;
                mDestributeTitle.setVisibility(View.VISIBLE);
                mDestributeBtns.setVisibility(View.GONE);
                mAdapter.setEditMode(isEditMode);
                // This programmatic change does not reach the rows, because the checkbox listener
                // ignores changes that are not pressed.
                mDestributeCb.setChecked(false);
                // With no rows there is nothing to deselect, so only the mode and buttons switch back.
                if (mDataBean.getInfo() == null || mDataBean.getInfo().size() <= 0) {
                    return;
                } else {
                    List<CustomerToBeDistributedBean.InfoBean> info = mDataBean.getInfo();
                    for (int i = 0; i < info.size(); i++) {
                        info.get(i).setSelected(false);
                    }
                    mAdapter.setEditMode(isEditMode);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mDestributeDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideSoftInput();

                // Reset on every tap so an earlier selection cannot leak into this one.
                mCustomerIdCount = 0;
                mCustomerIds = null;
                if (mDataBean.getInfo() == null || mDataBean.getInfo().size() <= 0) {
                    showError("您还没有选择客户！");
                    return;
                } else {
                    StringBuffer sb = new StringBuffer();
                    List<CustomerToBeDistributedBean.InfoBean> info = mDataBean.getInfo();


                    // Collects selected rows only; if none are selected sb stays empty and the
                    // error below is shown.
                    for (int j = 0; j < info.size(); j++) {
                        if (info.get(j).isSelected()) {
                            sb.append(info.get(j).getCustomerId() + ",");
                            mCustomerIdCount++;
                        }
                    }
                    if (!TextUtils.isEmpty(sb.toString())) {
                        // Drops the trailing comma: "12,40," becomes "12,40".
                        mCustomerIds = sb.substring(0, sb.toString().length() - 1);
                        // The staff list is opened in single-choice mode, and a RESULT_OK coming
                        // back reloads this list in onActivityResult.
                        Intent intent = new Intent(CustomerToBeDistributedActivity.this, StaffListActivity.class);
                        intent.putExtra("title", "销售列表");
                        intent.putExtra("isSingle", true);
                        intent.putExtra("isFromCustomerDistributed", true);
                        intent.putExtra("customerids", mCustomerIds);
                        startActivityForResult(intent, REQUESTCODE_TO_STAFF_LIST);
                    } else {
                        showError("您还没有选择客户！");
                    }

                }
            }
        });


        mDestributeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                hideSoftInput();
                //判断确实是点击的回调接口
                if (buttonView.isPressed()) {
                    // setChecked calls from the row listener and from showCustomerNoSaleList also
                    // fire this callback but are not pressed, so they never overwrite row
                    // selection.
                    if (mDataBean.getInfo() == null || mDataBean.getInfo().size() <= 0) {
                        return;
                    } else {

                        List<CustomerToBeDistributedBean.InfoBean> listBean = mDataBean
                                .getInfo();
                        for (int i = 0; i < listBean.size(); i++) {
                            listBean.get(i).setSelected(isChecked);
                        }

                        mAdapter.setEditMode(isEditMode);
                        mAdapter.notifyDataSetChanged();

                    }
                }

            }
        });

        // initView runs only from onCreate, where isEditMode is still false, so this sets the
        // normal layout.
        if (isEditMode) {
            mDestributeTitle.setVisibility(View.GONE);
            mDestributeBtns.setVisibility(View.VISIBLE);
        } else {
            mDestributeTitle.setVisibility(View.VISIBLE);
            mDestributeBtns.setVisibility(View.GONE);
        }

        View titleView = getLayoutInflater().inflate(R.layout
                .l_common_title_or_description, null);

        mListView = (ListView) findViewById(R.id.list1);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        mListView.addHeaderView(titleView);
        mListView.setDividerHeight(0);

        mAdapter = new CustomerToBeDistributedListAdapter(this, mDataBean.getInfo(),
                mPicasso, mTAG);

        mListView.setAdapter(mAdapter);

        //选择框状态的监听
        mAdapter.setOnItemCheckedChangeListener(new CustomerToBeDistributedListAdapter
                .OnItemCheckedChangeListener() {
            @Override
            public void onItemSelected(int position, boolean isChecked) {
                //选择顾客并且选中
                if (isChecked) {
                    // One unselected row is enough to clear select-all: with three rows all
                    // checked the box becomes checked, and with two of three it is cleared.
                    List<CustomerToBeDistributedBean.InfoBean> data = mAdapter.getData();
                    boolean isAllSelected = true;
                    //检查是否全部选中
                    for (int i = 0; i < data.size(); i++) {
                        CustomerToBeDistributedBean.InfoBean listBean = data.get
                                (i);
                        if (!listBean.isSelected()) {
                            isAllSelected = false;
                            break;
                        }
                    }
                    mDestributeCb.setChecked(isAllSelected);
                } else {
                    mDestributeCb.setChecked(false);
                }
            }
        });

        //listview中item的点击
        mAdapter.setOnItemClickListener(new NewClueListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int positon) {
                // The clicked position indexes the adapter's own list; the id is sent as a String.
                List<CustomerToBeDistributedBean.InfoBean> data = mAdapter.getData();
                Intent intent = new Intent(CustomerToBeDistributedActivity.this, ClientFollowActivity.class);
                intent.putExtra("customerId", String.valueOf(data.get(positon).getCustomerId()));
                startActivityForResult(intent, REQUESTCODE_TO_CLIENT_FOLLOW);
            }
        });

        mTotalCountTV = (TextView) titleView.findViewById(R.id.d_title_or_description);
        mTotalCountTV.setText("共" + 0 + "条");


        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.d_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //当用户手动下拉时候后执行的
            @Override
            public void onRefresh() {
                // Inherited flag set before the load so the base class can tell a pull-to-refresh
                // from other loads.
                isPullToRefresh = true;
                loadData("1", mKeyWords, mDataBean);
            }
        });

        //加载更多(上拉翻页)
        mListView.setOnScrollListener(new PicassoListViewScrollListener
                (mPicasso, mTAG, new PicassoListViewScrollListener
                        .IListViewPosition() {
                    @Override
                    public void onScrollToBottom() {
                        // The flag is set even on the last page; a next page of null or "0" means
                        // there is none, while "3" loads page 3 into the same bean.
                        isLoadMore = true;
                        String nextPage = mDataBean.getNextPage();
                        if (nextPage != null && !nextPage.equals("0")) {
                            loadData(nextPage, mKeyWords, mDataBean);
                        }

                    }
                }));

        // Moves focus off the search box so it does not start focused when the screen opens.
        mEditText_key.clearFocus();
        mListView.requestFocus();
        // 设置键盘监听
        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);

        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Hides the cursor whenever the keyboard closes and shows it again only if the
                // search box holds focus.
                if (!isShow) {
                    mEditText_key.setCursorVisible(false);
                } else {
                    if (mEditText_key.isFocused()) {
                        mEditText_key.setCursorVisible(true);
                    }
                }
            }
        });

    }

    @Override
    public void showCustomerNoSaleList() {
        //重置全选框
        mDestributeCb.setChecked(false);

        String next_page = mDataBean.getNextPage();
        List<CustomerToBeDistributedBean.InfoBean> list = mDataBean.getInfo();
        if (list != null && list.size() > 0) {
            // A missing next page or "0" marks the last page.
            if (next_page == null || "0".equals(next_page)) {
                showNoMore();
            } else {
                showLoadMoreView();
            }
            // The count header only shows when there are rows; an empty result shows the empty
            // view instead.
            mTotalCountTV.setVisibility(View.VISIBLE);
        } else {
            showEmptyView();
            mTotalCountTV.setVisibility(View.GONE);
        }
        mTotalCountTV.setText(mDataBean.getTitle());

        mAdapter.setData(mDataBean.getInfo());
        mAdapter.notifyDataSetChanged();
        // Only a first-page load scrolls back to the top, so appending later pages keeps the
        // user's position.
        if ("1".equals(mDataBean.getCurPage())) {
            mListView.setSelection(0);
        }
    }


    @Override
    public void allotCustomerComplete() {
    }

    //加载列表数据
    private void loadData(String page, String key, CustomerToBeDistributedBean pBean) {
        // A null bean is replaced for this request only; the field is not reassigned.
        if (pBean == null) {
            pBean = new CustomerToBeDistributedBean();
        }

        // loading is inherited; while a request is running, further calls are dropped rather than
        // queued, so scrolling to the bottom during a refresh loads nothing.
        if (!loading) {
            mPresenter.getCustomerNoSaleList(page, key, pBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_TO_STAFF_LIST) {
            // Clears the inherited mShowProgress flag before reloading page 1 after staff were
            // chosen.
            mShowProgress = false;
            loadData("1", mKeyWords, mDataBean);
            //通知其他页面更新数据
            sendBroadcastToNotifyDataChange();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active, using the window token of the
        // list's root view.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mListView.getRootView()
                    .getApplicationWindowToken(), 0);
        }
    }

    /**
     * 发送客户分配数据变化的广播
     */
    private void sendBroadcastToNotifyDataChange() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        // Other screens listen for this action; it differs from the action received in onCreate.
        intent.setAction("com.wellevio.mcgj.CUSTOMER_DISTRIBUTED_DATA_CHANGED");
        manager.sendBroadcast(intent);
    }
}
