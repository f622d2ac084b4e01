/*
 * Displays a fixed sample and guidelines screen for batch publishing. It fills three text views
 * from string resources in a scroll layout and hides the close/enter icon.
 */
package com.wellevio.mcgj.carmode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseScrollViewActivity;

public class MenDianBatchPublishSampleActivity extends BaseScrollViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle("样例规范", R.layout.activity_center_batch_publish_sample, true);
		findViewById(R.id.iv_close_or_enter).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_description)).setText(getResources().getString(R.string.string_tips_sample_batch_publish));

		((TextView) findViewById(R.id.tv_top)).setText(getResources().getString(R.string.string_top_sample_batch_publish));
		((TextView) findViewById(R.id.tv_sample)).setText(getResources().getString(R.string.string_sample_batch_publish));
	}

	@Override
	public boolean isHaveBigTitle() {
		return false;
	}

}
