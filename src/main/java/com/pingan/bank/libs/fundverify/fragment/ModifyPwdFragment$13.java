/*
 * Volley success listener: onResponse takes the response body as a String and hands it, together
 * with this listener, to the native dispatcher.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.Response;

class ModifyPwdFragment$13
  implements Response.Listener<String>
{
  ModifyPwdFragment this$0;
  
  ModifyPwdFragment$13(ModifyPwdFragment fragment)
  {
    JniLib1636529382.cV(this, fragment, 173);
  }
  
  public void onResponse(final String response)
  {
    JniLib1636529382.cV(this, response, 172);
  }
}
