/*
 * A Robolectric test of BlurActivity's undo and redo buttons. It writes a JPEG into the app's
 * cache directory and opens the activity with that path as the file_path extra. It then draws one
 * stroke on the blur view with a synthetic down, move, up touch sequence. Finally it checks
 * whether the undo and redo buttons are clickable after an undo and after a redo.
 */
package com.lanvitor.takephoto.paint;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanvitor.takephoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The blur screen: strokes on the photo, undone and redone with the two buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlurActivityTest {

    @Test
    public void redoAfterUndoingEverythingAllowsUndoAgain() throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class);
        intent.putExtra("file_path", photo.getPath());
        BlurActivity activity = Robolectric.buildActivity(BlurActivity.class, intent).setup().get();
        // This runs the tasks the activity posted during setup, so whatever they lay out or load
        // is done before the blur view's width and height are read below.
        ShadowLooper.idleMainLooper();

        // one stroke across the middle of the photo
        View blur = activity.findViewById(R.id.iv_blur);
        float x = blur.getWidth() / 2f;
        float y = blur.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // All three events share the down time now; the move and up come 10 and 20 ms later and
        // sit 20 px right and 10 px down, so the stroke has real length.
        blur.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        blur.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + 20, y + 10, 0));
        blur.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + 20, y + 10, 0));
        View undo = activity.findViewById(R.id.iv_pre);
        View redo = activity.findViewById(R.id.iv_next);
        assertTrue(undo.isClickable());

        undo.performClick();
        assertTrue(redo.isClickable());
        redo.performClick();

        assertTrue("the redone stroke can be undone", undo.isClickable());
    }
}
