/*
 * Collects a new coupon's fields from a form, checks them, and either opens a preview or, after a
 * confirmation dialog, posts them to "coupon/add". Validation happens once in toReleaseCoupon, and
 * the request map is built in getSubmitParams. That method runs again when the coupon is actually
 * created, so the map reflects the form at the moment the user confirms. carFlag records the
 * chosen scope: it is set by the all-stores button or by a non-empty result from
 * CouponCarListActivity, and the chosen vehicle models live in CouponCarDataTools. On success the
 * screen reports back both through Router.invokeCallback and through setResult, then closes.
 */
package com.wellevio.mcgj.mcgjcouponbusiness;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.StringUtils;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponCarListBean;
import com.wellevio.mcgj.mcgjcouponbusiness.utils.CouponCarDataTools;
import com.wellevio.mcgj.mcgjcouponbusiness.utils.TimeUtils;
import com.wellevio.mcgj.mcgjcouponbusiness.view.BoCaiSCDatePicker;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Form screen for creating a coupon; the listeners wired in initViews drive the whole flow.
 */
public class CouponCreateActivity extends McgjBaseActivity {

    /**
     * Request code for CouponCarListActivity; onActivityResult only reacts to results carrying
     * this code.
     */
    public static final int REQUEST_CODE = 1;


    private QMUIRoundButton bt_car_get, bt_all_store, tv_release;
    private TextView tv_number, tv_end_time, tv_start_time;
    private EditText et_coupon_title, et_coupon_amount, et_coupon_money, et_coupon_desc;
    private View tv_preview;

    /**
     * Scope state: 0 means nothing chosen yet, 1 means all stores, and 2 means specific vehicle
     * models were returned from the car list.
     */
    private int carFlag;
    /**
     * Router id taken from the launching intent, or -1 when absent; success is reported against it
     * in toCreateCoupon.
     */
    private int reqCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_coupon_create);

        reqCode = getIntent().getIntExtra("__RouterId__", -1);

        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("创建优惠券")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                }).build();

        initViews();

    }

    private void initViews() {
        bt_car_get = findViewById(R.id.bt_car_get);
        bt_all_store = findViewById(R.id.bt_all_store);
        tv_number = findViewById(R.id.tv_number);
        et_coupon_title = findViewById(R.id.et_coupon_title);
        et_coupon_amount = findViewById(R.id.et_coupon_amount);
        et_coupon_money = findViewById(R.id.et_coupon_money);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        et_coupon_desc = findViewById(R.id.et_coupon_desc);
        tv_release = findViewById(R.id.tv_coupon_round_release);
        tv_preview = findViewById(R.id.tv_preview);

        // Keeps the prefilled sample text so getSubmitParams can tell whether the user left it
        // unchanged.
        content = "示例：\n" + StringUtils.getString(R.string.string_hint_coupon_add_desc);
        et_coupon_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_number.setText(et_coupon_desc.getText().toString().length() + "/200");
            }
        });

        et_coupon_desc.setText(content);


        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BoCaiSCDatePicker(CouponCreateActivity.this)
                        .withType("yyyy-MM-dd")
                        .withLeftText("取消")
                        .setTitleText("选择日期")
                        .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                            @Override
                            public void onDatePicked(long currentMills, String date) {
                                tv_start_time.setText(date);
                            }

                            @Override
                            public void onDatePickFailed() {
                            }

                            @Override
                            public void onLeftPicked() {
                            }

                        })
                        .withPickedDate(TextUtils.isEmpty(tv_start_time.getText().toString()) ? "" : tv_start_time.getText().toString())
                        .withPickedRange("", TextUtils.isEmpty(tv_end_time.getText().toString()) ? "" : tv_end_time.getText().toString())
                        .show();
            }
        });

        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end picker's lower bound comes from the start date, so the start date must
                // be picked first.
                if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
                    McgjToastUtil.show(CouponCreateActivity.this, "请先选择开始时间!");
                    return;
                }

                // The earliest selectable end date is the later of today and the start date
                String start = "";
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    Date start_dt = sdf.parse(tv_start_time.getText().toString());
                    Date now = new Date(System.currentTimeMillis());
                    // The start date parses to midnight, so a start of today also counts as passed
                    // once midnight is over. In that case the lower bound comes from TimeUtils for
                    // the current time instead of the start text. If parsing throws, start stays
                    // empty.
                    if (!now.before(start_dt) && !now.equals(start_dt)) {
                        start = TimeUtils.formatPhotoDate(System.currentTimeMillis());
                    } else {
                        start = tv_start_time.getText().toString();
                    }

                } catch (Exception e) {
                }

                // The picker opens on the computed lower bound and allows no earlier date, with no
                // upper limit.
                new BoCaiSCDatePicker(CouponCreateActivity.this)
                        .withType("yyyy-MM-dd")
                        .withLeftText("取消")
                        .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                            @Override
                            public void onDatePicked(long currentMills, String date) {
                                tv_end_time.setText(date);
                            }

                            @Override
                            public void onDatePickFailed() {
                            }

                            @Override
                            public void onLeftPicked() {
                            }

                        })
                        .withPickedDate(start)
                        .withPickedRange(start, "")
                        .show();

            }
        });


        tv_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event point is recorded before validation runs, so it fires even when the
                // form is rejected.
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LINGSHOU_NEW_REALEASE_C");
                toReleaseCoupon(true);
            }
        });
        tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LINGSHOU_NEW_PREVIEW_C");
                toReleaseCoupon(false);
            }
        });

        bt_car_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true while the button carries the plain label that the all-stores click
                // restores. Once onActivityResult has appended a count to the label, it passes
                // false.
                if (TextUtils.equals(bt_car_get.getText().toString(), "指定车型")) {
                    CouponCarListActivity.goTo(CouponCreateActivity.this, true, REQUEST_CODE);
                } else {
                    CouponCarListActivity.goTo(CouponCreateActivity.this, false, REQUEST_CODE);
                }

            }
        });

        bt_all_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing all stores switches both buttons' styles and resets the model button
                // label. The models held in CouponCarDataTools are left in place.
                carFlag = 1;
                changeColor(bt_all_store, true);
                changeColor(bt_car_get, false);
                bt_car_get.setText("指定车型");
            }
        });

    }

    private String content;


    /**
     * Applies the selected style when is is true and the default style otherwise. The button's
     * background must be a QMUIRoundButtonDrawable, or the cast throws ClassCastException.
     */
    private void changeColor(QMUIRoundButton quiRoundButton, boolean is) {
        if (is) {
            quiRoundButton.setTextColor(ColorUtils.getColor(R.color.ui_link_color_0055FF));
            QMUIRoundButtonDrawable quiRoundButtonDrawable = (QMUIRoundButtonDrawable) quiRoundButton.getBackground();
            quiRoundButtonDrawable.setBgData(ColorStateList.valueOf(ColorUtils.string2Int("#E6EEFF")));
        } else {
            quiRoundButton.setTextColor(ColorUtils.getColor(R.color.ui_text_title_color_1B1C33));
            QMUIRoundButtonDrawable quiRoundButtonDrawable = (QMUIRoundButtonDrawable) quiRoundButton.getBackground();
            quiRoundButtonDrawable.setBgData(ColorStateList.valueOf(ColorUtils.getColor(R.color.ui_background_block_color_F7F8FA)));
        }
    }

    /**
     * Parses a numeric field; text that is not a number reads as infinity so it fails the limit check.
     */
    private double parseNumber(CharSequence text) {
        try {
            return Double.parseDouble(text.toString());
        } catch (NumberFormatException e) {
            return Double.POSITIVE_INFINITY;
        }
    }


    private void toReleaseCoupon(boolean isAdd) {
        if (TextUtils.isEmpty(et_coupon_title.getText())) {
            McgjToastUtil.show(CouponCreateActivity.this, "请输入优惠券名称");
            return;
        }
        // Text that parseNumber cannot read becomes infinity and fails the limit, as does anything
        // above 100000000. For example, "1e9" parses to 1.0E9 and is rejected, while "500" passes.
        if (TextUtils.isEmpty(et_coupon_amount.getText()) || parseNumber(et_coupon_amount.getText()) > 100000000) {
            McgjToastUtil.show(CouponCreateActivity.this, "请输入优惠券发放总量");
            return;
        }
        if (TextUtils.isEmpty(et_coupon_money.getText()) || parseNumber(et_coupon_money.getText()) > 100000000) {
            McgjToastUtil.show(CouponCreateActivity.this, "请输入优惠券面值");
            return;
        }
        if (TextUtils.isEmpty(tv_start_time.getText())) {
            McgjToastUtil.show(this, "请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(tv_end_time.getText())) {
            McgjToastUtil.show(this, "请选择结束时间");
            return;
        }

        // Stops at the first missing field, so only one toast appears per attempt.
        if (carFlag == 0) {
            McgjToastUtil.show(this, "请选择适用范围");
            return;
        }

        if (TextUtils.isEmpty(et_coupon_desc.getText())) {
            McgjToastUtil.show(this, "请填写使用规则");
            return;
        }


        // Preview only needs the validated map as JSON. Release asks for confirmation first, and
        // the map is built only after the user confirms.
        if (!isAdd) {
            Map<String, Object> params = getSubmitParams();
            if (params != null) {
                CouponPreviewActivity.goTo(CouponCreateActivity.this, JSON.toJSONString(params));
            }
        } else {
            try {
                // Any exception thrown while building or showing the dialog is printed and
                // swallowed, so the click has no further effect.
                McgjCommonDialog.showDialog(new McgjCommonDialog.Builder(CouponCreateActivity.this)
                        .setContentText("优惠券发布后不可修改\n确认发布吗？")
                        .setStyleType(1)
                        .setNegativeText("取消")
                        .setPositvieText("确定")
                        .setOnCloseListener(new McgjCommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                // The dialog is dismissed for both buttons, and only a
                                // confirmation leads to the network request.
                                if (confirm) {
                                    toCreateCoupon();
                                }

                            }
                        }));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the request map from the current form, or returns null after showing a toast when the
     * scope is unusable. Callers must treat null as "do not submit".
     */
    private Map<String, Object> getSubmitParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", et_coupon_title.getText().toString());
        map.put("amount", et_coupon_amount.getText().toString());
        map.put("money", et_coupon_money.getText().toString());
        map.put("begin_date", tv_start_time.getText().toString());
        map.put("end_date", tv_end_time.getText().toString());
        // If the description still equals the prefilled sample, the string resource is sent
        // without the sample prefix.
        if (TextUtils.equals(et_coupon_desc.getText().toString(), content)) {
            map.put("content", StringUtils.getString(R.string.string_hint_coupon_add_desc));
        } else {
            map.put("content", et_coupon_desc.getText().toString());
        }

        // Any carFlag other than 1 or 2, including the initial 0, yields null with a toast.
        switch (carFlag) {
            default:
                McgjToastUtil.show(CouponCreateActivity.this, "您尚未关联任何车型，请先选择优惠券的适用范围");
                return null;
            case 1:
                map.put("apply_scope", 1);
                break;
            case 2:
                // For scope 2 the shared model list is checked again at submit time. If it is
                // empty, nothing is submitted even though carFlag is 2.
                List<CouponCarListBean> listBeans = CouponCarDataTools.getData();
                if (listBeans != null && listBeans.size() > 0) {
                    map.put("apply_scope", 2);
                    map.put("quoteJson", CouponCarDataTools.getJSONReqData());
                } else {
                    McgjToastUtil.show(CouponCreateActivity.this, "您尚未关联任何车型，请先选择优惠券的适用范围");
                    return null;
                }
                break;
        }

        return map;
    }

    private void toCreateCoupon() {
        // The loading view is shown only after the map is valid, so a null map leaves the screen
        // unchanged.
        Map<String, Object> map = getSubmitParams();
        if (map == null) {
            return;
        }
        showPageLoadingView(null);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("coupon/add",
                map,
                String.class, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hidePageLoadingView();
                        McgjToastUtil.show(CouponCreateActivity.this, "发布成功！");
                        // Notifies whichever caller registered reqCode through the router,
                        // independent of the activity result set below.
                        Router.invokeCallback(reqCode, MapUtils.newHashMap(Pair.create("status", "success")));

                        Intent intent = new Intent();
                        JSONObject jsonObject = JSON.parseObject(s);
                        // The response is parsed as JSON and its "status" integer is forwarded;
                        // fastjson's getIntValue yields 0 when the key is absent.
                        intent.putExtra("status", jsonObject.getIntValue("status"));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hidePageLoadingView();
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result for REQUEST_CODE is handled. The selection itself is read from
        // CouponCarDataTools, not from the intent.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            List<CouponCarListBean> listBeans = CouponCarDataTools.getData();
            // An empty selection leaves the previous scope, styles and label untouched. With three
            // models, for example, the button shows the count 3 and carFlag becomes 2.
            if (listBeans != null && listBeans.size() != 0) {
                changeColor(bt_all_store, false);
                changeColor(bt_car_get, true);
                bt_car_get.setText("指定车型(" + listBeans.size() + "条)");
                carFlag = 2;
            }
        }
    }


}
