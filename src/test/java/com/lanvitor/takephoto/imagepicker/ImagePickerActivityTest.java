/*
 * Robolectric tests of ImagePickerActivity, driven through the ConfigManager and
 * AndroidImagePicker singletons. The first test registers an OperaterCompleteInf to collect paths
 * and sets the limit. It then feeds two image items through onImagesLoaded, ticks both grid
 * checkboxes and presses the finish text, and expects only the first path back and the activity
 * finishing. The second test destroys a picker, then adds a selection to the picker singleton and
 * checks that the old finish label stays unchanged.
 */
package com.lanvitor.takephoto.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.OperaterCompleteInf;
import com.lanvitor.takephoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The album picker: images are ticked in the grid up to the limit and their paths handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePickerActivityTest {

    @Test
    public void picksUpToTheLimitAndHandsThePathsBack() {
        final List<String> picked = new ArrayList<>();
        ConfigManager config = ConfigManager.getInstence();
        config.setOperaterCompleteInf(new OperaterCompleteInf() {
            @Override
            public void operateSucess(List<String> picPathList) {
                picked.addAll(picPathList);
            }

            @Override
            public void editSucces(List<String> resultList) {
            }
        });
        // the caller has 1 picture of at most 2, so one more may be picked
        config.setMaxPhotoNum(2);
        // The test expects one free slot from these two values, 2 minus 1, so the second tick
        // below has to be undone.
        config.setPicIndex(1);

        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, new Intent()).setup().get();
        activity.onImagesLoaded(Arrays.asList(
                new ImageItem(ImageItem.FILE_TYPE_IMAGE, "/sdcard/DCIM/a.jpg", "a", 3000L),
                new ImageItem(ImageItem.FILE_TYPE_IMAGE, "/sdcard/DCIM/b.jpg", "b", 2000L)));
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());

        // Rows come straight from the adapter's getView with no recycled view, so the clicks land
        // on checkboxes that the grid never laid out itself.
        SuperCheckBox first = (SuperCheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_thumb_check);
        SuperCheckBox second = (SuperCheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_thumb_check);
        first.performClick();
        second.performClick();

        assertTrue(first.isChecked());
        assertFalse("over the limit: ticked back", second.isChecked());
        TextView finish = (TextView) activity.findViewById(R.id.tv_complete);
        assertEquals("完成(1)", finish.getText().toString());

        // Before clicking, the test checks that the finish text really is on screen and that the
        // grid has height, so it cannot pass with a click that a user could not make.
        assertTrue(grid.getHeight() > 0 && finish.getGlobalVisibleRect(new Rect()));
        finish.performClick();
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg"), picked);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClosedPickerIsToldOfNoLaterPick() {
        ActivityController<ImagePickerActivity> closed = Robolectric.buildActivity(ImagePickerActivity.class, new Intent()).setup();
        TextView finish = (TextView) closed.get().findViewById(R.id.tv_complete);
        // The controller takes the activity through pause, stop and destroy; after that, the view
        // reference kept above must no longer change when the singleton's selection changes.
        closed.pause().stop().destroy();

        AndroidImagePicker.getInstance().addSelectedImageItem(0,
                new ImageItem(ImageItem.FILE_TYPE_IMAGE, "/sdcard/DCIM/a.jpg", "a", 3000L));

        // A plain 完成 with no count shows that the destroyed picker's view ignored the selection
        // added after it closed.
        assertEquals("完成", finish.getText().toString());
    }
}
