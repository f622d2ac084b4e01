/*
 * Tests ReqPermissionPresenterImpl through a view stub that appends each result to results and
 * returns the test activity. When every permission is already held, the presenter answers at once
 * with GRANTED and starts nothing. Otherwise it asks the system only for the missing permissions,
 * through a fragment tagged ReqPermissionFragment. The result then comes only when that fragment's
 * onRequestPermissionsResult is called with request code 814. Robolectric records the system
 * request as a started activity that carries the permission names.
 */
package com.wellevio.android.sdk.libpermission.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.wellevio.android.sdk.libpermission.PermissionRequestResult;
import com.wellevio.android.sdk.libpermission.view.ReqPermissionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReqPermissionPresenterImplTest {

    /**
     * Results in the order reported. JUnit makes a new test instance per test, so every test
     * starts with an empty list.
     */
    private final List<PermissionRequestResult> results = new ArrayList<>();

    /**
     * The presenter gets its activity and reports its result only through this view.
     */
    private ReqPermissionView viewOn(Activity activity) {
        return new ReqPermissionView() {
            @Override
            public void onPremissionRequestResult(PermissionRequestResult result) {
                results.add(result);
            }

            @Override
            public Activity getReqActivity() {
                return activity;
            }
        };
    }

    @Test
    public void grantedPermissionsAnswerAtOnceWithCode814() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // CAMERA is granted on the application before the request, so the presenter finds nothing
        // missing.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        new ReqPermissionPresenterImpl(viewOn(activity)).requestPermission(new String[]{Manifest.permission.CAMERA});

        assertEquals(1, results.size());
        assertEquals(PermissionRequestResult.GRANTED, results.get(0).getResultCode());
        // No system request is started when nothing is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingPermissionsAreAskedAndTheDenialComesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

        new ReqPermissionPresenterImpl(viewOn(activity)).requestPermission(asked);

        // The system request is recorded as an activity start. Its names extra lists only
        // READ_EXTERNAL_STORAGE because CAMERA was already granted.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // Nothing is reported until the system answer reaches the fragment.
        assertEquals(0, results.size());

        ReqPermissionPresenterImpl.ReqPermissionFragment fragment = (ReqPermissionPresenterImpl.ReqPermissionFragment)
                activity.getFragmentManager().findFragmentByTag("ReqPermissionFragment");
        // Stands in for the system answer with request code 814 and a denial of the one permission
        // that was asked.
        fragment.onRequestPermissionsResult(814, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(1, results.size());
        assertEquals(PermissionRequestResult.DENIED, results.get(0).getResultCode());
        // The denied list holds only the permissions answered DENIED, not the one granted
        // beforehand.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, results.get(0).getDeniedPermissions());
    }

    @Test
    public void grantedAnswerFromTheSystemGives814() {
        // No grant is made here, so CAMERA is missing and the request goes through the fragment.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new ReqPermissionPresenterImpl(viewOn(activity)).requestPermission(new String[]{Manifest.permission.CAMERA});
        ReqPermissionPresenterImpl.ReqPermissionFragment fragment = (ReqPermissionPresenterImpl.ReqPermissionFragment)
                activity.getFragmentManager().findFragmentByTag("ReqPermissionFragment");
        fragment.onRequestPermissionsResult(814, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(PermissionRequestResult.GRANTED, results.get(0).getResultCode());
    }
}
