/*
 * Wraps a Dialog built from auth_alert_dialog at 80% of the screen width, with each part shown
 * only once its setter has been called. builder() must come first, since the views and the dialog
 * stay null until it runs. setGone() comes next, then the setters, and show() comes last. show()
 * supplies a default button when none was set, and shows the divider only when there are two
 * buttons. The static helpers chain these calls for a one-button alert, a two-button alert and a
 * call prompt.
 */
package com.melrenia.wellevio.authsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrenia.wellevio.authsdk.R;

/**
 * The auth screens' alert: built with builder(), then setGone() hides every part until it is set
 * (title, message, a positive and a negative button). A button closes the alert and then runs its
 * listener.
 */
public class AuthLCustomAlertDialog {

    private final Context context;
    /**
     * Stays null until builder() runs, so every other method depends on builder() having been
     * called first.
     */
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View lineButtons;

    public AuthLCustomAlertDialog(Context context) {
        this.context = context;
    }

    public AuthLCustomAlertDialog builder() {
        // The view is inflated without a parent because the Dialog becomes its parent through
        // setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.auth_alert_dialog, null);
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        btnNeg = view.findViewById(R.id.btn_neg);
        btnPos = view.findViewById(R.id.btn_pos);
        lineButtons = view.findViewById(R.id.img_line);
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // On a screen 1080 px wide, the alert is 864 px wide.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
        }
        return this;
    }

    /** Hides the title, message and buttons; each setter shows its part again. */
    public AuthLCustomAlertDialog setGone() {
        // If setGone ran after a setter, it would hide that part again, so it must come before the
        // setters.
        txtTitle.setVisibility(View.GONE);
        txtMsg.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        lineButtons.setVisibility(View.GONE);
        return this;
    }

    public AuthLCustomAlertDialog setTitle(String title) {
        txtTitle.setVisibility(View.VISIBLE);
        // A null or empty title shows a visible blank title line. The static helpers avoid this by
        // not calling setTitle for an empty title.
        txtTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }

    public AuthLCustomAlertDialog setMsg(String msg) {
        txtMsg.setVisibility(View.VISIBLE);
        txtMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
        return this;
    }

    /**
     * Only the size changes here; the message stays hidden until setMsg is called.
     */
    public AuthLCustomAlertDialog setMsgSize(float sp) {
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public AuthLCustomAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AuthLCustomAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btnPos.setVisibility(View.VISIBLE);
        // A null or empty label falls back to the pay_bag_ok string.
        btnPos.setText(TextUtils.isEmpty(text) ? context.getString(R.string.pay_bag_ok) : text);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert closes before the listener runs, so a listener that opens another
                // alert or a new screen does so after this one has gone. A null listener only
                // closes the alert.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public AuthLCustomAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btnNeg.setVisibility(View.VISIBLE);
        // A null or empty label falls back to the pay_bag_cancel string.
        btnNeg.setText(TextUtils.isEmpty(text) ? context.getString(R.string.pay_bag_cancel) : text);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public void show() {
        // The divider between the buttons is shown only when both buttons are visible.
        lineButtons.setVisibility(btnPos.getVisibility() == View.VISIBLE && btnNeg.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
        // An alert with no buttons gets a default positive button with no listener, so a tap can
        // still close it. The divider stays hidden in that case because it was already decided
        // above.
        if (btnPos.getVisibility() != View.VISIBLE && btnNeg.getVisibility() != View.VISIBLE) {
            setPositiveButton(null, null);
        }
        dialog.show();
    }

    /** One button under a title and a message of the given size. */
    public static void showDialog2(Context context, String title, String msg, float msgSize, String button,
                                   View.OnClickListener listener) {
        // setGone hides every part, so only the parts set here appear.
        AuthLCustomAlertDialog alert = new AuthLCustomAlertDialog(context).builder().setGone();
        // An empty title keeps the title line hidden instead of showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            alert.setTitle(title);
        }
        alert.setMsg(msg).setMsgSize(msgSize).setPositiveButton(button, listener).show();
    }

    /** Two buttons (left negative, right positive) under a title and a message of the given size. */
    public static void showDialog(Context context, String title, String msg, float msgSize, String leftButton,
                                  String rightButton, View.OnClickListener leftListener,
                                  View.OnClickListener rightListener) {
        AuthLCustomAlertDialog alert = new AuthLCustomAlertDialog(context).builder().setGone();
        if (!TextUtils.isEmpty(title)) {
            alert.setTitle(title);
        }
        alert.setMsg(msg).setMsgSize(msgSize).setNegativeButton(leftButton, leftListener)
                .setPositiveButton(rightButton, rightListener).show();
    }

    /** The message with a call button that opens the dialer on phone. */
    public static void toPhoneDialog(final Context context, String msg, final String phone) {
        // The left "cancel" button has no listener and only closes the alert; the right button
        // opens the dialer.
        showDialog(context, "提示", msg, 16, "取消", "呼叫", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // NEW_TASK lets the dialer start even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
