/*
 * Volley StringRequest subclass whose getParams supplies the form fields that Volley encodes into
 * the body of a POST or PUT request; the map comes from the native dispatcher.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.AuthFailureError;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import java.util.Map;

class ModifyPwdFragment$20
  extends StringRequest
{
  final ModifyPwdFragment this$0;
  
  ModifyPwdFragment$20(ModifyPwdFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener)
  {
    super(method, url, listener, errorListener);
    this$0 = fragment;
  }
  
  protected Map<String, String> getParams()
    throws AuthFailureError
  {
    // Cast to a raw Map, so a wrong key or value type only shows up when Volley reads the entries.
    return (Map)JniLib1636529382.cL(this, 188);
  }
}
