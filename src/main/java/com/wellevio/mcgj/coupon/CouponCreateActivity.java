/*
 * Runs a form for creating or editing a coupon: name, total quantity, face value, start and end
 * dates, and usage rules. The title-bar "预览" button checks that every field is filled and opens
 * CouponPreviewActivity with the values. The release button validates again, adding numeric
 * limits, then posts the form to "coupon/save". On success it finishes with RESULT_OK and an
 * updateCouponState of 1 or 2, chosen by whether the start date has already begun. A "state" extra
 * of 2 switches to edit mode, which prefills the form from the "bean" extra and sends its id. The
 * role string decides whether the date pickers respond at all.
 */
package com.wellevio.mcgj.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CouponBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.utils.BoCaiSCDatePicker;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.utils.TimeUtils;
import com.wellevio.mcgj.view.dialog.BaseDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class CouponCreateActivity extends BaseScrollViewActivity {
    public static final int REQUEST_CODE = 1;
    private EditText et_coupon_title;
    private EditText et_coupon_amount;
    private EditText et_coupon_money;
    private LinearLayout ll_start_time;
    private TextView tv_start_time;
    private LinearLayout ll_end_time;
    private TextView tv_end_time;
    private EditText et_coupon_desc;
    private TextView tv_release;
    //进入类型(2为编辑)
    private int mState;
    /**
     * Role string from global; it is only checked with contains("1") and contains("6"), which gate
     * the date pickers and the guide.
     */
    private String mRole;
    /**
     * Coupon being edited; the code reads it only when mState is 2.
     */
    private CouponBean.ListBean mBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("创建优惠券", R.layout.activity_center_coupon_create, 0,
                R.layout.activity_bottom_coupon_create, true, "预览", 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //所有字段都填写后，才可以预览
                        Bundle bundle = new Bundle();
                        bundle.putString("title", et_coupon_title.getText().toString());
                        bundle.putString("money", et_coupon_money.getText().toString());
                        bundle.putString("start_time", tv_start_time.getText().toString());
                        bundle.putString("end_time", tv_end_time.getText().toString());
                        bundle.putString("desc", et_coupon_desc.getText().toString());
                        bundle.putString("amount", et_coupon_amount.getText().toString());

                        if (TextUtils.isEmpty(et_coupon_title.getText())) {
                            defaultShowTipsDialog("请输入正确的优惠券名称");
                        } else if (TextUtils.isEmpty(et_coupon_amount.getText())) {
                            defaultShowTipsDialog("请输入正确的发放总量");
                        } else if (TextUtils.isEmpty(et_coupon_money.getText())) {
                            defaultShowTipsDialog("请输入正确的优惠券面值");
                        } else if (TextUtils.isEmpty(tv_start_time.getText())) {
                            defaultShowTipsDialog("请选择开始时间");
                        } else if (TextUtils.isEmpty(tv_end_time.getText())) {
                            defaultShowTipsDialog("请选择结束时间");
                        } else if (TextUtils.isEmpty(et_coupon_desc.getText())) {
                            defaultShowTipsDialog("请填写使用规则");
                        } else {
                            startActivity(new Intent(CouponCreateActivity.this, CouponPreviewActivity.class).putExtras(bundle));
                        }


                    }
                }, null);
        // Default result, so leaving the screen any other way reports cancellation; only a
        // successful save in toReleaseCoupon's path replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
        initViews();
    }


    private void initViews() {
        et_coupon_title = (EditText) findViewById(R.id.et_coupon_title);
        et_coupon_amount = (EditText) findViewById(R.id.et_coupon_amount);
        et_coupon_money = (EditText) findViewById(R.id.et_coupon_money);
        ll_start_time = (LinearLayout) findViewById(R.id.ll_start_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        ll_end_time = (LinearLayout) findViewById(R.id.ll_end_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        et_coupon_desc = (EditText) findViewById(R.id.et_coupon_desc);
        tv_release = (TextView) findViewById(R.id.tv_release);

        // Missing extra gives 0, which is treated as create mode.
        mState = getIntent().getIntExtra("state", 0);
        mRole = global.getRoles();
        //获取编辑信息
        mBean = (CouponBean.ListBean) getIntent().getSerializableExtra("bean");
        // In edit mode the "bean" extra must be present, since its getters are called without a
        // null check.
        if (mState == 2) {
            et_coupon_title.setText(mBean.getTitle());
            et_coupon_amount.setText(mBean.getAmount());
            et_coupon_money.setText(mBean.getMoney());
            tv_start_time.setText(mBean.getBegin_time_ymd());
            tv_end_time.setText(mBean.getEnd_time_ymd());
            et_coupon_desc.setText(mBean.getDesc());
        }

        //选择时间需要角色权限,默认无权限
        ll_start_time.setOnClickListener(!mRole.contains("1") && !mRole.contains("6") ? null : new View.OnClickListener() {
            // The picker opens at the current start text, or empty when none, and passes the end
            // date, if set, as the second range bound, so a start can be picked relative to an
            // already chosen end.
            @Override
            public void onClick(View v) {
                BoCaiSCDatePicker picker = new BoCaiSCDatePicker(CouponCreateActivity.this).withType("yyyy-MM-dd").withLeftText("取消").withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                    @Override
                    public void onLeftPicked() {

                    }

                    @Override
                    public void onDatePicked(long timestamp, String timeString) {
                        // The picker was configured with "yyyy-MM-dd", so the displayed text is in
                        // the same pattern that toReleaseCoupon parses.
                        tv_start_time.setText(timeString);
                    }

                    @Override
                    public void onDatePickFailed() {

                    }
                }).withPickedDate(TextUtils.isEmpty(tv_start_time.getText().toString()) ? "" : tv_start_time.getText().toString())
                        .withPickedRange("", TextUtils.isEmpty(tv_end_time.getText().toString()) ? "" : tv_end_time.getText().toString());
                picker.show();
            }
        });

        //没有权限就不让选择
        ll_end_time.setOnClickListener(mRole.contains("1") || mRole.contains("6") ? new View.OnClickListener() {
            // Enabled only when the role contains "1" or "6"; otherwise the listener is null and
            // taps do nothing.
            @Override
            public void onClick(View v) {
                //如果开始时间不早于当前时间，取开始时间，否则取当前时间
                String endTimeYMD = "";
                // The value computed here becomes both the picker's initial date and its first
                // range bound, so the end can't be set before it.
                if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
                    endTimeYMD = TimeUtils.formatPhotoDate(System.currentTimeMillis());
                } else {
                    try {
                        // The parsed start is midnight of that day. If the start is tomorrow it is
                        // after now and is used; if it is today or earlier, midnight is already
                        // past, so the current time formatted by TimeUtils is used. A parse
                        // failure is caught and leaves the string empty, so the picker opens with
                        // no default and no lower bound.
                        Date dateStartTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(tv_start_time.getText().toString());
                        Date current_time = new Date(System.currentTimeMillis());
                        if (current_time.before(dateStartTime) || current_time.equals(dateStartTime)) {
                            endTimeYMD = tv_start_time.getText().toString();
                        } else {
                            endTimeYMD = TimeUtils.formatPhotoDate(System.currentTimeMillis());
                        }
                    } catch (Exception e) {

                    }
                }
                BoCaiSCDatePicker picker = new BoCaiSCDatePicker(CouponCreateActivity.this).withType("yyyy-MM-dd").withLeftText("取消").withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                    @Override
                    public void onLeftPicked() {

                    }

                    @Override
                    public void onDatePicked(long timestamp, String timeString) {
                        tv_end_time.setText(timeString);
                    }

                    @Override
                    public void onDatePickFailed() {

                    }
                }).withPickedDate(endTimeYMD).withPickedRange(endTimeYMD, "");
                picker.show();
            }
        } : null);

        //修改EditText在ScrollView中不能滑动的问题
        et_coupon_desc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the rules field can scroll vertically, the parent is asked not to
                // intercept touches so the field scrolls itself; the request is lifted on
                // ACTION_UP. Returning false lets the EditText still handle the event.
                if (v.getId() == R.id.et_coupon_desc && canVerticalScroll(et_coupon_desc)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });


        // Edits go straight to validation; new coupons first need a confirmation, since a
        // published coupon can't be changed.
        tv_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断修改还是新增
                if (mState == 2) {
                    toReleaseCoupon();
                } else {
                    //给出提示
                    showTipsDialog("提示", "优惠券发布后不可修改\n确认发布吗？", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            // Button 2 ("确定") starts the release; button 1 and any other value
                            // only close. The dialog is dismissed in every case.
                            switch (onClickBtn) {
                                case 1:
                                    break;
                                case 2:
                                    toReleaseCoupon();
                                    break;
                                default:
                                    break;
                            }
                            dialog.dismiss();
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");

                }

            }
        });

    }

    /**
     * 发布的时候需要校验input的值
     */
    private void toReleaseCoupon() {
        // Fields are checked in form order and only the first failure is shown. Amount and money
        // must also be at most 100000000; parseNumber turns non-numeric text into infinity, so it
        // fails that limit.
        if (TextUtils.isEmpty(et_coupon_title.getText())) {
            defaultShowTipsDialog("请输入正确的优惠券名称");
        } else if (TextUtils.isEmpty(et_coupon_amount.getText()) || parseNumber(et_coupon_amount.getText()) > 100000000) {
            defaultShowTipsDialog("请输入正确的发放总量");
        } else if (TextUtils.isEmpty(et_coupon_money.getText()) || parseNumber(et_coupon_money.getText()) > 100000000) {
            defaultShowTipsDialog("请输入正确的优惠券面值");
        } else if (TextUtils.isEmpty(tv_start_time.getText())) {
            defaultShowTipsDialog("请选择开始时间");
        } else if (TextUtils.isEmpty(tv_end_time.getText())) {
            defaultShowTipsDialog("请选择结束时间");
        } else if (TextUtils.isEmpty(et_coupon_desc.getText())) {
            defaultShowTipsDialog("请填写使用规则");
        } else {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date start_time = formatter.parse(tv_start_time.getText().toString());
                Date end_time = formatter.parse(tv_end_time.getText().toString());
                Date current_time = new Date(System.currentTimeMillis());
                // Example: a start of today parses to midnight, which is before now, giving state
                // 1; a start of tomorrow is after now, giving state 2. A parse failure is caught
                // and nothing is sent.
                if (start_time.before(current_time) || start_time.equals(current_time)) {
                    toCreateCoupon(1);
                } else if (start_time.after(current_time)) {
                    toCreateCoupon(2);
                }
            } catch (ParseException e) {

            }
        }
    }

    /**
     * Parses a numeric field; text that is not a number reads as infinity so it fails the limit check.
     */
    private double parseNumber(CharSequence text) {
        try {
            // Double.parseDouble ignores surrounding whitespace and accepts forms such as "1e9",
            // which reads as 1000000000 and so exceeds the limit.
            return Double.parseDouble(text.toString());
        } catch (NumberFormatException e) {
            return Double.POSITIVE_INFINITY;
        }
    }

    /**
     * 创建优惠券
     *
     * @param updateCouponState 发布后回传给上一页的优惠券状态
     */
    private void toCreateCoupon(final int updateCouponState) {
        // The loading indicator is hidden on every outcome: success, parse error and network
        // failure.
        showLoading("提交中...");
        Map<String, String> paramsMap = new HashMap<>();
        // Only edit mode sends the id; without it the request carries no coupon id.
        if (mState == 2) {
            paramsMap.put("id", String.valueOf(mBean.getId()));
        }
        paramsMap.put("title", et_coupon_title.getText().toString());
        paramsMap.put("amount", et_coupon_amount.getText().toString());
        paramsMap.put("money", et_coupon_money.getText().toString());
        // Dates go to the server as the displayed "yyyy-MM-dd" text, not as timestamps.
        paramsMap.put("begin_time", tv_start_time.getText().toString());
        paramsMap.put("end_time", tv_end_time.getText().toString());
        paramsMap.put("desc", et_coupon_desc.getText().toString());

        NetUtils.post("coupon/save", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                hideLoading();
                try {

                    JSONObject jsonData = JSONObject.parseObject(s);
                    // Error 1 stores the server message as the logout reason and logs out; 0 is
                    // success; any other code shows the server message and keeps the form open.
                    if (jsonData.getIntValue("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getIntValue("error") == 0) {
                        Intent intent = new Intent();
                        // Hands the state chosen in toReleaseCoupon back to the launching screen
                        // together with RESULT_OK.
                        intent.putExtra("updateCouponState", updateCouponState);
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }

                } catch (Exception ex) {
                    // Parsing failures dismiss the loading indicator and show an error, leaving the form open.
                    hideLoading();
                    showDialog("提交失败");
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoading();
            }
        });
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus change, not just once, so showNewcomerGuide relies on a stored
        // flag to avoid repeats. It is skipped in edit mode and for roles without "1".
        if (mState != 2 && mRole.contains("1")) {
            showNewcomerGuide();
        }
    }

    private void showNewcomerGuide() {
        if ("v1.6".equals("v2.1")) {
            // The "isFirst" flag lives in its own preferences file and defaults to true, so the
            // guide appears on the first qualifying focus change.
            SharedPreferences sp = getSharedPreferences("newcomer_guide_coupon_create", 0);
            boolean isFirst = sp.getBoolean("isFirst", true);
            if (isFirst) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                NewcomerGuideFragement fragment = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_coupon_create_rule);
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                int location[] = new int[2];
                View rootView = findViewById(R.id.ll_rule);
                rootView.getLocationInWindow(location);
                //(xImageDesign/1125px) *1287px
                int imageHeight = (int) ((getResources().getDisplayMetrics().widthPixels / 1125f) * 1287);
                lp.bottomToBottom = R.id.root_view;
                int contentHeight = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getHeight();
                int statusHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
                // The test subtracts about 645/1287 of the image height, while the margin itself
                // uses half. With content 1800, image 1235, rule view top 900 and status bar 60,
                // the test gives 1800 - 618 - 900 + 60 = 342, which is not negative, so the margin
                // is 1800 - 617 - 900 + 60 = 343.
                lp.bottomMargin = (contentHeight - ((imageHeight * 645) / 1287) - location[1] + statusHeight) < 0 ? 0 : contentHeight - (imageHeight / 2) - location[1] + statusHeight;

                fragment.setDrawableSrcLayoutParams(lp);
                fragment.show(ft, "guide_dialog");
                // commit() writes the flag synchronously, so the guide is not shown again.
                sp.edit().putBoolean("isFirst", false).commit();
            }
        }
    }
}
