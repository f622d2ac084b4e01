/*
 * A Robolectric test turns off the blur button through the ConfigManager singleton and hosts
 * ImageEditFragment on a FragmentActivity with a small generated JPEG. It checks that the blur
 * button's container is invisible while the sticker container stays visible and clickable. The
 * flags live on a shared singleton, so the @After method turns both back on and later tests start
 * from the default.
 */
package com.lanvitor.takephoto.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

/** The screen after a shot: the photo with its sticker and blur buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageEditFragmentTest {

    @After
    public void restoreTheButtons() {
        ConfigManager.getInstence().setNeedShowBlurBtn(true);
        ConfigManager.getInstence().setNeedShowTagBtn(true);
    }

    @Test
    public void hidingTheBlurButtonKeepsTheStickerButton() {
        ConfigManager.getInstence().setNeedShowBlurBtn(false);
        ConfigManager.getInstence().setNeedShowTagBtn(true);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 40 by 30 bitmap compressed to JPEG bytes gives the fragment a decodable photo
        // without needing any file.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageEditFragment fragment = ImageEditFragment.newInstance(jpeg.toByteArray(), 0, new ImageParameters());
        // commitNow runs the transaction at once, so getView() below already returns the created
        // view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View sticker = fragment.getView().findViewById(R.id.ll_biaoji);
        assertEquals(View.INVISIBLE, fragment.getView().findViewById(R.id.ll_tumo).getVisibility());
        assertEquals(View.VISIBLE, sticker.getVisibility());
        assertTrue(sticker.isClickable());
    }
}
