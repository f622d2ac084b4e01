package com.lanvitor.android.sdk.naughty.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lanvitor.android.sdk.naughty.core.UpdaterContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RNUtilsTest {

    @Test
    public void versionsCompareNumberByNumber() {
        assertEquals(1, RNUtils.versionCompare("1.10.0", "1.9.3"));
        assertEquals(0, RNUtils.versionCompare("2.0", "2.0.0"));
        assertEquals(-1, RNUtils.versionCompare("", "0.0.1"));
    }

    @Test
    public void aBundleIsCopiedOnlyWhenTheShippedVersionIsNewer() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(UpdaterContext.hasNeedCopy(context, "cars", "1.0.0"));
        UpdaterContext.storeBranchVersion(context, "cars", "master", "1.2.0", "");
        assertFalse(UpdaterContext.hasNeedCopy(context, "cars", "1.1.9"));
        assertTrue(UpdaterContext.hasNeedCopy(context, "cars", "1.3.0"));
    }

    @Test
    public void aMissingAssetsBundleIsNotCopiedNorRecorded() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(RNUtils.copyLocalAssetsBundle(context, "absent", "master", "1.0.0", "", UpdaterContext.RN_STORED_JS_FILENAME));
        assertEquals("", UpdaterContext.getBranchVersion(context, "absent"));
    }
}
