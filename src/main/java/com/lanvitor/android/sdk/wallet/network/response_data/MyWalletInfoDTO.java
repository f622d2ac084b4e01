package com.lanvitor.android.sdk.wallet.network.response_data;

import java.util.List;

/**
 * The wallet home: balances (in yuan, as strings), bound card count, password state, the notice
 * and the entries listed under the balances.
 */
public class MyWalletInfoDTO {
    public int bank_card_count;
    public String total_balance;
    public String available_balance;
    public String pending_balance;
    public String real_frozen_amount;
    public String cash_balance;
    public boolean has_pwd;
    public boolean openWithdraw;
    public boolean openRecharge;
    public String notify_message;
    public String notify_url;
    public List<Item> items;

    public static class Item {
        public String icon;
        public String title;
        public String subtitle;
        public String protocol;
    }
}
