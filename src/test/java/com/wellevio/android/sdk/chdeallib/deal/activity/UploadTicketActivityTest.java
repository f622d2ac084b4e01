/*
 * Covers the ticket screen that UploadTicketActivity.start opens from a plain calling activity.
 * The screen loads the order's tickets from /extraOrder/preparation into four grids (invoices,
 * certs, keys, extras); 提交 posts them to /extraOrder/prepare and finishes with RESULT_OK. Each
 * test builds the ticket screen from the intent the caller recorded and waits on the server's
 * requests or on the grids' children. It then checks the posted fields, the screen left open when
 * the answer has no data, or the grid shrinking after a delete mark is confirmed.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.onScreen;
import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.tap;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** 上传票证信息, as an order opens it: the order's tickets in their four grids, sent again by 提交; a picture's delete mark takes it away. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class UploadTicketActivityTest {

    // Gives each test the deal server it scripts and reads back, as in the other screen tests.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theOrdersTicketsShowInTheirGridsAndAreSent() throws Exception {
        String ticket = "{\"img\":\"%s\",\"img_S\":\"http://127.0.0.1/%s_s.jpg\",\"img_L\":\"http://127.0.0.1/%s.jpg\"}";
        deal.server.answerBody("/extraOrder/preparation", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"invoices\":["
                + String.format(ticket, "inv1", "inv1", "inv1") + "],\"certs\":[],\"keys\":[],\"extras\":["
                + String.format(ticket, "ex1", "ex1", "ex1") + "]}}");
        // Scripted in advance, so the submit request is answered whenever it comes.
        deal.server.answerBody("/extraOrder/prepare", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        // SN100 and 7 are passed as they stand; the ticket screen is then built from the intent
        // start recorded.
        UploadTicketActivity.start(orders, "SN100", 7);
        Activity tickets = Robolectric.buildActivity(UploadTicketActivity.class,
                shadowOf(orders).getNextStartedActivityForResult().intent).setup().visible().get();
        int[] grids = {R.id.id_invoices_layout, R.id.id_certs_layout, R.id.id_keys_layout, R.id.id_extras_layout};
        // Worked count: invoices hold sample + inv1 + add = 3, certs and keys hold sample + add =
        // 2, and extras hold ex1 + add = 2.
        int[] tiles = {3, 2, 2, 2}; // the sample, the order's pictures, the add tile (其他 has no sample)
        // Waits until the answer has filled the extras grid before any tile is counted.
        waitFor(() -> ((ViewGroup) tickets.findViewById(R.id.id_extras_layout)).getChildCount() > 0);
        for (int i = 0; i < grids.length; i++) {
            GridView grid = tickets.findViewById(grids[i]).findViewById(R.id.gv_upload);
            assertEquals(tiles[i], grid.getAdapter().getCount());
            // onScreen scrolls to each grid's last tile, the add tile, and fails unless the whole
            // tile is visible.
            onScreen(grid.getChildAt(grid.getChildCount() - 1));
        }
        tap(tickets.findViewById(R.id.id_save_btn));

        waitFor(tickets::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tickets).getResultCode());
        JSONObject sent = JSON.parseObject(deal.server.field("/extraOrder/prepare", "data"));
        // Only the img ids go back, as JSON arrays; a grid with no pictures posts [].
        assertEquals("[\"inv1\"]", sent.getString("invoices"));
        assertEquals("[]", sent.getString("certs"));
        assertEquals("[\"ex1\"]", sent.getString("extras"));
    }

    /** The order's tickets answered with nothing: 提交 leaves the screen open and sends nothing. */
    @Test
    public void submitWithNoTicketsLoadedLeavesTheScreenOpen() throws Exception {
        // The answer has no data, so no tickets are loaded.
        deal.server.answerBody("/extraOrder/preparation", "{\"code\":200,\"msg\":\"ok\"}");
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        UploadTicketActivity.start(orders, "SN100", 7);
        Activity tickets = Robolectric.buildActivity(UploadTicketActivity.class,
                shadowOf(orders).getNextStartedActivityForResult().intent).setup().visible().get();
        // Waits until the load request has been made, so the tap below comes after the empty
        // answer.
        waitFor(() -> deal.server.paths.contains("/extraOrder/preparation"));

        tap(tickets.findViewById(R.id.id_save_btn));
        // Submit is refused: the screen stays open, and nothing is posted to /extraOrder/prepare.
        assertFalse(tickets.isFinishing());
        assertFalse(deal.server.paths.contains("/extraOrder/prepare"));
    }

    @Test
    public void aPictureSentBeforeIsDeletedByItsMark() throws Exception {
        // The picture URLs point at port 9 on the local host, so the tile is laid out whether or
        // not its picture loads.
        deal.server.answerBody("/extraOrder/preparation", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"invoices\":[{\"img\":"
                + "\"a1\",\"img_S\":\"http://127.0.0.1:9/a1.jpg\",\"img_L\":\"http://127.0.0.1:9/a1.jpg\"}],\"certs\":[],"
                + "\"keys\":[],\"extras\":[]}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UploadTicketActivity.start(from, "S1", 7);
        UploadTicketActivity tickets = Robolectric.buildActivity(UploadTicketActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().visible().get();
        // A one-slot array lets the lambda below store the grid it finds.
        GridView[] invoices = new GridView[1];

        // Polls until the invoices grid exists with three children (sample, a1, add tile) and the
        // a1 tile has been given a height.
        waitFor(() -> {
            View frame = tickets.findViewById(R.id.id_invoices_layout);
            invoices[0] = frame == null ? null : frame.findViewById(R.id.gv_upload);
            return invoices[0] != null && invoices[0].getChildCount() == 3 && invoices[0].getChildAt(1).getHeight() > 0;
        });

        // The delete mark belongs to the a1 tile, at index 1.
        View delete = invoices[0].getChildAt(1).findViewById(R.id.id_delete_iv);
        Rect shown = new Rect();
        // The mark must be shown and not clipped: its visible rect must be as wide as the view and
        // wider than zero.
        assertTrue(delete.isShown() && delete.getGlobalVisibleRect(shown) && shown.width() == delete.getWidth()
                && shown.width() > 0);
        delete.performClick();
        // The mark asks for confirmation in a dialog, which the test answers with 确定.
        Dialog ask = ShadowDialog.getLatestDialog();
        ArrayList<View> yes = new ArrayList<>();
        ask.getWindow().getDecorView().findViewsWithText(yes, "确定", View.FIND_VIEWS_WITH_TEXT);
        yes.get(0).performClick();
        // After the confirmation the grid falls to two tiles, sample and add, and the adapter's
        // count agrees.
        waitFor(() -> invoices[0].getChildCount() == 2);
        assertEquals(2, invoices[0].getCount());
    }
}
