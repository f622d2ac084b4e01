/*
 * Collects company and legal person details for the check, prefilled from the server, and saves
 * them before moving on to the phone-code screen. requestApi loads the saved info into the six
 * fields. submitData validates them, posts them, and on success starts EContractAuthCodeActivity
 * with request code 100. When that screen returns RESULT_OK, this one also finishes with
 * RESULT_OK, so both close together. Both the title back arrow and the hardware back key ask for
 * confirmation instead of closing at once.
 */
package com.wellevio.android.sdk.chdeallib.econtract;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.econtract.model.CompanyInfoBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.RxThreadUtil;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.StringUtils;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EContractAuthInfoActivity extends BaseActivity {
    private EditText etCompanyName;
    private EditText etCompanyCode;
    private EditText etName;
    private EditText etCode;
    private EditText etPhone;
    private EditText etCompanyAddress;
    private TextView tvSubmit;

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_econtract_activity_auth_info;
    }

    @Override
    public void initView(View decorView) {
        setTitleTxt("法人认证");
        // The title back arrow goes through the same prompt as the back key, so neither back path
        // closes the screen without asking first.
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromptDialog();
            }
        });
        etCompanyName = findViewById(R.id.et_econtract_auth_info_company_name);
        etCompanyCode = findViewById(R.id.et_econtract_auth_info_company_code);
        etName = findViewById(R.id.et_econtract_auth_info_name);
        etCode = findViewById(R.id.et_econtract_auth_info_code);
        etPhone = findViewById(R.id.et_econtract_auth_info_phone);
        etCompanyAddress = findViewById(R.id.et_econtract_auth_info_company_address);
        tvSubmit = findViewById(R.id.tv_econtract_auth_info_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.checkClick())
                    return;
                submitData();
            }
        });
    }

    /**
     * Empty or null values from the server are skipped, which leaves whatever the field already
     * shows.
     */
    private void setTextViewContent(String str, TextView v) {
        if (!TextUtils.isEmpty(str)) {
            v.setText(str);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {
        getData();
    }

    private void getData() {
        MVCResponseSubscriber<BaseResponse<CompanyInfoBean>> subscriber =
                new MVCResponseSubscriber<BaseResponse<CompanyInfoBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<CompanyInfoBean> data) {
                        super.onSuccess(data);
                        CompanyInfoBean bean = data.getData();
                        setTextViewContent(bean.getName(), etCompanyName);
                        setTextViewContent(bean.getCreditCode(), etCompanyCode);
                        setTextViewContent(bean.getCorporationName(), etName);
                        setTextViewContent(bean.getIdentityCode(), etCode);
                        setTextViewContent(bean.getCorporationMobile(), etPhone);
                        setTextViewContent(bean.getCompanyAddr(), etCompanyAddress);
                    }
                };
        // Fetched with an empty map; the reply fills the fields through setTextViewContent.
        NetWorkUtils.getInstance().requestApi().getContractEsignCompanyInfo(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxThreadUtil.networkSchedulers())
                .subscribe(subscriber);
    }

    private void submitData() {
        // All six values are trimmed first, so a field holding only spaces counts as empty.
        String companyName = etCompanyName.getText().toString().trim();
        String companyCode = etCompanyCode.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String companyAddr = etCompanyAddress.getText().toString().trim();
        // Checks stop at the first failure and show a prompt for that field. The order is company
        // name, organisation code, legal person name, ID, phone, then address.
        if (TextUtils.isEmpty(companyName)) {
            Toast.makeText(this, "请输入公司名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(companyCode)) {
            Toast.makeText(this, "请输入组织机构证件号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入法人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入法人身份证", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入法人电话号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone must pass StringUtils.isNumber and be exactly 11 characters long. For example,
        // a 10-digit number is rejected with its own prompt.
        if (!StringUtils.isNumber(phone) || phone.length() != 11) {
            Toast.makeText(this, "请输入正确的法人电话号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(companyAddr)) {
            Toast.makeText(this, "请输入公司地址", Toast.LENGTH_SHORT).show();
            return;
        }

        StatisticsUtils.updateEvent("", "MCGJ_TQC_DZHT_FRRZ_TJ_C");

        // Keys are snake_case field names, and the values are the trimmed inputs, none of which is
        // empty by this point.
        Map<String, Object> params = new HashMap<>();
        params.put("name", companyName);
        params.put("credit_code", companyCode);
        params.put("corporation_name", name);
        params.put("identity_code", code);
        params.put("corporation_mobile", phone);
        params.put("company_addr", companyAddr);

        MVCResponseSubscriber<BaseResponse<CompanyInfoBean>> subscriber =
                new MVCResponseSubscriber<BaseResponse<CompanyInfoBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<CompanyInfoBean> data) {
                        super.onSuccess(data);
                        // phone can be captured by the anonymous class because the local is never
                        // reassigned. Request code 100 must match the check in onActivityResult.
                        EContractAuthCodeActivity.gotoActivity(EContractAuthInfoActivity.this, phone, 100);
                    }
                };
        NetWorkUtils.getInstance().requestApi().saveContractSaveCompanyInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxThreadUtil.networkSchedulers())
                .subscribe(subscriber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. A cancelled or unrelated result leaves
        // this screen open, so the user can edit and submit again.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen stays open until the prompt closes
        // it. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showPromptDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Kept so that repeated back presses reuse the prompt instead of stacking new ones.
     */
    private ConfirmPopupView mConfirmPopupView;

    private void showPromptDialog() {
        // A new prompt is built only when none exists or the last one is no longer shown.
        if (null == mConfirmPopupView || !mConfirmPopupView.isShow()) {
            mConfirmPopupView = showDialog("确认",
                    "认证未完成，是否继续认证？",
                    "退出", "继续认证", null, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // This listener logs an event and finishes without setting a result,
                            // so the starting screen does not receive RESULT_OK.
                            StatisticsUtils.updateEvent("", "MCGJ_TQC_DZHT_FRRZ_QX_C");
                            finish();
                        }
                    }, false);
        }
    }
}
