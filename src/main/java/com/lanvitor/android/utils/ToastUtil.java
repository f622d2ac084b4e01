package com.lanvitor.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * App-wide toasts. {@link #init(Context)} keeps the application context; {@link #show} shows plain
 * text, and a {@link Factory} makes toasts with its own view through {@link ToastInfo}. Calls from
 * any thread show on the main thread.
 */
public final class ToastUtil {

    private static final int LONG_THRESHOLD = 2000;

    private static Context sContext;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(CharSequence text) {
        if (sContext == null) {
            return;
        }
        show(sContext, text);
    }

    public static void show(final Context context, final CharSequence text) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }

    /**
     * Makes the toast infos of one look and their views.
     */
    public interface Factory<T extends ToastInfo> {

        T newToastInfo();

        View onCreateView(T toastInfo);
    }

    /**
     * One toast to show: text, icon, position and time.
     */
    public static class ToastInfo {

        private final Factory<? extends ToastInfo> mFactory;
        private CharSequence mText;
        private int mIconResId;
        private int mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        private int mYOffset;
        private int mDuration = Toast.LENGTH_SHORT;

        public ToastInfo(Factory<? extends ToastInfo> factory) {
            mFactory = factory;
        }

        public ToastInfo text(CharSequence text) {
            mText = text;
            return this;
        }

        public CharSequence text() {
            return mText;
        }

        public ToastInfo iconResId(int iconResId) {
            mIconResId = iconResId;
            return this;
        }

        public int iconResId() {
            return mIconResId;
        }

        public ToastInfo gravity(int gravity, int yOffset) {
            mGravity = gravity;
            mYOffset = yOffset;
            return this;
        }

        /**
         * @param millis how long to show; above 2 s the toast shows for the long time
         */
        public ToastInfo duration(int millis) {
            mDuration = millis > LONG_THRESHOLD ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            return this;
        }

        public void show() {
            if (sContext == null) {
                return;
            }
            runOnMain(new Runnable() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public void run() {
                    Toast toast = new Toast(sContext);
                    toast.setView(((Factory) mFactory).onCreateView(ToastInfo.this));
                    toast.setDuration(mDuration);
                    toast.setGravity(mGravity, 0, mYOffset);
                    toast.show();
                }
            });
        }
    }
}
