/*
 * Checks that PhotoLargeActivity opens at the picture index passed as "page", pages through all
 * "picUrl" addresses and titles itself with a one-based position.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.photo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoLargeActivityTest {

    @Test
    public void opensOnTheAskedPictureAndCountsFromOne() {
        // "page" is zero-based, so 1 picks the second of three pictures.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoLargeActivity.class)
                .putStringArrayListExtra("picUrl", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg")))
                .putExtra("page", 1);
        PhotoLargeActivity activity = Robolectric.buildActivity(PhotoLargeActivity.class, intent).setup().get();

        // The title adds one to the index: index 1 of 3 shows "2 of 3".
        assertEquals("2 of 3", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager holds one page per address.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Turning the pager updates the title: index 2 shows "3 of 3".
        pager.setCurrentItem(2);
        assertEquals("3 of 3", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
