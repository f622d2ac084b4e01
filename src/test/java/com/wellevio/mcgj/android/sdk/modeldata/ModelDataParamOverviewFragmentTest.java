/*
 * Robolectric tests for the overview tab of the model configuration screen, fed by a local
 * McgjTestServer. Each test builds ModelDataParamConfigActivity with model_id 77 and moves the
 * ViewPager to its second page so the overview loads. It then waits on the main looper for the
 * overview's content. The first test checks the names from otherData and the radar chart,
 * including that a tap exchanges its two data series. The second adds a defaultItems entry with no
 * values and checks that its row shows a dash.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.wellevio.mcgj.android.sdk.modeldata.view.radarchart.RadarChartWrapperView;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelDataParamOverviewFragmentTest {

    /**
     * radarMap scores three axes (power, fuel, safe) with points and avg_points against baseMax
     * 10. The other three of the chart's six axes get no score. configList has one group, so the
     * configuration tab also gets data.
     */
    static final String CONFIGS = "{\"otherData\":[{\"mid\":\"77\",\"mname\":\"2021款 A4L 40 TFSI\",\"psname\":\"奥迪A4L\"}],"
            + "\"radarMap\":{\"baseMax\":10,\"radarMap\":[{\"power\":{\"name\":\"动力\",\"points\":8,\"avg_points\":6},"
            + "\"fuel\":{\"name\":\"油耗\",\"points\":5,\"avg_points\":6},\"safe\":{\"name\":\"安全\",\"points\":9,\"avg_points\":7}}]},"
            + "\"configList\":[{\"name\":\"基本参数\",\"paramType\":0,\"paramitems\":[{\"name\":\"级别\",\"valueitems\":[{\"value\":\"中型车\"}]}]}]}";

    @Test
    public void overviewDrawsTheSixScoresAndATapSwapsTheTwoSeries() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/carmodel/carModelConfigs", CONFIGS)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelDataParamConfigActivity.class).putExtra("model_id", "77");
            ModelDataParamConfigActivity activity = Robolectric.buildActivity(ModelDataParamConfigActivity.class, intent).setup().get();
            // the overview is the second tab; it loads when first shown
            ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
            View content = activity.findViewById(R.id.layout_content);
            // layout_content turns visible once the overview has its answer; waitFor keeps idling
            // the main looper until then.
            McgjTestServer.waitFor(() -> content.getVisibility() == View.VISIBLE);

            assertEquals("2021款 A4L 40 TFSI", ((TextView) activity.findViewById(R.id.tv_car_name)).getText().toString());
            assertEquals("奥迪A4L", ((TextView) activity.findViewById(R.id.tv_car_simple_name)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_radar_chart).getVisibility());
            RadarChartWrapperView chart = activity.findViewById(R.id.v_radar_chart);
            // missing scores are drawn as "--" axes, so there are always six
            assertEquals(6, chart.getFirstTypeDataList().size());
            // Both lists are captured before the tap so the assertions after it can compare
            // identity: the test names the first series average and the second model.
            List<RadarChartWrapperView.TypeData> average = chart.getFirstTypeDataList();
            List<RadarChartWrapperView.TypeData> model = chart.getSecondTypeDataList();

            // assertSame checks that the list objects themselves were exchanged, not lists with
            // equal content.
            chart.getRadarChartView().performClick();
            assertSame(model, chart.getFirstTypeDataList());
            assertSame(average, chart.getSecondTypeDataList());
            // After the swap the chart's config must carry this exact ARGB fill value.
            assertEquals(0x80004CFF, chart.getConfig().getFillColor());
        }
    }

    @Test
    public void aDefaultItemWithoutValuesShowsADash() throws Exception {
        // Drops the final closing brace of CONFIGS, appends a defaultItems field whose only item
        // has an empty childItems list, then closes the object again. The rest of the payload
        // stays the same.
        String configs = CONFIGS.substring(0, CONFIGS.length() - 1) + ",\"defaultItems\":[{\"childName\":\"排量\",\"childItems\":[]}]}";
        try (McgjTestServer server = new McgjTestServer().answer("/carmodel/carModelConfigs", configs)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelDataParamConfigActivity.class).putExtra("model_id", "77");
            ModelDataParamConfigActivity activity = Robolectric.buildActivity(ModelDataParamConfigActivity.class, intent).setup().get();
            ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
            RecyclerView items = activity.findViewById(R.id.rv_car_simple_items);
            // Waits until exactly one row is laid out in the simple items list, which is the
            // single default item.
            McgjTestServer.waitFor(() -> items.getChildCount() == 1);

            assertEquals("排量", ((TextView) items.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
            // An item with an empty childItems list is shown as a single hyphen, unlike the "--"
            // used for unscored radar axes.
            assertEquals("-", ((TextView) items.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
        }
    }
}
