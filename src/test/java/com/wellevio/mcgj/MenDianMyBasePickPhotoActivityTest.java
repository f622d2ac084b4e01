/*
 * Drives the store photo picker under Robolectric against a local test server. The screen starts
 * with two photos in the "imgList" extra, and the first is deleted through a grid click and its
 * confirm dialog. The title bar's right button then submits, and the checks read the "photos"
 * field the server received for /index/UpB2cImages and the activity's result code. The order
 * matters: the deletion has to settle on the main looper before the submit, or both names would
 * still be sent.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianMyBasePickPhotoActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** A photo deleted from the store's photos, 完成 sends the photos left and hands the caller its OK. */
    @Test
    public void aDeletedPhotoIsSentWithCompleted() throws Exception {
        // Try-with-resources closes the server even when an assertion inside fails.
        try (McgjTestServer server = new McgjTestServer().answer("/index/UpB2cImages", "{}")) {
            // Points the app at this server before the screen is built, so the submit below
            // reaches it.
            app.useTestServer();
            // Each photo map carries imgUrl and basename, and basename is what the submit sends.
            // Deleting a.jpg at position 0 therefore leaves ["b.jpg"].
            ArrayList<Map<String, String>> photos = new ArrayList<>();
            for (String name : new String[]{"a.jpg", "b.jpg"}) {
                Map<String, String> photo = new HashMap<>();
                photo.put("imgUrl", "http://127.0.0.1/" + name);
                photo.put("basename", name);
                photos.add(photo);
            }
            // visible() attaches and lays out the window so the grid has child views; without it
            // getChildAt(0) would have nothing to click.
            MenDianMyBasePickPhotoActivity screen = Robolectric.buildActivity(MenDianMyBasePickPhotoActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MenDianMyBasePickPhotoActivity.class).putExtra("imgList", photos))
                    .setup().visible().get();
            GridView grid = (GridView) screen.findViewById(R.id.itemGrid);
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work the dialog's click posted to the main looper, so the grid reflects the
            // deletion before the submit.
            shadowOf(Looper.getMainLooper()).idle();

            screen.findViewById(R.id.rightButton).performClick();
            // The submit completes asynchronously, so the test polls for the success toast instead
            // of asserting right after the click.
            McgjTestServer.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
            // The field comes back as sent: a JSON array string of the basenames left.
            assertEquals("[\"b.jpg\"]", server.field("/index/UpB2cImages", "photos"));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        }
    }
}
