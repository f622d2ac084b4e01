/*
 * Presents a small action sheet and returns the user's choice to the caller as the activity
 * result. A result of 0 is set first, so closing through the background layout or Back reports
 * that. Each option adds a "type" extra ("shareXcx" or "toWeiDian"), sets RESULT_OK and finishes.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellevio.mcgj.common.V40ObvaVo168Activity;

public class MenDianActionActivity extends V40ObvaVo168Activity {
	private RelativeLayout finishLayout;
	/**
	 * The launching intent, reused as the result data, so the caller gets its own extras back plus
	 * "type".
	 */
	private Intent intent;

	@Override
	public boolean isFullScreen() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mendian_action);

		intent=getIntent();

		// 0 equals RESULT_CANCELED and stays the result unless an option is tapped.
		setResult(0,intent);

		finishLayout=(RelativeLayout)findViewById(R.id.finishLayout);
		finishLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		finishLayout.setVisibility(View.VISIBLE);
		LinearLayout onClick_Layout_1=(LinearLayout)findViewById(R.id.onClick_Layout_1);
		onClick_Layout_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				intent.putExtra("type","shareXcx");
				setResult(RESULT_OK,intent);
				finish();

			}
		});

		LinearLayout onClick_Layout_2=(LinearLayout)findViewById(R.id.onClick_Layout_2);
		onClick_Layout_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//微店管理
				intent.putExtra("type","toWeiDian");
				setResult(RESULT_OK,intent);
				finish();
			}
		});

	}

}
