/*
 * Shows custom toasts with a message and an optional icon, centered on screen, cancelling the
 * previous toast before each new one. Every public show variant narrows to the private
 * four-argument show, which posts the work to the main thread. That task inflates
 * mcgj_toast_custom and stores the new toast in the static soft reference that cancel() also
 * reads. ToastBuilder only carries a context, a message and an icon type for the
 * show(ToastBuilder) path.
 */
package com.wellevio.mcgj.android.sdk.uikit.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevio.mcgj.android.sdk.uikit.R;

import java.lang.ref.SoftReference;

public class McgjToastUtil {

    /**
     * Held softly, so the collector may clear it; once it is cleared, checkNull reports it absent
     * and nothing gets cancelled.
     */
    private static SoftReference<Toast> mToast;
    /**
     * Bound to the main looper, so toasts are built and shown on the UI thread whichever thread
     * calls show.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public final static void show(Context context, int resId) {
        show(context, getString(context, resId));
    }

    public final static void show(Context context, CharSequence message) {
        // Length decides duration: up to 8 chars gives LENGTH_SHORT and longer gives LENGTH_LONG,
        // e.g. "Saved" (5) is short and "Upload failed, retry" (20) is long. An empty or null
        // message takes the short branch and is then dropped by the private show.
        if (TextUtils.isEmpty(message) || message.length() <= 8) {
            show(context, message, -1, Toast.LENGTH_SHORT);
        } else {
            show(context, message, -1, Toast.LENGTH_LONG);
        }
    }

    public final static void show(Context context, CharSequence message, int iconId) {
        show(context, message, iconId, Toast.LENGTH_SHORT);
    }

    public final static void show(ToastBuilder toastBuilder) {
        int iconId = -1;
        // A builder with no icon type set holds 0, which matches no case, so its toast shows
        // without an icon.
        switch (toastBuilder.iconType) {
            case ToastBuilder.ICON_TYPE_SUCCESS:
                iconId = R.drawable.ui_icon_toast_suc;
                break;
            case ToastBuilder.ICON_TYPE_FAIL:
                iconId = R.drawable.ui_icon_toast_close;
                break;
            case ToastBuilder.ICON_TYPE_FAV:
                iconId = R.drawable.ui_icon_toast_fav;
                break;
            default:
                iconId = -1;
                break;
        }
        show(toastBuilder.context, toastBuilder.message, iconId);
    }

    public static class ToastBuilder {

        public static final int ICON_TYPE_SUCCESS = 0x0001;
        public static final int ICON_TYPE_FAIL = 0x0002;
        public static final int ICON_TYPE_FAV = 0x0003;

        private Context context;
        private String message;


        private int iconType;

        public ToastBuilder(Context context) {
            this.context = context;
        }


        public String getMessage() {
            return message;
        }

        public ToastBuilder setMessage(String message) {
            this.message = message;
            return this;
        }


        public int getIconType() {
            return iconType;
        }

        public ToastBuilder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }
    }

    public final static void showLong(Context context, int resId) {
        showLong(context, getString(context, resId));
    }

    public final static void showLong(Context context, CharSequence message) {
        show(context, message, -1, Toast.LENGTH_LONG);
    }

    /**
     * Safe get string from Context.
     *
     * @param context c
     * @param resId   r
     * @return s
     */
    private final static String getString(Context context, int resId) {
        if (context == null) {
            return null;
        }
        return context.getString(resId);
    }

    public static void cancel() {
        if (!checkNull(mToast)) {
            mToast.get().cancel();
        }
    }

    private final static void show(Context context, CharSequence message, int iconId, int showTime) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        HANDLER.post(() -> {
            // Runs inside the posted task, so cancelling the old toast and showing the new one
            // happen in order on the main thread.
            if (!checkNull(mToast)) {
                mToast.get().cancel();
            }

            // This local shadows the static field, which is why the field is assigned through the
            // class name at the end.
            Toast mToast = new Toast(context);

            LayoutInflater inflate = LayoutInflater.from(context);
            View view = inflate.inflate(R.layout.mcgj_toast_custom, null);
            mToast.setView(view);
            mToast.setDuration(showTime);
            TextView tv = view.findViewById(R.id.message);
            tv.setText(message);

            ImageView ivIconIv = view.findViewById(R.id.iv_toast);

            // -1 marks no icon; GONE removes the image view from layout so it takes no space
            // beside the text.
            if (iconId != -1) {
                ivIconIv.setImageResource(iconId);
                ivIconIv.setVisibility(View.VISIBLE);
            } else {
                ivIconIv.setVisibility(View.GONE);
            }

            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
            McgjToastUtil.mToast = new SoftReference<>(mToast);

        });
    }

    public static boolean checkNull(SoftReference softReference) {
        // True when the reference itself is null or its toast has been collected.
        return !(softReference != null && softReference.get() != null);
    }
}
