/*
 * Runs a chain of home-screen popups (privacy consent, member card, usage description, task,
 * activity, notification permission and app update). Each show method either displays its popup or
 * skips it, and reports back to the McgjPopupsInterface callback through nextDialog with its
 * DIALOG_* id and a RESULT_* progress code, so the caller decides what comes next. The data comes
 * from a McgjPopupsBean that must be set with setMcgjDialogBean before any show method runs.
 * Dialogs are created lazily on the first call and reused afterwards, so some listeners keep
 * values captured on that first call. Once-only and per-day rules live in SharedPreferences, and
 * the version checks post to "site/version" and store the result in McgjPopupsConstant and
 * SPUtils.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.bean.McgjPopupsBean;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.bean.McgjVersionBean;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.bean.SignInPopBean;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.ActivityDialog;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.BeidouDialogPopupWindow;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.CheckNewVersionDialog;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.MessagePushCheckDialog;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.PrivacyDialog;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.UpdateAppDownLoadingDialog;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.YiluActivityDialog;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 处理围绕首页弹窗的
 */
public class McgjPopupsDialog {


    /**
     * A popup can report both codes in turn. In the description popup window, a tap on the image
     * sends RESULT_PROCESS_CLICK, then the dismiss that follows sends RESULT_CONTINE_NEXT.
     */
    public final static int RESULT_PROCESS_CLICK = 0, RESULT_CONTINE_NEXT = 1;//弹窗交互进度的处理[0:需要进行点击交互,1:点击交互结束,进行下一步]


    /**
     * Passed as the first argument of nextDialog so the callback can tell which popup reported.
     * The values 1 to 11 are all distinct.
     */
    public final static int DIALOG_PRIVACY = 1;
    public final static int DIALOG_BEIDOU = 2;
    public final static int DIALOG_ACTIVITY = 3;
    public final static int DIALOG_MESSAGE = 4;
    public final static int DIALOG_UPDATE_APP = 5;
    public final static int DIALOG_VERSION_DESC_APP = 6;
    public final static int DIALOG_SHOP_SIGN_IN_APP = 7;
    public final static int DIALOG_SIGIN_CALCULATE_APP = 8;
    public final static int DIALOG_SIGIN_LEVEL_UP_APP = 9;
    public final static int DIALOG_TASK_APP = 10;
    public final static int DIALOG_YILU_MEMBER_APP = 11;


    /**
     * Supplies the SharedPreferences, the FragmentManager used to show every DialogFragment here,
     * and the decor view that anchors the description popup window.
     */
    private FragmentActivity activity;
    /**
     * Receives every progress report and analytics event. Calls guarded by a null check are
     * skipped while it is unset.
     */
    private McgjPopupsInterface dianDialogInterface;
    /**
     * Kept so both version checks can tell whether a download is in progress and hold off on a new
     * request.
     */
    private UpdateAppDownLoadingDialog downLoadingDialog;
    private CheckNewVersionDialog newVersionDialog;
    private ActivityDialog activityDialog; //常规活动页
    private ActivityDialog descriptionDialog; //使用说明弹窗
    private ActivityDialog taskDialog; //任务弹窗
    private MessagePushCheckDialog messagePushCheckDialog;//消息推送权限申请

    private BeidouDialogPopupWindow beidouPopWindow;
    /**
     * Once created it is never shown again by showdescriptionDialog. Later calls only check
     * whether it is still showing.
     */
    private BeidouDialogPopupWindow descriptionPopupWindow;//使用说明弹窗Windows

    private PrivacyDialog privacyDialog;
    private YiluActivityDialog yiluMemberDialog; //宜路会员弹窗

    /**
     * Source of every popup's data. Most show methods report RESULT_CONTINE_NEXT or return when it
     * or the relevant part is null.
     */
    private McgjPopupsBean mcgjDialogBean;

    public McgjPopupsDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setDianDialogInterface(McgjPopupsInterface dianDialogInterface) {
        this.dianDialogInterface = dianDialogInterface;
    }

    /**
     * Returns this so creation and setup can chain, as in new
     * McgjPopupsDialog(a).setMcgjDialogBean(b).
     */
    public McgjPopupsDialog setMcgjDialogBean(McgjPopupsBean mcgjDialogBean) {
        this.mcgjDialogBean = mcgjDialogBean;
        return this;
    }

    public McgjPopupsBean getMcgjDialogBean() {
        return mcgjDialogBean;
    }

    public BeidouDialogPopupWindow getBeidouPopWindow() {
        return beidouPopWindow;
    }

    public PrivacyDialog getPrivacyDialog() {
        return privacyDialog;
    }

    /**
     * description === 弹出隐私弹窗
     */
    public void showPrivacyDialog(boolean canShowPopup) {
        // With no bean, nothing is shown and no callback is made.
        if (mcgjDialogBean == null) {
            return;
        }
        // Any non-zero getAgreePrivacy counts as agreed. Only 0 means the user has not agreed yet.
        boolean acceptedPrivacyProtocol = mcgjDialogBean.getAgreePrivacy() != 0;
        // When canShowPopup is false the method returns without calling the interface at all.
        if (canShowPopup) {
            if (dianDialogInterface == null) {
                return;
            }
            if (!acceptedPrivacyProtocol) {
                //没有同意隐私弹窗
                if (privacyDialog == null) {
                    // Built only on the first call. If it already exists, a later call for an
                    // unagreed user neither shows it again nor reports anything.
                    privacyDialog = new PrivacyDialog(activity, R.style.dialog, "", new PrivacyDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Confirming sends the agreement request. The dialog is dismissed only
                            // when that request succeeds, so RESULT_CONTINE_NEXT from the dismiss
                            // listener waits for the server.
                            submitAgreePrivacy();
                            if (dianDialogInterface != null) {
                                dianDialogInterface.nextDialog(DIALOG_PRIVACY, RESULT_PROCESS_CLICK);
                            }
                        }
                    });
                    privacyDialog.setHost(mcgjDialogBean.getPrivacyHost());
                    // Not cancelable, so the back key cannot close it. The only dismiss path here
                    // is the successful agreement request.
                    privacyDialog.setCancelable(false);
                    // Dismissing restores jumpLink(true) and clears the saved link before moving
                    // the chain on.
                    privacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (dianDialogInterface != null) {
                                dianDialogInterface.jumpLink(true);
                                dianDialogInterface.clearLink();
                                dianDialogInterface.nextDialog(DIALOG_PRIVACY, RESULT_CONTINE_NEXT);
                            }
                        }
                    });
                    // The dialog is shown only while the activity is not finishing, since showing
                    // a window on a finishing activity can fail. Link jumping is turned off and
                    // the saved link cleared first.
                    if (!activity.isFinishing()) {
                        if (dianDialogInterface != null) {
                            dianDialogInterface.jumpLink(false);
                            dianDialogInterface.clearLink();
                        }
                        privacyDialog.show();
                    }
                }
            } else {
                //同意隐私弹窗
                if (dianDialogInterface != null) {
                    // The user has already agreed, so no dialog is needed. Links are re-enabled
                    // and the chain moves on at once.
                    dianDialogInterface.jumpLink(true);
                    dianDialogInterface.nextDialog(DIALOG_PRIVACY, RESULT_CONTINE_NEXT);
                }
            }
        }
    }


    /**
     * 弹出宜路会员卡
     */
    public void showYiluMemberDialog() {
        // Shown only when the privilege-car popup exists with activeStatus 1. Otherwise the step
        // is skipped with RESULT_CONTINE_NEXT.
        if (mcgjDialogBean != null
                && mcgjDialogBean.getPrivilegeCarPopup() != null
                && mcgjDialogBean.getPrivilegeCarPopup().getActiveStatus() == 1) {
            McgjPopupsBean.PopupBean yiluBean = mcgjDialogBean.getPrivilegeCarPopup();
            if (yiluMemberDialog == null) {
                // Created once. The closeDialog listener captures yiluBean from this first call,
                // so later calls with a new bean still log the first bean's skip point.
                yiluMemberDialog = new YiluActivityDialog();
                yiluMemberDialog.setOnButtonClickListener(new YiluActivityDialog.OnButtonClickListener() {
                    @Override
                    public void openActivityLink() {
                        // The activity button reports RESULT_PROCESS_CLICK; the dismiss listener
                        // sends RESULT_CONTINE_NEXT later.
                        dianDialogInterface.nextDialog(DIALOG_YILU_MEMBER_APP, RESULT_PROCESS_CLICK);
                    }

                    @Override
                    public void closeDialog() {
                        if (dianDialogInterface != null) {
                            dianDialogInterface.mobEvent(yiluBean.getActiveSkipPoint());
                        }
                    }
                });
                yiluMemberDialog.setOnDismissListener(dialog -> {
                    if (dianDialogInterface != null) {
                        dianDialogInterface.nextDialog(DIALOG_YILU_MEMBER_APP, RESULT_CONTINE_NEXT);
                    }
                });
            }
            // A repeat call while the dialog is on screen returns without reporting, so the step
            // is not shown or reported twice.
            if (yiluMemberDialog.isVisible()) {
                return;
            }
            // Arguments are rebuilt on every show, so the texts and images follow the current bean
            // even though the listeners do not.
            Bundle args = new Bundle();
            args.putString("imgUrl", yiluBean.getActiveImg());
            args.putString("activeLabel", yiluBean.getActiveLabel());
            args.putString("activeAmount", yiluBean.getActiveAmount());
            args.putString("activePic", yiluBean.getActivePic());
            args.putString("activeTitle", yiluBean.getActiveTitle());
            yiluMemberDialog.setArguments(args);
            // A DialogFragment that is still added cannot be added again, so a leftover instance
            // is dismissed before show reuses the same tag.
            if (yiluMemberDialog.isAdded()) {
                yiluMemberDialog.dismiss();
            }
            yiluMemberDialog.show(activity.getSupportFragmentManager(), "mendian_yilu_dialog");
            if (dianDialogInterface != null) {
                // The pop point is logged right after show is requested, not when the user acts.
                dianDialogInterface.mobEvent(yiluBean.getActivePopPoint());
            }
        } else {
            if (dianDialogInterface != null) {
                dianDialogInterface.nextDialog(DIALOG_YILU_MEMBER_APP, RESULT_CONTINE_NEXT);
            }
        }
    }

    /**
     * Chooses between two display modes. activeIsFull 1 uses a full-screen PopupWindow; any other
     * value goes to showDescriptionDialog2, which uses an ActivityDialog.
     */
    public void showdescriptionDialog() {
        if (mcgjDialogBean != null
                && mcgjDialogBean.getIntroduce() != null
                && mcgjDialogBean.getIntroduce().getActiveStatus() == 1) {
            if (mcgjDialogBean.getIntroduce().getActiveIsFull() == 1) {
                //只展示一次 SP获取是否显示
                SharedPreferences sp = activity.getSharedPreferences("mendian_activity_sp", 0);
                // The once-only flag is keyed by the introduce id, e.g. id 42 gives
                // "description_42". Once true, that description is skipped for good.
                boolean isShowed = sp.getBoolean("description_" + mcgjDialogBean.getIntroduce().getActiveOnlyId(), false);
                if (isShowed) {
                    //如果已经展示了，直接进入下一步
                    if (dianDialogInterface != null) {
                        dianDialogInterface.nextDialog(DIALOG_VERSION_DESC_APP, RESULT_CONTINE_NEXT);
                    }
                    return;
                }
                final McgjPopupsBean.PopupBean introduceBean = mcgjDialogBean.getIntroduce();
                // Everything below runs only on the first call. The window is built, wired and
                // shown in one pass.
                if (descriptionPopupWindow == null) {
                    descriptionPopupWindow = new BeidouDialogPopupWindow(activity, R.layout.popups_dialog_version_description, false);
                    View contentView2 = descriptionPopupWindow.getContentView();
                    ImageView imageView = contentView2.findViewById(R.id.iv_background);
                    // The background image view shows activeImg and also serves as the tap target.
                    McgjImageLoader.getInstance().loadImage(activity, introduceBean.getActiveImg()).into(imageView);
                    // Setting animation style 0 and calling update removes the exit animation. The
                    // click is then reported before dismiss fires the dismiss listener.
                    descriptionPopupWindow.getContentView().findViewById(R.id.iv_background).setOnClickListener(v -> {
                        descriptionPopupWindow.setAnimationStyle(0);
                        descriptionPopupWindow.update();
                        if (dianDialogInterface != null) {
                            dianDialogInterface.nextDialog(DIALOG_VERSION_DESC_APP, RESULT_PROCESS_CLICK);
                        }
                        descriptionPopupWindow.dismiss();
                    });

                    // The close button only dismisses. The dismiss listener then records the flag
                    // and sends RESULT_CONTINE_NEXT with no click report.
                    descriptionPopupWindow.getContentView().findViewById(R.id.iv_close_lv).setOnClickListener(v -> {
                        descriptionPopupWindow.dismiss();
                    });

                    // Reads the bean's introduce at dismiss time, so the flag is written for
                    // whichever id is current when the window closes.
                    descriptionPopupWindow.setOnDismissListener(() -> {
                        if (mcgjDialogBean.getIntroduce() != null) {
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putBoolean("description_" + mcgjDialogBean.getIntroduce().getActiveOnlyId(), true);
                            edit.apply();
                        }
                        if (dianDialogInterface != null) {
                            dianDialogInterface.nextDialog(DIALOG_VERSION_DESC_APP, RESULT_CONTINE_NEXT);
                        }
                    });
                    // NO_GRAVITY at offset 0,0 places the window at the top-left of the decor
                    // view.
                    descriptionPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                    if (dianDialogInterface != null) {
                        dianDialogInterface.mobEvent(introduceBean.getActivePopPoint());
                    }
                } else {
                    // The window already exists. While it shows, the call returns silently;
                    // otherwise the step is skipped, even for a new introduce id.
                    if (descriptionPopupWindow.isShowing()) {
                        return;
                    }
                    if (dianDialogInterface != null) {
                        dianDialogInterface.nextDialog(DIALOG_VERSION_DESC_APP, RESULT_CONTINE_NEXT);
                    }
                }
            } else {
                showDescriptionDialog2();
            }
        } else {
            if (dianDialogInterface != null) {
                dianDialogInterface.nextDialog(DIALOG_VERSION_DESC_APP, RESULT_CONTINE_NEXT);
            }
        }
    }

    /**
     * Uses the same key prefix and file as the full-screen mode. A description marked shown by
     * either mode is skipped by both.
     */
    public void showDescriptionDialog2() {
        if (mcgjDialogBean != null
                && mcgjDialogBean.getIntroduce() != null
                && mcgjDialogBean.getIntroduce().getActiveStatus() == 1) {
            //只展示一次 SP获取是否显示
            SharedPreferences sp = activity.getSharedPreferences("mendian_activity_sp", 0);
            boolean isShowed = sp.getBoolean("description_" + mcgjDialogBean.getIntroduce().getActiveOnlyId(), false);
            if (isShowed) {
                //如果已经展示了，直接进入下一步
                if (dianDialogInterface != null) {
                    dianDialogInterface.nextDialog(DIALOG_VERSION_DESC_APP, RESULT_CONTINE_NEXT);
                }
                return;
            }
            final McgjPopupsBean.PopupBean introduceBean = mcgjDialogBean.getIntroduce();
            // Created once. The closeDialog listener keeps the introduceBean from this first call
            // for its skip-point event.
            if (descriptionDialog == null) {
                descriptionDialog = new ActivityDialog();
                descriptionDialog.setOnButtonClickListener(new ActivityDialog.OnButtonClickListener() {
                    @Override
                    public void openActivityLink() {
                        dianDialogInterface.nextDialog(DIALOG_VERSION_DESC_APP, RESULT_PROCESS_CLICK);
                    }

                    @Override
                    public void closeDialog() {
                        if (dianDialogInterface != null) {
                            if (introduceBean != null) {
                                dianDialogInterface.mobEvent(introduceBean.getActiveSkipPoint());
                            }
                        }
                    }
                });
                // The dismiss listener, not the show call, marks the description as shown. If the
                // dialog never closes normally, it can appear again next time.
                descriptionDialog.setOnDismissListener(dialog -> {
                    if (mcgjDialogBean.getIntroduce() != null) {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putBoolean("description_" + mcgjDialogBean.getIntroduce().getActiveOnlyId(), true);
                        edit.apply();
                    }
                    if (dianDialogInterface != null) {
                        dianDialogInterface.nextDialog(DIALOG_VERSION_DESC_APP, RESULT_CONTINE_NEXT);
                    }
                });
            }

            if (descriptionDialog.isVisible()) {
                return;
            }
            // Only the image URL is passed. Unlike the member card, no texts are sent.
            Bundle args = new Bundle();
            args.putString("imgUrl", introduceBean.getActiveImg());
            descriptionDialog.setArguments(args);
            if (descriptionDialog.isAdded()) {
                descriptionDialog.dismiss();
            }
            descriptionDialog.show(activity.getSupportFragmentManager(), "mendian_descriptiondialog");
            if (dianDialogInterface != null) {
                dianDialogInterface.mobEvent(introduceBean.getActivePopPoint());
            }

        } else {
            if (dianDialogInterface != null) {
                dianDialogInterface.nextDialog(DIALOG_VERSION_DESC_APP, RESULT_CONTINE_NEXT);
            }
        }
    }

    /**
     * 显示任务弹窗
     */
    public void showTaskDialog() {
        // Requires a sign-in bean with an activity reminder whose status is 1 and whose image is
        // non-empty. There is no SharedPreferences check, so it shows on every qualifying call.
        if (mcgjDialogBean != null
                && mcgjDialogBean.getSignInPopBean() != null
                && mcgjDialogBean.getSignInPopBean().getActivityRemind() != null
                && mcgjDialogBean.getSignInPopBean().getActivityRemind().getStatus() == 1
                && !TextUtils.isEmpty(mcgjDialogBean.getSignInPopBean().getActivityRemind().getActivityImg())) {
            SignInPopBean.ActivityRemindBean activityRemind = mcgjDialogBean.getSignInPopBean().getActivityRemind();
            if (taskDialog == null) {
                taskDialog = new ActivityDialog();
                // Only the click is reported from the button. Unlike the other popups, this one
                // logs no pop or skip events.
                taskDialog.setOnButtonClickListener(() -> {
                    dianDialogInterface.nextDialog(DIALOG_TASK_APP, RESULT_PROCESS_CLICK);
                });
                taskDialog.setOnDismissListener(dialog -> {
                    if (dianDialogInterface != null) {
                        dianDialogInterface.nextDialog(DIALOG_TASK_APP, RESULT_CONTINE_NEXT);
                    }
                });
            }

            if (taskDialog.isVisible()) {
                return;
            }
            Bundle args = new Bundle();
            args.putString("imgUrl", activityRemind.getActivityImg());
            taskDialog.setArguments(args);
            if (taskDialog.isAdded()) {
                taskDialog.dismiss();
            }
            // Uses its own tag so it can sit in the FragmentManager alongside the other
            // ActivityDialog instances.
            taskDialog.show(activity.getSupportFragmentManager(), "mendian_task_dialog");
        } else {
            if (dianDialogInterface != null) {
                dianDialogInterface.nextDialog(DIALOG_TASK_APP, RESULT_CONTINE_NEXT);
            }
        }
    }

    /**
     * description === 弹出店端常规活动页
     */
    public void showActivityDialog() {
        // Limited to once per day via a flag keyed by McgjPopupsUtils.formatPhotoDate of the
        // current time. A different formatted value reads as not yet shown.
        if (mcgjDialogBean != null
                && mcgjDialogBean.getPopup() != null
                && mcgjDialogBean.getPopup().getActiveStatus() == 1) {
            //每天只展示一次 SP获取是否显示
            SharedPreferences sp = activity.getSharedPreferences("mendian_activity_sp", 0);
            // This key is computed when the method is called. The flag written on dismiss uses the
            // time of dismissal, so the two keys can differ if the formatted value changes in
            // between.
            boolean isShowed = sp.getBoolean("date_" + McgjPopupsUtils.formatPhotoDate(System.currentTimeMillis()), false);
            if (isShowed) {
                //如果已经展示了，直接进入下一步
                if (dianDialogInterface != null) {
                    dianDialogInterface.nextDialog(DIALOG_ACTIVITY, RESULT_CONTINE_NEXT);
                }
                return;
            }
            McgjPopupsBean.PopupBean popupBean = mcgjDialogBean.getPopup();
            if (activityDialog == null) {
                activityDialog = new ActivityDialog();
                activityDialog.setOnButtonClickListener(new ActivityDialog.OnButtonClickListener() {
                    @Override
                    public void openActivityLink() {
                        // Reports the click. The dismiss listener later moves the chain on and
                        // records the flag.
                        dianDialogInterface.nextDialog(DIALOG_ACTIVITY, RESULT_PROCESS_CLICK);
                    }

                    @Override
                    public void closeDialog() {
                        // The skip point comes from the popupBean captured when the dialog was
                        // first created.
                        dianDialogInterface.mobEvent(popupBean.getActiveSkipPoint());
                    }
                });
                // The per-day flag is written only on dismiss, so a popup that was shown but never
                // dismissed does not count as shown.
                activityDialog.setOnDismissListener(dialog -> {
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("date_" + McgjPopupsUtils.formatPhotoDate(System.currentTimeMillis()), true);
                    edit.apply();

                    if (dianDialogInterface != null) {
                        dianDialogInterface.nextDialog(DIALOG_ACTIVITY, RESULT_CONTINE_NEXT);
                    }
                });
            }
            if (activityDialog.isVisible()) {
                return;
            }

            // Arguments are replaced on every show so the image follows the current popup bean.
            Bundle args = new Bundle();
            args.putString("imgUrl", popupBean.getActiveImg());
            activityDialog.setArguments(args);
            if (activityDialog.isAdded()) {
                activityDialog.dismiss();
            }
            activityDialog.show(activity.getSupportFragmentManager(), "mendian_activity_dialog");
            if (dianDialogInterface != null) {
                dianDialogInterface.mobEvent(popupBean.getActivePopPoint());
            }
        } else {
            if (dianDialogInterface != null) {
                dianDialogInterface.nextDialog(DIALOG_ACTIVITY, RESULT_CONTINE_NEXT);
            }
        }
    }

    public void showMsgPushDialog() {
        // Compares the stored msgStatus (default -1 when absent) with the bean's value. The bean
        // must already be set, since it is read without a null check.
        SharedPreferences sp = activity.getSharedPreferences("other_constants", 0);
        int msgStatus = sp.getInt("msgStatus", -1);
        // Equal values mean this status was already handled, so the prompt is skipped. For
        // example, stored 2 and bean 2 moves on at once.
        if (msgStatus == mcgjDialogBean.getMsgStatus()) {
            if (dianDialogInterface != null) {
                dianDialogInterface.nextDialog(DIALOG_MESSAGE, RESULT_CONTINE_NEXT);
            }
            return;
        } else {
            // A new value is stored with commit, which writes synchronously, before the permission
            // check. With stored -1 and bean 2, 2 is saved and the prompt can appear once.
            sp.edit().putInt("msgStatus", mcgjDialogBean.getMsgStatus()).commit();
        }
        // Prompts only when notifications are disabled. When they are enabled, the step is skipped
        // right away.
        boolean isEnable = NotificationUtil.isNotificationEnabled(activity);
        if (!isEnable) {
            if (messagePushCheckDialog == null) {
                // The setters return the dialog, so creation and both listeners chain into one
                // assignment. The permission button opens the system notification settings.
                messagePushCheckDialog = new MessagePushCheckDialog().setOnButtonClickListener(new MessagePushCheckDialog.OnButtonClickListener() {
                    @Override
                    public void openPermission() {
                        NotificationUtil.gotoNotificationSet(activity);
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dianDialogInterface != null) {
                            dianDialogInterface.nextDialog(DIALOG_MESSAGE, RESULT_CONTINE_NEXT);
                        }
                    }
                });
            }
            // Same rule as the other DialogFragments: a visible dialog is left alone, and an added
            // but hidden one is dismissed before it is shown again.
            if (messagePushCheckDialog.isVisible()) {
                return;
            }
            if (messagePushCheckDialog.isAdded()) {
                messagePushCheckDialog.dismiss();
            }
            messagePushCheckDialog.show(activity.getSupportFragmentManager(), "message_push_check");
        } else {
            if (dianDialogInterface != null) {
                dianDialogInterface.nextDialog(DIALOG_MESSAGE, RESULT_CONTINE_NEXT);
            }
        }
    }


    /**
     * 检查新版本
     */
    public void checkVersion() {
        // 正在下载apk的进度对话框，防止与下载之后的弹窗冲突
        if (downLoadingDialog != null && downLoadingDialog.isVisible()) {
            // A download progress dialog is on screen, so no request is made. Links are blocked
            // and cleared, and the chain is not advanced.
            if (dianDialogInterface != null) {
                dianDialogInterface.jumpLink(false);
                dianDialogInterface.clearLink();
            }
            return;
        }
        // Links stay blocked while the request is in flight. Each exit below sets them again.
        if (dianDialogInterface != null) {
            dianDialogInterface.jumpLink(false);
        }

        // Posts an empty form to "site/version" and parses the reply as McgjVersionBean. The
        // success and error callbacks both end in a continuation or the update dialog.
        McgjHttpRequest.postFormEncryptDefault("site/version", new HashMap<>(), McgjVersionBean.class, new Consumer<McgjVersionBean>() {
            @Override
            public void accept(McgjVersionBean bean) throws Exception {
                int type = bean.getType();
                // Only type 1 is forced; every other type counts as voluntary. For example, type 0
                // gives true and type 1 gives false.
                boolean isVoluntarilyUpgrade = (type == 1 ? false : true);// 是否自愿更新(可以取消)
                // 获取当前客户端版本
                int oldVersion = SysUtils.getVersionCode(activity);
                // 最新版本
                int newVersion = bean.getVersion();
                // Compares integer version codes, e.g. local 120 and server 121 give true. The
                // result is kept both in the static flag and in SPUtils under "hasNewVersion".
                McgjPopupsConstant.hasNewVersion = newVersion > oldVersion;
                SPUtils.getInstance().put("hasNewVersion", McgjPopupsConstant.hasNewVersion);
                // 有更新 type==0就是非强制更新 type==1就是强制更新
                if (type == 0 || type == 1) {
                    //且是否有过弹窗
                    if (McgjPopupsConstant.hasNewVersion) {
                        //强制更新每次都要弹窗，如果用户没有更新则阻断下面逻辑
                        if (!McgjPopupsConstant.hasShowNewVersion || !isVoluntarilyUpgrade) {
                            // The dialog appears the first time a newer version is seen, or on
                            // every check when the update is forced. A voluntary update that was
                            // already shown falls through to continue.
                            if (dianDialogInterface != null) {
                                dianDialogInterface.jumpLink(false);
                                dianDialogInterface.clearLink();
                            }
                            // Links are blocked and cleared before the dialog appears, so no saved
                            // link opens behind it.
                            showUpdateDialog(isVoluntarilyUpgrade, bean.getContent(), bean.getApiVersion(), bean.getUrl());
                            //会影响继续正常交互
                            dianDialogInterface.interceptEnd();
                            // Returns without nextDialog. The chain resumes only from the dialog's
                            // cancel callback.
                            return;
                        }
                    }
                }
                // No dialog is needed, so links are re-enabled, the intercept is ended and the
                // update step reports RESULT_CONTINE_NEXT.
                if (dianDialogInterface != null) {
                    dianDialogInterface.jumpLink(true);
                    dianDialogInterface.interceptEnd();
                    dianDialogInterface.nextDialog(DIALOG_UPDATE_APP, RESULT_CONTINE_NEXT);
                }
            }
        }, e -> {
            // A failed request continues the same way as "no update", so a network error does not
            // halt the popup chain.
            if (dianDialogInterface != null) {
                dianDialogInterface.jumpLink(true);
                dianDialogInterface.interceptEnd();
                dianDialogInterface.nextDialog(DIALOG_UPDATE_APP, RESULT_CONTINE_NEXT);
            }
        });
    }

    /**
     * 检查新版本
     */
    public void checkVersionYiLu() {
        // 正在下载apk的进度对话框，防止与下载之后的弹窗冲突
        if (downLoadingDialog != null && downLoadingDialog.isVisible()) {
            // Same flow as checkVersion. The only difference is that the request goes through
            // McgjHttpRequestWithYilu.
            if (dianDialogInterface != null) {
                dianDialogInterface.jumpLink(false);
                dianDialogInterface.clearLink();
            }
            return;
        }
        if (dianDialogInterface != null) {
            dianDialogInterface.jumpLink(false);
        }

        // Same endpoint and reply type as checkVersion, sent through the other request class.
        McgjHttpRequestWithYilu.postFormEncryptDefault("site/version", new HashMap<>(), McgjVersionBean.class, new Consumer<McgjVersionBean>() {
            @Override
            public void accept(McgjVersionBean bean) throws Exception {
                int type = bean.getType();
                //是否自愿更新(可以取消)
                boolean isVoluntarilyUpgrade = (type == 1 ? false : true);
                // 获取当前客户端版本
                int oldVersion = SysUtils.getVersionCode(activity);
                // 最新版本
                int newVersion = bean.getVersion();
                // Same version-code comparison and SPUtils write as checkVersion, so either check
                // updates the shared flag.
                McgjPopupsConstant.hasNewVersion = newVersion > oldVersion;
                SPUtils.getInstance().put("hasNewVersion", McgjPopupsConstant.hasNewVersion);
                // type==0 非强制更新  type==1 强制更新
                if (type == 0 || type == 1) {
                    if (McgjPopupsConstant.hasNewVersion) {
                        //强制更新每次都要弹窗，如果用户没有更新则阻断下面逻辑
                        if (!McgjPopupsConstant.hasShowNewVersion || !isVoluntarilyUpgrade) {
                            if (dianDialogInterface != null) {
                                //是否可以跳转外链
                                dianDialogInterface.jumpLink(false);
                                //是否清除外链保存
                                dianDialogInterface.clearLink();
                            }
                            // Shows the same update dialog instance as checkVersion, since
                            // newVersionDialog is shared by both checks.
                            showUpdateDialog(isVoluntarilyUpgrade, bean.getContent(), bean.getApiVersion(), bean.getUrl());
                            dianDialogInterface.interceptEnd();
                            return;
                        }
                    }
                }
                if (dianDialogInterface != null) {
                    //是否可以跳转外链
                    dianDialogInterface.jumpLink(true);
                    //是否可以继续下一步
                    dianDialogInterface.interceptEnd();
                    // Same continuation as in checkVersion when no update dialog is needed.
                    dianDialogInterface.nextDialog(DIALOG_UPDATE_APP, RESULT_CONTINE_NEXT);
                }
            }
        }, e -> {
            if (dianDialogInterface != null) {
                //是否可以跳转外链
                dianDialogInterface.jumpLink(true);
                //是否可以继续下一步
                dianDialogInterface.interceptEnd();
                // A request error continues the chain instead of blocking it.
                dianDialogInterface.nextDialog(DIALOG_UPDATE_APP, RESULT_CONTINE_NEXT);
            }
        });
    }


    /**
     * 下载apk进度对话框
     */
    public void showUpdateAppDownLoadingDialog(boolean isVoluntarilyUpgrade, String newUrl) {
        // Created once with the first call's arguments. Later calls with a different URL reshow
        // that first instance unchanged.
        if (downLoadingDialog == null) {
            downLoadingDialog = UpdateAppDownLoadingDialog.newInstance(isVoluntarilyUpgrade, newUrl);
        }
        // Already visible: nothing to do. An added but hidden instance is dismissed first, so show
        // can add it again under the same tag.
        if (downLoadingDialog.isVisible()) {
            return;
        }
        if (downLoadingDialog.isAdded()) {
            downLoadingDialog.dismiss();
        }
        downLoadingDialog.show(activity.getSupportFragmentManager(), "downloading_version");
    }

    /**
     * 展示升级dialog
     */
    public void showUpdateDialog(boolean isVoluntarilyUpgrade, String content, String apiVersion, final String newUrl) {
        // Built once. The mode (1 voluntary, 2 forced), content, apiVersion, URL and event suffix
        // stay fixed from the first call; later calls only show it again.
        if (newVersionDialog == null) {
            // Suffix for the analytics events, e.g. versionName "3.2.0" gives "_3.2.0" and
            // "MCGJ_UPGRADE_SOFT_SHUT_3.2.0".
            final String version = "_" + SysUtils.getVersionName(activity);
            newVersionDialog = CheckNewVersionDialog.newInstance(isVoluntarilyUpgrade ? 1 : 2, content, apiVersion);
            newVersionDialog.setOnButtonClickListener(new CheckNewVersionDialog.OnButtonClickListener() {
                @Override
                public void upgrade(CheckNewVersionDialog dialog) {
                    // Without permission to install from unknown sources, Android O and later open
                    // that settings screen. The method then returns and the dialog stays open for
                    // another tap.
                    if (!McgjPopupsUtils.hasUnknownSourcePermission(activity)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            McgjPopupsUtils.startInstallPermissionSettingActivity(activity);
                        }
                        return;
                    }
                    if (dianDialogInterface != null) {
                        if (isVoluntarilyUpgrade) {
                            dianDialogInterface.mobEvent("MCGJ_UPGRADE_SOFT_IMMEDIATELY" + version);
                        } else {
                            dianDialogInterface.mobEvent("MCGJ_UPGRADE_FORCE_IMMEDIATELY" + version);
                        }
                    }
                    // Starts the download progress dialog and marks the prompt as shown before
                    // closing. This path does not call nextDialog.
                    showUpdateAppDownLoadingDialog(isVoluntarilyUpgrade, newUrl);
                    McgjPopupsConstant.hasShowNewVersion = true;// 已显示过弹窗
                    dialog.dismiss();
                }

                @Override
                public void cancel(CheckNewVersionDialog dialog) {
                    if (dianDialogInterface != null) {
                        dianDialogInterface.mobEvent("MCGJ_UPGRADE_SOFT_SHUT" + version);
                    }
                    McgjPopupsConstant.hasShowNewVersion = true;// 已显示过弹窗
                    if (dianDialogInterface != null) {
                        dianDialogInterface.jumpLink(true);
                        dianDialogInterface.nextDialog(DIALOG_UPDATE_APP, RESULT_CONTINE_NEXT);
                    }
                    dialog.dismiss();
                }

                @Override
                public void dismiss() {
                }
            });
        }

        // Same visible and added handling as the other DialogFragments, under the tag
        // "check_new_version".
        if (newVersionDialog.isVisible()) {
            return;
        }
        if (newVersionDialog.isAdded()) {
            newVersionDialog.dismiss();
        }
        newVersionDialog.show(activity.getSupportFragmentManager(), "check_new_version");
    }


    /**
     * 提交接口 用户同意隐私协议
     */
    private void submitAgreePrivacy() {
        // Posts an empty form to "userPrivacy/agree". On success, dismissing the privacy dialog
        // fires its dismiss listener and moves the chain on. Errors are ignored, so the dialog
        // stays up and the user can confirm again.
        McgjHttpRequest.postFormEncryptDefault("userPrivacy/agree", new HashMap<>(), String.class,
                new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (privacyDialog != null && privacyDialog.isShowing()) {
                            privacyDialog.dismiss();
                        }
                    }
                }, e -> {
                });
    }


}
