package com.wellevio.mcgj.tower;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanvitor.android.sdk.sdkbase.BuildType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostUtilsTest {

    @Test
    public void releaseHostComesFromHostJsonAndPointsAtThisMachine() {
        HostUtils.init(RuntimeEnvironment.getApplication(), BuildType.PROD);

        Host host = HostUtils.getInstance().getHost();
        assertEquals("http://127.0.0.1:8080/", host.getServerHost());
        // Host.INSTANCE is read here without being set in this test, so the check also depends on
        // the value it holds after init.
        assertEquals("http://127.0.0.1:8080/", Host.INSTANCE.getH5PageHost());
        assertEquals(BuildType.PROD, BuildTypeUtil.getCurBuildType());
        // PROD maps to build env 1.
        assertEquals(1, BuildTypeUtil.getCurBuildEnv());
    }

    @Test
    public void eachEnvironmentOfHostJsonHasItsSetting() {
        HostUtils.init(RuntimeEnvironment.getApplication(), BuildType.PROD);

        assertEquals("prepub", HostUtils.getInstance().getPreviewHost().getH5Setting());
        assertEquals("test", HostUtils.getInstance().getDevHost().getH5Setting());
        // A key with no entry gives "" rather than null.
        assertEquals("", HostUtils.getInstance().get("missing"));
    }
}
