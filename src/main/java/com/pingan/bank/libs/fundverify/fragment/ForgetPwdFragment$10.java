/*
 * Volley error listener whose constructor and onErrorResponse each pass their argument, with a
 * distinct fixed number, to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;

class ForgetPwdFragment$10 implements Response.ErrorListener {

	ForgetPwdFragment this$0;

	ForgetPwdFragment$10(ForgetPwdFragment fragment) {
		JniLib1636529382.cV(this, fragment, 114);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		JniLib1636529382.cV(this, error, 113);
	}

}
