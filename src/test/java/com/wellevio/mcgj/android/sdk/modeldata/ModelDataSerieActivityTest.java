/*
 * Robolectric test that walks from a brand's series list to the model list of one series, with
 * both screens fed by a local McgjTestServer. The series activity gets car_brand_id 33 and loads
 * /carmodel/selectPseries. The test calls onItemClick on one row and reads the intent that is
 * recorded. It then builds ModelDataModelActivity from that intent and checks the
 * /carmodel/selectModel rows, the year bar built from topParams and the title.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.entity.ModelDataModelEntitiy;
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
public class ModelDataSerieActivityTest {

    @Test
    public void aTappedSeriesOpensItsModelsWithTheYearBar() throws Exception {
        // selectPseries returns one maker group with two series. selectModel returns two topParams
        // years and two models, the second of which has no guide_price_text.
        try (McgjTestServer server = new McgjTestServer()
                .answer("/carmodel/selectPseries", "[{\"title\":\"一汽奥迪\",\"list\":[{\"psid\":501,\"psname\":\"奥迪A4L\"},{\"psid\":502,\"psname\":\"奥迪A6L\"}]}]")
                .answer("/carmodel/selectModel", "{\"topParams\":[{\"value\":2021,\"text\":\"2021款\"},{\"value\":2020,\"text\":\"2020款\"}],"
                        + "\"list\":[{\"mid\":\"77\",\"allname\":\"2021款 40 TFSI\",\"guide_price_text\":\"31.18万\"},{\"mid\":\"78\",\"allname\":\"2021款 45 TFSI\"}]}")) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelDataSerieActivity.class).putExtra("car_brand_id", "33");
            ModelDataSerieActivity serie = Robolectric.buildActivity(ModelDataSerieActivity.class, intent).setup().get();
            RecyclerView serieList = serie.findViewById(R.id.base_recycler_view);
            // Waits for rows as well as an adapter, since the adapter may be set before the data
            // has arrived.
            McgjTestServer.waitFor(() -> serieList.getAdapter() != null && serieList.getAdapter().getItemCount() > 0);
            BaseQuickAdapter<?, ?> serieAdapter = (BaseQuickAdapter<?, ?>) serieList.getAdapter();
            // title, A4L, divider, A6L
            assertEquals(4, serieAdapter.getData().size());

            // Position 3 is A6L in the flattened title, A4L, divider, A6L list. The test passes no
            // view, only the adapter and the position.
            serie.onItemClick(serieAdapter, null, 3);
            Intent started = shadowOf(serie).getNextStartedActivity();
            assertEquals(ModelDataModelActivity.class.getName(), started.getComponent().getClassName());
            // psid 502 is a JSON number but is passed on as a string extra, together with the
            // brand id the series screen was started with.
            assertEquals("502", started.getStringExtra("cars_id"));
            assertEquals("33", started.getStringExtra("car_brand_id"));

            ModelDataModelActivity model = Robolectric.buildActivity(ModelDataModelActivity.class, started).setup().get();
            RecyclerView modelList = model.findViewById(R.id.base_recycler_view);
            McgjTestServer.waitFor(() -> modelList.getAdapter() != null && modelList.getAdapter().getItemCount() > 0);
            assertTrue(server.paths.contains("/carmodel/selectModel"));
            List<?> rows = ((BaseQuickAdapter<?, ?>) modelList.getAdapter()).getData();
            // model, divider, model
            assertEquals(3, rows.size());
            // Index 2 is the second model, after the divider; its row is built even though it has
            // no guide price.
            assertEquals("2021款 45 TFSI", ((ModelDataModelEntitiy) rows.get(2)).getCarModelBean().getAllname());
            RecyclerView years = model.findViewById(R.id.rv_quotation_car_model_region);
            // The year bar has one entry for each topParams item.
            assertEquals(2, years.getAdapter().getItemCount());
            assertEquals("选择车型", ((TextView) model.findViewById(R.id.tv_base_title_content)).getText().toString());
        }
    }
}
