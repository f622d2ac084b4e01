/*
 * Checks how HostUtils picks hosts for a production build. With nothing stored under hex_env, the
 * local release hosts are used. With a JSON entry under dafengche, its non-empty hosts replace the
 * local ones, empty ones fall back, and its H5Setting value changes the current build type and
 * environment number. setUp clears Host.INSTANCE and runs Hex.init again before each test, so no
 * host from an earlier test carries over.
 */
package com.lanvitor.android.h5.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.lanvitor.android.sdk.hex.Hex;
import com.lanvitor.android.sdk.hex.data.model.AppType;
import com.lanvitor.android.sdk.sdkbase.BuildType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostUtilsTest {

    private Application mApplication;

    @Before
    public void setUp() {
        mApplication = RuntimeEnvironment.getApplication();
        // Cleared so the next HostUtils.init builds the host afresh rather than reusing one from
        // an earlier test.
        Host.INSTANCE = null;
        // Hex is set up as a non-debug release build of the DFC app.
        Hex.init(mApplication, new Hex.Interface() {
            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public String getBuildType() {
                return "release";
            }

            @Override
            public AppType getAppType() {
                return AppType.DFC;
            }

            @Override
            public String getBuildVersionCode() {
                return "-1";
            }

            @Override
            public String getBuildVersionName() {
                return "";
            }

            @Override
            public void afterChangeEnv() {
            }
        });
    }

    @Test
    public void withoutEnvironmentHostsTheReleaseHostsOfHostJsonStand() {
        HostUtils.init(mApplication, BuildType.PROD);

        Host host = HostUtils.getInstance().getHost();
        assertEquals("http://127.0.0.1:8080/", host.getServerHost());
        assertEquals(BuildType.PROD, BuildTypeUtil.getCurBuildType());
        // With no environment entry, PROD gives environment number 1.
        assertEquals(1, BuildTypeUtil.getCurBuildEnv());
    }

    @Test
    public void environmentHostsReplaceTheLocalOnesAndEmptyOnesFallBack() {
        // commit writes synchronously, so the entry is already stored when HostUtils.init reads it
        // on the next line.
        mApplication.getSharedPreferences("hex_env", Context.MODE_PRIVATE).edit()
                .putString("dafengche", "{\"basic\":\"http://127.0.0.1:9000/\",\"order\":\"\",\"H5Setting\":\"prepub\"}")
                .commit();
        HostUtils.init(mApplication, BuildType.PROD);

        Host host = HostUtils.getInstance().getHost();
        assertEquals("http://127.0.0.1:9000/", host.getServerHost());
        // order is empty in the entry, so the OMS host keeps the local value.
        assertEquals("http://127.0.0.1:8080/", host.getOmsServerHost());
        // H5Setting prepub turns the PROD build into PRE, with environment number 2.
        assertEquals(BuildType.PRE, BuildTypeUtil.getCurBuildType());
        assertEquals(2, BuildTypeUtil.getCurBuildEnv());
    }
}
