/*
 * Click listener for the image-code button pa_btn_refresh, set in onCreateView; the constructor
 * and onClick both delegate to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.fort.andJni.JniLib1636529382;

class DefaultFragment$2 implements View.OnClickListener {
	DefaultFragment this$0;

	DefaultFragment$2(DefaultFragment fragment) {
		JniLib1636529382.cV(this, fragment, Integer.valueOf(83));
	}

	public void onClick(View view) {
		JniLib1636529382.cV(this, view, Integer.valueOf(82));
	}
}
