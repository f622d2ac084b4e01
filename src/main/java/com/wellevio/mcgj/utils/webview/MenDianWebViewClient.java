package com.wellevio.mcgj.utils.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellevio.mcgj.MenDianWebActivity;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class MenDianWebViewClient extends WebViewClient{
	private Context mContext;
	private MenDianWebActivity eActivity;
	private String mIndexUrl;
	private InIndexCallback mInIndexCallback;
	
	/**
	 * With a null or empty pIndexUrl, the first page that finishes becomes the index.
	 */
	public MenDianWebViewClient(Context context, String pIndexUrl, InIndexCallback pInIndexCallback) {
		super();
		mContext = context;
		eActivity = (MenDianWebActivity) mContext;
		mIndexUrl = pIndexUrl;
		mInIndexCallback = pInIndexCallback;
		
	}

	/**
	 * This form leaves the callback null, so onPageFinished only hides the progress bar.
	 */
	public MenDianWebViewClient (Context context) {
		super();
		mContext = context;
		eActivity = (MenDianWebActivity) mContext;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		eActivity.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		eActivity.progressBar.setVisibility(View.GONE);
		if (mInIndexCallback != null) {
			// An empty index adopts the finished URL. For example, with the index null, finishing
			// page A stores A and reports true, and later pages report true only if they equal A
			// exactly.
			if (url.equals(mIndexUrl) || TextUtils.isEmpty(mIndexUrl)) {
				mIndexUrl = url;
				mInIndexCallback.isIndexUrl(true);
			} else {
				mInIndexCallback.isIndexUrl(false);
			}
			// Runs after every finished page, after isIndexUrl has been called.
			mInIndexCallback.loadUrlCallBack();
		}
		super.onPageFinished(view, url);
	}
	
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		 // The method always returns true, so the WebView never loads a URL on its own. Each
		 // http(s) branch calls loadUrl itself, and unrecognised schemes are dropped silently.
		 if (url.startsWith("tel:"))  { 
	         Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));  
	         eActivity.startActivity(intent);  
	     } else if(url.startsWith("http:") || url.startsWith("https:" )) {


		 	// Pages on this host are reloaded with a fixed Referer header added.
		 	if (url.contains("mp.weixin.qq.com")){
				Map<String, String> extraHeaders = new HashMap<String, String>();
				extraHeaders.put("Referer", "http://openwx.cheoo.com");
				view.loadUrl(url, extraHeaders);
			} else if(url.contains("http://openwx.cheoo.com")){
				// If loadUrl throws, the URL is handed to an external app through ACTION_VIEW
				// instead.
				try {
					view.loadUrl(url);
				}catch (Exception e){
					Intent intent = new Intent();  
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);  
					intent.setData(content_url);  
					eActivity.startActivity(intent);  
				}
			}else if(url.contains("/saas/record/tel")){ //统计
				// The record paths are tested only after the host checks, so a URL that matches an
				// earlier host logs no event.
				MobStat.onEvent("MCGJ_FORM_PHONE");
				view.loadUrl(url);
				return true;
			}else if(url.contains("/saas/record/info-visit")){ //统计
				MobStat.onEvent("MCGJ_FORM_CAR");
				view.loadUrl(url);
				return true;
			}else if(url.contains("/saas/record/platform")){ //统计
				MobStat.onEvent("MCGJ_FORM_PLATFORM");
				view.loadUrl(url);
				return true;
			}else if(url.contains("/saas/record/saler")){ //统计
				MobStat.onEvent("MCGJ_FORM_CLERK");
				view.loadUrl(url);
				return true;
			}else {
				view.loadUrl(url);
			}


		}else if(url.startsWith("browser://")){
			 // String.replace removes every occurrence of the prefix, not just the leading one,
			 // before the rest is decoded.
			 String newUrl = url.replace("browser://", "");  
			 try {
				String data = URLDecoder.decode(newUrl,"UTF-8");
				// A blank decoded target opens nothing. Decode errors, bad URIs and a missing
				// handler activity are only logged.
				if(!data.trim().equals("")){
					 Intent intent = new Intent();  
					 intent.setAction("android.intent.action.VIEW");
					 Uri content_url = Uri.parse(data);  
					 intent.setData(content_url);  
					 eActivity.startActivity(intent);  
				}
			} catch (UnsupportedEncodingException | IllegalArgumentException | ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}else if(url.startsWith("sharea://")){
			 String newUrl = url.replace("sharea://", "");  
			 try {
				String data = URLDecoder.decode(newUrl,"UTF-8");
				// The share mode is set before getShareUrl is called, so that call sees the chosen
				// channel.
				eActivity.way = MenDianWebActivity.FX_WAY_WX;
				eActivity.getShareUrl(data);
				MobStat.onEvent("CH168_APP_MATRIXCODE_SHAREWECHAT");
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}else if(url.startsWith("shareb://")){
			 String newUrl = url.replace("shareb://", "");  
			 try {
				String data = URLDecoder.decode(newUrl,"UTF-8");
				eActivity.way = MenDianWebActivity.FX_WAY_PYQ;
				eActivity.getShareUrl(data);
				MobStat.onEvent("CH168_APP_MATRIXCODE_SHARECIRCLE");
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}else if(url.startsWith("xcx://")){
			 String newUrl = url.replace("xcx://", "");  
			 try {
				 String data = URLDecoder.decode(newUrl,"UTF-8");
				 eActivity.shareXcx(data);
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}else if(url.startsWith("copy://")){
			 String newUrl = url.replace("copy://", "");  
			 try {
				 String data = URLDecoder.decode(newUrl,"UTF-8");
				 // An empty payload is ignored, and decode failures are swallowed without logging.
				 if(!TextUtils.isEmpty(data)){
					 eActivity.toCopy(data);
				 }
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			}
		}else if(url.startsWith("download://")){
			 String newUrl = url.replace("download://", "");  
			 try {
				 String data = URLDecoder.decode(newUrl,"UTF-8");
				 // This branch catches every exception, including any thrown by downloadImg, and
				 // drops it silently.
				 if(!TextUtils.isEmpty(data)){
					 eActivity.downloadImg(data);
				 }
			} catch (Exception e) {
			}
		}
		return true;
	}
	
	/**
	 * Both intercept overrides only return the default result, so no request is intercepted.
	 */
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		return super.shouldInterceptRequest(view, request);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}
	
	/**
	 * Implemented by the page host. isIndexUrl receives whether the just-finished page matches the
	 * index, and loadUrlCallBack follows each finish.
	 */
	public interface InIndexCallback {
		public void isIndexUrl(boolean isIndex);
		public void loadUrlCallBack();
	}
}
