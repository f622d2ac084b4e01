/*
 * Builds a centered, shadowed tip popup offset 100 down and shows it after a delay. The popup is
 * returned so the caller can dismiss it when a permission request ends.
 */
package com.wellevio.mcgj.android.sdk.old.utils;

import android.content.Context;
import android.os.Handler;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class PopupPermissionUtils {

    public static BasePopupView showPermissionTopTips(Context context,String title,String content){
        // The one-element array lets the anonymous classes below share a flag they can change,
        // even though captured locals must be effectively final.
        final boolean[] dismissedByCaller = {false};

        // The popup is returned at once, but it is only shown after 500 ms, and only if it is not
        // showing by then and was not dismissed.
        final BasePopupView popupView = new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .isCenterHorizontal(true)
                .offsetY(100)
                .hasShadowBg(true).
                asCustom(new TopTipsPopView(context,title,content) {
                    @Override
                    public void dismiss() {
                        // The flag is set before super.dismiss. If the caller dismisses within the
                        // delay, for example when the permissions were already decided, the
                        // runnable will then not show the popup.
                        dismissedByCaller[0] = true;
                        super.dismiss();
                    }
                });

        // A no-argument Handler binds to the calling thread's Looper, so this method must run on a
        // thread that has one, normally the main thread.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                System.out.println(popupView.isDismiss());
                // isDismiss is true while the popup is not on screen.
                if (popupView.isDismiss() && !dismissedByCaller[0]) {
                    popupView.show();
                }
            }
        };
        handler.postDelayed(runnable, 500);//延迟500毫秒显示
        return popupView;
    }
}
