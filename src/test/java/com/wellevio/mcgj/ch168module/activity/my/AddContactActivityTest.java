/*
 * Exercises the contact-adding screens against Ch168TestNet. A company contact first asks for a
 * verify code and is then submitted with its name and code. A submit without a code sends nothing.
 * The backup-phone screen in update mode sends an edit for its id. Each request map is read back
 * through last() after the main looper is idled, because the answers are posted there.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.wellevio.mcgj.ch168module.Ch168TestNet;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.fragment.CommonlyUsedContactDefaultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddContactActivityTest {

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aCompanyContactIsSentWithItsNameAndCode() {
        // Two answers are registered because the flow makes two requests: myContactsVerify for the
        // code, then MyContactsCompanyAdd for the submit.
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication())
                .answer("myContactsVerify", "{\"s\":2,\"l\":\"\"}")
                .answer("MyContactsCompanyAdd", "{\"s\":2,\"l\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class);
        // The company level makes the name row visible. Without a level, as in the second test,
        // the row is gone.
        intent.putExtra(AddContactActivity.LEVEL_PARAMS, CommonlyUsedContactDefaultFragment.USER_LEVEL_COMPANY);
        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_name).getVisibility());

        fill(activity, R.id.et_phone, "13900000000");
        activity.findViewById(R.id.tv_get_verify).performClick();
        // The idle delivers the verify answer before the request and the button state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13900000000", net.last().get("phone"));
        // The expected value is the Integer 1, so the request map must hold "type" as a number; a
        // String "1" would fail this check.
        assertEquals(1, net.last().get("type"));
        // The get-code button is disabled once the code request has gone out.
        assertTrue(!activity.findViewById(R.id.tv_get_verify).isEnabled());

        fill(activity, R.id.et_name, "Wang");
        fill(activity, R.id.et_verify, "1234");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MyContactsCompanyAdd", net.last().get("m"));
        assertEquals("Wang", net.last().get("name"));
        assertEquals("1234", net.last().get("verify"));
        // A successful add sets RESULT_OK for the caller and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingIsSentWithoutACode() {
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class);
        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_name).getVisibility());
        fill(activity, R.id.et_phone, "13900000000");
        // No idle is needed here. sent is filled when a request map is built, before posting, so
        // an empty list shows that no request was built at all.
        activity.findViewById(R.id.tv_submit).performClick();
        assertTrue(net.sent.isEmpty());
    }

    @Test
    public void replacingTheBackupPhoneEditsTheEntry() {
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication())
                .answer("myContactsPersonEdit", "{\"s\":2,\"l\":\"ok\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Update mode is given the old phone, the entry id "9" and request code 100. That id must
        // come back in the edit request.
        AddSpareContactActivity.actionStart(caller, "13800000000", "9", 100, AddSpareContactActivity.MODE_UPDATE);
        AddSpareContactActivity activity = Robolectric.buildActivity(AddSpareContactActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        fill(activity, R.id.et_phone, "13700000000");
        fill(activity, R.id.et_verify, "5678");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("myContactsPersonEdit", net.last().get("m"));
        // The edit targets the id passed to actionStart, while the phone is the newly typed one.
        assertEquals("9", net.last().get("id"));
        assertEquals("13700000000", net.last().get("phone"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
