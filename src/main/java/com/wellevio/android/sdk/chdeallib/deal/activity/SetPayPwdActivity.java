/*
 * First step of setting a six-digit payment password. PwdEditText reports each change to
 * onTextChange, and nothing happens until six characters are entered. An entry rejected by either
 * KeyBordS check shows a toast and is wiped 300 ms later. An accepted entry is passed, with the
 * ENTER_TYPE extra, to SetPayPwdConfirmActivity. When that screen returns RESULT_OK for request
 * 99, this one also finishes with RESULT_OK.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.utils.pay.KeyBordS;
import com.wellevio.android.sdk.chdeallib.view.PwdEditText;

public class SetPayPwdActivity extends BaseActivity implements PwdEditText.OnTextChangeListener {

    public PwdEditText pdStart;

    /**
     * The extra is not read here, only forwarded unchanged to the confirm screen.
     */
    public static final String ENTER_TYPE = "enter_type";
    /**
     * The context is cast to Activity, so callers must pass an Activity.
     */
    public static final void actionStart(Context context, String type, int requestCode){
        Intent intent = new Intent(context, SetPayPwdActivity.class);
        intent.putExtra(ENTER_TYPE, type);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_set_pay_pwd_layout;
    }

    @Override
    public void initView(View view) {
        setTitleTxt("设置支付密码");
        initView();
        setData();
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



    private void initView() {
        pdStart = (PwdEditText)findViewById(R.id.pd_start);
        pdStart.requestFocus();
    }

    private void setData() {
        pdStart.setOnTextChangeListener(this);

    }

    @Override
    public void onTextChange(String text) {
        if (text.length()==6){
            if (KeyBordS.isNumberSame(text)){
                clearEditText("支付密码不能是重复、连续的数字");
            }else if (KeyBordS.isOrderNumeric(text)){
                clearEditText("支付密码不能是重复、连续的数字");
            }else {
                SetPayPwdConfirmActivity.actionStart(this,text,getIntent().getStringExtra(ENTER_TYPE),99);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code the confirm screen is started with.
        if (resultCode==RESULT_OK && requestCode==99){
            setResult(RESULT_OK);
            finish();
        }

    }

    private void clearEditText(String msg){
        // The toast appears at once, while the field is cleared after 300 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pdStart.clearText();
            }
        }, 300);
        ToastUtils.showShort(msg);
    }



}
