/*
 * Routes retailShopInfo from a plain host and checks that the started intent targets
 * EditDataActivity. It then builds that screen against a canned /information/getInformations
 * answer and checks the name, post and short shop name, two sections shown as visible, and both
 * galleries' item counts.
 */
package com.wellevio.mcgj.android.sdk.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The shop-info route opens the online shop's profile, filled from information/getInformations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditDataActivityTest {

    @Test
    public void shopInfoRouteOpensTheProfileWithTheCouponShopsRows() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(host, "mcgj://open/retailShopInfo");
        // The route starts its screen for a result, so the intent is taken from that queue.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(EditDataActivity.class.getName(), intent.getComponent().getClassName());

        // As on a device: the camera's file goes to the shared pictures folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Unlike answerBody in other tests, answer is given the bare object with no code wrapper;
        // isCoupon is 1 in it, and the answer holds one head image and one connect_list phone.
        try (McgjTestServer server = new McgjTestServer().answer("/information/getInformations",
                "{\"outside_name\":\"李明\",\"post\":\"店长\",\"phone\":\"13900000000\",\"wechat\":\"liming\","
                        + "\"isCoupon\":\"1\",\"shop_short_name\":\"明达汽车\",\"sales_value\":\"3人\","
                        + "\"shop_head_images\":[{\"url\":\"a.jpg\",\"show_url\":\"\",\"is_cover\":1}],"
                        + "\"connect_list\":[{\"phone\":\"010-1234\",\"is_common_use\":\"1\"}]}")) {
            EditDataActivity activity = Robolectric.buildActivity(EditDataActivity.class, intent).setup().get();
            TextView name = activity.findViewById(R.id.tv2);
            // The fields fill only after the answer arrives, so the test waits on tv2 before
            // asserting on any of them.
            McgjTestServer.waitFor(() -> "李明".equals(name.getText().toString()));

            assertEquals("李明", name.getText().toString());
            assertEquals("店长", ((TextView) activity.findViewById(R.id.tv3)).getText().toString());
            assertEquals("明达汽车", ((TextView) activity.findViewById(R.id.tv8)).getText().toString());
            // rl12 and phoneLayout are both expected visible with this answer.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rl12).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.phoneLayout).getVisibility());
            // One photo plus the add tile; one delivery phone plus the add entry.
            assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter().getItemCount());
            // The phone gallery holds the single connect_list entry plus its add entry.
            assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_phone_gallery)).getAdapter().getItemCount());
        }
    }
}
