/*
 * Covers the personal profile screen opened at level 1 and fed by the myInfoPerson answer in
 * PERSON. The answer's groups are flattened into list rows, each a Map with a "tag". The tests
 * check the tag order, the screen each row opens, and that the contacts heading's add text opens
 * the contact manager.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.Ch168TestNet;
import com.wellevio.mcgj.ch168module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V40MyBaseActivityTest {

    /**
     * PERSON has two groups. 基本信息 holds avatar and name, and 联系方式 holds spare_phone with an empty
     * "id". The top-level "add" is the text shown on the contacts heading.
     */
    private static final String PERSON = "{\"s\":2,\"l\":{\"add\":\"添加\",\"l\":["
            + "{\"t\":\"基本信息\",\"l\":[{\"k\":\"avatar\",\"t\":\"头像\",\"v\":\"\"},"
            + "{\"k\":\"name\",\"t\":\"登录账号\",\"v\":\"13800000000\",\"color\":\"#333333\"}]},"
            + "{\"t\":\"联系方式\",\"l\":[{\"k\":\"spare_phone\",\"t\":\"备用手机\",\"v\":\"\",\"color\":\"#999999\",\"id\":\"\"}]}]}}";

    /**
     * Sets level 1 and idles the main looper, so the profile answer is already shown when the
     * activity is returned.
     */
    private V40MyBaseActivity open(Ch168TestNet net) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V40MyBaseActivity.class);
        intent.putExtra("level", 1);
        V40MyBaseActivity activity = Robolectric.buildActivity(V40MyBaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static String tagAt(ListView list, int position) {
        return ((Map<String, String>) list.getAdapter().getItem(position)).get("tag");
    }

    @Test
    public void showsThePersonalProfileRowsAndOpensTheirScreens() {
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication()).answer("myInfoPerson", PERSON);
        V40MyBaseActivity activity = open(net);

        assertEquals("个人资料", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("my", net.last().get("c"));
        ListView list = activity.findViewById(R.id.list1);
        // There are six rows: the two basic rows, a contacts_add heading before the contact
        // group's spare_phone row, then sep and footer after the groups.
        String[] tags = {"avatar", "name", "contacts_add", "spare_phone", "sep", "footer"};
        assertEquals(tags.length, list.getAdapter().getCount());
        for (int i = 0; i < tags.length; i++) {
            assertEquals(tags[i], tagAt(list, i));
        }

        // Row 3 must be laid out on screen. The later click uses that child view.
        assertTrue(list.getChildAt(3).getGlobalVisibleRect(new Rect()));
        // Clicking row 1, the login account, opens the phone screen with the row's value as the
        // "phone" extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent phone = shadowOf(activity).getNextStartedActivity();
        assertEquals(V40MyBasePhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("13800000000", phone.getStringExtra("phone"));

        // A backup phone row without an id opens the add screen.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Intent spare = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddSpareContactActivity.class.getName(), spare.getComponent().getClassName());
        // Mode 0 is the add mode, chosen because the row's id is empty. The -1 default keeps a
        // missing extra from passing.
        assertEquals(0, spare.getIntExtra("mode", -1));
    }

    @Test
    public void theContactsHeadingOpensTheContactsManager() {
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication()).answer("myInfoPerson", PERSON);
        V40MyBaseActivity activity = open(net);
        ListView list = activity.findViewById(R.id.list1);

        // getView builds the heading row fresh, and its itemContent shows PERSON's "add" text.
        TextView add = list.getAdapter().getView(2, null, list).findViewById(R.id.itemContent);
        assertEquals("添加", add.getText().toString());
        // The text view itself is clicked, not the list row, so its own click handler must start
        // the manager.
        add.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonlyUsedContactManagementActivity.class.getName(), next.getComponent().getClassName());
    }
}
