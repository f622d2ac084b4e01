package com.pingan.bank.libs.fundverify;

import android.app.Activity;

import com.pingan.bank.libs.fundverify.model.SerializableData;

/**
 * Handles the server's answer to a fund verification request: hands it to the response listener
 * and ends the check.
 */
public class FundVerifyRunable implements Runnable {
    private final Activity context;
    private final FundVerifyBack fundback;
    private final String response;
    private final SerializableData data;
    private final int type;

    public FundVerifyRunable(Activity context, FundVerifyBack fundback, String response, SerializableData data, int type) {
        this.context = context;
        this.fundback = fundback;
        this.response = response;
        this.data = data;
        this.type = type;
    }

    @Override
    public void run() {
        if (Common.responListener != null) {
            Common.responListener.onResponse(response);
        }
        if (fundback != null) {
            fundback.finishCheck();
        }
    }
}
