/*
 * Volley success listener for a String response; the constructor forwards the fragment and
 * onResponse forwards the response text to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.Response;

class SetPwdFragment$9 implements Response.Listener<String> {
    SetPwdFragment this$0;

    SetPwdFragment$9(SetPwdFragment fragment) {
        JniLib1636529382.cV(this, fragment, 260);
    }

    @Override
    public void onResponse(String response) {
        JniLib1636529382.cV(this, response, 259);
    }
}
