/*
 * Receives results from TimestampAndTokenUtil through two gotTimestamp overloads, one with only a
 * timestamp and one with a timestamp and token, each forwarded to JniLib1636529382.cV with its own
 * number.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.fundverify.util.TimestampAndTokenUtil;

class ForgetPwdFragment$16 implements TimestampAndTokenUtil.TimeastampAndTokenBack {

	ForgetPwdFragment this$0;

	ForgetPwdFragment$16(ForgetPwdFragment fragment) {
		JniLib1636529382.cV(this, fragment, 125);
	}

	@Override
	public void gotTimestamp(String timestamp) {
		JniLib1636529382.cV(this, timestamp, 123);
	}

	@Override
	public void gotTimestamp(String timestamp, String token) {
		JniLib1636529382.cV(this, timestamp, token, 124);
	}

}
