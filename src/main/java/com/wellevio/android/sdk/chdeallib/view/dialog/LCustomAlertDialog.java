/*
 * Builds an alert dialog in code: a white rounded card with title, message, a divider and a row of
 * two equal-width buttons. Fluent calls run in a set order: builder() creates the views, setGone()
 * clears the show flags, the setters fill parts and set their flags, and show() applies the flags
 * in setLayout before displaying. Static helpers cover one- and two-button alerts, phone-dial
 * prompts and error replies whose t field decides whether anything is shown at all.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;

import org.json.JSONObject;

/**
 * Alert dialog with a title, a message and up to two buttons (cancel on the left, confirm on the
 * right). Built with builder(); setGone() hides every part until its setter fills it. Either button
 * closes the dialog before its listener runs.
 */
public class LCustomAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View btnLine;
    /**
     * The four show flags are applied to the views only in setLayout, when show() runs; the
     * setters just record them.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public LCustomAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Converts dp to pixels, truncating toward zero. For example, at density 3, dp(8) gives 24.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Must run before any setter, since every setter touches the views or the dialog created here.
     */
    public LCustomAlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);
        // The card is at least 75% of the screen width; on a 1080 px wide screen that is 810 px.
        root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f));

        txtTitle = new TextView(context);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        txtTitle.setTextColor(Color.parseColor("#1B1C33"));
        txtTitle.setPadding(dp(20), dp(20), dp(20), 0);
        root.addView(txtTitle);

        txtMsg = new TextView(context);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        txtMsg.setTextColor(Color.parseColor("#5E5E66"));
        txtMsg.setPadding(dp(20), dp(16), dp(20), dp(20));
        root.addView(txtMsg);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // A 1 px line that separates the text from the buttons.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNeg = button("取消", Color.parseColor("#5E5E66"));
        // Width 0 with weight 1 makes the buttons split the row equally. When one button is gone,
        // the other takes the whole row.
        buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, dp(48), 1));
        btnLine = new View(context);
        btnLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        buttons.addView(btnLine, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        btnPos = button("确定", Color.parseColor("#0055FF"));
        buttons.addView(btnPos, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // A transparent window lets the rounded white card show its corners.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return this;
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(color);
        return view;
    }

    /** Hides title, message and buttons; each setter shows its part again. */
    public LCustomAlertDialog setGone() {
        showTitle = false;
        showMsg = false;
        showPosBtn = false;
        showNegBtn = false;
        return this;
    }

    public LCustomAlertDialog setTitle(String title) {
        // An empty or null title hides the title row.
        showTitle = !TextUtils.isEmpty(title);
        txtTitle.setText(title);
        return this;
    }

    public LCustomAlertDialog setMsg(String msg) {
        // Unlike the title, the message row is shown even when msg is empty; null becomes "".
        showMsg = true;
        txtMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
        return this;
    }

    public LCustomAlertDialog setMegSize(float sizeSp) {
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    public LCustomAlertDialog setCancelable(boolean cancel) {
        // Throws if builder() has not run, because dialog is still null then.
        dialog.setCancelable(cancel);
        return this;
    }

    public LCustomAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        // Empty text keeps the default label, "确定" or "取消".
        if (!TextUtils.isEmpty(text)) {
            btnPos.setText(text);
        }
        btnPos.setOnClickListener(v -> {
            // The dialog closes first and then the listener runs; a null listener only closes.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public LCustomAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        if (!TextUtils.isEmpty(text)) {
            btnNeg.setText(text);
        }
        btnNeg.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    private void setLayout() {
        txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        // With neither title nor message, a "提示" title is shown so the card is not empty.
        if (!showTitle && !showMsg) {
            txtTitle.setText("提示");
            txtTitle.setVisibility(View.VISIBLE);
        }
        if (!showPosBtn && !showNegBtn) {
            // A dialog always keeps one way out.
            btnPos.setText("确定");
            // This replaces any earlier positive listener with one that only closes.
            btnPos.setOnClickListener(v -> dialog.dismiss());
            showPosBtn = true;
        }
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider between buttons shows only when both buttons are visible.
        btnLine.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
    }

    public LCustomAlertDialog show() {
        // For a finishing Activity, nothing is laid out or shown, and this is returned unchanged.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return this;
        }
        setLayout();
        dialog.show();
        return this;
    }

    public void dismiss() {
        // Does nothing when builder() never ran or the dialog is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Two buttons: negative (left) and positive (right); a null listener only closes. */
    public static LCustomAlertDialog showDialog(Context context, String title, String msg, float msgSize,
                                                String negativeText, String positiveText,
                                                View.OnClickListener negativeListener, View.OnClickListener positiveListener) {
        // setGone() runs first, so only the parts passed here appear. An empty title hides the
        // title row, while the message row always shows.
        return new LCustomAlertDialog(context).builder().setGone()
                .setTitle(title).setMsg(msg).setMegSize(msgSize)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .show();
    }

    /** One button. */
    public static LCustomAlertDialog showDialog2(Context context, String title, String msg, float msgSize,
                                                 String buttonText, View.OnClickListener listener) {
        return new LCustomAlertDialog(context).builder().setGone()
                .setTitle(title).setMsg(msg).setMegSize(msgSize)
                .setPositiveButton(buttonText, listener)
                .show();
    }

    private static void dial(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        // FLAG_ACTIVITY_NEW_TASK allows a non-Activity context to start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The message with a call button that dials the phone number. */
    public static LCustomAlertDialog toPhoneDialog(final Context context, String msg, final String phone) {
        // The title is "", so it is hidden. An empty msg makes the phone number itself the
        // message.
        return showDialog(context, "", TextUtils.isEmpty(msg) ? phone : msg, 16, "取消", "呼叫", null,
                v -> dial(context, phone));
    }

    /** Offers to call the number; the page is closed after either choice. */
    public static LCustomAlertDialog toPhoneDialogClose(final Context context, final String phone) {
        // The cancel button, too, finishes the page.
        return showDialog(context, "", phone, 18, "取消", "呼叫",
                v -> finish(context),
                v -> {
                    dial(context, phone);
                    finish(context);
                });
    }

    private static void finish(Context context) {
        // A context that is not an Activity is left as is.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Shows the reply's message when its t is not "0" (the request was refused); true when a dialog
     * was shown. "3" offers customer service by phone.
     */
    public static boolean erroDialog(Context context, ForgetPwdBean.SafePwdInfo info) {
        if (info == null) {
            // A null reply shows nothing and reports false.
            return false;
        }
        return erroDialog(context, info.getT(), info.getMsg1(), info.getMsg2(), info.getKefu());
    }

    /** As above, for the reply as JSON text (keys t, msg1, msg2, kefu). */
    public static boolean erroDialog(Context context, String json) {
        try {
            // Bad or null JSON lands in the catch and returns false. Missing keys become ""
            // through optString, so a missing t also returns false.
            JSONObject object = new JSONObject(json);
            return erroDialog(context, object.optString("t"), object.optString("msg1"),
                    object.optString("msg2"), object.optString("kefu"));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean erroDialog(final Context context, String t, String msg1, String msg2, final String kefu) {
        // An empty t and "0" both mean no dialog. Any other value, such as "1", shows msg1 as the
        // title and msg2 as the message.
        if (TextUtils.isEmpty(t) || "0".equals(t)) {
            return false;
        }
        // t = "3" with a customer-service number gives a two-button dialog that dials it. t = "3"
        // without a number falls to the one-button case.
        if ("3".equals(t) && !TextUtils.isEmpty(kefu)) {
            showDialog(context, msg1, msg2, 16, "取消", "联系客服", null, v -> dial(context, kefu));
        } else {
            showDialog2(context, msg1, msg2, 16, "确定", null);
        }
        return true;
    }
}
