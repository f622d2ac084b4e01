package com.wellevio.android.sdk.chdeallib.findcar.activity;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagFlowLayout;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 发布寻车's form shows the remark tags that the server offers as chips over 备注; the one tapped is picked. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class PublishFindCarActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theRemarkTagTappedIsPicked() throws Exception {
        deal.server.answerBody("/findCar/getOptions", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"remarkTags\":[\"有发票\",\"随车手续\"]}}");
        // as the services page (MyServiceActivity2) opens it
        PublishFindCarActivity form = Robolectric.buildActivity(PublishFindCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishFindCarActivity.class)).setup().visible().get();
        TagFlowLayout tags = form.findViewById(R.id.tag_flow_layout);
        waitFor(() -> tags.getChildCount() == 2);

        ViewGroup cell = (ViewGroup) tags.getChildAt(1);
        TextView chip = (TextView) cell.getChildAt(0);
        assertEquals("随车手续", chip.getText().toString());
        Rect shown = new Rect();
        assertTrue(chip.getGlobalVisibleRect(shown) && shown.width() == chip.getWidth() && shown.height() == chip.getHeight());
        cell.performClick();
        assertEquals(1, tags.getSelectedList().size());
        assertTrue(tags.getSelectedList().contains(1));
        assertEquals(form.getResources().getColor(R.color.dealsdk_blue_01), chip.getCurrentTextColor());
    }
}
