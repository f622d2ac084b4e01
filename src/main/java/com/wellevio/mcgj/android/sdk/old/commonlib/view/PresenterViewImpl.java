/*
 * Splits the permission-request callback into a granted and a denied callback for subclasses to
 * implement.
 */
package com.wellevio.mcgj.android.sdk.old.commonlib.view;

import com.wellevio.android.sdk.libpermission.PermissionRequestResult;
import com.wellevio.android.sdk.libpermission.view.ReqPermissionView;

/**
 * 权限请求结果分成“已授权”与“被拒绝”两个回调：结果码 814 为已授权，其余为被拒绝
 */
public abstract class PresenterViewImpl implements ReqPermissionView {
    @Override
    public void onPremissionRequestResult(PermissionRequestResult result) {
        // Only a result code equal to GRANTED counts as granted; every other code goes to
        // onPermissionDined, which receives no result object.
        if (result.getResultCode() == PermissionRequestResult.GRANTED) {
            onPermissionGranded(result);
        } else {
            onPermissionDined();
        }
    }

    public abstract void onPermissionGranded(PermissionRequestResult result);

    public abstract void onPermissionDined();
}
