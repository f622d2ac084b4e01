package com.lanvitor.widgets.dimwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup sheet at the bottom of the screen that dims the window behind it while it shows. The
 * subclass gives its content in {@link #createView()}, called once from the constructor.
 */
public abstract class AbstractBottomSheetPopWindow extends PopupWindow {

    private static final float DIM_ALPHA = 0.5f;

    protected final Context mContext;

    protected AbstractBottomSheetPopWindow(Context context) {
        super(context);
        mContext = context;
        setContentView(createView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    protected abstract View createView();

    /**
     * Shows the sheet at the bottom of the context's activity.
     */
    public void show() {
        if (!(mContext instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) mContext;
        setWindowAlpha(DIM_ALPHA);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void setWindowAlpha(float alpha) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
    }
}
