/*
 * WebViewClient for the store web page. It shows the host activity's progress bar while pages
 * load, reports whether each finished page is the index URL, and intercepts every navigation.
 * shouldOverrideUrlLoading routes http and https back into the same WebView, logging events for
 * some form paths. It turns the custom schemes browser, sharea, shareb, xcx, copy and download
 * into calls on the MenDianWebActivity passed as the context.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb;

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

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.widget.ExperienceEditionPopupView;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class MenDianWebViewClient extends WebViewClient {
    private Context mContext;
    /**
     * Both constructors cast the context, so they require a MenDianWebActivity and throw
     * ClassCastException otherwise.
     */
    private MenDianWebActivity eActivity;
    private String mIndexUrl;
    private InIndexCallback mInIndexCallback;

    /**
     * Notified after each page finishes: isIndexUrl first, then loadUrlCallBack.
     */
    public interface InIndexCallback {
        void loadUrlCallBack();

        void isIndexUrl(boolean isIndexUrl);
    }

    public MenDianWebViewClient(Context mContext, String url, InIndexCallback mInIndexCallback) {
        this.mContext = mContext;
        this.eActivity = (MenDianWebActivity) mContext;
        this.mIndexUrl = url;
        this.mInIndexCallback = mInIndexCallback;
    }

    /**
     * No callback is set here, so onPageFinished skips all index handling.
     */
    public MenDianWebViewClient(Context mContext) {
        this.mContext = mContext;
        this.eActivity = (MenDianWebActivity) mContext;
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
            // An empty index URL is adopted from the first finished page. For example, with
            // mIndexUrl empty, finishing page A sets it to A and reports true, and a later page B
            // reports false.
            if (url.equals(mIndexUrl) || TextUtils.isEmpty(mIndexUrl)) {
                mIndexUrl = url;
                mInIndexCallback.isIndexUrl(true);
            } else {
                mInIndexCallback.isIndexUrl(false);
            }
            mInIndexCallback.loadUrlCallBack();
        }
        super.onPageFinished(view, url);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url.startsWith("tel:")) {//tel拨打电话
            // tel: links open the dialer through ACTION_VIEW instead of loading in the WebView.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            eActivity.startActivity(intent);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {//http或https
            if (url.contains("mp.weixin.qq.com")) {//微信公众平台
                // Pages on this host are loaded with a Referer header attached.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", "http://openwx.example");
                view.loadUrl(url, extraHeaders);
            } else if (url.contains("http://openwx.example")) {
                // If loading throws, the URL is handed to an external viewer instead.
                try {
                    view.loadUrl(url);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    eActivity.startActivity(intent);
                }
            } else if (url.contains("/saas/record/tel")) {
                // Form record paths log an event and then load normally; the first matching
                // substring wins.
                MobStat.onEvent("MCGJ_FORM_PHONE");
                view.loadUrl(url);
            } else if (url.contains("/saas/record/info-visit")) {
                MobStat.onEvent("MCGJ_FORM_CAR");
                view.loadUrl(url);
            } else if (url.contains("/saas/record/platform")) {
                MobStat.onEvent("MCGJ_FORM_PLATFORM");
                view.loadUrl(url);
            } else if (url.contains("/saas/record/saler")) {
                MobStat.onEvent("MCGJ_FORM_CLERK");
                view.loadUrl(url);
            } else {
                view.loadUrl(url);
            }
        } else if (url.startsWith("browser://")) {//打开浏览器
            String mUrl1 = url.replace("browser://", "");
            try {
                String mUrl = URLDecoder.decode(mUrl1, "UTF-8");
                if (!mUrl.trim().equals("")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mUrl));
                    eActivity.startActivity(intent);
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException | ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("sharea://")) {//分享到微信
            String firstUrl = url.replace("sharea://", "");
            try {
                String shareUrl = URLDecoder.decode(firstUrl, "UTF-8");
                // way is set before getShareUrl so the activity knows the target; shareb does the
                // same with FX_WAY_PYQ.
                eActivity.way = MenDianWebActivity.FX_WAY_WX;
                eActivity.getShareUrl(shareUrl);
                MobStat.onEvent("CH168_APP_MATRIXCODE_SHAREWECHAT");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("shareb://")) {//分享到朋友圈
            String firstUrl = url.replace("shareb://", "");
            try {
                String shareUrl = URLDecoder.decode(firstUrl, "UTF-8");
                eActivity.way = MenDianWebActivity.FX_WAY_PYQ;
                eActivity.getShareUrl(shareUrl);
                MobStat.onEvent("CH168_APP_MATRIXCODE_SHARECIRCLE");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("xcx://")) {//分享到小程序
            String firstUrl = url.replace("xcx://", "");
            try {
                String shareUrl = URLDecoder.decode(firstUrl, "UTF-8");

                eActivity.shareXcx(shareUrl);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("copy://")) {//复制内容
            String firstUrl = url.replace("copy://", "");
            try {
                String shareUrl = URLDecoder.decode(firstUrl, "UTF-8");
                // Only non-empty decoded text is copied; decoding errors are swallowed silently.
                if (!TextUtils.isEmpty(shareUrl)) {
                    eActivity.toCopy(shareUrl);
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {

            }
        } else if (url.startsWith("download://")) {//下载图片
            String firstUrl = url.replace("download://", "");
            try {
                String shareUrl = URLDecoder.decode(firstUrl, "UTF-8");

                if (!TextUtils.isEmpty(shareUrl)) {
                    eActivity.downloadImg(shareUrl);
                }
            } catch (Exception e) {

            }
        } else if (url.startsWith("isbeta://")) {

            ExperienceEditionPopupView.showExpEditionPopupView(eActivity);
        }
        // Always returns true, so WebView never navigates on its own, and a URL matching none of
        // the schemes above is dropped.
        return true;
    }

    /**
     * Both interception overloads defer to the default, so no resource is replaced here.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }
}
