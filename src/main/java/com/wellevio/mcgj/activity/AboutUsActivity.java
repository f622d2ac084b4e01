/*
 * Shows the About Us screen: a titled list whose row taps open agreement pages through the router,
 * run a version check against the server, or, for one specific stored account, send a test
 * analytics event. onCreate builds the title bar, the list and the update-dialog helper, marks
 * test access from the stored user name, then calls initView. checkVersion posts the request. On a
 * parsed reply it stores the hasNewVersion flag with SPUtils and calls initView again, which
 * rereads that flag and rebuilds the adapter.
 */
package com.wellevio.mcgj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.AboutUsAdapter;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.McgjPopupsDialog;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.McgjPopupsInterface;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutUsActivity extends McgjBaseActivity implements McgjPopupsInterface {
    /**
     * Set true in onCreate only when the stored user name equals one fixed value; it gates the
     * analytics event on list row 6.
     */
    public boolean mIs_test_power = false;

    private AboutUsAdapter adapter;
    /**
     * Refreshed from the persisted "hasNewVersion" flag on every initView call, so it holds the
     * result of the last version check, or false if none ran.
     */
    public boolean hasNewVersion;
    private ListView mListView;
    /**
     * Update-dialog helper; checkVersion shows the update prompt through it when the server
     * reports a newer build.
     */
    private McgjPopupsDialog menDianDialogUtil;
    /**
     * Local versionCode, filled by checkVersion before the request and compared with the server's
     * number in the reply.
     */
    private int version;
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_about_us);
        McgjCommonTitleView
                .CommonTitleViewBuilder
                .newBuilder(findViewById(R.id.rl_base_common_title_view))
                .showBackButton(true)
                .setTitleContent("关于我们")
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                })
                .build();
        mListView = findViewById(R.id.me_more_rv);
        menDianDialogUtil = new McgjPopupsDialog(this);
        mListView.setDividerHeight(0);

        // Mode 0 is private preferences; a missing "uname" falls back to an empty string, so the
        // equality check below is false instead of failing.
        SharedPreferences userInfoP = getSharedPreferences("latest_phone_num", 0);
        String uname_test = userInfoP.getString("uname", "");

        if (TextUtils.equals(uname_test, "13800000000")) {
            mIs_test_power = true;
        }

        // initView must run after mListView is found, since it sets the adapter and click listener
        // on it.
        initView();
    }

    /**
     * 检测我的版本信息
     */
    private void checkVersion() {
        // If the package lookup fails, the exception is only printed and no request is sent or
        // loading view shown.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionCode;
            showPageLoadingView("正在检测...");
            // The returned Disposable goes to addDisposable so the base activity manages the
            // request; the parameter map is empty.
            addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("site/versionGet", new HashMap<>(), String.class, new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    hidePageLoadingView();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int serverVersion = jsonObject.getInt("version");
                        // Strictly greater, so equal numbers count as up to date; e.g. local 40
                        // and server 41 shows the update dialog, while server 40 shows the
                        // latest-version notice.
                        if (serverVersion > version) {
                            SPUtils.getInstance().put("hasNewVersion", true);
                            int type = jsonObject.getInt("type");
                            boolean forced = false;
                            // type 0 marks the update as forced; any other value gives an optional
                            // update.
                            if (type == 0) {
                                forced = true;
                            }
                            String url = jsonObject.getString("url");
                            String content = jsonObject.getString("content");
                            String apiVersion = jsonObject.getString("apiVersion");
                            menDianDialogUtil.showUpdateDialog(forced, content, apiVersion, url);
                        } else {
                            SPUtils.getInstance().put("hasNewVersion", false);
                            showDialog(AboutUsActivity.this, "当前已经是最新版本");
                        }
                        // Rebuilds the list after the flag has been stored, in both branches.
                        initView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showDialog(AboutUsActivity.this, "数据解析失败");
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    hidePageLoadingView();
                    // Failed requests go to the shared handler; no dialog from this class is
                    // shown.
                    McgjResponseThrowableHandle.handleParseException(throwable);
                }
            }));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Static, so it works with any Context: a one-button prompt whose listener dismisses it
     * whatever the confirm value.
     */
    public static void showDialog(Context context, String content) {
        final McgjCommonDialog commonDialog = new McgjCommonDialog(context);
        commonDialog.setTitle("提示");
        commonDialog.setStyleType(1);
        commonDialog.setPositiveButton("确定");
        commonDialog.setContent(content);
        commonDialog.setListener(new McgjCommonDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        });
        commonDialog.show();

    }

    private void initView() {
        // Defaults to false when no check has stored the flag yet.
        hasNewVersion = SPUtils.getInstance().getBoolean("hasNewVersion", false);
        // A new adapter and listener are created on each call, replacing the previous ones.
        adapter = new AboutUsAdapter(AboutUsActivity.this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new List1OnItemClickListener());
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows 0, 1 and any position above 6 do nothing; rows 2 to 4 open the same route and
            // differ only in the type value (1, 2, 0).
            if (position == 2) {//用户协议
                Router.start(AboutUsActivity.this, "mcgj://userPrivateUrl/third_router?type=1");

            } else if (position == 3) {//隐私政策
                Router.start(AboutUsActivity.this, "mcgj://userPrivateUrl/third_router?type=2");

            } else if (position == 4) {//第三方共享共示
                Router.start(AboutUsActivity.this, "mcgj://userPrivateUrl/third_router?type=0");
            }    else if (position == 5) {//当前版本
                // Each tap on row 5 sends a new request and shows the loading view again.
                checkVersion();
            } else if (position == 6) {//打印当前数据
                // Row 6 does nothing unless onCreate marked the test account.
                if (mIs_test_power) {
                    MobStat.onEvent("MCGJ_ANDROID_POINT_TEST");
                }
            }
        }
    }



    @Override
    public void nextDialog(int dialog, int result) {
    }
}
