/*
 * Shows the details of one coupon and offers three actions on it: ending collection, sharing, and
 * listing the car models it applies to. The coupon id is read from the launching intent once, in
 * initViews, and is the only parameter sent by each of the three requests (detail, over,
 * getShareData). getData fills the views and also decides which buttons are visible. Ending
 * collection asks for confirmation first, then posts the request and reloads through getData.
 * Sharing fetches share data and passes it to CouponListFragment.initShareDialog, and the car-list
 * button opens a dialog fragment keyed by the same id.
 */
package com.wellevio.mcgj.mcgjcouponbusiness;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponInfoBean;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponShareBean;
import com.wellevio.mcgj.mcgjcouponbusiness.fragment.CouponCarListFragment;
import com.wellevio.mcgj.mcgjcouponbusiness.fragment.CouponListFragment;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CouponDetailActivity extends McgjBaseActivity implements View.OnClickListener {
    private TextView tv_coupon_title,tv_coupon_desc,tv_coupon_amount,
            tv_coupon_money,tv_start_time,tv_end_time,tv_coupon_scope;
    private Button bt_share,bt_end;
    private View rl_coupon_create_bottom_view,bt_look;
    /**
     * Read from the "coupon_id" intent extra before the first request. If the extra is absent it
     * stays null and is still sent as the parameter value.
     */
    private String coupon_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("优惠券详情")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                })
                .build();
        // Has to run after setContentView, because it looks up the inflated views and then
        // immediately starts getData.
        initViews();
    }

    private void initViews() {
        rl_coupon_create_bottom_view = findViewById(R.id.rl_coupon_create_bottom_view);
        bt_end = findViewById(R.id.tv_coupon_round_release);
        bt_share = findViewById(R.id.tv_preview);
        bt_look = findViewById(R.id.bt_look);
        tv_coupon_title = findViewById(R.id.tv_coupon_name);
        tv_coupon_amount = findViewById(R.id.tv_coupon_count);
        tv_coupon_money = findViewById(R.id.tv_coupon_price);
        tv_start_time = findViewById(R.id.tv_coupon_start_time);
        tv_end_time = findViewById(R.id.tv_coupon_end_time);
        tv_coupon_desc = findViewById(R.id.tv_coupon_role);
        tv_coupon_scope = findViewById(R.id.tv_coupon_scope);
        // Must be assigned before getData runs a few lines below, since getData puts this field
        // straight into the request parameters.
        coupon_id = getIntent().getStringExtra("coupon_id");
        bt_share.setOnClickListener(this);
        bt_end.setOnClickListener(this);
        bt_look.setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        // The view ids do not match the field names: tv_coupon_round_release is bt_end and
        // tv_preview is bt_share.
        if (v.getId() == R.id.tv_coupon_round_release) {
            McgjCommonDialog.showDialog(new McgjCommonDialog.Builder(CouponDetailActivity.this)
                    .setContentText("结束领取?")
                    .setStyleType(1)
                    .setNegativeText("取消")
                    .setPositvieText("确定")
                    .setOnCloseListener(new McgjCommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // The dialog is dismissed whichever button is pressed. Cancelling then
                            // returns with no request sent.
                            dialog.dismiss();
                            if (!confirm){
                                return;
                            }
                            // The event point is recorded only after the user confirms, so a
                            // cancelled dialog is never counted.
                            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LINGSHOU_DETAIL_END_C");
                            delData();
                        }
                    }));
        } else if (v.getId() == R.id.tv_preview) {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LINGSHOU_DETAIL_SHARE_C");
            getShareData();
        } else if (v.getId() == R.id.bt_look) {
            // A new fragment is created on every click and gets the coupon id through its
            // arguments. The completion listener below is empty, so its callback has no effect
            // here.
            CouponCarListFragment carListFragment = new CouponCarListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("coupon_id",coupon_id);
            carListFragment.setArguments(bundle);
            carListFragment.setFormListener(new CouponCarListFragment.OnInputDialogListener() {
                @Override
                public void onCompleteListener(String content) {

                }
            });
            carListFragment.show(getSupportFragmentManager(),"carListFragment2");
        }
    }

    private void getData() {
        showPageLoadingView(null);
        Map<String,Object> params = new HashMap<>();
        params.put("coupon_id" ,coupon_id);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("coupon/detail", params, CouponInfoBean.class, new Consumer<CouponInfoBean>() {
            @Override
            public void accept(CouponInfoBean couponInfoBean) throws Exception {
                // The loading view is hidden before the fields are bound.
                hidePageLoadingView();
                tv_coupon_title.setText(couponInfoBean.getTitle());
                tv_coupon_amount.setText(couponInfoBean.getAmount());
                tv_coupon_money.setText(couponInfoBean.getMoney());
                tv_start_time.setText(couponInfoBean.getBegin_date());
                tv_end_time.setText(couponInfoBean.getEnd_date());
                tv_coupon_desc.setText(couponInfoBean.getContent());
                // Scope 1 shows the whole-store label. Any other value shows the specified-models
                // label with the quote count inserted; for example, getCouponQuote of 3 produces
                // "指定车型(3)条".
                tv_coupon_scope.setText(couponInfoBean.getApply_scope() == 1 ? "全店通用" : "指定车型(" + couponInfoBean.getCouponQuote() +")条");
                // An is_online of 0 hides the bottom bar that holds the share and end buttons. Any
                // other value shows it.
                rl_coupon_create_bottom_view.setVisibility(couponInfoBean.getIs_online() == 0 ? View.GONE: View.VISIBLE);
                bt_share.setText("分享");
                bt_end.setText("结束领取");
                // The look button is shown only for specific-model coupons, so it follows the same
                // scope test as the label above.
                bt_look.setVisibility(couponInfoBean.getApply_scope() == 1 ? View.GONE : View.VISIBLE);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }

    private void delData() {
        showPageLoadingView(null);
        Map<String,Object> params = new HashMap<>();
        params.put("coupon_id" ,coupon_id);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("coupon/over", params, String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Marks the result OK so the launching screen is told a change happened when this
                // activity finishes. The loading view is not hidden here because getData shows it
                // again and hides it in its own callbacks.
                setResult(RESULT_OK);
                getData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }

    private void getShareData() {

        showPageLoadingView(null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("coupon_id" ,coupon_id);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("coupon/getShareData" ,params ,String.class ,new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                hidePageLoadingView();
                // The response string is parsed twice, once for its "share_info" object and once
                // for its "coupon_info" object.
                CouponShareBean shareInfo = JSON.parseObject(s).getJSONObject("share_info").toJavaObject(CouponShareBean.class);
                CouponInfoBean couponInfo = JSON.parseObject(s).getJSONObject("coupon_info").toJavaObject(CouponInfoBean.class);
                // The share bean takes its coupon id from this activity's field, not from the
                // response.
                shareInfo.setCoupon_id(coupon_id);
                CouponListFragment.initShareDialog(shareInfo ,couponInfo ,false);
            }
        } ,new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }
}
