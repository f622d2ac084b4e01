package com.lanvitor.android.sdk.wallet.network.response_data;

/**
 * The fee the server computed for an amount: fee, amount payable and amount arriving, in fen, and how the
 * fee is charged: null or 0 no fee, 1 included in the amount payable, else on top.
 */
public class CalcFeeResultDTO {
    public long feeFens;
    public long payableFens;
    public long arrivalFens;
    public Integer type;
    public String tip;
}
