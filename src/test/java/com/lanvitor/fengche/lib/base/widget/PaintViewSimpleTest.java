/*
 * A Robolectric test of the paint canvas over a photo, run with native graphics so that bitmap
 * pixels hold real values. A stroke is drawn across a first photo, then a second photo is set. The
 * view must then report itself unedited, and its edited bitmap must show only the new photo's
 * pixels.
 */
package com.lanvitor.fengche.lib.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The photo's paint canvas: white strokes painted by touch over the photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintViewSimpleTest {

    /**
     * Gives each test a fresh directory for its photo files, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aNewPhotoComesWithoutTheStrokesOfTheLastOne() throws Exception {
        PaintViewSimple paintView = new PaintViewSimple(Robolectric.buildActivity(Activity.class).setup().get());
        // Sets a fixed 100 by 100 size, since the view is not laid out in a window and would
        // otherwise measure 0 by 0.
        paintView.layout(0, 0, 100, 100);
        paintView.setSrcBitmap(blackPhoto("first.png"));
        paintView.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // A down at (10,50), a move to (90,50) and an up make one horizontal stroke that passes
        // through the centre pixel (50,50).
        paintView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 50, 0));
        paintView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 90, 50, 0));
        paintView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 50, 0));

        paintView.setSrcBitmap(blackPhoto("second.png"));
        paintView.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));

        assertFalse(paintView.isEdited());
        // The centre pixel, which the first stroke crossed, is black like the new photo, so no
        // stroke was carried over.
        assertEquals(Color.BLACK, paintView.getEditBitmap().getPixel(50, 50));
    }

    /**
     * Writes an all-black 100 by 100 PNG into the temporary folder and returns its path, which is
     * what setSrcBitmap is given.
     */
    private String blackPhoto(String name) throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
