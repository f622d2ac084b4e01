/*
 * Runs the account-cancellation screen as a two-stage flow driven by isSure and activity results.
 * The user must tick the agreement box. The first Next then asks the presenter to check the
 * account: t "1" opens an error list and t "0" starts code verification for the returned phone. A
 * successful verification result (requestCode 1) stores the code and switches the screen into
 * confirm mode. The next Next opens CancelInfoReasonActivity (requestCode 2), and its result is
 * submitted together with the stored code. The submit reply opens either the error screen or the
 * result screen, and this activity then finishes.
 */
package com.wellevio.mcgj.ch168module.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.activity.my.VerifyCodeActivity;
import com.wellevio.mcgj.ch168module.bean.CancleInfoBean;
import com.wellevio.mcgj.ch168module.mvp.CancleInfoContact;
import com.wellevio.mcgj.ch168module.mvp.presenter.CancleInfoPresenterImpl;
import com.wellevio.mcgj.ch168module.utils.ToastUtil;
import com.lanvitor.android.router.core.Router;

import java.util.List;

/**
 * 注销账号
 */
public class CancelInfoActivity extends V40ObvaVo168Activity implements CancleInfoContact.ICancleInfoView {

    private Button mNextStep;
    private TextView mTitleHint;
    private TextView mSureHint;
    private ImageView ivSelect;
    /**
     * When false, Next runs the account check. Once verification succeeds it becomes true, and
     * Next opens the reason picker instead.
     */
    private boolean isSure = false;
    private InputMethodManager imm;
    private CancleInfoContact.ICancleInfoPresenter mPresenter;
    /**
     * 验证码
     */
    private String verifyCode = "";
    /**
     * 注销理由
     */
    private String reasonType = "";
    /**
     * 其他理由输入
     */
    private String reasonText = "";

    /**
     * 是否同意协议
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_cancle_info_layout);
        showTitle("注销账号说明");
        showBackButton();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard on every resume, including the return from the verification and
        // reason screens.
        imm.hideSoftInputFromWindow(mTitleHint.getWindowToken(), 0);
    }

    private void initView() {
        ivSelect = findViewById(R.id.iv_select);
        findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement page URL is URL-encoded so it survives as a single query value of
                // the router URI.
                String decode = EncodeUtils.urlEncode("https://www.autotrade.example/m/cancellation_app.html");
                Router.start(CancelInfoActivity.this,"mcgj://open/htmlcontainer?url="+decode);
            }
        });
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = !isSelect;
                if (isSelect){
                    ivSelect.setImageResource(R.drawable.icon_batch_selected);
                }else {
                    ivSelect.setImageResource(R.drawable.icon_batch_unselected);
                }
            }
        });
        mTitleHint = findViewById(R.id.tv_title_hint);
        mSureHint = findViewById(R.id.tv_sure_hint);
        mNextStep = findViewById(R.id.btn_next_step);
        mPresenter = new CancleInfoPresenterImpl(this);
        findViewById(R.id.btn_think).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither stage can proceed until the agreement box is ticked.
                if (!isSelect){
                    showToast("请先阅读并勾选账号注销协议");
                    return;
                }
                toNext();
            }
        });
    }


    public void toNext() {
        if (isSure){
            // 注销账号理由
            Intent intent = new Intent(this,CancelInfoReasonActivity.class);
            startActivityForResult(intent,2);
        }else {
            showProgressLoading("加载中...");
            mPresenter.handleCheckCancelUser();
        }
    }


    @Override
    public void checkCancelUserSuc(CancleInfoBean bean) {
        // A t value other than "0" or "1" does nothing, and the progress indicator is closed
        // through end().
        if(bean.getT().equals("1")){
            cancleInfoErro(bean.getErrors());
        }else if(bean.getT().equals("0")){
            checkVerifyCode(bean.getPhone());
        }
    }

    @Override
    public void cancelUserSubmitSuc(CancleInfoBean bean) {
        if(bean.getT().equals("1")){
            cancleInfoErro(bean.getErrors());
        }else if(bean.getT().equals("0")){
            CancleInfoResultActivity.actionStart(this);
        }
        // Finishes after either outcome, so a failed submit also leaves this screen.
        finish();
    }

    @Override
    public void end() {
        disProgressLoading();
    }

    private void checkVerifyCode(String phone) {
        VerifyCodeActivity.actionStart(this, 6, null, null, null, phone, "", 1);
    }

    private void cancleInfoErro(List<String> errors){
        CancleInfoErroActivity.actionStart(this,errors);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. In the first stage isSure stays false, so the next tap
        // runs the check again.
        if (resultCode == RESULT_OK){
            if (requestCode == 1){
                showTitle("注销账号");
                mSureHint.setVisibility(View.VISIBLE);
                mTitleHint.setText("您确认注销账号吗？");
                mNextStep.setText("确认注销");
                isSure = true;
                ToastUtil.show(this,"身份验证成功!");
                // If no data came back, verifyCode keeps its earlier value, which starts as "".
                if (data != null){
                    String params = data.getStringExtra("verify_code_params");
                    verifyCode = params;
                }
                // Earlier reason choices are cleared so that a fresh verification starts with no
                // reason selected.
                reasonType = "";
                reasonText = "";
            }else if (requestCode == 2){
                // data is used without a null check. This relies on the reason screen returning
                // RESULT_OK only from toSubmit, which always attaches both extras.
                reasonType = data.getStringExtra("reasonType");
                reasonText = data.getStringExtra("reasonText");
                mPresenter.handleCancelUserSubmit(verifyCode,reasonType,reasonText);
            }
        }
    }
}
