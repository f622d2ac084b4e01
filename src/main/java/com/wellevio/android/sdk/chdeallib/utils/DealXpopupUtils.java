package com.wellevio.android.sdk.chdeallib.utils;

import android.content.Context;
import android.os.Handler;

import com.wellevio.android.sdk.chdeallib.view.DealTopTipsPopView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class DealXpopupUtils {
    public static BasePopupView showPermissionTopTips(final Context context, String topLable, String content) {
        final boolean[] dismissedByCaller = {false};
        final DealTopTipsPopView popView = new DealTopTipsPopView(context, topLable, content) {
            @Override
            public void dismiss() {
                dismissedByCaller[0] = true;
                super.dismiss();
            }
        };
        final BasePopupView popupView = new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .isCenterHorizontal(true)
                .offsetY(100)
                .hasShadowBg(true)
                .asCustom(popView);
        // The popup is shown after 500 ms, and only if it is not showing and was not dismissed. new
        // Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println(popupView.isDismiss());
                if (popupView.isDismiss() && !dismissedByCaller[0]) {
                    popupView.show();
                }
            }
        }, 500);
        return popupView;
    }


}
