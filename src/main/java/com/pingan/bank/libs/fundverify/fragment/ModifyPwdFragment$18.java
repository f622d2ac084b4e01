/*
 * Volley success listener: onResponse takes the response body as a String and hands it, together
 * with this listener, to the native dispatcher.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.Response;

class ModifyPwdFragment$18
  implements Response.Listener<String>
{
  ModifyPwdFragment this$0;
  
  ModifyPwdFragment$18(ModifyPwdFragment fragment)
  {
    JniLib1636529382.cV(this, fragment, 183);
  }
  
  public void onResponse(String response)
  {
    JniLib1636529382.cV(this, response, 182);
  }
}
