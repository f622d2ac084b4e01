package com.wellevio.android.sdk.chdeallib.logistics.activity;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.tap;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCarForBranchActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseColorActivity;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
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

/** 添加车辆, opened by the logistics demand's 添加车辆 before any car: the model is picked from its head, then a colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class LogisticsAddCarActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theModelIsPickedOnTheEmptyScreenAndItsCarsGoBackToTheDemand() throws Exception {
        LogisticsDemandActivity demand = Robolectric.buildActivity(LogisticsDemandActivity.class).setup().visible().get();
        tap(demand.findViewById(R.id.add_car_layout));
        Intent opened = shadowOf(demand).getNextStartedActivityForResult().intent;
        LogisticsAddCarActivity cars = Robolectric.buildActivity(LogisticsAddCarActivity.class, opened).setup().visible().get();
        RecyclerView list = cars.findViewById(R.id.m_recycler_view);
        waitFor(() -> list.getChildCount() == 3);

        View head = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        TextView model = head.findViewById(R.id.choose_car_model_tv);
        assertEquals("请选择车型", model.getHint().toString());
        assertTrue(!cars.findViewById(R.id.submit_btn).isEnabled());
        tap(head);
        Intent pick = shadowOf(cars).getNextStartedActivityForResult().intent;
        assertEquals(ChooseCarForBranchActivity.class.getName(), pick.getComponent().getClassName());
        ChooseCarForModelBean.LBean chosen = new ChooseCarForModelBean.LBean();
        chosen.setMid("5");
        chosen.setName("奥迪A4L 2024款");
        chosen.setPrice("32.18万");
        shadowOf(cars).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("model", chosen));
        assertEquals("奥迪A4L 2024款", model.getText().toString());
        assertEquals("指导价 32.18万", ((TextView) head.findViewById(R.id.choose_car_model_price_tv)).getText().toString());

        waitFor(() -> list.getChildCount() == 3);
        tap(list.getChildAt(1).findViewById(R.id.car_color_content_tv));
        Intent colour = shadowOf(cars).getNextStartedActivityForResult().intent;
        assertEquals(ChooseColorActivity.class.getName(), colour.getComponent().getClassName());
        assertEquals("5", colour.getStringExtra("mid"));
        shadowOf(cars).receiveResult(colour, Activity.RESULT_OK, new Intent().putExtra("external", "白色").putExtra("interior", "黑色"));
        waitFor(() -> "白色/黑色".equals(((TextView) list.getChildAt(1).findViewById(R.id.car_color_content_tv)).getText().toString()));
        EditText count = list.getChildAt(1).findViewById(R.id.car_number_content_tv);
        tap(count);
        count.setText("2");
        tap(cars.findViewById(R.id.submit_btn));

        assertTrue(cars.isFinishing());
        shadowOf(demand).receiveResult(opened, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        assertEquals("奥迪A4L 2024款", ((TextView) demand.findViewById(R.id.car_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, demand.findViewById(R.id.car_layout_rl).getVisibility());
    }
}
