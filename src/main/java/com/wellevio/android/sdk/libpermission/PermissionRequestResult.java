/*
 * Pairs a result code with the refused permissions; both are fixed at construction.
 */
package com.wellevio.android.sdk.libpermission;

/**
 * 权限请求的结果：结果码 {@link #GRANTED} 表示所请求的权限都已授权，{@link #DENIED} 表示至少有一项被拒绝
 */
public class PermissionRequestResult {

    public static final int GRANTED = 814;

    public static final int DENIED = 815;

    private final int resultCode;

    /**
     * The presenter always passes an array, and it is empty with GRANTED. With DENIED it is empty
     * only when the system returned no permissions.
     */
    private final String[] deniedPermissions;

    public PermissionRequestResult(int resultCode, String[] deniedPermissions) {
        this.resultCode = resultCode;
        this.deniedPermissions = deniedPermissions;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String[] getDeniedPermissions() {
        return deniedPermissions;
    }
}
