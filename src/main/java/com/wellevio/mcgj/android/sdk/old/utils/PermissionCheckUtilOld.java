/*
 * Requests camera and storage permissions and, once they are granted, starts the system camera so
 * it writes a photo to pathFile; the result comes back to the activity under requestCode. While
 * the request is pending, a tip at the top explains why the permissions are needed, and it is
 * dismissed on either outcome. If the permissions are denied, a dialog offers to open the app's
 * system settings page.
 */
package com.wellevio.mcgj.android.sdk.old.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;

import com.blankj.utilcode.util.PermissionUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.libpermission.PermissionRequestResult;
import com.wellevio.android.sdk.libpermission.presenter.ReqPermissionPresenterImpl;
import com.wellevio.mcgj.android.sdk.old.R;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.old.commonlib.view.PresenterViewImpl;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.lxj.xpopup.core.BasePopupView;

import java.io.File;

public class PermissionCheckUtilOld {

    public static void checkSystemCameraAndStart(ObvaVo168BaseActivity activity, File pathFile, int requestCode) {

        PermissionCheckUtil.checkSystemCameraAndStart(activity, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
            }
        });

        // The tip is skipped only when all three permissions are already granted, and this same
        // array is then requested.
        String[] permission1 = new String[]{
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        };

        // 未授权时在顶部显示权限说明
        BasePopupView finalPermissionTopTips = !PermissionUtils.isGranted(permission1) ? PopupPermissionUtils.showPermissionTopTips(activity, "申请访问相机权限和存储权限", "我们需要您的同意，以便您拍摄图片、视频用于设置头像、上传身份证、人脸识别、发布车源以及在线聊天\n我们需要您的同意，以便识别设备保障系统运行和您的账号、交易安全，需要申请你的文件存储权限存储设备信息") : null;

        //权限
        new ReqPermissionPresenterImpl(new PresenterViewImpl() {
            @Override
            public void onPermissionGranded(PermissionRequestResult result) {
                if (finalPermissionTopTips != null) {
                    finalPermissionTopTips.dismiss();
                }
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE. Starting
                // the intent anyway would throw ActivityNotFoundException, so a toast is shown
                // instead.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    // With EXTRA_OUTPUT set, the camera app writes the full-size image to
                    // pathFile, so the result should be read from that file and not from the
                    // returned intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(activity, pathFile));
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.showToast(activity.getString(R.string.msg_no_camera));
                }
            }

            @Override
            public void onPermissionDined() {
                if (finalPermissionTopTips != null) {
                    finalPermissionTopTips.dismiss();
                }
                XpopupUtils.showCommentDialog(activity, "系统权限未开启", "您需要打开相机权限、存储权限才可以继续使用。请在系统设置中开启应用权限", "去设置", "取消", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Cancel only closes the dialog; confirm opens the app details screen,
                        // where the user can grant the permissions by hand.
                        if (confirm) {
                            PermissionUtils.launchAppDetailsSettings();
                        }
                    }
                });
            }

            @Override
            public Activity getReqActivity(){
                return activity;
            }
        })
                .requestPermission(permission1);

    }

    /**
     * The empty default lets implementers leave out onSuccess.
     */
    public interface PermissionCheckCallback {
        default void onSuccess() {

        }
    }
}
