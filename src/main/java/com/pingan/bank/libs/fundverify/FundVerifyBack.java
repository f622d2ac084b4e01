package com.pingan.bank.libs.fundverify;

/**
 * The caller's view of one fund verification (PAFundVerify.start).
 */
public interface FundVerifyBack {

    /** The verification starts. */
    void startCheck();

    /** The verification is over. */
    void finishCheck();

    /** The request was refused before it started; the reason is shown to the user. */
    void failedCheck(String msg);
}
