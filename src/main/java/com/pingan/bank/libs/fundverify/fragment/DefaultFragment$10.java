/*
 * A Volley string request tied to a DefaultFragment, whose form parameters come from
 * JniLib1636529382.cL rather than from Java code.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.AuthFailureError;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import java.util.Map;

class DefaultFragment$10 extends StringRequest {
	final DefaultFragment this$0;

	DefaultFragment$10(DefaultFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.this$0 = fragment;
	}

	/**
	 * Volley reads getParams when it builds a POST or PUT body; the untyped Map from cL is cast
	 * unchecked.
	 */
	protected Map<String, String> getParams() throws AuthFailureError {
		return (Map) JniLib1636529382.cL(this, Integer.valueOf(64));
	}
}
