/*
 * Checks the store details module and its introduction editor against canned /index/company and
 * /articles/companyArt answers. Rows are located by their titles and reached through laid-out
 * children, then tapped. Each screen that is started is built from the Intent recorded by the
 * screen before it. The last test keeps the companyArt answer back through server.hold, so that 完成
 * is tapped before the load and then once more after it.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianMyBaseActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's details list its phones; 添加电话 opens the phone form, whose number is sent to the server. */
    @Test
    public void addsAPhoneFromTheStoreDetails() throws Exception {
        // The phone list holds one phone and then an entry with k "add"; the test expects a row
        // titled 添加电话 among the rows.
        try (McgjTestServer server = new McgjTestServer().answer("/index/company", "{\"info\":{},\"weburl\":\"http://127.0.0.1/w\","
                + "\"phone\":[{\"k\":\"phone\",\"id\":\"1\",\"t\":\"销售电话\",\"v\":\"13800000000\"},{\"k\":\"add\"}]}")
                .answer("/index/companyPhoneAdd", "{}")) {
            app.useTestServer();
            MenDianMyBaseActivity details = ConsentedApp.enterModule(MenDianMyBaseActivity.class, "mdzl");
            ListView list = (ListView) details.findViewById(R.id.list1);
            // More than two children means the rows from the answer have been laid out.
            McgjTestServer.waitFor(() -> list.getChildCount() > 2);
            View add = null;
            // Searches the visible rows for the 添加电话 title and keeps the last match; if no row
            // matches, add stays null and the test fails when it is used.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = (TextView) list.getChildAt(i).findViewById(R.id.itemTitle);
                if (title != null && "添加电话".equals(title.getText().toString())) {
                    add = list.getChildAt(i);
                }
            }
            assertTrue(add.getGlobalVisibleRect(new Rect()));
            add.performClick();

            // The add row's click starts the phone form, whose Intent is built into the form
            // activity.
            Intent form = shadowOf(details).getNextStartedActivity();
            MenDianMyBaseContactsAddActivity phone = Robolectric.buildActivity(MenDianMyBaseContactsAddActivity.class, form).setup().get();
            EditText number = (EditText) phone.findViewById(R.id.contentEdit);
            assertTrue(number.getGlobalVisibleRect(new Rect()));
            number.setText("0771-1234567");
            phone.findViewById(R.id.rightButton).performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/index/companyPhoneAdd"));
            // The number typed into contentEdit must reach the server as the phone parameter.
            assertEquals("0771-1234567", server.field("/index/companyPhoneAdd", "phone"));
        }
    }

    /**
     * 门店介绍 in the store's details opens the introduction page, whose 编辑 in its title bar opens the editor: a row for
     * each block that the server answers (the text with 编辑 and 删除, the picture with 删除); a block's 删除 removes it.
     */
    @Test
    public void theIntroductionPageOpensItsEditor() throws Exception {
        // An empty phone list keeps the details to their fixed rows; the introduction has one
        // words block and one url block.
        try (McgjTestServer server = new McgjTestServer().answer("/index/company", "{\"info\":{},\"weburl\":\"http://127.0.0.1/w\",\"phone\":[]}")
                .answer("/articles/companyArt", "{\"aid\":\"1\",\"content\":[{\"type\":\"words\",\"info\":\"十年老店\"},{\"type\":\"url\","
                        + "\"info\":{\"filepath\":\"http://127.0.0.1/a.jpg\",\"filepath2\":\"http://127.0.0.1/a.jpg\",\"filepath_origin\":\"a.jpg\"}}]}")) {
            app.useTestServer();
            MenDianMyBaseActivity details = ConsentedApp.enterModule(MenDianMyBaseActivity.class, "mdzl");
            ListView list = (ListView) details.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getChildCount() > 2);
            int about = -1;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = (TextView) list.getChildAt(i).findViewById(R.id.itemTitle);
                if (title != null && "门店介绍".equals(title.getText().toString())) {
                    about = i;
                }
            }
            // The row index is passed as both the position and the id of the item click.
            list.performItemClick(list.getChildAt(about), about, about);

            Intent page = shadowOf(details).getNextStartedActivity();
            // The weburl from the /index/company answer is handed to the introduction page.
            assertEquals("http://127.0.0.1/w", page.getStringExtra("weburl"));
            MenDianMyBaseAboutActivity introduction = Robolectric.buildActivity(MenDianMyBaseAboutActivity.class, page).setup().get();
            TextView edit = (TextView) introduction.findViewById(R.id.rightButton);
            assertEquals("编辑", edit.getText().toString());
            assertTrue(edit.getGlobalVisibleRect(new Rect()));
            edit.performClick();
            Intent editor = shadowOf(introduction).getNextStartedActivity();
            assertEquals(MenDianMyBaseAboutEditActivity.class.getName(), editor.getComponent().getClassName());

            // visible() attaches the window, so rows get real sizes and the onScreen checks mean
            // something.
            MenDianMyBaseAboutEditActivity blocks = Robolectric.buildActivity(MenDianMyBaseAboutEditActivity.class, editor).setup().visible().get();
            RecyclerView rows = (RecyclerView) blocks.findViewById(R.id.list1);
            // The two blocks of the answer give two rows, the text first and the picture second.
            McgjTestServer.waitFor(() -> rows.getChildCount() == 2);
            View text = rows.getChildAt(0);
            View picture = rows.getChildAt(1);
            assertEquals("十年老店", ((TextView) text.findViewById(R.id.itemContent)).getText().toString());
            assertEquals("编辑", ((TextView) text.findViewById(R.id.editText)).getText().toString());
            assertEquals("删除", ((TextView) picture.findViewById(R.id.delText)).getText().toString());
            // Each action button has to be laid out with a size and lie in the window, not merely
            // exist.
            assertTrue(onScreen(text.findViewById(R.id.editText)) && onScreen(text.findViewById(R.id.delText))
                    && onScreen(picture.findViewById(R.id.layout_image)) && onScreen(picture.findViewById(R.id.delText)));
            // Deleting asks for confirmation in an AlertDialog; pressing its positive button
            // confirms the removal.
            picture.findViewById(R.id.delText).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Once the deletion is confirmed, the count drops from 2 to 1.
            McgjTestServer.waitFor(() -> rows.getAdapter().getItemCount() == 1);
            assertEquals(1, rows.getAdapter().getItemCount());
        }
    }

    /** 完成 tapped while the stored introduction is still loading sends nothing; tapped after it, it sends that introduction. */
    @Test
    public void aSubmitBeforeTheIntroductionLoadsDoesNotEraseIt() throws Exception {
        // The stored introduction has one words block and aid 1; the add request is answered
        // empty.
        try (McgjTestServer server = new McgjTestServer().answer("/articles/companyArt", "{\"aid\":\"1\",\"content\":[{\"type\":\"words\",\"info\":\"十年老店\"}]}")
                .answer("/articles/companyArtAdd", "{}")) {
            app.useTestServer();
            // Setting hold before the editor is built keeps the companyArt answer back until the
            // future is completed.
            server.hold = new CompletableFuture<>();
            MenDianMyBaseAboutEditActivity editor = Robolectric.buildActivity(MenDianMyBaseAboutEditActivity.class).setup().visible().get();
            // This tap happens while the answer is still held, so there is no loaded introduction
            // to send yet.
            editor.findViewById(R.id.rightButton).performClick();
            server.hold.complete(null);
            RecyclerView rows = (RecyclerView) editor.findViewById(R.id.list1);
            // One row means the held answer has now been loaded and shown.
            McgjTestServer.waitFor(() -> rows.getChildCount() == 1);

            editor.findViewById(R.id.rightButton).performClick();
            McgjTestServer.waitFor(() -> server.paths.contains("/articles/companyArtAdd"));
            // aid 1 comes from the loaded answer, which shows that the introduction sent is the
            // stored one.
            assertEquals("1", server.field("/articles/companyArtAdd", "aid"));
            // Exactly one add request was made during the whole test, so the early tap sent none.
            assertEquals(1, server.paths.stream().filter("/articles/companyArtAdd"::equals).count());
        }
    }

    /** Whether a person can see the view: it is laid out with a size and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        // isShown needs the view and all its ancestors to be visible and attached; a zero width or
        // height rules out a collapsed view, and getGlobalVisibleRect is true only when some part
        // lies inside the window.
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }
}
