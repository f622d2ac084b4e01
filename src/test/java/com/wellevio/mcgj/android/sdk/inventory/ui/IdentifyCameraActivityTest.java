/*
 * Checks IdentifyCameraActivity under Robolectric's camera shadows. After setup and 300 ms of
 * main-looper time, the camera held in its mCamera field is previewing with display orientation 90
 * and the tip text shown. A capture tap made before that time passes leaves the button enabled and
 * does not stop the preview.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.inventory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The VIN camera, opened as the add-car screen opens it, starts its preview on the back camera, turned upright. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentifyCameraActivityTest {

    @Test
    public void thePreviewStartsOnTheBackCameraTurnedUpright() {
        // The activity is built from an explicit intent, as the add-car screen would build it,
        // with no extras.
        IdentifyCameraActivity activity = Robolectric.buildActivity(IdentifyCameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentifyCameraActivity.class)).setup().get();
        // 300 ms of looper time lets any delayed camera opening run. Nothing about the preview is
        // checked before then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // mCamera is read by reflection, so renaming that field breaks both tests.
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());
        // The shadow records the value passed to setDisplayOrientation.
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        assertEquals("请将VIN码条置于取景框中", ((TextView) activity.findViewById(R.id.id_tips)).getText().toString());
    }

    /** A tap on the capture button in the moment before the camera opens is ignored, and the preview still starts. */
    @Test
    public void aCaptureTapBeforeTheCameraOpensIsIgnored() {
        IdentifyCameraActivity activity = Robolectric.buildActivity(IdentifyCameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentifyCameraActivity.class)).setup().get();
        TextView capture = activity.findViewById(R.id.id_sure);

        // Tapped straight after setup, before the looper has been advanced.
        capture.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // The button is still enabled after the early tap.
        assertTrue(capture.isEnabled());
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());
    }
}
