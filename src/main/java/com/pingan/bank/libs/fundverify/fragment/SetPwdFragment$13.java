/*
 * Volley error listener bound to a SetPwdFragment. The constructor passes the fragment to
 * JniLib1636529382.cV, and onErrorResponse passes the VolleyError the same way.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;

class SetPwdFragment$13 implements Response.ErrorListener {
    SetPwdFragment this$0;

    SetPwdFragment$13(SetPwdFragment fragment) {
        JniLib1636529382.cV(this, fragment, 229);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        JniLib1636529382.cV(this, error, 228);
    }
}
