/*
 * Routes retailShopInfoDescription and checks that the started intent targets
 * EditShopInfoActivity. It then builds that screen against a canned /information/getIntroduce
 * answer of two items and checks that the list keeps their order and types. Finally it lays the
 * list out to read the first item's text.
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

/** The shop-description route opens the introduction editor, which lists the saved items in order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditShopInfoActivityTest {

    @Test
    public void descriptionRouteOpensTheEditorWithTheSavedItems() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(host, "mcgj://open/retailShopInfoDescription");
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(EditShopInfoActivity.class.getName(), intent.getComponent().getClassName());

        // As on a device: the camera's file goes to the shared pictures folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The two items carry types 1 and 2; the assertions below expect these numbers back
        // unchanged as the adapter's view types, in the saved order.
        try (McgjTestServer server = new McgjTestServer().answer("/information/getIntroduce",
                "{\"list\":[{\"type\":1,\"value\":\"十年老店，诚信经营\",\"show\":\"\"},"
                        + "{\"type\":2,\"value\":\"a.jpg\",\"show\":\"\"}]}")) {
            EditShopInfoActivity activity = Robolectric.buildActivity(EditShopInfoActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.listview_main_car_index);
            // The list fills once the answer arrives; two items means both entries were bound into
            // the adapter.
            McgjTestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(1, list.getAdapter().getItemViewType(0));
            assertEquals(2, list.getAdapter().getItemViewType(1));
            // The RecyclerView is measured and laid out by hand at 1080x1920 so that its layout
            // manager creates the child for position 0; without a layout, findViewByPosition has
            // no view to return.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View row = list.getLayoutManager().findViewByPosition(0);
            // Position 0 is the type 1 item, whose value is shown as text in tv_content.
            assertEquals("十年老店，诚信经营", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        }
    }
}
