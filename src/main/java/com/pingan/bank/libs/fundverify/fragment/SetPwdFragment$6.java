/*
 * Click listener on the SMS send button; its constructor and onClick pass their arguments to
 * JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.fort.andJni.JniLib1636529382;

class SetPwdFragment$6 implements View.OnClickListener {
    SetPwdFragment this$0;

    SetPwdFragment$6(SetPwdFragment fragment) {
        JniLib1636529382.cV(this, fragment, 254);
    }

    @Override
    public void onClick(View view) {
        JniLib1636529382.cV(this, view, 253);
    }
}
