/*
 * Shows a top tips popup half a second after it is requested, through one shared instance whose
 * Handler holds the pending shows; clear cancels any popups not yet shown.
 */
package com.wellevio.mcgj.ch168module.utils;

import android.content.Context;
import android.os.Handler;

import com.wellevio.mcgj.ch168module.view.TopTipsPopView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * 顶部提示弹窗
 */
public class XpopupUtils {

    /**
     * Created lazily on the first getInstance call.
     */
    private static XpopupUtils xpopupUtils;

    /**
     * new Handler() binds to the creating thread's Looper, so the first getInstance call must come
     * from a thread with one, such as the main thread.
     */
    private Handler handler;

    public XpopupUtils() {
        //创建Handler，用于延时显示弹窗
        handler = new Handler();
    }

    public static XpopupUtils getInstance() {
        if (xpopupUtils == null) {
            xpopupUtils = new XpopupUtils();
        }
        return xpopupUtils;
    }

    public void clear() {
        handler.removeCallbacksAndMessages(null);
    }

    public BasePopupView showPermissionTopTips(Context context, String title, String btnText) {
        final BasePopupView popupView = new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .isCenterHorizontal(true)
                .offsetY(100)
                .hasShadowBg(true)
                .asCustom(new TopTipsPopView(context, title, btnText));
        // The popup is returned before it appears and shows after 500 ms unless clear runs first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupView.show();
            }
        }, 500);
        return popupView;
    }

}
