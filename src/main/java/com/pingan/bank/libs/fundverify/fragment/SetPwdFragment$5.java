/*
 * Click listener on the button labelled 图片验证码 (image code); its constructor and onClick pass their
 * arguments to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.fort.andJni.JniLib1636529382;

class SetPwdFragment$5 implements View.OnClickListener {
    SetPwdFragment this$0;

    SetPwdFragment$5(SetPwdFragment fragment) {
        JniLib1636529382.cV(this, fragment, 252);
    }

    @Override
    public void onClick(View view) {
        JniLib1636529382.cV(this, view, 251);
    }
}
