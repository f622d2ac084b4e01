package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputPhoneActivityTest {

    /**
     * Shared by both tests. It asserts the route resolved to InputPhoneActivity before building
     * that screen from the started intent.
     */
    private InputPhoneActivity openThroughRouter() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(caller, "mcgj://open/inputLogin?showBack=1");
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(InputPhoneActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(InputPhoneActivity.class, started).setup().get();
    }

    @Test
    public void inputLoginRouteOpensTheCodeLoginAndPasswordLoginTakesThePhone() {
        InputPhoneActivity activity = openThroughRouter();
        // The route's showBack=1 makes the back icon visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivBack).getVisibility());
        ((TextView) activity.findViewById(R.id.unameEdit)).setText("13812345678");

        activity.findViewById(R.id.forgetButton).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(McgjLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13812345678", next.getStringExtra("phone_params"));
        // showBack travels on as an int extra. Because the default is 0, a missing extra would
        // fail this check.
        assertEquals(1, next.getIntExtra("showBack", 0));
    }

    @Test
    public void emptyAndWrongPhonesAreRefused() {
        InputPhoneActivity activity = openThroughRouter();
        TextView phone = activity.findViewById(R.id.unameEdit);

        // An empty phone must give "请输入手机号".
        phone.setText("");
        activity.findViewById(R.id.loginButton).performClick();
        // The looper is idled so any posted toast is shown before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // Worked: the seven digits "1381234" are not a full phone number, so the toast becomes
        // "请输入正确的手机号".
        phone.setText("1381234");
        activity.findViewById(R.id.loginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }
}
