/*
 * The dev-mode entry point over an activity. show() adds a square "RN" view to the activity's
 * content frame, and clicking it opens a list dialog. Each list position starts one RNManager load
 * or one dev screen. isShowing judges only by whether the view has a parent, so dismiss followed
 * by show builds and adds a fresh view. onClick also works without show, as the plugin uses it, to
 * open the menu directly.
 */
package com.lanvitor.android.sdk.naughty.widget.menu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.BundleActivity;
import com.lanvitor.android.sdk.naughty.activity.ConfigActivity;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

/**
 * The dev-mode button floating over an activity; it opens the menu of the dev tools: scan a
 * bundle, load a local bundle, load the last module remotely, manage bundles, edit the props.
 */
public class FloatWindow implements View.OnClickListener {

    /**
     * The order must match the cases in onClick: index 0 is scan, and so on up to index 4, the
     * config screen.
     */
    private static final String[] MENU = {"扫码加载", "本地加载", "远程加载", "Bundle管理", "配置参数"};

    private final Activity mActivity;
    private TextView mFloatView;

    public FloatWindow(Activity activity) {
        mActivity = activity;
    }

    public boolean isShowing() {
        // Judged by having a parent, so a view that was removed from the screen counts as not
        // showing and can be added again.
        return mFloatView != null && mFloatView.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        // If the content frame is missing, nothing is shown.
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // 44dp in pixels, truncated to an int; for example, at a density of 3.0 this gives 132 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                mActivity.getResources().getDisplayMetrics());
        mFloatView = new TextView(mActivity);
        mFloatView.setText("RN");
        mFloatView.setGravity(Gravity.CENTER);
        mFloatView.setTextColor(Color.WHITE);
        // The high byte is the alpha, so the button is partly see-through over the page.
        mFloatView.setBackgroundColor(0xCC3F51B5);
        mFloatView.setOnClickListener(this);
        // FrameLayout params, because the content frame is a FrameLayout; the button sits at the
        // end edge, centered vertically.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
        // Added as the last child, so it draws above the activity's own views.
        content.addView(mFloatView, params);
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog belongs to the activity, not to the float view, so it opens even when the
        // button was never shown.
        new AlertDialog.Builder(mActivity)
                .setItems(MENU, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                RNManager.loadScanBundle(mActivity);
                                break;
                            case 1:
                                RNManager.loadLocalBundle(mActivity);
                                break;
                            case 2:
                                // Uses the module name saved by the last QR scan; it is "" when
                                // nothing has been saved.
                                RNManager.loadRemoteBundle(mActivity, RNUtils.getLastModuleName(mActivity));
                                break;
                            case 3:
                                mActivity.startActivity(new Intent(mActivity, BundleActivity.class));
                                break;
                            case 4:
                            // default shares case 4, so any other index opens the config screen.
                            default:
                                mActivity.startActivity(new Intent(mActivity, ConfigActivity.class));
                                break;
                        }
                    }
                })
                .show();
    }
}
