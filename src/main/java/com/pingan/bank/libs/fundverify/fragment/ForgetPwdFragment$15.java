/*
 * Countdown timer for the fragment; the constructor passes duration and tick interval in
 * milliseconds to CountDownTimer and stores the fragment in this$0.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.os.CountDownTimer;

import com.fort.andJni.JniLib1636529382;

class ForgetPwdFragment$15 extends CountDownTimer {

	final ForgetPwdFragment this$0;

	ForgetPwdFragment$15(ForgetPwdFragment fragment, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this$0 = fragment;
	}

	@Override
	public void onFinish() {
		JniLib1636529382.cV(this, 121);
	}

	/**
	 * Called every interval with the milliseconds left; onFinish above runs once when the
	 * countdown ends.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		JniLib1636529382.cV(this, millisUntilFinished, 122);
	}

}
