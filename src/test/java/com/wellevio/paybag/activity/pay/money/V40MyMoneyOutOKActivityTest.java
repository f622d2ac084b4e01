/*
 * Opens the screen shown after a withdrawal is sent, with the amount and two times as intent
 * extras, and checks that it shows the amount and the second time and closes on its ok button.
 */
package com.wellevio.paybag.activity.pay.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import com.wellevio.paybag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V40MyMoneyOutOKActivityTest {

    @Test
    public void showsTheWithdrawalThatWasSentAndDoneCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V40MyMoneyOutOKActivity.class)
                .putExtra("money", "100.00").putExtra("time1", "2020-01-02 10:00").putExtra("time2", "2020-01-03");
        // setup() runs create, start and resume, so the views are laid out before they are read.
        V40MyMoneyOutOKActivity activity = Robolectric.buildActivity(V40MyMoneyOutOKActivity.class, intent).setup().get();

        assertEquals("100.00", ((TextView) activity.findViewById(R.id.moneyText)).getText().toString());
        assertEquals("2020-01-03", ((TextView) activity.findViewById(R.id.time2Text)).getText().toString());
        // This is true only if some part of the button lies on screen, so a button that is hidden
        // or laid out off screen fails.
        assertTrue(activity.findViewById(R.id.okButton).getGlobalVisibleRect(new Rect()));
        activity.findViewById(R.id.okButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
