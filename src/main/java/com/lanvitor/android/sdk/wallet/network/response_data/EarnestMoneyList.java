/*
 * Plain holder for the earnest money account list, filled from the server's answer. Balances are
 * kept as strings, and each item is Serializable, so a single account can be handed to another
 * screen.
 */
package com.lanvitor.android.sdk.wallet.network.response_data;

import java.io.Serializable;
import java.util.List;

/**
 * The earnest money accounts of the user.
 */
public class EarnestMoneyList {
    public List<EarnestMoneyItem> items;

    public static class EarnestMoneyItem implements Serializable {
        public String accountCode;
        public String accountName;
        public String businessCode;
        public String availableBalance;
        public String frozenBalance;
        public boolean showRecharge;
        public boolean showWithdraw;
    }
}
