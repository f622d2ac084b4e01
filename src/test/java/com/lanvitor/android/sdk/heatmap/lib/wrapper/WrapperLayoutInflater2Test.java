package com.lanvitor.android.sdk.heatmap.lib.wrapper;

import android.app.Activity;
import android.app.Application;
import android.view.InflateException;

import com.wellevio.mcgj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The heat map's inflater that its screens and wrapped contexts hand out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WrapperLayoutInflater2Test {

    /** A plain activity can't hold the page's fragment: its layout fails as it does without the wrapper. */
    @Test(expected = InflateException.class)
    public void aLayoutThatFailsToInflateReportsItsError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrapperLayoutInflater2.getInstance(activity.getLayoutInflater(), activity)
                .inflate(R.layout.layout_container_h5, null);
    }
}
