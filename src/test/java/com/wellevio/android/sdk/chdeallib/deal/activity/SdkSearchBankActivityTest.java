/*
 * Opens the branch search with a city id and a bank id in its intent, and answers every search
 * with one branch. The list loads once before anything is typed. Typing a name must then replace
 * the adapter and send that name to the search path. Tapping the single row finishes with
 * RESULT_OK, with the branch's name and code as extras.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.onScreen;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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

/** 选择支行, as 在线交易's 开户支行 opens it for the bank and the city picked: the branches found for the typed name, one picked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class SdkSearchBankActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void aBranchFoundByItsNameIsPicked() throws Exception {
        // The same answer serves both the load before typing and the search after it. The test
        // therefore tells the two apart by the adapter object, not by the rows.
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":[{\"id\":\"11\",\"name\":\"中国银行杭州西湖支行\","
                + "\"code\":\"104331000123\",\"province_name\":\"浙江\",\"city_name\":\"杭州\"}]}");
        Activity search = Robolectric.buildActivity(SdkSearchBankActivity.class, new Intent()
                .putExtra("city_id", "330100").putExtra("bank_id", "3")).setup().visible().get();
        EditText name = search.findViewById(R.id.itemContent);
        onScreen(name);
        ListView branches = search.findViewById(R.id.list1);
        waitFor(() -> branches.getAdapter() != null); // the first load, before a name is typed
        // Kept so the test can see the search install a new adapter. Checking the rows alone would
        // already pass on the first load.
        Object unnamed = branches.getAdapter();
        // Setting the text, with no key events, is enough to start the search.
        name.setText("西湖");
        waitFor(() -> branches.getAdapter() != unnamed && branches.getChildCount() == 1);
        // The search request carries the typed name as a JSON field, and the rl_dele view is shown
        // once the field has text.
        assertTrue(deal.server.sent.get("/a_com.php").contains("\"name\":\"西湖\""));
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_dele).getVisibility());
        View row = branches.getChildAt(0);
        onScreen(row);
        branches.performItemClick(row, 0, 0);

        // The tap finishes with OK and puts the row's name and code in string extras for whoever
        // started the search.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("中国银行杭州西湖支行", shadowOf(search).getResultIntent().getStringExtra("name"));
        assertEquals("104331000123", shadowOf(search).getResultIntent().getStringExtra("code"));
    }
}
