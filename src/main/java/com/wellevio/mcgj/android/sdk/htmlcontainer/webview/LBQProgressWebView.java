/*
 * Web view that overlays a thin horizontal progress bar and passes scroll changes to an optional
 * listener. The constructor installs a private chrome client whose progress callback shows the bar
 * while a page loads. At 100 percent it hides the bar together with any loading view set by the
 * host. Scroll events go to the base class first and then to the callback registered with
 * setOnScrollChangeListener.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.webview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.wellevio.mcgj.android.sdk.htmlcontainer.R;

public class LBQProgressWebView extends LBQDWebView {
    private ProgressBar mProgressBar;
    private static final String TAG = "ProgressWebView";
    /**
     * Created during field initialization, which runs before the constructor body that installs
     * it.
     */
    private MyWebChromeClient myWebChromeClient = new MyWebChromeClient();
    private OnScrollChangedCallback listener;
    /**
     * Optional placeholder supplied by the host; this class only ever hides it, never shows it.
     */
    private View loadingView ;

    public LBQProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 10);
        mProgressBar.setLayoutParams(layoutParams);
        Drawable drawable = context.getResources().getDrawable(R.drawable.lbq_webview_color_bg);
        mProgressBar.setProgressDrawable(drawable);
        // Hidden until this chrome client sees a load under way; a page that sets its own client
        // never shows it.
        mProgressBar.setVisibility(View.GONE);
        addView(mProgressBar);
        setWebChromeClient(myWebChromeClient);
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setOnScrollChangeListener(OnScrollChangedCallback listener) {
        this.listener = listener;
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("加载进度", newProgress + "%");
            // Any value below 100 counts as still loading. For example, 40 shows the bar if it was
            // hidden, hides the loading view and sets progress to 40.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
                if(loadingView!=null){
                    loadingView.setVisibility(View.GONE);
                }
            } else {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    if(loadingView!=null){
                        loadingView.setVisibility(View.GONE);
                    }
                }
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedCallback {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }
}
