package com.lanvitor.android.sdk.wallet.network.response_data;

/**
 * The answer to a bank card check: the bind number that the captcha check sends back.
 */
public class BankInfoCheckDTO {
    public String bindNo;
}
