/*
 * TextWatcher that onCreateView adds to et_psw. beforeTextChanged and onTextChanged box their ints
 * and pass them, with the text, to native code; afterTextChanged does nothing.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.fort.andJni.JniLib1636529382;

class ModifyPwdFragment$4
  implements TextWatcher
{
  ModifyPwdFragment this$0;
  
  ModifyPwdFragment$4(ModifyPwdFragment fragment)
  {
    JniLib1636529382.cV(this, fragment, 195);
  }
  
  public void afterTextChanged(Editable editable) {}
  
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    JniLib1636529382.cV(this, text, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after), 193);
  }
  
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Argument order follows Android's signature (start, before, count), which differs from
    // beforeTextChanged's (start, count, after).
    JniLib1636529382.cV(this, text, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count), 194);
  }
}
