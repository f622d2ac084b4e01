/*
 * Calls VideoUploader.capturePic with different counts and checks what it starts. After each call
 * the picker's process-wide selection config is read back to check its mode and limits. One case
 * checks that nothing starts when nothing is left to add.
 */
package com.lanvitor.android.sdk.media.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The capture route opens the picker with what the page may still add. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoUploaderTest {

    /** The picker ignores a second open within 800 ms, so each case starts the clock anew. */
    @After
    public void tearDown() {
        // The click-time field is private and static in the picker library, so it is reset by
        // reflection.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    @Test
    public void opensTheAlbumWithTheCountsLeft() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // Among these positional arguments, the assertions below tie the picker's picture limit to
        // 7 and its video limit to 2, with both media types allowed.
        VideoUploader.capturePic(page, 7, 9, 2, 3, 1, "album", null, 0, 1, 30L, null,
                null, null, null, null, null, null, null, null, 1, false);

        // Robolectric records the start instead of launching. The class only has to lie in the
        // picker library's package.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(opened.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        // This is a single shared instance read after the call, so it holds the settings this call
        // made.
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        assertEquals(PictureMimeType.ofAll(), config.chooseMode);
        assertEquals(7, config.maxSelectNum);
        assertEquals(2, config.maxVideoSelectNum);
        assertEquals(PictureConfig.MULTIPLE, config.selectionMode);
    }

    @Test
    public void nothingLeftToAddOpensNothing() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // These arguments leave nothing to add, so no start is recorded.
        VideoUploader.capturePic(page, null, 9, 9, null, null, null, null, null, 0, null, null,
                null, null, null, null, null, null, null, null, null, null);

        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void withThePicturesFullOnlyVideosCanBePicked() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // The same 9 and 9 as in the empty case, but with the album source and video arguments
        // set: a picker does open, limited to videos.
        VideoUploader.capturePic(page, null, 9, 9, 1, 0, "album", null, 0, 1, null, null,
                null, null, null, null, null, null, null, null, null, false);

        assertNotNull(shadowOf(page).getNextStartedActivity());
        assertEquals(PictureMimeType.ofVideo(), PictureSelectionConfig.getInstance().chooseMode);
    }
}
