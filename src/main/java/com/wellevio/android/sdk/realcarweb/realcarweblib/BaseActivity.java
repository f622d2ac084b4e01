/*
 * Loading is shown and hidden through showLoading and hideDismiss. Both read
 * SDKNetworkLoadingHelper.mNetworkLoading on each call and use the host's loading when it is set.
 * The IBaseView callbacks are built on these two: showStart shows, end hides, and showError hides
 * and may toast. logout uses the same host object when present, and only otherwise asks the host
 * bridge to log in again.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.IHostAppHelpFunctions;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarHostAppHelpBridge;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.SDKNetworkLoadingHelper;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;

/**
 * Base of the real-car web screens: sets the layout that getContentViewId names, then hands the
 * start extras to initView. It shows the progress of requests (the host's loading, when the host
 * registered one, else the UI library's loading dialog) and asks the host to log in again.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    public abstract int getContentViewId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that initView can find its views.
        setContentView(getContentViewId());
        initView(savedInstanceState);
    }

    public void showLoading(String msg) {
        // A finishing screen shows no loading; hideDismiss has no such check.
        if (isFinishing()) {
            return;
        }
        if (SDKNetworkLoadingHelper.mNetworkLoading != null) {
            SDKNetworkLoadingHelper.mNetworkLoading.showStart(msg);
        } else {
            UILoadingDialog.showLoading(this, "1", msg, true);
        }
    }

    public void hideDismiss() {
        if (SDKNetworkLoadingHelper.mNetworkLoading != null) {
            SDKNetworkLoadingHelper.mNetworkLoading.end();
        } else {
            UILoadingDialog.hideLoading();
        }
    }

    @Override
    public void showStart(String msg) {
        showLoading(msg);
    }

    @Override
    public void showError(String msg) {
        hideDismiss();
        // Null or empty messages only hide the loading.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void end() {
        hideDismiss();
    }

    @Override
    public void logout() {
        // When a host loading object is set, the bridge is not consulted; when neither exists,
        // logout does nothing.
        if (SDKNetworkLoadingHelper.mNetworkLoading != null) {
            SDKNetworkLoadingHelper.mNetworkLoading.logout();
            return;
        }
        IHostAppHelpFunctions hostAppHelpFunctions = RealCarHostAppHelpBridge.getHostAppHelpFunctions();
        if (hostAppHelpFunctions != null) {
            hostAppHelpFunctions.pleaseLoginAgain(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Hides any loading before the screen is torn down.
        hideDismiss();
        super.onDestroy();
    }
}
