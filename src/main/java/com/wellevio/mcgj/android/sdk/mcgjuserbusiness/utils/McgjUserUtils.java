/*
 * Builds the customer-service phone hints for the login and authentication screens, and the
 * confirm dialog those hints open. Both hint setters take the shown number from the
 * "customer_service_phone_show_key" preference, or a fixed fallback when it is empty. They append
 * the number to a fixed sentence and make that tail a blue clickable span. A tap logs MobStat
 * events and calls telComusterPhone. That method dials the number under a different key,
 * "customer_service_phone_key", so the shown and dialed numbers can differ. getVersionName formats
 * the app version for display.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.net.param.FindcarOnlyIdUtils;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

public class McgjUserUtils {

    public static void setCustomerTelTips(final Context context, TextView serviceTip, final String event) {
        String callPhone = null;
        // SPStaticUtils returns an empty string for a missing key, so both a missing and an empty
        // value choose the fallback number.
        if(TextUtils.isEmpty(SPStaticUtils.getString("customer_service_phone_show_key"))) {
            callPhone = "4000000000";
        } else {
            callPhone = SPStaticUtils.getString("customer_service_phone_show_key");
        }

        final String phoneNum = callPhone;

        String contentString = "出于安全考虑，请输入验证码进行安全校验登录，如有疑问，请联系客服-";
        if (!TextUtils.isEmpty(contentString)) {
            // The sentence has one "-" and it is the last character, so startIndex equals the
            // sentence length. The span therefore starts at the first character of the appended
            // number: for a sentence of length L and a 10-digit number, it covers L to L+10.
            final int startIndex = contentString.indexOf("-") + 1;
            final int endIndex = startIndex + phoneNum.length();

            // Passes whenever the number is non-empty, which the fallback ensures; if it failed,
            // the TextView would keep its previous text.
            if (startIndex < endIndex && endIndex <= contentString.length() + phoneNum.length()) {
                SpannableString mSpannableString = new SpannableString(contentString + phoneNum);
                // On tap, the caller's event is logged first if one was given, then the fixed
                // login event, then the dial dialog is shown.
                ClickableSpan mDianhua = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!TextUtils.isEmpty(event)) {
                            MobStat.onEvent(event);
                        }
                        MobStat.onEvent("MCGJ_LOGIN_C_400NUM");
                        telComusterPhone(context);
                    }
                };
                mSpannableString.setSpan(mDianhua, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The span is overridden only to paint the number in the primary colour with
                // underlining switched off, so it looks like a link without a line.
                UnderlineSpan mUnderlineSpan = new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.ui_primary_color_0055FF));
                        ds.setUnderlineText(false);
                    }
                };
                mSpannableString.setSpan(mUnderlineSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A transparent highlight stops LinkMovementMethod from drawing a coloured block
                // over the number while it is pressed.
                serviceTip.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                serviceTip.setText(mSpannableString);
                // Without LinkMovementMethod, the TextView would not pass taps to the
                // ClickableSpan.
                serviceTip.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Same build as setCustomerTelTips, but the sentence ends with a colon instead of a dash, so
     * the span starts at the sentence length.
     */
    public static void setAuthTextViewTips(final Context context, TextView contentTxt, final String event) {
        String tel = null;
        if(TextUtils.isEmpty(SPStaticUtils.getString("customer_service_phone_show_key"))) {
            tel = "4000-000-000";
        } else {
            tel = SPStaticUtils.getString("customer_service_phone_show_key");
        }
        final String phoneStr = tel;

        String tips = "认证通过的信息如发生变更，请联系工作人员提交修改申请，联系电话：";
        if (!TextUtils.isEmpty(tips)) {
            final int startIndex = tips.length();
            final int endIndex = startIndex + phoneStr.length();
            // endIndex is built as startIndex plus the number length, so the second check always
            // holds; the first check only requires a non-empty number.
            if (startIndex < endIndex && endIndex <= startIndex + phoneStr.length()) {
                SpannableString mPhone = new SpannableString(tips + phoneStr);
                ClickableSpan ss = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!TextUtils.isEmpty(event)) {
                            MobStat.onEvent(event);
                        }
                        MobStat.onEvent("MCGJ_LOGIN_C_400NUM");
                        telComusterPhone(context);
                    }
                };
                mPhone.setSpan(ss, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                UnderlineSpan mUnderlineSpan = new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.ui_primary_color_0055FF));
                        ds.setUnderlineText(false);
                    }
                };
                mPhone.setSpan(mUnderlineSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTxt.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                contentTxt.setText(mPhone);
                contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * The dialog content shows the display number, or the service_phone_button string when none is
     * stored. The dialed number is read separately when the user confirms.
     */
    public static void telComusterPhone(final Context context) {
        final McgjCommonDialog mcgjCommonDialog = new McgjCommonDialog(context);
        mcgjCommonDialog.setTitle("拨打电话");
        String tel = null;
        if(TextUtils.isEmpty(SPStaticUtils.getString("customer_service_phone_show_key"))) {
            tel = context.getString(R.string.service_phone_button);
        } else {
            tel = SPStaticUtils.getString("customer_service_phone_show_key");
        }
        mcgjCommonDialog.setContent(tel);
        mcgjCommonDialog.setStyleType(1);
        mcgjCommonDialog.setNegativeButton("取消");
        mcgjCommonDialog.setPositiveButton("呼叫");
        mcgjCommonDialog.setListener(new McgjCommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Dismissing before checking confirm means both Cancel and Call close the dialog.
                dialog.dismiss();
                if (!confirm) {
                    return;
                }
                //拨打电话
                String storedTel = SPStaticUtils.getString("customer_service_phone_key");
                // With no stored number, McgjUserSdk.SERVICE_PHONE_ACTION is parsed as the whole
                // URI. Otherwise the stored digits get a "tel:" prefix.
                Uri telUri = TextUtils.isEmpty(storedTel) ? Uri.parse(McgjUserSdk.SERVICE_PHONE_ACTION) : Uri.parse("tel:" + storedTel);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent serviceIntent = new Intent(Intent.ACTION_DIAL, telUri);
                context.startActivity(serviceIntent);
            }
        });

        mcgjCommonDialog.show();
    }

    public static String getVersionName(Context context) {

        StringBuffer versionName = new StringBuffer();

        String version = FindcarOnlyIdUtils.getAppVersion(context);
        versionName.append(version);

        //如果截取后为len 为3
        String[] splits = version.split("\\.");

        // The dot is escaped because split takes a regex, and a bare "." would match every
        // character.
        if (splits.length == 3 && splits[2].equals("0")) {
            //去掉第三个数字
            versionName = new StringBuffer();
            versionName.append(splits[0]);
            versionName.append(".");
            versionName.append(splits[1]);
        }
        String mVersionName = versionName.toString();

        // The check is case-insensitive, so "V2.5" is kept as is and not turned into "vV2.5".
        if (!mVersionName.startsWith("v") && !mVersionName.startsWith("V")) {
            mVersionName = "v" + mVersionName;
        }

        return mVersionName;
    }
}
