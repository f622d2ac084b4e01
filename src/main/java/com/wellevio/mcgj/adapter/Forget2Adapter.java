/*
 * Backs a list that always has exactly one row, built around the Forget2Activity given at
 * construction. The first getView inflates the row, wires its two fields and button, and keeps it
 * in row. Every later call, for any position, returns that same view and ignores convertView, so
 * the listeners are attached only once. Each edit copies the field's full text into the activity,
 * so pwd and pwd2 already hold the latest input when the button calls forgetAction.
 */
package com.wellevio.mcgj.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.login.Forget2Activity;

/**
 * The one row of the password reset's second step: the new password, the same again, and the
 * button that submits them. What is typed goes to the screen's pwd and pwd2; the button calls its
 * forgetAction.
 */
public class Forget2Adapter extends BaseAdapter {
	private final Forget2Activity activity;
	/**
	 * Null until the first getView; from then on it is the only view this adapter ever returns.
	 */
	private View row;

	public Forget2Adapter(Forget2Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Guarding on the cached row keeps a second getView from adding a second watcher or click
		// listener to the same widgets.
		if (row == null) {
			row = LayoutInflater.from(activity).inflate(R.layout.forget2_item, parent, false);
			EditText pwdEditText = (EditText) row.findViewById(R.id.pwdEditText);
			EditText pwd2EditText = (EditText) row.findViewById(R.id.pwd2EditText);
			Button submitButton = (Button) row.findViewById(R.id.submitButton);
			pwdEditText.addTextChangedListener(new Watcher() {
				@Override
				public void afterTextChanged(Editable s) {
					activity.pwd = s.toString();
				}
			});
			pwd2EditText.addTextChangedListener(new Watcher() {
				@Override
				public void afterTextChanged(Editable s) {
					activity.pwd2 = s.toString();
				}
			});
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.forgetAction();
				}
			});
		}
		return row;
	}

	/**
	 * Supplies the two unused TextWatcher hooks as no-ops, so each field's listener only overrides
	 * afterTextChanged.
	 */
	private abstract static class Watcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}
