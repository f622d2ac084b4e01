/*
 * Collects an identity number to start recovering the payment password, then reacts to the
 * server's verdict. A TextWatcher on the input turns the submit button blue and lets a submit
 * proceed only when the text is exactly 18 characters long. Submitting shows a loading state and
 * passes the number to PayPwdPresenterImpl. Replies come back through the view callbacks
 * setSuccess, erro and end. setSuccess branches on the result type: 0 opens the password-reset
 * screen, 3 offers a customer-service call, and 4 or any other value shows the server's messages
 * in a dialog.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.PayPwdContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter.PayPwdPresenterImpl;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;
import com.wellevio.android.sdk.chdeallib.utils.PreferencesUtils;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;

public class FindPayPwdInfoNumberActivity extends BaseMVPActivity<PayPwdContact.IPayPwdView,PayPwdPresenterImpl> implements PayPwdContact.IPayPwdView<ForgetPwdBean.SafePwdInfo>, TextWatcher {

    private EditText mEdtNumber;
    private TextView mPhone;
    private Button mSummit;
    /**
     * True only while the input is exactly 18 characters long, as set by onTextChanged.
     */
    private boolean isClock=false;

    private Context context;

    /**
     * Casts the context to Activity, so callers must pass an Activity context or the cast throws.
     */
    public static final void actionStart(Context context){
        Intent intent = new Intent(context, FindPayPwdInfoNumberActivity.class);
        ((Activity)context).startActivity(intent);
    }

    @Override
    protected void requestApi() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_find_pay_pwd_number_layout;
    }

    @Override
    public void initView(View contentView) {
        setTitleTxt("找回支付密码");
        initView();
        setData();
    }

    @Override
    public void initListener() {

    }

    @Override
    public PayPwdPresenterImpl createPresenter() {
        return new PayPwdPresenterImpl(this);
    }

    private void initView(){
        context = this;
        mEdtNumber = (EditText) findViewById(R.id.edt_number);
        mPhone = (TextView) findViewById(R.id.tv_phone);
        // setData runs right after and replaces this plain text with the same line, the number
        // coloured through HTML.
        mPhone.setText("如有疑问，请联系客服  "+ PreferencesUtils.getPhoneLine(this));
        mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPhone(v);
            }
        });
        mSummit = (Button) findViewById(R.id.btn_summit);
        mSummit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextSummit(v);
            }
        });
    }

    private void setData(){
        mEdtNumber.addTextChangedListener(this);
        mPhone.setText(Html.fromHtml("如有疑问，请联系客服<font color='#508CEE'>"+PreferencesUtils.getPhoneLine(context)+"</font>"));
    }

    //客服
    public void toPhone(View view){
        // Any exception while building or showing the dialog is swallowed, so a failure just
        // leaves nothing on screen.
        try {
            new LCustomAlertDialog(context).builder()
                    .setGone()
                    .setTitle("")
                    .setMsg(PreferencesUtils.getPhoneLine(context)).setMegSize(18)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PermissionCheckUtil.checkSystemCallPhoneAndStart(FindPayPwdInfoNumberActivity.this,PreferencesUtils.getPhoneLine(context));
                        }
                    })
                    .setCancelable(true).show();
        }catch(Exception e){

        }
    }

    public void nextSummit(View view){
        // Taps do nothing unless the input currently has exactly 18 characters.
        if(isClock){
            String num=mEdtNumber.getText().toString();
            if(TextUtils.isEmpty(num)){
                ToastUtils.showShort("请输入身份证号！");
                return;
            }
            // The loading indicator shown here is cleared in end().
            showLoading("");
            mPresenter.handleForgetSafePwdCheckCardNum(num);
        }
    }

    @Override
    public void setSuccess(final ForgetPwdBean.SafePwdInfo safePwdInfo) {
        // Type 3 means manual verification is needed. Both buttons lead out of the flow, and each
        // also closes SetPayPwdEnterActivity when its static instance is set.
        if(safePwdInfo.getT().equals("3")){//需要客服核对
            LCustomAlertDialog.showDialog(context,safePwdInfo.getMsg1(),safePwdInfo.getMsg2(),16f,"取消","联系客服",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(SetPayPwdEnterActivity.mInstance!=null){
                                SetPayPwdEnterActivity.mInstance.finish();
                            }
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This second dialog shows the support number from the response, not
                            // the one kept in preferences.
                            LCustomAlertDialog.showDialog(context,"",safePwdInfo.getKefu(),18f,"取消","呼叫",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(SetPayPwdEnterActivity.mInstance!=null){
                                                SetPayPwdEnterActivity.mInstance.finish();
                                            }
                                            finish();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PermissionCheckUtil.checkSystemCallPhone(FindPayPwdInfoNumberActivity.this, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                                                @Override
                                                public void onSuccess() {
                                                    //拨号
                                                    String phone = safePwdInfo.getKefu();
                                                    if(TextUtils.isEmpty(phone)){
                                                        return;
                                                    }
                                                    // Strips any tel prefix before rebuilding the URI;
                                                    // for example, "tel:4001234" becomes "4001234", then
                                                    // "tel:4001234". The longer forms are tested before
                                                    // bare "tel" so their ":" or "//" is removed too.
                                                    if(phone.contains("tel:")){
                                                        phone=phone.substring(phone.indexOf("tel:")+4);
                                                    }else if(phone.contains("tel//")){
                                                        phone=phone.substring(phone.indexOf("tel//")+5);
                                                    }else if(phone.contains("tel")){
                                                        phone=phone.substring(phone.indexOf("tel")+3);
                                                    }
                                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                                    // Checked again right before ACTION_CALL, which
                                                    // needs CALL_PHONE. Without the permission the
                                                    // callback returns quietly and both screens stay
                                                    // open.
                                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                        return;
                                                    }
                                                    startActivity(intent);
                                                    if(SetPayPwdEnterActivity.mInstance!=null){
                                                        SetPayPwdEnterActivity.mInstance.finish();
                                                    }
                                                    finish();
                                                }

                                                @Override
                                                public void error() {

                                                }
                                            });
                                        }
                                    });
                        }
                    });
        }else if(safePwdInfo.getT().equals("0")){//可重设
            // Type 0 opens the password-setting screen in its forget mode with code 99 and closes
            // this step.
            SetPayPwdActivity.actionStart(context, "ForgetSafePwdEditSafePwd", 99);
            finish();
        }else if(safePwdInfo.getT().equals("4")){
            // Type 4: either button just closes this screen.
            LCustomAlertDialog.showDialog(context,safePwdInfo.getMsg1(),safePwdInfo.getMsg2(),16f,"取消","确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }else{
            // No listeners are passed, so neither button runs code from this class and nothing
            // here closes the screen; the user can edit the number.
            LCustomAlertDialog.showDialog(context,safePwdInfo.getMsg1(),safePwdInfo.getMsg2(),16f,"取消","确定",
                    null,null);
        }
    }

    @Override
    public void erro(String msg) {
        LCustomAlertDialog.showDialog2(context,"提示",msg,16f,"确定",null);
    }

    @Override
    public void end() {
        // Clears the loading state shown in nextSummit.
        dismissLoading();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String textStr=charSequence.toString();
        // Only the character count is checked, not the content; for example, 17 characters greys
        // the button and sets isClock to false, and 18 turns it blue and sets isClock to true.
        if(textStr.length()== 18){
            mSummit.setBackgroundResource(R.drawable.dealsdk_common_detail_footer_blue_btn_bg);
            isClock=true;
        }else{
            mSummit.setBackgroundResource(R.drawable.dealsdk_common_detail_footer_tr_blue_btn_bg);
            isClock=false;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
