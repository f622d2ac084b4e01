package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.util.Collection;
import java.util.Collections;

/**
 * Stand-in for zxing-android-embedded's com.google.zxing.integration.android.IntentIntegrator (not
 * served; the served android-integration 3.3.0 has no setCaptureActivity). It starts the scan screen
 * for a result (the capture activity set by the caller, else any screen that answers the SCAN
 * action) and reads that screen's answer back in parseActivityResult.
 */
public class IntentIntegrator {

    public static final int REQUEST_CODE = 0x0000c0de;

    private static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    private static final String SCAN_FORMATS = "SCAN_FORMATS";
    private static final String SCAN_RESULT = "SCAN_RESULT";

    public static final String QR_CODE = "QR_CODE";
    public static final Collection<String> QR_CODE_TYPES = Collections.singletonList(QR_CODE);

    private final Activity activity;
    private Class<?> captureActivity;

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
    }

    public IntentIntegrator setCaptureActivity(Class<?> captureActivity) {
        this.captureActivity = captureActivity;
        return this;
    }

    public final void initiateScan() {
        initiateScan(null);
    }

    /** Starts the scan screen for REQUEST_CODE; formats null means any. */
    public final void initiateScan(Collection<String> desiredBarcodeFormats) {
        Intent intent = new Intent(SCAN_ACTION);
        if (captureActivity != null) {
            intent.setClass(activity, captureActivity);
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (desiredBarcodeFormats != null) {
            intent.putExtra(SCAN_FORMATS, String.join(",", desiredBarcodeFormats));
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // no scan screen on this device: the caller gets no result
        }
    }

    /** The scan screen's answer for REQUEST_CODE, or null for another request. */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new IntentResult(intent.getStringExtra(SCAN_RESULT));
        }
        return new IntentResult(null);
    }
}
