/*
 * Hosts a web page in a TowerFragment below a TitleBar, and loads the URL passed in the Intent.
 * Before loading, it wires the page bridges, native components and the poster plugin to that
 * fragment. Images picked for the page arrive through operateSucess and are uploaded by
 * TowerHelper on worker threads. The finished upload comes back as a message to mHandler, which
 * hands the remote URLs to the stored pick-image tower. Tapping share posts an event to the page,
 * and if the page's reply allows it, the screen asks the page for share data and opens the share
 * route.
 */
package com.lanvitor.android.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import com.jockey.Jockey;
import com.jockey.JockeyCallback;
import com.lanvitor.android.h5.bridges.BasicBridge;
import com.lanvitor.android.h5.bridges.SelectTimeBridge;
import com.lanvitor.android.h5.bridges.SessionHandler;
import com.lanvitor.android.h5.bridges.ShowDialogH5Handler;
import com.lanvitor.android.h5.upload.UploadResult;
import com.lanvitor.android.h5.utils.JsonUtil;
import com.lanvitor.android.h5.utils.MapUtil;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.library.poster.PosterTowerPlugin;
import com.lanvitor.android.sdk.library.poster.suportposter.tower.AbsTowerEmulation;
import com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces.SubscribeCallback;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.sdkbase.SdkSupportActivity;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerConfig;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.takephoto.OperaterCompleteInf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TowerActivity extends SdkSupportActivity implements OperaterCompleteInf, TitleBar.OnTitleBarOnClickListener {
    /**
     * Bundle key under which the upload-finished message carries its UploadResult.
     */
    public static final String KEY_KEY_UPLOAD_RESULT = "key_key_upload_result";
    public static final int MSG_CODE_UPLOAD_FINISHED = 0x100;
    protected static final String KEY_URL = "url";
    protected static final String KEY_TITLE = "title";

    private View mRootView;
    private TowerFragment mTowerFragment;
    private TowerHelper mTowerHelper;
    private FCLoadingDialog mUploadLoadingDialog;
    private Tower<PickImageItem, ResultPickImageItem> mPickImageTower;
    private Tower<Map, Object> mSelectTimeTower;

    /**
     * Process-wide flag that makes initTowerInternal configure Tower only once.
     */
    private static boolean isInitialized = false;


    /**
     * Built with the no-argument constructor while the activity object is created, so it uses the
     * main thread's looper and handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CODE_UPLOAD_FINISHED) {
                if (mUploadLoadingDialog != null && mUploadLoadingDialog.isShowing()) {
                    mUploadLoadingDialog.dismiss();
                }
                // The message must carry an UploadResult under KEY_KEY_UPLOAD_RESULT.
                // mPickImageTower is not null here, because operateSucess starts an upload only
                // when it is set.
                UploadResult uploadResult = msg.getData().getParcelable(KEY_KEY_UPLOAD_RESULT);
                ArrayList<String> remoteUrls = uploadResult.getRemoteUrls();
                // The count handed to the page is the size of the remote URL list.
                ResultPickImageItem resultPickImageItem = new ResultPickImageItem(remoteUrls.size(), remoteUrls);
                mPickImageTower.setResult(resultPickImageItem);
                // For example, 3 successes and 0 failures show the plain success toast, while 2
                // successes and 1 failure show a toast that includes both counts, 2 and 1.
                if (uploadResult.getFailedCount() == 0) {
                    Toast.makeText(TowerActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TowerActivity.this, "上传成功" + uploadResult.getSuccessCount() + "张，失败"
                            + uploadResult.getFailedCount() + "张", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public static void start(Context context, String url) {
        start(context, url, null);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, TowerActivity.class);
        intent.putExtra(KEY_URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_TITLE, title);
        }
        // Starting an activity from a non-activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * onCreate calls this before setContentView, so the Lollipop whole-document drawing switch is
     * set before the layout creates any WebView, as the platform requires.
     */
    private static void initTowerInternal(Context context) {
        if (!isInitialized) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WebView.enableSlowWholeDocumentDraw();
            }
            TowerConfig.builder()
                    .setUserAgent("dafengche/wellevio/mcgj")
                    .setUserToken(new TowerConfig.LazyTokenCallback() {
                        @Override
                        public String getUserToken() {
                            // The token is read each time Tower asks for it, not captured once
                            // when the config is built.
                            return Sdk.getLazyPattern().getAccountInfo().getToken();
                        }
                    })
                    .setCookie(new TowerConfig.LazyCookieCallback() {
                        @Override
                        public Map<String, String> getCookies() {
                            // Both cookie callbacks return null, so no cookies or host list are
                            // supplied from here.
                            return null;
                        }

                        @Override
                        public List<String> getHostWhiteList() {
                            return null;
                        }
                    })//Cookie相关操作
                    .debug(Sdk.getHostInfo().getBuildType() != BuildType.PROD)//日志开关
                    .chromeDebug(Sdk.getHostInfo().getBuildType() != BuildType.PROD)//Chrome调试开关
                    .installDefaultTower();//注册默认Bridge
            isInitialized = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTowerInternal(this);
        // Window features must be requested before setContentView, and both the framework call and
        // the support call are made.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_tower);

        mRootView = findViewById(R.id.lay_root_container);
        TitleBar titleBar= (TitleBar) this.findViewById(R.id.title_bar);
        titleBar.setOnTitleBarOnClickListener(this);
        // The fragment is declared in the layout, so it exists right after setContentView.
        mTowerFragment = (TowerFragment) getSupportFragmentManager().findFragmentById(R.id.tower_fragment);

        final Jockey jockey = mTowerFragment.getJockey();
        // These Jockey handlers, and the bridges and components that follow, are all registered
        // before loadUrl runs at the end of this method.
        jockey.on("getData", new SessionHandler());
        jockey.on("loadH5", new ShowDialogH5Handler(this));

        BasicBridge.registerTo(mTowerFragment);
        SelectTimeBridge.registerTo(mTowerFragment);
        mTowerFragment.addComponent(new FCImageComponent(this));
        mTowerFragment.addComponent(new FCActivityComponent(this));
        // The plugin's subscribe stores each Tower under its bridge name with addT and then
        // forwards the page's data. Its setResult later looks that Tower up by name, turns the map
        // into JSON with Gson and answers the page. A result for a bridge with no stored Tower is
        // dropped.
        PosterTowerPlugin.onCreate(new AbsTowerEmulation<Tower<Map<String, String>, Object>>() {
            @Override
            public void subscribe(final String bridge, final SubscribeCallback subscribeCallback) {
                mTowerFragment.subscribe(bridge, new Callback<Map<String, String>>() {
                    @Override
                    public void call(Tower<Map<String, String>, Object> tower) {
                        addT(bridge, tower);
                        subscribeCallback.call(tower.getData());
                    }
                });
            }

            @Override
            public void setResult(String bridge, Map<String, Object> data) {
                Tower<Map<String, String>, Object> tower = getT(bridge);
                if (tower != null) {
                    String json = SingleInstanceUtils.getGsonInstance().toJson(data);
                    tower.setResult(JsonUtil.stringToJson(json, true));
                }
            }
        }, mTowerFragment.getWebView(this), mRootView);

        mTowerHelper = new TowerHelper();
        mUploadLoadingDialog = new FCLoadingDialog(this, "正在上传...");
        String url = getIntent().getStringExtra(KEY_URL);
        mTowerFragment.loadUrl(url);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A missing or empty title extra leaves the layout's default title in place.
        if (!TextUtils.isEmpty(title)) {
            titleBar.changeTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued upload-finished messages, so handleMessage does not touch the dialog
        // and tower of a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        PosterTowerPlugin.onDestroy();
    }

    @Override
    public void operateSucess(List<String> takeImagePathsList) {
        // With no pick-image tower set, the picked paths are ignored and no upload starts.
        if (mPickImageTower != null) {
            mUploadLoadingDialog.show();
            // The result comes back later through mHandler on the main thread.
            mTowerHelper.uploadAsync(takeImagePathsList, mHandler);
        }
    }

    @Override
    public void editSucces(List<String> resultList) {

    }

    @Override
    public void onClickShare() {
        mTowerFragment.post("RightSubBarEvent", new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                // A missing native value counts as 1. A value that is present is cast to Double
                // and truncated, so 1.0 gives 1, and any other number skips the native share.
                int nativeValue = tower.getData().get("native") == null ? 1 : ((Double) tower.getData().get("native")).intValue();
                if (1 == nativeValue) {
                    shareContentFromWebV();
                }
            }
        });
    }

    public void shareContentFromWebV() {
        // Asks the page for share data over Jockey. Missing string fields default to an empty
        // string, and carNum defaults to 0.
        mTowerFragment.getJockey().send("shareBridge", mTowerFragment.getWebView(this), new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> payload) {
                String title = MapUtil.optString(payload, "title", "");
                String content = MapUtil.optString(payload, "content", "");
                String url = MapUtil.optString(payload, "url", "");
                String image = MapUtil.optString(payload, "image", "");
                String carId = MapUtil.optString(payload, "carId", "");
                String scene = MapUtil.optString(payload, "scene", "");
                int carNum = MapUtil.optInt(payload, "carNum", 0);
                String carSeriseModel = MapUtil.optString(payload, "carSeriseModel", "");
                String platform = MapUtil.optString(payload, "platform", "");
                showShareLayout(title, content, url, image, carId, scene, carNum, carSeriseModel, platform);
            }
        });
    }

    private void showShareLayout(String title, String content, String url, String image, String carId, String scene, int carNum, String carSeriseModel, String platform) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("title", title);
        params.put("content", content);
        params.put("url", url);
        params.put("image", image);
        params.put("carId", carId);
        params.put("scene", scene);
        params.put("carSeriseModel", carSeriseModel);
        params.put("carNum", carNum);
        params.put("platform", platform);
        try {
            // Opens the share handler through the router. Any exception is only printed, so the
            // tap then has no visible effect.
            Router.parse(RouteIntent.createWithParams("shareHandler", "open", params)).call(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set from outside this class, and until it is set operateSucess ignores picked images.
     */
    public void setPickImageTower(Tower<PickImageItem, ResultPickImageItem> pickImageTower) {
        mPickImageTower = pickImageTower;
    }

    @Override
    public void onBackPressed() {
        // Back presses go entirely to the fragment, and the activity's own back handling is not
        // called here.
        mTowerFragment.onBackPressedSupport();
    }
}
