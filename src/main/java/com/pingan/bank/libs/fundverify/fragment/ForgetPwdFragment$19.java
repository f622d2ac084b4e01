/*
 * StringRequest whose form fields come from JniLib1636529382.cL; the constructor hands method, url
 * and both listeners to StringRequest, then keeps the owning fragment in this$0.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.AuthFailureError;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import java.util.Map;

class ForgetPwdFragment$19 extends StringRequest {

	final ForgetPwdFragment this$0;

	ForgetPwdFragment$19(ForgetPwdFragment fragment, int method,
			String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this$0 = fragment;
	}

	/**
	 * Volley encodes this map into POST or PUT bodies; a non-Map result throws ClassCastException
	 * here.
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return (Map<String, String>) JniLib1636529382.cL(this, 130);
	}
	
}
