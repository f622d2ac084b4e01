/*
 * Runs the launch screen: it requires privacy consent, counts down, may show a server-supplied ad,
 * then decides where the user goes. Stored consent starts TimeCount; its onFinish asks
 * popupsDialog for a version check, whose nextDialog callback calls toNext unless the result is 0.
 * toNext sends the user to the guide, a token login, the login route or MainActivity.
 * setIntentProtocol writes a "protocol" extra onto this activity's own intent from any deep link.
 * This class routes that extra only in onStop, after the next screen has started, so paths that
 * must not route it clear it first.
 */
package com.wellevio.mcgj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.GuideActivity;
import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderRequestListener;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.McgjPopupsDialog;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.McgjPopupsInterface;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.McgjPopupsUtils;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.PrivacyDialog;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.UserContact;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter.UserPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.bean.McgjAdBean;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页
 */
public class SplashActivity extends McgjBaseActivity implements UserContact.View, View.OnClickListener {
    /**
     * Guide-seen flag read in toNext; this class never writes it.
     */
    private static final String MCGJ_GUIDE_KEY = "mcgj_guide_key";
    /**
     * Prefix of the per-user, per-ad display records built in showAdBanner.
     */
    private static final String MCGJ_AD_KEY = "mcgj_ad_key_";
    /**
     * Countdown length. It is static and showAdBanner overwrites it, so an ad's duration carries
     * over to later instances in the same process.
     */
    private static long SPLASH_DELAY_MILLIS = 1500;
    private UserPresenterImpl presenter;
    private Handler mHandler = new Handler();

    /**
     * Ad request handle, disposed in onDestroy.
     */
    private Disposable disposable;
    private View launcher_skip_lv;
    private TextView launcher_skip_text;
    private ImageView launcher_ad_imgv;
    private TextView launcher_tips_text;
    private View launcher_bottom_lv;
    private McgjAdBean adBean;
    private TimeCount timeCount;
    private McgjPopupsDialog popupsDialog;
    /**
     * Route of the displayed ad; toNext uses it only when the ad image itself was tapped.
     */
    private String adRouterPath;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_splash);
        // On Android P and above, SHORT_EDGES lets the window draw into the display cutout,
        // matching the full-screen layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode
                    = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        SysUtils.fullScreen(this);
        launcher_skip_lv = findViewById(R.id.launcher_skip_lv);
        launcher_skip_text = findViewById(R.id.launcher_skip_text);
        launcher_ad_imgv = findViewById(R.id.launcher_ad_imgv);
        launcher_tips_text = findViewById(R.id.launcher_tips_text);
        launcher_bottom_lv = findViewById(R.id.launcher_bottom_lv);
        //重新设置宽度
        ViewGroup.LayoutParams layoutParams = launcher_ad_imgv.getLayoutParams();
        // Forces the ad image to fill the screen whatever size the layout gives it.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        launcher_ad_imgv.setLayoutParams(layoutParams);



        popupsDialog = new McgjPopupsDialog(this);


        popupsDialog.setDianDialogInterface(new McgjPopupsInterface() {
            @Override
            public void nextDialog(int dialog, int result) {
                // A result of 0 leaves the user on the splash screen; any other result continues
                // as if skip were pressed.
                if (result == 0) {
                    return;
                }
                toNext(true);
            }
        });

        presenter = new UserPresenterImpl();
        // Registers this activity as the view that receives the presenter's callbacks.
        presenter.onAttachView(this);
        launcher_skip_lv.setOnClickListener(this);
        launcher_ad_imgv.setOnClickListener(this);
        //显示隐私协议
        showPrivateDialog();


    }

    /**
     * 显示第一次协议弹窗
     */
    public void showPrivateDialog() {
        // Consent is already stored, so the dialog is skipped and the countdown starts right away.
        if (SPStaticUtils.getBoolean(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, false)) {
            startTime();
            return;
        }
        PrivacyDialog privacyDialog = new PrivacyDialog(this, R.style.dialog, "", new PrivacyDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                // Declining only dismisses the dialog: consent is not stored and nothing on this
                // path starts the countdown.
                if (confirm) {//是否同意协议
                    // Consent is persisted before the application's initNext runs and before the
                    // countdown starts.
                    SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
                    ((McgjApplication) getApplication()).initNext();
                    startTime();
                }
            }
        });
        privacyDialog.setHost(McgjHttpPlugins.S_BASE_URL);
        // Not cancelable, so the dialog can only be closed through its own choice.
        privacyDialog.setCancelable(false);
        privacyDialog.show();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ViewGroup contentFrameLayout = findViewById(android.R.id.content);
        View parentView = contentFrameLayout.getChildAt(0);
        // Clearing fitsSystemWindows on the layout root lets content extend under the status bar;
        // the null check covers an empty content frame.
        if (parentView != null) {
                        parentView.setFitsSystemWindows(false);
        }
    }

    private void startTime() {
        // Integer division: the default 1500 ms shows "1s" here.
        launcher_skip_text.setText(SPLASH_DELAY_MILLIS / 1000 + "s");
        // Ticks once a second for SPLASH_DELAY_MILLIS, which showAdBanner may already have
        // changed.
        timeCount = new TimeCount(SPLASH_DELAY_MILLIS, 1000);
        timeCount.start();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }


        @Override
        public void onFinish() {//计时完成时触发
            // With consent stored, the version check decides how to go on through nextDialog;
            // otherwise toNext is called directly.
            if (SPStaticUtils.getBoolean(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, false)) {
                popupsDialog.checkVersionYiLu();
            } else {
                toNext(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Adding one rounds the label up: 1499 ms left shows "2s" and 499 ms shows "1s".
            launcher_skip_text.setText((millisUntilFinished / 1000 + 1) + "s");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so setIntentProtocol and onStop read the latest launch data.
        setIntent(intent);
    }

    private void setIntentProtocol() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        String action = intent.getAction();
        String type = intent.getType();
        // With no data URI, or a host that matches none of the cases, no protocol extra is
        // written.
        if (null != uri) {
            String code = uri.getHost();
            String dataStr = intent.getDataString();
            String path = uri.getPath();
            // Host "splash" with path "/webopen": the "url" query value becomes the protocol
            // unchanged.
            if ("splash".equals(code) && "/webopen".equals(path)) {//web唤醒APP
                String url = uri.getQueryParameter("url");
                intent.putExtra("protocol", url);
                MobStat.onEvent("MCGJ_URLH5_CALLAPP");
            } else if (("a.app.example".equals(code) || "www.dealer.example".equals(code)) && dataStr.contains("opennative")) {//web唤醒APP
                String url = uri.getQueryParameter("opennative");
                intent.putExtra("protocol", url);
                MobStat.onEvent("MCGJ_URLH5_CALLAPP");
            } else if (("a.app.example".equals(code) || "www.dealer.example".equals(code))) {//applink唤醒APP
                // The last "/"-separated piece is split on "-": piece 0 is the code, piece 1 the
                // track, and pieces from 2 on are rejoined with "-" as extras; e.g. "AB-12-x-y"
                // gives code AB, track MCGJ_12 and extras "x-y".
                String[] dataStr2 = dataStr.split("/");
                String code2 = dataStr2[dataStr2.length - 1];
                String[] code2Arr = code2.split("-");
                StringBuffer sb = new StringBuffer();
                if (code2Arr.length > 2) {
                    for (int i = 2; i < code2Arr.length; i++) {
                        String ex = code2Arr[i];
                        sb.append(ex);
                        if (i < code2Arr.length - 1) {
                            sb.append("-");
                        }
                    }
                }
                StringBuffer protocol = new StringBuffer();
                // Code "RDURL" routes to third_router and carries the whole incoming URI, encoded,
                // as url; any other code goes to indexenter with an empty title.
                if (TextUtils.equals(code2Arr[0], "RDURL")) {
                    protocol.append("mcgj://enter/third_router?code=");
                    protocol.append(code2Arr[0]);
                    if (code2Arr.length > 1) {
                        protocol.append("&track=");
                        protocol.append("MCGJ_");
                        protocol.append(code2Arr[1]);
                    }
                    // The url parameter is appended even when there is no track piece.
                    protocol.append("&");
                    protocol.append("url=");
                    protocol.append(Uri.encode(uri.toString()));
                } else {
                    protocol.append("mcgj://notifyenter/indexenter?code=");
                    protocol.append(code2Arr[0]);
                    protocol.append("&title=&track=");
                    protocol.append("MCGJ_");
                    protocol.append(code2Arr.length > 1 ? code2Arr[1] : "");
                    // extras is added only when there are at least three pieces.
                    protocol.append(code2Arr.length > 2 ? "&extras=" + sb.toString() : "");
                }
                // Written onto this activity's intent, where onStop or toGuide reads it.
                intent.putExtra("protocol", protocol.toString());
                MobStat.onEvent("MCGJ_APPLINK_CALLAPP");
            }
        }
    }


    private void toNext(boolean isSkipClick) {
        // The guide opens only when it has not been seen and no ad image became visible, so a
        // shown ad skips the guide on this launch.
        if (!SPStaticUtils.getBoolean(MCGJ_GUIDE_KEY, false) && launcher_ad_imgv.getVisibility() == View.GONE) {
            setIntentProtocol();
            toGuide();
        } else {
            //判断，是否需要跳转
            String ch168_token = getIntent().getStringExtra("ch168_token");
            // A token passed in the launch intent takes precedence over stored login state.
            if (!TextUtils.isEmpty(ch168_token)) {
                toLogin(getIntent().getStringExtra("ch168_token"));
            } else if (TextUtils.isEmpty(SPStaticUtils.getString("U"))) {
                Router.start(this, "mcgj://open/login");
                finish();
            } else {
                try {
                    setIntentProtocol();
                    // The ad route replaces any deep link only when the ad image was tapped
                    // (isSkipClick false).
                    if (!TextUtils.isEmpty(this.adRouterPath) && !isSkipClick) {
                         getIntent().putExtra("protocol", adRouterPath);
                    }
                } catch (Exception e) {
                    // A failure while reading the link is only printed, and launch still continues
                    // to MainActivity.
                    e.printStackTrace();
                }
                //直接取MainActivity
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        }
    }


    @Override
    public void requestLogingIntercept(boolean success) {
        if (success) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Clearing the protocol stops onStop from routing a deep link after a failed login.
            getIntent().putExtra("protocol", "");
            finish();
        }
    }

    @Override
    public void closeLoading() {
        hidePageLoadingView();
    }



    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isImmerse() {
        return false;
    }


    private void toLogin(String ch168_token) {
        if (TextUtils.isEmpty(ch168_token)) return;
        showPageLoadingView("正在登录");
        // A separate presenter attached to this view, so the login result comes back through this
        // activity's UserContact.View callbacks.
        UserPresenterImpl presenter = new UserPresenterImpl();
        presenter.onAttachView(this);
        presenter.loginByWelleVio(ch168_token);
    }


    private void getAuth() {
      presenter.getUserAuthIntercept();
    }


    private void toGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        // Token and deep link are passed on so the guide can continue the same launch.
        intent.putExtra("ch168_token", getIntent().getStringExtra("ch168_token"));
        intent.putExtra("protocol", getIntent().getStringExtra("protocol"));
        startActivity(intent);
        // Cleared after handing it over, so onStop does not route the same link a second time.
        getIntent().putExtra("protocol", "");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the ad request keeps its callbacks from touching views after destroy.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Cancelling the timer keeps onFinish from navigating after the activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        String protocol = getIntent().getStringExtra("protocol");
        // Only values starting with "mcgj" are routed, and this runs after toNext has already
        // started the next activity.
        if (!TextUtils.isEmpty(protocol) && protocol.startsWith("mcgj")) {
            Router.start(this, protocol);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.launcher_ad_imgv) {
            // Records the ad click (type 1) before leaving.
            submitAdData(1);
            // Stops the countdown so onFinish cannot call toNext a second time.
            timeCount.cancel();
            toNext(false);
        } else if (id == R.id.launcher_skip_lv) {
            timeCount.cancel();
            toNext(true);
        }
    }

    private void getAdData() {
        Map<String, String> params = new HashMap();
        params.put("uid", SPStaticUtils.getString("uid"));
        // Both outcomes start the countdown, so the splash continues even when the ad request
        // fails; on success the ad is shown first, which may change the countdown length.
        disposable = McgjHttpRequest.postFormEncryptDefault("popupPage/getAd", params, McgjAdBean.class, (Consumer<McgjAdBean>) adBean -> {
            this.adBean = adBean;
            showAdBanner();
            startTime();
        }, e -> {
            startTime();
        });
    }

    private void submitAdData(int type) {
        // Reports go out only for an ad with a non-empty id, and both the response and any error
        // are ignored; type 1 is sent on click and 2 on display.
        if (this.adBean != null && !TextUtils.isEmpty(adBean.getActiveOnlyId())) {
            Map<String, Object> params = new HashMap();
            params.put("adId", this.adBean.getActiveOnlyId());
            params.put("type", type);
            McgjHttpRequest.postFormEncryptJson("popupPage/setAdNum", params, response -> {

            }, e -> {
            });
        }
    }

    private void showAdBanner() {
        if (this.adBean != null && !TextUtils.isEmpty(adBean.getActiveOnlyId())) {
            // E.g. uid "7" and ad id "A1" give key "mcgj_ad_key_7_A1"; the daily key appends "_"
            // plus the formatted current date.
            String key = MCGJ_AD_KEY + SPStaticUtils.getString("uid") + "_" + this.adBean.getActiveOnlyId();
            String timeKey = key + "_";
            // 0 limits the ad to once per day and 1 to once ever; any other value has no limit.
            int activeShowFrequency = adBean.getActiveShowFrequency();// 0每日一次，1仅一次
            if (activeShowFrequency == 0) {
                if (SPStaticUtils.getBoolean(timeKey + McgjPopupsUtils.formatPhotoDate(System.currentTimeMillis()), false)) {
                    return;
                }
            } else if (activeShowFrequency == 1) {
                if (SPStaticUtils.getBoolean(key, false)) {
                    return;
                }
            }
            launcher_ad_imgv.setVisibility(View.VISIBLE);
            launcher_skip_lv.setVisibility(View.VISIBLE);
            // The bottom logo bar is shown on white, or on transparent when the ad requests it;
            // otherwise it is hidden.
            if (adBean.getActiveShowLogo() == 1) {
                launcher_bottom_lv.setVisibility(View.VISIBLE);
                launcher_bottom_lv.setBackgroundColor(getResources().getColor(R.color.white));
                if(adBean.getActiveLogoBgColorTransparent()==1){
                    launcher_bottom_lv.setBackgroundColor(getResources().getColor(R.color.transparent));
                }

            } else {
                launcher_bottom_lv.setVisibility(View.GONE);
            }
            adRouterPath = adBean.getActiveUrl();
            McgjImageLoader
                    .getInstance()
                    .loadImage(this, adBean.getActiveImg())
                    .listener(new ImageLoaderRequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, boolean isFirstResource) {
                            launcher_tips_text.setVisibility(View.GONE);

                            // The caption shows only for non-empty text with layering set to 1;
                            // its background is fully clear when LayeringTp is non-zero, otherwise
                            // alpha 191 of 255.
                            if (!TextUtils.isEmpty(adBean.getActiveBeadText()) && adBean.getActiveIsLayering() == 1) {//是否显示文本
                                launcher_tips_text.setVisibility(View.VISIBLE);
                                launcher_tips_text.setText(adBean.getActiveBeadText());
                                if(adBean.getActiveLayeringTp() != 0){
                                    launcher_tips_text.getBackground().setAlpha(0);
                                }else{
                                    launcher_tips_text.getBackground().setAlpha(191);
                                }
                            }

                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(String e, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(launcher_ad_imgv);
            // Set before getAdData calls startTime, so the ad's duration drives the countdown;
            // e.g. 3 seconds gives 3000 ms and a "3s" label.
            SPLASH_DELAY_MILLIS = adBean.getActiveSeconds() * 1000L;
            // Both the once-ever key and today's key are written whatever the frequency setting.
            SPStaticUtils.put(key, true);
            SPStaticUtils.put(timeKey + McgjPopupsUtils.formatPhotoDate(System.currentTimeMillis()), true);
            // Counts this display (type 2) once for each shown ad.
            submitAdData(2);
        }
    }


}
