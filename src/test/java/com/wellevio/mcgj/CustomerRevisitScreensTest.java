/*
 * Robolectric tests that drive the app's and the customer module's revisit plan and revisit type
 * screens against a local McgjTestServer, then check the fields the server recorded. Each test
 * registers canned answers, points the app at that server through the rule, builds the first
 * activity and clicks through. It follows each started activity with next, which reuses the
 * caller's intent. Both plan tests share pickBirthday for the round trip to the type list, and a
 * BirthdayTap lambda supplies how each list's row is tapped. Each server is opened in
 * try-with-resources, so it is closed even when an assertion fails.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;

/**
 * The revisit plan editors and their revisit type screens (the app's and the customer module's), each opened from the
 * intent its caller builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CustomerRevisitScreensTest {

    /**
     * Two revisit types: id 1 with revisitCustom 0, and id 7 with revisitCustom 1. The plan tests
     * expect the second entry to be sent as visitType "7" and custom "1". The type editor test
     * expects the two entries to be split, one per list.
     */
    private static final String TYPES = "[{\"id\":1,\"revisit\":\"客户关怀\",\"revisitCustom\":0},"
            + "{\"id\":7,\"revisit\":\"生日问候\",\"revisitCustom\":1}]";

    /**
     * Each test calls useTestServer on this rule only after the server has been built with its
     * answers.
     */
    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /**
     * getNextStartedActivity takes the newest started intent, and a null intent would fail here
     * with an exception. Building the target from that same intent passes extras such as
     * customerId through. setup runs the lifecycle to resumed, and visible attaches the window so
     * that onScreen's visible-rect check can succeed.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** How a person taps 生日问候 in a type list, once it shows the server's types. */
    private interface BirthdayTap {
        /**
         * Declared to throw Exception so that the lambdas can call the server's waitFor and other
         * throwing helpers.
         */
        void on(Activity types) throws Exception;
    }

    /** The editor's type row opens that type list; 生日问候 tapped there closes it and comes back into the editor. */
    private static void pickBirthday(Activity edit, Class<? extends Activity> typeList, BirthdayTap tap) throws Exception {
        // Checks that the row can be seen before clicking it, so a row hidden by layout fails the
        // test instead of being clicked anyway.
        assertTrue(onScreen(edit.findViewById(R.id.id_rl_revisit_type)));
        edit.findViewById(R.id.id_rl_revisit_type).performClick();
        // Peeked before next is called, to keep the request intent that receiveResult later
        // matches to this request.
        Intent toTypes = shadowOf(edit).peekNextStartedActivityForResult().intent;
        Activity types = next(edit, typeList);
        tap.on(types);
        // The tap must close the list, otherwise no result would be set for the editor.
        assertTrue(types.isFinishing());
        // Robolectric does not route results between activities by itself, so the list's result
        // code and intent are handed to the editor's onActivityResult here.
        shadowOf(edit).receiveResult(toTypes, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("生日问候", ((TextView) edit.findViewById(R.id.id_revisit_type)).getText().toString());
    }

    /**
     * The plan's "添加" opens the editor for the customer; its type row lists the types that the server answers, the
     * tapped one comes back, and saving sends the typed plan with that type for the customer.
     */
    @Test
    public void aPlanAddedWithAPickedTypeIsSentForTheCustomer() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/customer/revisitList", "{\"revisitRecord\":[]}")
                .answer("/follow/revisitType", TYPES)) {
            app.useTestServer();
            // The customerId "5" put here must reach the saved plan, which is checked below.
            CustomerRevisitPlanActivity plan = Robolectric.buildActivity(CustomerRevisitPlanActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), CustomerRevisitPlanActivity.class).putExtra("customerId", "5")).setup().get();
            plan.findViewById(R.id.rightButton).performClick();
            CustomerRevisitEditActivity edit = next(plan, CustomerRevisitEditActivity.class);
            // Before any pick, the editor shows the first server entry.
            assertEquals("客户关怀", ((TextView) edit.findViewById(R.id.id_revisit_type)).getText().toString());

            pickBirthday(edit, CustomerRevisitTypeListActivity.class, types -> {
                ListView list = (ListView) types.findViewById(R.id.list1);
                // The list fills once the server's answer arrives, so the test waits until the
                // adapter holds both entries.
                McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
                // getChildAt indexes attached children, not adapter positions. Position 1 minus
                // the first visible position gives its child; with no scroll that is child 1.
                View row = list.getChildAt(1 - list.getFirstVisiblePosition());
                assertTrue(onScreen(row));
                assertEquals("生日问候", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
                // Calls the list's item click listener with position 1 and id 1, as a tap on the
                // second entry would.
                list.performItemClick(row, 1, 1);
            });

            ((TextView) edit.findViewById(R.id.id_revisit_date)).setText("2027-01-05");
            ((TextView) edit.findViewById(R.id.id_revisit_content)).setText("送蛋糕");
            edit.findViewById(R.id.rightButton).performClick();
            // The editor finishes after saving, so finishing marks the point when the request has
            // been recorded.
            McgjTestServer.waitFor(edit::isFinishing);
            String path = "/customer/addRevisitPlan";
            assertEquals("5", server.field(path, "customerId"));
            assertEquals("送蛋糕", server.field(path, "content"));
            assertEquals("7", server.field(path, "visitType"));
            assertEquals("1", server.field(path, "custom"));
            // visitTime is expected in whole seconds. The date is parsed at midnight in the
            // default time zone, and its milliseconds are divided by 1000 and turned into a
            // string.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2027-01-05").getTime() / 1000 + "", server.field(path, "visitTime"));
        }
    }

    /**
     * The type list's "编辑" opens the editor, which shows the default and the own types apart; its "添加回访类型"
     * opens the add screen, which sends the typed type.
     */
    @Test
    public void theTypeEditorListsTheTypesAndItsAddScreenSendsTheTypedType() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/follow/revisitType", TYPES)) {
            app.useTestServer();
            CustomerRevisitTypeListActivity types = Robolectric.buildActivity(CustomerRevisitTypeListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CustomerRevisitTypeListActivity.class)).setup().get();
            // On the type list this button is the "编辑" entry that opens the editor.
            types.findViewById(R.id.rightButton).performClick();
            CustomerRevisitTypeEditActivity editor = next(types, CustomerRevisitTypeEditActivity.class);
            RecyclerView own = (RecyclerView) editor.findViewById(R.id.id_listview2);
            // Only the own-types list is waited on; the next assertion assumes the default list is
            // filled by the same answer.
            McgjTestServer.waitFor(() -> own.getAdapter() != null);
            assertEquals(1, ((RecyclerView) editor.findViewById(R.id.id_listview1)).getAdapter().getItemCount());
            assertEquals(1, own.getAdapter().getItemCount());

            assertTrue(onScreen(editor.findViewById(R.id.id_add_customer_source)));
            editor.findViewById(R.id.id_add_customer_source).performClick();
            CustomerRevisitTypeAddActivity add = next(editor, CustomerRevisitTypeAddActivity.class);
            ((TextView) add.findViewById(R.id.contentEdit)).setText("节日问候");
            // delButton is the button this form uses to send the typed type.
            add.findViewById(R.id.delButton).performClick();
            McgjTestServer.waitFor(add::isFinishing);
            assertEquals("节日问候", server.field("/follow/addRevisit", "revisit"));
            // The add screen reports RESULT_OK to the editor after the server accepts the type.
            assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        }
    }

    /** The customer module's plan: its type list lists the server's types; the tapped row's type comes back and is sent. */
    @Test
    public void theModulesPlanIsSentWithTheTappedRevisitType() throws Exception {
        // The module's screens ask different paths, and the save path also gets an answer here.
        try (McgjTestServer server = new McgjTestServer().answer("/customer/revisitList", 200, "{\"revisitRecord\":[]}")
                .answer("/customer/revisitType", 200, TYPES).answer("/customer/addRevisitPlan", 200, "{}")) {
            app.useTestServer();
            com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerRevisitPlanActivity plan = Robolectric.buildActivity(
                    com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerRevisitPlanActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerRevisitPlanActivity.class)
                    .putExtra("customerId", "5")).setup().get();
            plan.findViewById(R.id.id_revisit_add_button).performClick();
            Activity edit = next(plan, com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerRevisitEditActivity.class);

            pickBirthday(edit, com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerRevisitTypeListActivity.class, types -> {
                RecyclerView list = (RecyclerView) types.findViewById(R.id.recyclerView);
                // A RecyclerView lays out children only for bound items, so two children mean both
                // entries are shown.
                McgjTestServer.waitFor(() -> list.getChildCount() == 2);
                View row = list.getChildAt(1);
                assertTrue(onScreen(row));
                assertEquals("生日问候", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
                // The module's list is tapped on the row view itself rather than through an item
                // click on the list.
                row.performClick();
            });

            ((TextView) edit.findViewById(R.id.id_revisit_date)).setText("2027-01-05");
            ((TextView) edit.findViewById(R.id.id_revisit_content)).setText("送蛋糕");
            edit.findViewById(R.id.id_revisit_save_button).performClick();
            McgjTestServer.waitFor(edit::isFinishing);
            // Only the picked type's fields are checked here; the customer and content checks are
            // covered by the first test.
            assertEquals("7", server.field("/customer/addRevisitPlan", "visitType"));
            assertEquals("1", server.field("/customer/addRevisitPlan", "custom"));
        }
    }

    /** The customer module's type list: its 添加 opens the add form, whose one field and 确定 lie on the screen; the typed type is sent. */
    @Test
    public void theModulesTypeListAddsTheTypedType() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/customer/revisitType", 200, TYPES)
                .answer("/follow/addRevisit", 200, "{}")) {
            app.useTestServer();
            Activity types = Robolectric.buildActivity(com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerRevisitTypeListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(),
                            com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerRevisitTypeListActivity.class)).setup().get();
            types.findViewById(R.id.tvAdd).performClick();
            Activity add = next(types, com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerRevisitTypeAddActivity.class);
            TextView field = (TextView) add.findViewById(R.id.contentEdit);
            View confirm = add.findViewById(R.id.delButton);
            // The form also has nameEdit, which must stay hidden so that only one field is
            // offered.
            assertTrue(onScreen(field) && onScreen(confirm) && !add.findViewById(R.id.nameEdit).isShown());
            // Hint and button text are joined with "|" so that a single assertion compares both.
            assertEquals("请输入回访类型|确定", field.getHint() + "|" + ((TextView) confirm).getText());
            field.setText("节日问候");
            confirm.performClick();
            McgjTestServer.waitFor(add::isFinishing);
            assertEquals("节日问候", server.field("/follow/addRevisit", "revisit"));
        }
    }

    /** Whether a person can see the view: it is shown and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        // isShown needs the view and all its ancestors to be visible and attached.
        // getGlobalVisibleRect returns false when no part of the view lies inside the window. The
        // filled Rect itself is not used.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
