/*
 * Base fragment for the old pages. It keeps the host Activity from onCreate and reports every page
 * to MobclickAgent under the same fixed name "MainScreen" between onResume and onPause. It also
 * gives subclasses a toast, a page loading view, a one-second repeat-click guard and a span helper
 * for required-field labels.
 */
package com.wellevio.mcgj.android.sdk.old.common;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseFragment;
import com.wellevio.mcgj.android.sdk.old.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 旧页面的 Fragment 基类：持有宿主页面，提供提示与加载视图
 */
public class ObvaVo168Fragment extends McgjBaseFragment {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    protected Activity activity;
    /**
     * Time of the last accepted click; it starts at 0, so the first call to isRepeatClick is
     * always accepted.
     */
    private long lastClickTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until onCreate runs, so showToast called before then shows nothing.
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause stay paired.
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    /**
     * 显示加载视图
     */
    protected void showLoading(String msg) {
        showPageLoadingView(msg);
    }

    /**
     * 隐藏加载视图；没有显示时也可调用
     */
    protected void hideLoading() {
        hidePageLoadingView();
    }

    public void showToast(String msg) {
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 过滤掉用户重复点击：上次被接受的点击后 1000 ms 内返回 true
     */
    protected boolean isRepeatClick() {
        long currentTime = System.currentTimeMillis();
        // A rejected click leaves lastClickTime alone, so taps at 0, 600 and 1100 ms give false,
        // true, false.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }

    /**
     * 必填标记：从最后一个 "*" 到末尾显示为橙色、加粗、放大 1.5 倍；没有 "*" 时不变
     */
    protected void changeTextColor(TextView text) {
        String str = text.getText().toString();
        int startIndex = str.lastIndexOf("*");
        // lastIndexOf runs first, so for "Name*" startIndex is 4 and only the trailing "*" is
        // styled; empty text or text without "*" leaves the view untouched.
        if (TextUtils.isEmpty(str) || startIndex < 0) return;
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_common_orange)), startIndex, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The size span is exclusive at both ends while colour and bold are inclusive, so text
        // later inserted at the edges takes the colour and bold but not the larger size.
        spannableString.setSpan(new RelativeSizeSpan(1.5f), startIndex, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(spannableString);
    }
}
