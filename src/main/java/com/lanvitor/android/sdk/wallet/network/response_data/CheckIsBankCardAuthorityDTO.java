package com.lanvitor.android.sdk.wallet.network.response_data;

/**
 * Whether a bound card is authorised for quick pay on a channel.
 */
public class CheckIsBankCardAuthorityDTO {
    public boolean authorityFlg;
}
