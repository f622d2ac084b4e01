/*
 * Wraps XPopup to show one-time tip bubbles, attached menu lists, input and custom popups, plus a
 * confirm dialog built through CommonDialog. The four tip methods share one scheme: a key in the
 * "MYTIPS" SharedPreferences store is checked before showing, and an onDismiss callback writes "1"
 * under that key, so once dismissed the tip is not shown again by these methods. The list methods
 * attach a white or black menu beneath an anchor view. Most methods catch and drop any Exception,
 * so a failure simply means nothing appears.
 */
package com.wellevio.mcgj.android.sdk.uikit.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.wellevio.mcgj.android.sdk.uikit.bean.BaseUiXpopupMenuBean;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonTipsBottom;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonTipsTop;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.XPopupAttachBlack;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.XPopupAttachWhite;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.enums.PopupType;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class XpopupUtils {

    /*
     *  小气泡提示，一次性 顶部中间
     * */
    public static BasePopupView showTipsTopCenter(Context mContext, View clickView, String mPopupTips, String mySpTipsStr) {
        // Returns the shown popup so the caller can dismiss it, or null both when the tip was
        // dismissed before and when building or showing threw; callers can't tell these apart.
        try {
            // The flag is written on dismiss, not on show, so a tip that was shown but never
            // dismissed, e.g. because the process ended, appears again next time.
            if (!SPUtils.getInstance("MYTIPS").getString(mySpTipsStr, "").equals("1")) {
                CommonTipsTop commonWindow = new CommonTipsTop(mContext).setContent(mPopupTips);
                // Attached to clickView with no background dim, status-bar shade or animation, and
                // shifted 10dp on x; a touch outside closes it, which fires onDismiss and sets the
                // flag.
                BasePopupView basePopupView = new XPopup.Builder(mContext)
                        .setPopupCallback(new McgjXPopupCallback() {
                            @Override
                            public void onDismiss() {
                                super.onDismiss();
                                // Marks this tip as seen; the key is the caller's mySpTipsStr, so
                                // distinct tips need distinct keys.
                                SPUtils.getInstance("MYTIPS").put(mySpTipsStr, "1");
                            }
                        })
                        .popupType(PopupType.AttachView)
                        .offsetX(QMUIDisplayHelper.dp2px(mContext, 10))
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .dismissOnTouchOutside(true)
                        .atView(clickView)
                        .watchView(clickView)
                        .asCustom(commonWindow);
                basePopupView.show();
                return basePopupView;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void showTipsTop(Context mContext, View clickView, String mPopupTips, String mySpTipsStr, int showMaxWidth, int type, int xOffsetDp) {
        try {
            // Same as showTipsTopCenter, but it returns nothing and lets the caller choose the x
            // offset in dp, e.g. xOffsetDp 6 at density 2.5 gives 15 px; showMaxWidth and type go
            // to CommonTipsTop.setType.
            if (!SPUtils.getInstance("MYTIPS").getString(mySpTipsStr, "").equals("1")) {
                CommonTipsTop commonWindow = new CommonTipsTop(mContext).setContent(mPopupTips).setType(showMaxWidth, type);
                new XPopup.Builder(mContext)
                        .setPopupCallback(new McgjXPopupCallback() {
                            @Override
                            public void onDismiss() {
                                super.onDismiss();
                                SPUtils.getInstance("MYTIPS").put(mySpTipsStr, "1");
                            }
                        })
                        .popupType(PopupType.AttachView)
                        .offsetX(QMUIDisplayHelper.dp2px(mContext, xOffsetDp))
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .dismissOnTouchOutside(true)
                        .atView(clickView)
                        .watchView(clickView)
                        .asCustom(commonWindow).show();
            }
        } catch (Exception e) {
        }
    }

    /*
     * 小气泡提示，一次性 底部中间
     * */
    public static void showTipsBottomCenter(Context mContext, View clickView, String mPopupTips, String mySpTipsStr) {
        // Bottom counterpart of showTipsTopCenter, using CommonTipsBottom with the same fixed 10dp
        // offset and the same once-only flag; unlike it, this returns nothing.
        try {
            if (!SPUtils.getInstance("MYTIPS").getString(mySpTipsStr, "").equals("1")) {
                CommonTipsBottom commonWindow = new CommonTipsBottom(mContext).setContent(mPopupTips);
                new XPopup.Builder(mContext)
                        .popupType(PopupType.AttachView)
                        .setPopupCallback(new McgjXPopupCallback() {
                            @Override
                            public void onDismiss() {
                                super.onDismiss();
                                // Written from the dismiss callback, so the tip is marked seen
                                // whichever way XPopup closes it.
                                SPUtils.getInstance("MYTIPS").put(mySpTipsStr, "1");
                            }
                        })
                        .offsetX(QMUIDisplayHelper.dp2px(mContext, 10))
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .dismissOnTouchOutside(true)
                        .atView(clickView)
                        .watchView(clickView)
                        .asCustom(commonWindow).show();

            }
        } catch (Exception e) {
        }
    }

    public static void showTipsBottom(Context mContext, View clickView, String mPopupTips, String mySpTipsStr, int showMaxWidth, int type) {
        // Like showTipsBottomCenter, with showMaxWidth and type passed to
        // CommonTipsBottom.setType.
        try {
            if (!SPUtils.getInstance("MYTIPS").getString(mySpTipsStr, "").equals("1")) {
                CommonTipsBottom commonWindow = new CommonTipsBottom(mContext).setContent(mPopupTips).setType(showMaxWidth, type);
                new XPopup.Builder(mContext)
                        .popupType(PopupType.AttachView)
                        .setPopupCallback(new McgjXPopupCallback() {
                            @Override
                            public void onDismiss() {
                                super.onDismiss();
                                SPUtils.getInstance("MYTIPS").put(mySpTipsStr, "1");
                            }
                        })
                        .offsetX(QMUIDisplayHelper.dp2px(mContext, 10))
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .dismissOnTouchOutside(true)
                        .atView(clickView)
                        .watchView(clickView)
                        .asCustom(commonWindow).show();

            }
        } catch (Exception e) {
        }
    }

    // 白色背景
    public static void showWindowPopupListWhite(Context mContext, View mView, List<BaseUiXpopupMenuBean> menuList, int type, int maxWidthDp, XPopupAttachWhite.ItemClick click) {
        // Shows the white menu under mView with no dim, and item clicks go to click; any exception
        // while building or showing is swallowed and leaves nothing shown.
        try {
            XPopupAttachWhite popupAttachList = new XPopupAttachWhite(mContext, menuList, click).setType(type, maxWidthDp);
            new XPopup.Builder(mContext)
                    .atView(mView)
                    .hasShadowBg(false)
                    .popupPosition(PopupPosition.Bottom)
                    .asCustom(popupAttachList).show();
        } catch (Exception e) {
        }
    }

    public static void showWindowPopupListWhite(Context mContext, View mView, List<BaseUiXpopupMenuBean> menuList, int showItemNum, int type, int maxWidthDp, XPopupAttachWhite.ItemClick click) {
        try {
            // Same as the overload above, but it also passes showItemNum to the XPopupAttachWhite
            // constructor.
            XPopupAttachWhite popupAttachList = new XPopupAttachWhite(mContext, menuList, showItemNum, click).setType(type, maxWidthDp);
            new XPopup.Builder(mContext)
                    .atView(mView)
                    .hasShadowBg(false)
                    .popupPosition(PopupPosition.Bottom)
                    .asCustom(popupAttachList).show();
        } catch (Exception e) {
        }
    }

    // 黑色气泡
    public static void showWindowPopupListBlack(Context mContext, View mView, List<BaseUiXpopupMenuBean> menuList, int type, int maxWidthDp, XPopupAttachBlack.ItemClick click) {
        try {
            // Black variant of showWindowPopupListWhite, with the same placement, no dim and
            // swallowed exceptions.
            XPopupAttachBlack popupAttachList = new XPopupAttachBlack(mContext, menuList, click).setType(type, maxWidthDp);
            new XPopup.Builder(mContext)
                    .atView(mView)
                    .hasShadowBg(false)
                    .popupPosition(PopupPosition.Bottom)
                    .asCustom(popupAttachList).show();
        } catch (Exception e) {
        }
    }

    public static void showWindowPopupListBlack(Context mContext, View mView, List<BaseUiXpopupMenuBean> menuList, int showItemNum, int type, int maxWidthDp, XPopupAttachBlack.ItemClick click) {
        try {
            // The showItemNum overload of the black list, mirroring the white one.
            XPopupAttachBlack popupAttachList = new XPopupAttachBlack(mContext, menuList, showItemNum, click).setType(type, maxWidthDp);
            new XPopup.Builder(mContext)
                    .atView(mView)
                    .hasShadowBg(false)
                    .popupPosition(PopupPosition.Bottom)
                    .asCustom(popupAttachList).show();
        } catch (Exception e) {
        }
    }

    public static void showInputDialog(Context context, BottomPopupView bottomPopup) {
        // Opens the soft keyboard and focuses the popup's EditText as it appears; there is no try
        // block here, so exceptions reach the caller.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .autoFocusEditText(true)
                .asCustom(bottomPopup)
                .show();
    }

    public static void showCustomDialog(Context context, CenterPopupView bottomPopup) {
        // Touches outside do not close it, so the popup itself must offer a way to dismiss it.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(bottomPopup)
                .show();
    }

    public static void showCommentDialog(Context context, String title, String content, String positive, String negative, CommonDialog.OnCloseListener listener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        // An empty or null title leaves the builder's own title untouched.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitleText(title);
        }
        builder.setContentText(content)
                .setPositvieText(positive)
                .setNegativeText(negative)
                .setOnCloseListener(new CommonDialog.OnCloseListener() {
                    // Wraps the caller's listener: the dialog is dismissed first, then listener
                    // receives the same dialog and the isPositive flag.
                    @Override
                    public void onClick(Dialog dialog, boolean isPositive) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        listener.onClick(dialog, isPositive);
                    }
                }).build();
    }
}
