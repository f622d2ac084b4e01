/*
 * Reads the four account fields, stops with a toast if any is empty, and otherwise posts them as
 * action toOrganizationInputInfo of c "my". A loading dialog covers the request, and the
 * callback's hitLoading or onFailure hides it. On success this screen opens the money check screen
 * and finishes. On failure it stays open with the typed input kept, so the user can send again.
 */
package com.wellevio.paybag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.wellevio.paybag.R;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 对公账户信息填写 (status "2" of the card overview): the organisation's account is sent to the
 * server, which pays a small check amount into it; the check screen follows.
 */
public class ToOrganizationInputInfoActivity extends V40ObvaVo168Activity {

    private EditText companyNameEdit;
    private EditText bankCardEdit;
    private EditText bankNameEdit;
    private EditText bankBranchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_organization_input_info_pay_bag);
        showTitle("对公账户");
        showBackButton();
        companyNameEdit = findViewById(R.id.company_name_edit);
        bankCardEdit = findViewById(R.id.bank_card_edit);
        bankNameEdit = findViewById(R.id.bank_name_edit);
        bankBranchEdit = findViewById(R.id.bank_branch_edit);
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String companyName = companyNameEdit.getText().toString().trim();
        // Every space is removed, not only the ends, so grouped input such as "1234 5678" is sent
        // as "12345678".
        String bankCard = bankCardEdit.getText().toString().replace(" ", "");
        String bankName = bankNameEdit.getText().toString().trim();
        String bankBranch = bankBranchEdit.getText().toString().trim();
        // Any empty field stops here, so no request is sent and no loading dialog is shown.
        if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(bankCard) || TextUtils.isEmpty(bankName)
                || TextUtils.isEmpty(bankBranch)) {
            showToast("请填写完整的对公账户信息");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // c and m select the server action; the four fields follow as plain parameters.
        params.put("c", "my");
        params.put("m", "toOrganizationInputInfo");
        params.put("companyName", companyName);
        params.put("bankCard", bankCard);
        params.put("bankName", bankName);
        params.put("bankBranch", bankBranch);
        // Shown before the post; hitLoading and onFailure below are what hide it again.
        showLoadingDialog("1");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String data) {
                // finish takes this form off the back stack, so back from the check screen does
                // not return to it.
                startActivity(new Intent(ToOrganizationInputInfoActivity.this, ToOrganizationInputInfoMakeMoneyCheckActivity.class));
                finish();
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The base callback's own failure handling runs first; only then is the dialog
                // hidden.
                super.onFailure(t, errorNo, strMsg);
                hideLoadingDialog();
            }
        });
    }
}
