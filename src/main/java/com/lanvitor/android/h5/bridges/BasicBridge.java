/*
 * Registers the native bridges that a web page inside a TowerFragment can call. It first adds an
 * FCUIComponent built from the host activity's title bar, progress bar and web view, then
 * subscribes four named callbacks. Each callback gets a Tower whose data map comes from the page,
 * and a callback that answers hands its reply back through setResult. The title bar found here is
 * captured by the control callback, so registerTo needs an attached activity whose layout already
 * holds title_bar and progress_bar.
 */
package com.lanvitor.android.h5.bridges;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.lanvitor.android.h5.FCUIComponent;
import com.lanvitor.android.h5.R;
import com.lanvitor.android.h5.TitleBar;
import com.lanvitor.android.h5.utils.HostUtils;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.lib.base.widget.CommonPromptWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BasicBridge {
    /**
     * Event names the page sends to reach each subscription.
     */
    private static final String ALERT_BRIDGE = "AlertBridge";
    private static final String USER_BRIDGE = "UserBridge";
    private static final String CONTROL_WEBVC_BRIDGE = "ControlWebVCBridge";
    private static final String H5_SHARE_BRIDGE = "H5ShareBridge";

    /**
     * getActivity() is used at once, so a fragment with no activity fails here. If either view id
     * is missing from the layout, null is passed on to FCUIComponent.
     */
    public static void registerTo(final TowerFragment towerFragment) {
        final Activity activity = towerFragment.getActivity();
        final TitleBar titleBar = (TitleBar) activity.findViewById(R.id.title_bar);
        final ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.progress_bar);
        towerFragment.addComponent(new FCUIComponent(activity, titleBar, progressBar, towerFragment.getWebView(activity)));
        towerFragment.subscribe(ALERT_BRIDGE, new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                // Each field is cast to String, so a non-string value from the page throws
                // ClassCastException, and a missing key gives null.
                final String title = (String) tower.getData().get("title");
                String message = (String) tower.getData().get("message");
                String other = (String) tower.getData().get("other");
                String cancel = (String) tower.getData().get("cancel");
                CommonPromptWindow commonPromptWindow = new CommonPromptWindow(towerFragment.getActivity());

                // With no title, the message alone goes into the no-title layout; otherwise the
                // title and the message are set separately.
                if (TextUtils.isEmpty(title)) {
                    commonPromptWindow.setNoTitle(message);
                } else {
                    commonPromptWindow.setTitle(title);
                    commonPromptWindow.setContent(message);
                }
                commonPromptWindow.setContinueText(other);
                commonPromptWindow.setCancelText(cancel);
                // When the other label is empty or missing, the continue button is hidden and only
                // cancel is left; the label is still set above before hiding.
                if (TextUtils.isEmpty(other)) {
                    commonPromptWindow.hideContinue();
                }
                commonPromptWindow.setOnResultListener(new CommonPromptWindow.OnResult() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                    }
                });

                // The window is centred over the fragment's root view.
                commonPromptWindow.showCenter(towerFragment.getView());
            }
        });
        towerFragment.subscribe(USER_BRIDGE, new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                // Builds a flat map of account and host values that the page reads as its user
                // context. Some key names differ from SessionHandler's names for the same fields,
                // for example userId here and sellerId there.
                Map<Object, Object> userInfo = new HashMap<Object, Object>(150);
                AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
                userInfo.put("userPhone", accountInfo.getUserPhone());
                userInfo.put("userId", accountInfo.getUserId());
                userInfo.put("saleId", accountInfo.getExtra("saleId"));
                userInfo.put("saleName", accountInfo.getExtra("saleName"));
                userInfo.put("userName", accountInfo.getExtra("nickName"));
                userInfo.put("userToken", accountInfo.getToken());
                userInfo.put("storeId", accountInfo.getShopNo());
                userInfo.put("setting", HostUtils.getInstance().getHost().getH5Setting());
                userInfo.put("version", Sdk.getHostInfo().getVersionName());
                userInfo.put("appName", "wellevio");

                // Each non-null entry of the resources extra becomes its own key with value "1",
                // with hyphens turned into underscores, so entry a-b yields key a_b. A clash with
                // an earlier key overwrites it, and a non-list value is ignored.
                Object resources = accountInfo.getExtra("resources");
                if (resources instanceof List) {
                    final List<?> list = (List<?>) resources;
                    for (Object o : list) {
                        if (o != null) {
                            userInfo.put(o.toString().replace("-", "_"), "1");
                        }
                    }
                }

                tower.setResult(userInfo);
            }
        });
        towerFragment.subscribe(CONTROL_WEBVC_BRIDGE, new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                // The result is set to null before any action runs, so the page gets an empty
                // reply even for close, which finishes the activity.
                tower.setResult(null);
                // Matching ignores case; a missing or unknown action does nothing.
                String action = (String) tower.getData().get("action");
                if (action != null) {
                    if (action.equalsIgnoreCase("close")) {
                        towerFragment.finishActivity();
                    } else if (action.equalsIgnoreCase("showShare")) {
                        // These act on the title bar captured when registerTo ran.
                        titleBar.showShareBtn(null, null);
                    } else if (action.equalsIgnoreCase("showBack")) {
                        titleBar.showBackBtn(null, null);
                    } else if (action.equalsIgnoreCase("hideBack")) {
                        titleBar.hideBackBtn();
                    } else if (action.equalsIgnoreCase("hideShare")) {
                        titleBar.hideShareBtn();
                    }
                }
            }
        });
        towerFragment.subscribe(H5_SHARE_BRIDGE, new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
            }
        });
    }
}
