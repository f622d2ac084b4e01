/*
 * Builds a centered XPopup around AuthTopTipsPopView and returns it before it is shown; a delayed
 * task shows it 500 ms later unless the caller has already dismissed it through the returned view.
 */
package com.melrenia.wellevio.authsdk.utils;

import android.content.Context;
import android.os.Handler;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.melrenia.wellevio.authsdk.view.AuthTopTipsPopView;

public class AuthXpopupUtils {

    // 显示顶部提示弹窗
    public static BasePopupView showPermissionTopTips(Context context, String title, String content) {
        // A one-element array lets the anonymous subclass write a flag the delayed Runnable can
        // read, since captured locals must be effectively final.
        final boolean[] dismissedByCaller = {false};
        final BasePopupView popupView = new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .isCenterHorizontal(true)
                .offsetY(100)
                .hasShadowBg(true)
                .asCustom(new AuthTopTipsPopView(context, title , content) {
                    // Records any dismiss request, even one made before showing. For example, a
                    // dismiss at 200 ms sets the flag, so the 500 ms task skips show.
                    @Override
                    public void dismiss() {
                        dismissedByCaller[0] = true;
                        super.dismiss();
                    }
                });
        // 延时500毫秒，弹窗未显示时再显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println(popupView.isDismiss());
                // After 500 ms it is shown only if it is not already showing and was not dismissed.
                if (popupView.isDismiss() && !dismissedByCaller[0]) {
                    popupView.show();
                }
            }
        }, 500);
        // Returned at once, before the popup is shown, so the caller can dismiss it early.
        return popupView;
    }

}
