/*
 * Success listener for a string request that hands the response text, with a fixed integer, to
 * JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.Response;

class DefaultFragment$16 implements Response.Listener<String> {
	DefaultFragment this$0;

	DefaultFragment$16(DefaultFragment fragment) {
		JniLib1636529382.cV(this, fragment, Integer.valueOf(76));
	}

	public void onResponse(String response) {
		JniLib1636529382.cV(this, response, Integer.valueOf(75));
	}
}
