package com.wellevio.android.sdk.realcarweb.realcarweblib.permission;

import android.app.Activity;
import android.widget.Toast;

import com.wellevio.android.sdk.libpermission.PermissionRequestResult;
import com.wellevio.android.sdk.libpermission.presenter.ReqPermissionPresenterImpl;
import com.wellevio.android.sdk.libpermission.view.ReqPermissionView;

/**
 * Asks for the permissions a real-car screen needs. When any is refused the user is told which
 * function lacks it (the view's tip); the view gets the result either way.
 */
public class LgtPermissionImpl extends ReqPermissionPresenterImpl {

    public LgtPermissionImpl(final MyReqPermissionView view) {
        super(new ReqPermissionView() {
            @Override
            public void onPremissionRequestResult(PermissionRequestResult result) {
                Activity activity = view.getReqActivity();
                if (result.getResultCode() == PermissionRequestResult.DENIED && activity != null) {
                    Toast.makeText(activity, "请在设置中开启" + view.getTipMsg() + "权限", Toast.LENGTH_SHORT).show();
                }
                view.onPremissionRequestResult(result);
            }

            @Override
            public Activity getReqActivity() {
                return view.getReqActivity();
            }
        });
    }
}
