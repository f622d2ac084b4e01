/*
 * Volley error listener that holds a Context, a withToken flag and a TimeastampAndTokenBack. Its
 * constructor and onErrorResponse forward their arguments, including the VolleyError, to native
 * code.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;

final class TimestampAndTokenUtil$2 implements Response.ErrorListener
{
  TimestampAndTokenUtil.TimeastampAndTokenBack back;
  Context context;
  boolean withToken;

  /**
   * Parameter order is context, withToken, back, which differs from the success listener's
   * constructor.
   */
  TimestampAndTokenUtil$2(Context context, boolean withToken, TimestampAndTokenUtil.TimeastampAndTokenBack back)
  {
    JniLib1636529382.cV(this, context, withToken, back, 357);
  }

  public void onErrorResponse(VolleyError error)
  {
    JniLib1636529382.cV(this, error, 356);
  }
}
