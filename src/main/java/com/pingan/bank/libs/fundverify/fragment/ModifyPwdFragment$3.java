/*
 * Tap listener that onCreateView attaches to et_psw_old; the constructor and onClick both pass
 * their arguments, with a fixed index, to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.fort.andJni.JniLib1636529382;

class ModifyPwdFragment$3
  implements View.OnClickListener
{
  ModifyPwdFragment this$0;
  
  ModifyPwdFragment$3(ModifyPwdFragment fragment)
  {
    JniLib1636529382.cV(this, fragment, 192);
  }
  
  public void onClick(View view)
  {
    JniLib1636529382.cV(this, view, 191);
  }
}
