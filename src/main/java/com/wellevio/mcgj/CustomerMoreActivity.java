/*
 * A filter screen for a customer list: it reads the current filter from intent extras, lets the
 * user change it, and hands it back with RESULT_OK under the same extra keys. The level and
 * arrival grids are filled only when the presenter answers loadData through
 * showCustomerManagerMore. Their selection flags are kept in step with the levels and arrivals
 * lists, where the item with value "0" at index 0 stands for no choice. Staff and source are
 * picked in child activities started with request codes 1 and 2, and their results are read in
 * onActivityResult. Reset clears every choice; confirm checks the budget before returning.
 */
package com.wellevio.mcgj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.CustomerQuickEnterAdapter;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.bean.CustomerMoreBean;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.bean.StaffBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.presenter.CustomerManagerMorePresenterImpl;
import com.wellevio.mcgj.utils.TimeUtils;
import com.wellevio.mcgj.view.MyGridView;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.datepicker.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomerMoreActivity extends BaseScrollViewActivity implements CustomerContact.ICustomerManagerMoreView{

    /**
     * Adapter for the level grid (id_grid1), bound to mQuickEnterData; mCustomerQuickEnterAdapter2
     * does the same for the arrival grid and mQuickEnterData2.
     */
    private CustomerQuickEnterAdapter mCustomerQuickEnterAdapter;
    private CustomerQuickEnterAdapter mCustomerQuickEnterAdapter2;
    /**
     * Grid items, replaced in place by showCustomerManagerMore so the adapters keep the same list
     * instance; index 0 is treated as the "0" item by every selection handler.
     */
    ArrayList<CommonBean> mQuickEnterData =new ArrayList<>();
    ArrayList<CommonBean> mQuickEnterData2 =new ArrayList<>();

    /**
     * Chosen level values, read from extra "levels" and returned under that key; an empty list
     * shows the index 0 item as selected.
     */
    private ArrayList<String> levels;
    /**
     * Chosen arrival values, read from extra "arrival" and returned under that key.
     */
    private ArrayList<String> arrivals;

    /**
     * Staff chosen in the staff picker (request code 1), returned as extra "staffs".
     */
    private ArrayList<StaffBean> staffs;
    /**
     * Source chosen in the source picker (request code 2), returned as extra "source"; null means
     * none.
     */
    private CustomerSourceBean.SourceBean source;

    private TextView mTextView_staff;
    private TextView mTextView_source;
    private TextView mTextView_time;
    private TextView mTextView_arrivalTime;
    private EditText mEditText_budget_begin;
    private TextView mTextView_budgetFrom;
    private EditText mEditText_budget_end;
    private TextView mTextView_budgetTo;
    private DatePickerDialog mDatePickerDialog;

    /**
     * Creation date range in seconds, multiplied by 1000 wherever a Date or Calendar is built; 0
     * means no range; returned as "cbTime" and "ceTime".
     */
    private long mStart_time;
    private long mEnd_time;
    /**
     * Arrival date range in the same seconds unit, returned as "abTime" and "aeTime".
     */
    private long mStart_arrivalTime;
    private long mEnd_arrivalTime;
    private CustomerContact.ICustomerManagerMorePresenter mPresenter;
    private View mView_arrival;
    private View mView_level;
    private View mView_sys;
    /**
     * From extra "type", default 0; it is passed to the presenter, and 1 also hides the arrival
     * time row.
     */
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    private void initView() {
        // The layout must be set before any of the findViewById calls below.
        setContentViewAndInitTitle("更多筛选", R.layout.l_customer_more_scroll, 0, R.layout.l_customer_more_footer_new, true);
        // The presenter delivers its result back to this view through showCustomerManagerMore.
        mPresenter=new CustomerManagerMorePresenterImpl(this);
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            findViewById(R.id.id_arrival_time).setVisibility(View.GONE);
            findViewById(R.id.split_line).setVisibility(View.GONE);

        }
        TextView d_reset= (TextView) findViewById(R.id.d_reset);
        TextView d_sure= (TextView) findViewById(R.id.d_sure);
        // Reset clears the lists in place instead of replacing them, so confirm later returns the
        // same list objects, now empty; times go back to 0, meaning no range.
        d_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                arrivals.clear();
                levels.clear();
                staffs.clear();
                source=null;

                mStart_time=0;
                mEnd_time=0;

                mStart_arrivalTime=0;
                mEnd_arrivalTime=0;
                noSelectedQuickEnter();
                // The grids may still be empty if the presenter has not answered yet; get(0) would
                // then throw, and the catch skips marking the "0" item.
                try{
                   CommonBean commonBean_0= mQuickEnterData.get(0);
                   commonBean_0.setSelected(true);
                }catch (Exception e){}
                noSelectedQuickEnter2();
                try{
                   CommonBean commonBean_0= mQuickEnterData2.get(0);
                   commonBean_0.setSelected(true);
                }catch (Exception e){}
                mCustomerQuickEnterAdapter.notifyDataSetChanged();
                mCustomerQuickEnterAdapter2.notifyDataSetChanged();
                mTextView_staff.setText("");
                mTextView_source.setText("");
                mTextView_time.setText("");
                mTextView_arrivalTime.setText("");
                mEditText_budget_begin.setText("");
                mEditText_budget_end.setText("");
            }

        });
        // Confirm validates the budget and, only when valid, returns every filter value and closes
        // the screen.
        d_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A lone "0" in arrivals is the no-choice item added by the grid handler, so it is
                // dropped and an empty list is returned instead.
                if (arrivals.size()==1&&"0".equals(arrivals.get(0))){
                    arrivals.clear();
                }
                String stringBudgetFrom=mEditText_budget_begin.getText().toString();
                String stringBudgetTo=mEditText_budget_end.getText().toString();

                boolean budgetValid;
                // Valid when either side is blank or from is not greater than to; the
                // short-circuit means parsing only happens when both are filled. Example: "5" and
                // "10" passes, "20" and "10" shows the range tip, "abc" throws
                // NumberFormatException and shows the format tip without returning.
                try {
                    budgetValid = TextUtils.isEmpty(stringBudgetFrom)||TextUtils.isEmpty(stringBudgetTo)
                            ||!(Double.parseDouble(stringBudgetFrom)>Double.parseDouble(stringBudgetTo));
                } catch (NumberFormatException e) {
                    defaultShowTipsDialog("购车预算格式不正确");
                    return;
                }
                if (budgetValid) {


                    // The keys match those read in initView, so the caller can pass these extras
                    // straight back on the next visit; the budget goes back as the raw, possibly
                    // empty, text.
                    setResult(RESULT_OK, new Intent().putExtra("levels", levels).putExtra("arrival", arrivals).putExtra("staffs", staffs).putExtra("source", source)
                            .putExtra("cbTime", mStart_time).putExtra("ceTime", mEnd_time).putExtra("abTime", mStart_arrivalTime).putExtra("aeTime", mEnd_arrivalTime)
                            .putExtra("budgetFrom",stringBudgetFrom).putExtra("budgetTo",stringBudgetTo));
                    finish();
                }else {
                    defaultShowTipsDialog("购车预算起始值不能大于结束值");
                }

            }
        });
        MyGridView myGridView= (MyGridView) findViewById(R.id.id_grid1);
        myGridView.setAdapter(mCustomerQuickEnterAdapter=new CustomerQuickEnterAdapter(this, mQuickEnterData));
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item is looked up by the id argument, so the adapter's item ids must equal
                // list indices.
                CommonBean commonBean =mQuickEnterData.get((int) id);
                // The flag is toggled first and the branch reads the new state. Choosing "0"
                // clears every other flag and level before "0" itself is added. Choosing any other
                // value unselects index 0 and drops "0" from levels. Unselecting removes the
                // value, and an empty list brings back the index 0 flag. Example: levels ["0"],
                // tap value "2" gives ["2"]; tap "2" again gives [] with index 0 shown.
                commonBean.setSelected(!commonBean.isSelected());
                if (commonBean.isSelected()) {
                    if ("0".equals(commonBean.getValue())) {
                        noSelectedQuickEnter();
                        commonBean.setSelected(true);
                        levels.clear();
                    } else {
                        mQuickEnterData.get(0).setSelected(false);
                        // This bean only carries the value "0"; remove takes a String, so it
                        // removes by equality, not by index.
                        CommonBean  commonBean_0=new CommonBean();
                        commonBean_0.setValue("0");
                        levels.remove(commonBean_0.getValue());
                    }
                    levels.add(commonBean.getValue());
                } else {
                    levels.remove(commonBean.getValue());
                    if (levels.size() == 0) {
                        noSelectedQuickEnter();
                        mQuickEnterData.get(0).setSelected(true);
                    }
                }
                mCustomerQuickEnterAdapter.notifyDataSetChanged();
            }
        });
        MyGridView myGridView2= (MyGridView) findViewById(R.id.id_grid2);
        myGridView2.setAdapter(mCustomerQuickEnterAdapter2=new CustomerQuickEnterAdapter(this, mQuickEnterData2));
        myGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Same toggle rules as the level grid, applied to arrivals and the second grid.
                CommonBean commonBean=mQuickEnterData2.get((int) id);
                commonBean.setSelected(!commonBean.isSelected());
                if (commonBean.isSelected()) {
                    if ("0".equals(commonBean.getValue())) {
                        noSelectedQuickEnter2();
                        commonBean.setSelected(true);
                        arrivals.clear();
                    } else {
                        mQuickEnterData2.get(0).setSelected(false);
                        CommonBean  commonBean_0=new CommonBean();
                        commonBean_0.setValue("0");
                        arrivals.remove(commonBean_0.getValue());
                    }
                    arrivals.add(commonBean.getValue());
                } else {
                    arrivals.remove(commonBean.getValue());
                    if (arrivals.size() == 0) {
                        noSelectedQuickEnter2();
                        mQuickEnterData2.get(0).setSelected(true);
                    }
                }
                mCustomerQuickEnterAdapter2.notifyDataSetChanged();


            }
        });

        // The lists are read here, before loadData at the end, because the presenter callback
        // passes them to selectedQuickEnter and selectedQuickEnter2.
        levels= (ArrayList<String>) getIntent().getSerializableExtra("levels");
        arrivals= (ArrayList<String>) getIntent().getSerializableExtra("arrival");

        //归属
        mTextView_staff= (TextView) findViewById(R.id.id_guishu_v);
        staffs= (ArrayList<StaffBean>) getIntent().getSerializableExtra("staffs");
        // Names are joined with a trailing "/", which the substring then drops: two staff named A
        // and B give "A/B/" and then "A/B".
        if (staffs != null && staffs.size() > 0) {
            StringBuffer sb=new StringBuffer();
            for (StaffBean s:staffs){
                sb.append(s.getSysName());
                sb.append("/");
            }
            mTextView_staff.setText(sb.substring(0,sb.length()-1));
        }

        source= (CustomerSourceBean.SourceBean) getIntent().getSerializableExtra("source");
        // A missing extra gives 0, which the display and picker code treat as no range.
        mStart_time= getIntent().getLongExtra("cbTime", 0);
        mEnd_time= getIntent().getLongExtra("ceTime", 0);

        mStart_arrivalTime= getIntent().getLongExtra("abTime",0);
        mEnd_arrivalTime= getIntent().getLongExtra("aeTime",0);

        //来源
        mTextView_source= (TextView) findViewById(R.id.id_from_v);
        if (source != null)
            mTextView_source.setText(source.getSourceName());
        // Opens the source list with the current source; the choice comes back under request code
        // 2.
        findViewById(R.id.id_from).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobStat.onEvent("MCGJ_CRM_SCREEN_SOURCE");
                        startActivityForResult(new Intent(CustomerMoreActivity.this,
                                CustomerFromListActivity.class).putExtra("source", source), 2);
                    }
                });


        mTextView_time = (TextView) findViewById(R.id.tv_create_time);
        // Only the start is checked before formatting; the end is formatted with it. Stored values
        // are seconds, so each is multiplied by 1000 for Date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        if (mStart_time != 0) {
            mTextView_time.setText(
                    simpleDateFormat.format(new Date(mStart_time * 1000)) + " ~ " + simpleDateFormat.format(new Date(mEnd_time * 1000))
            );
        }

        mTextView_time.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A new dialog is built on every tap; when a range exists, it is preset
                        // from the stored start and end.
                        mDatePickerDialog = DatePickerDialog.newInstance(CustomerMoreActivity.this);

                        Calendar calendar = Calendar.getInstance();
                        if (mStart_time != 0) {

                            calendar.setTimeInMillis(Long.valueOf(mStart_time) * 1000);
                            int selectBY = calendar.get(Calendar.YEAR);//起始时间
                            // Calendar.MONTH counts from 0, so 1 is added to get the calendar
                            // month number.
                            int selectBM = calendar.get(Calendar.MONTH) + 1;
                            int selectBD = calendar.get(Calendar.DAY_OF_MONTH);

                            calendar.setTimeInMillis(Long.valueOf(mEnd_time) * 1000);
                            int selectEY = calendar.get(Calendar.YEAR);//结束时间
                            int selectEM = calendar.get(Calendar.MONTH) + 1;
                            int selectED = calendar.get(Calendar.DAY_OF_MONTH);

                            mDatePickerDialog.setSelectedDate(selectBY, selectBM, selectBD, selectEY, selectEM, selectED);
                            mDatePickerDialog.setWeekShownInMonthView(false);
                        }
                        mDatePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                            @Override
                            public void onSelectCompleted(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
                                // These strings are not zero-padded, yet they still parse against
                                // "yyyy/MM/dd", and they are shown as typed, so the label format
                                // differs from the padded one used at startup.
                                String stringStart = String.valueOf(startYear) + "/" + String.valueOf(startMonth) + "/" + String.valueOf(startDay);
                                String stringEnd = String.valueOf(endYear) + "/" + String.valueOf(endMonth) + "/" + String.valueOf(endDay);

                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                                try {
                                    Date startDate = simpleDateFormat.parse(stringStart);
                                    Date endDate = simpleDateFormat.parse(stringEnd);
                                    // Both values are stored back into the fields that the preset
                                    // code and confirm read; if parsing fails, the catch leaves
                                    // the fields and the label unchanged.
                                    mStart_time = TimeUtils.getSecondTimestampTwo(startDate);
                                    mEnd_time = TimeUtils.getSecondTimestampTwo(endDate);

                                    mTextView_time.setText(stringStart + " ~ " + stringEnd);

                                } catch (ParseException e) {

                                }
                            }
                        });
                        mDatePickerDialog.show();
                    }
                }
        );

        // Arrival date range: display and picker work like the creation range above but read and
        // write the arrival fields.
        mTextView_arrivalTime = (TextView) findViewById(R.id.tv_arrival_time);
        if (mStart_arrivalTime != 0) {
            mTextView_arrivalTime.setText(
                    simpleDateFormat.format(new Date(mStart_arrivalTime * 1000)) + " ~ " + simpleDateFormat.format(new Date(mEnd_arrivalTime * 1000))
            );
        }


        mTextView_arrivalTime.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mDatePickerDialog = DatePickerDialog.newInstance(CustomerMoreActivity.this);

                        Calendar calendar = Calendar.getInstance();
                        if (mStart_arrivalTime != 0) {

                            calendar.setTimeInMillis(Long.valueOf(mStart_arrivalTime) * 1000);
                            int selectBY = calendar.get(Calendar.YEAR);//起始时间
                            int selectBM = calendar.get(Calendar.MONTH) + 1;
                            int selectBD = calendar.get(Calendar.DAY_OF_MONTH);

                            calendar.setTimeInMillis(Long.valueOf(mEnd_arrivalTime) * 1000);
                            int selectEY = calendar.get(Calendar.YEAR);//结束时间
                            int selectEM = calendar.get(Calendar.MONTH) + 1;
                            int selectED = calendar.get(Calendar.DAY_OF_MONTH);

                            mDatePickerDialog.setSelectedDate(selectBY, selectBM, selectBD, selectEY, selectEM, selectED);
                            mDatePickerDialog.setWeekShownInMonthView(false);
                        }
                        mDatePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                            @Override
                            public void onSelectCompleted(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
                                String stringStart = String.valueOf(startYear) + "/" + String.valueOf(startMonth) + "/" + String.valueOf(startDay);
                                String stringEnd = String.valueOf(endYear) + "/" + String.valueOf(endMonth) + "/" + String.valueOf(endDay);

                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                                try {
                                    Date startDate = simpleDateFormat.parse(stringStart);
                                    Date endDate = simpleDateFormat.parse(stringEnd);
                                    mStart_arrivalTime = TimeUtils.getSecondTimestampTwo(startDate);
                                    mEnd_arrivalTime = TimeUtils.getSecondTimestampTwo(endDate);

                                    mTextView_arrivalTime.setText(stringStart + " ~ " + stringEnd);

                                } catch (ParseException e) {

                                }
                            }
                        });
                        mDatePickerDialog.show();
                    }
                }
        );



        //预算
        mEditText_budget_begin= (EditText) findViewById(R.id.et_budget_begin);
        mTextView_budgetFrom= (TextView) findViewById(R.id.id_start_money);
        // Tapping the label moves focus to the start budget field and asks for the soft keyboard
        // with SHOW_IMPLICIT; the end label does the same for its field.
        mTextView_budgetFrom.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditText_budget_begin.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager)CustomerMoreActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(mEditText_budget_begin, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
        );
        mEditText_budget_end= (EditText) findViewById(R.id.et_budget_end);
        mTextView_budgetTo= (TextView) findViewById(R.id.id_end_money);
        mTextView_budgetTo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditText_budget_end.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager)CustomerMoreActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(mEditText_budget_end, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
        );

        // Restores the budget text passed in, so confirm returns it unchanged unless edited.
        mEditText_budget_begin.setText(getIntent().getStringExtra("budgetFrom"));
        mEditText_budget_end.setText(getIntent().getStringExtra("budgetTo"));

        mView_arrival=findViewById(R.id.id_arrival_ll);
        mView_level=findViewById(R.id.id_level_ll);
        // This row's visibility is set later in showCustomerManagerMore from the role.
        mView_sys=findViewById(R.id.id_guishu);
        mView_sys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_CRM_SCREEN_BELONGS");
                // Opens the staff picker with the current staff list and type 1; the result comes
                // back under request code 1.
                startActivityForResult(
                        new Intent( CustomerMoreActivity.this, CustomerStaffListActivity.class).putExtra("type",1)
                                .putExtra("staffs",staffs).putExtra("title","销售归属"),1);
            }
        });
        // Runs last, once levels and arrivals are set, since the presenter callback reads both.
        loadData();

    }
    /**
     * Sets each level item's flag from whether levels contains its value; with an empty levels
     * list, index 0 is forced on, which needs a non-empty grid.
     */
    private void selectedQuickEnter(){
        for(int i=0;i<mQuickEnterData.size();i++){
            CommonBean commonBean =mQuickEnterData.get(i);
            if (levels.contains(commonBean.getValue())){
                mQuickEnterData.get(i).setSelected(true);
            }else {
                mQuickEnterData.get(i).setSelected(false);
            }
        }

        if (levels.size()==0)
            mQuickEnterData.get(0).setSelected(true);
    }
    /**
     * Same sync for the arrival grid, driven by arrivals.
     */
    private void selectedQuickEnter2(){
        for(int i=0;i<mQuickEnterData2.size();i++){
            CommonBean commonBean =mQuickEnterData2.get(i);
            if (arrivals.contains(commonBean.getValue())){
                mQuickEnterData2.get(i).setSelected(true);
            }else {
                mQuickEnterData2.get(i).setSelected(false);
            }
        }
        if (arrivals.size()==0)
            mQuickEnterData2.get(0).setSelected(true);
    }
    /**
     * Clears every flag; callers then turn on the one item they want.
     */
    private void noSelectedQuickEnter(){
        for(int i=0;i<mQuickEnterData.size();i++){
            mQuickEnterData.get(i).setSelected(false);
        }
    }
    private void noSelectedQuickEnter2(){
        for(int i=0;i<mQuickEnterData2.size();i++){
            mQuickEnterData2.get(i).setSelected(false);
        }
    }
    /**
     * Asks the presenter for the filter options for this type; the answer arrives in
     * showCustomerManagerMore.
     */
    private void loadData() {
        mPresenter.getFilter(type);
    }

    @Override
    public void showCustomerManagerMore(CustomerMoreBean customerMoreBean) {
        if (customerMoreBean.getLevel() != null) {
            mQuickEnterData.clear();
            mQuickEnterData.addAll(customerMoreBean.getLevel());
            selectedQuickEnter();
            mCustomerQuickEnterAdapter.notifyDataSetChanged();
            mView_level.setVisibility(View.VISIBLE);
        } else
            mView_level.setVisibility(View.GONE);
        if (customerMoreBean.getArrival() != null) {
            mQuickEnterData2.clear();
            mQuickEnterData2.addAll(customerMoreBean.getArrival());
            selectedQuickEnter2();
            mCustomerQuickEnterAdapter2.notifyDataSetChanged();
            mView_arrival.setVisibility(View.VISIBLE);
        } else
            mView_arrival.setVisibility(View.GONE);
        if (1 == customerMoreBean.getRole() || 6 == customerMoreBean.getRole())
            mView_sys.setVisibility(View.VISIBLE);
        else
            mView_sys.setVisibility(View.GONE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker keeps the current staff and source.
        if (RESULT_OK == resultCode) {
            if (requestCode == 1) {//销售信息
                // One staff shows the bare name; several are joined with "/" by adding the
                // separator before every entry but the first; an empty list gives empty text. Any
                // exception while building the label is ignored, leaving the old text.
                staffs = (ArrayList<StaffBean>) data.getSerializableExtra("staffs");
                try {
                    if (staffs.size() == 1) {
                        mTextView_staff.setText(staffs.get(0).getSysName());
                    } else {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < staffs.size(); i++) {
                            if (i != 0)
                                stringBuffer.append("/");
                            stringBuffer.append(staffs.get(i).getSysName());
                        }
                        mTextView_staff.setText(stringBuffer.toString());
                    }
                } catch (Exception e) {

                }

            } else if (requestCode == 2) {//来源
                try {
                    // The source field is set before the label, so if reading the name throws, the
                    // new source is kept but the label shows the old one.
                    source = (CustomerSourceBean.SourceBean) data.getSerializableExtra("source");
                    mTextView_source.setText(source.getSourceName());
                } catch (Exception e) {

                }

            }
        }
        // The superclass is called after both request codes have been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
