/*
 * Volley error listener: onErrorResponse receives the VolleyError of a failed request and forwards
 * it to JniLib1636529382.cV; no Java statement here assigns this$0.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;

class ModifyPwdFragment$14
  implements Response.ErrorListener
{
  ModifyPwdFragment this$0;
  
  ModifyPwdFragment$14(ModifyPwdFragment fragment)
  {
    JniLib1636529382.cV(this, fragment, 175);
  }
  
  public void onErrorResponse(VolleyError error)
  {
    JniLib1636529382.cV(this, error, 174);
  }
}
