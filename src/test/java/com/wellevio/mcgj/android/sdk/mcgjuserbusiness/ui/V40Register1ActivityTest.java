/*
 * Takes a new phone number through the code check into the registration page and checks what is
 * sent when the user registers. The shadowed check-code util, the ConsentedApp rule, the test
 * network for the area lists and the test server together give the pages fixed answers. The flow
 * runs through each activity in turn. Every page is built from the intent the previous one
 * started, and every result is handed back with receiveResult, because Robolectric delivers
 * neither of them by itself. At the end the sent fields, the result code and the stored uid are
 * checked.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.activity.login.V40RegisterCityActivity;
import com.wellevio.mcgj.activity.login.V40RegisterProvinceActivity;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.ch168module.Ch168TestNet;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * instrumentedPackages makes Robolectric load that package through its instrumenting loader, so
 * ShadowCheckCodeUtil can replace the code there, which is outside Android.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class V40Register1ActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** login/smsLogin's answer for a number that has no account yet: the trade identities to pick from. */
    private static final String NEW_NUMBER = "{\"isRegister\":1,\"reg_banner_img\":\"\",\"reg_identitys\":["
            + "{\"name\":\"4S店\",\"value\":2,\"type\":\"shop\"},{\"name\":\"二手车商\",\"value\":5,\"type\":\"dealer\"}]}";

    /**
     * A new number's code check leads to the registration: the user picks a trade identity, a province (the second of
     * its letter), its city and county, and the registration goes to the server with them.
     */
    @Test
    public void aNewNumberRegistersWithTheIdentityAndTheAreaPicked() throws Exception {
        // The province reply has a hot-city group followed by group G with two provinces; the
        // second, provinceid 20, is picked later. The city and county replies give 2001 and
        // 200102.
        Ch168TestNet.install(RuntimeEnvironment.getApplication())
                .answer("province", "{\"s\":2,\"l\":[{\"title\":\"热门城市\",\"l\":[{\"city\":\"合肥\",\"provinceid\":\"12\","
                        + "\"cityid\":\"1201\",\"city2\":\"合肥市\"}]},{\"title\":\"G\",\"l\":[{\"province\":\"广东\","
                        + "\"provinceid\":\"19\",\"cityid\":\"0\"},{\"province\":\"广西\",\"provinceid\":\"20\",\"cityid\":\"0\"}]}]}")
                .answer("city", "{\"s\":2,\"l\":[{\"city\":\"南宁\",\"provinceid\":\"20\",\"cityid\":\"2001\",\"city2\":\"广西南宁\"}]}")
                .answer("county", "{\"s\":2,\"l\":[{\"provinceid\":\"20\",\"countyid\":\"200102\",\"county\":\"青秀区\","
                        + "\"county2\":\"广西南宁青秀区\"}]}");
        // isRegister 1 in the smsLogin reply sends the flow to registration; the Register reply
        // carries uid 77, which is checked as the stored login at the end.
        try (McgjTestServer server = new McgjTestServer().answer("/login/smsLogin", NEW_NUMBER)
                .answer("/login/Register", "{\"U\":\"u-new\",\"uid\":\"77\",\"roles\":[],"
                        + "\"dsc_token\":{\"shopCode\":\"S7\",\"iid\":\"1\",\"loginName\":\"zs\",\"name\":\"张三\",\"id\":\"9\"}}")) {
            // the code page as the phone page opens it after the safety check; the code typed is checked
            InputPhoneActivity phone = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
            // Starts the code page for a result from the phone page, with request code 1001, and
            // queues the intent that the next line takes.
            VerifyCodeActivity.actionStart(phone, VerifyCodeActivity.TYPE_LOGIN, "t", "s", "sig", "13812345678", "", 1001);
            Intent toCode = shadowOf(phone).getNextStartedActivityForResult().intent;
            VerifyCodeActivity code = Robolectric.buildActivity(VerifyCodeActivity.class, toCode).setup().get();
            // findEdit finds the text box inside the code view; the test never submits, so typing
            // six digits must be enough to trigger the check.
            findEdit(code.findViewById(R.id.verify_code_view)).setText("123456");
            McgjTestServer.waitFor(code::isFinishing);
            // Hands the code page's result back to the phone page, which then starts the
            // registration page for a result.
            shadowOf(phone).receiveResult(toCode, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());

            V40Register1Activity register = Robolectric.buildActivity(V40Register1Activity.class,
                    shadowOf(phone).getNextStartedActivityForResult().intent).setup().get();
            ((TextView) register.findViewById(R.id.nameEdit)).setText("张三");
            ((TextView) register.findViewById(R.id.pwdEdit)).setText("abc123");
            ((TextView) register.findViewById(R.id.companyEdit)).setText("南宁车行");
            RecyclerView identities = register.findViewById(R.id.identity_recycler_view);
            // Two rows, one for each identity in NEW_NUMBER; row 1 has value 5.
            assertEquals(2, identities.getChildCount());
            assertEquals("二手车商", ((TextView) identities.getChildAt(1).findViewById(R.id.identity_txt)).getText().toString());
            // what the user taps lies inside the window: the identity, the area row and 完成注册
            for (View tapped : new View[]{identities.getChildAt(1), register.findViewById(R.id.layout_area), register.findViewById(R.id.submitButton)}) {
                // getGlobalVisibleRect returns false for a view that lies wholly outside the
                // window, so a row that cannot be tapped fails here.
                assertTrue(tapped.getGlobalVisibleRect(new Rect()));
            }
            identities.getChildAt(1).performClick();

            register.findViewById(R.id.layout_area).performClick();
            Intent toProvince = shadowOf(register).getNextStartedActivityForResult().intent;
            V40RegisterProvinceActivity province = Robolectric.buildActivity(V40RegisterProvinceActivity.class, toProvince)
                    .setup().get();
            ListView groups = province.findViewById(R.id.list1);
            // More than one group row means group G has been drawn below the hot-city group.
            McgjTestServer.waitFor(() -> groups.getChildCount() > 1);
            ListView letterG = groups.getChildAt(1).findViewById(R.id.itemList);
            assertEquals(2, letterG.getChildCount());
            View guangxi = letterG.getChildAt(1);
            assertEquals("广西", ((TextView) guangxi.findViewById(R.id.itemTitle)).getText().toString());
            assertTrue(guangxi.getGlobalVisibleRect(new Rect()));
            // Position 1 in group G is provinceid 20.
            letterG.performItemClick(guangxi, 1, 1);

            Intent toCity = shadowOf(province).getNextStartedActivityForResult().intent;
            V40RegisterCityActivity city = Robolectric.buildActivity(V40RegisterCityActivity.class, toCity).setup().get();
            ListView cities = city.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> cities.getChildCount() > 0);
            // The first city is 2001, the only one in the reply.
            cities.performItemClick(cities.getChildAt(0), 0, 0);
            ListView counties = city.findViewById(R.id.list2);
            // The county list is read through its adapter, because its rows may not be laid out
            // yet; getView builds the row to pass to the click.
            McgjTestServer.waitFor(() -> counties.getAdapter().getCount() > 0);
            counties.performItemClick(counties.getAdapter().getView(0, null, counties), 0, 0);
            // The city result goes to the province page, the activity that started the city page.
            shadowOf(province).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
            // The area text shows the county2 value from the county reply.
            assertEquals("广西南宁青秀区", ((TextView) register.findViewById(R.id.areaText)).getText().toString());

            // Ticks the agreement, so the submit goes on to the server.
            register.findViewById(R.id.rl_argee).performClick();
            register.findViewById(R.id.submitButton).performClick();
            McgjTestServer.waitFor(register::isFinishing);

            String sent = "/login/Register";
            // Expected values in order: the phone as name, the typed code, the name typed as
            // title, identity 5, then province 20, city 2001 and county 200102.
            assertEquals("13812345678|123456|张三|5|20|2001|200102", server.field(sent, "name") + "|" + server.field(sent, "verify")
                    + "|" + server.field(sent, "title") + "|" + server.field(sent, "identity") + "|" + server.field(sent, "provinceid")
                    + "|" + server.field(sent, "cityid") + "|" + server.field(sent, "countyid"));
            assertEquals(V40Register1Activity.RESULT_CODE_BACK_TO_INPUT_PHONE_HAS_NO_PARAMS, shadowOf(register).getResultCode());
            assertEquals("77", McgjDataSdk.getUserLoginData().getUid());
        }
    }

    /**
     * Depth-first search that returns the first EditText among the view and its descendants, or
     * null if there is none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
