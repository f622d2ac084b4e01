/*
 * Requests Android runtime permissions through XXPermissions and turns the result into simple
 * callbacks or follow-up actions. The camera, storage, contacts and microphone checks first call
 * isGranted. When the permission is not yet granted, they build a top tips popup explaining the
 * request, which showPermissionTopTips reveals only after a delay; both permission callbacks
 * dismiss it. When a denial comes with doNotAskAgain, those methods, except
 * checkVoicePermissionTwo, call showNotAskDialog, which can open the system permission settings.
 * The phone methods show no popup: one places or dials a call itself, and the other reports
 * success or error to a two-method callback.
 */
package com.obvavo.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.obvavo.permissions.view.TopTipsPopView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.List;

/**
 * 权限申请
 */
public class PermissionBaseUtil {


    /**
     * Single-outcome callback: the methods that use it call onSuccess when permission is granted
     * and stay silent on denial.
     */
    public interface PermissionCheckCallback {

        void onSuccess();
    }

    /**
     * Two-outcome callback: onSuccess when every requested permission is granted, and error on
     * denial.
     */
    public interface PermissionCheckCallbackTwo {

        void onSuccess();

        void error();
    }


    /**
     * 检查相机和存储权限
     */
    public static void checkSystemCameraAndStart(final Activity context, final PermissionCheckCallback callback) {
        // 检查读写SD卡文件权限和相机权限
        final String[] PERMISSION_STORAGE =
                new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // hasPermission only decides whether the explanatory popup is built. The request below
        // runs in both cases, and without a popup the callbacks skip dismiss through the null
        // check.
        boolean hasPermission = Boolean.valueOf(XXPermissions.isGranted(context, PERMISSION_STORAGE));
        final BasePopupView finalPermissionTopTips = hasPermission ? null : showPermissionTopTips(context, "申请访问相机权限和存储权限", "我们需要您的同意，以便您拍摄图片、视频用于设置头像、上传身份证、人脸识别、发布车源以及在线聊天\n我们需要您的同意，以便识别设备保障系统运行和您的账号、交易安全，需要申请你的文件存储权限存储设备信息");
        XXPermissions.with(context)
                .permission(PERMISSION_STORAGE).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (finalPermissionTopTips != null) {
                    finalPermissionTopTips.dismiss();
                }

                // onGranted can report a partial grant, so the callback runs only when camera and
                // storage were both granted.
                if (callback != null && allGranted) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                if (finalPermissionTopTips != null) {
                    finalPermissionTopTips.dismiss();
                }

                // Without doNotAskAgain a denial just ends silently. With it, the user is pointed
                // to the settings screen.
                if (doNotAskAgain) {
                    showNotAskDialog(context, permissions);

                }
            }
        });

    }

    /**
     * 检查拨打电话权限后，启动手机打电话
     */
    public static void checkSystemCallPhoneAndStart(final Activity activity, String phone) {
        // Null or empty input does nothing and requests no permission.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // Strips everything up to and including the first matching prefix, checked longest first:
        // "tel:123", "tel//123" and "tel123" all give "123". Checking plain "tel" first would
        // leave ":123". Input with none of these prefixes passes unchanged.
        if (phone.contains("tel:")) {
            phone = phone.substring(phone.indexOf("tel:") + 4);
        } else if (phone.contains("tel//")) {
            phone = phone.substring(phone.indexOf("tel//") + 5);

        } else if (phone.contains("tel")) {
            phone = phone.substring(phone.indexOf("tel") + 3);
        }
        // A final copy is needed because the reassigned parameter cannot be captured by the
        // anonymous callback.
        final String goPhone = phone;
        XXPermissions.with(activity)
                // 申请单个权限
                .permission(Manifest.permission.CALL_PHONE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // ACTION_CALL places the call directly. It is used only when CALL_PHONE
                        // was granted and some activity can handle the intent; otherwise nothing
                        // happens.
                        if (allGranted) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + goPhone));
                            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                activity.startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // On any denial this falls back to ACTION_DIAL, which opens the dialer
                        // with the number filled in and does not need CALL_PHONE.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + goPhone));
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Requests CALL_PHONE alone, with no popup and no settings dialog, and leaves the reaction to
     * onSuccess or error to the caller.
     */
    public static void checkSystemCallPhone(final Activity activity, final PermissionCheckCallbackTwo permissionCheckCallback) {
        final String[] PERMISSION_CALL = new String[]{Manifest.permission.CALL_PHONE};
        XXPermissions.with(activity).permission(PERMISSION_CALL[0])
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (permissionCheckCallback != null) {
                            if (all) {
                                permissionCheckCallback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // error is called on every denial, whether or not the user chose not to be
                        // asked again.
                        if (permissionCheckCallback != null) {
                            permissionCheckCallback.error();
                        }
                    }
                });
    }

    /**
     * 检查存储权限
     */
    public static void checkStoragePermission(final Activity activity, final PermissionCheckCallback callback) {
        // Same popup-then-request flow as the camera check, but for MANAGE_EXTERNAL_STORAGE alone.
        final String[] PERMISSION_STORAGE =
                new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        boolean hasPermission = Boolean.valueOf(XXPermissions.isGranted(activity, PERMISSION_STORAGE));
        final BasePopupView finalPermissionTopTips = hasPermission ? null : showPermissionTopTips(activity, "申请访问储存权限", "我们需要您的同意，以便识别设备保障系统运行和您的账号、交易安全，需要申请你的文件存储权限存储设备信息");
        XXPermissions.with(activity)
                // 申请单个权限
                .permission(PERMISSION_STORAGE).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (finalPermissionTopTips != null) {
                    finalPermissionTopTips.dismiss();
                }

                // Unlike the camera and microphone checks, this does not test allGranted, so
                // onSuccess runs on any onGranted report.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                if (finalPermissionTopTips != null) {
                    finalPermissionTopTips.dismiss();
                }

                if (doNotAskAgain) {
                    showNotAskDialog(activity, permissions);
                }
            }
        });

    }

    /**
     * 检查通讯录权限
     */
    public static void checkReadContactPermission(final Activity activity, final PermissionCheckCallback permissionCheckCallback) {

        boolean hasPermission = Boolean.valueOf(XXPermissions.isGranted(activity, Manifest.permission.READ_CONTACTS));

        final BasePopupView finalPermissionTopTips = hasPermission ? null : showPermissionTopTips(activity, "申请访问通讯录权限", "车行168在创建用户时，为了能方便的从通讯录导入客户的姓名和手机，需要访问您的通讯录，以便您发现手机通讯录的同行");
        XXPermissions.with(activity)
                .permission(Manifest.permission.READ_CONTACTS)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (finalPermissionTopTips != null) {
                            finalPermissionTopTips.dismiss();
                        }

                        // As in the storage check, onSuccess runs on any onGranted report without
                        // testing allGranted.
                        if (permissionCheckCallback != null) {
                            permissionCheckCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (finalPermissionTopTips != null) {
                            finalPermissionTopTips.dismiss();
                        }

                        if (doNotAskAgain) {
                            showNotAskDialog(activity, permissions);
                        }
                    }
                });

    }


    /**
     * 检查麦克风权限
     */
    public static void checkVoicePermission(final Activity activity, final PermissionCheckCallback callback) {
        boolean hasPermission = Boolean.valueOf(XXPermissions.isGranted(activity, Manifest.permission.RECORD_AUDIO));
        final BasePopupView finalPermissionTopTips = hasPermission ? null : showPermissionTopTips(activity, "申请访问麦克风权限", "我们需要您的同意，以便您使用麦克风用于语音聊天\n");
        XXPermissions.with(activity)
                // 申请单个权限
                .permission(Manifest.permission.RECORD_AUDIO).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (finalPermissionTopTips != null) {
                    finalPermissionTopTips.dismiss();
                }
                if (callback != null && allGranted) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                if (finalPermissionTopTips != null) {
                    finalPermissionTopTips.dismiss();
                }
                if (doNotAskAgain) {
                    showNotAskDialog(activity, permissions);
                }
            }
        });
    }

    /**
     * 检查麦克风权限
     */
    public static void checkVoicePermissionTwo(final Activity activity, final PermissionCheckCallbackTwo callback) {

        boolean hasPermission = Boolean.valueOf(XXPermissions.isGranted(activity, Manifest.permission.RECORD_AUDIO));
        final BasePopupView finalPermissionTopTips = hasPermission ? null : showPermissionTopTips(activity, "申请访问麦克风权限", "我们需要您的同意，以便您使用麦克风用于语音聊天、发布车源视频");
        XXPermissions.with(activity)
                // 申请单个权限
                .permission(Manifest.permission.RECORD_AUDIO).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (finalPermissionTopTips != null) {
                    finalPermissionTopTips.dismiss();
                }
                if (allGranted) {
                    if (callback != null && allGranted) {
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                if (finalPermissionTopTips != null) {
                    finalPermissionTopTips.dismiss();
                }
                // Unlike checkVoicePermission, every denial goes to error and no settings dialog
                // is shown, even with doNotAskAgain.
                if (callback != null) {
                    callback.error();
                }
            }
        });
    }


    /**
     * 拒绝了权限且不再提示的回调处理
     */
    public static void showNotAskDialog(final Activity activity, final List<String> permissions) {
        // Shown for the permissions that were just denied; this dialog does not request them
        // again.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("某些权限被拒绝会导致无法使用相关功能，\n请前往设置相关权限");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the settings screen for exactly the denied permissions passed in. The
                // outcome is not reported back to any callback.
                XXPermissions.startPermissionActivity(activity, permissions);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * The popup is built at once but shown only after 500 ms. It is shown only if isDismiss() is
     * still true then and dismiss() was not called. The permission callbacks call dismiss() on the
     * returned view.
     */
    public static BasePopupView showPermissionTopTips(Context context, String title, String content) {
        // A one-element array gives the anonymous popup subclass and the delayed Runnable a
        // shared, changeable flag, because captured locals must be effectively final.
        final boolean[] dismissedByCaller = {false};
        final BasePopupView popupView = new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .isCenterHorizontal(true)
                .offsetY(100)
                .hasShadowBg(true)// 半透明背景
                .asCustom(new TopTipsPopView(context, title, content) {
                    @Override
                    public void dismiss() {
                        // Records the caller's dismiss before delegating, so the delayed show can
                        // tell a dismissed popup from one that was never shown, whatever isDismiss
                        // reports.
                        dismissedByCaller[0] = true;
                        super.dismiss();
                    }
                });

        // 延迟显示，避免权限已快速授予时仍弹出提示
        new Handler().postDelayed(new Runnable() {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, normally the main thread. The Runnable runs there after 500 ms.
            public void run() {
                System.out.println(popupView.isDismiss());
                // Example: if the permission callback dismisses the popup at 200 ms, the flag is
                // true at 500 ms and the popup never appears. If no answer has come by then, the
                // popup is shown.
                if (popupView.isDismiss() && !dismissedByCaller[0])
                    popupView.show();
            }
        }, 500);

        return popupView;
    }
}
