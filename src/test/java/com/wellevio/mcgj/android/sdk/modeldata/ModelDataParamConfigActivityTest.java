/*
 * Robolectric tests that drive the model configuration screen against a local McgjTestServer,
 * which answers /carmodel/carModelConfigs with CONFIGS. The first test starts from a router link
 * and checks the intent that results. It then builds the activity from that intent and waits on
 * the main looper until the list has an adapter. Last, it checks the header texts, the grouped
 * list and the pinned group header. The second test builds the activity directly, clicks the
 * pinned header and searches the window's view tree with find for the group filter dialog.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.modeldata.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.view.ModelConfigGroupFilterDialog;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelDataParamConfigActivityTest {

    /**
     * Holds one otherData entry (model 77, quotePrice 28.5) and two configList groups: 基本参数 with
     * two items and 车身 with one. These give the header texts and counts the tests expect, and the
     * server wraps them as data in an envelope with error 0.
     */
    static final String CONFIGS = "{\"otherData\":[{\"mid\":\"77\",\"mname\":\"2021款 A4L 40 TFSI\",\"psname\":\"奥迪A4L\","
            + "\"quoteInfo\":{\"id\":\"9\",\"quote_type\":2,\"quotePrice\":\"28.5\",\"type\":0}}],"
            + "\"configList\":[{\"name\":\"基本参数\",\"paramType\":0,\"paramitems\":["
            + "{\"name\":\"厂商\",\"configName\":\"maker\",\"valueitems\":[{\"value\":\"一汽奥迪\"}]},"
            + "{\"name\":\"级别\",\"configName\":\"level\",\"valueitems\":[{\"value\":\"中型车\"}]}]},"
            + "{\"name\":\"车身\",\"paramType\":0,\"paramitems\":[{\"name\":\"车门数\",\"configName\":\"doors\",\"valueitems\":[{\"value\":\"4\"}]}]}]}";

    @Test
    public void routeOpensTheModelsConfigWithItsQuoteAndGroups() throws Exception {
        // The server is created before any activity because its constructor points the network
        // module at its own url. try-with-resources stops it after each test.
        try (McgjTestServer server = new McgjTestServer().answer("/carmodel/carModelConfigs", CONFIGS)) {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // Under Robolectric the started intent is only recorded on the caller's shadow, so the
            // test reads it next and builds the activity from it itself.
            Router.start(caller, "mcgj://open/mcgj_model_data_param_config_path?model_id=77&from=0");
            Intent started = shadowOf(caller).getNextStartedActivity();
            assertEquals(ModelDataParamConfigActivity.class.getName(), started.getComponent().getClassName());
            // The link's model_id=77 must come through as a string extra; from=0 is not checked.
            assertEquals("77", started.getStringExtra("model_id"));

            ModelDataParamConfigActivity activity = Robolectric.buildActivity(ModelDataParamConfigActivity.class, started).setup().get();
            RecyclerView list = activity.findViewById(R.id.base_recycler_view);
            // The answer arrives on another thread, so waitFor idles the main looper every 20 ms
            // until the adapter is set, failing after 60 s.
            McgjTestServer.waitFor(() -> list.getAdapter() != null);

            assertTrue(server.paths.contains("/carmodel/carModelConfigs"));
            assertEquals("2021款 A4L 40 TFSI", ((TextView) activity.findViewById(R.id.carName)).getText().toString());
            // The quotePrice 28.5 from the quoteInfo is shown with the 车型报价： prefix and the 万起
            // suffix.
            assertEquals("车型报价：28.5万起", ((TextView) activity.findViewById(R.id.carPrice)).getText().toString());
            GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) list.getAdapter();
            // two headers and three configs
            assertEquals(5, adapter.getItemCount());
            // Positions 0 to 2 are group 0 (its header plus maker and level), and position 3 is
            // the 车身 header, so it maps to group index 1.
            assertEquals(1, adapter.getGroupPositionForPosition(3));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share).getVisibility());
            // the top group's header is pinned over the list
            ViewGroup sticky = activity.findViewById(R.id.sticky_layout);
            // The pinned header is taken as the sticky layout's last child; at scroll position 0
            // it must show the first group's title.
            ViewGroup pinned = (ViewGroup) sticky.getChildAt(sticky.getChildCount() - 1);
            assertEquals("基本参数", ((TextView) pinned.findViewById(R.id.tv_group_title)).getText().toString());
        }
    }

    @Test
    public void thePinnedHeaderOpensTheGroupFilterWithEveryGroup() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/carmodel/carModelConfigs", CONFIGS)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelDataParamConfigActivity.class).putExtra("model_id", "77");
            ModelDataParamConfigActivity activity = Robolectric.buildActivity(ModelDataParamConfigActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.base_recycler_view);
            McgjTestServer.waitFor(() -> list.getAdapter() != null);
            ViewGroup sticky = activity.findViewById(R.id.sticky_layout);
            ViewGroup pinned = (ViewGroup) sticky.getChildAt(sticky.getChildCount() - 1);
            // The click goes to the pinned header's first child, and idling the main looper runs
            // the posted work that shows the filter.
            pinned.getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();

            // find searches only the activity's decor view, so this holds only when the dialog's
            // view is attached inside this window.
            ModelConfigGroupFilterDialog filter = find((ViewGroup) activity.getWindow().getDecorView(), ModelConfigGroupFilterDialog.class);
            assertTrue(filter != null);
            assertEquals(2, filter.getDataList().size());
            // The filter lists both configList groups in their order, so index 1 is the second
            // group.
            assertEquals("车身", filter.getDataList().get(1).getName());
        }
    }

    /**
     * Depth-first in child order: a child is tested before its own descendants, the first match is
     * returned and null means none. parent itself is never tested.
     */
    private static <T> T find(ViewGroup parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
