/*
 * A Robolectric test serves a canned list from a local auth server, which the ServerSetting rule
 * sets under authsdk.server, and opens AuthForCHActivity. It waits until the refresh list shows
 * both rows and checks the company row's button text and that the button is laid out on screen. It
 * then clicks the button and expects AuthCompanyCertificationActivity as the next started
 * activity.
 */
package com.melrenia.wellevio.authsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.melrenia.wellevio.authsdk.adapter.recyclerview.AuthRefreshRecyclerView;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationActivity;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The certification index (信息认证), opened from the my page, lists what the auth server sends, each with its action. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class AuthForCHActivityTest {

    @Rule
    public final ServerSetting auth = new ServerSetting("authsdk.server");

    @Test
    public void theCompanyRowsButtonLiesOnTheScreenAndOpensTheCompanyAuth() throws Exception {
        // The company entry has status 0 and enable 1, while the person entry has status 2; the
        // test expects the first row, the company, to offer 立即认证.
        auth.server.answerBody("/a_auth_sdk_v4.php", "{\"s\":2,\"l\":{\"isAuth\":\"0\","
                + "\"company\":{\"title\":\"所属公司认证\",\"desc\":\"认证所属公司\",\"status\":0,\"enable\":\"1\"},"
                + "\"person\":{\"title\":\"身份认证\",\"desc\":\"认证本人身份\",\"status\":2}}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AuthForCHActivity index = Robolectric.buildActivity(AuthForCHActivity.class,
                new Intent(from, AuthForCHActivity.class)).setup().get();
        RecyclerView list = ((AuthRefreshRecyclerView) index.findViewById(R.id.lst_data)).getRecyclerView();

        // The list fills only after the server answers; two children means both the company and
        // the person entries were bound.
        McgjTestServer.waitFor(() -> list.getChildCount() == 2);

        View toAuth = list.getChildAt(0).findViewById(R.id.to_auth_btn);
        assertEquals("立即认证", ((android.widget.TextView) toAuth).getText().toString());
        assertTrue(toAuth.getHeight() > 0 && toAuth.getGlobalVisibleRect(new Rect()));
        toAuth.performClick();
        assertEquals(AuthCompanyCertificationActivity.class.getName(),
                shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }
}
