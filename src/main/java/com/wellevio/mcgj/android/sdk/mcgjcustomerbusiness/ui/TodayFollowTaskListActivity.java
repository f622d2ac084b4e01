/*
 * Shows a paged, pull-to-refresh list of customer follow-up tasks for one user or for all users,
 * with the kind of task chosen by the type extra. onCreate reads the launch extras, builds the
 * title and header menu, and sets the time window. It creates the presenter, and initView then
 * wires the list, paging and time menu and issues the first request. Every request goes through
 * loadData to the presenter with mBean, the type, the user, the window in seconds, fromPage and
 * the up_down tag filter. The presenter's callback showTodayTaskFollowList reads mBean back to
 * refill the adapter, footer and counts, while a local broadcast, a tag tap and deleteSuccess each
 * restart from page 1.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellevio.mcgj.android.sdk.arch.rx.RxBus;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerFilterTagAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.TodayFollowTaskListAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.TodayFollowTaskBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.event.CustomerRefreshLsbMain;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.TaskContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.TodayTaskListPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.PicassoListViewScrollListener;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TimeUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerCommonDialog;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerXPopupAttachBlack;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.bean.UpperRightMenu;
import com.wellevio.mcgj.android.sdk.old.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.android.sdk.old.view.dialog.UpperRightMenuBean;
import com.wellevio.mcgj.android.sdk.uikit.bean.BaseUiXpopupMenuBean;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.datepicker.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the view side of the today-task contract. mBean is handed to the presenter on each
 * request and read back in the callback, so replacing mBean (on refresh or after a delete) starts
 * a fresh set of pages.
 */
public class TodayFollowTaskListActivity extends BaseMvpListViewWithLoadMoreActivity implements TaskContact.ITodayTaskFollowListView {
    /**
     * Task kind: 1 is today pending, 2 is overdue and not followed, 3 is followed today (the only
     * kind with level tags and a tip icon), and 4 is new customers pending. Any other value leaves
     * the generated title unset.
     */
    private int type;
    private TodayFollowTaskListAdapter mAdapter;
    private TodayTaskListPresenterImpl mPresenter;
    /**
     * User id from the launch intent, 0 when absent. The value -99999 is treated as all users when
     * the title is built.
     */
    private int sysuid;
    /**
     * Result holder passed to the presenter by loadData and read by showTodayTaskFollowList. Its
     * nextPage value drives paging.
     */
    private TodayFollowTaskBean mBean = new TodayFollowTaskBean();
    private TextView mTotalCountTV;
    private TextView mOrderTV;
    /**
     * Start and end of the window as strings of second timestamps from the intent. If either is
     * empty, the window defaults to today.
     */
    private String startTime;
    private String endTime;
    private DatePickerDialog mDatePickerDialog;
    private Calendar mCalendar;
    /**
     * Time menu items: index 0 is today, 1 is tomorrow and 2 is custom. The handlers below address
     * items by these positions.
     */
    private ArrayList<UpperRightMenuBean> orderList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private static final String mTAG = TodayFollowTaskListActivity.class.getSimpleName();
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;
    String title = "";
    /**
     * Window bounds in seconds since the epoch, sent with every request. generateToday and
     * generateTomorrow set both bounds to the same midnight.
     */
    private long mBtime;
    private long mEtime;
    /**
     * Origin value sent to the presenter. When not passed, initView derives it from the title, and
     * it also decides whether the time menu is shown.
     */
    private String fromPage;
    private String mTitleTipTitle;
    private String mTitleTipContent;
    private CustomerFilterTagAdapter tagAdapter = new CustomerFilterTagAdapter();
    /**
     * Level tag filter sent with each request. Empty means no tag filter, and tapping the selected
     * tag again resets it to empty.
     */
    private String up_down="";
    private RecyclerView tagRecycler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // Sets the result to OK before anything else, so the caller receives RESULT_OK however the
        // screen is closed.
        setResult(RESULT_OK);
        String mname;
        Intent intent = getIntent();
        mname = intent.getStringExtra("name");
        // Missing extras fall back to 0 for both type and sysuid.
        type = intent.getIntExtra("type", 0);
        sysuid = intent.getIntExtra("sysuid", 0);
        title = intent.getStringExtra("title");
        startTime = intent.getStringExtra("startTime");//时间戳（秒），为空表示今天
        endTime = intent.getStringExtra("endTime");
        fromPage = intent.getStringExtra("fromPage");
        McgjCustomerSdk.getCustomerSettingInfo();
        // The combined check is true only when sysuid is -99999. Any other id, including the
        // default 0, turns the passed name into a possessive prefix.
        if (sysuid <= 0 && sysuid == -99999) {
            mname = "所有";
        } else {//不是所有，则代表是姓名
            mname = mname + "的";
        }
        // A passed title is used as is. Otherwise the title is built from the name prefix and the
        // type, and each of types 1 to 3 logs its own page event.
        if (TextUtils.isEmpty(title)) {
            if (type == 1) {//    今日待跟进客户
                title = mname + "今日待跟进";
                MobStat.onEvent("CH168_LSB_RWGL_JRDGJ_P");
            } else if (type == 2) {//    过期未跟进客户
                title = mname + "过期未跟进";
                MobStat.onEvent("CH168_LSB_RWGL_JRWGJ_P");
            } else if (type == 3) {//今日已跟进
                title = mname + "今日已跟进";
                MobStat.onEvent("CH168_LSB_RWGL_JRYGJ_P");
            } else if (type == 4) {//新客户待跟进客户
                title = mname + "新客户待跟进";
            }
        }else {
            if (type == 1){
                MobStat.onEvent("CH168_LSB_JRFABJ_SC_P");
            }
        }
        
        // && binds tighter than ||, so this reads as (non-empty title and type 1) or type 4. Type
        // 4 therefore gets the clear-all menu even without a title, while types 2 and 3 take the
        // plain header below.
        if (!TextUtils.isEmpty(title) && type == 1 || type == 4) {
            setContentViewAndInitTitle(title, R.layout.l_header_today_task_list,
                    true, "",
                    R.drawable.customer_detail_upper_right_more_icon, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MobStat.onEvent("CH168_LSB_DGJKH_QK_C");
                            List<BaseUiXpopupMenuBean> data = new ArrayList<>();
                            data.add(new BaseUiXpopupMenuBean("清空待跟进客户"));
                            // The popup offers a single item. Choosing it opens a confirmation
                            // dialog, and deleteCustomer on the presenter runs only when that
                            // dialog is confirmed.
                            new XPopup.Builder(TodayFollowTaskListActivity.this)
                                    .atView(view)
                                    .hasShadowBg(false)
                                    .popupPosition(PopupPosition.Bottom)
                                    .asCustom(new CustomerXPopupAttachBlack(TodayFollowTaskListActivity.this, data, 
                                            new CustomerXPopupAttachBlack.ItemClick() {

                                        @Override
                                        public void onImteClick(int position) {
                                            XpopupUtils.showCommentDialog(
                                                    TodayFollowTaskListActivity.this,
                                                    "温馨提示", "确定清空所有待跟进客户吗？",
                                                    "确定", "取消", new CommonDialog.OnCloseListener() {
                                                        @Override
                                                        public void onClick(Dialog dialog, boolean confirm) {

                                                            if (confirm) {
                                                                mPresenter.deleteCustomer();
                                                            }
                                                        }
                                                    });
                                        }
                                    }).setType(2, SysUtils.Dp2Px(TodayFollowTaskListActivity.this, 6.0F)))
                                    .show();
                        }
                    });


        } else {
            setContentViewAndInitTitle(title, R.layout.l_header_today_task_list, 0, true);
        }
        tagRecycler = findViewById(R.id.tagRecycler);
        tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagRecycler.setAdapter(tagAdapter);
        // The analytics event depends on whether the tapped tag's value is empty. Tapping the tag
        // already selected clears up_down, tapping any other tag sets up_down to its value, and
        // the list then reloads from page 1.
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (tagAdapter.getItem(position).getValue().equals("")){
                MobStat.onEvent("CH168_LSB_YGJKH_SJ_C");
            }else {
                MobStat.onEvent("CH168_LSB_YGJKH_JJ_C");
            }
            if (tagAdapter.getDefPosition()==position){
                up_down ="";
            }else {
               up_down = tagAdapter.getItem(position).getValue();
            }
            tagAdapter.setDefPosition(position);
            loadData("1",mBean);
        });
        // Tags are shown only for type 3, and showTodayTaskFollowList fills them only for that
        // type.
        if (type==3) {
            tagRecycler.setVisibility(View.VISIBLE);
        }else {
            tagRecycler.setVisibility(View.GONE);
        }
        // The presenter must exist before initView runs, because initView ends with the first
        // loadData call.
        mPresenter = new TodayTaskListPresenterImpl(this);

        initFooterView();
        // Intent times are whole seconds. Long.parseLong throws NumberFormatException for
        // non-numeric text.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            generateToday();

        } else {
            mBtime = Long.parseLong(startTime);
            mEtime = Long.parseLong(endTime);
        }
        initView();

        // Any local broadcast with this action reloads page 1. The receiver is unregistered in
        // onDestroy.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wellevio.mcgj.TODAY_TASK_DATA_CHANGED");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData("1", mBean);
            }
        };
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);
    }

    /**
     * 开始、结束时间均为明日0点
     */
    private void generateTomorrow() {
        //开始时间
        mCalendar = Calendar.getInstance();
        // Hour 24 relies on the lenient default Calendar, which rolls over to 00:00 of the next
        // day. Dividing millis by 1000 gives seconds, and both bounds end up as that same
        // midnight.
        mCalendar.set(Calendar.HOUR_OF_DAY, 24);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mBtime = (long) mCalendar.getTimeInMillis() / 1000;
        //结束时间
        mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, 24);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mEtime = (long) mCalendar.getTimeInMillis() / 1000;
    }

    /**
     * 开始、结束时间均为当天0点
     */
    private void generateToday() {
        //开始时间
        mCalendar = Calendar.getInstance();
        // Both bounds become today's 00:00 in seconds. For example, 1,700,000,000,000 ms becomes
        // 1,700,000,000 s after the division.
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mBtime = (long) mCalendar.getTimeInMillis() / 1000;
        //结束时间
        mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mEtime = (long) mCalendar.getTimeInMillis() / 1000;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    private void initView() {
        mListView.setDividerHeight(0);
        // The adapter starts with mBean's current list. showTodayTaskFollowList later swaps in the
        // list from each response.
        mAdapter = new TodayFollowTaskListAdapter(TodayFollowTaskListActivity.this, mBean.getInfo());
        mListView.setAdapter(mAdapter);
        mTotalCountTV = findViewById(R.id.id_total);
        mTotalCountTV.setText("共0条");
        mSwipeRefreshLayout = getSwipeRefreshLayout();
        // Pull-to-refresh drops all loaded pages by replacing mBean before asking for page 1.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullToRefresh = true;
                mBean = new TodayFollowTaskBean();
                loadData("1", mBean);
            }
        });
        // When the list reaches the bottom, the next page is requested using mBean's nextPage. A
        // nextPage of null or "0" means there are no more pages, so nothing is requested.
        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, mTAG, new PicassoListViewScrollListener.IListViewPosition() {
            @Override
            public void onScrollToBottom() {
                isLoadMore = true;
                String mCurPage = mBean.getNextPage();
                if (mCurPage != null && !mCurPage.equals("0")) {
                    loadData(mCurPage, mBean);
                }
            }
        }));
        // When the caller gave no fromPage, the title "待跟进客户" maps to index and any other title
        // maps to task. Only index shows the time menu.
        if (TextUtils.isEmpty(fromPage)) {
            if (TextUtils.equals("待跟进客户", title)) {
                fromPage = "index";
            } else {
                fromPage = "task";
            }

        }
        mOrderTV = (TextView) findViewById(R.id.id_orderby);
        mOrderTV.setVisibility(TextUtils.equals("index", fromPage) ? View.VISIBLE : View.GONE);
        mCalendar = Calendar.getInstance();
        // Months are passed 1-based, as the end month of 12 shows, so Calendar's 0-based month
        // gets +1. The selectable range runs from today to December 31 of the year a hundred years
        // ahead.
        mDatePickerDialog = DatePickerDialog.newInstance(this,
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH) + 1,
                mCalendar.get(Calendar.DATE),
                mCalendar.get(Calendar.YEAR) + 100, 12, 31);
        mDatePickerDialog.setWeekShownInMonthView(false);
        mDatePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onSelectCompleted(int year, int month, int day, int end_year, int end_month, int end_day) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MISSION_DETAILS_CUSTOM");
                // The picker values are joined into year/month/day text and parsed back with
                // yyyy/MM/dd, which also accepts a one-digit month or day such as 3.
                String start = String.valueOf(year) + "/" + String.valueOf(month)
                        + "/" + String.valueOf(day);
                String end = String.valueOf(end_year) + "/" + String.valueOf(end_month)
                        + "/" + String.valueOf(end_day);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                try {
                    Date btimedate = sdf.parse(start);
                    Date etimedate = sdf.parse(end);
                    mBtime = TimeUtils.getSecondTimestampTwo(btimedate);
                    mEtime = TimeUtils.getSecondTimestampTwo(etimedate);
                    // A custom range marks only item 2 as selected and labels the menu MM/dd~MM/dd
                    // before reloading page 1. Both dates are parsed before any field changes, so
                    // a parse failure is swallowed and leaves the previous window and label.
                    for (UpperRightMenuBean bean : orderList) {
                        bean.setSelected(false);
                    }
                    SimpleDateFormat bsdf = new SimpleDateFormat("MM/dd", Locale.CHINA);
                    orderList.get(2).setSelected(true);
                    mOrderTV.setText(TimeUtils.timeFormat(btimedate.getTime(), "MM/dd") + "~" + TimeUtils.timeFormat(etimedate.getTime(), "MM/dd"));
                    loadData("1", mBean);
                } catch (Exception e) {

                }


            }

            @Override
            public void onCancel() {
            }
        });
        // The order of these items fixes the indices used by the menu handler and by
        // orderList.get(2) in the date callback.
        orderList.add(new UpperRightMenuBean(0, "今天").setSelected(true));
        orderList.add(new UpperRightMenuBean(1, "明天"));
        orderList.add(new UpperRightMenuBean(2, "自定义"));
        mOrderTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpperRightMenu(new UpperRightMenu.Builder().setList(orderList)
                        .setAnchor(mOrderTV)
                        .setListener(new UpperRightMenu.MenuClickListener() {
                            @Override
                            public void click(int index) {
                                // Today and tomorrow update the selection and label at once.
                                // Custom waits for onSelectCompleted, so cancelling the picker
                                // keeps the earlier choice.
                                if (index != 2) {
                                    for (UpperRightMenuBean bean : orderList) {
                                        bean.setSelected(false);
                                    }
                                    orderList.get(index).setSelected(true);
                                    mOrderTV.setText(orderList.get(index).getText());
                                }
                                switch (index) {
                                    case 0:
                                        //今天
                                        generateToday();
                                        loadData("1", mBean);
                                        break;
                                    case 1:
                                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MISSION_DETAILS_TOMORROW");
                                        //明天
                                        generateTomorrow();
                                        loadData("1", mBean);
                                        break;
                                    case 2:
                                        //自定义
                                        showDatePicker();
                                        break;
                                }
                            }

                            /**
                             * 显示日历
                             */
                            private void showDatePicker() {
                                // Preselects the current window in the picker. The stored seconds
                                // are turned back into millis, and months are made 1-based.
                                mCalendar.setTimeInMillis(mBtime * 1000);
                                int startYear = mCalendar.get(Calendar.YEAR);
                                int startMonth = mCalendar.get(Calendar.MONTH) + 1;
                                int startDay = mCalendar.get(Calendar.DAY_OF_MONTH);
                                mCalendar.setTimeInMillis(mEtime * 1000);
                                int endYear = mCalendar.get(Calendar.YEAR);
                                int endMonth = mCalendar.get(Calendar.MONTH) + 1;
                                int endDay = mCalendar.get(Calendar.DAY_OF_MONTH);
                                mDatePickerDialog.setSelectedDate(startYear, startMonth, startDay, endYear, endMonth, endDay);
                                mDatePickerDialog.show();
                            }

                            @Override
                            public void visibilityChange(boolean show) {
                                // While the menu is open, the label turns to the primary color
                                // with an up arrow. It returns to the body color with a down arrow
                                // when the menu closes.
                                if (show) {
                                    mOrderTV.setTextColor(
                                            ContextCompat.getColor(TodayFollowTaskListActivity.this,
                                                    R.color.ui_primary_color_0055FF));
                                    mOrderTV.setCompoundDrawablesWithIntrinsicBounds(
                                            0,
                                            0,
                                            R.drawable.mcgj_textview_filter_select_up, 0);

                                } else {
                                    mOrderTV.setTextColor(
                                            ContextCompat.getColor(TodayFollowTaskListActivity.this,
                                                    R.color.ui_text_body_color_5E5E66));
                                    mOrderTV.setCompoundDrawablesWithIntrinsicBounds(
                                            0,
                                            0,
                                            R.drawable.mcgj_textview_filter_select_down, 0);

                                }
                            }
                        })
                        .setTextColorChangeSupport(true)
                );
            }

        });
        // The first request is made only after the list, refresh, scroll and menu wiring above are
        // in place.
        loadData("1", mBean);
    }

    private void loadData(String curPage, TodayFollowTaskBean bean) {
        // A null holder is replaced by a fresh one for this request only; mBean itself is not
        // reassigned.
        if (bean == null) {
            bean = new TodayFollowTaskBean();
        }

        // Requests are skipped while loading is true, so a tap, broadcast or scroll during a load
        // does not start a second call.
        if (!loading) {
            mPresenter.getFollowTaskList(curPage, up_down, sysuid, type, mBtime, mEtime, fromPage, bean);

        }
    }


    @Override
    public void showTodayTaskFollowList() {
        // Everything here reads mBean, the holder passed to the presenter, rather than a returned
        // value.
        String mCurPage = mBean.getNextPage();
        List<TodayFollowTaskBean.InfoBean> dataList = mBean.getInfo();
        // The tip icon and tags are set only for type 3 on its first page, so later pages do not
        // rebuild them. An empty or missing tag list keeps the tags already shown.
        if (type ==3&&mBean.getCurPage().equals("1")){
            if (mBean.getLevelTip()!=null) {
                mTitleTipTitle = mBean.getLevelTip().getTitle();
                mTitleTipContent = mBean.getLevelTip().getContent();
                showRightImageView(R.drawable.customer_ic_title_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon opens nothing when the tip has no content. The dialog it opens
                        // has a single acknowledge button whose click does nothing further.
                        if (!TextUtils.isEmpty(mTitleTipContent)) {
                            CustomerCommonDialog customerCommonDialog = new CustomerCommonDialog(
                                    TodayFollowTaskListActivity.this, mTitleTipTitle, mTitleTipContent,
                                    "我知道了", "", new CustomerCommonDialog.OnLoadingClick() {
                                @Override
                                public void onClick(boolean ok) {

                                }
                            });
                            customerCommonDialog.setgType(1);
                            new XPopup.Builder(TodayFollowTaskListActivity.this)
                                    .asCustom(customerCommonDialog)
                                    .show();
                        }
                    }
                });
            }
            if (mBean.getLevelSelect()!=null&&!mBean.getLevelSelect().isEmpty()){
                tagAdapter.setNewData(mBean.getLevelSelect());
            }
        }
        // A non-empty list shows the no-more footer when nextPage is "0" and the load-more footer
        // otherwise. An empty list shows the empty view instead.
        if (dataList != null && dataList.size() > 0) {
            if ("0".equals(mCurPage)) {
                showNoMore();
            } else {
                showLoadMoreView();
            }
            mTotalCountTV.setVisibility(View.VISIBLE);
        } else {
            showEmptyView();
        }

        // The response title replaces the "共0条" placeholder only when it is non-empty.
        if (!TextUtils.isEmpty(mBean.getTitle())) {
            mTotalCountTV.setText(mBean.getTitle());
        }

        // The adapter receives the whole list held by mBean. On page 1 the list jumps back to the
        // top, so a new filter or window is always viewed from its start.
        mAdapter.setData(mBean.getInfo());
        mAdapter.notifyDataSetChanged();
        if ("1".equals(mBean.getCurPage())) {
            mListView.setSelection(0);
        }
    }

    @Override
    public void deleteSuccess() {
        // After a clear, paging restarts with a fresh holder. A CustomerRefreshLsbMain event is
        // then posted on RxBus for any other subscribers.
        mBean = new TodayFollowTaskBean();
        loadData("1", mBean);
        RxBus.getDefault().post(new CustomerRefreshLsbMain());
    }

    @Override
    protected boolean canPullToRefresh() {
        // Enables the swipe-refresh whose listener is set in initView.
        return true;
    }

    @Override
    public String getEmptyViewTipText() {
        return "暂无任务";
    }
}
