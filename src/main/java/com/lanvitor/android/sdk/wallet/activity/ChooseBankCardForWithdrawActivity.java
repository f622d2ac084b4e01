/*
 * Reuses the bank card list screen to pick a card for a withdrawal. It retitles the screen after
 * the parent's onCreate has run. Tapping a bound card returns it to the caller as an activity
 * result. Tapping add opens AddBankCardActivity with FROM_BANK_CARD false.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;

/**
 * 选择要提现的银行卡
 */
public class ChooseBankCardForWithdrawActivity extends MyBankCardListActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.select_bank_card_for_withdraw);
        TextView tv_add_card_tips = (TextView) findViewById(R.id.tv_add_card_tips);
        tv_add_card_tips.setText(R.string.use_new_bank_card);
    }

    @Override
    protected void onAddCardClick() {
        // FROM_BANK_CARD is false here, marking a new card rather than a chosen bound one.
        Intent intent = new Intent(this, AddBankCardActivity.class);
        intent.putExtra("FROM_BANK_CARD", false);
        CommonUtils.startActivityWithAnim(this, intent);
    }

    @Override
    protected void onCardItemClick(BankCard card) {
        // This Intent is not started; it only carries the result data, with FROM_BANK_CARD true
        // and the selected card under BANK_CARD, back to the caller through setResult.
        Intent i = new Intent(this, NewWithdrawActivity.class);
        //User choose a already-bind card , we need to go to new withdraw
        i.putExtra("FROM_BANK_CARD", true);
        i.putExtra("BANK_CARD", card);
        setResult(RESULT_OK, i);
        finish();
    }
}
