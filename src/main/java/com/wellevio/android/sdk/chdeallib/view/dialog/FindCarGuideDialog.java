/*
 * Full-screen XPopup guide that places a tip bubble from the coordinates given to the constructor
 * and reports a tap on the "know" button to a CallBackListener. It implements DialogInterface so
 * DialogManager can queue it: show1 and dismiss(boolean) are the manager's entry points. The
 * manager's show and dismiss listeners are both reached through one SimpleCallback, which is put
 * into popupInfo when it has none. dismiss(boolean) records whether the popup was crowded out, so
 * onDismiss can pass that flag back and the manager keeps the dialog queued.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * First-visit guide of the find-car page: a dimmed screen with a tip bubble placed under the tab
 * bar (x, y is the tab bar's top centre, offsetX half its width, offsetY its height). Tapping
 * "知道了" reports flag 0 to the listener. It is queued through DialogManager.
 */
public class FindCarGuideDialog extends FullScreenPopupView implements DialogInterface {

    private final int x;
    private final int y;
    private final int offsetX;
    private final int offsetY;
    /**
     * Receives the button tap; it may stay null, in which case the tap does nothing.
     */
    private CallBackListener listener;
    private OnDialogDismissListener onDialogDismissListener;
    private OnDialogShowListener onDialogShowListener;
    /**
     * Written by dismiss(boolean) before closing and read by the callback's onDismiss, so it holds
     * the value from the last dismiss(boolean) call.
     */
    private boolean isCrowdOut;

    public FindCarGuideDialog(Context context, int x, int y, int offsetX, int offsetY) {
        super(context);
        this.x = x;
        this.y = y;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_dialog_find_car_guide_layout;
    }

    public FindCarGuideDialog setListener(CallBackListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        View bubble = findViewById(R.id.guide_content_layout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bubble.getLayoutParams();
        // The left edge is clamped at 0. For example, x = 100 and offsetX = 150 would give -50, so
        // the margin becomes 0.
        params.leftMargin = Math.max(x - offsetX, 0);
        // The bubble sits offsetY below y, with no clamping.
        params.topMargin = y + offsetY;
        bubble.setLayoutParams(params);
        findViewById(R.id.guide_know_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports flag 0 with no object. The popup is not dismissed here, so the
                    // listener decides whether it closes.
                    listener.callBack(null, 0);
                }
            }
        });
    }

    @Override
    public void show1() {
        // Hands the manager's request to XPopup's own show().
        show();
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        this.isCrowdOut = isCrowdOut;
        // isCrowdOut must be stored before dismiss(), because the callback reads it when XPopup
        // reports the dismissal.
        dismiss();
    }

    @Override
    public void setOnDismissListener(OnDialogDismissListener onDialogDismissListener) {
        // The shared callback is installed only when popupInfo exists and holds no callback yet,
        // so a callback set by the caller is kept.
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogDismissListener = onDialogDismissListener;
    }

    @Override
    public void setOnShowListener(OnDialogShowListener listener) {
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogShowListener = listener;
    }

    @Override
    public boolean isCanShow() {
        // Always true, so DialogManager never skips this dialog when picking the next one to show.
        return true;
    }

    /**
     * One callback serves both listeners. Each listener is looked up when the event fires, so it
     * can be set after installation.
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

    public interface CallBackListener {
        void callBack(Object obj, int flag);
    }
}
