package com.wellevio.android.sdk.chdeallib.findcar.activity;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The find-car report's 报价联系人 has room and its people pick lists the people that the server sends; the one tapped is the report's contact. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class FindCarReportActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void aPersonPickedIsTheReportsContact() throws Exception {
        deal.server.answerBody("/findCarPrice/priceInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"userContact\":"
                + "{\"title\":\"报价联系人\",\"list\":[{\"name\":\"李明\",\"phone\":\"13800000000\"}]}}}");
        FindCarReportActivity report = Robolectric.buildActivity(FindCarReportActivity.class,
                new Intent().putExtra("buyid", "7")).setup().visible().get();
        TextView people = report.findViewById(R.id.report_people_area_content_text);
        Rect shown = new Rect();
        assertTrue(people.getGlobalVisibleRect(shown) && shown.width() == people.getWidth());
        View[] row = new View[1];
        // tapped until the report's data has come and the sheet shows it
        waitFor(() -> {
            people.performClick();
            ViewGroup decor = (ViewGroup) report.getWindow().getDecorView();
            RecyclerView list = decor.getChildAt(decor.getChildCount() - 1).findViewById(R.id.recycler_view);
            row[0] = list == null ? null : list.getChildAt(0);
            return row[0] != null && row[0].getHeight() > 0;
        });

        assertTrue(row[0].getGlobalVisibleRect(shown) && shown.height() == row[0].getHeight());
        row[0].performClick();
        assertEquals("李明 13800000000", people.getText().toString());
    }
}
