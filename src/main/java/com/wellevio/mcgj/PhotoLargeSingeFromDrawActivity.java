package com.wellevio.mcgj;

import android.os.Bundle;

import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.view.ZoomableImageView;

/**
 * Shows one of the app's own pictures large (the drawable id in the "picUrl" extra) under the
 * "title" extra, e.g. the samples of the store application.
 */
public class PhotoLargeSingeFromDrawActivity extends ObvaVo168BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_large_singe_from_draw);
		showBackButton();
		showTitle(getIntent().getStringExtra("title"));
		ZoomableImageView imageView = (ZoomableImageView) findViewById(R.id.imageView);
		imageView.setImageResource(getIntent().getIntExtra("picUrl", 0));
	}
}
