package com.lanvitor.android.sdk.wallet.network.response_data;

/**
 * A recharge order created by the server.
 */
public class OrderDTO {
    public String outOrderNo;
}
