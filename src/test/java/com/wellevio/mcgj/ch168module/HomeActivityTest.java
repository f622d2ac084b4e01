/*
 * Opens HomeActivity under Robolectric with a plain Application and checks that its content frame
 * holds exactly one FrameLayout that fills the full height.
 */
package com.wellevio.mcgj.ch168module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeActivityTest {

    @Test
    public void opensFromItsIntentWithItsLayout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();

        // android.R.id.content is the window's content frame, so its children are exactly what the
        // activity set as its content view.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        // MATCH_PARENT is a negative constant, so this checks the layout parameter itself rather
        // than a measured pixel height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getChildAt(0).getLayoutParams().height);
    }
}
