/*
 * Tests two single-field edit screens. The shop nickname editor shows the text length against a
 * limit of 12, sends the new text as "v" of myXiaodianNicheng and then finishes.
 * V40MyEditNumActivity counts against 60 and sends nothing when its field is empty.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.Ch168TestNet;
import com.wellevio.mcgj.ch168module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V40MyEditNomleActivityTest {

    @Test
    public void editsTheShopNicknameAndSavesIt() {
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication())
                .answer("myXiaodianNicheng", "{\"s\":2,\"l\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V40MyEditNomleActivity.class);
        // "Old" has three characters, so the counter reads "3/12".
        intent.putExtra("content", "Old");
        V40MyEditNomleActivity activity = Robolectric.buildActivity(V40MyEditNomleActivity.class, intent).setup().get();
        EditText content = activity.findViewById(R.id.et_content);
        // The idle runs what setup posted before the field's visibility and counter are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content.getGlobalVisibleRect(new Rect()));
        assertEquals("Old", content.getText().toString());
        assertEquals("3/12", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());

        // Only the saved text is checked after this, not the counter.
        content.setText("New shop");
        activity.findViewById(R.id.rightText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("myXiaodianNicheng", net.last().get("m"));
        assertEquals("New shop", net.last().get("v"));
        // The screen finishes once the save answer has been delivered by the idle above.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDeclarationKeepsItsOwnLimitAndAnEmptyOneIsNotSent() {
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V40MyEditNumActivity.class);
        // An empty starting text makes the counter read "0/60".
        intent.putExtra("smallShopeStr", "");
        V40MyEditNumActivity activity = Robolectric.buildActivity(V40MyEditNumActivity.class, intent).setup().get();
        assertEquals("0/60", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.et_content).getGlobalVisibleRect(new Rect()));
        activity.findViewById(R.id.rightText).performClick();
        // sent is filled as soon as a request map is built, so an empty list right after the click
        // shows that no save was attempted.
        assertTrue(net.sent.isEmpty());
    }
}
