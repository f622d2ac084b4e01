/*
 * Click listener for the password field, set in DefaultFragment.onCreateView; the constructor and
 * onClick both hand their arguments to JniLib1636529382.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.fort.andJni.JniLib1636529382;

class DefaultFragment$1 implements View.OnClickListener {
	DefaultFragment this$0;

	DefaultFragment$1(DefaultFragment fragment) {
		JniLib1636529382.cV(this, fragment, Integer.valueOf(81));
	}

	public void onClick(View view) {
		JniLib1636529382.cV(this, view, Integer.valueOf(80));
	}
}
