// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry here; own code written from its callers.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupStatus;

/**
 * A popup is a full-window view laid over the activity's decor view. On its first show it builds its
 * content (getPopupLayoutId, then the subclass's getImplLayoutId inside it), runs initPopupContent and
 * onCreate; each show then runs beforeShow, doAttach and onShow; dismiss removes it and runs onDismiss.
 * Called off the main thread, show and dismiss hand their work to the main thread, as XPopup does; a dismiss
 * drops a show that is still waiting there.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    protected PopupStatus popupStatus = PopupStatus.Dismiss;
    private boolean isCreated = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable attachTask = this::show;

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    protected abstract int getPopupLayoutId();

    protected int getImplLayoutId() {
        return -1;
    }

    /** The view that holds the popup's own content (touches outside it count as outside). */
    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }

    public View getPopupImplView() {
        return getPopupContentView();
    }

    /** Puts the layouts into this view; containers override it to wrap the impl layout. */
    protected void addInnerContent() {
        if (getChildCount() == 0 && getPopupLayoutId() > 0) {
            LayoutInflater.from(getContext()).inflate(getPopupLayoutId(), this, true);
        }
    }

    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void doAttach() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    private void init() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!isCreated) {
            addInnerContent();
            initPopupContent();
            isCreated = true;
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated();
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(attachTask);
            return this;
        }
        if (popupStatus == PopupStatus.Showing || popupStatus == PopupStatus.Show) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return this;
        }
        init();
        popupStatus = PopupStatus.Showing;
        beforeShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow();
        }
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? XPopup.getShadowBgColor() : 0);
        if (activity != null && getParent() == null) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            int width = decorView.getWidth() > 0 ? decorView.getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = decorView.getHeight() > 0 ? decorView.getHeight() : getResources().getDisplayMetrics().heightPixels;
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            layout(0, 0, width, height);
        }
        requestFocus();
        doAttach();
        popupStatus = PopupStatus.Show;
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow();
        }
        return this;
    }

    public void dismiss() {
        mainHandler.removeCallbacks(attachTask);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::dismiss);
            return;
        }
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) {
            return;
        }
        popupStatus = PopupStatus.Dismissing;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        popupStatus = PopupStatus.Dismiss;
        onDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss();
        }
    }

    /** Dismisses, then runs the task. */
    public void dismissWith(Runnable runnable) {
        dismiss();
        if (runnable != null) {
            runnable.run();
        }
    }

    public void delayDismiss(long delay) {
        postDelayed(this::dismiss, delay);
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShow()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                boolean handled = popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed();
                if (!handled && Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) {
                    dismiss();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** A touch outside the content view dismisses the popup when the options allow it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo != null) {
            Rect rect = new Rect();
            getPopupContentView().getGlobalVisibleRect(rect);
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY())
                    && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
                dismiss();
            }
        }
        return true;
    }
}
