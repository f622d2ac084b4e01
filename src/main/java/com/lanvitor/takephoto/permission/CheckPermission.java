/*
 * Fluent permission requester: with() wraps an Activity or Fragment, the setters collect the
 * request code, permissions and explanation texts, and request() decides between granting at once,
 * explaining first, or asking the system. The static methods finish the flow:
 * onRequestPermissionsResult splits the system's answer into granted and denied callbacks, and
 * checkDeniedPermissionsNeverAskAgain offers the settings page.
 */
package com.lanvitor.takephoto.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions for an activity or fragment that implements
 * {@link PermissionCallback}. Permissions already held (or any before Android 6) are reported as
 * granted at once; otherwise the system is asked, after a dialog with the two titles when the user
 * refused before. The answer comes back through {@link #onRequestPermissionsResult}.
 */
public class CheckPermission {

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode, List<String> perms);

        void onPermissionDenied(int requestCode, List<String> perms);
    }

    private final Object target;
    private int requestCode;
    private String[] permissions = new String[0];
    private String fristTitle;
    private String sendTitle;

    private CheckPermission(Object target) {
        this.target = target;
    }

    /**
     * Each call builds a new requester; nothing is shared between requests.
     */
    public static CheckPermission with(Object target) {
        return new CheckPermission(target);
    }

    public CheckPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public CheckPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** The title of the explanation shown before asking again. */
    public CheckPermission setFristTitle(String fristTitle) {
        this.fristTitle = fristTitle;
        return this;
    }

    /** The message of the explanation shown before asking again. */
    public CheckPermission setSendTitle(String sendTitle) {
        this.sendTitle = sendTitle;
        return this;
    }

    public void request() {
        final Activity activity = PermissionUtils.getActivity(target);
        // Without an activity from the target, no callback fires at all.
        if (activity == null) {
            return;
        }
        if (!PermissionUtils.isOverMallow()) {
            grant(target, requestCode, Arrays.asList(permissions));
            return;
        }
        final List<String> denied = PermissionUtils.findDeniedPemissions(activity, permissions);
        if (PermissionUtils.isEmpty(denied)) {
            grant(target, requestCode, Arrays.asList(permissions));
            return;
        }
        boolean explain = false;
        // Explaining is needed if any single refused permission calls for a rationale; |= keeps
        // the flag set once true.
        for (String perm : denied) {
            explain |= PermissionUtils.shouldShowRequestPermission(target, perm);
        }
        // The dialog appears only when a title or message was set; otherwise the system is asked
        // directly even when a rationale is due.
        if (explain && (fristTitle != null || sendTitle != null)) {
            new AlertDialog.Builder(activity)
                    .setTitle(fristTitle)
                    .setMessage(sendTitle)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ask(denied);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling reports the still-refused permissions as denied without
                            // asking the system.
                            deny(target, requestCode, denied);
                        }
                    })
                    .show();
        } else {
            ask(denied);
        }
    }

    private void ask(List<String> denied) {
        String[] perms = denied.toArray(new String[0]);
        // The answer returns through the target's onRequestPermissionsResult, which must pass it
        // to the static method of the same name; a target of any other type asks nothing and gets
        // no callback.
        if (target instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) target, perms, requestCode);
        } else if (target instanceof android.support.v4.app.Fragment) {
            ((android.support.v4.app.Fragment) target).requestPermissions(perms, requestCode);
        } else if (target instanceof android.app.Fragment) {
            ((android.app.Fragment) target).requestPermissions(perms, requestCode);
        }
    }

    private static void grant(Object target, int requestCode, List<String> perms) {
        // Targets that don't implement PermissionCallback are skipped.
        if (target instanceof PermissionCallback) {
            ((PermissionCallback) target).onPermissionGranted(requestCode, perms);
        }
    }

    private static void deny(Object target, int requestCode, List<String> perms) {
        if (target instanceof PermissionCallback) {
            ((PermissionCallback) target).onPermissionDenied(requestCode, perms);
        }
    }

    /**
     * Hands the system's answer to the target: the granted permissions, then the refused ones.
     */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing or short grantResults counts the rest as refused: permissions {A, B} with
            // results {GRANTED} grant A and deny B.
            if (grantResults != null && i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Granted comes first and each call happens only when its list is non-empty, so a mixed
        // answer gives two callbacks and an empty one gives none.
        if (!granted.isEmpty()) {
            grant(target, requestCode, granted);
        }
        if (!denied.isEmpty()) {
            deny(target, requestCode, denied);
        }
    }

    /**
     * When any of the permissions was refused for good ("don't ask again"), shows a dialog that
     * sends the user to the app's settings page.
     *
     * @return whether the dialog was shown
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object target, int okRes, int cancelRes, List<String> perms,
                                                              String title, String message) {
        final Activity activity = PermissionUtils.getActivity(target);
        // When isOverMallow is false or no activity is found, nothing is shown.
        if (activity == null || !PermissionUtils.isOverMallow()) {
            return false;
        }
        boolean neverAskAgain = false;
        for (String perm : perms) {
            // A permission counts as never-ask-again when it is not held and no rationale is due;
            // the first such one ends the search.
            if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED
                    && !PermissionUtils.shouldShowRequestPermission(target, perm)) {
                neverAskAgain = true;
                break;
            }
        }
        if (!neverAskAgain) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, addressed by a
                        // package: URI built from its package name.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(cancelRes, null)
                .show();
        // true means the dialog was shown, not that the user went to settings.
        return true;
    }
}
