/*
 * Countdown bound to a SetPwdFragment. Android calls onTick every countDownInterval milliseconds
 * with the time left, and onFinish once when millisInFuture has elapsed. Both callbacks forward to
 * JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.os.CountDownTimer;

import com.fort.andJni.JniLib1636529382;

class SetPwdFragment$15 extends CountDownTimer {
    final SetPwdFragment this$0;

    SetPwdFragment$15(SetPwdFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this$0 = fragment;
    }

    @Override
    public void onFinish() {
        JniLib1636529382.cV(this, 231);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        JniLib1636529382.cV(this, millisUntilFinished, 232);
    }
}
