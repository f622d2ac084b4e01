/*
 * Hosts a WebView page loaded from the "url" intent extra and exposes this activity to page
 * scripts under the name "android". Script calls are posted to the UI thread. From there they
 * start other activities, store or read a search-history string in SharedPreferences, log MobStat
 * events, open a date-range picker, or build a signed query string. Results go back to the page by
 * loading "javascript:" URLs that call page functions such as showdatetime, sendsign and
 * sendsearchlist. The share methods load an image with Picasso and build a WXMediaMessage into the
 * shared wxmsg field. realSend then posts that message through the IWXAPI on a background thread,
 * and the way field picks the WeChat scene. The close button is shown or hidden according to
 * whether the WebView has history to go back to.
 */
package com.wellevio.mcgj;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.interceptor.DefaultCookiesInterceptor;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.feedback.FeedBackActivity;
import com.wellevio.mcgj.utils.Constant;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.TimeUtils;
import com.wellevio.mcgj.utils.Util;
import com.wellevio.mcgj.utils.webview.ForImgUploadWebChromeClient;
import com.wellevio.mcgj.utils.webview.MenDianWebViewClient;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.datepicker.DatePickerDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements InIndexCallback so that the MenDianWebViewClient created in onCreate can be given
 * this activity as its callback target.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MenDianWebActivity extends V40ObvaVo168Activity implements
        MenDianWebViewClient.InIndexCallback {
    /**
     * 微信分享成员变量
     **/
    private IWXAPI api;
    /**
     * Holds the message built by the most recent image or mini-program share; the background
     * runnable reads whatever is stored here at the moment it runs.
     */
    private WXMediaMessage wxmsg;

    /**
     * 图片分享相关参数
     **/
    private String share_img;
    private String share_img2;
    private Bitmap bitmap1;
    /**
     * Keeps a strong reference to the Picasso Target, because Picasso holds targets only weakly
     * and an unreferenced anonymous target could be collected before the image arrives.
     */
    private Target shareTarget;

    /**
     * 小程序分享相关参数
     **/
    private String userName = "";//小程序原始id
    private String path = "";//小程序页面路径
    private String title = "";//标题
    private String description = "";//描述
    private String webpageUrl = "";//默认打开的H5页面

    /**
     * The runnable compares way against FX_WAY_PYQ only: a value of 2 sends to scene 1, and any
     * other value, including FX_WAY_WX, sends to scene 0.
     */
    public static int FX_WAY_WX = 1;//微信好友
    public static int FX_WAY_PYQ = 2;//微信朋友圈
    /**
     * shareXcx sets this to FX_WAY_WX; its default of 0 also leads to scene 0.
     */
    public int way;

    private WebView mWebView;

    private ForImgUploadWebChromeClient chromeClient;

    public View progressBar;

    private Button mButton_Close;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        // The API object is created and registered with the app id before any share can reach
        // sendReq.
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        api.registerApp(Constant.WX_APP_ID);

        Intent intent = getIntent();
        // The launching intent must carry extras with a non-null "url", because url is
        // dereferenced below when it is loaded.
        Bundle dataBundle = intent.getExtras();
        String title = dataBundle.getString("title");
        String url = dataBundle.getString("url");

        isIndexUrl(true);
        showTitle(title);
        mButton_Close = (Button) findViewById(R.id.leftButton2);
        mButton_Close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a URL containing "csl/index/service", the toolbar back button closes the
                // activity even when the WebView still has history.
                if (!TextUtils.isEmpty(mWebView.getUrl()) && mWebView.getUrl().contains("csl/index/service")) {
                    finish();
                    return;
                }
                // Otherwise it steps back one page and keeps the close button visible, and it
                // finishes only once the history is exhausted.
                if (mWebView.canGoBack()) {
                    mButton_Close.setVisibility(View.VISIBLE);
                    mWebView.goBack();
                } else {
                    mButton_Close.setVisibility(View.INVISIBLE);
                    finish();
                }
            }
        });
        mWebView = (WebView) findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); // 关键点

        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口

        webSettings.setLoadsImagesAutomatically(true);
        /**
         * 5.0以上以兼容模式加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
         */
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets an https page load http subresources in compatibility mode on API 21 and above.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Every page load goes to the network and ignores the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        Date date = new Date();
        // 设置对象的实际时间
        long nowTime = date.getTime();
        // Scripts see this activity as window.android; on API 17 and above only the methods marked
        // @JavascriptInterface are callable. The bridge is added before loadUrl so the first page
        // already has it.
        mWebView.addJavascriptInterface(this, "android");
        if (url.contains("?")) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl(url);
        }
        // Passes this activity both as the context and as the InIndexCallback that receives
        // loadUrlCallBack.
        mWebView.setWebViewClient(new MenDianWebViewClient(MenDianWebActivity.this, "", MenDianWebActivity.this));

        // Kept in a field because onActivityResult forwards results to it.
        chromeClient = new ForImgUploadWebChromeClient(this, mWebView);
        mWebView.setWebChromeClient(chromeClient);
    }

    private DatePickerDialog mDatePickerDialog;

    @JavascriptInterface
    public void opendatepicker(String starttime, String endtime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDatePickerDialog = DatePickerDialog.newInstance(MenDianWebActivity.this);
                Calendar calendar = Calendar.getInstance();

                long b = 0;
                long e = 0;
                try {
                    b = Long.parseLong(starttime);
                    e = Long.parseLong(endtime);
                } catch (Exception esx) {

                }

                if (b != 0) {
                    calendar.setTimeInMillis(b * 1000);
                    int BY = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so 1 is added; January is passed to the picker
                    // as 1.
                    int BM = calendar.get(Calendar.MONTH) + 1;
                    int BD = calendar.get(Calendar.DAY_OF_MONTH);

                    // A missing end (e == 0) falls back to b, so the preselected range covers a
                    // single day.
                    calendar.setTimeInMillis((e != 0 ? e : b) * 1000);
                    int EY = calendar.get(Calendar.YEAR);
                    int EM = calendar.get(Calendar.MONTH) + 1;
                    int ED = calendar.get(Calendar.DAY_OF_MONTH);

                    mDatePickerDialog.setSelectedDate(BY, BM, BD, EY, EM, ED);
                    mDatePickerDialog.setWeekShownInMonthView(false);
                }
                mDatePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onSelectCompleted(int beginYear, int beginMonthOfYear, int beginDayOfMonth, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // Builds strings such as "2023/5/7", which SimpleDateFormat still parses
                        // with the "yyyy/MM/dd" pattern. Both dates are then handed to the page's
                        // showdatetime as two quoted strings, and a parse failure sends nothing.
                        String start = String.valueOf(beginYear) + "/" + String.valueOf(beginMonthOfYear) + "/" + String.valueOf(beginDayOfMonth);
                        String end = String.valueOf(endYear) + "/" + String.valueOf(endMonthOfYear) + "/" + String.valueOf(endDayOfMonth);
                        SimpleDateFormat sfd = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                        try {
                            Date dbegin = sfd.parse(start);
                            Date dend = sfd.parse(end);
                            mWebView.loadUrl(new StringBuffer("javascript:showdatetime('").append(TimeUtils.getSecondTimestampTwo(dbegin)).append("', '").append(TimeUtils.getSecondTimestampTwo(dend)).append("')").toString());
                        } catch (ParseException e) {

                        }


                    }
                });
                mDatePickerDialog.show();
            }
        });
    }

    @JavascriptInterface
    public void tosign(String query) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String temp = "";
                    // The millisecond gap between now and NetworkSdk.getLocalTime(), truncated to
                    // whole seconds, is added to getServerTitme() to form the t parameter.
                    long sss = (System.currentTimeMillis() - NetworkSdk.getLocalTime()) / 1000;

                    // temp always starts with "&". With a non-empty query the result reads, for
                    // example, "b=2&a=1&t=...&version=v2.1&device=2&U=...".
                    temp = new StringBuffer(temp).append("&t=").append(NetworkSdk.getServerTitme() +
                            sss).append("&version=").append("v2.1").append("&device=2").append("&U=").append(NetworkSdk.getCookie_u()).toString();
                    if (!TextUtils.isEmpty(query))
                        temp = new StringBuffer(query).append(temp).toString();

                    // 去掉等号后按字典序排序拼接，再加盐做md5签名
                    String[] s = temp.split("\\&");
                    // Each "key=value" pair becomes "keyvalue", so "a=1" turns into "a1". With an
                    // empty query, the leading "&" leaves a first element "" that adds nothing to
                    // the result.
                    for (int i = 0; i < s.length; i++) {
                        s[i] = s[i].replaceAll("=", "");
                    }
                    // This is String natural order, so uppercase sorts before lowercase; "U..."
                    // comes before "a1", which comes before "b2". The joined pairs plus the salt
                    // are hashed with md5.
                    Arrays.sort(s);
                    String tempold = "";
                    for (int i = 0; i < s.length; i++) {
                        tempold += s[i];
                    }
                    tempold = tempold + "YOUR_SIGN_SALT";
                    String md5result = DefaultCookiesInterceptor.md5(tempold);
                    // The unsorted temp string is escaped for a single-quoted JS string and
                    // followed by "&sign=<md5>". Any exception in this block means nothing is sent
                    // to the page.
                    mWebView.loadUrl(new StringBuffer("javascript:sendsign('").append(temp.replace("\\", "\\\\").replace("'", "\\'")).append("&sign=").append(md5result).append("')").toString());
                } catch (Exception ex) {

                }
            }
        });


    }

    @JavascriptInterface
    public void nativetourl(String url, String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The new screen reuses this activity's own "title" extra. Only the URL comes from
                // the page.
                Bundle dataBundle = getIntent().getExtras();
                String title = dataBundle.getString("title");
                Intent intent = new Intent();

                // A type of "1" opens MenDianUserActivity; any other value, including null, opens
                // another MenDianWebActivity.
                if ("1".equals(type)) {
                    intent.setClass(MenDianWebActivity.this, MenDianUserActivity.class);

                } else {
                    intent.setClass(MenDianWebActivity.this, MenDianWebActivity.class);

                }
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void nativetourl(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle dataBundle = getIntent().getExtras();
                String title = dataBundle.getString("title");
                Intent intent = new Intent();
                intent.setClass(MenDianWebActivity.this, MenDianWebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }


    @JavascriptInterface
    public void showImg168(final String imagJ) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Drops the first and last characters, for example surrounding brackets, and
                    // splits the rest on ";" into JSON objects. For example,
                    // [{"imgPath":"a.jpg"};{"imgPath":"b.jpg"}] gives the list a.jpg, b.jpg.
                    String imagJ1 = imagJ.substring(1, imagJ.length() - 1);
                    String[] list = imagJ1.split(";");
                    ArrayList<String> imgShowList = new ArrayList<>();
                    Intent intent = new Intent(MenDianWebActivity.this, PhotoLargeActivity.class);
                    for (int i = 0; i < list.length; i++) {
                        JSONObject json = new JSONObject(list[i]);
                        String s = (String) json.get("imgPath");
                        imgShowList.add(s);
                    }
                    intent.putStringArrayListExtra("picUrl", imgShowList);
                    intent.putExtra("page", 0);
                    // The viewer opens at page 0. Its result also reaches onActivityResult, which
                    // forwards every result to chromeClient whatever the request code.
                    startActivityForResult(intent, 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void saveSearchList(final String jsonstr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = getSharedPreferences("mcgj_cache_sp",
                        MODE_PRIVATE);// 创建存储xml
                SharedPreferences.Editor et = sp.edit();
                // Stores the page's string as given, without parsing. commit writes it
                // synchronously, and getSearchList later returns it unchanged.
                et.putString("wdzs_search_key", jsonstr).commit();
            }
        });
    }

    @JavascriptInterface
    public void getSearchList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = getSharedPreferences("mcgj_cache_sp",
                        MODE_PRIVATE);// 创建存储xml

                // 转义后放入JS单引号字符串
                String keys = sp.getString("wdzs_search_key", "[]").replace("\\", "\\\\").replace("'", "\\'");
                mWebView.loadUrl(new StringBuffer("javascript:sendsearchlist('").append(keys).append("')").toString());

            }
        });

    }

    @JavascriptInterface
    public void clearSearchList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = getSharedPreferences("mcgj_cache_sp",
                        MODE_PRIVATE);// 创建存储xml
                // Resets the stored value and sends "[]" directly, so the page sees the same value
                // that getSearchList would now return.
                sp.edit().putString("wdzs_search_key", "[]").commit();
                String key = "[]";
                mWebView.loadUrl(new StringBuffer("javascript:sendsearchlist('").append(key).append("')").toString());

            }
        });

    }

    @JavascriptInterface
    public void toSubmitSuggest() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(FeedBackActivity.class);
            }
        });
    }

    @JavascriptInterface
    public void quickBury(final String key) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logs whatever key the page supplies as a MobStat event name.
                MobStat.onEvent(key);
            }
        });
    }

    /**
     * Created while the activity is constructed, so it is bound to the main looper. handleMessage
     * only defers to super, so messages posted by the save thread cause no extra work here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 下载图片
     */
    public void downloadImg(String mUrl) {
        try {
            new ImageUtils.SaveBitmapToLocalThread(mHandler, mPicasso, mUrl, "", true,
                    new ImageUtils.ISaveBitmapListener() {

                        @Override
                        public void saveBtimapStart() {
                            showToast("保存中,请等待...");
                        }

                        @Override
                        public void saveBtimapFail() {
                            showToast("保存失败!");
                        }

                        @Override
                        public void saveBtimapComplete() {
                            MobStat.onEvent("CH168_APP_MATRIXCODE_SAVE");
                            showToast("保存成功,快去图册看看吧!");
                        }
                    }, MenDianWebActivity.this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {

        boolean flag = false;
        // Consumes only the first Back press, with repeat count 0, and only while the WebView has
        // history; every other key goes to the default handling.
        if ((mWebView.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            if (mWebView.canGoBack()) {
                mButton_Close.setVisibility(View.VISIBLE);
                mWebView.goBack(); // goBack()表示返回webView的上一页面
            } else {
                mButton_Close.setVisibility(View.INVISIBLE);
                finish();
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCoder, event);
        }
        return flag;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Not annotated for the bridge. It clears the share array, reads share_img and share_img2 with
     * getString (a missing key ends in the JSONException branch), and sends share_img2 as a full
     * image. The scene comes from whatever way is set at that moment. If the image fails to load,
     * nothing is sent and nothing is shown.
     */
    public void getShareUrl(String jsonStr) {


        String[] share_obj = {"", ""};
        global.setWXShareArr(share_obj);

        try {
            JSONObject json = new JSONObject(jsonStr);
            share_img = json.getString("share_img");
            share_img2 = json.getString("share_img2");
            Picasso.with(this)
                    .load(share_img2)
                    .into(shareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            WXImageObject imageObject = new WXImageObject(bitmap);
                            wxmsg = new WXMediaMessage();
                            wxmsg.mediaObject = imageObject;
                            realSend();
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void toCopy(final String copyStr) {
        // Splitting a string with no comma yields one item, so which == 0 is the copy entry and
        // the only item in the list.
        final String[] arrayFruit = "复制".split(",");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(arrayFruit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 获取剪贴板管理器：
                if (which == 0) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(copyStr);
                    showToast("复制成功");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = builder.create();
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        alert.show();

    }

    // 实现微信实际发送
    private void realSend() {
        // 判断是否安装微信
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
        } else if (api.getWXAppSupportAPI() < (wxmsg.mediaObject instanceof WXMiniProgramObject
                ? com.tencent.mm.opensdk.constants.Build.MINIPROGRAM_SUPPORTED_SDK_INT : com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT)) {
            Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(runnable).start();
        }
    }

    /**
     * 创建线程
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            if (way == FX_WAY_PYQ) {
                req.scene = 1;
            } else {
                req.scene = 0;
            }
            req.message = wxmsg;
            api.sendReq(req);
            String[] share_obj = {"7", ""};
            global.setWXShareArr(share_obj);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to chromeClient whatever the requestCode, including the photo
        // viewer's request code 5.
        chromeClient.onActivityResult(resultCode, data);
    }

    private String buildTransaction(final String type) {
        // The ternary binds before the concatenation, so "webpage" gives something like
        // "webpage1700000000000", while null gives the bare millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy releases the WebView.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @Override
    public void isIndexUrl(boolean isIndex) {
    }

    @Override
    public void loadUrlCallBack() {
        // Shows the close button only while the WebView has pages to go back to.
        if (mWebView.canGoBack()) {
            mButton_Close.setVisibility(View.VISIBLE);
        } else {
            mButton_Close.setVisibility(View.INVISIBLE);
        }
    }

    public void shareXcx(String jsonStr) {
        String[] share_obj = {"", ""};
        global.setWXShareArr(share_obj);
        try {
            JSONObject json = new JSONObject(jsonStr);
            // optString returns "" for missing keys, so only malformed JSON reaches the catch. The
            // larger share_img is the one loaded for the cover.
            share_img = json.optString("share_img");
            share_img2 = json.optString("share_img_small");
            userName = json.optString("userName");
            path = json.optString("path");
            title = json.optString("title");
            description = json.optString("description");
            webpageUrl = json.optString("webpageUrl");
            Picasso.with(this)
                    .load(share_img)
                    .into(shareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                            miniProgramObj.webpageUrl = webpageUrl; // 兼容低版本的网页链接
                            miniProgramObj.userName = userName;     // 小程序原始id
                            miniProgramObj.path = path;            // 小程序页面路径
                            wxmsg = new WXMediaMessage(miniProgramObj);
                            wxmsg.title = title;                    // 小程序消息title
                            wxmsg.description = description;                    // 小程序消息desc
                            // Scales to 100 by 100 whatever the source aspect ratio, which keeps
                            // the thumbnail data small.
                            Bitmap newbmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);//压缩图片
                            wxmsg.thumbData = Util.bmpToByteArray(newbmp, true);  // 小程序消息封面图片
                            // Mini-program shares always go to chat scene 0.
                            way = FX_WAY_WX;
                            realSend();
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void delQrCode() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobStat.onEvent("CH168_APP_MATRIXCODE_DELETE");
            }
        });
    }

    @JavascriptInterface
    public void emailQrCode() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobStat.onEvent("CH168_APP_MATRIXCODE_EMAIL");
            }
        });
    }

    @JavascriptInterface
    public void calcSetSave() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobStat.onEvent("CH168_APP_INFO_CALCULATOR");
                // Finishes with RESULT_OK so the activity that launched this screen can tell that
                // the settings were saved.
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
    public void toscmobstat(final String flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "1" logs the open event; any other value, including null,
                // logs the close event.
                if (TextUtils.equals(flag, "1")) {
                    MobStat.onEvent("MCGJ_CACULATOR_OPEN");
                } else {
                    MobStat.onEvent("MCGJ_CACULATOR_CLOSE");
                }
            }
        });
    }
}
