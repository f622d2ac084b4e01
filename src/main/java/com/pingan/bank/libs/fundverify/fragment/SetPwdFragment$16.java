/*
 * Callback for TimestampAndTokenUtil with two gotTimestamp overloads, one that receives a
 * timestamp alone and one that receives a timestamp with a token. The constructor and both
 * overloads hand their arguments to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.fundverify.util.TimestampAndTokenUtil;

class SetPwdFragment$16 implements TimestampAndTokenUtil.TimeastampAndTokenBack {
    SetPwdFragment this$0;

    SetPwdFragment$16(SetPwdFragment fragment) {
        JniLib1636529382.cV(this, fragment, 235);
    }

    @Override
    public void gotTimestamp(String timestamp) {
        JniLib1636529382.cV(this, timestamp, 233);
    }

    @Override
    public void gotTimestamp(String timestamp, String token) {
        JniLib1636529382.cV(this, timestamp, token, 234);
    }
}
