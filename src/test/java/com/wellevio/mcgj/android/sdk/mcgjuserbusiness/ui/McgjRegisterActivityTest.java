/*
 * Walks from the login screen's registration button to the registration form and checks that the
 * company type picked from a bottom sheet is sent with the registration. The test server answers
 * the company-type request with two types and the register request with an empty object. The area
 * picker is answered with a result built in the test. The four values the server receives are then
 * compared with the picked type and area.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.Router;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.bean.CitySelectorResult;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McgjRegisterActivityTest {

    /** 免费注册 of the login leads to the registration, whose company type is picked from the sheet and sent with it. */
    @Test
    public void theCompanyTypePickedFromTheSheetGoesWithTheRegistration() throws Exception {
        // The second type has val 5, and that is the identity value expected at the end.
        try (McgjTestServer server = new McgjTestServer().answer("/login/register", "{}").answer("/login/getRegisterCompanyTypes",
                "{\"typeLists\":[{\"txt\":\"4S店\",\"val\":2},{\"txt\":\"二手车商\",\"val\":5}]}")) {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            Router.start(caller, "mcgj://open/pwdLogin");
            McgjLoginActivity login = Robolectric.buildActivity(McgjLoginActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            login.findViewById(R.id.regButton).performClick();
            McgjRegisterActivity register = Robolectric.buildActivity(McgjRegisterActivity.class,
                    shadowOf(login).getNextStartedActivity()).setup().visible().get();
            ((TextView) register.findViewById(R.id.user_add_phone_text)).setText("13812345678");
            ((TextView) register.findViewById(R.id.user_add_yzm_edt)).setText("123456");
            ((TextView) register.findViewById(R.id.user_add_name_edt)).setText("张三");
            ((TextView) register.findViewById(R.id.user_org_name_edt)).setText("南宁明星车行");
            // Tapping the area row starts a picker for a result; the next lines answer it with
            // province 20, city 2001 and county 200102 under "result_param".
            register.findViewById(R.id.user_info_address_rv).performClick();
            CitySelectorResult area = new CitySelectorResult();
            area.setProvinceid("20");
            area.setCityid("2001");
            area.setCountyId("200102");
            shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().putExtra("result_param", area));

            register.findViewById(R.id.user_info_org_type_rv).performClick();
            // The sheet appears only after the type list comes back, so the test waits for a
            // QMUIBottomSheet to be the latest dialog.
            McgjTestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QMUIBottomSheet);
            RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.mcgj_ui_bottom_sheet_rv);
            // Child 1 is the second type, val 5.
            View dealer = types.getChildAt(1);
            // The row must be laid out, as wide as the list and on screen, so the click lands on a
            // real row.
            assertTrue(dealer != null && dealer.getHeight() > 0 && dealer.getWidth() == types.getWidth()
                    && dealer.getGlobalVisibleRect(new Rect()));
            dealer.performClick();
            assertEquals("二手车商", ((TextView) register.findViewById(R.id.user_add_org_type_text)).getText().toString());

            ((CheckBox) register.findViewById(R.id.user_add_check_box)).setChecked(true);
            register.findViewById(R.id.user_add_button).performClick();
            // Waits for the success toast's text, which means the register request has been
            // answered.
            McgjTestServer.waitFor(() -> ShadowToast.getLatestToast() != null && "注册成功！".equals(
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString()));
            // Joins identity, province, city and county into one string, so a failure shows all
            // four values at once.
            assertEquals("5|20|2001|200102", server.field("/login/register", "identity") + "|"
                    + server.field("/login/register", "provinceid") + "|" + server.field("/login/register", "cityid")
                    + "|" + server.field("/login/register", "countyid"));
        }
    }
}
