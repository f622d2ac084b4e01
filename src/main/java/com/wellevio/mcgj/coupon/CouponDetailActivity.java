/*
 * Shows one coupon's details from the serialized bean passed in the intent. It offers a share menu
 * for coupons in state 1 or 2, and for role 1 an end or delete action. The result starts as
 * cancelled. It changes to RESULT_OK with the state only after the user confirms ending or
 * deleting, so the caller knows to reload. The presenter's actionComplete callback then closes the
 * screen. The share bottom sheet is built at the end of initViews, and the share button opens it.
 */
package com.wellevio.mcgj.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CouponBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.mvp.contact.CouponContract;
import com.wellevio.mcgj.mvp.impl.presenter.CouponDetailPresenterImpl;
import com.wellevio.mcgj.utils.ShareHelper;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.wellevio.mcgj.view.dialog.DialogFromBottom;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

public class CouponDetailActivity extends BaseScrollViewActivity implements CouponContract.ICouponDetailView {
    private CouponContract.ICouponDetailPresenter mPresenter;
    private TextView tv_coupon_title,tv_coupon_amount,tv_coupon_money,tv_start_time,tv_end_time,tv_coupon_desc,tv_finish_draw;
    private CouponBean.ListBean bean;
    private int id;
    private int state;
    private int role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("优惠券详情", R.layout.activity_center_coupon_detail, 0, R.layout.activity_bottom_coupon_detail, true, null, 0, null, null);
        // The result defaults to cancelled, so leaving without acting reports no change to the
        // caller.
        setResult(RESULT_CANCELED);
        initViews();
    }

    private void initViews() {
        tv_coupon_title= (TextView) findViewById(R.id.tv_coupon_title);
        tv_coupon_amount= (TextView) findViewById(R.id.tv_coupon_amount);
        tv_coupon_money= (TextView) findViewById(R.id.tv_coupon_money);
        tv_start_time= (TextView) findViewById(R.id.tv_start_time);
        tv_end_time= (TextView) findViewById(R.id.tv_end_time);
        tv_coupon_desc= (TextView) findViewById(R.id.tv_coupon_desc);
        tv_finish_draw= (TextView) findViewById(R.id.tv_finish_draw);
        mPresenter = new CouponDetailPresenterImpl(this);

        // The intent must carry the bean, because every field below and the id used for the end
        // and delete requests come from it.
        bean= (CouponBean.ListBean) getIntent().getSerializableExtra("bean");
        id=  bean.getId();
        tv_coupon_title.setText(bean.getTitle());
        tv_coupon_amount.setText(bean.getAmount());
        tv_coupon_money.setText(bean.getMoney());
        tv_start_time.setText(bean.getBegin_time_ymd());
        tv_end_time.setText(bean.getEnd_time_ymd());
        tv_coupon_desc.setText(bean.getDesc());
        // When the extras are missing, role and state default to -1. That hides both the share
        // button and the operation button.
        role=getIntent().getIntExtra("role",-1);
        state=getIntent().getIntExtra("state",-1);

        //分享按钮是否显示：优惠券的状态为正在进行和未开始时才有分享按钮
        if(state==1||state==2){
            showRightButton("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFromBottom.show();
                }
            });
        }
        //优惠券状态为未开始、正在进行时，且用户角色为1时，显示结束领取
        if(role==1) {
            tv_finish_draw.setVisibility(View.VISIBLE);
            if (state == 1||state==2) {
                tv_finish_draw.setText("结束领取");
            } else {
                //优惠券状态为已结束时，显示删除
                tv_finish_draw.setText("删除");
            }
            // The listener keeps its own copy of the state, so the confirmation it shows matches
            // the label set just above.
            tv_finish_draw.setOnClickListener(new OperationOnClickListener(state));
        }else {
            tv_finish_draw.setVisibility(View.GONE);
        }
        //初始化分享
        mShareHelper = new ShareHelper(this, null, null, null, null, null, null);

        // The coupon's code is passed as a flag. A value of 1 wires the mini-program share button,
        // 0 hides it, and any other value leaves the button visible with no action.
        initShareDialog(bean.getEwmCode());
    }

    @Override
    public void actionComplete() {
        finish();
    }


    /**
     * 点击事件
     */
    private class OperationOnClickListener implements View.OnClickListener {
        /**
         * This copy of the state chooses between the end flow (1 or 2) and the delete flow (3);
         * other values do nothing on tap.
         */
        private int mState;
        public OperationOnClickListener(int state) {
            mState = state;
        }

        @Override
        public void onClick(View v) {
            if (mState == 1||mState==2) {
                showTipsDialog("提示", "确定结束这个优惠券吗?", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        // Only button value 2 starts the request; any other value just closes the
                        // dialog.
                        if (onClickBtn == 2) {
                            showLoading("结束中...");
                            mPresenter.finishDrawCoupon(id);
                            // The state goes back in the result so the list screen can choose
                            // which tab to show; the screen closes later, through actionComplete.
                            setResult(RESULT_OK, new Intent().putExtra("state", mState));
                        }
                        dialog.dismiss();
                    }
                }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
            } else if (mState == 3) {
                showTipsDialog("提示", "确定删除这个优惠券吗?", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        if (onClickBtn == 2) {
                            showLoading("删除中...");
                            mPresenter.deleteCoupon(id);
                            setResult(RESULT_OK, new Intent().putExtra("state", mState));
                        }
                        dialog.dismiss();
                    }
                }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
            }
        }
    }

    private ShareHelper mShareHelper;
    private DialogFromBottom dialogFromBottom;
    private View dialogView;
    /**
     * The request code that CouponListActivity checks in onActivityResult to handle results from
     * this screen.
     */
    public static final int REQUEST_COUDE=2;
    //底部弹出分享框
    private void initShareDialog(int isShowEwm){
        dialogView = LayoutInflater.from(this).inflate(R.layout.fragment_coupon_share, null);
        dialogFromBottom = new DialogFromBottom(this);
        dialogFromBottom.setContentView(dialogView);
        //判断有无引导二维码
        if(isShowEwm==1){
            dialogView.findViewById(R.id.bt_mini).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(CouponDetailActivity.this,CouponShareActivity.class).putExtra("bean",bean));
                    dialogFromBottom.dismiss();
                }
            });
        }else if(isShowEwm==0){
            dialogView.findViewById(R.id.bt_mini).setVisibility(View.GONE);
        }
        dialogView.findViewById(R.id.bt_wxfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both share buttons fill the same four fields from the bean just before sharing.
                // Only the wxShare argument and the stat event differ.
                mShareHelper.setFx_title(bean.getCouponTitle());
                mShareHelper.setFx_img(bean.getImgUrl());
                mShareHelper.setFx_url(bean.getWebUrl());
                mShareHelper.setFx_content(bean.getTitle());
                mShareHelper.wxShare(1);
                MobStat.onEvent("MCGJ_COUPON_SHAREWECHAT");
                dialogFromBottom.dismiss();
            }
        });
        dialogView.findViewById(R.id.bt_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareHelper.setFx_title(bean.getCouponTitle());
                mShareHelper.setFx_img(bean.getImgUrl());
                mShareHelper.setFx_url(bean.getWebUrl());
                mShareHelper.setFx_content(bean.getTitle());
                mShareHelper.wxShare(2);
                MobStat.onEvent("MCGJ_COUPON_SHARECIRCLE");
                dialogFromBottom.dismiss();
            }
        });
        dialogView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFromBottom.dismiss();
            }
        });
    }
}
