/*
 * Shows the transaction record list inside a NewTransRecordFragment and lets the user narrow it
 * with a drop-down filter. Callers pass a bill type and an account code as intent extras. initView
 * turns these into fragment arguments, attaches the fragment only if none was restored, and hides
 * the filter button when the bill type is 2. Tapping the filter button toggles a
 * BillFilterPopWindow that is built on first use. A selection in it rewrites the heading and tells
 * the fragment to switch type, and dismissing it restores the button label.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.Option;
import com.lanvitor.android.sdk.wallet.dialogs.BillFilterPopWindow;
import com.lanvitor.android.sdk.wallet.fragment.NewTransRecordFragment;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;

import java.util.Collections;

/**
 * 交易记录
 */
public class TransRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initView, either to the fragment restored into R.id.realtabcontent or to a newly
     * added one; the filter's select listener calls switchType on it.
     */
    private NewTransRecordFragment mNewTransRecordFragment;

    private View tv_cancel;
    private TextView tv_filter;
    private LinearLayout ll_title;
    private TextView bill_state_info;
    /**
     * Null until the first filter tap, then reused, so its listeners are attached only once.
     */
    private BillFilterPopWindow billFilterPopWindow;

    /**
     * Opens the list with billType 1 and the given account code. Starting the activity without
     * extras makes initView read billType as 0 and accountCode as null.
     */
    public static void startEarnestMoneyRecord(Context context, String accountCode) {
        Intent intent = new Intent(context, TransRecordActivity.class);
        intent.putExtra("billType", 1);
        intent.putExtra("accountCode", accountCode);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_trans_record);
        initView();

    }

    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_filter = (TextView) findViewById(R.id.tv_filter);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        bill_state_info = (TextView) findViewById(R.id.bill_state_info);
        tv_cancel.setOnClickListener(this);
        tv_filter.setOnClickListener(this);

        Intent intent = getIntent();
        int billType = intent.getIntExtra("billType", 0);
        String accountCode = intent.getStringExtra("accountCode");

        // A new fragment is added only when R.id.realtabcontent does not already hold a restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof NewTransRecordFragment) {
            mNewTransRecordFragment = (NewTransRecordFragment) getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        } else {
            mNewTransRecordFragment = new NewTransRecordFragment();
            mNewTransRecordFragment.setArguments(NewTransRecordFragment.createEarnestMoneyArguments(billType, accountCode));

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.realtabcontent, mNewTransRecordFragment)
                    .commitAllowingStateLoss();
        }

        // Only billType 2 hides the filter; 0 (no extra) and 1 keep it visible.
        tv_filter.setVisibility(billType == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Taps that CommonUtils.isFastDoubleClick flags are ignored before any branch runs.
        if (CommonUtils.isFastDoubleClick(v)) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            finish();
        } else if (viewId == R.id.tv_filter) {
            //关闭当前窗口
            if (billFilterPopWindow != null && billFilterPopWindow.isShowing()) {
                // The filter button toggles: a tap while the popup is showing logs the back event
                // and closes it instead of opening it again.
                BuryUtil.addBury("DSC_WALLET_BILL_DETAIL_FILTER_BACK");
                billFilterPopWindow.cancleWindow();
            } else {
                BuryUtil.addBury("DSC_WALLET_BILL_DETAIL_FILTER");
                showBillFilter();
            }
        }
    }

    private void showBillFilter() {
        // The popup and its listeners are built only on the first call; later calls just relabel
        // the button and show the same popup again.
        if (billFilterPopWindow == null) {
            billFilterPopWindow = new BillFilterPopWindow(this);
            // Index 0 starts selected in the popup.
            billFilterPopWindow.setDefaultSelect(0);
            billFilterPopWindow.setOnSelectListener(new BillFilterPopWindow.OnSelectListener() {
                @Override
                public void onSelect(Option option) {
                    String recordStr = getResources().getString(R.string.walletsdk_trans_record);

                    // Value "0" shows the plain record title. Any other value puts the option
                    // label in front of it, so label L shows L followed by the record string.
                    bill_state_info.setText(
                            option.getValue().equals("0") ?
                                    recordStr :
                                    option.getLabel() + recordStr);
                    // The fragment receives the raw option value, including "0".
                    mNewTransRecordFragment.switchType(option.getValue());
                    BuryUtil.addBury("DSC_WALLET_BILL_DETAIL_FILTER_STATUS",
                            Collections.singletonMap("STATUS", option.getLabel()));

                }

            });

            billFilterPopWindow.setOnDismissListener(new BillFilterPopWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissal restores the filter label that showBillFilter replaced with the
                    // pack-up text.
                    tv_filter.setText(getResources().getString(R.string.filter));
                }
            });
        }

        // The label changes before the popup opens, so while it is showing the button reads as
        // pack-up.
        tv_filter.setText(getResources().getString(R.string.pack_up));
        // Anchored beneath the title bar ll_title.
        billFilterPopWindow.showAsDropDown(ll_title);
    }
}
