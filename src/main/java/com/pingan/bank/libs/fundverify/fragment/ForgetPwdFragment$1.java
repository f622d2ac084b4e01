/*
 * Click listener that onCreateView attaches to the first new-password field, et_psw; its
 * constructor and onClick each pass their arguments and a fixed number to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.fort.andJni.JniLib1636529382;

class ForgetPwdFragment$1 implements View.OnClickListener {

	ForgetPwdFragment this$0;

	ForgetPwdFragment$1(ForgetPwdFragment fragment) {
		JniLib1636529382.cV(this, fragment, 132);
	}

	@Override
	public void onClick(View v) {
		JniLib1636529382.cV(this, v, 131);
	}

}
