/*
 * Click listener for pa_btn_send; its constructor and onClick pass their arguments and a fixed
 * number to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.fort.andJni.JniLib1636529382;

class ForgetPwdFragment$6 implements View.OnClickListener {

	ForgetPwdFragment this$0;

	ForgetPwdFragment$6(ForgetPwdFragment fragment) {
		JniLib1636529382.cV(this, fragment, 144);
	}

	@Override
	public void onClick(View v) {
		JniLib1636529382.cV(this, v, 143);
	}

}
