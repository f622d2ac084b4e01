/*
 * Android CountDownTimer whose onTick and onFinish both go to native code, and onTick boxes the
 * remaining milliseconds as a Long. For example, 120000 ms counted in 1000 ms steps gives ticks of
 * about 120000, 119000 and so on, and onFinish then fires once.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.os.CountDownTimer;

import com.fort.andJni.JniLib1636529382;

class ModifyPwdFragment$16
  extends CountDownTimer
{
  final ModifyPwdFragment this$0;
  
  ModifyPwdFragment$16(ModifyPwdFragment fragment, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this$0 = fragment;
  }
  
  public void onFinish()
  {
    JniLib1636529382.cV(this, 177);
  }
  
  public void onTick(long millisUntilFinished)
  {
    JniLib1636529382.cV(this, Long.valueOf(millisUntilFinished), 178);
  }
}
