/*
 * Lets the user pick order-list filter criteria and returns them to the caller as an activity
 * result. Starting values arrive as intent extras and are copied into fields. Those fields build
 * four selectable grids (order type, payment type, order channel, time range) and decide which of
 * the payment, status and sales rows are collapsed. Grid taps update the fields and animate row
 * heights, and the sales person and status are chosen in separate activities whose results come
 * back through onActivityResult. A custom date range comes from a date picker dialog; confirm
 * writes every field back with RESULT_OK and finishes, while reset restores the defaults and stays
 * open.
 */
package com.wellevio.mcgj.order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.OrderListFilterGridViewAdapter;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.TimeUtils;
import com.wellevio.mcgj.view.MyGridView;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.apps.destiny.utils.DensityUtil;
import com.lanvitor.datepicker.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Request code 1 starts the sales-person picker and 2 the status picker; onActivityResult
 * dispatches on these two codes.
 */
public class OrderListFilterActivity extends BaseScrollViewActivity {
    /**
     * Selected order status value: "0" after clearing or reset, otherwise whatever the status
     * picker returned.
     */
    private String status;
    /**
     * Time-range choice as the value of an arrayTime entry: "0" to "5" for presets and "6" for a
     * custom range held in bTime, eTime and strTime.
     */
    private String filterTime;
    /**
     * Custom range start in the unit showDateDialog multiplies by 1000 to get milliseconds; 0
     * means no custom range and skips preselection in the dialog.
     */
    private long bTime;
    private long eTime;
    /**
     * Display text of the custom range as "start~end". It is not cleared when a preset is picked,
     * so only filterTime says whether it applies.
     */
    private String strTime;
    private String payType;
    private ArrayList<CommonBean> arrayOrderType;
    private ArrayList<CommonBean> arrayPayType;
    private ArrayList<CommonBean> arrayOrderChannel;
    /**
     * Time-range entries: seven while the custom entry is listed, six while an active custom range
     * is shown in tvCustomTime instead. Every code path appends the custom entry after the six
     * presets, so code that needs it reads index 6.
     */
    private ArrayList<CommonBean> arrayTime;
    private OrderListFilterGridViewAdapter orderTypeAdapter;
    private OrderListFilterGridViewAdapter payTypeAdapter;
    private OrderListFilterGridViewAdapter channelTypeAdapter;
    private OrderListFilterGridViewAdapter timtAdapter;
    private MyGridView orderTypeGridView;
    private MyGridView payTypeGridView;
    private MyGridView channelTypeGridView;
    private MyGridView timeGridView;
    private DatePickerDialog mDatePickerDialog;
    private RelativeLayout select_paytype;
    private RelativeLayout select_sales;
    private RelativeLayout select_order_status;
    private TextView sysNameText;
    private TextView mTextView_pay_text;
    /**
     * Overlay text placed over the time grid that shows an active custom range where the removed
     * custom entry used to be.
     */
    private TextView tvCustomTime;
    private String sysuid;
    /**
     * 0 collapses the sales row in the initial layout and in every order-type and reset layout;
     * nonzero values let the row show.
     */
    private int chooseSys;
    private String sysName;
    private String businessType;
    private String channelType;
    private String statusName;
    /**
     * Target row heights in pixels for the height animations: 52dp for the status and sales rows,
     * 100dp for the payment/channel row.
     */
    private int DP52;
    private int DP100;
    private AnimTransition mAnimTransition;
    private TextView order_status_content;

    private void initView() {
        setContentViewAndInitTitle("筛选", R.layout.order_list_filter, 0, R.layout.l_customer_more_footer, true);
        // bindView must run before initArray, which writes to tvCustomTime. The extras below must
        // also be read first, because initArray marks selections by comparing against them.
        bindView();
        Intent intent = getIntent();
        // getExtras() must be non-null. Absent string keys yield null and absent long or int keys
        // yield 0, so bTime 0 and chooseSys 0 are the defaults.
        status = intent.getExtras().getString("status");
        filterTime = intent.getExtras().getString("filterTime");
        bTime = intent.getExtras().getLong("btime");
        eTime = intent.getExtras().getLong("etime");
        strTime = intent.getExtras().getString("strTime");
        payType = intent.getExtras().getString("payType");
        sysuid = intent.getExtras().getString("sysuid");
        chooseSys = intent.getExtras().getInt("chooseSys");
        sysName = intent.getExtras().getString("sysName");
        businessType = intent.getExtras().getString("businessType");
        channelType = intent.getExtras().getString("channelType");
        statusName = intent.getExtras().getString("statusName");




        DP52 = dip2px(52);
        DP100 = dip2px(100);
        mAnimTransition = new AnimTransition();
        initArray();
        // Adapters are kept in fields so the click listeners can call notifyDataSetChanged after
        // changing selection flags in these lists.
        orderTypeGridView.setAdapter(orderTypeAdapter = new OrderListFilterGridViewAdapter(this, arrayOrderType));
        orderTypeGridView.setOnItemClickListener(new orderTypeOnItemClickListener());

        payTypeGridView.setAdapter(payTypeAdapter = new OrderListFilterGridViewAdapter(this, arrayPayType));
        payTypeGridView.setOnItemClickListener(new payTypeOnItemClickListener());

        channelTypeGridView.setAdapter(channelTypeAdapter = new OrderListFilterGridViewAdapter(this, arrayOrderChannel));
        channelTypeGridView.setOnItemClickListener(new channelTypeOnItemClickListener());

        timeGridView.setAdapter(timtAdapter = new OrderListFilterGridViewAdapter(this, arrayTime));
        timeGridView.setOnItemClickListener(new timeOnItemClickListener());

        //自定义时间最终长、高。
        int timeGridViewWidth = DensityUtil.getDeviceWidth(this) - DensityUtil.dip2px(this, 15) * 2;
        int hSpace = DensityUtil.dip2px(this, 14);
        // Four columns and three gaps fill the width left after 15dp side margins. If 15dp maps to
        // 45px and 14dp to 42px on a 1080px screen: 1080 - 90 = 990, and itemWidth = (990 - 126) /
        // 4 = 216.
        int itemWidth = (timeGridViewWidth - hSpace * 3) / 4;
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(tvCustomTime.getLayoutParams());
        // The overlay spans two columns plus the gap between them (2*216 + 42 = 474). Its left
        // edge skips two columns and two gaps (516), i.e. it starts at the third column, and its
        // top skips two 35dp heights and two gaps.
        textParams.width = itemWidth * 2 + hSpace;
        int leftMargin = itemWidth * 2 + hSpace * 2;
        int topMargin = DensityUtil.dip2px(this, 35) * 2 + hSpace * 2;
        textParams.setMargins(leftMargin, topMargin, 0, 0);
        tvCustomTime.setLayoutParams(textParams);
        // Shrinks to 13 only when the restored range text is wider than the overlay; measureText
        // returns pixels at the paint's current size.
        if (!TextUtils.isEmpty(strTime)) {
            TextPaint paint = tvCustomTime.getPaint();
            int textLength = (int) paint.measureText(strTime);
            if (textLength > itemWidth * 2 + hSpace) {
                tvCustomTime.setTextSize(13);
            }
        }

        select_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderListFilterActivity.this, OrderListSalesFilterActivity.class);
                intent.putExtra("sysuid", sysuid);
                startActivityForResult(intent, 1);
            }
        });

        select_order_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderListFilterActivity.this, OrderListStatusFilterActivity.class);
                intent.putExtra("source",new CommonBean("",status));
                // The status picker gets the sum of channelType and businessType as one number,
                // e.g. business "3" with channel "2" sends "5", and business "1" with channel "0"
                // sends "1". Both strings must parse as integers or parseInt throws.
                intent.putExtra("businessType", String.valueOf(Integer.parseInt(channelType) + Integer.parseInt(businessType)));
                startActivityForResult(intent, 2);
            }
        });

        // Runs last, since it resizes rows and toggles grids that must already be bound and
        // populated.
        firstInitial();
    }


    /**
     * Sets the starting row layout from the incoming values with instant height changes instead of
     * animations. It matches the heights the grid listeners animate to for the same businessType,
     * channelType and chooseSys.
     */
    private void firstInitial() {
        sysNameText.setText(sysName);
        order_status_content.setText(statusName);
        // chooseSys 1 makes the sales row visible; other nonzero values leave it as laid out.
        if (chooseSys == 0) {
            setHeightZero(select_sales);
        } else if (chooseSys == 1) {
            select_sales.setVisibility(View.VISIBLE);
        }
        // businessType must be non-null here. Type "1" keeps the layout with the payment grid
        // shown. Type "3" either drops the payment row (chooseSys 0) or turns it into a channel
        // picker. Any other type hides both the payment and status rows.
        if (businessType.equals("1") || businessType.equals("3")) {
            if (!businessType.equals("1")) {
                if (chooseSys == 0) {
                    setHeightZero(select_paytype);
                } else {
                    mTextView_pay_text.setText("订单类别");
                    payTypeGridView.setVisibility(View.GONE);
                    channelTypeGridView.setVisibility(View.VISIBLE);
                    // Channel "0" hides the status row, "2" hides the sales row and "1" keeps
                    // both, the same as channelTypeOnItemClickListener.
                    if (channelType.equals("0")) {
                        setHeightZero(select_order_status);
                    } else if (channelType.equals("2")) {
                        setHeightZero(select_sales);
                    }
                }
            }
        } else {
            setHeightZero(select_paytype);
            setHeightZero(select_order_status);
        }
    }


    /**
     * Only looks up views and attaches the reset, confirm and custom-range click handlers; it
     * reads no intent data.
     */
    private void bindView() {
        TextView resetTv = (TextView) findViewById(R.id.d_reset);
        resetTv.setOnClickListener(new reset());

        TextView sureTv = (TextView) findViewById(R.id.d_sure);
        sureTv.setOnClickListener(new confirm());

        select_sales = (RelativeLayout) findViewById(R.id.select_sales);
        order_status_content = (TextView) findViewById(R.id.order_status_content);

        sysNameText = (TextView) findViewById(R.id.sysNameText);
        orderTypeGridView = (MyGridView) findViewById(R.id.oreder_type_gv);
        payTypeGridView = (MyGridView) findViewById(R.id.pay_type_gv);
        channelTypeGridView = (MyGridView) findViewById(R.id.channel_type_gv);
        timeGridView = (MyGridView) findViewById(R.id.time_gv);
        select_order_status = (RelativeLayout) findViewById(R.id.select_order_status);
        select_paytype = (RelativeLayout) findViewById(R.id.select_paytype);

        mTextView_pay_text = (TextView) findViewById(R.id.payTypeText);
        tvCustomTime = (TextView) findViewById(R.id.id_custom_time);
        tvCustomTime.setOnClickListener(new custom());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Clears the selected flag on every entry; callers then flag one entry and notify its adapter.
     */
    private void noSelectedGridView(ArrayList<CommonBean> arraylist) {
        for (int i = 0; i < arraylist.size(); i++) {
            arraylist.get(i).setSelected(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves sysuid, status and their labels unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                MobStat.onEvent("MCGJ_ORDER_SCREEN_XIAOSHOU");
                // On RESULT_OK, data and its extras must be non-null.
                sysuid = data.getExtras().getString("sysuid");
                sysName = data.getExtras().getString("sysName");
                sysNameText.setText(sysName);
            } else if (requestCode == 2) {
                MobStat.onEvent("MCGJ_ORDER_SCREEN_STATE");
                status = data.getExtras().getString("status");
                statusName = data.getExtras().getString("statusName");
                order_status_content.setText(statusName);
            }
        }
    }

    //全部按钮清除方法。
    private void clearPayType() {
        payType = "0";
        noSelectedGridView(arrayPayType);
        // Index 0 of each list is its "0" entry, so selecting it keeps the grid in step with the
        // field just reset.
        arrayPayType.get(0).setSelected(true);
        payTypeAdapter.notifyDataSetChanged();
    }

    private void clearStatus() {
        // Status has no grid here, so only the field, its name and the displayed text are reset.
        status = "0";
        statusName = "全部";
        order_status_content.setText("全部");
    }

    private void clearChannelType() {
        channelType = "0";
        noSelectedGridView(arrayOrderChannel);
        arrayOrderChannel.get(0).setSelected(true);
        channelTypeAdapter.notifyDataSetChanged();
    }


    /**
     * Builds the four option lists and flags the entry whose value equals the matching field. A
     * field with no matching value, such as null, leaves that grid with nothing selected.
     */
    private void initArray() {

        arrayOrderType = new ArrayList<>();
        CommonBean commonBean = new CommonBean();
        commonBean.setName("全部");
        commonBean.setValue("0");
        arrayOrderType.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setName("普通订单");
        commonBean.setValue("1");
        arrayOrderType.add(commonBean);

        // The extra order types appear only when the int extras tgc or xls equal 1, so this list
        // holds two to four entries.
        if (getIntent().getIntExtra("tgc", 0) == 1) {
            commonBean = new CommonBean();
            commonBean.setName("弹个车");
            commonBean.setValue("2");
            arrayOrderType.add(commonBean);
        }

        if (getIntent().getIntExtra("xls", 0) == 1) {
            commonBean = new CommonBean();
            commonBean.setName("大搜车新零售");
            commonBean.setValue("3");
            arrayOrderType.add(commonBean);
        }

        for (CommonBean temp : arrayOrderType) {
            if (temp.getValue().equals(businessType)) {
                temp.setSelected(true);
            }
        }

        arrayPayType = new ArrayList<>();
        commonBean = new CommonBean();
        commonBean.setName("全部");
        commonBean.setValue("0");
        arrayPayType.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setName("全款");
        commonBean.setValue("1");
        arrayPayType.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setName("贷款");
        commonBean.setValue("2");
        arrayPayType.add(commonBean);

        for (CommonBean temp : arrayPayType) {
            if (temp.getValue().equals(payType)) {
                temp.setSelected(true);
            }
        }

        arrayOrderChannel = new ArrayList<>();
        commonBean = new CommonBean();
        commonBean.setName("全部");
        commonBean.setValue("0");
        arrayOrderChannel.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setName("零售订单");
        commonBean.setValue("1");
        arrayOrderChannel.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setName("采购订单");
        commonBean.setValue("2");
        arrayOrderChannel.add(commonBean);

        for (CommonBean temp : arrayOrderChannel) {
            if (temp.getValue().equals(channelType)) {
                temp.setSelected(true);
            }
        }


        arrayTime = new ArrayList<>();
        commonBean = new CommonBean();
        commonBean.setName("全部");
        commonBean.setValue("0");
        arrayTime.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setName("近15天");
        commonBean.setValue("1");
        arrayTime.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setName("近一个月");
        commonBean.setValue("2");
        arrayTime.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setName("近三个月");
        commonBean.setValue("3");
        arrayTime.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setName("近6个月");
        commonBean.setValue("4");
        arrayTime.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setName("近一年");
        commonBean.setValue("5");
        arrayTime.add(commonBean);

        // With a custom range already active, the custom entry is left out and the overlay shows
        // strTime instead, which gives six entries instead of seven.
        if (!TextUtils.equals(filterTime, "6")) {
            commonBean = new CommonBean();
            commonBean.setName("自定义");
            commonBean.setValue("6");
            arrayTime.add(commonBean);
        } else {
            tvCustomTime.setText(strTime);
            tvCustomTime.setVisibility(View.VISIBLE);
        }

        for (CommonBean temp : arrayTime) {
            if (temp.getValue().equals(filterTime)) {
                temp.setSelected(true);
            }
        }
    }

    /**
     * Opens the range picker for the custom entry passed in, which callers take from index 6. When
     * a range is completed it stores the range, removes that entry and shows the range in the
     * overlay.
     */
    private void showDateDialog(final CommonBean commonBean) {
        // 获取DatePickerDialog实例
        mDatePickerDialog = DatePickerDialog.newInstance(this);
        Calendar calendar = Calendar.getInstance();


        // 已有自定义时间段时预选该区间
        if (bTime != 0) {
            // The stored value is scaled by 1000 to the milliseconds Calendar expects. Calendar
            // months start at 0, hence +1 for the picker.
            calendar.setTimeInMillis(bTime * 1000);
            int selectBY = calendar.get(Calendar.YEAR);
            int selectBM = calendar.get(Calendar.MONTH) + 1;
            int selectBD = calendar.get(Calendar.DAY_OF_MONTH);

            calendar.setTimeInMillis(eTime * 1000);
            int selectEY = calendar.get(Calendar.YEAR);
            int selectEM = calendar.get(Calendar.MONTH) + 1;
            int selectED = calendar.get(Calendar.DAY_OF_MONTH);

            mDatePickerDialog.setSelectedDate(selectBY, selectBM, selectBD, selectEY, selectEM, selectED);
            mDatePickerDialog.setWeekShownInMonthView(false);
        }
        // 设置DatePickerDialog的回调函数
        mDatePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onSelectCompleted(int start_year, int start_month, int start_day, int end_year, int end_month, int end_day) {
                // Numbers are joined without padding, e.g. month 1 day 5 gives ".../1/5";
                // SimpleDateFormat still parses single digits against MM and dd.
                String stringStart = String.valueOf(start_year) + "/" + String.valueOf(start_month) + "/" + String.valueOf(start_day);
                String stringEnd = String.valueOf(end_year) + "/" + String.valueOf(end_month) + "/" + String.valueOf(end_day);

                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

                try {
                    Date startDate = format.parse(stringStart);
                    Date endDate = format.parse(stringEnd);

                    // Stored in the unit that the preselection above multiplies by 1000. If either
                    // parse throws, none of these fields change and the picked range is dropped.
                    bTime = TimeUtils.getSecondTimestampTwo(startDate);
                    eTime = TimeUtils.getSecondTimestampTwo(endDate);
                    filterTime = "6";
                    // While a custom range is active no grid entry stays selected; the overlay
                    // stands in for the selection.
                    noSelectedGridView(arrayTime);
                    commonBean.setName(stringStart + "~" + stringEnd);
                    // Drops the custom entry at index 6 so the overlay can take its place. The
                    // list must hold seven entries here, or remove throws.
                    arrayTime.remove(6);
                    timtAdapter.notifyDataSetChanged();
                    strTime = stringStart + "~" + stringEnd;
                    tvCustomTime.setText(strTime);

                    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(tvCustomTime.getLayoutParams());
                    // Recomputes the overlay frame from the adapter's item width instead of the
                    // value computed in initView, with the same two-column span and offsets.
                    textParams.width = timtAdapter.getItemWidth() * 2 + DensityUtil.dip2px(OrderListFilterActivity.this, 14);
                    int leftMargin = timtAdapter.getItemWidth() * 2 + DensityUtil.dip2px(OrderListFilterActivity.this, 14) * 2;
                    int topMargin = DensityUtil.dip2px(OrderListFilterActivity.this, 35) * 2 + DensityUtil.dip2px(OrderListFilterActivity.this, 14) * 2;
                    textParams.setMargins(leftMargin, topMargin, 0, 0);
                    tvCustomTime.setLayoutParams(textParams);
                    //自适应文字大小
                    TextPaint paint = tvCustomTime.getPaint();
                    int textLength = (int) paint.measureText(strTime);
                    // Picks 13 when the text is wider than the overlay and 15 otherwise, so a
                    // shorter new range grows back to the larger size.
                    if (textLength > textParams.width) {
                        tvCustomTime.setTextSize(13);
                    } else {
                        tvCustomTime.setTextSize(15);
                    }
                    tvCustomTime.setVisibility(View.VISIBLE);

                } catch (ParseException e) {
                }
            }
        });
        mDatePickerDialog.show();
    }

    /**
     * Converts dp to pixels through the two-argument overload, with this activity as context.
     */
    public int dip2px(float dipValue) {
        return dip2px(this, dipValue);
    }

    /**
     * Collapses a row through its layout height only, leaving visibility alone, so animChange can
     * later grow it from a measured height of 0.
     */
    private void setHeightZero(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 0;
        view.setLayoutParams(params);
    }

    /**
     * Arguments are target pixel heights for the payment, status and sales rows, in that order; -1
     * leaves that row as it is.
     */
    private void setViewsHeightbyAnim(int selectPayTypeHeight, int orderStatusHeight, int selectSalesHeight) {
        if (selectPayTypeHeight != -1) {
            mAnimTransition.animChange(select_paytype, selectPayTypeHeight);
        }
        if (orderStatusHeight != -1) {
            mAnimTransition.animChange(select_order_status, orderStatusHeight);
        }
        if (selectSalesHeight != -1) {
            mAnimTransition.animChange(select_sales, selectSalesHeight);
        }
    }

    /**
     * Animates row heights by rewriting LayoutParams.height on every animation frame.
     */
    private class AnimTransition {
        /**
         * Makes the view visible before expanding it from 0, so the growth is drawn.
         */
        private void animOpen(final View view, int view_height) {
            view.setVisibility(View.VISIBLE);
            ValueAnimator va = createDropAnim(view, 0, view_height);
            va.start();
        }

        /**
         * Sets GONE only when the shrink ends, so the row stays on screen while it closes.
         */
        private void animClose(final View view, int view_height) {
            ValueAnimator va = createDropAnim(view, view_height, 0);
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
            va.start();
        }

        private void animChange(final View view, int height) {
            // Starts from the current laid-out height, so a row collapsed with setHeightZero
            // animates up from 0. When the heights are equal, no animator is started.
            int startHeight = view.getHeight();
            if (startHeight != height) {
                ValueAnimator va = createDropAnim(view, startHeight, height);
                va.start();
            }
        }

        private ValueAnimator createDropAnim(final View view, int start, int end) {
            // Each frame writes the animated int into layoutParams.height and reapplies the params
            // so the view is laid out again.
            ValueAnimator va = ValueAnimator.ofInt(start, end);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    animation.setDuration(400);
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = value;
                    view.setLayoutParams(layoutParams);
                }
            });
            return va;
        }
    }


/*******************************BUTTON CLICK FUNCTION************************************************/

    private class orderTypeOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping the type that is already selected changes nothing but still redraws the
            // grid. A new type resets status, payment type and channel to "0" before the row
            // layout is chosen.
            if (!businessType.equals(arrayOrderType.get(position).getValue())) {
                noSelectedGridView(arrayOrderType);
                arrayOrderType.get(position).setSelected(true);
                businessType = arrayOrderType.get(position).getValue();
                clearStatus();
                clearPayType();
                clearChannelType();
                if (businessType.equals("1") || businessType.equals("3")) {
                    if (businessType.equals("1")) {
                        //普通订单。
                        mTextView_pay_text.setText("付款方式");
                        payTypeGridView.setVisibility(View.VISIBLE);
                        channelTypeGridView.setVisibility(View.GONE);
                        if (chooseSys == 0) {
                            // Heights are (payment, status, sales): payment row at 100dp, status
                            // at 52dp, and the sales row only when chooseSys is nonzero.
                            setViewsHeightbyAnim(DP100, DP52, 0);
                        } else {
                            setViewsHeightbyAnim(DP100, DP52, DP52);
                        }
                    } else {
                        if (chooseSys == 0) {
                            // Without a sales row, type "3" fixes the channel to "1" and collapses
                            // the payment/channel row, leaving only the status row.
                            channelType = "1";
                            setViewsHeightbyAnim(0, DP52, 0);
                        } else {
                            channelTypeGridView.setVisibility(View.VISIBLE);
                            payTypeGridView.setVisibility(View.GONE);
                            mTextView_pay_text.setText("订单类别");
                            // Channel was just reset to "0", so the status row collapses, just as
                            // firstInitial does for channel "0".
                            setViewsHeightbyAnim(DP100, 0, DP52);
                        }
                    }
                } else {
                    if (chooseSys == 0) {
                        setViewsHeightbyAnim(0, 0, 0);
                    } else {
                        setViewsHeightbyAnim(0, 0, DP52);
                    }
                }
            }
            orderTypeAdapter.notifyDataSetChanged();
        }
    }

    private class payTypeOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Re-tapping the current item just reselects it. Statistics events are sent only for
            // the values "1" and "2".
            noSelectedGridView(arrayPayType);
            arrayPayType.get(position).setSelected(true);
            payType = arrayPayType.get(position).getValue();
            payTypeAdapter.notifyDataSetChanged();
            if (payType.equals("1")) {
                MobStat.onEvent("MCGJ_ORDER_SCREEN_LOAN1");
            } else if (payType.equals("2")) {
                MobStat.onEvent("MCGJ_ORDER_SCREEN_LOAN2");
            }
        }
    }

    private class channelTypeOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only a changed channel resets payment type and status and re-lays out the rows. "0"
            // hides status, "2" hides sales and "1" shows both, each time with the channel row at
            // 100dp.
            if (!channelType.equals(arrayOrderChannel.get(position).getValue())) {
                noSelectedGridView(arrayOrderChannel);
                arrayOrderChannel.get(position).setSelected(true);
                channelType = arrayOrderChannel.get(position).getValue();
                channelTypeAdapter.notifyDataSetChanged();
                clearPayType();
                clearStatus();
                if (channelType.equals("0")) {
                    setViewsHeightbyAnim(DP100, 0, DP52);
                } else if (channelType.equals("2")) {
                    setViewsHeightbyAnim(DP100, DP52, 0);
                } else if (channelType.equals("1")) {
                    setViewsHeightbyAnim(DP100, DP52, DP52);
                }
            }
        }
    }


    private class timeOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            CommonBean commonBean = arrayTime.get(i);
            // A preset selects itself and discards any custom range; the custom entry opens the
            // date dialog instead.
            if (!TextUtils.equals(commonBean.getValue(), "6")) {
                noSelectedGridView(arrayTime);
                arrayTime.get(i).setSelected(true);
                filterTime = arrayTime.get(i).getValue();
                tvCustomTime.setVisibility(View.GONE);
                bTime = 0;
                eTime = 0;
                CommonBean bean = new CommonBean();
                bean.setName("自定义");
                bean.setValue("6");
                boolean contain = false;
                // Setting a custom range removed the custom entry, so it is appended again,
                // restoring seven entries with the custom one at index 6.
                for (int j = 0; j < arrayTime.size(); j++) {
                    if (TextUtils.equals(arrayTime.get(j).getValue(), "6")) {
                        contain = true;
                    }
                }
                if (!contain) {
                    arrayTime.add(bean);
                }
                timtAdapter.notifyDataSetChanged();
            } else {
                showDateDialog(commonBean);
            }
        }
    }

    class confirm implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Returns the current filter under the same keys initView reads, except chooseSys and
            // the tgc/xls flags, which are not sent back.
            Intent intent = new Intent();
            intent.putExtra("status", status);
            intent.putExtra("filterTime", filterTime);
            intent.putExtra("btime", bTime);
            intent.putExtra("etime", eTime);
            intent.putExtra("strTime", strTime);
            intent.putExtra("payType", payType);
            intent.putExtra("sysuid", sysuid);
            intent.putExtra("sysName", sysName);
            intent.putExtra("businessType", businessType);
            intent.putExtra("channelType", channelType);
            intent.putExtra("statusName", statusName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    class reset implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Resets every filter field to "0" and both labels to "全部" without finishing. strTime
            // keeps its text, but filterTime "0" means it no longer applies.
            status = "0";
            filterTime = "0";
            payType = "0";
            sysuid = "0";
            businessType = "0";
            channelType = "0";
            bTime = 0;
            eTime = 0;
            noSelectedGridView(arrayOrderType);
            arrayOrderType.get(0).setSelected(true);
            noSelectedGridView(arrayOrderChannel);
            arrayOrderChannel.get(0).setSelected(true);
            noSelectedGridView(arrayPayType);
            arrayPayType.get(0).setSelected(true);
            noSelectedGridView(arrayTime);
            arrayTime.get(0).setSelected(true);

            CommonBean bean = new CommonBean();
            bean.setName("自定义");
            bean.setValue("6");
            boolean contain = false;
            // Restores the custom entry if a custom range had removed it, so index 6 is valid
            // again.
            for (int i = 0; i < arrayTime.size(); i++) {
                if (TextUtils.equals(arrayTime.get(i).getValue(), "6")) {
                    contain = true;
                }
            }
            if (!contain) {
                arrayTime.add(bean);
            }
            tvCustomTime.setVisibility(View.GONE);
            orderTypeAdapter.notifyDataSetChanged();
            channelTypeAdapter.notifyDataSetChanged();
            timtAdapter.notifyDataSetChanged();
            payTypeAdapter.notifyDataSetChanged();

            sysName = "全部";
            statusName = "全部";
            sysNameText.setText(sysName);
            order_status_content.setText(statusName);

            // businessType "0" falls in the other-type layout: payment and status rows collapsed,
            // sales row shown only when chooseSys is nonzero.
            if (chooseSys == 0) {
                setViewsHeightbyAnim(0, 0, 0);
            } else {
                setViewsHeightbyAnim(0, 0, DP52);
            }

        }
    }

    private class custom implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping the overlay reopens the picker. The custom entry is appended first so index
            // 6 exists for showDateDialog, which removes it again once a range is chosen.
            CommonBean bean = new CommonBean();
            bean.setName("自定义");
            bean.setValue("6");
            boolean contain = false;
            for (int i = 0; i < arrayTime.size(); i++) {
                if (TextUtils.equals(arrayTime.get(i).getValue(), "6")) {
                    contain = true;
                }
            }
            if (!contain) {
                arrayTime.add(bean);
            }
            showDateDialog(arrayTime.get(6));
        }
    }

}
