/*
 * Opens the big-picture viewer with three picture URLs and page 1, then checks that the title
 * counts the shown picture from one and changes when the pager moves. Before the viewer opens, the
 * privacy flag is stored and initNext runs, which sets up the app's libraries as they are after a
 * start.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class PhotoLargeActivityTest {

    /** Opened as the app's picture grids open it (picUrl, page): the title counts the shown picture from one, and follows the swipe. */
    @Test
    public void opensOnTheTappedPictureAndCountsFromOne() {
        // The flag is stored before initNext, so initNext runs as it does for a user who has
        // accepted the privacy dialog.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoLargeActivity.class)
                .putStringArrayListExtra("picUrl", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg")))
                .putExtra("page", 1);
        PhotoLargeActivity activity = Robolectric.buildActivity(PhotoLargeActivity.class, intent).setup().get();

        // The page is zero-based, so page 1 shows the second of three pictures: 1 + 1 gives "2 of
        // 3".
        assertEquals("2 of 3", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals("3 of 3", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The preferences live in statics, so they are cleared here to keep the flag out of later
        // tests.
        SPStaticUtils.clear();
    }
}
