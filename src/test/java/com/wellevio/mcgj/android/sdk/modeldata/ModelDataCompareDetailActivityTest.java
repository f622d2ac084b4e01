/*
 * Checks the side-by-side config comparison page and the route that opens it. The route with
 * several model_ids opens the comparison, and with one id plus isFromPrice it opens that model's
 * own config page instead. With CONFIGS as the reply, the tests check the header cells, the table
 * rows and the hide-same switch. A held reply checks that tapping key config before the data
 * arrives shows nothing.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.modeldata.adapter.ModelDataCompareDetailAdapter;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelDataCompareDetailActivityTest {

    /**
     * Two models, where only 78 has a quote of 300000. One group holds two params: level, with
     * repeat 1 and equal values, and maker, with repeat 0 and different values.
     */
    static final String CONFIGS = "{\"otherData\":[{\"mid\":\"77\",\"mname\":\"A4L 40 TFSI\"},"
            + "{\"mid\":\"78\",\"mname\":\"3系 325Li\",\"quoteInfo\":{\"id\":\"5\",\"quote_type\":1,\"quotePrice\":\"300000\",\"type\":1}}],"
            + "\"configList\":[{\"name\":\"基本参数\",\"paramType\":0,\"paramitems\":["
            + "{\"name\":\"级别\",\"configName\":\"level\",\"repeat\":1,\"valueitems\":[{\"value\":\"中型车\"},{\"value\":\"中型车\"}]},"
            + "{\"name\":\"厂商\",\"configName\":\"maker\",\"repeat\":0,\"valueitems\":[{\"value\":\"一汽奥迪\"},{\"value\":\"华晨宝马\"}]}]}]}";

    @Test
    public void parameterConfigurationRouteComparesSeveralModelsSideBySide() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/carmodel/carModelConfigs", CONFIGS)) {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // The comma-separated model_ids are passed on as a string list, as the next assertion
            // shows.
            Router.start(caller, "mcgj://open/mcgjParameterConfiguration?model_ids=77,78&selectIndex=0");
            Intent started = shadowOf(caller).getNextStartedActivity();
            assertEquals(ModelDataCompareDetailActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(Arrays.asList("77", "78"), started.getStringArrayListExtra("model_ids"));

            ModelDataCompareDetailActivity activity = Robolectric.buildActivity(ModelDataCompareDetailActivity.class, started).setup().get();
            RecyclerView table = activity.findViewById(R.id.lv_goods_name);
            McgjTestServer.waitFor(() -> table.getAdapter() != null);

            assertTrue(server.paths.contains("/carmodel/carModelConfigs"));
            ViewGroup heads = activity.findViewById(R.id.headerLayout);
            // both models and the add button
            assertEquals(3, heads.getChildCount());
            assertEquals("3系 325Li", ((TextView) heads.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
            // The header shows quotePrice with the 元 suffix.
            assertEquals("300000元", ((TextView) heads.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());
            ModelDataCompareDetailAdapter adapter = (ModelDataCompareDetailAdapter) table.getAdapter();
            // Three rows: the group header and its two params.
            assertEquals(3, adapter.getItemCount());
            // one config differs, so the group is not all the same
            assertEquals(false, adapter.getData().get(0).isAllChildSame());
        }
    }

    @Test
    public void oneModelOpensItsOwnConfigFromThePriceList() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A single id with isFromPrice=1 goes to the single-model config page, with model_id "77"
        // and from "1".
        Router.start(caller, "mcgj://open/mcgjParameterConfiguration?model_ids=77&isFromPrice=1");
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ModelDataParamConfigActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("77", started.getStringExtra("model_id"));
        assertEquals("1", started.getStringExtra("from"));
    }

    @Test
    public void hidingTheSameConfigsBlanksTheRowsEveryModelShares() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/carmodel/carModelConfigs", CONFIGS)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelDataCompareDetailActivity.class)
                    .putStringArrayListExtra("model_ids", new ArrayList<>(Arrays.asList("77", "78")));
            ModelDataCompareDetailActivity activity = Robolectric.buildActivity(ModelDataCompareDetailActivity.class, intent).setup().get();
            RecyclerView table = activity.findViewById(R.id.lv_goods_name);
            // Waits until all three rows are laid out, so child views exist before the switch
            // changes them.
            McgjTestServer.waitFor(() -> table.getAdapter() != null && table.getChildCount() == 3);

            ((Switch) activity.findViewById(R.id.mGone)).setChecked(true);
            // The switch's effect is applied on a posted message, so the looper is idled before
            // the checks.
            ShadowLooper.idleMainLooper();

            // The title changes to the "cancel hide" text once the switch is on.
            assertEquals("取消隐藏", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            // the level is the same for both models, the maker is not
            assertEquals(View.INVISIBLE, table.getChildAt(1).findViewById(R.id.tv_left_title).getVisibility());
            // Row 2 is maker, which differs, so its title stays visible.
            assertEquals(View.VISIBLE, table.getChildAt(2).findViewById(R.id.tv_left_title).getVisibility());
        }
    }

    @Test
    public void keyConfigTappedBeforeTheConfigsArriveDoesNothingYet() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/carmodel/carModelConfigs", CONFIGS)) {
            // The reply is held until this future completes, so the tap below comes before any
            // config data has arrived.
            server.hold = new CompletableFuture<>();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelDataCompareDetailActivity.class)
                    .putStringArrayListExtra("model_ids", new ArrayList<>(Arrays.asList("77", "78")));
            ModelDataCompareDetailActivity activity = Robolectric.buildActivity(ModelDataCompareDetailActivity.class, intent).setup().get();
            activity.findViewById(R.id.tv_setKeyConfig).performClick();
            // Releases the held reply only after the tap.
            server.hold.complete(null);
            RecyclerView table = activity.findViewById(R.id.lv_goods_name);
            McgjTestServer.waitFor(() -> table.getAdapter() != null);

            // The bottom view is still gone after the data arrives, so the early tap left nothing
            // pending.
            assertEquals(View.GONE, activity.findViewById(R.id.layout_bottom_view).getVisibility());
            // The table still fills normally with its three rows.
            assertEquals(3, table.getAdapter().getItemCount());
        }
    }
}
