package com.pingan.bank.libs.fundverify;

/**
 * The host of the password fragments (FundVerifyActivity); the fragments take it in onAttach, and
 * their calls into it run in the protected native code.
 */
public interface CallBack {
}
