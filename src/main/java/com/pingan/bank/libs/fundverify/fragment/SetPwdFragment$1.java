/*
 * Click listener that onCreateView attaches to the first password field; its constructor and
 * onClick pass their arguments to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.fort.andJni.JniLib1636529382;

class SetPwdFragment$1 implements View.OnClickListener {
    SetPwdFragment this$0;

    SetPwdFragment$1(SetPwdFragment fragment) {
        JniLib1636529382.cV(this, fragment, 242);
    }

    @Override
    public void onClick(View view) {
        JniLib1636529382.cV(this, view, 241);
    }
}
