/*
 * Checks that the dagl route, started from a plain host activity, resolves to
 * ArchivesTypeListActivity with the customer id carried as an extra. It also checks that the rows
 * the activity builds from a type response end with the add-type button row. The helper
 * openThroughRouter drives the route, checks the started intent and builds the target activity
 * from it. The test then hands a parsed type response straight to the activity's completion
 * callback, so no network call is involved.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesTypeBean;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesTypeListBean;
import com.wellevio.mcgj.android.sdk.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArchivesTypeListActivityTest {

    private ArchivesTypeListActivity openThroughRouter(String fromType) {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fromType value is appended as given, so callers pass a plain token. The title
        // parameter is percent-encoded and must reach the title bar as the text asserted in the
        // test.
        Router.start(caller, "mcgj://jumpTypeList/dagl?customerId=12&title=%E5%AE%A2%E6%88%B7%E6%A1%A3%E6%A1%88&fromType=" + fromType);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ArchivesTypeListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("customerId"));
        // Building the target from the started intent, rather than a fresh one, is what makes the
        // route's extras and title reach the activity.
        return Robolectric.buildActivity(ArchivesTypeListActivity.class, started).setup().get();
    }

    @Test
    public void theDaglRouteOpensTheTypeListWhoseTypesGetTheirRowsAndTheAddButtonComesLast() {
        ArchivesTypeListActivity activity = openThroughRouter("1");
        assertEquals("客户档案", ((TextView) activity.findViewById(R.id.tv_base_title_content)).getText().toString());
        // Two types arrive with button set to 1, and three rows are asserted below. The types keep
        // their server order (id 3 first, id 9 second), and one extra row with item type 2, the
        // add button, is appended after them.
        ArchivesTypeBean typeBean = JSON.parseObject("{\"button\":1,\"list\":["
                + "{\"id\":3,\"name\":\"合同\",\"num\":\"2\",\"isDefault\":\"1\"},"
                + "{\"id\":9,\"name\":\"发票\",\"num\":\"0\",\"isDefault\":\"2\"}]}", ArchivesTypeBean.class);

        // No looper idle follows this call, so the adapter must already hold the rows when it
        // returns.
        activity.requestArchivesTypeDataCompleate(typeBean);

        List<ArchivesTypeListBean> rows = activity.getAdapter().getData();
        assertEquals(3, rows.size());
        assertEquals(1, rows.get(0).getItemType());
        assertEquals("发票", rows.get(1).getName());
        assertEquals(2, rows.get(2).getItemType());
        assertEquals("添加档案类型", rows.get(2).getName());
    }
}
