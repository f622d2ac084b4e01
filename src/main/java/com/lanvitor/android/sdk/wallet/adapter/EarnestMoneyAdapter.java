/*
 * Binds earnest-money accounts into walletsdk_item_earnest_money rows, with all per-row logic in
 * EarnestMoneyHolder and data supplied through replaceAll.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.view.ViewGroup;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.network.response_data.EarnestMoneyList;

public class EarnestMoneyAdapter extends BaseRecyclerViewAdapter<EarnestMoneyList.EarnestMoneyItem, EarnestMoneyHolder> {
    @Override
    public EarnestMoneyHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new EarnestMoneyHolder(inflateView(parent, R.layout.walletsdk_item_earnest_money));
    }
}
