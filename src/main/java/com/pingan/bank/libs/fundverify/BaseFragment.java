package com.pingan.bank.libs.fundverify;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

/**
 * Base of the password screens shown in FundVerifyActivity: holds the root view and the host, the
 * lock (waiting state) of the screen, and the drawables the screens put on their fields and buttons.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected CallBack callBack;

    /**
     * Answer of the screen to its host: code and data of the server's reply.
     */
    public abstract Bundle callback(int code, JSONObject data);

    /** Leaves the screen. */
    protected abstract void exit();

    /** Back key, forwarded by the host. */
    public void onBackPressed() {
        exit();
    }

    /**
     * Ends the waiting state: the screen takes input again.
     */
    protected void hideLock() {
        if (rootView != null) {
            rootView.setEnabled(true);
            rootView.setAlpha(1f);
        }
    }

    protected Drawable getPasswordDrawable() {
        return getIcon(R.drawable.pa_icon_password);
    }

    protected Drawable getPhoneDrawable() {
        return getIcon(R.drawable.pa_icon_phone);
    }

    protected Drawable getTokenDrawable() {
        return getIcon(R.drawable.pa_icon_token);
    }

    protected Drawable getButtonActiveBackgrouDrawable() {
        return getShape(PAFundVerify.main_bg_color, PAFundVerify.sure_bt_font_color);
    }

    protected Drawable getButtonDisableBackgroundDrawable() {
        return getShape(PAFundVerify.main_bg_color, PAFundVerify.cancel_bt_font_color);
    }

    protected Drawable getEidtTextBackgroundDrawable() {
        return getShape(Color.WHITE, Color.parseColor("#DDDDDD"));
    }

    /** An icon with its bounds set, as setCompoundDrawables needs. */
    private Drawable getIcon(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    private Drawable getShape(int fillColor, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(1, strokeColor);
        return drawable;
    }
}
