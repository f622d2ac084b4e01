/*
 * Shows an online customer-service page in a WebView, with a header of title, subtitle and avatar
 * taken from the intent extras. The page URL gets a timestamp parameter and caching is turned off,
 * so each visit fetches a fresh copy. A progress view tracks page loads. The action bar offers a
 * call dialog that opens the dialer with the service phone number.
 */
package com.wellevio.mcgj.my;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.squareup.picasso.Picasso;

import java.util.Date;

/**
 * 线上联系客服
 */
@SuppressLint("SetJavaScriptEnabled")
public class MyServicesWebActivity extends V40ObvaVo168Activity {
    private View progressBar;
    private WebView mWebView;
    private String url;
    private String title = "";
    private String title2 = "";
    private String head = "";
    private String tel = "";
    private Picasso picasso;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.services_web);

        // The Picasso instance must exist before initHead(), which uses it to load the avatar.
        picasso = Picasso.with(this);

        title = getIntent().getExtras().getString("next_title");
        title2 = getIntent().getExtras().getString("next_title2");
        head = getIntent().getExtras().getString("next_head");
        tel = getIntent().getExtras().getString("next_tel");
        // url must be non-null because contains() is called on it below.
        url = getIntent().getExtras().getString("url");

        showBackButton();
        initHead();
        mWebView = (WebView) findViewById(R.id.webView);
        progressBar = (View) findViewById(R.id.progressBar);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // With caching turned off and a per-load timestamp added, each visit refetches the page
        // instead of showing a stored copy.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        long time = (new Date()).getTime();
        // The separator depends on whether a query already exists, for example "page?x=1" becomes
        // "page?x=1&t=<millis>", while "page" becomes "page?t=<millis>".
        if (url.contains("?")) {
            mWebView.loadUrl(url + "&t=" + String.valueOf(time));
        } else {
            mWebView.loadUrl(url + "?t=" + String.valueOf(time));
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
                return false;
            }
        });

        TextView tv_action = (TextView) findViewById(R.id.actionButton);
        tv_action.setText("咨询/申请会员");
        RelativeLayout layout_action = (RelativeLayout) findViewById(R.id.layout_action);
        layout_action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyServicesWebActivity.this);
                builder.setTitle("拨打电话");
                builder.setMessage(tel);
                // Not cancelable, so back or an outside tap cannot close it; only the two buttons
                // can.
                builder.setCancelable(false);
                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // ACTION_DIAL opens the dialer with the number filled in and needs no
                        // runtime permission.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        startActivity(intent);

                    }
                });
                // The listener is empty because pressing a dialog button already dismisses the
                // AlertDialog.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Must run after setContentView and after the extras and picasso are set, since it reads those
     * fields.
     */
    private void initHead() {
        ImageView headImg = (ImageView) findViewById(R.id.headImg);
        TextView itemTitle2 = (TextView) findViewById(R.id.itemTitle2);
        TextView itemTitle1 = (TextView) findViewById(R.id.itemTitle1);

        itemTitle1.setText(title);
        itemTitle1.bringToFront();
        headImg.bringToFront();
        picasso.load(head).into(headImg);
        itemTitle2.setText(title2);
        itemTitle2.bringToFront();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing child views and then destroying the WebView releases its resources when the
        // activity ends.
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
