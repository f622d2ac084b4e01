/*
 * Static helpers that show centered toasts through ToastUtil, using two factories: one inflates a
 * text-only layout and the other a layout with an icon. Each call gets a new ToastInfo bound to a
 * factory, sets its text, gravity and sometimes an icon or duration, and shows it. Layouts are
 * inflated with Segment.getContext(), and string resources resolve against that same context. The
 * icon variant can also run a dismiss listener on the main thread after a fixed delay.
 */
package com.lanvitor.segment.toast;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.utils.ToastUtil;
import com.lanvitor.segment.R;
import com.lanvitor.segment.Segment;

public class ToastHelper {

    /**
     * Delay in milliseconds before the icon toast's dismiss listener runs; it is not read from the
     * toast's own duration.
     */
    private static final int DURATION_SHORT = 2000;

    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The ToastInfo is built with this factory, whose onCreateView fills tv_tip in the text-only
     * layout from the info's text.
     */
    private static ToastUtil.Factory<ToastUtil.ToastInfo> FACTORY = new ToastUtil.Factory<ToastUtil.ToastInfo>() {
        @Override
        public ToastUtil.ToastInfo newToastInfo() {
            return new ToastUtil.ToastInfo(this);
        }

        @Override
        public View onCreateView(ToastUtil.ToastInfo toastInfo) {
            View toastView = LayoutInflater.from(Segment.getContext()).inflate(R.layout.segment_widget_toast, null);
            TextView tvTip = (TextView) toastView.findViewById(R.id.tv_tip);
            tvTip.setText(toastInfo.text());
            return toastView;
        }
    };

    /**
     * Follows the same pattern as FACTORY and also sets the img view from the info's icon resource
     * id.
     */
    private static ToastUtil.Factory<ToastUtil.ToastInfo> ICONFACTORY = new ToastUtil.Factory<ToastUtil.ToastInfo>() {
        @Override
        public ToastUtil.ToastInfo newToastInfo() {
            return new ToastUtil.ToastInfo(this);
        }

        @Override
        public View onCreateView(ToastUtil.ToastInfo toastInfo) {
            View toastView = LayoutInflater.from(Segment.getContext()).inflate(R.layout.segment_widget_toast_with_icon, null);
            TextView tvTip = (TextView) toastView.findViewById(R.id.tv_tip);
            ImageView imgIcon = (ImageView) toastView.findViewById(R.id.img);
            tvTip.setText(toastInfo.text());
            imgIcon.setImageResource(toastInfo.iconResId());
            return toastView;
        }
    };

    public static void show(CharSequence message) {
        FACTORY.newToastInfo().text(message).gravity(Gravity.CENTER, 0).show();
    }

    public static void show(int message, @DrawableRes int iconRes, final OnDismissListener listener) {
        String msg = Segment.getContext().getString(message);
        show(msg, iconRes, listener);
    }

    public static void show(CharSequence message, @DrawableRes int iconRes, final OnDismissListener listener) {
        ICONFACTORY.newToastInfo().text(message).iconResId(iconRes).gravity(Gravity.CENTER, 0).show();
        if (listener != null) {
            // Fires 2000 ms after show is called, on the main looper, whether or not the toast is
            // still visible.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onDismiss();
                }
            }, DURATION_SHORT);
        }
    }

    public static void show(int message) {
        // Resolves the resource through Segment.getContext() and then delegates to the
        // CharSequence overload.
        show(Segment.getContext().getString(message));
    }

    public static void showLong(CharSequence message) {
        FACTORY.newToastInfo().text(message).gravity(Gravity.CENTER, 0).duration(3500).show();
    }

    public static void showLong(int message) {
        showLong(Segment.getContext().getString(message));
    }

    public static void hideToast() {
        /*
            TODO Toast cannot be hided
         */
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
