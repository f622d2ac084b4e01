/*
 * Hosts an extended customer filter screen. It pre-fills its controls from the launching intent's
 * extras, asks the presenter for filter options using the list type and a staff id, and fills the
 * two option grids, the assignment popup and the date-picker lower bounds when
 * showCustomerManagerMore calls back. The current choices are kept in fields: id strings, string
 * lists and timestamps in seconds. The grid, date-picker, popup and child-activity handlers update
 * these fields. The confirm button checks the budget range, returns the fields as result extras
 * under the keys they were read from, and finishes; the reset button puts them back to the
 * no-filter state.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.CarBrandSelector;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.bean.SelectResult;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerQuickEnterAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerMoreBean;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FilterSalerBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.CustomerManagerMorePresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.point.CustomerPoint;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TimeUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.MyGridView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.AdminBottomPopup;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.bean.StaffBean;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.lxj.xpopup.XPopup;
import com.lanvitor.datepicker.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 更多筛选
 */
public class CustomerMoreActivity extends BaseScrollViewActivity implements CustomerContact.ICustomerManagerMoreView {
    /**
     * Ids from the car selector result (getPbId, getPsId, getPmId) or from the intent extras of
     * the same names; reset sets them to empty strings, not null.
     */
    private String pbid;
    private String psid;
    private String mid;
    private TextView tv_car_model;
    /**
     * Label shown in tv_car_model: the most specific non-empty name from the selector result, or
     * the intent's value; reset sets it to null.
     */
    private String carModelDesc;
    /**
     * Set while the incoming staffs extra is read, so it holds the uid of the last entry; loadData
     * passes it to the presenter, and it stays null when no staff was passed in.
     */
    private String sysid;//查员工

    /**
     * Options of the first (level) grid, replaced from bean.getLevel(). The code treats index 0 as
     * the catch-all entry with value "0" and selects it whenever nothing else is chosen.
     */
    ArrayList<CommonBean> mQuickEnterData = new ArrayList<>();
    private CustomerQuickEnterAdapter mCustomerQuickEnterAdapter;

    /**
     * Options of the second (arrival) grid, replaced from bean.getArrival(), with the same index-0
     * catch-all rule as the first grid.
     */
    ArrayList<CommonBean> mQuickEnterData2 = new ArrayList<>();
    private CustomerQuickEnterAdapter mCustomerQuickEnterAdapter2;

    private TextView mTextView_time;
    private TextView mTextView_arrivalTime;//到店时间
    private TextView mTextView_genjinTime;
    /**
     * Creation date range in epoch seconds; display code multiplies by 1000 for Date. A start of 0
     * means no range, and the label is only written when the start is non-zero.
     */
    private long mStart_time;
    private long mEnd_time;
    /**
     * Arrival date range, same seconds unit and 0-means-unset rule as the creation range.
     */
    private long mStart_arrivalTime;
    private long mEnd_arrivalTime;
    /**
     * Shared by all three date fields; each click builds a new dialog and stores it here,
     * replacing the previous one.
     */
    private DatePickerDialog mDatePickerDialog;

    private TextView mTextView_source;
    /**
     * Follow-up date range, same seconds unit and 0-means-unset rule.
     */
    private long mStart_genjinTime;
    private long mEnd_genjinTime;

    /**
     * Values of the selected level options, read from and returned under the "levels" extra; the
     * grid click handler keeps it in step with the selection flags.
     */
    private ArrayList<String> levels;
    /**
     * Values of the selected arrival options, read from and returned under the "arrival" extra.
     */
    private ArrayList<String> arrivals;
    /**
     * Selected staff, read from the "staffs" extra and replaced by the popup or by a
     * request-code-1 result.
     */
    private ArrayList<StaffBean> staffs;
    private TextView mTextView_staff;
    private View mView_arrival;
    private View mView_level;
    private View mView_sys;
    /**
     * Chosen customer source, set from the intent or from the request-code-2 result; null means no
     * source filter.
     */
    private CustomerSourceBean.SourceBean source;
    private EditText mEditText_budget_begin;
    private EditText mEditText_budget_end;
    private RadioGroup id_baoxian_group;
    private RadioButton id_baoxian_yes;
    private RadioButton id_baoxian_no;
    private EditText mEditText_expireSday;
    private EditText mEditText_expireEday;
    private EditText mEditText_nofollowSday;
    private EditText mEditText_nofollowEday;

    /**
     * 数据下载完成回显数据处理
     */
    private CustomerMoreBean mDataBean;
    /**
     * Also sent to the presenter in loadData; value 1 hides the arrival-time row in initView.
     */
    private int type;//0 客户管理 1 跟进列表

    private CustomerContact.ICustomerManagerMorePresenter mPresenter;
    /**
     * Salesperson list from the last callback, handed to AdminBottomPopup in initSaleWindow.
     */
    private List<FilterSalerBean> mFilterSalerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        setContentViewAndInitTitle("更多筛选", R.layout.l_customer_more_scroll, 0,
                R.layout.l_customer_more_footer_new,
                true);
        // Created before any listener can run; loadData at the end of initView uses it, and it
        // calls back into showCustomerManagerMore.
        mPresenter =new CustomerManagerMorePresenterImpl(this);
        type = getIntent().getIntExtra("type", 0);
        // The follow-up list has no arrival-time filter, so that row and its divider are removed.
        if (type == 1) {//跟进列表
            findViewById(R.id.id_arrival_time).setVisibility(View.GONE);
            findViewById(R.id.split_line).setVisibility(View.GONE);
        }
        TextView mTextView1 = findViewById(R.id.d_reset);
        TextView mTextView2 = findViewById(R.id.d_sure);

        mTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset assumes levels, arrivals and staffs are non-null lists, as read from the
                // intent further down; it clears them in place.
                arrivals.clear();
                levels.clear();
                staffs.clear();
                source = null;
                mStart_time = 0;
                mEnd_time = 0;
                mStart_arrivalTime = 0;
                mEnd_arrivalTime = 0;
                noSelectedQuickEnter();
                // Re-selects the catch-all at index 0; the empty catch absorbs the
                // IndexOutOfBoundsException thrown when options have not loaded and the list is
                // still empty.
                try {
                    mQuickEnterData.get(0).setSelected(true);
                } catch (Exception e) {

                }
                noSelectedQuickEnter2();
                try {
                    mQuickEnterData2.get(0).setSelected(true);
                } catch (Exception e) {

                }
                mCustomerQuickEnterAdapter.notifyDataSetChanged();
                mCustomerQuickEnterAdapter2.notifyDataSetChanged();

                carModelDesc = null;
                pbid = "";
                psid = "";
                mid = "";
                tv_car_model.setText("");
                mTextView_staff.setText("");
                mTextView_source.setText("");
                mTextView_time.setText("");
                mTextView_arrivalTime.setText("");
                mTextView_genjinTime.setText("");
                mStart_genjinTime = 0;
                mEnd_genjinTime = 0;

                mEditText_budget_begin.setText("");
                mEditText_budget_end.setText("");
                mEditText_expireEday.setText("");
                mEditText_expireSday.setText("");
                mEditText_nofollowSday.setText("");
                // check(-1) clears the RadioGroup so neither insurance button stays checked.
                id_baoxian_group.check(-1);
            }
        });
        mTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A lone "0" means only the catch-all arrival option is picked, so it is sent as
                // an empty list instead.
                if (arrivals.size() == 1 && "0".equals(arrivals.get(0))) {
                    arrivals.clear();
                }
                String budget_begin = mEditText_budget_begin.getText().toString();
                String budget_end = mEditText_budget_end.getText().toString();
                String expireSday = mEditText_expireSday.getText().toString();
                String expireEday = mEditText_expireEday.getText().toString();
                String nofollowSday = mEditText_nofollowSday.getText().toString();

                // Parsing only happens when both fields are filled. For example, "5" and "3" gives
                // 5.0 > 3.0 and shows the range tip. "5" with an empty end passes unchecked, and
                // text that will not parse shows the format tip. Either tip returns without
                // setting a result.
                try {
                    if (!TextUtils.isEmpty(budget_begin) && !TextUtils.isEmpty(budget_end) && Double.parseDouble(budget_begin) > Double.parseDouble(budget_end)) {
                        defaultShowTipsDialog("购车预算起始值不能大于结束值");
                        return;
                    }
                } catch (NumberFormatException e) {
                    defaultShowTipsDialog("购车预算格式不正确");
                    return;
                }

                // -1 is Activity.RESULT_OK. Each key here matches the key initView reads, so the
                // values round-trip through the caller.
                setResult(-1, new Intent().putExtra("pbid", pbid).putExtra("psid", psid).putExtra("mid", mid)
                        .putExtra("carModelDesc", carModelDesc).putExtra("levels", levels)
                        .putExtra("arrival", arrivals).putExtra("staffs", staffs).putExtra("source", source)
                        .putExtra("cbTime", mStart_time).putExtra("ceTime", mEnd_time)
                        .putExtra("followbTime", mStart_genjinTime).putExtra("followeTime", mEnd_genjinTime)
                        .putExtra("expireSday", expireSday).putExtra("expireEday", expireEday)
                        .putExtra("nofollowSday", nofollowSday)
                        .putExtra("abTime", mStart_arrivalTime)
                        .putExtra("aeTime", mEnd_arrivalTime)
                        .putExtra("budgetFrom", budget_begin).putExtra("budgetTo", budget_end)
                );
                finish();
            }
        });

        MyGridView grid1 = findViewById(R.id.id_grid1);
        mCustomerQuickEnterAdapter = new CustomerQuickEnterAdapter(this, mQuickEnterData);
        grid1.setAdapter(mCustomerQuickEnterAdapter);
        // Item clicks toggle a level option. The catch-all and the specific values exclude each
        // other, and the levels list is updated to match.
        grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonBean e = mQuickEnterData.get((int) id);
                // Toggle first, then enforce exclusivity. Picking "0" deselects all others and
                // empties levels before "0" is added back. Picking another value deselects index 0
                // and drops "0". Deselecting the last value re-selects index 0. Example: levels
                // [A], tap B gives [A, B]; tapping A and then B leaves [] with index 0 shown as
                // selected.
                e.setSelected(!e.isSelected());
                if (e.isSelected()) {
                    CustomerPoint.onCustomerPointEvent(e.getName(),false);

                    if ("0".equals(e.getValue())) {
                        noSelectedQuickEnter();
                        e.setSelected(true);
                        levels.clear();
                    } else {
                        mQuickEnterData.get(0).setSelected(false);
                        // The throwaway CommonBean only supplies the string "0" to remove from the
                        // list.
                        CommonBean c = new CommonBean();
                        c.setValue("0");
                        levels.remove(c.getValue());
                    }
                    levels.add(e.getValue());
                } else {
                    levels.remove(e.getValue());
                    if (levels.size() == 0) {
                        noSelectedQuickEnter();
                        mQuickEnterData.get(0).setSelected(true);
                    }
                }
                mCustomerQuickEnterAdapter.notifyDataSetChanged();
            }
        });

        MyGridView grid2 = findViewById(R.id.id_grid2);
        mCustomerQuickEnterAdapter2 = new CustomerQuickEnterAdapter(this, mQuickEnterData2);
        grid2.setAdapter(mCustomerQuickEnterAdapter2);
        // Arrival grid: same exclusive catch-all rules as the level grid, applied to
        // mQuickEnterData2 and arrivals.
        grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonBean t = mQuickEnterData2.get((int) id);
                t.setSelected(!t.isSelected());
                if (t.isSelected()) {
                    CustomerPoint.onCustomerPointEvent(t.getName(),false);
                    if ("0".equals(t.getValue())) {
                        noSelectedQuickEnter2();
                        t.setSelected(true);
                        arrivals.clear();
                    } else {
                        mQuickEnterData2.get(0).setSelected(false);
                        CommonBean c = new CommonBean();
                        c.setValue("0");
                        arrivals.remove(c.getValue());
                    }
                    arrivals.add(t.getValue());
                } else {
                    arrivals.remove(t.getValue());
                    if (arrivals.size() == 0) {
                        noSelectedQuickEnter2();
                        mQuickEnterData2.get(0).setSelected(true);
                    }
                }
                mCustomerQuickEnterAdapter2.notifyDataSetChanged();
            }
        });

        // Read after the grid listeners are registered but before any click can fire; the
        // unchecked casts expect ArrayList<String> extras.
        levels = (ArrayList<String>) getIntent().getSerializableExtra("levels");
        arrivals = (ArrayList<String>) getIntent().getSerializableExtra("arrival");

        mTextView_staff = (TextView) findViewById(R.id.id_guishu_v);
        staffs = (ArrayList<StaffBean>) getIntent().getSerializableExtra("staffs");
        // Joins names with "/" and trims the trailing slash: staff A and B give "A/B/" and then
        // "A/B".
        if (staffs != null && staffs.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (StaffBean staffBean : staffs) {
                sb.append(staffBean.getSysName());
                sb.append("/");
                sysid = staffBean.getSysUid();
            }
            mTextView_staff.setText(sb.substring(0, sb.length() - 1));
        }

        // Source and the three date ranges are restored from the intent; a missing long extra
        // reads as 0, which means unset.
        source = (CustomerSourceBean.SourceBean) getIntent().getSerializableExtra("source");
        mStart_time = getIntent().getLongExtra("cbTime", 0);
        mEnd_time = getIntent().getLongExtra("ceTime", 0);

        mStart_arrivalTime=getIntent().getLongExtra("abTime", 0);
        mEnd_arrivalTime=getIntent().getLongExtra("aeTime", 0);

        mStart_genjinTime = getIntent().getLongExtra("followbTime", 0);
        mEnd_genjinTime = getIntent().getLongExtra("followeTime", 0);

        mTextView_source = (TextView) findViewById(R.id.id_from_v);
        if (source != null) {
            mTextView_source.setText(source.getSourceName());
        }
        // Opens the source list with the current choice; its result comes back to onActivityResult
        // under request code 2.
        findViewById(R.id.id_from).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_SCREEN_SOURCE");
                startActivityForResult(new Intent(CustomerMoreActivity.this, CustomerFromListActivity.class).putExtra("source", source), 2);
            }
        });

        mTextView_time = (TextView) findViewById(R.id.tv_create_time);
        // One formatter shows all three restored ranges; seconds are multiplied by 1000 in long
        // arithmetic before building each Date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        if (mStart_time != 0) {
            mTextView_time.setText(format.format(new Date(mStart_time * 1000)) + " ~ " + format.format(new Date(mEnd_time * 1000)));
        }

        mTextView_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH);

                Calendar minDate = Calendar.getInstance();
                // Pickers do nothing until showCustomerManagerMore has stored mDataBean, because
                // the earliest selectable day comes from its create limit time, in seconds.
                if (mDataBean == null) {
                    return;
                }
                minDate.setTimeInMillis(Long.valueOf(mDataBean.getCreateLimitTime()) * 1000);


                // Calendar months are zero-based, so + 1 gives the 1-based month this dialog
                // takes. The latest selectable day is 12/31 of the current year plus 100.
                mDatePickerDialog = DatePickerDialog.newInstance(CustomerMoreActivity.this,
                        minDate.get(Calendar.YEAR),
                        minDate.get(Calendar.MONTH) + 1,
                        minDate.get(Calendar.DAY_OF_MONTH),
                        currentYear + 100, 12, 31
                );
                // A range is pre-selected only if one is already set; with mStart_time at 0 the
                // dialog opens with no selection and the week flag is left as is.
                if (mStart_time != 0) {

                    calendar.setTimeInMillis(Long.valueOf(mStart_time) * 1000);
                    int selectedStartYear = calendar.get(Calendar.YEAR);
                    int selectedStartMonth = calendar.get(Calendar.MONTH) + 1;
                    int selectedStartDay = calendar.get(Calendar.DAY_OF_MONTH);

                    calendar.setTimeInMillis(Long.valueOf(mEnd_time) * 1000);
                    int selectedEndYear = calendar.get(Calendar.YEAR);
                    int selectedEndMonth = calendar.get(Calendar.MONTH) + 1;
                    int selectedEndDay = calendar.get(Calendar.DAY_OF_MONTH);
                    mDatePickerDialog.setSelectedDate(
                            selectedStartYear,//开始年
                            selectedStartMonth,//开始月
                            selectedStartDay,//开始日
                            selectedEndYear,//结束年
                            selectedEndMonth,//结束月
                            selectedEndDay//结束日
                    );
                    mDatePickerDialog.setWeekShownInMonthView(false);
                }

                mDatePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onSelectCompleted(int startYear, int startMonthOfYear, int startDayOfMonth, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // Builds unpadded strings such as year/5/7. SimpleDateFormat still reads
                        // the single-digit month and day under MM and dd. A ParseException leaves
                        // the range and label unchanged.
                        String start = String.valueOf(startYear) + "/" + String.valueOf(startMonthOfYear) + "/" + String.valueOf(startDayOfMonth);
                        String end = String.valueOf(endYear) + "/" + String.valueOf(endMonthOfYear) + "/" + String.valueOf(endDayOfMonth);

                        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

                        try {
                            Date startDate = format.parse(start);
                            Date endDate = format.parse(end);
                            // The display code treats these fields as seconds, so the restored
                            // label and the returned cbTime/ceTime use the same unit.
                            mStart_time = TimeUtils.getSecondTimestampTwo(startDate);
                            mEnd_time = TimeUtils.getSecondTimestampTwo(endDate);

                            mTextView_time.setText(start + " ~ " + end);
                        } catch (ParseException e) {

                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mDatePickerDialog.show();
            }
        });


        // Arrival time uses the same picker flow as creation time, bounded below by the shop limit
        // time and writing the arrival fields.
        mTextView_arrivalTime = (TextView) findViewById(R.id.tv_arrival_time);
        if (mStart_arrivalTime != 0) {
            mTextView_arrivalTime.setText(format.format(new Date(mStart_arrivalTime * 1000)) + " ~ " + format.format(new Date(mEnd_arrivalTime * 1000)));
        }

        mTextView_arrivalTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH);

                Calendar minDate = Calendar.getInstance();
                if (mDataBean == null) {
                    return;
                }
                minDate.setTimeInMillis(Long.valueOf(mDataBean.getShopLimitTime()) * 1000);

                mDatePickerDialog = DatePickerDialog.newInstance(CustomerMoreActivity.this,
                        minDate.get(Calendar.YEAR),
                        minDate.get(Calendar.MONTH) + 1,
                        minDate.get(Calendar.DAY_OF_MONTH),
                        currentYear + 100, 12, 31
                );

                if (mStart_arrivalTime != 0) {

                    calendar.setTimeInMillis(Long.valueOf(mStart_arrivalTime) * 1000);
                    int selectedStartYear = calendar.get(Calendar.YEAR);
                    int selectedStartMonth = calendar.get(Calendar.MONTH) + 1;
                    int selectedStartDay = calendar.get(Calendar.DAY_OF_MONTH);

                    calendar.setTimeInMillis(Long.valueOf(mEnd_arrivalTime) * 1000);
                    int selectedEndYear = calendar.get(Calendar.YEAR);
                    int selectedEndMonth = calendar.get(Calendar.MONTH) + 1;
                    int selectedEndDay = calendar.get(Calendar.DAY_OF_MONTH);
                    mDatePickerDialog.setSelectedDate(
                            selectedStartYear,//开始年
                            selectedStartMonth,//开始月
                            selectedStartDay,//开始日
                            selectedEndYear,//结束年
                            selectedEndMonth,//结束月
                            selectedEndDay//结束日
                    );
                    mDatePickerDialog.setWeekShownInMonthView(false);
                }

                mDatePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onSelectCompleted(int startYear, int startMonthOfYear, int startDayOfMonth, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        String start = String.valueOf(startYear) + "/" + String.valueOf(startMonthOfYear) + "/" + String.valueOf(startDayOfMonth);
                        String end = String.valueOf(endYear) + "/" + String.valueOf(endMonthOfYear) + "/" + String.valueOf(endDayOfMonth);

                        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

                        try {
                            Date startDate = format.parse(start);
                            Date endDate = format.parse(end);
                            mStart_arrivalTime = TimeUtils.getSecondTimestampTwo(startDate);
                            mEnd_arrivalTime= TimeUtils.getSecondTimestampTwo(endDate);

                            mTextView_arrivalTime.setText(start + " ~ " + end);
                        } catch (ParseException e) {

                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mDatePickerDialog.show();
            }
        });

        mTextView_genjinTime = (TextView) findViewById(R.id.tv_zj_follow_date);
        if (mStart_genjinTime != 0) {
            mTextView_genjinTime.setText(format.format(new Date(mStart_genjinTime * 1000)) + " ~ " + format.format(new Date(mEnd_genjinTime * 1000)));
        }

        // Follow-up time uses the same flow. mNowCalendar is set to the follow limit time and
        // gives the lower bound, and mContentCalendar stays at the present and gives the year for
        // the upper bound.
        mTextView_genjinTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_GDSX_GJSJ_C");
                Calendar mContentCalendar = Calendar.getInstance();
                Calendar mNowCalendar = Calendar.getInstance();
                if (mDataBean == null) {
                    return;
                }
                mNowCalendar.setTimeInMillis(Long.valueOf(mDataBean.getFollowLimitTime()) * 1000);

                mDatePickerDialog = DatePickerDialog.newInstance(CustomerMoreActivity.this,
                        mNowCalendar.get(Calendar.YEAR),
                        mNowCalendar.get(Calendar.MONTH) + 1,
                        mNowCalendar.get(Calendar.DAY_OF_MONTH),
                        mContentCalendar.get(Calendar.YEAR) + 100, 12, 31
                );
                // One Calendar is reused: it is read for the start fields, then moved to the end
                // time and read again.
                Calendar mStartCalendar = Calendar.getInstance();
                if (mStart_genjinTime != 0) {
                    mStartCalendar.setTimeInMillis(Long.valueOf(mStart_genjinTime) * 1000);
                    int selectedStartYear = mStartCalendar.get(Calendar.YEAR);
                    int selectedStartMonth = mStartCalendar.get(Calendar.MONTH) + 1;
                    int selectedStartDay = mStartCalendar.get(Calendar.DAY_OF_MONTH);
                    mStartCalendar.setTimeInMillis(Long.valueOf(mEnd_genjinTime) * 1000);
                    int selectedEndYear = mStartCalendar.get(Calendar.YEAR);
                    int selectedEndMonth = mStartCalendar.get(Calendar.MONTH) + 1;
                    int selectedEndDay = mStartCalendar.get(Calendar.DAY_OF_MONTH);
                    mDatePickerDialog.setSelectedDate(
                            selectedStartYear,//开始年
                            selectedStartMonth,//开始月
                            selectedStartDay,//开始日
                            selectedEndYear,//结束年
                            selectedEndMonth,//结束月
                            selectedEndDay//结束日
                    );
                    mDatePickerDialog.setWeekShownInMonthView(false);
                }

                mDatePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onSelectCompleted(int startYear, int startMonthOfYear, int startDayOfMonth, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        String start = String.valueOf(startYear) + "/" + String.valueOf(startMonthOfYear) + "/" + String.valueOf(startDayOfMonth);
                        String end = String.valueOf(endYear) + "/" + String.valueOf(endMonthOfYear) + "/" + String.valueOf(endDayOfMonth);

                        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

                        try {
                            Date startDate = format.parse(start);
                            Date endDate = format.parse(end);
                            mStart_genjinTime = TimeUtils.getSecondTimestampTwo(startDate);
                            mEnd_genjinTime = TimeUtils.getSecondTimestampTwo(endDate);

                            mTextView_genjinTime.setText(start + " ~ " + end);
                        } catch (ParseException e) {
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mDatePickerDialog.show();
            }
        });

        mEditText_budget_begin = findViewById(R.id.et_budget_begin);
        mEditText_budget_end = findViewById(R.id.et_budget_end);
        mEditText_budget_begin.setText(getIntent().getStringExtra("budgetFrom"));
        mEditText_budget_end.setText(getIntent().getStringExtra("budgetTo"));


        mEditText_expireSday = findViewById(R.id.et_gqgjdate_start);
        mEditText_expireEday = findViewById(R.id.et_gqgjdate_end);

        mEditText_expireSday.setText(getIntent().getStringExtra("expireSday"));
        mEditText_expireEday.setText(getIntent().getStringExtra("expireEday"));

        // Both expiry fields only send a tracking event when they gain focus; their text is read
        // when confirm is pressed.
        mEditText_expireSday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_GDSX_GQTS_C");
                }
            }
        });

        mEditText_expireEday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_GDSX_GQTS_C");
                }
            }
        });

        //未跟进天数
        mEditText_nofollowSday = findViewById(R.id.et_wgjdate_start);
        mEditText_nofollowEday = findViewById(R.id.et_wgjdate_end);

        // Only the start of the no-follow-up range is restored and returned.
        mEditText_nofollowSday.setText(getIntent().getStringExtra("nofollowSday"));

        mEditText_nofollowSday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_GDSX_WGJTS_C");
                }
            }
        });


        //控制隐藏
        mView_arrival = findViewById(R.id.id_arrival_ll);
        // These containers are shown or hidden by showCustomerManagerMore according to the loaded
        // data and the user's role.
        mView_level = findViewById(R.id.id_level_ll);
        mView_sys = findViewById(R.id.id_guishu);



        /***********************************   意向车型  ***********************************************/
        tv_car_model = findViewById(R.id.tv_car_model);
        // The label and the three ids are restored separately; a selector result replaces all
        // four.
        carModelDesc = getIntent().getStringExtra("carModelDesc");
        if (!TextUtils.isEmpty(carModelDesc)) {
            tv_car_model.setText(carModelDesc);
        }
        pbid = getIntent().getStringExtra("pbid");
        psid = getIntent().getStringExtra("psid");
        mid = getIntent().getStringExtra("mid");

        tv_car_model.setOnClickListener(view -> {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CLIENTM_SCREEN_YXCAR");
            // The selector is started from whatever activity is on top, cast to FragmentActivity.
            // It cascades brand, series and model (level 3) and reports through the lambda instead
            // of onActivityResult.
            CarBrandSelector.init((FragmentActivity) ActivityUtils.getTopActivity())
                    //品牌 接口信息
                    .setBrandApi("customer/intentionPbrand")
                    //车系 接口信息
                    .setSerieApi("/customer/intentionPseries")
                    //车型 接口信息
                    .setModelApi("/customer/intentionModel")
                    //是否显示 不限
                    .setShowBrandTotal(false)
                    //页面空数据 提示语
                    .setBlankDataText("暂无意向车型")
                    //车系下是否显示 不限车系
                    .setShowSerieTotal(true)
                    //车系下是否显示 不限车型
                    .setShowModelTotal(true)
                    //级联层级
                    .setSelectorLevel(3)
                    //开始启动
                    .start((resultCode, data) -> {
                        // The ids are taken as given, while the label uses the most specific
                        // non-empty name. With the model name empty and the series name "X",
                        // carModelDesc becomes "X". If all three names are empty, the label keeps
                        // its old text.
                        if (resultCode == RESULT_OK && data.hasExtra("select_result")) {
                            SelectResult entity = data.getParcelableExtra("select_result");
                            if (entity == null) {
                                return;
                            }
                            pbid = entity.getPbId();
                            psid = entity.getPsId();
                            mid = entity.getPmId();
                            if (!TextUtils.isEmpty(entity.getPmName())) {
                                carModelDesc = entity.getPmName();
                                tv_car_model.setText(carModelDesc);
                                return;
                            }
                            if (!TextUtils.isEmpty(entity.getPsName())) {
                                carModelDesc = entity.getPsName();
                                tv_car_model.setText(carModelDesc);
                                return;
                            }
                            if (!TextUtils.isEmpty(entity.getPbName())) {
                                carModelDesc = entity.getPbName();
                                tv_car_model.setText(carModelDesc);
                                return;
                            }
                        }
                    });
        });

        /***********************************   保险  ***********************************************/
        id_baoxian_group = (RadioGroup) findViewById(R.id.id_baoxian_group);
        id_baoxian_yes = (RadioButton) findViewById(R.id.id_baoxian_yes);
        id_baoxian_no = (RadioButton) findViewById(R.id.id_baoxian_no);


        // Runs last, after sysid has been derived from the staffs extra, because the request
        // depends on it.
        loadData();
    }

    /**
     * Sets each level option's flag from whether levels contains its value, then selects index 0
     * if levels is empty. Needs at least one option, since get(0) throws on an empty list; it is
     * only called right after options are copied in.
     */
    private void selectedQuickEnter() {
        for (int i = 0; i < mQuickEnterData.size(); i++) {
            CommonBean e = mQuickEnterData.get(i);
            if (levels.contains(e.getValue())) {
                mQuickEnterData.get(i).setSelected(true);
            } else {
                mQuickEnterData.get(i).setSelected(false);
            }
        }

        if (levels.size() == 0) {
            mQuickEnterData.get(0).setSelected(true);
        }
    }


    /**
     * Arrival counterpart of selectedQuickEnter, driven by arrivals and mQuickEnterData2 with the
     * same non-empty precondition.
     */
    private void selectedQuickEnter2() {
        for (int i = 0; i < mQuickEnterData2.size(); i++) {
            CommonBean t = mQuickEnterData2.get(i);
            if (arrivals.contains(t.getValue())) {
                mQuickEnterData2.get(i).setSelected(true);
            } else {
                mQuickEnterData2.get(i).setSelected(false);
            }
        }
        if (arrivals.size() == 0) {
            mQuickEnterData2.get(0).setSelected(true);
        }
    }

    /**
     * Clears every flag in the first grid; callers then select the single entry they want and
     * notify the adapter.
     */
    private void noSelectedQuickEnter() {
        for (int i = 0; i < mQuickEnterData.size(); i++) {
            mQuickEnterData.get(i).setSelected(false);
        }
    }

    /**
     * Clears every flag in the second grid, used the same way as noSelectedQuickEnter.
     */
    private void noSelectedQuickEnter2() {
        for (int i = 0; i < mQuickEnterData2.size(); i++) {
            mQuickEnterData2.get(i).setSelected(false);
        }
    }

private void loadData(){
    // The presenter answers through showCustomerManagerMore.
    mPresenter.getFilter(type,sysid);
}

    @Override
    public void showCustomerManagerMore(CustomerMoreBean bean) {
        mDataBean = bean;
        if (bean.getLevel() != null) {
            mQuickEnterData.clear();
            mQuickEnterData.addAll(bean.getLevel());
            selectedQuickEnter();
            mCustomerQuickEnterAdapter.notifyDataSetChanged();
            mView_level.setVisibility(View.VISIBLE);
        } else {
            mView_level.setVisibility( View.GONE);
        }
        if (bean.getFilterSaler()!= null) {
            mFilterSalerList = bean.getFilterSaler();
           // The salesperson popup and the row's click handler exist only after a callback with a
           // non-null saler list.
           initSaleWindow(bean.getFilterLevel());
        }
        if (bean.getArrival() != null) {
            mQuickEnterData2.clear();
            mQuickEnterData2.addAll(bean.getArrival());
            selectedQuickEnter2();
            mCustomerQuickEnterAdapter2.notifyDataSetChanged();
            mView_arrival.setVisibility(View.VISIBLE);

        } else {
            mView_arrival.setVisibility( View.GONE);

        }
        if (1 == bean.getRole() || 6 == bean.getRole()) {
            //显示所属分配
            mView_sys.setVisibility( View.VISIBLE);
        } else {
            mView_sys.setVisibility( View.GONE);

        }
    }
    private void initSaleWindow(int level) {
        // One popup is built per callback and reused on every click of the assignment row.
        AdminBottomPopup popup = new AdminBottomPopup(this, null, mFilterSalerList,level);
        popup.setOnItemClick(new AdminBottomPopup.OnItemClick() {
            @Override
            public void onSelect(String name, int uid, int sub_uid) {
                popup.dismiss();
                // A popup pick replaces the whole staff selection with a single entry.
                staffs .clear();
                StaffBean staff=new StaffBean();
                // A non-zero sub_uid wins over uid: uid 12 with sub_uid 0 gives "12", and with
                // sub_uid 34 it gives "34".
                String TUid = sub_uid==0 ? (uid+"") : (sub_uid+"");
                staff.setSysUid(TUid);
                staff.setSysName(name);
                staff.setSelected(true);
                staffs.add(staff);
                mTextView_staff.setText(staffs.get(0).getSysName());
            }
        });
        mView_sys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_SCREEN_BELONGS");
                new XPopup.Builder(CustomerMoreActivity.this).asCustom(popup).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK; other result codes leave the state untouched. Request 1 carries a staff
        // list and request 2 carries the source chosen in CustomerFromListActivity.
        if (-1 == resultCode) {
            if (requestCode == 1) {
                staffs = (ArrayList<StaffBean>) data.getSerializableExtra("staffs");
                // One name is shown as is; several are joined with "/" between them. Any exception
                // is swallowed and the label keeps its text.
                try {
                    if (staffs.size() == 1) {
                        mTextView_staff.setText(staffs.get(0).getSysName());
                    } else {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < staffs.size(); i++) {
                            if (i != 0) {
                                sb.append("/");
                            }
                            sb.append(staffs.get(i).getSysName());
                        }
                        mTextView_staff.setText(sb.toString());
                    }
                } catch (Exception e) {

                }
            } else if (requestCode == 2) {
                // A result without a usable source throws inside the try; the exception is ignored
                // and the label is left as it was.
                try {
                    source = (CustomerSourceBean.SourceBean) data.getSerializableExtra("source");
                    mTextView_source.setText(source.getSourceName());
                } catch (Exception e) {

                }
            }
        }
        // Called for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean optionsETClearFocusHideKeyboard() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter !=null) {
            // Passes teardown on to the presenter created in initView, after the base activity's
            // own onDestroy.
            mPresenter.onDestroy();
        }
    }


}
