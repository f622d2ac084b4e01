/*
 * A Robolectric test of how a logged-in user reaches the environment holder. After a compile-time
 * appSchema is set, a user injected through the registered user holder puts its token into the RN
 * config map and into the standard user env. Clearing the user removes the token from both.
 */
package com.lanvitor.fengche.envtype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.lanvitor.fengche.model.login.DfcUserEnv;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.sdk.userlibrary.IUserEnv;
import com.lanvitor.fengche.sdk.userlibrary.UserContext;
import com.lanvitor.fengche.sdk.userlibrary.UserContextImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FCEnvHolderTest {

    @Test
    public void loggedInUserReachesTheRnConfigAndTheStandardEnv() {
        // The compile env receives appSchema, and the config map exposes it under the key
        // appScheme.
        FCAppRuntimeEnv.getENV().initCompileEnv(Collections.singletonMap("appSchema", "mcgj"));
        UserContext<User, User> context = UserContextImp.getInstance();
        // Holders are registered under their class's simple name.
        IUserEnv<User> holder = context.getUserIMP(UserHolderIMP.class.getSimpleName());
        // Before any user is injected, the map has no token key.
        assertFalse(FCEnvHolder.getInstance().makeRNConfigModule().containsKey("userToken"));

        User user = new User();
        user.setId("u1");
        user.setToken("t1");
        user.setLocation("江苏 苏州");
        holder.reInjectUserExt(user);

        Map<String, Object> config = FCEnvHolder.getInstance().makeRNConfigModule();
        assertEquals("t1", config.get("userToken"));
        assertEquals("mcgj", config.get("appScheme"));
        assertEquals("t1", DfcUserEnv.getINSTANCE().getScUserToken());

        holder.clearUserExt();
        assertNull(DfcUserEnv.getINSTANCE().getScUserToken());
        // After clearing, the key is gone entirely rather than kept with a null value.
        assertFalse(FCEnvHolder.getInstance().makeRNConfigModule().containsKey("userToken"));
    }
}
