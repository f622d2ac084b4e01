/*
 * Shows and edits the loan details of an order, opened by a fragment for a result. The caller
 * passes a loan-detail bean in the intent extras, and the screen fills six text fields from it.
 * Tapping the title bar's right button writes the fields back into the bean. The bean then goes
 * back to the caller under the same extras key, and the screen closes.
 */
package com.wellevio.mcgj.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.OrderBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;

public class LoanDetailsActivity extends BaseScrollViewActivity {

    private static final String TAG = "LoanDetailsActivity";

    public static final String BUNDLE_PARAMS_LOAN_DETAILS = "bundle_params_loan_details";
    /**
     * The calling fragment must compare against these in onActivityResult: the request code 0x0400
     * (1024) and the custom result code 0x0800 (2048), not RESULT_OK.
     */
    public static final int REQUEST_CODE = 0x0400;
    public static final int RESULT_CODE = 0x0800;

    private EditText financial_products_edit;
    private EditText down_payment_ratio_edit;
    private EditText down_payment_cost_edit;
    private EditText retainage_cost_edit;
    private EditText loan_cycle_edit;
    private EditText for_the_month_edit;

    private OrderBean.OrderInfoBean.LoanDetailBean loanDetailBean;

    /**
     * Launching through the fragment rather than its activity routes the result to that fragment's
     * own onActivityResult.
     */
    public static void actionStart(Fragment fragment, OrderBean.OrderInfoBean.LoanDetailBean loanDetailBean) {
        Intent intent = new Intent(fragment.getContext(), LoanDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_PARAMS_LOAN_DETAILS, loanDetailBean);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the title, the layout and a right-button label, and passes the click listener. That
        // field initializer has already run by the time onCreate executes, so it is non-null here.
        setContentViewAndInitTitle("贷款详情", R.layout.activity_loan_details, true,
                "完成", 0, onRightButtonClickListener, null);

        // initData must come before initView, because initView calls setData, which reads
        // loanDetailBean.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays null if there are no extras or the key is absent; setData then leaves the
            // fields blank and saveData creates a fresh bean.
            loanDetailBean = (OrderBean.OrderInfoBean.LoanDetailBean) bundle.getSerializable(BUNDLE_PARAMS_LOAN_DETAILS);
        }
    }

    private void initView() {
        financial_products_edit = (EditText) findViewById(R.id.financial_products_edit);
        down_payment_ratio_edit = (EditText) findViewById(R.id.down_payment_ratio_edit);
        down_payment_cost_edit = (EditText) findViewById(R.id.down_payment_cost_edit);
        retainage_cost_edit = (EditText) findViewById(R.id.retainage_cost_edit);
        loan_cycle_edit = (EditText) findViewById(R.id.loan_cycle_edit);
        for_the_month_edit = (EditText) findViewById(R.id.for_the_month_edit);

        setData();
    }

    private void initListener() {

    }

    private void setData() {
        if (loanDetailBean != null) {
            financial_products_edit.setText(loanDetailBean.getMoneyProduct());
            down_payment_ratio_edit.setText(loanDetailBean.getDownPayment());
            down_payment_cost_edit.setText(loanDetailBean.getDownMoney());
            retainage_cost_edit.setText(loanDetailBean.getFinalMoney());
            loan_cycle_edit.setText(loanDetailBean.getPeriod());
            for_the_month_edit.setText(loanDetailBean.getMonthPay());
        }
    }

    /**
     * Copies each field's raw text, including empty strings, with no validation or numeric
     * parsing.
     */
    private void saveData() {
        if (loanDetailBean == null) {
            loanDetailBean = new OrderBean.OrderInfoBean.LoanDetailBean();
        }
        loanDetailBean.setMoneyProduct(financial_products_edit.getText().toString());
        loanDetailBean.setDownPayment(down_payment_ratio_edit.getText().toString());
        loanDetailBean.setDownMoney(down_payment_cost_edit.getText().toString());
        loanDetailBean.setFinalMoney(retainage_cost_edit.getText().toString());
        loanDetailBean.setPeriod(loan_cycle_edit.getText().toString());
        loanDetailBean.setMonthPay(for_the_month_edit.getText().toString());
    }

    private View.OnClickListener onRightButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The caller reads the updated bean back from the result intent's extras with
            // BUNDLE_PARAMS_LOAN_DETAILS.
            saveData();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_PARAMS_LOAN_DETAILS, loanDetailBean);
            intent.putExtras(bundle);
            setResult(RESULT_CODE, intent);
            finish();
        }
    };

}
