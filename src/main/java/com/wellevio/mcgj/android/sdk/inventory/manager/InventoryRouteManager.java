/*
 * Opens the VIN camera screen once camera permission is granted, and passes the caller's int code
 * along as an extra.
 */
package com.wellevio.mcgj.android.sdk.inventory.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.android.sdk.inventory.ui.IdentifyCameraActivity;

public class InventoryRouteManager {

    public static final String CODE = "CODE";

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException. Only
     * onSuccess is handled, so a refused permission opens nothing here.
     */
    public static void openVin(Context context, int resultOtherCode) {
        PermissionCheckUtil.checkSystemCameraAndStart((Activity) context, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                Intent identifyCam = new Intent(context, IdentifyCameraActivity.class);
                identifyCam.putExtra(CODE, resultOtherCode);
                ActivityUtils.startActivity(identifyCam);
            }
        });
    }


}
