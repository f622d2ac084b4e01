/*
 * Walks the deal-counterpart choice end to end. A plain Activity asks DealSdkActivityService to
 * open the online deal screen, and tapping its counterpart row starts the people list for a
 * result. The row built from the shops answer is then tapped. Robolectric does not pass results
 * between separately built activities, so the list's result is handed back to the deal screen by
 * hand. The deal screen then shows the chosen shop's name.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.onScreen;
import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.tap;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

/** 在线交易's 交易对象: the shops' people listed by group; the one tapped is the deal's 交易对象. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class SdkChooseDealPersonActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void thePersonTappedIsTheDealsCounterpart() throws Exception {
        // One group holding one shop. The group header and the shop row both come from this
        // answer, and they fix the row positions counted below.
        deal.server.answerBody("/privilegeRevision/getShops", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":[{\"name\":\"本市4S店\","
                + "\"header\":\"可交易的4S店\",\"data\":[{\"uid\":\"900\",\"shopCode\":\"S900\",\"name\":\"杭州一号4S店\","
                + "\"contactUser\":\"联系人 王经理\"}]}]}}");
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the online deal screen with empty model data. The started intent is then built
        // into DealOfOnlineActivity.
        DealSdkActivityService.getInstance().startDealOnlineActivity(web, "4", "77", 1, null, new ChooseCarForModelBean.LBean(), -1);
        DealOfOnlineActivity online = Robolectric.buildActivity(DealOfOnlineActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().visible().get();
        tap(online.findViewById(R.id.deal_obj_value_layout));
        // Tapping the counterpart row must start the picker for a result. pick.intent is kept to
        // pair the result with it later.
        ShadowActivity.IntentForResult pick = shadowOf(online).getNextStartedActivityForResult();
        SdkChooseDealPersonActivity people = Robolectric.buildActivity(SdkChooseDealPersonActivity.class, pick.intent)
                .setup().visible().get();
        ListView groups = people.findViewById(R.id.list1);
        waitFor(() -> groups.getAdapter() != null && groups.getChildCount() > 4); // search bar, title, header, person, end
        // Index 3 is the person row by that order. Any change in the rows above it shifts this
        // index and both positions passed to performItemClick.
        View person = groups.getChildAt(3);
        assertEquals("杭州一号4S店", ((TextView) person.findViewById(R.id.itemContent)).getText().toString());
        assertEquals("联系人 王经理", ((TextView) person.findViewById(R.id.itemContacts)).getText().toString());
        onScreen(person);
        groups.performItemClick(person, 3, 3);

        // The list's result code and intent are passed on as they are. Afterwards the deal
        // screen's text shows the shop's name, not the contact line.
        shadowOf(online).receiveResult(pick.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assertEquals("杭州一号4S店", ((TextView) online.findViewById(R.id.deal_obj_value_txt)).getText().toString());
    }
}
