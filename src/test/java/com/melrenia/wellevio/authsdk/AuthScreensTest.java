/*
 * Robolectric tests open four auth screens under the app's own McgjApplication and check each
 * one's title. Before each test, signedInApp stores login data for a signed-in user, sets the
 * private dialog flag and calls initNext on the application. titleOf builds the given activity,
 * asserts that it did not finish itself at once, and returns the text of its title view.
 */
package com.melrenia.wellevio.authsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.melrenia.wellevio.authsdk.admin.AuthApplyManagerActivity;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationActivity;
import com.melrenia.wellevio.authsdk.personal.AuthPersonalRengZhengCardActivity;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The auth screens the app opens (from the message list, the my page and the router), under the app's own setup. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class AuthScreensTest {

    @Before
    public void signedInApp() {
        McgjDataSdk.saveLoginData(JSON.parseObject("{\"U\":\"u-token\",\"uid\":\"42\",\"name\":\"Li\",\"roles\":[],"
                + "\"dsc_token\":{\"shopCode\":\"S1\",\"iid\":\"1\",\"loginName\":\"li\",\"name\":\"Li\",\"id\":\"7\"}}",
                McgjLoginDataBean.class), "13800000000");
        // The flag is stored before initNext runs, so that step already sees it set.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
    }

    private static String titleOf(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // A screen that calls finish while it is being created fails here instead of handing back
        // a title.
        assertFalse(activity.isFinishing());
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theAuthIndexOpens() {
        assertEquals("信息认证", titleOf(AuthForCHActivity.class));
    }

    @Test
    public void theCompanyAuthOpens() {
        assertEquals("所属公司认证", titleOf(AuthCompanyCertificationActivity.class));
    }

    @Test
    public void theManagerAuthWaitsForItsDetailWithNoServer() {
        // the title comes with the application's detail from the server; none answers here
        assertEquals("", titleOf(AuthApplyManagerActivity.class));
    }

    @Test
    public void thePersonalIdAuthOpens() {
        assertEquals("身份认证", titleOf(AuthPersonalRengZhengCardActivity.class));
    }
}
