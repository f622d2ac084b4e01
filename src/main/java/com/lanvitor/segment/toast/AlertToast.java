/*
 * A centered custom Toast that shows a title, an optional tip and an optional dismiss callback.
 * The Builder collects the title, tip, duration and listener, and create applies them in that
 * order to a new AlertToast. show hides the tip view when its text is empty, shows the toast and,
 * if a listener is set, posts the listener to the main looper after a delay that matches the
 * chosen duration. The callback runs on that timer, not when the toast actually leaves the screen.
 */
package com.lanvitor.segment.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.segment.R;

public class AlertToast {
    /**
     * Delays in milliseconds before the dismiss callback: 2000 for LENGTH_SHORT and 3500 for
     * LENGTH_LONG.
     */
    private static final int TIME_SHORT = 2 * 1000;
    private static final int TIME_LONG = 7 * 500;

    private Toast mToast;
    private TextView mTvTitle;
    private TextView mTvTip;
    /**
     * Bound to the main looper, so the dismiss callback runs on the UI thread no matter which
     * thread calls show.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnDismissListener mDismissListener;
    /**
     * Stays 0 until setDuration is called; until then the callback is posted with no delay.
     */
    private int mDurationTime;

    public AlertToast(Context context) {
        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // Inflated without a parent; the tv_title and tv_tip children are kept for the setters.
        View view = LayoutInflater.from(context).inflate(R.layout.segment_toast_alert, null);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvTip = (TextView) view.findViewById(R.id.tv_tip);
        mToast.setView(view);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setTip(CharSequence tip) {
        mTvTip.setText(tip);
    }

    public void setDuration(int duration) {
        // Any other value falls back to short, e.g. 5000 gives LENGTH_SHORT and a 2000 ms delay.
        if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
            mToast.setDuration(duration);
            mDurationTime = duration == Toast.LENGTH_SHORT ? TIME_SHORT : TIME_LONG;
        } else {
            //set duration to default value
            mToast.setDuration(Toast.LENGTH_SHORT);
            mDurationTime = TIME_SHORT;
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void show() {
        // An empty or null tip collapses its view, so only the title shows.
        if (TextUtils.isEmpty(mTvTip.getText())) {
            mTvTip.setVisibility(View.GONE);
        } else {
            mTvTip.setVisibility(View.VISIBLE);
        }
        mToast.show();
        if (mDismissListener != null) {
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads mDismissListener when it runs, not when it was posted.
                    mDismissListener.onDismiss();
                }
            }, mDurationTime);
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence tip;
        private OnDismissListener listener;
        /**
         * Defaults to 0, which equals Toast.LENGTH_SHORT, so a built toast without setDuration
         * gets the 2000 ms delay.
         */
        private int duration;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            return setTitle(context.getString(title));
        }

        public Builder setTip(CharSequence tip) {
            this.tip = tip;
            return this;
        }

        public Builder setTip(@StringRes int tip) {
            return setTip(context.getString(tip));
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertToast create() {
            AlertToast toast = new AlertToast(context);
            toast.setTitle(title);
            toast.setTip(tip);
            toast.setDuration(duration);
            toast.setOnDismissListener(listener);
            return toast;
        }

        public AlertToast show() {
            AlertToast toast = create();
            toast.show();
            return toast;
        }
    }
}
