package com.lanvitor.android.sdk.heatmap.lib.wrapper;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.wellevio.mcgj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The heat map's inflater: it wraps a screen's inflater and the factories that build its views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WrapperLayoutInflaterTest {

    @Test
    public void aThemedInflaterOfAWrappedScreenBuildsItsViewsInItsTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrapperLayoutInflater.getInstance(activity.getLayoutInflater(), activity)
                .inflate(android.R.layout.simple_list_item_1, null);

        Context themed = new ContextThemeWrapper(activity, android.R.style.Theme_Material_Dialog);
        View row = LayoutInflater.from(themed).inflate(android.R.layout.simple_list_item_1, null);

        assertSame(themed, row.getContext());
    }

    /** A plain activity can't hold the page's fragment: its layout fails as it does without the wrapper. */
    @Test(expected = InflateException.class)
    public void aLayoutThatFailsToInflateReportsItsError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrapperLayoutInflater.getInstance(activity.getLayoutInflater(), activity)
                .inflate(R.layout.layout_container_h5, null);
    }
}
