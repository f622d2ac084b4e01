package com.pingan.bank.libs.fundverify;

/**
 * Receives the bank server's answer to a fund verification (PAFundVerify.setResponseListener).
 */
public interface ResponListener {

    void onResponse(String response);
}
