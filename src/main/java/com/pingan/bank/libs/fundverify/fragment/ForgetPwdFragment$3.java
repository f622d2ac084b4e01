/*
 * Text watcher that onCreateView adds to et_psw; onTextChanged and beforeTextChanged pass all
 * their arguments plus a fixed number to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.fort.andJni.JniLib1636529382;

class ForgetPwdFragment$3 implements TextWatcher {

	ForgetPwdFragment this$0;

	ForgetPwdFragment$3(ForgetPwdFragment fragment) {
		JniLib1636529382.cV(this, fragment, 137);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		JniLib1636529382.cV(this, s, start, before, count, 136);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
		JniLib1636529382.cV(this, s, start, count, after, 135);
	}

	/**
	 * Does nothing, so every reaction to edits in et_psw comes from the two methods above.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

}
