/*
 * Default no-op file chooser hooks for a WebView. The three openFileChooser overloads and
 * onActivityResult do nothing, so subclasses override only the ones they need.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BaseWebChromeClient extends WebChromeClient {

	public void openFileChooser(ValueCallback<Uri> uploadMsg) {

	}

	public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

	}


	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// Returning true claims the file chooser request instead of letting WebView apply its
		// default handling.
		return true;
	}

	public void onActivityResult(int requestCode, Intent data) {

	}
}
