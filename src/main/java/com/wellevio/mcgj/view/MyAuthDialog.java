/*
 * Builds the certification notice from strings that the setters only store and that onCreate reads
 * once to fill the layout, so a setter called after the first show() does not reach the screen.
 * Clicks on all three text views go to onClick, which turns the view id into a number for the
 * OnCloseListener. onClick never dismisses the dialog, so the listener has to. The window gets a
 * rounded white background and 80% of the screen width.
 */
package com.wellevio.mcgj.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellevio.mcgj.R;

/**
 * The notice that asks the user to get certified, with a left and a right button and an optional
 * service-phone line. It does not close by itself: the listener gets 0 for the right button, 1 for
 * the left one and 2 for the phone line, and decides.
 */
public class MyAuthDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, int which);
    }

    private String title;
    private String content;
    private String leftButton;
    private String rightButton;
    private String telPhone;
    private OnCloseListener listener;

    public MyAuthDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeftButton(String leftButton) {
        this.leftButton = leftButton;
    }

    public void setRightButton(String rightButton) {
        this.rightButton = rightButton;
    }

    /**
     * The text of the service-phone line; without it the line stays hidden.
     */
    public void setTelPhoneShow(String telPhone) {
        this.telPhone = telPhone;
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because asking for a window
        // feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my_auth);
        ((TextView) findViewById(R.id.auth_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.auth_dialog_content)).setText(content);
        TextView left = findViewById(R.id.auth_dialog_left);
        TextView right = findViewById(R.id.auth_dialog_right);
        TextView tel = findViewById(R.id.auth_dialog_tel);
        // A null or empty label keeps the text the layout defines for that button.
        if (!TextUtils.isEmpty(leftButton)) {
            left.setText(leftButton);
        }
        if (!TextUtils.isEmpty(rightButton)) {
            right.setText(rightButton);
        }
        // GONE rather than INVISIBLE, so a hidden phone line takes no space; setText still runs
        // with a possibly null value, which a TextView shows as empty.
        tel.setVisibility(TextUtils.isEmpty(telPhone) ? View.GONE : View.VISIBLE);
        tel.setText(telPhone);
        // All three views share this one listener; onClick tells them apart by view id.
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        tel.setOnClickListener(this);
        Window window = getWindow();
        // Size and background are set only when a window exists; the width is truncated by the int
        // cast, e.g. 1080 px × 0.8 = 864 px, and 1079 px × 0.8 = 863.2 becomes 863 px.
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.pop_shape_white_rect_rad_8dp);
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            lp.width = (int) (metrics.widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click is ignored, so the dialog stays on screen until
        // cancelled some other way.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.auth_dialog_right) {
            listener.onClick(this, 0);
        } else if (id == R.id.auth_dialog_left) {
            listener.onClick(this, 1);
        } else if (id == R.id.auth_dialog_tel) {
            listener.onClick(this, 2);
        }
    }
}
