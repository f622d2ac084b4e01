/*
 * Robolectric tests of AuthPhotoLargeActivity, which pages through the pictures in the picUrl
 * extra, starting at the page extra, with a title showing position over count. The first test
 * passes drawable resource ids as an integer list with type 2. The second passes a single URL
 * string with type 1 and a page beyond the list.
 */
package com.melrenia.wellevio.authsdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthPhotoLargeActivityTest {

    @Test
    public void pagesThroughThePicturesFromThePageAsked() {
        ArrayList<Integer> pictures = new ArrayList<>();
        pictures.add(R.drawable.auth_picture_placeholder);
        pictures.add(R.drawable.auth_close);
        pictures.add(R.drawable.auth_picture_placeholder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthPhotoLargeActivity.class)
                .putIntegerArrayListExtra("picUrl", pictures).putExtra("page", 1).putExtra("type", "2");
        AuthPhotoLargeActivity activity = Robolectric.buildActivity(AuthPhotoLargeActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        TextView title = activity.findViewById(R.id.title);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getText().toString());
        // Changing the page in code, with no touch, also updates the title, so index 2 gives 3/3.
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
    }

    @Test
    public void aPageOutOfRangeStartsAtTheFirst() {
        ArrayList<String> urls = new ArrayList<>();
        urls.add("http://127.0.0.1:8080/a.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthPhotoLargeActivity.class)
                .putStringArrayListExtra("picUrl", urls).putExtra("page", 5).putExtra("type", "1");
        AuthPhotoLargeActivity activity = Robolectric.buildActivity(AuthPhotoLargeActivity.class, intent).setup().get();
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
