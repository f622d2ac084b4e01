/*
 * Binds one earnest-money account row: the account name, the available and frozen balances, and up
 * to three actions. View details opens the account's transaction records, recharge calls the
 * router route "payment"/"open" with the account's business and account codes and recharge type
 * "202", and withdraw goes through PayUtils. Recharge and withdraw appear only when the item's
 * flags allow, and each logs a bury event after starting its action.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.activity.TransRecordActivity;
import com.lanvitor.android.sdk.wallet.network.response_data.EarnestMoneyList;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;

class EarnestMoneyHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder<EarnestMoneyList.EarnestMoneyItem> {
    final TextView earnestMoneyName;
    final TextView remainingAmount;
    final TextView frozenAmount;
    final View viewDetails;
    final View recharge;
    final View withdraw;

    EarnestMoneyHolder(View itemView) {
        super(itemView);
        earnestMoneyName = (TextView) itemView.findViewById(R.id.earnest_money_name);
        remainingAmount = (TextView) itemView.findViewById(R.id.remaining_amount);
        frozenAmount = (TextView) itemView.findViewById(R.id.frozen_amount);
        viewDetails = itemView.findViewById(R.id.view_details);
        recharge = itemView.findViewById(R.id.recharge);
        withdraw = itemView.findViewById(R.id.withdraw);
    }

    @Override
    public void onBind(final EarnestMoneyList.EarnestMoneyItem item, BaseRecyclerViewAdapter adapter) {
        EarnestMoneyAdapter earnestAdapter = ((EarnestMoneyAdapter) adapter);
        earnestMoneyName.setText(item.accountName);
        // Balances are inserted as given through %s with a "元" suffix, so a null balance would
        // print "null".
        remainingAmount.setText(String.format("余留金额：%s元", item.availableBalance));
        frozenAmount.setText(String.format("冻结金额：%s元", item.frozenBalance));
        // Listeners are recreated on each bind and capture the current item, so a recycled holder
        // acts for the account it now shows.
        viewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransRecordActivity.startEarnestMoneyRecord(v.getContext(), item.accountCode);
            }
        });
        // A hidden button keeps the listener of an earlier bind, but it cannot be tapped while
        // GONE.
        if (item.showRecharge) {
            recharge.setVisibility(View.VISIBLE);
            recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the payment route with this account's codes first, then records the
                    // recharge bury event.
                    IntellijCall.create("payment", "open")
                            .put("businessCode", item.businessCode).put("accountCode", item.accountCode)
                            .put("rechargeType", "202")
                            .call(v.getContext());
                    BuryUtil.addBury("DSC_WALLET_BILL_BALANCE_RECHARGE");
                }
            });
        } else {
            recharge.setVisibility(View.GONE);
        }
        if (item.showWithdraw) {
            withdraw.setVisibility(View.VISIBLE);
            withdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayUtils.gotoEarnestMoneyWithdraw(v.getContext(), item);
                    BuryUtil.addBury("DSC_WALLET_BILL_BALANCE_WITHDRAW");
                }
            });
        } else {
            withdraw.setVisibility(View.GONE);
        }
    }
}
