/*
 * Queues a string request through PAVolley and reports back through TimeastampAndTokenBack, whose
 * two gotTimestamp methods take a timestamp and optionally a token. getToken checks its arguments
 * first, then adds a StringRequest with success and error listeners that hand the captured tokens,
 * back and context to native code. getTimestampRandom is a native entry point that takes a
 * context, the callback and a withToken flag.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.pavolley.PAVolley;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

public class TimestampAndTokenUtil
{
  /**
   * Package-visible bridge to the private getToken, so other classes in this package can start the
   * same request.
   */
  static void access$000(Context context, TimeastampAndTokenBack back, String[] tokens)
  {
    getToken(context, back, tokens);
  }

  private static void getToken(final Context context, final TimeastampAndTokenBack back, final String... tokens)
  {
    // Both checks run before anything is queued, so a null callback or context fails at once with
    // IllegalArgumentException rather than inside a listener.
    if (back == null)
      throw new IllegalArgumentException("No Back for Timaestamp!!!");
    if (context == null)
      throw new IllegalArgumentException("Context for Timaestamp is NULL!!!");
    // Listener bodies run in native code.
    PAVolley.addToRequestQueue(new StringRequest(1, "", new Response.Listener<String>()
    {
      {
        JniLib1636529382.cV(this, tokens, back, context, 359);
      }

      public void onResponse(String response)
      {
        JniLib1636529382.cV(this, response, 358);
      }
    }
    , new Response.ErrorListener()
    {
      {
        JniLib1636529382.cV(this, context, tokens, back, 361);
      }

      public void onErrorResponse(VolleyError error)
      {
        JniLib1636529382.cV(this, error, 360);
      }
    }));
  }

  public TimestampAndTokenUtil()
  {
    JniLib1636529382.cV(this, 362);
  }

  public static void getTimestampRandom(Context context, TimeastampAndTokenBack back, boolean withToken)
  {
    JniLib1636529382.cV(context, back, withToken, 363);
  }

  public static abstract interface TimeastampAndTokenBack
  {
    /**
     * Implementers must provide both overloads, since both are abstract.
     */
    public abstract void gotTimestamp(String timestamp);

    public abstract void gotTimestamp(String timestamp, String token);
  }
}
