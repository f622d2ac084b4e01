/*
 * Robolectric tests open V40FindCarActivity against the deal library's test server, reached
 * through the ServerSetting rule as deal.server. One test checks that the list's rows appear on
 * open with no pull. The other picks a brand and then a series under the models toggle, and reads
 * the filter values sent with the next findCar/index request. The helper shown() finds the
 * on-screen row whose text exactly matches, and both tests use it to click and to wait.
 */
package com.wellevio.mcgj.activity;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * 发布寻车 (the home's ls_fbxc) opens on its list of wanted cars, which it asks for and shows with no pull; a brand and
 * series picked under 全部车型 ask for their cars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class V40FindCarActivityTest {

    // Built with the key "deallib.server" and ChDealLibConfigure, whose package the class's Config
    // also instruments. The tests give answers through deal.server.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theListShowsItsRowsOnOpen() throws Exception {
        // Two rows answered, with nextPage 0.
        deal.server.answerBody("/findCar/index", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"page\":{\"nextPage\":0},"
                + "\"list\":[{\"time\":\"5分钟前\",\"title\":\"奥迪A6L 2023款\",\"color\":\"白色\",\"userName\":\"李明\"},"
                + "{\"time\":\"1小时前\",\"title\":\"宝马5系 2023款\",\"color\":\"黑色\",\"userName\":\"王强\"}]}}");
        V40FindCarActivity page = Robolectric.buildActivity(V40FindCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V40FindCarActivity.class)).setup().visible().get();
        // A one-slot array lets the wait lambda keep the list it found.
        RecyclerView[] list = new RecyclerView[1];

        // The list is looked up inside the wait and may be null at first, so the wait holds until
        // it exists and shows both rows.
        waitFor(() -> {
            list[0] = page.findViewById(R.id.recycler_view);
            return list[0] != null && list[0].getChildCount() == 2;
        });

        TextView model = list[0].getChildAt(1).findViewById(R.id.car_model_text);
        assertEquals("宝马5系 2023款", model.getText().toString());
        Rect shown = new Rect();
        // A visible rect as wide as the view means the model text is not clipped sideways.
        assertTrue(model.getGlobalVisibleRect(shown) && shown.width() == model.getWidth());
    }

    @Test
    public void aSeriesPickedUnder全部车型AsksForItsCars() throws Exception {
        // The first answer holds one row plus a brand filter whose k is "1". The series answer
        // offers one series whose k is "5".
        deal.server.answerBody("/findCar/index", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"page\":{\"nextPage\":0},"
                + "\"list\":[{\"title\":\"宝马5系 2023款\"}],\"pbid\":[{\"t\":\"A\",\"l\":[{\"k\":\"1\",\"v\":\"奥迪\",\"count\":\"12\"}]}]}}");
        deal.server.answerBody("/findCar/filterPseries", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":[{\"t\":\"一汽奥迪\","
                + "\"l\":[{\"k\":\"5\",\"v\":\"奥迪A6L\",\"count\":\"3\"}]}]}}");
        V40FindCarActivity page = Robolectric.buildActivity(V40FindCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V40FindCarActivity.class)).setup().visible().get();
        waitFor(() -> shown(page, "宝马5系 2023款") != null);
        // The models toggle; after the series is picked its text becomes that series' name.
        CheckBox models = page.findViewById(R.id.radio_ck_button0);
        models.performClick();

        // Tapping the brand asks filterPseries for its series, whose row the next wait looks for.
        shown(page, "奥迪").performClick();
        waitFor(() -> shown(page, "奥迪A6L") != null);
        // Re-answered before the series is picked, so the new row's appearance marks the reload as
        // done.
        deal.server.answerBody("/findCar/index", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"page\":{\"nextPage\":0},"
                + "\"list\":[{\"title\":\"奥迪A6L 2023款\"}]}}");
        shown(page, "奥迪A6L").performClick();
        waitFor(() -> shown(page, "奥迪A6L 2023款") != null);

        assertEquals("奥迪A6L", models.getText().toString());
        // The request's data field holds JSON; pbid and psid must be the k values of the picked
        // brand ("1") and series ("5").
        JSONObject sent = JSON.parseObject(deal.server.field("/findCar/index", "data"));
        assertEquals("1", sent.getString("pbid"));
        assertEquals("5", sent.getString("psid"));
    }

    /** The row on the page or its pop-up that shows these words (the row a person taps), if one is on screen. */
    private static View shown(Activity screen, String words) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches any text that contains the words,
        // for example a series name that contains the brand's name. Because of that, the loop
        // below keeps only an exact match.
        screen.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            Rect rect = new Rect();
            // The visible rect must be as tall as the view, so a row that is cut off at the list's
            // edge does not count.
            if (((TextView) view).getText().toString().equals(words) && view.getGlobalVisibleRect(rect)
                    && rect.height() == view.getHeight()) {
                // The parent is returned because the tappable row is the one that holds the text.
                return (View) view.getParent();
            }
        }
        // null when no matching text is fully on screen, which lets waitFor keep polling.
        return null;
    }
}
