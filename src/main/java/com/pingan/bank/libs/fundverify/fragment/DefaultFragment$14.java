/*
 * Countdown timer bound to a DefaultFragment that forwards each tick and the final expiry to
 * JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.os.CountDownTimer;

import com.fort.andJni.JniLib1636529382;

class DefaultFragment$14 extends CountDownTimer {
	final DefaultFragment this$0;

	DefaultFragment$14(DefaultFragment fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.this$0 = fragment;
	}

	public void onFinish() {
		JniLib1636529382.cV(this, Integer.valueOf(70));
	}

	/**
	 * Android calls onTick once per countDownInterval; the remaining milliseconds are boxed into a
	 * Long before the call.
	 */
	public void onTick(long millisUntilFinished) {
		JniLib1636529382.cV(this, Long.valueOf(millisUntilFinished), Integer.valueOf(71));
	}
}
