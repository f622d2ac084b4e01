package com.wellevio.android.sdk.chdeallib.common.activity;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The brand pick (as the find-car form opens it) shows the common brands over the list, and one tapped goes on; its
 * search entry opens the quick search.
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

    @Test
    public void theSearchEntryOpensTheQuickSearch() throws Exception {
        ChooseCarForBranchActivity brands = Robolectric.buildActivity(ChooseCarForBranchActivity.class,
                new Intent().putExtra("type", 1)).setup().visible().get();
        View search = brands.findViewById(R.id.lv_search);

        assertTrue(hasRoom(search));
        search.performClick();
        Intent quick = shadowOf(brands).getNextStartedActivity();
        assertEquals(QuicklySearchActivity.class.getName(), quick.getComponent().getClassName());
        assertEquals(1, quick.getIntExtra("type", 0));
    }
}
