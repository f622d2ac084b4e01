/*
 * Volley string request whose form parameters come from getParams, which Volley calls while
 * building the request body. Here the map is whatever JniLib1636529382.cL returns, cast unchecked
 * to Map, and the owning fragment is stored after the required super call.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.AuthFailureError;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import java.util.Map;

class SetPwdFragment$11 extends StringRequest {
    final SetPwdFragment this$0;

    SetPwdFragment$11(SetPwdFragment fragment, int method, String url, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this$0 = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return (Map) JniLib1636529382.cL(this, 225);
    }
}
