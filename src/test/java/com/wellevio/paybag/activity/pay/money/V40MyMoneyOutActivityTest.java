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
public class V40MyMoneyOutActivityTest {

    @Test
    public void theWithdrawScreenOpensFromTheAssetScreensIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V40MyMoneyOutActivity.class)
                .putExtra("userName", "Li").putExtra("isMember", "1").putExtra("idCardNumber", "110101199001011234");
        V40MyMoneyOutActivity activity = Robolectric.buildActivity(V40MyMoneyOutActivity.class, intent).setup().get();

        assertEquals("提现", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("提现记录", ((TextView) activity.findViewById(R.id.rightText)).getText().toString());
        assertTrue(activity.findViewById(R.id.moneyEdit).getGlobalVisibleRect(new Rect())
                && activity.findViewById(R.id.sumbitButton).getHeight() > 0);
    }
}
