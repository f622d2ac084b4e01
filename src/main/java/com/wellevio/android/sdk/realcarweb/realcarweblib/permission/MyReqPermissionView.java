package com.wellevio.android.sdk.realcarweb.realcarweblib.permission;

import com.wellevio.android.sdk.libpermission.view.ReqPermissionView;

/**
 * A permission request of a real-car screen; getTipMsg names what the permission is for (e.g.
 * "定位"), for the hint shown when it is refused.
 */
public interface MyReqPermissionView extends ReqPermissionView {

    String getTipMsg();
}
