/*
 * Robolectric tests drive the task-management screens against a local McgjTestServer. Each test
 * gives the server JSON answers for the paths a screen calls, then opens the screen through
 * ConsentedApp.enterModule, Router.start or Robolectric.buildActivity. It waits with
 * McgjTestServer.waitFor until the answer is drawn, then checks the shown text and, through
 * server.field, what the screen sent back. Every test calls app.useTestServer() before it builds a
 * screen. The helpers are shared by the tests: tasks() loads the module with an answer, open()
 * clicks a view and builds the screen that the click's intent names, and firstCountedRow() waits
 * for the list's count label before it reads the first row.
 */
package com.wellevio.mcgj;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.task.TaskShareSettingActivity;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Installs ShadowCheckCodeUtil as a shadow and has Robolectric instrument the comapiprotect
 * package, so the shadow can apply to classes in that package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class TaskManagerActivityTest {

    /**
     * Every test runs under this rule; its useTestServer() and the static enterModule() are how
     * the tests reach the app.
     */
    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's task module shows the month's goals and the staff's tasks of today that the server answers. */
    @Test
    public void showsTheGoalsAndEachSellersTasksOfToday() throws Exception {
        // The customer goal (aims 10, real 3) should show as "3/10", real over aims. The staff
        // label shows 2 even though todayTask holds one seller, so that label is taken from num
        // and not from the list's size.
        try (McgjTestServer server = new McgjTestServer().answer("/task/index", "{\"num\":2,\"manager\":1,\"aims\":{"
                + "\"customer\":{\"aims\":10,\"real\":3},\"order\":{\"aims\":5,\"real\":1},\"car\":{\"aims\":4,\"real\":0}},"
                + "\"todayTask\":[{\"name\":\"王五\",\"todayFinish\":1,\"todayNotFinish\":2,\"uid\":9}]}")) {
            app.useTestServer();
            TaskManagerActivity tasks = ConsentedApp.enterModule(TaskManagerActivity.class, "rwgl");
            TextView customers = (TextView) tasks.findViewById(R.id.id_tv_kehu_num);
            // The answer is drawn after the screen is built, so reading the label before it has
            // text would see it empty.
            McgjTestServer.waitFor(() -> customers.getText().length() > 0);
            assertEquals("3/10", customers.getText().toString());
            assertEquals("2名员工有未跟进任务", ((TextView) tasks.findViewById(R.id.id_not_finish_num)).getText().toString());
            ListView list = (ListView) tasks.findViewById(R.id.list1);
            // Position getHeaderViewsCount() skips the header rows to reach the first seller, and
            // a null convertView makes the adapter build a fresh row. The check therefore does not
            // depend on the list having been laid out.
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("王五", ((TextView) row.findViewById(R.id.id_seller_name)).getText().toString());
            assertEquals("2", ((TextView) row.findViewById(R.id.id_today_not_finish)).getText().toString());
        }
    }

    /**
     * Shared task/index answer with one seller whose uid is 9. Later tests expect that 9 to come
     * back as sysuid in the requests of the screens the seller's row opens. todayNotFinish and
     * overDueClue are the counts that the row's clickable numbers show.
     */
    private static final String TODAY = "{\"num\":1,\"manager\":1,\"aims\":{\"customer\":{},\"order\":{},\"car\":{}},"
            + "\"todayTask\":[{\"name\":\"王五\","
            + "\"todayFinish\":1,\"todayNotFinish\":2,\"overDue\":0,\"overDueClue\":1,\"uid\":9,\"role\":2}]}";

    /** The task module, on the test server, with its answer to task/index shown. */
    private TaskManagerActivity tasks() throws Exception {
        // Must run before the module is entered, as in every test here.
        app.useTestServer();
        TaskManagerActivity tasks = ConsentedApp.enterModule(TaskManagerActivity.class, "rwgl");
        TextView customers = (TextView) tasks.findViewById(R.id.id_tv_kehu_num);
        // Waits until the customer label is filled, which marks the answer as drawn, before any
        // caller reads rows or clicks.
        McgjTestServer.waitFor(() -> customers.getText().length() > 0);
        return tasks;
    }

    /** The screen that the click on the view started, from the intent the click built. */
    private static <T extends Activity> T open(Activity from, View clicked, Class<T> screen) {
        // A click on a hidden or off-window view would still fire in Robolectric, so the view must
        // be visible before it is clicked.
        assertTrue(onScreen(clicked));
        clicked.performClick();
        // getNextStartedActivity takes the intent out of the shadow's queue of started activities,
        // so each call reads the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the screen from the same intent so its extras reach it. setup() runs it through
        // create, start and resume, and visible() attaches it to a window so onScreen() can hold
        // for its views.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** The first row of the screen's list, as the list shows it. */
    private static View firstRow(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.list1);
        // getChildAt counts only the laid-out children. The first data row's position is the
        // header count, minus the first visible position, so with one header and position 0 on top
        // it is child 1. It is null if the list has not been laid out yet.
        return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** Whether a person can see the view: it is shown and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        // getGlobalVisibleRect is false when no part of the view lies in the visible area, which
        // isShown alone does not check.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** The first row, once the count above the list shows the one row that the server answered. */
    private static View firstCountedRow(Activity screen) throws Exception {
        TextView total = (TextView) screen.findViewById(R.id.d_title_or_description);
        // Every server answer that reaches this helper holds a count of 1, so this label marks
        // that list's answer as drawn.
        McgjTestServer.waitFor(() -> "共1条".contentEquals(total.getText()));
        return firstRow(screen);
    }

    /** "设置": the month's goals of each seller that the server answers, summed; a changed goal is sent for the month. */
    @Test
    public void theGoalSettingSendsTheChangedGoals() throws Exception {
        // The one seller's goals (3, 1, 2) are also the summed goals, so the sum label should read
        // 3, 1 and 2 in order.
        try (McgjTestServer server = new McgjTestServer().answer("/task/index", TODAY).answer("/task/showTask",
                "[{\"sysuid\":9,\"sys\":\"王五\",\"cusAim\":3,\"orderAim\":1,\"carAim\":2}]")) {
            TaskManagerActivity tasks = tasks();
            TaskSettingActivity setting = open(tasks, tasks.findViewById(R.id.d_setting), TaskSettingActivity.class);
            TextView sum = (TextView) setting.findViewById(R.id.id_setting_result);
            McgjTestServer.waitFor(() -> "新建客户3  订车1  交车2".contentEquals(sum.getText()));
            RecyclerView rows = (RecyclerView) setting.findViewById(R.id.list1);
            // The rows are drawn once showTask's answer arrives.
            McgjTestServer.waitFor(() -> rows.getChildCount() == 1);
            View row = rows.getChildAt(0);
            assertEquals("王五", ((TextView) row.findViewById(R.id.id_seller_name)).getText().toString());
            assertTrue(onScreen(row.findViewById(R.id.id_today_finish)) && onScreen(setting.findViewById(R.id.id_submit_setting)));

            ((TextView) row.findViewById(R.id.id_today_finish)).setText("5");
            // The sum is read with no wait right after the edit, so it must be recomputed when a
            // goal field's text changes: the 3 becomes 5.
            assertEquals("新建客户5  订车1  交车2", sum.getText().toString());
            setting.findViewById(R.id.id_submit_setting).performClick();
            // The screen closes only after it has sent the goals, so waiting for isFinishing lets
            // the sent setTask request be read.
            McgjTestServer.waitFor(setting::isFinishing);
            String sent = server.field("/task/setTask", "taskJson");
            // taskJson is matched on its pieces, seller 9 with cusAim 5, so the test does not
            // depend on field order or on the other goals.
            assertTrue(sent, sent.contains("\"sysuid\":9") && sent.contains("\"cusAim\":5"));
            assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        }
    }

    /** A seller's "未完成" count opens that seller's follow-ups of today, as the server answers them. */
    @Test
    public void aSellersOpenCountListsTheirFollowUps() throws Exception {
        // The count "1" is what firstCountedRow() waits for.
        try (McgjTestServer server = new McgjTestServer().answer("/task/index", TODAY).answer("/follow/sysFollow",
                "{\"count\":\"1\",\"nextPage\":\"0\",\"curPage\":\"1\",\"res\":[{\"name\":\"张三\",\"source\":\"展厅\"}]}")) {
            TaskManagerActivity tasks = tasks();
            // The seller row's not-finished count is the click that opens that seller's
            // follow-ups.
            TodayFollowTaskListActivity follow = open(tasks, firstRow(tasks).findViewById(R.id.id_today_not_finish), TodayFollowTaskListActivity.class);
            View row = firstCountedRow(follow);
            assertEquals("王五的今日待跟进", ((TextView) follow.findViewById(R.id.title)).getText().toString());
            // The seller's uid 9 from TODAY is sent as sysuid, along with type 1.
            assertEquals("9", server.field("/follow/sysFollow", "sysuid"));
            assertEquals("1", server.field("/follow/sysFollow", "type"));
            assertEquals("张三", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
        }
    }

    /** A seller's overdue clue count opens that seller's clues not followed up, as the server answers them. */
    @Test
    public void aSellersOverdueClueCountListsTheirClues() throws Exception {
        // This path uses other keys (total, cur_page) than sysFollow, yet its screen must still
        // show the same count label that firstCountedRow() waits for.
        try (McgjTestServer server = new McgjTestServer().answer("/task/index", TODAY).answer("/clue/sysClue", "{\"cur_page\":\"1\","
                + "\"next_page\":\"0\",\"total\":\"1\",\"role\":2,\"list\":[{\"id\":\"c1\",\"name\":\"李四\",\"clueTitle\":\"想买思域\"}]}")) {
            TaskManagerActivity tasks = tasks();
            TodayNewClueListActivity clues = open(tasks, firstRow(tasks).findViewById(R.id.id_over_due_clue), TodayNewClueListActivity.class);
            View row = firstCountedRow(clues);
            assertEquals("9", server.field("/clue/sysClue", "sysuid"));
            assertEquals("李四", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
            assertEquals("想买思域", ((TextView) row.findViewById(R.id.id_title)).getText().toString());
        }
    }

    /** "一键提醒" lists whom the server offers; the tapped one is sent a reminder and the screen closes. */
    @Test
    public void theReminderIsSentToTheTappedSeller() throws Exception {
        // uid and type come as strings "9" and "1", but the reminder sent back must carry them as
        // numbers.
        try (McgjTestServer server = new McgjTestServer().answer("/task/index", TODAY).answer("/follow/followRemind",
                "{\"list\":[{\"name\":\"王五\",\"uid\":\"9\",\"type\":\"1\",\"content\":\"2条未跟进\"}]}")) {
            TaskManagerActivity tasks = tasks();
            TodayRemindListActivity remind = open(tasks, tasks.findViewById(R.id.id_remind), TodayRemindListActivity.class);
            ListView list = (ListView) remind.findViewById(R.id.list1);
            // Waits until the adapter holds at least one data row beyond its header and footer
            // rows.
            McgjTestServer.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            View row = firstRow(remind);
            assertEquals("王五", ((TextView) row.findViewById(R.id.id_notice_name)).getText().toString());
            View sure = remind.findViewById(R.id.id_sure);
            // The confirm button stays disabled until a row is picked.
            assertTrue(!sure.isEnabled());

            assertTrue(onScreen(row.findViewById(R.id.id_root_layout)) && onScreen(sure));
            // Tapping a row's root layout picks that row, which enables the confirm button.
            row.findViewById(R.id.id_root_layout).performClick();
            assertTrue(sure.isEnabled());
            sure.performClick();
            McgjTestServer.waitFor(remind::isFinishing);
            // Spaces are stripped so the match does not depend on how remindJson is formatted.
            assertEquals("[{\"uid\":9,\"type\":1}]", server.field("/follow/sendRemind", "remindJson").replace(" ", ""));
        }
    }

    /** The task module's manager (its route): 设置, where the server offers it, opens its menu, whose promotion entry opens
     *  the promotion tasks' setting, which sends the typed count. */
    @Test
    public void theModulesSettingMenuOpensThePromotionTaskSetting() throws Exception {
        // isShowSetButton 1 is what the test waits for, through the setting button turning
        // visible. setPopular is answered with status 200 so the save can finish.
        try (McgjTestServer server = new McgjTestServer().answer("/task/index", "{\"isShowSetButton\":1,\"todayTask\":[]}")
                .answer("/user/userModelVipCheck", "{\"action_power\":1}").answer("/task/setPopular", 200, "{}")) {
            app.useTestServer();
            // A bare Activity is the launcher, so the intent that Router.start builds can be read
            // from its shadow.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            Router.start(from, "mcgj://open/taskManager");
            // The full name is needed because this package has its own TaskManagerActivity.
            Activity tasks = Robolectric.buildActivity(com.wellevio.mcgj.android.sdk.task.TaskManagerActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().visible().get();
            TextView setting = (TextView) tasks.findViewById(R.id.rightSecondButton);
            McgjTestServer.waitFor(() -> setting.getVisibility() == View.VISIBLE);
            assertTrue(onScreen(setting));

            setting.performClick();
            // The menu is a PopupWindow, found as the latest one the application's shadow has
            // recorded.
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            TextView promotion = (TextView) menu.getContentView().findViewById(R.id.item2);
            assertEquals("设置推广任务", promotion.getText().toString());
            promotion.performClick();
            // Picking an entry must also close the menu.
            assertFalse(menu.isShowing());
            // The setting screen is started for a result, so its intent comes from
            // getNextStartedActivityForResult.
            TaskShareSettingActivity share = Robolectric.buildActivity(TaskShareSettingActivity.class,
                    shadowOf(tasks).getNextStartedActivityForResult().intent).setup().visible().get();
            ((EditText) share.findViewById(R.id.contentEdit)).setText("20");
            share.findViewById(R.id.saveButton).performClick();
            McgjTestServer.waitFor(share::isFinishing);
            assertEquals("20", server.field("/task/setPopular", "aim"));
        }
    }

    /** The promotion tasks' setting that the server refuses stays open, so the count can be sent again. */
    @Test
    public void aRefusedPromotionCountKeepsItsSettingOpen() throws Exception {
        // The body carries error 500 with a message; the test expects the screen to show that
        // message and stay open.
        try (McgjTestServer server = new McgjTestServer().answerBody("/task/setPopular", "{\"error\":500,\"msg\":\"保存失败\"}")) {
            app.useTestServer();
            // Built with no intent, straight to the setting screen.
            TaskShareSettingActivity share = Robolectric.buildActivity(TaskShareSettingActivity.class).setup().visible().get();
            ((EditText) share.findViewById(R.id.contentEdit)).setText("20");
            share.findViewById(R.id.saveButton).performClick();
            // Waiting for either outcome means a screen that closes wrongly fails at the next
            // assertion rather than waiting until the timeout.
            McgjTestServer.waitFor(() -> share.isFinishing() || ShadowDialog.getLatestDialog() instanceof McgjCommonDialog);
            assertFalse(share.isFinishing());
            // The msg from the answer must appear in the dialog's content.
            assertEquals("保存失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        }
    }

    /** The task module's manager with more than four groups: the arrow opens every group, four a row; the one tapped
     *  reloads the tasks for its group. */
    @Test
    public void theGroupFilterOpensEveryGroupAndReloadsForThePickedOne() throws Exception {
        StringBuilder groups = new StringBuilder();
        // Builds five groups, ids 1 to 5 named 组1 to 组5, with a comma before every group but the
        // first. Five is more than one row of four holds.
        for (int i = 1; i <= 5; i++) groups.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"组").append(i).append("\"}");
        try (McgjTestServer server = new McgjTestServer().answer("/task/index", "{\"todayTask\":[],\"groupFilter\":[" + groups + "]}")) {
            app.useTestServer();
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            Router.start(from, "mcgj://open/taskManager");
            Activity tasks = Robolectric.buildActivity(com.wellevio.mcgj.android.sdk.task.TaskManagerActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().visible().get();
            View arrow = tasks.findViewById(R.id.ivFilterDown);
            // The arrow turns visible only after the answer with groupFilter is drawn.
            McgjTestServer.waitFor(() -> arrow.getVisibility() == View.VISIBLE);
            assertTrue(onScreen(arrow));
            arrow.performClick();
            // Runs the main looper's pending work so the opened group list is laid out before its
            // children are counted.
            ShadowLooper.idleMainLooper();
            // Searched from the decor view, so the list is found anywhere in the screen's window.
            RecyclerView list = (RecyclerView) tasks.getWindow().getDecorView().findViewById(R.id.recycler1);
            assertEquals(5, list.getChildCount());
            TextView fifth = (TextView) list.getChildAt(4).findViewById(R.id.tvTitle);
            assertEquals("组5", fifth.getText().toString());
            // A width above 0 shows that the fifth group was laid out and not squeezed to nothing
            // in the second row.
            assertTrue(onScreen(fifth) && fifth.getWidth() > 0);
            fifth.performClick();
            // Waits until a task/index request carries the fifth group's id 5.
            McgjTestServer.waitFor(() -> "5".equals(server.field("/task/index", "groupId")));
            assertEquals("5", server.field("/task/index", "groupId"));
        }
    }

    /** The task module's manager: a group whose staff list comes back empty shows the empty tip, not the last group's rows. */
    @Test
    public void aGroupWithNoStaffShowsNoRowsOfTheGroupBefore() throws Exception {
        // The tail of both answers, holding two groups and closing the JSON.
        String groups = ",\"groupFilter\":[{\"id\":1,\"name\":\"组1\"},{\"id\":2,\"name\":\"组2\"}]}";
        try (McgjTestServer server = new McgjTestServer().answer("/task/index", "{\"num\":1,\"todayTask\":[{\"name\":\"王五\","
                + "\"todayFinish\":1,\"todayNotFinish\":2,\"uid\":9,\"ppl\":{\"real\":1,\"aim\":3}}]" + groups)) {
            app.useTestServer();
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            Router.start(from, "mcgj://open/taskManager");
            Activity tasks = Robolectric.buildActivity(com.wellevio.mcgj.android.sdk.task.TaskManagerActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().visible().get();
            RecyclerView rows = (RecyclerView) tasks.findViewById(R.id.right_container_listview);
            View notFinished = tasks.findViewById(R.id.id_not_finish_num);
            // Waits until the right list holds the one seller, so a later count of 0 can only come
            // from the reload.
            McgjTestServer.waitFor(() -> rows.getAdapter().getItemCount() == 1);

            // Replaced before the click, so the reload for group 2 gets an empty staff list.
            server.answer("/task/index", "{\"num\":0,\"todayTask\":[]" + groups);
            RecyclerView filter = (RecyclerView) tasks.findViewById(R.id.filterRecycler);
            // Lets the filter list lay out its children before child 1 is read.
            ShadowLooper.idleMainLooper();
            // Child 1 is the second group, id 2.
            filter.getChildAt(1).findViewById(R.id.tvTitle).performClick();
            // num 0 hides the not-finished label, which marks the empty answer as drawn.
            McgjTestServer.waitFor(() -> notFinished.getVisibility() == View.GONE);
            assertEquals("2", server.field("/task/index", "groupId"));
            // Both lists must be emptied, not left with group 1's seller.
            assertEquals(0, rows.getAdapter().getItemCount());
            assertEquals(0, ((RecyclerView) tasks.findViewById(R.id.left_container_listview)).getAdapter().getItemCount());
            assertTrue(onScreen(tasks.findViewById(R.id.id_tip)));
        }
    }

    /** The module's finished-targets screen whose answer holds no list ends its loading, so a pull can reload it. */
    @Test
    public void aTargetsAnswerWithoutItsListLetsAPullReloadIt() throws Exception {
        // The body has error 200 but no list, the case where the screen must still end its
        // loading.
        try (McgjTestServer server = new McgjTestServer().answerBody("/task/getData", "{\"error\":200}")) {
            app.useTestServer();
            // Built straight from an intent whose type extra is 1.
            Activity finished = Robolectric.buildActivity(com.wellevio.mcgj.android.sdk.task.TaskFinishedActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), com.wellevio.mcgj.android.sdk.task.TaskFinishedActivity.class)
                            .putExtra("type", 1)).setup().visible().get();
            // The dialog's appearance marks the answer as handled.
            McgjTestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof McgjCommonDialog);
            // An enabled swipe layout means a pull can reload the screen.
            assertTrue(finished.findViewById(R.id.swipeLayout).isEnabled());
        }
    }
}
