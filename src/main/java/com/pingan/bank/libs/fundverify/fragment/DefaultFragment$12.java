/*
 * Error listener for a string request: onErrorResponse passes the VolleyError, with a fixed
 * integer, to JniLib1636529382.cV, and the constructor hands over the fragment.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;

class DefaultFragment$12 implements Response.ErrorListener {
	DefaultFragment this$0;

	DefaultFragment$12(DefaultFragment fragment) {
		JniLib1636529382.cV(this, fragment, Integer.valueOf(68));
	}

	public void onErrorResponse(VolleyError error) {
		JniLib1636529382.cV(this, error, Integer.valueOf(67));
	}
}
