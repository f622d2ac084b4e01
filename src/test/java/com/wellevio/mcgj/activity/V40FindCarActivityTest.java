package com.wellevio.mcgj.activity;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 发布寻车 (the home's ls_fbxc) opens on its list of wanted cars, which it asks for and shows with no pull. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class V40FindCarActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theListShowsItsRowsOnOpen() throws Exception {
        deal.server.answerBody("/findCar/index", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"page\":{\"nextPage\":0},"
                + "\"list\":[{\"time\":\"5分钟前\",\"title\":\"奥迪A6L 2023款\",\"color\":\"白色\",\"userName\":\"李明\"},"
                + "{\"time\":\"1小时前\",\"title\":\"宝马5系 2023款\",\"color\":\"黑色\",\"userName\":\"王强\"}]}}");
        V40FindCarActivity page = Robolectric.buildActivity(V40FindCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V40FindCarActivity.class)).setup().visible().get();
        RecyclerView[] list = new RecyclerView[1];

        waitFor(() -> {
            list[0] = page.findViewById(R.id.recycler_view);
            return list[0] != null && list[0].getChildCount() == 2;
        });

        TextView model = list[0].getChildAt(1).findViewById(R.id.car_model_text);
        assertEquals("宝马5系 2023款", model.getText().toString());
        Rect shown = new Rect();
        assertTrue(model.getGlobalVisibleRect(shown) && shown.width() == model.getWidth());
    }
}
