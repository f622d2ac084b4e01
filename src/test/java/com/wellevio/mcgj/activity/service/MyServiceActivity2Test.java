/*
 * Tests the "my services" page started through MyServiceActivity2.startActivityForResult. The page
 * requests the service menus and shows common and grouped services in one grid. The title row's
 * edit entry switches to edit mode, where a tap on a group service adds it to the common ones.
 * Tapping the right text then sends setCommonMenus with the new order and finishes with RESULT_OK.
 */
package com.wellevio.mcgj.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.ch168module.net.NetCommonTestServer;
import com.wellevio.paybag.PayBagTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyServiceActivity2Test {

    @After
    public void tearDown() {
        NetCommonTestServer.stop();
    }

    /**
     * Measures and lays out the grid at exactly 1000 by 3000 pixels so its rows get view holders.
     * findViewHolderForAdapterPosition returns null for rows never laid out, so this is run again
     * after each change.
     */
    private static void layout(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 3000);
    }

    /** "My services" lists the common and grouped services; editing adds one and saves the new order. */
    @Test
    public void showsTheServicesAndSavesTheEditedCommonOnes() throws Exception {
        // One common service, ls_a, and a 工具 group holding ls_a and ls_b.
        String answer = "{\"s\":2,\"l\":{\"commonMenus\":[{\"code\":\"ls_a\",\"name\":\"A\"}],"
                + "\"otherMenus\":[{\"title\":\"工具\",\"list\":[{\"code\":\"ls_a\",\"name\":\"A\"},{\"code\":\"ls_b\",\"name\":\"B\"}]}]}}";
        try (PayBagTestServer server = new PayBagTestServer(answer)) {
            Application app = RuntimeEnvironment.getApplication();
            NetCommonTestServer.use(app, server);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Uses request code 3; the intent it started builds the page.
            MyServiceActivity2.startActivityForResult(host, 3);
            MyServiceActivity2 activity = Robolectric.buildActivity(MyServiceActivity2.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            RecyclerView grid = activity.findViewById(R.id.recycleview);
            // Six rows once the answer is in: the 工具 title at 3, its A at 4 and B at 5.
            PayBagTestServer.waitFor(() -> grid.getAdapter().getItemCount() == 6);
            layout(grid);

            assertEquals("我的服务", ((TextView) activity.findViewById(R.id.title)).getText().toString());
            assertEquals("工具", ((TextView) grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_service_title)).getText().toString());
            assertEquals("B", ((TextView) grid.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_service_name)).getText().toString());

            // The edit entry in the title row at position 0 switches to edit mode, and the grid is
            // laid out again for the rebound views.
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_service_edit).performClick();
            layout(grid);
            assertEquals("取消", ((Button) activity.findViewById(R.id.leftButton)).getText().toString());
            // The group's A at position 4 is already common, so in edit mode it shows no badge.
            assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_service_badge).getVisibility());

            // Tapping B adds it to the common services, after A.
            grid.findViewHolderForAdapterPosition(5).itemView.performClick();
            activity.findViewById(R.id.rightText).performClick();
            // Waits for the save request.
            PayBagTestServer.waitFor(() -> server.lastData.contains("setCommonMenus"));

            // The codes are joined by "|" in their order, ls_a then ls_b.
            assertTrue(server.lastData, server.lastData.contains("\"sortCode\":\"ls_a|ls_b\""));
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        }
    }
}
