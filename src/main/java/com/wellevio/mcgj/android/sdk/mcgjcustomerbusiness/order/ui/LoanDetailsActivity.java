/*
 * Shows one loan-detail record as six editable text fields and hands the edited record back to the
 * fragment that opened the screen. actionStart puts the record into the intent as a serializable
 * extra under BUNDLE_PARAMS_LOAN_DETAILS and starts the screen with REQUEST_CODE. onCreate reads
 * the record back (initData), binds the fields and fills them (initView, then setData). The title
 * bar's right button copies the field text into the record and returns it under the same key with
 * RESULT_CODE. initData must run before initView, because setData reads loanDetailBean.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;

public class LoanDetailsActivity extends BaseScrollViewActivity {
    private static final String TAG = "LoanDetailsActivity";
    public static final String BUNDLE_PARAMS_LOAN_DETAILS = "bundle_params_loan_details";
    /**
     * The caller receives this in onActivityResult and the edited record comes back with
     * resultCode 2048 (RESULT_CODE), not Activity.RESULT_OK.
     */
    public static final int REQUEST_CODE = 1024;
    public static final int RESULT_CODE = 2048;

    private EditText financial_products_edit;
    private EditText down_payment_ratio_edit;
    private EditText down_payment_cost_edit;
    private EditText retainage_cost_edit;
    private EditText loan_cycle_edit;
    private EditText for_the_month_edit;

    /**
     * Stays null when the screen starts with no extras or without this key.
     */
    private OrderBean.OrderInfoBean.LoanDetailBean loanDetailBean;

    public static void actionStart(Fragment fragment, OrderBean.OrderInfoBean.LoanDetailBean loanDetailBean) {
        Intent intent = new Intent(fragment.getContext(), LoanDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_PARAMS_LOAN_DETAILS, loanDetailBean);
        intent.putExtras(bundle);
        // The fragment, not its host activity, starts the screen, so the result goes to that
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click listener is a field initialised at construction, so it is already set when
        // passed here.
        setContentViewAndInitTitle("贷款详情", R.layout.activity_loan_details, true, "完成", 0,
                onRightButtonClickListener, null);
        initData();
        initView();
        initListener();
    }

    // Saves the edited loan details and returns them to the caller
    private View.OnClickListener onRightButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs first so the returned record holds the text currently in the fields.
            saveData();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_PARAMS_LOAN_DETAILS, loanDetailBean);
            intent.putExtras(bundle);
            setResult(RESULT_CODE, intent);
            finish();
        }
    };

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The cast expects the LoanDetailBean stored by actionStart under the same key.
            loanDetailBean = (OrderBean.OrderInfoBean.LoanDetailBean) bundle.getSerializable(BUNDLE_PARAMS_LOAN_DETAILS);
        }
    }

    private void initView() {
        financial_products_edit = findViewById(R.id.financial_products_edit);
        down_payment_ratio_edit = findViewById(R.id.down_payment_ratio_edit);
        down_payment_cost_edit = findViewById(R.id.down_payment_cost_edit);
        retainage_cost_edit = findViewById(R.id.retainage_cost_edit);
        loan_cycle_edit = findViewById(R.id.loan_cycle_edit);
        for_the_month_edit = findViewById(R.id.for_the_month_edit);
        // Runs after every findViewById above, because setData writes into those views.
        setData();
    }

    private void setData() {
        // With no record, the fields keep their layout defaults.
        if (loanDetailBean != null) {
            financial_products_edit.setText(loanDetailBean.getMoneyProduct());
            down_payment_ratio_edit.setText(loanDetailBean.getDownPayment());
            down_payment_cost_edit.setText(loanDetailBean.getDownMoney());
            retainage_cost_edit.setText(loanDetailBean.getFinalMoney());
            loan_cycle_edit.setText(loanDetailBean.getPeriod());
            for_the_month_edit.setText(loanDetailBean.getMonthPay());
        }
    }

    private void saveData() {
        if (loanDetailBean == null) {
            // A new record is made when none arrived, so the returned extra is never null.
            loanDetailBean = new OrderBean.OrderInfoBean.LoanDetailBean();
        }
        // Every property is overwritten, and a blank field stores an empty string.
        loanDetailBean.setMoneyProduct(financial_products_edit.getText().toString());
        loanDetailBean.setDownPayment(down_payment_ratio_edit.getText().toString());
        loanDetailBean.setDownMoney(down_payment_cost_edit.getText().toString());
        loanDetailBean.setFinalMoney(retainage_cost_edit.getText().toString());
        loanDetailBean.setPeriod(loan_cycle_edit.getText().toString());
        loanDetailBean.setMonthPay(for_the_month_edit.getText().toString());
    }

    private void initListener() {
    }


}
