package com.lanvitor.android.sdk.wallet.network.response_data;

/**
 * The answer to a withdraw request.
 */
public class WithdrawResultDTO {
}
