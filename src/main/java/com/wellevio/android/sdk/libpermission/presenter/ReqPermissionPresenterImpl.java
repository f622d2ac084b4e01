/*
 * Works out which of the asked permissions are still missing and, when any are, asks the system
 * for only those through a headless fragment. The presenter gives the fragment its view and the
 * missing list through plain fields before adding it. The fragment requests in onCreate, turns the
 * answer into a PermissionRequestResult, drops its view reference and removes itself, and only
 * then calls back.
 */
package com.wellevio.android.sdk.libpermission.presenter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import com.wellevio.android.sdk.libpermission.PermissionRequestResult;
import com.wellevio.android.sdk.libpermission.view.ReqPermissionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求运行时权限：已全部授权时直接回调已授权；否则在请求页面上挂一个无界面的 Fragment 发起系统请求，
 * 由它收到系统的结果后回调给 view，再把自己移除
 */
public class ReqPermissionPresenterImpl {

    private static final String FRAGMENT_TAG = "ReqPermissionFragment";

    private static final int REQUEST_CODE = 814;

    private final ReqPermissionView view;

    public ReqPermissionPresenterImpl(ReqPermissionView view) {
        this.view = view;
    }

    public void requestPermission(String... permissions) {
        Activity activity = view.getReqActivity();
        // With no activity, or one that is finishing, the request ends with no callback at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] denied = deniedOf(activity, permissions);
        // Below API 23 deniedOf finds nothing missing, so the result is GRANTED without any system
        // request.
        if (denied.length == 0) {
            view.onPremissionRequestResult(new PermissionRequestResult(PermissionRequestResult.GRANTED, denied));
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        ReqPermissionFragment fragment = new ReqPermissionFragment();
        fragment.view = view;
        fragment.permissions = denied;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state. executePendingTransactions then runs it at once rather than on a later pass of
        // the main thread.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    /**
     * Keeps the input order. For example, with CAMERA granted and ACCESS_FINE_LOCATION not,
     * [CAMERA, ACCESS_FINE_LOCATION] gives [ACCESS_FINE_LOCATION].
     */
    static String[] deniedOf(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied.toArray(new String[0]);
    }

    /** 无界面的 Fragment：发起系统权限请求并接收其结果 */
    public static class ReqPermissionFragment extends Fragment {

        /**
         * Set by the presenter and never saved in the fragment's state, so a recreated instance
         * has null here.
         */
        ReqPermissionView view;

        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (view == null) {
                // 页面重建后已没有请求方，结果无处回调
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The presenter adds this fragment only when deniedOf found something, which never
                // happens below M.
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || view == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            // A permission without a matching grant entry counts as refused: [A, B] with a single
            // GRANTED entry yields [B].
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // 用户直接关闭请求时 permissions 为空，也算被拒绝
            int code = permissions.length > 0 && denied.isEmpty() ? PermissionRequestResult.GRANTED : PermissionRequestResult.DENIED;
            // Clearing view first makes any second delivery stop at the check above, so the caller
            // hears only once.
            ReqPermissionView callback = view;
            view = null;
            // A detached fragment has no manager; then only the removal is skipped.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            callback.onPremissionRequestResult(new PermissionRequestResult(code, denied.toArray(new String[0])));
        }
    }
}
