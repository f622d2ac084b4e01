/*
 * Shows a web page for one car entry in a WebView, with back, close and share buttons. onCreate
 * loads the "url" extra with caching turned off and a timestamp parameter added. The WebViewClient
 * toggles a progress view and handles links itself. Both the left button and the hardware back key
 * step back through web history before closing the screen. onDestroy tears down the WebView.
 */
package com.wellevio.mcgj.carmode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.wellevio.mcgj.MenDianShareActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;

import java.util.Date;

@SuppressLint("SetJavaScriptEnabled")
public class MenDianListDetailActivity extends V40ObvaVo168Activity {

	private Button mButton_Close;

	private WebView mWebView;
	private View progressBar;
	private String share_url;
	private String share_img;
	private String share_title;
	private String share_introduction;
	private String carID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);

		Intent intent = getIntent();

		Bundle dataBundle = intent.getExtras();
		dataBundle.getString("title");
		// url must be present, because it is tested with contains and then loaded below.
		String url = dataBundle.getString("url");

		carID=getIntent().getExtras().getString("carID");

		// 分享连接
		share_url = getIntent().getExtras().getString("fx_url");
		share_img = getIntent().getExtras().getString("fx_img");
		share_title = getIntent().getExtras().getString("fx_title");
		share_introduction = getIntent().getExtras().getString("fx_content");

		// 返回按钮
		showBackButton();

		TextView rightButton=(TextView) findViewById(R.id.rightButton);
		// 分享按钮
		rightButton.setText("分享");
		// The share button starts hidden. When tapped, it opens MenDianShareActivity with the
		// share fields, FX_FROM_INFO as the source and carID as "id".
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MenDianListDetailActivity.this, MenDianShareActivity.class);
				intent.putExtra("share_title", share_title);
				intent.putExtra("share_introduction", share_introduction);
				intent.putExtra("share_url", share_url);
				intent.putExtra("share_img", share_img);
				intent.putExtra("from", MenDianShareActivity.FX_FROM_INFO);
				intent.putExtra("id", carID);
				startActivity(intent);
			}
		});

		// 关闭按钮
		mButton_Close = (Button) findViewById(R.id.leftButton2);
		mButton_Close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button leftButton=(Button) findViewById(R.id.leftButton);
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// mWebView is assigned further down in onCreate, and this handler runs only after
				// onCreate returns. With history, it goes back and shows the close button. Without
				// history, it hides the close button and closes.
				if(mWebView.canGoBack()){

					mButton_Close.setVisibility(View.VISIBLE);
					mWebView.goBack();
				}
				else{

					mButton_Close.setVisibility(View.INVISIBLE);
					finish();
				}
			}
		});

		// 内置浏览器
		mWebView = (WebView) findViewById(R.id.webView);

		progressBar=findViewById(R.id.progressBar);


		WebSettings webSettings = mWebView.getSettings();

		// 设置支持JavaScript脚本
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// LOAD_NO_CACHE and the timestamp parameter below both force a fresh page on each open.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		Date date = new Date();
		long ll = date.getTime();
		// The timestamp is appended as an extra query parameter. Example: "/car?id=5" becomes
		// "/car?id=5&t=123", and "/car" becomes "/car?t=123".
		if(url.contains("?")){

			mWebView.loadUrl(url+"&t="+String.valueOf(ll));
		}
		else {

			mWebView.loadUrl(url+"?t="+String.valueOf(ll));
		}

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// tel: links open through an ACTION_VIEW intent, and http or https links load in
				// this same view. Because the method always returns true, links with any other
				// scheme are dropped.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent("android.intent.action.VIEW",
							Uri.parse(url));
					startActivity(intent);
				} else if (url.startsWith("http:") || url.startsWith("https:")) {
					view.loadUrl(url);
				}
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with a repeat count of 0, steps back through history. Without
		// history it falls through to the default handling, which closes the screen.
		if ((mWebView.canGoBack()) && (event.getKeyCode() == event.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Child views are removed before destroy, and the WebView must not be used after destroy.
		mWebView.removeAllViews();
		mWebView.destroy();
	}
}
