/*
 * Receives results from TimestampAndTokenUtil for a DefaultFragment in two forms: a timestamp
 * alone, or a timestamp with a token.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.fundverify.util.TimestampAndTokenUtil;

class DefaultFragment$15 implements TimestampAndTokenUtil.TimeastampAndTokenBack {
	DefaultFragment this$0;

	DefaultFragment$15(DefaultFragment fragment) {
		JniLib1636529382.cV(this, fragment, Integer.valueOf(74));
	}

	public void gotTimestamp(String timestamp) {
		JniLib1636529382.cV(this, timestamp, Integer.valueOf(72));
	}

	/**
	 * In the token variant, both strings are forwarded together in a single cV call.
	 */
	public void gotTimestamp(String timestamp, String token) {
		JniLib1636529382.cV(this, timestamp, token, Integer.valueOf(73));
	}
}
