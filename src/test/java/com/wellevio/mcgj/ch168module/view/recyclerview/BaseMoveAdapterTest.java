/*
 * Checks that BaseMoveAdapter reorders the very list it was given and refuses a target index
 * outside that list.
 */
package com.wellevio.mcgj.ch168module.view.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.wellevio.paybag.adapter.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseMoveAdapterTest {

    @Test
    public void aMoveReordersTheGivenListAndRefusesPlacesOutsideIt() {
        List<String> ids = new ArrayList<>(Arrays.asList("3", "7", "9"));
        BaseMoveAdapter<String> adapter = new BaseMoveAdapter<String>(RuntimeEnvironment.getApplication(), 0, ids) {
            @Override
            protected void convert(ViewHolder holder, String s) {
            }

            @Override
            protected void convert(ViewHolder holder, String s, int position) {
            }
        };
        // Moving 0 to 2 on [3, 7, 9] carries "3" to the end, giving [7, 9, 3]. The next move, 2 to
        // 1, then gives [7, 3, 9].
        adapter.onItemMove(0, 2);
        assertEquals(Arrays.asList("7", "9", "3"), ids);
        adapter.onItemMove(2, 1);
        assertEquals(Arrays.asList("7", "3", "9"), ids);
        // Index 3 equals the size of a three-item list, so it lies outside the list and the move
        // returns false.
        assertFalse(adapter.onItemMove(0, 3));
    }
}
