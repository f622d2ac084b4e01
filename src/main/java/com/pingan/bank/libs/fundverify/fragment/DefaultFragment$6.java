/*
 * Click listener for the forgotten-password button pa_btn_forgetpsw, set in onCreateView; the
 * constructor and onClick both delegate to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.fort.andJni.JniLib1636529382;

class DefaultFragment$6 implements View.OnClickListener {
	DefaultFragment this$0;

	DefaultFragment$6(DefaultFragment fragment) {
		JniLib1636529382.cV(this, fragment, Integer.valueOf(91));
	}

	public void onClick(View view) {
		JniLib1636529382.cV(this, view, Integer.valueOf(90));
	}
}
