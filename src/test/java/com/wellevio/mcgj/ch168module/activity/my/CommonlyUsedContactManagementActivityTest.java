/*
 * Opens the contact manager through actionStart and a myContactsList answer, whose "l" object
 * carries the counts and an inner "l" array of contacts. One test checks the two count lines and
 * the list size. The other turns on editing from the title's right text and checks that the edit
 * state is still shown after the activity is recreated.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.ch168module.Ch168TestNet;
import com.wellevio.mcgj.ch168module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonlyUsedContactManagementActivityTest {

    @Test
    public void listsTheContactsWithTheirCounts() {
        // contactsNum 2 over contactsTotal 5 gives "联系人：2 / 5", and displayNum 1 over displayTotal
        // 3 gives "显示：1 / 3".
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication())
                .answer("myContactsList", "{\"s\":2,\"l\":{\"contactsNum\":\"2\",\"contactsTotal\":\"5\",\"displayNum\":\"1\","
                        + "\"displayTotal\":\"3\",\"footer\":\"添加联系人\",\"tips\":\"最多5个\",\"l\":["
                        + "{\"id\":\"1\",\"v\":\"13800000000\",\"v1\":\"Li\",\"status\":0},"
                        + "{\"id\":\"2\",\"v\":\"13900000000\",\"v1\":\"Wang\",\"status\":1}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonlyUsedContactManagementActivity.actionStart(caller, "1", -1);
        CommonlyUsedContactManagementActivity activity = Robolectric.buildActivity(CommonlyUsedContactManagementActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("myContactsList", net.last().get("m"));
        assertEquals("联系人：2 / 5", ((TextView) activity.findViewById(R.id.contact_num_txt)).getText().toString());
        assertEquals("显示：1 / 3", ((TextView) activity.findViewById(R.id.show_num_txt)).getText().toString());
        // Only the two entries of the inner array become items; footer and tips add none.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.content_list)).getAdapter().getItemCount());
    }
    @Test
    public void theEditStateSurvivesARecreate() {
        Ch168TestNet.install(RuntimeEnvironment.getApplication())
                .answer("myContactsList", "{\"s\":2,\"l\":{\"contactsNum\":\"1\",\"contactsTotal\":\"5\",\"displayNum\":\"1\","
                        + "\"displayTotal\":\"3\",\"l\":[{\"id\":\"1\",\"v\":\"13800000000\",\"v1\":\"Li\",\"status\":0}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonlyUsedContactManagementActivity.actionStart(caller, "1", -1);
        ActivityController<CommonlyUsedContactManagementActivity> controller = Robolectric.buildActivity(
                CommonlyUsedContactManagementActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The click switches the screen into edit mode, which turns the right text into "保存".
        controller.get().findViewById(R.id.rightText).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Ch168TestNet keeps its answers, so the recreated instance's list request is answered
        // again, and the idle delivers that answer before the label is read.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("保存", ((TextView) controller.get().findViewById(R.id.rightText)).getText().toString());
    }
}
