/*
 * Shows a paged list of follow-up customer tasks inside TodayFollowTaskListNewActivity, filtered
 * by salesperson, by an expiry-day range and by a follow-date range. Three dropdown menus each
 * open a popup. A choice writes shared fields (sysuid, expireSday/expireEday, mBtime/mEtime),
 * resets pageBean to page 1 and calls loadData, which posts all of them to task/customerList.
 * Pull-to-refresh and load-more also go through loadData. Each response sets the host's first tab
 * label from the total, and a page-one response also rebuilds the salesperson popup from the
 * returned filter list. onViewCreated must find the views and fill the date range before the first
 * request.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.android.sdk.arch.action.LoadMoreAction;
import com.wellevio.mcgj.android.sdk.arch.action.PageBean;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseFragment;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.TodayFollowTaskAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.DaiFollowBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FilterSalerBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.TodayFollowTaskListNewActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TimeUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerDropdownMenu;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.AdminFilterPopup;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.FollowTaskListFilterInputDatePopup;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.FollowTaskListFilterListDataPopup;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.commonlib.utils.DensityUtils;
import com.wellevio.mcgj.android.sdk.old.view.dialog.UpperRightMenuBean;
import com.wellevio.mcgj.android.sdk.uikit.refreshlayout.McgjPullRefreshLayout;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.datepicker.DatePickerDialog;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements LoadMoreAction by handing out its adapter, page state, refresh layout and list, so
 * shared refresh and load-more handling can drive this screen.
 */
public class FollowTaskListFragment extends McgjBaseFragment implements LoadMoreAction {

    private AbstractMultiItemAdapter mAdapter;

    @Override
    public AbstractMultiItemAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public PageBean getPageBean() {
        return pageBean;
    }

    @Override
    public McgjPullRefreshLayout getPUllRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onActionRefresh() {
        // Refresh and load-more both reuse loadData, which requests whatever page pageBean holds
        // at that moment; the filter fields are left as they are.
        loadData();
    }

    @Override
    public void onActionLoadMore() {
        loadData();
    }

    private CustomerDropdownMenu menuName;
    private CustomerDropdownMenu menuStatus;
    private CustomerDropdownMenu menuDate;
    private McgjPullRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private int type = 1;
    private int pageType;
    /**
     * Salesperson id sent with every request; it is 0 until it is set from the arguments or from
     * the salesperson popup.
     */
    private int sysuid = 0;
    private String title = "";
    private String name = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Holds the page number sent as the page parameter; every filter change sets it back to 1
     * before reloading.
     */
    private PageBean pageBean = new PageBean();
    private String fromPage; //task||index , index代表首页。
    private View roomView;
    private BasePopupView popupStatus;

    /**
     * Packs every value into a Bundle. setArguments below copies them into fields at once, so they
     * are set even before the fragment is attached.
     */
    public static FollowTaskListFragment getInstance(int pageType, int type, int sysuid, String title, String name, String startTime, String endTime, String fromPage) {
        FollowTaskListFragment mFragment = new FollowTaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("pageType", pageType);
        bundle.putInt("sysuid", sysuid);
        bundle.putString("title", title);
        bundle.putString("name", name);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putString("fromPage", fromPage);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        type = args.getInt("type");
        sysuid = args.getInt("sysuid");
        name = args.getString("name");
        title = args.getString("title");
        startTime = args.getString("startTime");
        endTime = args.getString("endTime");
        fromPage = args.getString("fromPage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept so onViewCreated can look up its child views.
        roomView = inflater.inflate(R.layout.customer_fragment_tasklist_new, container, false);
        return roomView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        menuName = roomView.findViewById(R.id.menuName);
        menuStatus = roomView.findViewById(R.id.menuStatus);
        menuDate = roomView.findViewById(R.id.menuDate);
        refreshLayout = roomView.findViewById(R.id.refresh_view);
        recyclerView = roomView.findViewById(R.id.recyclerView);

        // These starting labels match the starting filter state: the whole group, no expiry bound
        // and today's follow range.
        menuName.setText("全组");
        menuStatus.setText("过期时间");
        menuDate.setText("今天跟进");

        // The adapter wraps the shared list field instance.
        mAdapter = new TodayFollowTaskAdapter(list);
        recyclerView.setAdapter(mAdapter);
        initRefreshAndLoadMore();
        // initData must run before loadData because it fills mBtime and mEtime; if they stay 0,
        // loadData leaves the date range out of the request.
        initData();

        //未传来源时按标题判断：待跟进客户为index，其余为task
        if (TextUtils.isEmpty(fromPage)) {
            if (TextUtils.equals("待跟进客户", title)) {
                fromPage = "index";
            } else {
                fromPage = "task";
            }
        }

        // The expiry popup is built with the current expireSday and expireEday, which are still
        // empty strings at this point.
        initGenJinDate();
        loadData();
    }

    private List<DaiFollowBean.InfoBean> list = new ArrayList<>();

    private void loadData() {
        // Builds the form from the current filter state, and type is always sent as 1. btime and
        // etime are sent only when positive, so a 0 leaves the range off. The expiry bounds are
        // always sent: as empty strings before the user picks a range, and with "0" for a cleared
        // bound afterwards.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("type", 1 + "");
        hashMap.put("sysuid", sysuid + "");
        hashMap.put("page", getPageBean().getPage() + "");
        hashMap.put("fromPage", fromPage);
        if (mBtime > 0) {
            hashMap.put("btime", mBtime + "");
        }
        if (mEtime > 0) {
            hashMap.put("etime", mEtime + "");
        }
        hashMap.put("expireSday", expireSday + "");
        hashMap.put("expireEday", expireEday + "");
        McgjHttpRequestWithYilu.postFormDefault("task/customerList", hashMap, DaiFollowBean.class,
                new Consumer<DaiFollowBean>() {
                    @Override
                    public void accept(DaiFollowBean bean) throws Exception {
                        LogUtils.v("DaLong", bean.getTitle());
                        // The refresh indicator is stopped before the activity check, so it stops
                        // even when the fragment has been detached.
                        refreshLayout.finishRefresh();
                        if (getActivity() == null) {
                            return;
                        }
                        ((TodayFollowTaskListNewActivity) getActivity()).tabLayout.getTabAt(0).setText("计划跟进(" + bean.getTotal() + ")");
                        //如果是第一页，取一下筛选列表
                        if(bean.getCurPage().equals("1")){
                            mFilterSalerList = bean.getFilterSaler();
                            initAdmin(bean.getFilterLevel());
                        }
                        bean.getType();
                        // nextPage is parsed as an int. A value of "0" or less passes true as the
                        // second argument, and "2" passes false.
                        showData(bean.getInfo(), Integer.parseInt(bean.getNextPage()) <= 0 ? true : false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The error path also stops the refresh indicator before handing the
                        // throwable to the shared parse handler.
                        refreshLayout.finishRefresh();
                        McgjResponseThrowableHandle.handleParseException(e);
                    }
                });
    }

    private List<FilterSalerBean> mFilterSalerList;

    /**
     * Reloads from page one and keeps the current filters.
     */
    public void refresh() {
        pageBean.setPage(1);
        loadData();
    }

    private String saleName = "";

    private BasePopupView popupAdmin;

    /**
     * Does nothing until a first-page response has supplied mFilterSalerList. Each such response
     * builds a new popup and replaces the click listener on menuName, so the menu opens the latest
     * list.
     */
    public void initAdmin(int level) {
        if(mFilterSalerList == null){
            return;
        }
        AdminFilterPopup adminFilterPopup = new AdminFilterPopup(getActivity(), menuName, mFilterSalerList, level);
        adminFilterPopup.setOnItemClick(new AdminFilterPopup.OnItemClick() {
            @Override
            public void onSelect(String name, int selectSysuid, int sysuidFirstFilter) {
                popupAdmin.dismiss();
                // A non-zero sysuidFirstFilter takes precedence. onSelect(name, 12, 5) sets sysuid
                // to 5, and onSelect(name, 12, 0) sets it to 12.
                if(sysuidFirstFilter !=0 ){
                    sysuid = sysuidFirstFilter;
                }else{
                    sysuid = selectSysuid;
                }
                pageBean.setPage(1);
                loadData();
            }
        });
        // The popup is anchored under menuName, and its height is capped at 450dp, converted to
        // pixels for the current screen.
        popupAdmin = new XPopup.Builder(getActivity())
                .atView(menuName)
                .maxHeight(DensityUtils.dip2px(getContext(), 450))
                .asCustom(adminFilterPopup);
        menuName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("CH168_LSB_SY_DGJKH_XS_C");
                if (popupAdmin != null) {
                    popupAdmin.show();
                }
            }
        });
    }

    public void initGenJinDate() {
        // The popup receives the current expiry bounds and the menu it is anchored to.
        FollowTaskListFilterInputDatePopup followTaskListFilterInputDatePopup = new FollowTaskListFilterInputDatePopup(getActivity(), "过期时间", menuStatus, expireSday, expireEday);
        followTaskListFilterInputDatePopup.setOnItemClick(new FollowTaskListFilterInputDatePopup.OnItemClick() {
            @Override
            public void onSelect(String start, String end) {
                expireSday = start;
                expireEday = end;
                // Empty bounds become "0". When both bounds are "0" the label goes back to its
                // default; otherwise it shows the range, so a start of "" and an end of "5" gives
                // "0-5天".
                if (TextUtils.isEmpty(expireSday)) {
                    expireSday = "0";
                }
                if (TextUtils.isEmpty(expireEday)) {
                    expireEday = "0";
                }
                if (expireSday.equals("0") && expireEday.equals("0")) {
                    menuStatus.setText("过期时间");
                } else {
                    menuStatus.setText(expireSday + "-" + expireEday + "天");
                }
                pageBean.setPage(1);
                loadData();
            }
        });
        popupStatus = new XPopup.Builder(getActivity())
                .atView(menuStatus)
                .asCustom(followTaskListFilterInputDatePopup);
        menuStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("CH168_LSB_SY_DGJKH_GQTS_C");

                if (popupStatus != null) {
                    popupStatus.show();
                }
            }
        });
    }

    /**
     * Follow-date range in Unix seconds; 0 means unset, and an unset bound is left out of
     * requests.
     */
    private long mBtime;
    private long mEtime;
    /**
     * Expiry-day bounds kept as strings and sent as they are.
     */
    private String expireSday = "";
    private String expireEday = "";
    /**
     * Today, tomorrow and custom entries, in that order. Their selected flags mark the active
     * range, and the code addresses them by index 0, 1 and 2.
     */
    private ArrayList<UpperRightMenuBean> dateList = new ArrayList<>();

    private DatePickerDialog mDatePickerDialog;
    private Calendar mCalendar;

    private void initData() {
        // When either argument is empty the range defaults to today. Otherwise both strings are
        // parsed as longs and used directly as seconds, so they must be numeric.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            generateToday();
        } else {
            mBtime = Long.parseLong(startTime);
            mEtime = Long.parseLong(endTime);
        }
        dateList.add(new UpperRightMenuBean(0, "今天").setSelected(true));
        dateList.add(new UpperRightMenuBean(0, "明天"));
        dateList.add(new UpperRightMenuBean(0, "自定义"));
        menuDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 日期
                if (!menuDate.isChecked()) {
                    showDataPopup();
                }
            }
        });

        //自定义
        mCalendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added: March reads as 2 and is passed as 3. The
        // call also receives the year a hundred years ahead, with 12 and 31.
        mDatePickerDialog = DatePickerDialog.newInstance(getActivity(), mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH), mCalendar.get(Calendar.YEAR) + 100, 12, 31);
        mDatePickerDialog.setWeekShownInMonthView(false);
        mDatePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onSelectCompleted(int Soyear, int Somonth, int Soday, int Eoyear, int Eomonth, int Eoday) {
                //自定义
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MISSION_DETAILS_CUSTOM");
                // Builds strings such as "Y/3/7" from the picked parts. The yyyy/MM/dd pattern
                // parses single-digit months and days as well.
                String startTime = String.valueOf(Soyear) + "/" + String.valueOf(Somonth) + "/" + String.valueOf(Soday);
                String endTime = String.valueOf(Eoyear) + "/" + String.valueOf(Eomonth) + "/" + String.valueOf(Eoday);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                Date startDate = null;
                Date endDate = null;
                // If either parse fails, every step below is skipped, so no filter, selection flag
                // or label changes and no request is sent.
                try {
                    startDate = sdf2.parse(startTime);
                    endDate = sdf2.parse(endTime);
                    mCalendar = Calendar.getInstance();
                    mCalendar.setTime(startDate);
                    // The start is floored to 00:00:00 and the end set to 23:59:59, then both are
                    // divided by 1000 to give seconds. A single picked day therefore spans 86399
                    // seconds.
                    mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    mCalendar.set(Calendar.MINUTE, 0);
                    mCalendar.set(Calendar.SECOND, 0);
                    mCalendar.set(Calendar.MILLISECOND, 0);
                    mBtime = mCalendar.getTimeInMillis() / 1000;


                    mCalendar.setTime(endDate);
                    mCalendar.set(Calendar.HOUR_OF_DAY, 23);
                    mCalendar.set(Calendar.MINUTE, 59);
                    mCalendar.set(Calendar.SECOND, 59);
                    mCalendar.set(Calendar.MILLISECOND, 0);
                    mEtime = mCalendar.getTimeInMillis() / 1000;
                    // All flags are cleared first so that only custom, at index 2, stays selected.
                    for (UpperRightMenuBean bean : dateList) {
                        bean.setSelected(false);
                    }
                    dateList.get(2).setSelected(true);
                    pageBean.setPage(1);
                    loadData();
                    // The label shows the chosen range as MM/dd~MM/dd.
                    menuDate.setText(TimeUtils.timeFormat(startDate.getTime(), "MM/dd") + "~" + TimeUtils.timeFormat(endDate.getTime(), "MM/dd"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void showDataPopup() {
        // A fresh popup is built on every opening over the shared dateList, so the selection flags
        // carry over between openings.
        FollowTaskListFilterListDataPopup followTaskListFilterListDataPopup = new FollowTaskListFilterListDataPopup(getActivity(), menuDate, dateList);
        followTaskListFilterListDataPopup.setOnItemClick(new FollowTaskListFilterListDataPopup.OnItemClick() {
            @Override
            public void onSelect(String content, int positon) {
                // Positions 0 and 1 set today's or tomorrow's range and reload. Position 2 only
                // opens the picker; flags and data change only once a range is completed there.
                if (positon == 0) {//今天跟进
                    for (UpperRightMenuBean bean : dateList) {
                        bean.setSelected(false);
                    }
                    dateList.get(0).setSelected(true);
                    generateToday();
                    pageBean.setPage(1);
                    menuDate.setText(content);
                    loadData();
                } else if (positon == 1) {//明天跟进
                    for (UpperRightMenuBean bean : dateList) {
                        bean.setSelected(false);
                    }
                    menuDate.setText(content);
                    dateList.get(1).setSelected(true);
                    generateTomorrow();
                    pageBean.setPage(1);
                    loadData();
                } else if (positon == 2) {
                    //自定义
                    showDatePicker();
                }
            }
        });

        new XPopup.Builder(getActivity())
                .atView(menuDate)
                .maxHeight(DensityUtils.dip2px(getContext(), 450))
                .asCustom(followTaskListFilterListDataPopup).show();
    }

    private void showDatePicker() {
        // Converts the stored seconds back to milliseconds to preselect the current range. It uses
        // mCalendar and mDatePickerDialog, so initData must already have run.
        mCalendar.setTimeInMillis(mBtime * 1000);
        int Soyear = mCalendar.get(Calendar.YEAR);
        int Somonth = mCalendar.get(Calendar.MONTH) + 1;
        int Soday = mCalendar.get(Calendar.DAY_OF_MONTH);

        mCalendar.setTimeInMillis(mEtime * 1000);

        int Eoyear = mCalendar.get(Calendar.YEAR);
        int Eomonth = mCalendar.get(Calendar.MONTH) + 1;
        int Eoday = mCalendar.get(Calendar.DAY_OF_MONTH);

        mDatePickerDialog.setSelectedDate(Soyear, Somonth, Soday, Eoyear, Eomonth, Eoday);
        mDatePickerDialog.show();
    }

    //明天0点-明天23点59分59秒
    private void generateTomorrow() {
        // Adding one day to DATE rolls over month and year ends, so the last day of a month moves
        // to the first of the next. Each bound starts from a fresh Calendar.getInstance().
        mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.DATE, 1);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mBtime = mCalendar.getTimeInMillis() / 1000;


        mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.DATE, 1);
        mCalendar.set(Calendar.HOUR_OF_DAY, 23);
        mCalendar.set(Calendar.MINUTE, 59);
        mCalendar.set(Calendar.SECOND, 59);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mEtime = mCalendar.getTimeInMillis() / 1000;
    }

    //今天0点到今天23点59分59秒
    private void generateToday() {
        // Example: called at 15:30, mBtime becomes midnight of that day in seconds and mEtime
        // lands 86399 seconds later.
        mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mBtime = mCalendar.getTimeInMillis() / 1000;


        mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, 23);
        mCalendar.set(Calendar.MINUTE, 59);
        mCalendar.set(Calendar.SECOND, 59);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mEtime = mCalendar.getTimeInMillis() / 1000;
    }
}
