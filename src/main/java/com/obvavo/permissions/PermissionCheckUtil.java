/*
 * Wraps XXPermissions runtime requests for camera, storage, contacts, microphone, location and
 * phone calls behind static helpers. Apart from the two phone-call helpers, each helper first
 * checks whether its permissions are already held. If they are not, it builds an explanatory top
 * popup and schedules it on the shared handler to appear after 500 ms, then starts the request.
 * Those helpers' callbacks clear every pending message on that handler, so a result that comes
 * back within the delay keeps the popup from ever showing; they then dismiss the popup and report
 * to the caller. A denial leads to a settings dialog, the caller's error method or the dialer,
 * depending on the helper.
 */
package com.obvavo.permissions;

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
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.List;

/**
 * @Description 权限申请工具
 */

public class PermissionCheckUtil {
    /**
     * Shared by every helper. The no-argument constructor binds it to the looper of the thread
     * that loads the class. Callbacks call removeCallbacksAndMessages(null) on it, so one
     * request's result also cancels a tip still pending from any other request.
     */
    private static Handler handler = new Handler();

    /**
     * 检查相机和存储权限
     */
    public static void checkSystemCameraAndStart(Activity activity, PermissionCheckCallback permissionCheckCallback) {
        final Activity context = activity;
        String[] permissions = {Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA};
        BasePopupView finalPermissionTopTips = null;
        // isGranted with several permissions is true only when all are held. A tip is built only
        // when at least one of the three is missing; otherwise the tip stays null and no show is
        // scheduled.
        if (!XXPermissions.isGranted(activity, permissions)) {
            finalPermissionTopTips = showPermissionTopTips(activity, "申请访问相机权限和存储权限", "我们需要您的同意，以便您拍摄图片、视频用于设置头像、上传身份证、人脸识别、发布车源以及在线聊天" +
                    "\n我们需要您的同意，以便识别设备保障系统运行和您的账号、交易安全，需要申请你的文件存储权限存储设备信息");
        }
        // Copied into a final local because the anonymous callback cannot capture the reassigned
        // variable above.
        final BasePopupView permissionTopTips = finalPermissionTopTips;
        XXPermissions.with(context)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionss, boolean allGranted) {
                        // Cancels the delayed show if the result arrived within 500 ms, for
                        // example when the system answers at once, so the tip never flashes. It
                        // also drops any other post pending on the shared handler.
                        handler.removeCallbacksAndMessages(null);
                        if (permissionTopTips != null) {
                            // Dismissing covers the case where the delay already elapsed and the
                            // tip is on screen.
                            permissionTopTips.dismiss();
                        }
                        if (permissionCheckCallback != null) {
                            // A partial grant, for example camera granted but storage not, reaches
                            // here with allGranted false and produces no callback.
                            if (allGranted) {
                                permissionCheckCallback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permisioss, boolean never) {
                        handler.removeCallbacksAndMessages(null);
                        if (permissionTopTips != null) {
                            permissionTopTips.dismiss();
                        }
                        // never is true when a permission was denied permanently. Only then is the
                        // dialog pointing to the settings page shown; an ordinary denial ends with
                        // no callback to the caller.
                        if (never) {
                            showNotAskDialog(context, permisioss);
                        }
                    }
                });

    }

    /**
     * 拨打电话权限申请
     */
    public static void checkSystemCallPhoneAndStart(Activity activity, String phone) {
        // A null or empty number ends here without any request.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // Cuts the first prefix and everything before it. The checks run from longest to shortest:
        // "tel:123" has the prefix at index 0, so 0 + 4 characters are removed, leaving "123".
        // Testing "tel" first would leave ":123".
        if (phone.contains("tel:")) {
            phone = phone.substring(phone.indexOf("tel:") + 4);
        }
        else if (phone.contains("tel//")) {
            phone = phone.substring(phone.indexOf("tel//") + 5);
        }
        else if (phone.contains("tel")) {
            phone = phone.substring(phone.indexOf("tel") + 3);
        }
        // Final copy so both callbacks can capture the cleaned number.
        final String goPhone = phone;
        XXPermissions.with(activity)
                .permission(Permission.CALL_PHONE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionss, boolean allGranted) {
                        // Places the call directly only on a full grant. The resolveActivity check
                        // skips startActivity when no app handles the intent, which would
                        // otherwise throw.
                        if (allGranted) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + goPhone));
                            if (intent.resolveActivity(activity.getPackageManager()) != null)
                                activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permisioss, boolean never) {
                        // On any denial, falls back to ACTION_DIAL, which only opens the dialer
                        // with the number filled in and needs no CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + goPhone));
                        if (intent.resolveActivity(activity.getPackageManager()) != null)
                            activity.startActivity(intent);
                    }
                });
    }

    /**
     * 拨打电话权限申请
     */
    public static void checkSystemCallPhone(Activity activity, PermissionCheckCallbackTwo permissionCheckCallback) {
        final Activity context = activity;
        // Shows no tip, yet both callbacks still clear the shared handler, which cancels tips
        // pending from other requests.
        XXPermissions.with(context)
                .permission(Permission.CALL_PHONE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionss, boolean allGranted) {
                        handler.removeCallbacksAndMessages(null);
                        if (permissionCheckCallback != null) {
                            if (allGranted) {
                                permissionCheckCallback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permisioss, boolean never) {
                        handler.removeCallbacksAndMessages(null);
                        if (permissionCheckCallback != null) {
                            // Every denial, permanent or not, is reported through error, and no
                            // settings dialog is shown.
                            permissionCheckCallback.error();
                        }
                    }
                });

    }

    /**
     * 检查文件存储权限
     */
    public static void checkStoragePermission(Activity activity, PermissionCheckCallback permissionCheckCallback) {
        final Activity context = activity;
        String[] permissions = {Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
        BasePopupView finalPermissionTopTips = null;
        // Same pattern as the camera helper, with only the two storage permissions.
        if (!XXPermissions.isGranted(activity, permissions)) {
            finalPermissionTopTips = showPermissionTopTips(activity, "申请访问储存权限", "我们需要您的同意，以便识别设备保障系统运行和您的账号、交易安全，需要申请你的文件存储权限存储设备信息");
        }
        final BasePopupView permissionTopTips = finalPermissionTopTips;
        XXPermissions.with(context)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionss, boolean allGranted) {
                        handler.removeCallbacksAndMessages(null);
                        if (permissionTopTips != null) {
                            permissionTopTips.dismiss();
                        }
                        if (permissionCheckCallback != null) {
                            // allGranted is not checked here, so onSuccess also runs after a
                            // partial grant, such as read storage held but write storage refused.
                            permissionCheckCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permisioss, boolean never) {
                        handler.removeCallbacksAndMessages(null);
                        if (permissionTopTips != null) {
                            permissionTopTips.dismiss();
                        }
                        if (never) {
                            showNotAskDialog(context, permisioss);
                        }
                    }
                });
    }


    /**
     * 检查读取通讯录权限
     */
    public static void checkReadContactPermission(Activity activity, PermissionCheckCallback permissionCheckCallback) {
        final Activity context = activity;
        BasePopupView finalPermissionTopTips = null;
        if (!XXPermissions.isGranted(activity, Permission.READ_CONTACTS)) {
            // Only one permission is requested, so the tip appears exactly when READ_CONTACTS is
            // missing.
            finalPermissionTopTips = showPermissionTopTips(activity, "申请访问通讯录权限", "示例应用在创建用户时，为了能方便的从通讯录导入客户的姓名和手机，需要访问您的通讯录，以便您发现手机通讯录的同行");
        }
        final BasePopupView permissionTopTips = finalPermissionTopTips;
        XXPermissions.with(context)
                .permission(Permission.READ_CONTACTS)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionss, boolean allGranted) {
                        handler.removeCallbacksAndMessages(null);
                        if (permissionTopTips != null) {
                            permissionTopTips.dismiss();
                        }
                        if (permissionCheckCallback != null) {
                            // onSuccess runs without an allGranted check. With a single permission
                            // in the request, the difference matters less than in the storage
                            // helper.
                            permissionCheckCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permisioss, boolean never) {
                        handler.removeCallbacksAndMessages(null);
                        if (permissionTopTips != null) {
                            permissionTopTips.dismiss();
                        }
                        if (never) {
                            showNotAskDialog(context, permisioss);
                        }
                    }
                });
    }

    /**
     * 检查使用麦克风权限
     */
    public static void checkVoicePermission(Activity activity, PermissionCheckCallback permissionCheckCallback) {
        final Activity context = activity;
        BasePopupView finalPermissionTopTips = null;
        // Same flow as the contacts helper, for RECORD_AUDIO, but it reports success only on a
        // full grant.
        if (!XXPermissions.isGranted(activity, Permission.RECORD_AUDIO)) {
            finalPermissionTopTips = showPermissionTopTips(activity, "申请访问麦克风权限", "我们需要您的同意，以便您使用麦克风用于语音聊天\n");
        }
        final BasePopupView permissionTopTips = finalPermissionTopTips;
        XXPermissions.with(context)
                .permission(Permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionss, boolean allGranted) {
                        handler.removeCallbacksAndMessages(null);
                        if (permissionTopTips != null) {
                            permissionTopTips.dismiss();
                        }
                        if (permissionCheckCallback != null) {
                            if (allGranted) {
                                permissionCheckCallback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permisioss, boolean never) {
                        handler.removeCallbacksAndMessages(null);
                        if (permissionTopTips != null) {
                            permissionTopTips.dismiss();
                        }
                        if (never) {
                            // A permanent denial leads to the settings dialog; an ordinary denial
                            // gives the caller no signal.
                            showNotAskDialog(context, permisioss);
                        }
                    }
                });
    }


    /**
     * 录制音频权限申请
     */
    public static void checkVoicePermissionTwo(Activity activity, PermissionCheckCallbackTwo permissionCheckCallback) {
        final Activity context = activity;
        BasePopupView finalPermissionTopTips = null;
        if (!XXPermissions.isGranted(activity, Permission.RECORD_AUDIO)) {
            // Differs from checkVoicePermission in its tip text and in reporting denials through
            // error instead of the settings dialog.
            finalPermissionTopTips = showPermissionTopTips(activity, "申请访问麦克风权限", "我们需要您的同意，以便您使用麦克风用于语音聊天、发布车源视频");
        }
        final BasePopupView permissionTopTips = finalPermissionTopTips;
        XXPermissions.with(context)
                .permission(Permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionss, boolean allGranted) {
                        handler.removeCallbacksAndMessages(null);
                        if (permissionTopTips != null) {
                            permissionTopTips.dismiss();
                        }
                        // Both allGranted checks test the same value, so onSuccess runs only on a
                        // full grant.
                        if (allGranted) {
                            if (permissionCheckCallback != null) {
                                if (allGranted) {
                                    permissionCheckCallback.onSuccess();
                                }
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permisioss, boolean never) {
                        handler.removeCallbacksAndMessages(null);
                        if (permissionTopTips != null) {
                            permissionTopTips.dismiss();
                        }
                        if (permissionCheckCallback != null) {
                            permissionCheckCallback.error();
                        }
                    }
                });
    }


    /**
     * 检测定位权限
     */
    public static void checkLocationPermission(Activity activity, PermissionCheckCallbackTwo permissionCheckCallback) {
        final Activity context = activity;
        BasePopupView finalPermissionTopTips = null;
        // Both location permissions must be held for this to be true. A user who allowed only
        // coarse location still gets the tip and a new request.
        if (!XXPermissions.isGranted(activity, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
            finalPermissionTopTips = showPermissionTopTips(activity, "申请访问位置信息权限", "我们需要获取您的位置信息，以便向您推荐本地车商、附近车商车源");
        }
        final BasePopupView permissionTopTips = finalPermissionTopTips;
        XXPermissions.with(context)
                .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionss, boolean allGranted) {
                        handler.removeCallbacksAndMessages(null);
                        if (permissionTopTips != null) {
                            permissionTopTips.dismiss();
                        }
                        // When only coarse location is granted, allGranted is false and onSuccess
                        // is not called from onGranted.
                        if (allGranted) {
                            if (permissionCheckCallback != null) {
                                if (allGranted) {
                                    permissionCheckCallback.onSuccess();
                                }
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permisioss, boolean never) {
                        handler.removeCallbacksAndMessages(null);
                        if (permissionTopTips != null) {
                            permissionTopTips.dismiss();
                        }
                        if (permissionCheckCallback != null) {
                            // Called for permanent and ordinary denials alike, after the tip is
                            // dismissed.
                            permissionCheckCallback.error();
                        }
                    }
                });
    }

    /**
     * 权限被永久拒绝时，提示前往设置页开启
     */
    public static void showNotAskDialog(Activity activity, final List<String> permissions) {
        final Activity context = activity;
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("某些权限被拒绝会导致无法使用相关功能，\n请前往设置相关权限");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the permission settings page for the given permissions through
                // XXPermissions. The dialog has no result callback, so the caller is not told
                // whether the user came back with them granted.
                XXPermissions.startPermissionActivity(context, permissions);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; no callback reaches the requesting helper.
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // 延迟显示顶部权限说明，请求回调到来时会取消尚未显示的提示
    public static BasePopupView showPermissionTopTips(Context context, String title, String content) {
        // The popup is built at once but shown later. The returned view is the one the request
        // callbacks dismiss, and callers get it even if it never appears.
        final BasePopupView popupView = new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .isCenterHorizontal(true)
                .offsetY(100)
                .hasShadowBg(true)
                .asCustom(new TopTipsPopView(context, title, content));
        // Posting on the class-wide handler, rather than keeping this Runnable, lets callbacks
        // cancel the show with a single removeCallbacksAndMessages(null) call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupView.show();
            }
        }, 500);
        return popupView;
    }


    /**
     * For helpers that report only success; a denial produces no call on this type.
     */
    public interface PermissionCheckCallback {
        void onSuccess();
    }

    /**
     * Adds error, which the helpers taking this type call on every denial, permanent or not.
     */
    public interface PermissionCheckCallbackTwo {
        void onSuccess();

        void error();
    }
}
