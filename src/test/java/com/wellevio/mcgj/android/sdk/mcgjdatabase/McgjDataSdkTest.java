/*
 * Checks that saved role data sets the stored hash, and that role checks match only the saved
 * resource keys.
 */
package com.wellevio.mcgj.android.sdk.mcgjdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.UserRoleDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McgjDataSdkTest {

    @Test
    public void savedRoleDataDecidesEachRoleKey() {
        // Utils.init hands the utilcode library the test application before McgjDataSdk is used.
        Utils.init(RuntimeEnvironment.getApplication());
        // With nothing saved, the hash is an empty string and no key matches.
        assertEquals("", McgjDataSdk.getUserRoleDataHash());
        assertFalse(McgjDataSdk.checkUserRole("customer_manage"));

        UserRoleDataBean bean = new UserRoleDataBean();
        bean.setResKeyHash("h1");
        bean.setResources(Arrays.asList("customer_manage", "order_list"));
        McgjDataSdk.saveUserRoleData(bean);

        assertEquals("h1", McgjDataSdk.getUserRoleDataHash());
        assertTrue(McgjDataSdk.checkUserRole("customer_manage"));
        // The check is case-sensitive, so only the exact key matches.
        assertFalse(McgjDataSdk.checkUserRole("Customer_manage"));
    }
}
