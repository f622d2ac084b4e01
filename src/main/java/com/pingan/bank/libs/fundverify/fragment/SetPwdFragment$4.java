/*
 * Text watcher that onCreateView adds to the confirm-password field. beforeTextChanged and
 * onTextChanged pass the text and the edit's start, count and length values to
 * JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.fort.andJni.JniLib1636529382;

class SetPwdFragment$4 implements TextWatcher {
    SetPwdFragment this$0;

    SetPwdFragment$4(SetPwdFragment fragment) {
        JniLib1636529382.cV(this, fragment, 250);
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        JniLib1636529382.cV(this, s, start, count, after, 248);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        JniLib1636529382.cV(this, s, start, before, count, 249);
    }
}
