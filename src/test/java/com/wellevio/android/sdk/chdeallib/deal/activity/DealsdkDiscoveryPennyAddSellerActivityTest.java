/*
 * Checks the trade-partner picker against the /a_com.php answer from the test server. A bare
 * Fragment inside a host FragmentActivity launches the picker through its static startActivity,
 * and the intent, recorded on the host's shadow, is used to build the picker. The server's list
 * shows a group header row followed by one row per person, so the single person sits at list index
 * 1. Tapping that row, or getting a result back from the search screen, finishes the picker with
 * RESULT_OK and that person's uid and name. The last test follows the search bar into the search
 * screen and checks what its keyboard key sends.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.onScreen;
import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.tap;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.wellevio.android.sdk.chdeallib.R;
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

/** 选择交易对象, opened as 线下录单 opens it, lists the people the server sends; the one tapped goes back to the form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class DealsdkDiscoveryPennyAddSellerActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void aPersonTappedIsHandedBackToTheOfflineForm() throws Exception {
        // One group, 最近交易, with one person in it, and empty tips.
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":{\"header\":{\"tips\":\"\"},\"list\":[{\"t\":\"最近交易\","
                + "\"l\":[{\"uid\":\"88\",\"title\":\"李明\",\"title2\":\"李明\",\"name\":\"13800000000\",\"coname\":\"明星车行\","
                + "\"type\":\"1\",\"isAuth\":\"1\",\"isDeal\":\"1\",\"userLength\":\"注册3年\",\"useYlVipMsg\":\"立减100\"}]}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment form = new Fragment();
        // commitNow attaches the fragment at once, so it can start the picker on the next line.
        host.getSupportFragmentManager().beginTransaction().add(form, "offline").commitNow();
        DealsdkDiscoveryPennyAddSellerActivity.startActivity(form, "0", "offline", 1, 301);
        // The start made from the fragment is recorded on the host activity's shadow.
        Intent opened = shadowOf(host).getNextStartedActivity();
        DealsdkDiscoveryPennyAddSellerActivity pick = Robolectric.buildActivity(DealsdkDiscoveryPennyAddSellerActivity.class,
                opened).setup().visible().get();
        ListView list = pick.findViewById(R.id.list1);

        // Two children means the header plus the person. A height above zero means the row has
        // been laid out.
        waitFor(() -> list.getChildCount() == 2 && list.getChildAt(1).getHeight() > 0);

        View person = list.getChildAt(1);
        // The phone line joins coname and name with four spaces: 明星车行, four spaces, then
        // 13800000000.
        assertEquals("明星车行    13800000000", ((TextView) person.findViewById(R.id.itemPhone)).getText().toString());
        Rect shown = new Rect();
        // The visible rectangle being as tall as the row shows the row is fully on screen, not
        // clipped.
        assertTrue(person.getGlobalVisibleRect(shown) && shown.height() == person.getHeight());
        // Clicks position 1, the person's row, not the header at position 0.
        list.performItemClick(person, 1, 1);
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("88", shadowOf(pick).getResultIntent().getStringExtra("uid"));
        // The name handed back comes from title, 李明, while uid 88 is passed as sent.
        assertEquals("李明", shadowOf(pick).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void theServersTipShowsOverThePeopleAndTheSearchHandsItsPersonToTheForm() throws Exception {
        // This time tips is not empty and is expected above the list.
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":{\"header\":{\"tips\":\"对方需先完成实名认证\"},\"list\":[{\"t\":\"最近交易\","
                + "\"l\":[{\"uid\":\"88\",\"title\":\"李明\",\"title2\":\"李明\",\"name\":\"13800000000\",\"type\":\"1\",\"isAuth\":\"1\"}]}]}}");
        DealsdkDiscoveryPennyAddSellerActivity pick = openedByTheOfflineForm();

        TextView tip = pick.findViewById(R.id.tv_choose_coupon_desc);
        assertEquals("对方需先完成实名认证", tip.getText().toString());
        onScreen(tip);
        onScreen(((ListView) pick.findViewById(R.id.list1)).getChildAt(1));
        tap(pick.findViewById(R.id.itemSearchButton));
        // The search is started for a result and carries the tips forward.
        Intent search = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(V40DiscoveryPennyAddSellerSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("对方需先完成实名认证", search.getStringExtra("tips"));
        // The search's answer, uid 99 for 王强, passes straight through: the picker finishes with
        // that person.
        shadowOf(pick).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("uid", "99").putExtra("name", "王强"));

        assertTrue(pick.isFinishing());
        assertEquals("99", shadowOf(pick).getResultIntent().getStringExtra("uid"));
    }

    /** The search that its search bar opens: the keyboard's key searches the words typed. */
    @Test
    public void theKeyboardsKeySearchesTheWordsTyped() throws Exception {
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":{\"header\":{\"tips\":\"\"},\"list\":[{\"t\":\"最近交易\","
                + "\"l\":[{\"uid\":\"88\",\"title\":\"李明\",\"title2\":\"李明\",\"name\":\"13800000000\",\"type\":\"1\"}]}]}}");
        DealsdkDiscoveryPennyAddSellerActivity pick = openedByTheOfflineForm();
        tap(pick.findViewById(R.id.itemSearchButton));
        V40DiscoveryPennyAddSellerSearchActivity search = Robolectric.buildActivity(V40DiscoveryPennyAddSellerSearchActivity.class,
                shadowOf(pick).getNextStartedActivityForResult().intent).setup().visible().get();
        EditText key = search.findViewById(R.id.searchKey);
        Finger.tap(key, 0.5f);
        key.setText("王强");

        Finger.pressKeyboardKey(key);

        // The picker's own list load has already used /a_com.php, so the test waits for a body
        // naming userFindUser.
        waitFor(() -> deal.server.sent.get("/a_com.php").contains("userFindUser"));
        String asked = deal.server.sent.get("/a_com.php");
        // The failure message shows the typed text together with the body that was sent.
        assertTrue(key.getText() + " | " + asked, asked.contains("\"m\":\"userFindUser\"") && asked.contains("\"key\":\"王强\""));
    }

    /** 选择交易对象 as 线下录单 opens it, once it lists the server's one person under its heading. */
    private static DealsdkDiscoveryPennyAddSellerActivity openedByTheOfflineForm() throws Exception {
        // Same launch as the first test, but it waits only for the two rows to exist, not for
        // their layout.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment form = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(form, "offline").commitNow();
        DealsdkDiscoveryPennyAddSellerActivity.startActivity(form, "0", "offline", 1, 301);
        DealsdkDiscoveryPennyAddSellerActivity pick = Robolectric.buildActivity(DealsdkDiscoveryPennyAddSellerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        ListView list = pick.findViewById(R.id.list1);
        waitFor(() -> list.getChildCount() == 2);
        return pick;
    }
}
