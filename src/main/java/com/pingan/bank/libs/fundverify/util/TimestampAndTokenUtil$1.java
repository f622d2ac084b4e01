/*
 * Volley success listener that holds a withToken flag, a Context and a TimeastampAndTokenBack. Its
 * constructor and onResponse both forward to native code.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.Response;

final class TimestampAndTokenUtil$1 implements Response.Listener<String>
{
  TimestampAndTokenUtil.TimeastampAndTokenBack back;
  Context context;
  boolean withToken;

  /**
   * Arguments come in the order withToken, context, back, unlike the error listener, which takes
   * context first.
   */
  TimestampAndTokenUtil$1(boolean withToken, Context context, TimestampAndTokenUtil.TimeastampAndTokenBack back)
  {
    JniLib1636529382.cV(this, withToken, context, back, 355);
  }

  public void onResponse(String response)
  {
    JniLib1636529382.cV(this, response, 354);
  }
}
