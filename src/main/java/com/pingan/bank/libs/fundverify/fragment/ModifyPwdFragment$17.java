/*
 * Callback for TimestampAndTokenUtil with two overloads: one receives only a timestamp, and the
 * other receives a timestamp and a token. Each overload sends its strings to JniLib1636529382.cV
 * under its own index.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.fundverify.util.TimestampAndTokenUtil;

class ModifyPwdFragment$17
  implements TimestampAndTokenUtil.TimeastampAndTokenBack
{
  ModifyPwdFragment this$0;
  
  ModifyPwdFragment$17(ModifyPwdFragment fragment)
  {
    JniLib1636529382.cV(this, fragment, 181);
  }
  
  public void gotTimestamp(String timestamp)
  {
    JniLib1636529382.cV(this, timestamp, 179);
  }
  
  public void gotTimestamp(String timestamp, String token)
  {
    JniLib1636529382.cV(this, timestamp, token, 180);
  }
}
