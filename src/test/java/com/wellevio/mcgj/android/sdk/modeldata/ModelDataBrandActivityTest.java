/*
 * Opens the brand list through the modeldata route and checks that the brand reply, grouped by
 * letter, becomes a flat list of rows for a multi-type adapter. The test checks the screen title,
 * the row count and the label, name and type of several rows.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.modeldata.entity.ModelDataSelectCarEntity;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelDataBrandActivityTest {

    @Test
    public void modeldataRouteOpensTheBrandListGroupedByLetter() throws Exception {
        // Two letter groups: A with two brands (pbid 33, 34) and B with one (pbid 15).
        try (McgjTestServer server = new McgjTestServer().answer("/carmodel/selectPbrand",
                "[{\"t\":\"A\",\"l\":[{\"pbid\":33,\"name\":\"奥迪\"},{\"pbid\":34,\"name\":\"阿尔法\"}]},"
                        + "{\"t\":\"B\",\"l\":[{\"pbid\":15,\"name\":\"宝马\"}]}]")) {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            Router.start(caller, "mcgj://open/modeldata");
            Intent started = shadowOf(caller).getNextStartedActivity();
            assertEquals(ModelDataBrandActivity.class.getName(), started.getComponent().getClassName());

            ModelDataBrandActivity activity = Robolectric.buildActivity(ModelDataBrandActivity.class, started).setup().get();
            RecyclerView list = activity.findViewById(R.id.base_recycler_view);
            // The rows arrive after the request returns, so the test waits for a non-empty
            // adapter.
            McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

            assertTrue(server.paths.contains("/carmodel/selectPbrand"));
            assertEquals("选择品牌", ((TextView) activity.findViewById(R.id.tv_base_title_content)).getText().toString());
            List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            // header A, Audi, divider, Alfa, header B, BMW
            assertEquals(6, rows.size());
            assertEquals("A", ((ModelDataSelectCarEntity) rows.get(0)).getCarLabel());
            // Row 3 is the second brand under A, after the header, the first brand and a divider.
            assertEquals("阿尔法", ((ModelDataSelectCarEntity) rows.get(3)).getListBean().getName());
            // Row 4 is the B header, and its item type is asserted as 2.
            assertEquals(2, ((ModelDataSelectCarEntity) rows.get(4)).getItemType());
        }
    }
}
