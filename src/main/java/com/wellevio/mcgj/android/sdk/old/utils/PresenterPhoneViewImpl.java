/*
 * Splits the permission library's single result callback into two abstract callbacks, one for
 * granted and one for denied.
 */
package com.wellevio.mcgj.android.sdk.old.utils;

import com.wellevio.android.sdk.libpermission.PermissionRequestResult;
import com.wellevio.android.sdk.libpermission.view.ReqPermissionView;

public abstract class PresenterPhoneViewImpl implements ReqPermissionView {
    @Override
    public void onPremissionRequestResult(PermissionRequestResult result) {
        // Only result code 814 counts as granted; every other code goes to onPermissionDined.
        if(result.getResultCode() == 814){
            onPermissionGranded(result);
        }else{
            onPermissionDined();
        }
    }

    public abstract void onPermissionGranded(PermissionRequestResult result);

    public abstract void onPermissionDined();
}
