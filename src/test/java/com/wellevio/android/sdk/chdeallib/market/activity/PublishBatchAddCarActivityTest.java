/*
 * Walks the batch car-source flow to the add-car screen. The source screen is built from the
 * intent DealSdkActivityService starts, its model pick is answered with a model bean, and the
 * add-car screen is built from the intent the source then starts for a result. The test fills row
 * 1's colour, price and number, answering each pick through handBack, then taps the foot and
 * checks that a fourth item appears with an empty number. Each handBack must follow the click that
 * starts its pick.
 */
package com.wellevio.android.sdk.chdeallib.market.activity;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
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
import org.robolectric.shadows.ShadowActivity;

/** 添加车辆, opened by the batch car source's model pick: with its colour row filled in, 添加车辆 at its foot adds another. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class PublishBatchAddCarActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theFootAddsAColourRowOnceTheRowAboveIsFilledIn() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DealSdkActivityService.getInstance().startPublishBatchCarSource(from);
        PublishBatchCarSourceActivity source = Robolectric.buildActivity(PublishBatchCarSourceActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The click starts the model pick for a result, and handBack answers it below.
        source.findViewById(R.id.choose_layout).performClick();
        // The bean is returned under the model extra, as the pick screen would return it.
        ChooseCarForModelBean.LBean model = new ChooseCarForModelBean.LBean();
        model.setMid("5");
        model.setMode("0");
        model.setName("奥迪A4L 2024款");
        model.setPrice("32.18万");
        handBack(source, new Intent().putExtra("model", model));
        PublishBatchAddCarActivity cars = Robolectric.buildActivity(PublishBatchAddCarActivity.class,
                shadowOf(source).getNextStartedActivityForResult().intent).setup().visible().get();
        RecyclerView list = cars.findViewById(R.id.m_recycler_view);
        // At first three children are laid out: row 1 is the car row filled in below, and child 2
        // holds the foot.
        waitFor(() -> list.getChildCount() == 3);

        list.getChildAt(1).findViewById(R.id.car_color_content_tv).performClick();
        // external and interior are the outer and inner colour names that the colour pick returns.
        handBack(cars, new Intent().putExtra("external", "白色").putExtra("interior", "黑色"));
        list.getChildAt(1).findViewById(R.id.car_price_content_tv).performClick();
        // priceShow is the shown text and price the raw figure: 30.00万 and 300000.
        handBack(cars, new Intent().putExtra("priceShow", "30.00万").putExtra("price", "300000"));
        ((EditText) list.getChildAt(1).findViewById(R.id.car_number_content_tv)).setText("2");
        // Waiting again lets the rows re-lay out after the three changes before the foot is read.
        waitFor(() -> list.getChildCount() == 3);
        // The foot is the first child of child 2, and its own first child is the + 添加车辆 text.
        ViewGroup foot = (ViewGroup) ((ViewGroup) list.getChildAt(2)).getChildAt(0);
        assertEquals("+ 添加车辆", ((TextView) foot.getChildAt(0)).getText().toString());
        Rect shown = new Rect();
        assertTrue(foot.getGlobalVisibleRect(shown) && shown.height() == foot.getHeight() && foot.getHeight() > 0);
        foot.performClick();
        // The adapter count going from 3 to 4 shows that one row was added.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 2);

        assertEquals(4, list.getAdapter().getItemCount());
        // The added row, now child 2, starts with an empty number even though row 1 holds 2.
        assertEquals("", ((EditText) list.getChildAt(2).findViewById(R.id.car_number_content_tv)).getText().toString());
    }

    /** Hands the result back to the screen that the activity opened last, as that screen does when the user is done. */
    private static void handBack(Activity activity, Intent result) {
        // getNextStartedActivityForResult removes the intent from the queue, so each call answers
        // the next pick started, in order.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Answers with RESULT_OK and the given extras, as the pick would on success.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
    }
}
