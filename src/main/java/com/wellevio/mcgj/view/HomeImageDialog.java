/*
 * Queued by the dialog manager through the DialogInterface methods. The setters plug
 * xPopupCallback into the popup, so XPopup's show and dismiss reach the manager's listeners. A tap
 * on either the picture or the close button tracks, reports, routes as needed and then dismisses.
 * dismiss(boolean) records whether the dialog was crowded out, which the dismiss listener then
 * receives.
 */
package com.wellevio.mcgj.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.EncodeUtils;
import com.bumptech.glide.Glide;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.mainutils.bean.CarIndexBanner;

/**
 * The home page's image ad: a centered picture with a close button, queued by the dialog manager
 * like HomeResaleBpResport. A tap on the picture opens the ad; the listener learns whether the
 * user looked at it (true) or closed it (false).
 */
public class HomeImageDialog extends CenterPopupView implements DialogInterface, View.OnClickListener {
    private OnDialogShowListener onDialogShowListener;
    private OnDialogDismissListener onDialogDismissListener;
    private final Context context;
    private final CarIndexBanner bean;
    private final OnHomeImageDialogClickListener listener;
    /**
     * Stays false on a normal close. Only dismiss(boolean) changes it, and onDismiss passes it to
     * the manager.
     */
    private boolean isCrowdOut = false;

    /**
     * Bridges XPopup's show and dismiss events to whichever manager listeners are set at that
     * moment. Both may be null.
     */
    private final SimpleCallback xPopupCallback = new SimpleCallback() {
        @Override
        public void onShow() {
            if (onDialogShowListener != null) {
                onDialogShowListener.onShow();
            }
        }

        @Override
        public void onDismiss() {
            if (onDialogDismissListener != null) {
                onDialogDismissListener.onDismiss(isCrowdOut);
            }
        }
    };

    public HomeImageDialog(Context context, CarIndexBanner bean, OnHomeImageDialogClickListener listener) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_home_image_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivImage = findViewById(R.id.iv_image);
        if (!TextUtils.isEmpty(bean.getImgsrc())) {
            Glide.with(context).load(bean.getImgsrc()).into(ivImage);
        }
        ivImage.setOnClickListener(this);
        findViewById(R.id.closed_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // True only for the picture. The close button gives false, so it sends no event and opens
        // nothing.
        boolean isLookInfo = view.getId() == R.id.iv_image;
        if (isLookInfo && !TextUtils.isEmpty(bean.getEventName())) {
            MobStat.onEvent(bean.getEventName());
        }
        if (listener != null) {
            listener.onClick(isLookInfo);
        }
        // The router wins when both are set. Otherwise the page address is URL-encoded into the
        // html container route, so its own query characters cannot break that route.
        if (isLookInfo) {
            if (!TextUtils.isEmpty(bean.getRouter())) {
                Router.start(context, bean.getRouter());
            } else if (!TextUtils.isEmpty(bean.getSrc())) {
                Router.start(context, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(bean.getSrc()));
            }
        }
        // Runs for both buttons, after the listener has been told, so the listener sees the choice
        // before the popup goes.
        dismiss();
    }

    @Override
    public void show1() {
        // Lets the manager show the dialog through its own method name.
        show();
    }

    @Override
    public void setOnDismissListener(OnDialogDismissListener onDismissListener) {
        // The callback is set only when popupInfo exists and has none, so a callback placed
        // elsewhere is kept. Both setters do this, and either can come first.
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogDismissListener = onDismissListener;
    }

    @Override
    public void setOnShowListener(OnDialogShowListener onShowListener) {
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogShowListener = onShowListener;
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        // Stored before dismissing, so the onDismiss callback reads this call's value.
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    @Override
    public boolean isCanShow() {
        // No condition: this dialog may always be shown when the manager asks.
        return true;
    }

    public interface OnHomeImageDialogClickListener {
        void onClick(boolean isLookInfo);
    }
}
