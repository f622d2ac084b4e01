/*
 * Hosts a web page calculator in a WebView and links it to native code through a JavaScript bridge
 * named "android". Through the bridge the page can report analytics events, ask for a WeChat image
 * share, open the customer picker and signal that settings were saved. The settings screen is this
 * same activity opened again with the calc_setting URL under request code 1; its calcSetSave
 * returns RESULT_OK, which reloads the parent page. Request code 2 returns a chosen customer,
 * whose fields are passed to the page through sendcustomerinfo. Sharing runs in this order:
 * getShareUrl parses JSON, Picasso loads share_img2 on the UI thread, then realSend checks WeChat
 * and sends on a background thread.
 */
package com.wellevio.mcgj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.utils.Constant;
import com.wellevio.mcgj.utils.SysUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class MenDianCalculatorActivity extends V40ObvaVo168Activity {
    private WebView mWebView;
    /**
     * An empty value hides the Settings button; it is set from the optional calc_setting extra.
     */
    private String calc_setting = "";
    private IWXAPI api;
    public View progressBar;
    private String share_img;
    private String share_img2;
    /**
     * Chooses the share scene: FX_WAY_PYQ (2) sends to the timeline, and any other value,
     * including the default 0, sends to a single chat.
     */
    public int way;
    public static int FX_WAY_WX = 1;
    public static int FX_WAY_PYQ = 2;
    private String mRole;
    /**
     * Built on the main thread in onBitmapLoaded and read by the send thread in runnable.
     */
    private WXMediaMessage wxmsg;
    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a local one
     * could be garbage-collected before the bitmap arrives.
     */
    private Target shareTarget;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);

        // The API object is registered with the app id here, before any share request can reach
        // sendReq.
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        api.registerApp(Constant.WX_APP_ID);
        mRole = global.getRoles();
        Intent intent = getIntent();
        // The bundle and its title and url extras are used without null checks, so the caller must
        // always supply them.
        Bundle dataBundle = intent.getExtras();
        String title = dataBundle.getString("title");
        String url = dataBundle.getString("url");
        // The empty default keeps the equals check below from failing when no settings URL is
        // passed.
        calc_setting = dataBundle.getString("calc_setting", "");
        showTitle(title);
        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A URL ending in "#/" closes the screen at once, even when the WebView still has
                // history. Any other URL steps back in history first.
                if (!TextUtils.isEmpty(mWebView.getUrl()) && mWebView.getUrl().endsWith("#/")) {
                    finish();
                } else {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });

        TextView rightButton = (TextView) findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("设置");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("CH168_APP_CALCULATOR_SET");
                // Opens a second copy of this activity on the settings page; request code 1
                // matches the reload branch in onActivityResult.
                Intent intent = new Intent(MenDianCalculatorActivity.this, MenDianCalculatorActivity.class);
                intent.putExtra("title", "购车计算器设置");
                intent.putExtra("url", calc_setting);
                startActivityForResult(intent, 1);
            }
        });
        if (calc_setting.equals("")) {
            rightButton.setVisibility(View.GONE);
        }
        mWebView = (WebView) findViewById(R.id.webView);
        progressBar = (View) findViewById(R.id.progressBar);
        // Exposes the @JavascriptInterface methods of this activity to page scripts as
        // window.android.
        mWebView.addJavascriptInterface(this, "android");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);   //启用js功能
        webSettings.setUseWideViewPort(true);  //wap适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);
        // Captured from the first URL, so later navigation does not change which host counts as
        // internal.
        final String pageHost = Uri.parse(url).getHost();
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true for every URL means the WebView never navigates by itself. tel:
                // links open the dialer, and http or https links to the first page's host load in
                // place. A link to any other host opens in an external app, and other schemes are
                // ignored.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    if (TextUtils.equals(Uri.parse(url).getHost(), pageHost)) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
                return true;
            }
        });
        showNewcomerGuide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press steps back through web history. Repeat events, or Back with no
        // history left, fall through to the default handling, which does not apply the "#/" rule
        // used by the title-bar button.
        if ((mWebView.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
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


    @JavascriptInterface
    public void getShareUrl(String share) {
        // The shared array is reset to two empty strings before each attempt; runnable sets its
        // first slot to "7" only after a request is sent.
        String[] wxShareArr = {"", ""};
        global.setWXShareArr(wxShareArr);
        try {
            JSONObject jsonData = new JSONObject(share);
            // getString throws JSONException when either key is missing, which ends the share in
            // the catch below; share_img is stored but only share_img2 is loaded.
            share_img = jsonData.getString("share_img");
            share_img2 = jsonData.getString("share_img2");

            shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Picasso calls this on the main thread. The loaded bitmap becomes the message
                    // body, and realSend then does the checks and the send.
                    WXImageObject webpageObject = new WXImageObject(bitmap);
                    wxmsg = new WXMediaMessage();
                    wxmsg.mediaObject = webpageObject;

                    realSend();
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // Bridge methods run on a WebView background thread, while Picasso's into must be
            // called on the main thread, so the load is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Picasso.with(MenDianCalculatorActivity.this).load(share_img2).into(shareTarget);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void realSend() {
        // Each check shows a toast and returns, so no request is sent and the share array stays at
        // its reset value.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // 检测微信版本是否支持
        if (way == FX_WAY_PYQ && api.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request is sent off the main thread, reading way and wxmsg as they are at that
        // moment.
        new Thread(runnable).start();

    }

    Runnable runnable = new Runnable() {
        public void run() {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is the type plus the current milliseconds, for example "webpage"
            // and 123 give "webpage123".
            req.transaction = buildTransaction("webpage");
            if (way == FX_WAY_PYQ) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            req.message = wxmsg;
            api.sendReq(req);
            String[] wxShareArr = {"7", ""};
            global.setWXShareArr(wxShareArr);

        }
    };

    private String buildTransaction(final String type) {
        // With a null type the id is the bare millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Settings were saved on the child page; caching is off, so the reload fetches fresh
            // content.
            if (requestCode == 1) {
                mWebView.reload();
            }
            if (requestCode == 2) {
                String customerId = data.getStringExtra("customerId");
                String phone = data.getStringExtra("phone");
                String name = data.getStringExtra("name");
                String gender = data.getStringExtra("gender");
                // Builds javascript:sendcustomerinfo('id','phone','name','gender') with every
                // value escaped. A name like O'Neil arrives as 'O\'Neil'. A null extra goes to
                // StringBuffer.append, which writes the text null inside the quotes.
                mWebView.loadUrl(new StringBuffer("javascript:sendcustomerinfo('").append(escapeJs(customerId)).append("','")
                        .append(escapeJs(phone)).append("','").append(escapeJs(name)).append("','").append(escapeJs(gender)).append("')").toString());
            }
        }
    }

    // 转义后可安全放入单引号包裹的js字符串
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; doing it after the quote step would turn the added \'
        // back into \\' and end the string early.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the WebView's child views and native resources.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @JavascriptInterface
    public void quickBury(final String event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobStat.onEvent(event);
            }
        });
    }

    @JavascriptInterface
    public void toStartCustomerManager() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MenDianCalculatorActivity.this, CustomerManagerActivity.class);
                intent.putExtra("isFromCalculator", true);
                // Request code 2 matches the branch that passes the picked customer back to the
                // page.
                startActivityForResult(intent, 2);
            }
        });
    }

    @JavascriptInterface
    public void calcSetSave() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobStat.onEvent("CH168_APP_INFO_CALCULATOR");
                // RESULT_OK makes the launching copy, opened with code 1, reload its page.
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    @JavascriptInterface
    public void calcCustom() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobStat.onEvent("CH168_APP_CALCULATOR_CUSTOM");
            }
        });
    }

    @JavascriptInterface
    public void toscmobstat(final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "1" counts as open; any other value, including null, is
                // recorded as close.
                if (TextUtils.equals(value, "1")) {
                    MobStat.onEvent("MCGJ_CACULATOR_OPEN");
                } else {
                    MobStat.onEvent("MCGJ_CACULATOR_CLOSE");
                }

            }
        });
    }


    /***
     * 设置菜单的新手引导提示
     */
    private void showNewcomerGuide() {
        // Any exception raised while setting up the guide is swallowed, so the guide can never
        // break onCreate.
        try {
            if ("v2.0".equals("v2.1")) {
                SharedPreferences sp = getSharedPreferences("newcomer_guide_mendian_calculator_setting", Context.MODE_PRIVATE);
                boolean isFirst = sp.getBoolean("isFirst", true);
                if (isFirst) {
                    if (mRole.contains("1")) {
                        final NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_mendian_calculator_setting);
                        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.topToTop = R.id.root_view;
                        lp.rightToRight = R.id.root_view;
                        fragement.setDrawableSrcLayoutParams(lp);
                        final NewcomerGuideFragement secondFragment = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_mendian_calculator_price);
                        ConstraintLayout.LayoutParams secondLp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        secondLp.topToTop = R.id.root_view;
                        secondLp.topMargin = SysUtils.Dp2Px(this, 44.0F);
                        secondFragment.setDrawableSrcLayoutParams(secondLp);
                        fragement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragement.dismiss();
                                secondFragment.show(getSupportFragmentManager(), "guie_dialog");
                            }
                        });
                        fragement.show(getSupportFragmentManager(), "guide_dialog");
                        sp.edit().putBoolean("isFirst", false).commit();
                    } else if (mRole.contains("2") || mRole.contains("6")) {
                        final NewcomerGuideFragement secondFragment = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_mendian_calculator_price);
                        ConstraintLayout.LayoutParams secondLp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        secondLp.topToTop = R.id.root_view;
                        secondLp.topMargin = SysUtils.Dp2Px(this, 44.0F);
                        secondFragment.setDrawableSrcLayoutParams(secondLp);
                        secondFragment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                secondFragment.dismiss();
                            }
                        });
                        secondFragment.show(getSupportFragmentManager(), "guide_dialog");
                        sp.edit().putBoolean("isFirst", false).commit();
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
