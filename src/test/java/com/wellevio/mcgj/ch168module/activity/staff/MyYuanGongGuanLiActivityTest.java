/*
 * Tests the staff-management list. The faked network answers myEmployee, and the screen turns the
 * reply's staff array and applications array into adapter rows tagged by kind. Each test goes
 * through open, which installs the answer before the activity exists, so the request made during
 * setup receives it. The last test follows a staff row through the action sheet to the editor. It
 * passes the sheet's result back to the list by hand.
 */
package com.wellevio.mcgj.ch168module.activity.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.Ch168TestNet;
import com.wellevio.mcgj.ch168module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyYuanGongGuanLiActivityTest {

    /** Opens the staff list, which asks the ch168 network (m=myEmployee) and shows this answer. */
    private MyYuanGongGuanLiActivity open(String answer) {
        Ch168TestNet.install(RuntimeEnvironment.getApplication()).answer("myEmployee", answer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyYuanGongGuanLiActivity.class);
        intent.putExtra("uid", "42");
        MyYuanGongGuanLiActivity activity = Robolectric.buildActivity(MyYuanGongGuanLiActivity.class, intent).setup().get();
        // Draining the main looper delivers the myEmployee reply before the list is inspected.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Adapter items are raw maps, so the cast is unchecked. Each row's kind is stored under the
     * tag key.
     */
    @SuppressWarnings("unchecked")
    private static String tagAt(ListView list, int position) {
        return ((Map<String, String>) list.getAdapter().getItem(position)).get("tag");
    }

    /** The answer of the ch168 network: the staff under l.l, the applications under l.apply. */
    @Test
    public void listsStaffThenApplicationsAndOpensTheStaffActions() throws Exception {
        MyYuanGongGuanLiActivity activity = open("{\"s\":2,\"l\":{"
                + "\"l\":[{\"uid\":\"7\",\"title\":\"Li\",\"name\":\"13800000000\",\"post\":\"sales\",\"storer\":\"0\"}],"
                + "\"apply\":[{\"id\":\"3\",\"uid\":\"8\",\"title\":\"Wang\",\"status\":\"1\",\"statusDesc\":\"waiting\"}]}}");
        assertEquals("员工管理", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        ListView list = activity.findViewById(R.id.list1);
        // One staff member and one application give three rows: staff, separator, then the pending
        // application, in that order.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("staff", tagAt(list, 0));
        assertEquals("sep", tagAt(list, 1));
        assertEquals("weishenhe", tagAt(list, 2));

        // getChildAt(0) works because setup laid out the list and its first row is on screen. The
        // visible-rect check confirms the user area can actually be tapped.
        View row = list.getChildAt(0);
        assertEquals("Li", ((TextView) row.findViewById(R.id.itemName)).getText().toString());
        assertTrue(row.findViewById(R.id.itemUser).getGlobalVisibleRect(new Rect()));
        row.findViewById(R.id.itemUser).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(V40MyBaseStaffActionActivity.class.getName(), next.getComponent().getClassName());
        // The member's uid is passed on as uid, and the reply's name field is passed on as the
        // phone extra.
        assertEquals("7", next.getStringExtra("uid"));
        assertEquals("13800000000", next.getStringExtra("phone"));
    }

    @Test
    public void anAnswerWithoutListsShowsBothEmptyRows() throws Exception {
        // With no l or apply arrays the screen still builds three rows. The first and last are the
        // empty-list rows, and the middle row is not checked.
        MyYuanGongGuanLiActivity activity = open("{\"s\":2,\"l\":{}}");
        ListView list = activity.findViewById(R.id.list1);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("no", tagAt(list, 0));
        assertEquals("no2", tagAt(list, 2));
    }

    /** A member's 修改 in the staff actions opens the employee editor showing the member's name, phone, post and role. */
    @Test
    public void theStaffActionsEditOpensTheEmployeeEditorWithTheMembersPostAndRole() throws Exception {
        MyYuanGongGuanLiActivity activity = open("{\"s\":2,\"l\":{\"l\":[{\"uid\":\"7\",\"title\":\"Li\","
                + "\"name\":\"13800000000\",\"post\":\"sales\",\"storer\":\"0\",\"user_role\":[{\"role_id\":\"2\",\"role_name\":\"店长\"}]}]}}");
        ListView list = activity.findViewById(R.id.list1);
        // The row view is built straight from the adapter inside a throwaway parent, so the click
        // works even if the list has laid out no child.
        list.getAdapter().getView(0, null, new FrameLayout(activity)).findViewById(R.id.itemUser).performClick();
        // The staff actions are started for a result, so the intent is taken from the for-result
        // record and used to build the sheet itself.
        Intent actions = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        V40MyBaseStaffActionActivity sheet = Robolectric.buildActivity(V40MyBaseStaffActionActivity.class, actions).setup().get();
        sheet.findViewById(R.id.onClick_Layout_2).performClick();
        // Robolectric does not route a separately built activity's result back on its own. So the
        // sheet's result code and intent are handed to the list through receiveResult, and that is
        // what makes the list open the editor.
        Shadows.shadowOf(activity).receiveResult(actions, Shadows.shadowOf(sheet).getResultCode(), Shadows.shadowOf(sheet).getResultIntent());

        Intent edit = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(V40MyStaffEdit2Activity.class.getName(), edit.getComponent().getClassName());
        V40MyStaffEdit2Activity editor = Robolectric.buildActivity(V40MyStaffEdit2Activity.class, edit).setup().get();
        assertEquals("Li", ((TextView) editor.findViewById(R.id.itemName)).getText().toString());
        assertEquals("13800000000", ((TextView) editor.findViewById(R.id.itePhone)).getText().toString());
        assertEquals("sales", ((TextView) editor.findViewById(R.id.postText)).getText().toString());
        // The role text comes from role_name in the member's user_role entry of the reply.
        assertEquals("店长", ((TextView) editor.findViewById(R.id.roleText)).getText().toString());
    }
}
