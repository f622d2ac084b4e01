/*
 * Checks that binding a list to CarIndexTabView adds one TextView child per HotShow entry, in list
 * order, each titled from its "title" value.
 */
package com.wellevio.mcgj.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.wellevio.mcgj.utils.mainutils.bean.HotShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarIndexTabViewTest {

    @Test
    public void showsOneTabPerServerEntryAndSkipsOthers() {
        HotShow first = new HotShow();
        first.put("title", "热卖");
        HotShow second = new HotShow();
        second.put("title", "新车");
        CarIndexTabView view = new CarIndexTabView(RuntimeEnvironment.getApplication());

        // The middle String is not a HotShow, so it adds no tab and the count stays at 2.
        view.bind(Arrays.asList(first, "not an entry", second));

        assertEquals(2, view.getChildCount());
        assertEquals("热卖", ((TextView) view.getChildAt(0)).getText().toString());
        assertEquals("新车", ((TextView) view.getChildAt(1)).getText().toString());
    }
}
