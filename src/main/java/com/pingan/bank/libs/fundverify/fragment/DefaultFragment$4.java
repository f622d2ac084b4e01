/*
 * Click listener for whatever view pa_btn_submit holds after the optional button swap; the
 * constructor and onClick both delegate to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.fort.andJni.JniLib1636529382;

class DefaultFragment$4 implements View.OnClickListener {
	DefaultFragment this$0;

	DefaultFragment$4(DefaultFragment fragment) {
		JniLib1636529382.cV(this, fragment, Integer.valueOf(87));
	}

	public void onClick(View view) {
		JniLib1636529382.cV(this, view, Integer.valueOf(86));
	}
}
