/*
 * Second step of setting the payment password: the six digits entered here must match the firstPwd
 * extra from the first step. A matching entry goes to the presenter's handleSetPwd. The presenter
 * then answers through setSuccess, erro and end, which drive a dialog and close the loading
 * indicator. On success, the confirm button also finishes SetPayPwdEnterActivity through its
 * static mInstance.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.PayPwdContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter.PayPwdPresenterImpl;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;
import com.wellevio.android.sdk.chdeallib.utils.pay.CheckPayPwdDialog;
import com.wellevio.android.sdk.chdeallib.utils.pay.KeyBordS;
import com.wellevio.android.sdk.chdeallib.view.PwdEditText;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;

public class SetPayPwdConfirmActivity extends BaseMVPActivity<PayPwdContact.IPayPwdView, PayPwdPresenterImpl> implements PwdEditText.OnTextChangeListener ,PayPwdContact.IPayPwdView<ForgetPwdBean.SafePwdInfo> {

    private PwdEditText pdStart;
    private TextView tvHint,tvHintBottom;

    public static final void actionStart(Context context, String current, String type, int requestCode){
        Intent intent = new Intent(context, SetPayPwdConfirmActivity.class);
        intent.putExtra(FIRSTPWD, current);
        intent.putExtra(ENTER_TYPE, type);
        ((Activity)context).startActivityForResult(intent,99);
    }

    @Override
    public PayPwdPresenterImpl createPresenter() {
        return new PayPwdPresenterImpl(this);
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

    public static final String FIRSTPWD = "firstPwd";
    public static final String ENTER_TYPE = "enter_type";
    private String firstPwd;

    private void initView() {
        tvHint = (TextView)findViewById(R.id.tv_hint);
        tvHintBottom = (TextView)findViewById(R.id.tv_hint_bottom);
        pdStart = (PwdEditText)findViewById(R.id.pd_start);

        firstPwd = getIntent().getStringExtra(FIRSTPWD);

        pdStart.requestFocus();
    }
    private void setData() {
        pdStart.setOnTextChangeListener(this);
        tvHint.setText("再次确认支付密码");
        tvHintBottom.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onTextChange(String text) {
        // Checks run only at six characters and when CheckPayPwdDialog.isNotFastClick() returns
        // true. The repeat and sequence checks come before the match check, so an entry rejected
        // on the first screen gets the same message here.
        if (text.length()==6 && CheckPayPwdDialog.isNotFastClick()){
            if (KeyBordS.isNumberSame(text)){
                clearEditText("支付密码不能是重复、连续的数字");
            }else if (KeyBordS.isOrderNumeric(text)){
                clearEditText("支付密码不能是重复、连续的数字");
            }else if (!firstPwd.equals(text)){
                clearEditText("密码不一致，请重新输入");
            }else {
                // Both arguments are equal at this point, since text matched firstPwd. The loading
                // indicator shown next is closed by end().
                mPresenter.handleSetPwd(firstPwd,text,getIntent().getStringExtra(ENTER_TYPE));
                showProgressLoading("");
            }
        }

    }

    @Override
    public void setSuccess(ForgetPwdBean.SafePwdInfo info) {
        try{
            // Only getT() values "0" and "4" are handled; any other value leaves the screen open
            // with no dialog. An exception here, such as getT() returning null, is caught and
            // printed.
            if (info.getT().equals("0")){
                showSuccessDialog();
            }else if (info.getT().equals("4")){
                // Both buttons set RESULT_OK and finish, so the previous screen closes as well.
                LCustomAlertDialog.showDialog(SetPayPwdConfirmActivity.this,  info.getMsg1(), info.getMsg2(),16,"取消","确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } );
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void erro(String msg) {
        // Even on error, confirming the dialog returns RESULT_OK, which also makes
        // SetPayPwdActivity finish.
        new LCustomAlertDialog(this).builder()
                .setGone()
                .setTitle("提示")
                .setMsg(msg)
                .setNegativeButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void end() {
        disProgressLoading();
    }



    private void showSuccessDialog(){
        new LCustomAlertDialog(this).builder()
                .setGone()
                .setTitle("提示")
                .setMsg("支付密码设置成功")
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mInstance is null once that screen is destroyed, so the check avoids
                        // finishing a screen that no longer exists.
                        if (SetPayPwdEnterActivity.mInstance!=null){
                            SetPayPwdEnterActivity.mInstance.finish();
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .show();
    }

    private void clearEditText(String msg){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pdStart.clearText();
            }
        }, 300);
        ToastUtils.showShort(msg);
    }
}
