/*
 * Tap listener that onCreateView sets on whichever view pa_btn_cancel holds; its constructor and
 * onClick both go to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.fort.andJni.JniLib1636529382;

class ModifyPwdFragment$9
  implements View.OnClickListener
{
  ModifyPwdFragment this$0;
  
  ModifyPwdFragment$9(ModifyPwdFragment fragment)
  {
    JniLib1636529382.cV(this, fragment, 206);
  }
  
  public void onClick(View view)
  {
    JniLib1636529382.cV(this, view, 205);
  }
}
