/*
 * Volley success listener that gets the response body as a String; constructor and onResponse each
 * pass their argument and a fixed number to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.Response;

class ForgetPwdFragment$17 implements Response.Listener<String> {

	ForgetPwdFragment this$0;

	ForgetPwdFragment$17(ForgetPwdFragment fragment) {
		JniLib1636529382.cV(this, fragment, 127);
	}

	@Override
	public void onResponse(String response) {
		JniLib1636529382.cV(this, response, 126);
	}

}
