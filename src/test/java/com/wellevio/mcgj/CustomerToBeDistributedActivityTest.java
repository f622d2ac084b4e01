package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CustomerToBeDistributedActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's 待分配客户: 批量分配, a customer ticked and 分配销售 open the salesmen's list for that customer. */
    @Test
    public void aTickedCustomerGoesToTheSalesmensList() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answer("/customer/noSysUid", "{\"nextPage\":\"0\",\"info\":[{\"customerId\":\"5\",\"name\":\"张三\"}]}")) {
            app.useTestServer();
            CustomerToBeDistributedActivity page = Robolectric.buildActivity(CustomerToBeDistributedActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CustomerToBeDistributedActivity.class)).setup().get();
            ListView list = (ListView) page.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
            View batch = page.findViewById(R.id.id_destribute_title);
            assertTrue(onScreen(batch));
            batch.performClick();
            McgjTestServer.waitFor(() -> list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.id_cb).isShown());
            View row = list.getChildAt(list.getHeaderViewsCount());
            assertEquals("张三", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
            assertTrue(onScreen(row.findViewById(R.id.id_cb)));
            row.findViewById(R.id.id_root_layout).performClick();
            View assign = page.findViewById(R.id.id_destribute_des);
            assertTrue(onScreen(assign));
            assign.performClick();
            Intent staff = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals("销售列表|5", staff.getStringExtra("title") + "|" + staff.getStringExtra("customerids"));
        }
    }

    /** Whether a person can see the view: it is shown and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
