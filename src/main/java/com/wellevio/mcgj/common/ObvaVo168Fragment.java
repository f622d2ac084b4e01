/*
 * Base fragment that gives subclasses shared helpers: it caches the host activity and the Global
 * singleton during lifecycle callbacks, and reports page start and end to MobclickAgent on resume
 * and pause. It also offers dialogs, toasts, a full-screen loading overlay, click throttling and
 * text highlighting. showLoading and hideLoading share the root and view fields, so hideLoading
 * removes the overlay added by the latest showLoading. Dialogs, toasts and the overlay all use the
 * activity field set in onCreate.
 */
package com.wellevio.mcgj.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.application.Global;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("InflateParams")
public class ObvaVo168Fragment extends Fragment {

    /**
     * Host activity, captured in onCreate and refreshed in onActivityCreated; it is the context
     * for dialogs, toasts and the loading overlay.
     */
    protected Activity activity;
    /**
     * root and view hold the container and overlay from the most recent showLoading call so that
     * hideLoading can detach them.
     */
    protected ViewGroup root;
    protected Global global;
    protected View view;
    protected String msg;
    protected PopupWindow menuWindow;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so one throttle window is shared by every instance of this fragment and its
     * subclasses rather than kept per fragment.
     */
    private static long lastClickTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // global stays null until this point, so logout() depends on this callback having run.
        global = Global.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every subclass reports the same page name, so analytics count all these fragments as one
        // page, which onPause closes.
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    protected void logout() {
        global.getMaintabs().logout();
    }

    /**
     * 对话框
     *
     * @param msg
     */
    protected void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(msg);
        // The dialog cannot be dismissed by back or outside taps; the empty positive listener is
        // enough because the button closes the dialog itself.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    protected void showDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 加载动画提示框
     *
     * @param msg
     */
    protected void showLoading(String msg) {
        // The host layout must contain R.id.layout_root; otherwise root is null and addView below
        // throws.
        root = (ViewGroup) activity.findViewById(R.id.layout_root);
        // Inflating with a null parent drops the XML root's layout params, which is why
        // match-parent params are set explicitly below.
        view = LayoutInflater.from(activity).inflate(R.layout.loading2, null);
        view.findViewById(R.id.recorder_ring).setVisibility(View.VISIBLE);

        TextView secondRtext = (TextView) view.findViewById(R.id.secondR);
        secondRtext.setText(msg);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);

        // The empty listener makes the overlay consume taps, so views underneath cannot be clicked
        // while loading shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Each call inflates a new overlay and replaces view, so the field tracks only the latest
        // one.
        root.addView(view);
    }

    /**
     * 隐藏加载动画
     */
    protected void hideLoading() {
        try {
            // The null check covers hideLoading before any showLoading; any exception from removal
            // is ignored.
            if (root != null && view != null) {
                root.removeView(view);
            }
            ;
        } catch (Exception e) {

        }
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void refreshView() {
    }

    public void onFullScreenAndStatusBar() {

    }

    /**
     * 过滤掉用户重复点击
     *
     * @return
     */
    protected boolean isRepeatClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes; after an accepted click at 5000
        // ms, one at 5600 ms returns true without updating the time, so the gap is measured from
        // the last accepted click.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = false;
            lastClickTime = curClickTime;
        } else {
            flag = true;
        }
        return flag;
    }

    protected void changeTextColor(TextView text) {
        String str = text.getText().toString();
        // Styles from the last '*' to the end: for "Total *12", startIndex is 6 and endIndex 9, so
        // "*12" becomes orange, bold and 1.5 times larger.
        int startIndex = str.lastIndexOf("*");
        int endIndex = str.length();
        // Text without a '*' is left unchanged.
        if (TextUtils.isEmpty(str) || startIndex < 0 || startIndex >= endIndex) return;
        // The span string is built from plain text, so any spans already on the TextView are lost.
        SpannableString spannableString = new SpannableString(text.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.base_common_orange));
        spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.setText(spannableString);
    }
}
