/*
 * Builds a centred tip popup, schedules it to show 500 ms later and returns it at once. If the
 * caller dismisses the returned view before the delay ends, the overridden dismiss sets a flag and
 * the delayed show is skipped.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

import android.content.Context;
import android.os.Handler;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerTopTipsPopView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class CustomerXpopupUtils {


    public static BasePopupView showPermissionTopTips(Context mContext, String title, String content) {
        // This is a one-element array because the anonymous classes can only capture effectively
        // final locals, and dismiss must be able to change the flag.
        final boolean[] dismissedByCaller = {false};
        BasePopupView popupView = new XPopup.Builder(mContext)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) //自定义弹窗的加载动画
                .isCenterHorizontal(true)

                .offsetY(100)  // y轴偏移100像素
                .hasShadowBg(true)
                .asCustom(new CustomerTopTipsPopView(mContext, title, content) {
                    @Override
                    public void dismiss() {
                        dismissedByCaller[0] = true;
                        super.dismiss();
                    }
                });


        // new Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                System.out.println(popupView.isDismiss());
                // The popup is shown only if it is not already showing and no dismiss call has
                // happened during the delay.
                if (popupView.isDismiss() && !dismissedByCaller[0]) {
                    popupView.show();
                }
            }
        }, 500);


        return popupView;

    }

}
