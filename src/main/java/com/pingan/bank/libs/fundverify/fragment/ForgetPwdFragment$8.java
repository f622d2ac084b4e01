/*
 * Click listener for whichever button pa_btn_cancel holds, which is the pa_btn_submit view when
 * Common.BUTTON_LOCATION is true; both methods call JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.fort.andJni.JniLib1636529382;

class ForgetPwdFragment$8 implements View.OnClickListener {

	ForgetPwdFragment this$0;

	ForgetPwdFragment$8(ForgetPwdFragment fragment) {
		JniLib1636529382.cV(this, fragment, 148);
	}

	@Override
	public void onClick(View v) {
		JniLib1636529382.cV(this, v, 147);
	}

}
