/*
 * Checks the model comparison picker. From the config page, the compare button opens the picker
 * with that model already picked and checked, and comparing stays disabled until a second model is
 * added. Comparing then opens the detail page with both ids in order. A second test builds the
 * picker from a result intent holding one model. It then returns an empty list and checks that the
 * top list hides and the empty view shows.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataModelBean;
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
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelDataAddCompareActivityTest {

    @Test
    public void theConfigsCompareButtonPicksTheModelAndASecondOneStartsTheComparison() throws Exception {
        // Reuses the config reply from the param-config test, which holds model 77.
        try (McgjTestServer server = new McgjTestServer().answer("/carmodel/carModelConfigs", ModelDataParamConfigActivityTest.CONFIGS)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelDataParamConfigActivity.class).putExtra("model_id", "77");
            ModelDataParamConfigActivity config = Robolectric.buildActivity(ModelDataParamConfigActivity.class, intent).setup().get();
            // The adapter is set only once the configs reply has been handled, so the test waits
            // for it.
            McgjTestServer.waitFor(() -> ((RecyclerView) config.findViewById(R.id.base_recycler_view)).getAdapter() != null);
            config.findViewById(R.id.iv_compare).performClick();
            Intent started = shadowOf(config).getNextStartedActivity();
            assertEquals(ModelDataAddCompareActivity.class.getName(), started.getComponent().getClassName());

            ModelDataAddCompareActivity pick = Robolectric.buildActivity(ModelDataAddCompareActivity.class, started).setup().get();
            RecyclerView picked = pick.findViewById(R.id.model_data_compare_top_rv);
            assertEquals(1, picked.getAdapter().getItemCount());
            // getItem is read through BaseQuickAdapter to check the bean that the config page
            // passed over.
            ModelDataModelBean.ListBean first = (ModelDataModelBean.ListBean) ((BaseQuickAdapter<?, ?>) picked.getAdapter()).getItem(0);
            assertEquals("2021款 A4L 40 TFSI", first.getAllname());
            assertTrue(first.isChecked());
            TextView compare = pick.findViewById(R.id.model_data_compare_bottom_tx);
            // one model is not enough to compare
            assertFalse(compare.isEnabled());

            ModelDataModelBean.ListBean second = new ModelDataModelBean.ListBean();
            second.setMid("78");
            second.setAllname("3系 325Li");
            // sendData adds a second model, 78, to the open picker; the looper is idled because
            // the list updates on a posted message.
            ModelDataAddCompareActivity.sendData(pick, second);
            ShadowLooper.idleMainLooper();
            assertEquals(2, picked.getAdapter().getItemCount());
            assertTrue(compare.isEnabled());

            compare.performClick();
            Intent detail = shadowOf(pick).getNextStartedActivity();
            assertEquals(ModelDataCompareDetailActivity.class.getName(), detail.getComponent().getClassName());
            // Model 77 comes first because it was picked first; 78 was added after it.
            assertEquals(Arrays.asList("77", "78"), detail.getStringArrayListExtra("model_ids"));
            assertEquals(View.VISIBLE, picked.getVisibility());
        }
    }

    @Test
    public void comingBackWithEveryModelDeletedEmptiesTheTopList() {
        ModelDataModelBean.ListBean model = new ModelDataModelBean.ListBean();
        model.setMid("77");
        model.setAllname("2021款 A4L 40 TFSI");
        // Builds the start intent from getResultIntent with one model and points it at the picker,
        // so the picker opens with that model in its top list.
        Intent intent = ModelDataAddCompareActivity.getResultIntent(Collections.singletonList(model))
                .setClass(RuntimeEnvironment.getApplication(), ModelDataAddCompareActivity.class);
        ModelDataAddCompareActivity pick = Robolectric.buildActivity(ModelDataAddCompareActivity.class, intent).setup().get();
        RecyclerView picked = pick.findViewById(R.id.model_data_compare_top_rv);
        assertEquals(View.VISIBLE, picked.getVisibility());

        // Calls onActivityResult directly with RESULT_REQ_CODE and an empty list, as if the user
        // came back with every model removed.
        pick.onActivityResult(ModelDataAddCompareActivity.RESULT_REQ_CODE, Activity.RESULT_OK,
                ModelDataAddCompareActivity.getResultIntent(new ArrayList<>()));
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, picked.getVisibility());
        // The empty-state view takes the place of the hidden list.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.model_data_compare_top_null_lv).getVisibility());
    }
}
