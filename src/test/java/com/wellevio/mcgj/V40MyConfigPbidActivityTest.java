/*
 * A test walks the car data screens against a McgjTestServer. The brand screen, entered with
 * enterModule under "cxzl", lists each letter group as a row holding a nested ListView of brands.
 * Clicking a brand builds the series screen from the started intent, and the series screen asks
 * selectPseries with that brand's pbid. Clicking a series starts V40MyConfigMidActivity with the
 * series' id and name as extras.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Installs ShadowCheckCodeUtil and has Robolectric instrument its package so the shadow applies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class V40MyConfigPbidActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /**
     * The store page's 车型资料 lists each letter's brands and a brand's series under each maker, every one of them
     * (each group is a list inside a row of the screen's list); the second series of a maker opens its models.
     */
    @Test
    public void aBrandListsAllItsSeriesAndASeriesOpensItsModels() throws Exception {
        // One letter group holding two brands (pbid 3 and 7). The series answer has two makers:
        // the first holds ids 71 and 72, the second holds 73.
        try (McgjTestServer server = new McgjTestServer()
                .answer("/carmodel/selectPbrand", "{\"l\":[{\"t\":\"A\",\"l\":[{\"pbid\":\"3\",\"name\":\"阿尔法·罗密欧\",\"letter\":\"A\"},"
                        + "{\"pbid\":\"7\",\"name\":\"奥迪\",\"letter\":\"A\"}]}]}")
                .answer("/carmodel/selectPseries", "{\"l\":[{\"t\":\"一汽-大众奥迪\",\"l\":[{\"id\":\"71\",\"t\":\"奥迪A4L\"},"
                        + "{\"id\":\"72\",\"t\":\"奥迪Q5L\"}]},{\"t\":\"奥迪(进口)\",\"l\":[{\"id\":\"73\",\"t\":\"奥迪A8\"}]}]}")) {
            app.useTestServer();
            V40MyConfigPbidActivity brands = ConsentedApp.enterModule(V40MyConfigPbidActivity.class, "cxzl");
            ListView letters = (ListView) brands.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> letters.getChildCount() > 0);
            // Each letter row holds its own itemList ListView of brands.
            ListView letterA = letters.getChildAt(0).findViewById(R.id.itemList);
            // Both brands must be laid out in the nested list, not cut to its first row.
            assertEquals(2, letterA.getChildCount());
            // Clicks position 1, the second brand, whose pbid is 7.
            letterA.performItemClick(letterA.getChildAt(1), 1, 1);

            V40MyConfigPsidActivity series = Robolectric.buildActivity(V40MyConfigPsidActivity.class,
                    shadowOf(brands).getNextStartedActivity()).setup().get();
            ListView makers = (ListView) series.findViewById(R.id.list1);
            // More than one child means both maker rows are drawn.
            McgjTestServer.waitFor(() -> makers.getChildCount() > 1);
            // The picked brand's pbid 7 must reach the series request.
            assertEquals("7", server.field("/carmodel/selectPseries", "pbid"));
            ListView faw = makers.getChildAt(0).findViewById(R.id.itemList);
            // The first maker's nested list must lay out both of its series.
            assertEquals(2, faw.getChildCount());
            View q5l = faw.getChildAt(1);
            assertEquals("奥迪Q5L", ((TextView) q5l.findViewById(R.id.itemContent)).getText().toString());
            // Clicks the second series, id 72.
            faw.performItemClick(q5l, 1, 1);

            Intent models = shadowOf(series).getNextStartedActivity();
            assertEquals(V40MyConfigMidActivity.class.getName(), models.getComponent().getClassName());
            // The series' id becomes the psid extra, and its name becomes the title extra.
            assertEquals("72", models.getStringExtra("psid"));
            assertEquals("奥迪Q5L", models.getStringExtra("title"));
        }
    }
}
