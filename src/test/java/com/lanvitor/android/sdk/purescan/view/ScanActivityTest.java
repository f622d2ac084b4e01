/*
 * Tests the scan page in Robolectric. ScanOpenRouter.openScanPage starts ScanActivity from a
 * caller activity, and the intent it builds decides which title-bar buttons show. A decoded code
 * goes to the Router callback registered under the request code and into the activity result, and
 * the page then finishes. The first test paints a QR code into a preview frame and hands it to
 * ScanFragment.onPreviewFrame. The other two drive the picture button through the camera
 * permission and a content pick.
 */
package com.lanvitor.android.sdk.purescan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.purescan.R;
import com.lanvitor.android.sdk.purescan.open.ScanOpenRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The scan page opens from ScanOpenRouter with the title buttons it asks for, and a code read from a
 * camera frame goes back to the router callback and as the page's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanActivityTest {

    /**
     * Any int works here, as long as addCallback and removeCallback use the same one.
     */
    private static final int REQUEST_CODE = 41;

    @After
    public void tearDown() {
        // Router callbacks are registered statically by request code, so this removes the one a
        // test added before a later test can receive a result on it.
        Router.removeCallback(REQUEST_CODE);
    }

    @Test
    public void opensFromTheRouterAndSendsBackTheCodeOfAFrame() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // null and true are the button choices whose effect is asserted after launch. openScanPage
        // only starts an activity, so its intent is taken from the caller's shadow.
        ScanOpenRouter.openScanPage(caller, REQUEST_CODE, null, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric does not run started activities, so the captured intent, with the router's
        // extras, is used to build the page.
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.title_activity_scan),
                ((TextView) activity.findViewById(R.id.base_toolbar_title)).getText().toString());
        // The picture button shows, the light button was asked to hide.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_toolbar_options).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.base_toolbar_submit).getVisibility());

        final Map<String, Object> routed = new HashMap<>();
        // Registered before the frame is decoded, so the callback receives the result map, where
        // the code sits under the key data.
        Router.CallbackManager.addCallback(REQUEST_CODE, result -> routed.putAll(result));

        int width = 240;
        int height = 240;
        // A 200 by 200 QR matrix is drawn into a 240 by 240 frame with a 20-pixel light margin on
        // every side, which gives the decoder the quiet zone a QR code needs.
        BitMatrix code = new QRCodeWriter().encode("VIN:LSVAU2180N2183294", BarcodeFormat.QR_CODE, 200, 200);
        // A YUV 4:2:0 preview frame holds width*height luminance bytes, then half as many chroma
        // bytes: 240*240*3/2 = 86400. Only the luminance part is filled; the chroma bytes stay
        // zero.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A pixel is dark only inside the square from 20 to 219 and only where the matrix
                // bit at (x-20, y-20) is set. For example, pixel (20, 20) reads bit (0, 0).
                boolean dark = x >= 20 && y >= 20 && x < 220 && y < 220 && code.get(x - 20, y - 20);
                // Dark pixels get luminance 0 and light ones 255, which is stored as the byte -1.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // onPreviewFrame receives this camera, so its preview size is set to the frame's 240 by
        // 240.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        // The fragment is found in its container. Calling onPreviewFrame directly feeds the frame
        // to it the way a camera callback would.
        ScanFragment fragment = (ScanFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.lib_scanguy_container);
        fragment.onPreviewFrame(frame, camera);

        // Decoding finished inside onPreviewFrame, so the router map, the result code and the
        // result intent all carry the text, and the page is already finishing.
        assertEquals("VIN:LSVAU2180N2183294", routed.get("data"));
        assertEquals(ScanActivity.RESULT_CODE, shadowOf(activity).getResultCode());
        assertEquals("VIN:LSVAU2180N2183294", shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertTrue(activity.isFinishing());
    }

    /**
     * The picture button (once the camera may be used) picks a picture: a cancelled pick leaves the
     * page open, a picture that can't be read ends it with an empty result.
     */
    @Test
    public void aPictureThatCantBeReadEndsThePageWithAnEmptyResult() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // false and false here; the assertion below still needs the picture button to be visible.
        ScanOpenRouter.openScanPage(caller, REQUEST_CODE, false, false);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // With the camera permission already granted, the picture tap opens the picker at once;
        // the last test covers granting after the tap.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // getGlobalVisibleRect is false for a view that is not showing, so this fails if the
        // button is hidden.
        assertTrue(activity.findViewById(R.id.base_toolbar_options).getGlobalVisibleRect(new Rect()));
        activity.findViewById(R.id.base_toolbar_options).performClick();
        // The picker is a GET_CONTENT request started for a result. Its intent is handed back to
        // receiveResult to answer that request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A cancel with no data leaves the page running.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.base_toolbar_options).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The URI names a file that does not exist. The picture can't be read, yet the page ends
        // with the scan result code and an empty data string.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/no/such/picture.png"))));
        assertEquals(ScanActivity.RESULT_CODE, shadowOf(activity).getResultCode());
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantingTheCameraAfterTappingThePictureButtonOpensThePicker() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScanOpenRouter.openScanPage(caller, REQUEST_CODE, false, false);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // At this tap the camera permission has not been granted.
        activity.findViewById(R.id.base_toolbar_options).performClick();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests itself, so the grant is delivered by
        // hand under REQUEST_CAMERA_PERM. The page must then open the picker that the earlier tap
        // asked for.
        activity.onRequestPermissionsResult(ScanActivity.REQUEST_CAMERA_PERM,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(Intent.ACTION_GET_CONTENT,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
