package com.wellevio.android.sdk.chdeallib.common.activity;

import static android.os.Looper.getMainLooper;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.findcar.activity.PublishFindCarActivity;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.Finger;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CompletableFuture;

/**
 * The brand pick (as the find-car form opens it) shows the common brands over the list, and one tapped goes on; its
 * search entry opens the quick search, whose pick goes back to the form.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class ChooseCarForBranchActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void aCommonBrandTappedOpensItsSeries() throws Exception {
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":[{\"t\":\"常用品牌\",\"l\":[{\"name\":\"奥迪\",\"pbid\":\"33\"},"
                + "{\"name\":\"宝马\",\"pbid\":\"15\"}]},{\"t\":\"A\",\"l\":[{\"name\":\"奥迪\",\"pbid\":\"33\"}]}]}");
        ChooseCarForBranchActivity brands = Robolectric.buildActivity(ChooseCarForBranchActivity.class,
                new Intent().putExtra("type", 1)).setup().visible().get();
        View[] hot = new View[1];
        waitFor(() -> {
            RecyclerView grid = brands.findViewById(R.id.m_recycler_view);
            hot[0] = grid == null ? null : grid.getChildAt(1);
            return hot[0] != null && hot[0].getHeight() > 0;
        });

        assertEquals("宝马", ((TextView) hot[0].findViewById(R.id.pb_name_tv)).getText().toString());
        Rect shown = new Rect();
        assertTrue(hot[0].getGlobalVisibleRect(shown) && shown.height() == hot[0].getHeight());
        hot[0].performClick();
        Intent series = shadowOf(brands).getNextStartedActivity();
        assertEquals(ChooseCarForSeriesActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("15", series.getStringExtra("pbid"));
    }

    /**
     * 发布寻车's 车型 opens the brand pick, whose search entry opens the quick search. A keyword and the keyboard's key
     * (the action that the field asks the keyboard for, not a new line) ask for the keyword: nothing found shows 无结果;
     * found with a next page, the rows show over 加载更多 with no spinner beside it; found with no next page,
     * the rows show with no load-more row under them, and the row tapped lands in 发布寻车.
     */
    @Test
    public void theSearchEntrysQuickSearchHandsThePickToTheFindCarForm() throws Exception {
        deal.server.answerBody("/findCar/getOptions", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":{\"page\":0,\"l\":[]}}");
        PublishFindCarActivity publish = Robolectric.buildActivity(PublishFindCarActivity.class, new Intent()).setup().visible().get();
        tap(publish.findViewById(R.id.car_layout));
        ChooseCarForBranchActivity brands = Robolectric.buildActivity(ChooseCarForBranchActivity.class,
                shadowOf(publish).peekNextStartedActivityForResult().intent).setup().visible().get();
        tap(brands.findViewById(R.id.lv_search));
        Intent opened = shadowOf(brands).peekNextStartedActivityForResult().intent;
        assertEquals(1, opened.getIntExtra("type", 0));
        QuicklySearchActivity quick = Robolectric.buildActivity(QuicklySearchActivity.class, opened).setup().visible().get();
        ListView list = quick.findViewById(R.id.list1);

        search(quick, "99.9");
        TextView none = quick.findViewById(R.id.text_v_tips2);
        waitFor(none::isShown);
        assertEquals("无结果", none.getText().toString());
        assertTrue(hasRoom(none));
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":{\"page\":2,\"l\":[{\"name\":\"宝马3系 2023款 325Li\","
                + "\"price\":\"25.8\",\"pic\":\"\",\"mid\":\"1201\"}]}}");
        search(quick, "25.8");
        waitFor(() -> list.getChildCount() == 2);
        View more = list.getChildAt(1);
        assertEquals("加载更多", ((TextView) more.findViewById(R.id.itemMsg)).getText().toString());
        assertTrue(hasRoom(more));
        assertFalse(more.findViewById(R.id.progressBar2).isShown()); // no spinner while nothing loads
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":{\"page\":1,\"l\":[{\"name\":\"宝马3系 2023款 325Li\","
                + "\"price\":\"25.8\",\"pic\":\"\",\"mid\":\"1201\"}]}}");
        search(quick, "25.8");
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("25.8", JSON.parseObject(deal.server.field("/a_com.php", "data")).getString("money"));
        assertFalse(none.isShown());
        assertEquals(1, list.getChildCount()); // the row alone
        Finger.tap(list.getChildAt(0), 0.5f);
        handBack(quick, brands);
        handBack(brands, publish);
        assertEquals("宝马3系 2023款 325Li", ((TextView) publish.findViewById(R.id.choose_car_model_tv)).getText().toString());
    }

    /** The quick search's 加载更多 tapped again while its page is out asks for that page once: its rows show once. */
    @Test
    public void theLoadMoreRowTappedTwiceShowsItsPageOnce() throws Exception {
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":{\"page\":2,\"l\":[{\"name\":\"宝马3系 2023款 325Li\","
                + "\"price\":\"25.8\",\"pic\":\"\",\"mid\":\"1201\"}]}}");
        QuicklySearchActivity quick = Robolectric.buildActivity(QuicklySearchActivity.class, new Intent().putExtra("type", 1))
                .setup().visible().get();
        ListView list = quick.findViewById(R.id.list1);
        search(quick, "25.8");
        waitFor(() -> list.getChildCount() == 2);
        int asked = deal.server.paths.size();
        deal.server.hold = new CompletableFuture<>();
        View more = list.getChildAt(1);
        Finger.tap(more, 0.5f);
        Finger.tap(more, 0.5f);
        deal.server.hold.complete(null);
        waitFor(() -> list.getAdapter().getCount() >= 3);
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();

        assertEquals(asked + 1, deal.server.paths.size());
        assertEquals(3, list.getAdapter().getCount()); // two rows and 加载更多
    }

    /** Types the keyword and presses the keyboard's key as the field asks the keyboard for it. */
    private static void search(QuicklySearchActivity quick, String keyword) {
        EditText field = quick.findViewById(R.id.mEditSearch);
        field.setText(keyword);
        Finger.pressKeyboardKey(field);
    }

    /** A person's tap (the library drops taps closer than half a second: a person's are not). */
    private static void tap(View view) {
        ReflectionHelpers.setStaticField(Util.class, "lastClickTime", 0L);
        Finger.tap(view, 0.5f);
    }

    private static void handBack(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        Intent opened = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(opened, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }
}
