/*
 * Entry screen for payment password settings, offering a change row and a forget row. The change
 * row opens ChangePayPwdActivity. The forget row opens VerifyCodeActivity with the phone extra.
 * When an activity result arrives with request code 1 and RESULT_OK, FindPayPwdInfoNumberActivity
 * is opened. The static mInstance lets SetPayPwdConfirmActivity close this screen after a
 * successful password set.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;

public class SetPayPwdEnterActivity extends BaseActivity {

    private static final String PHONE = "phone";
    /**
     * Set in initView and cleared in onDestroy, so it refers to this screen only while it is
     * alive.
     */
    public static SetPayPwdEnterActivity mInstance;

    /**
     * Started with startActivity, so the caller gets no result back. The context must be an
     * Activity.
     */
    public static final void actionStart(Context context, String phone){
        Intent intent = new Intent(context, SetPayPwdEnterActivity.class);
        intent.putExtra(PHONE, phone);
        ((Activity)context).startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_set_pay_pwd_enter_layout;
    }

    @Override
    public void initView(View view) {
        setTitleTxt("设置支付密码");
        mInstance = this;
        ((RelativeLayout) findViewById(R.id.rl_change)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePayPwd(view);
            }
        });
        ((RelativeLayout) findViewById(R.id.rl_forget)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgetPayPwd(view);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {

    }

    public void changePayPwd(View view){
        ChangePayPwdActivity.actionStart(this);
    }

    public void forgetPayPwd(View view){
        VerifyCodeActivity.actionStart(this,5,null,null,null,getIntent().getStringExtra(PHONE),"",1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK && requestCode==1){
            FindPayPwdInfoNumberActivity.actionStart(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing it on destroy keeps the static field from holding a destroyed activity.
        if (mInstance!=null){
            mInstance = null;
        }
    }
}
