/*
 * Shows a privacy consent dialog with an optional title, body text and confirm label, plus a fixed
 * consent sentence whose two quoted document names are tappable links routed through Router. Both
 * buttons only report to OnCloseListener with confirm true or false, and the dialog never
 * dismisses itself, so the listener has to do it. The setters are read once in initView during
 * onCreate, so they must be called before the dialog is first shown.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.lanvitor.android.router.core.Router;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    public void setHost(String host) {
        this.host = host;
    }
    private String host;

    private TextView contentTxt;
    private TextView cancel;
    private TextView submitTxt;
    private TextView titleTxt;
    private TextView haveReadTxt;
    private Context mContext;
    private String content;
    private String title;
    private String positiveName;
    /**
     * Optional, and only the four-argument constructor sets it; without it both buttons do
     * nothing.
     */
    private OnCloseListener listener;

    public PrivacyDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public PrivacyDialog(Context context, int theme,String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }

    public PrivacyDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected PrivacyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public interface OnCloseListener {
        /**
         * confirm is true for the submit button and false for the cancel button.
         */
        void onClick(Dialog dialog, boolean confirm);
    }

    public PrivacyDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public PrivacyDialog setPositiveButton(String positiveName){
        this.positiveName = positiveName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setDimAmount(0.75f);
        setContentView(R.layout.popups_dialog_privacy);
        // Outside taps are ignored so the user has to answer with a button; the back key still
        // follows Dialog's default cancelable state.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.submit);
        cancel = (TextView) findViewById(R.id.cancel);
        haveReadTxt = (TextView) findViewById(R.id.id_have_read);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("点击“同意”，即代表您已阅读理解并接受“用户服务协议”与“隐私政策”的全部内容。");
        // Appends a zero-width space after the sentence, which adds a character without visible
        // text and lies outside both link ranges.
        spannableStringBuilder.append("\u200B");
        // Overriding updateDrawState without calling super draws the link in the primary color and
        // skips the default underline.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.ui_primary_color_0055FF));
            }

            @Override
            public void onClick(@NonNull View widget) {
                Router.start(mContext,"mcgj://userPrivateUrl/third_router?type=2");
            }
        };
        // Indices 19 to 26 (the end index 27 is exclusive) cover the first quoted document name
        // including its quote marks; tapping it opens the type=2 route.
        spannableStringBuilder.setSpan(clickableSpan1, 19, 27, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.ui_primary_color_0055FF));
            }

            @Override
            public void onClick(@NonNull View widget) {
                Router.start(mContext,"mcgj://userPrivateUrl/third_router?type=0");
            }
        };
        // Indices 28 to 33 cover the second quoted name with its quote marks and open the type=0
        // route; the inclusive flags only matter if text were later inserted at a span edge, which
        // this code never does.
        spannableStringBuilder.setSpan(clickableSpan2, 28, 34, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans; the
        // transparent highlight avoids a colored flash on the tapped link.
        haveReadTxt.setMovementMethod(LinkMovementMethod.getInstance());
        haveReadTxt.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
        haveReadTxt.setText(spannableStringBuilder);

        cancel.setOnClickListener(this);
        submitTxt.setOnClickListener(this);
        // Empty values keep whatever text the layout defines; the confirm label and title below
        // follow the same rule.
        if (!TextUtils.isEmpty(content)) {
            this.contentTxt.setText(content);
        }

        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        Window dialogWindow = PrivacyDialog.this.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.pop_shape_white_rect_rad_8dp);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        lp.y = SysUtils.Dp2Px(mContext, -8);
        // Width is 80% of the screen width, so a 1080px-wide screen gives (int)(1080 * 0.8) =
        // 864px; the vertical offset is -8dp converted to pixels.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            if (listener != null){
                listener.onClick(this, true);
            }
        } else if (v.getId() == R.id.cancel){
            if (listener != null){
                listener.onClick(this, false);
            }
        }
    }
}
