/*
 * Checks that the city selector takes its page loading view down again when a tapped province's
 * city request completes with null instead of a list.
 */
package com.wellevio.mcgj.android.sdk.ch168.cityselector;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.wellevio.mcgj.android.sdk.ch168.cityselector.bean.CommonCitySelectorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonCitySelectorActivityTest {

    @Test
    public void aCityListAnsweredWithNothingTakesTheLoadingViewDown() {
        CommonCitySelectorActivity activity = Robolectric.buildActivity(CommonCitySelectorActivity.class).setup().get();
        CommonCitySelectorBean province = new CommonCitySelectorBean();
        province.setId("11");
        province.setName("北京");
        // The provinces go in through the completion callback, so no request is made. One province
        // gives the three rows noted below.
        activity.onRequestProvinceListCompleted(Collections.singletonList(province));

        // Rows are 全国, divider, 北京.
        activity.onItemClick(activity.getAdapter(), null, 2);
        assertTrue(activity.isShowPageLoadingView());
        // Null is the emptiest city answer. The loading view shown by the tap must still be
        // hidden, and no exception may escape.
        activity.onRequestCityListCompleted(null);

        assertFalse(activity.isShowPageLoadingView());
    }
}
