/*
 * Tests version handling in RNUtils and UpdaterContext: dotted versions compared part by part; an
 * assets bundle copied only when its version is newer than the recorded one; a missing assets
 * bundle recording nothing; and checkForUpdates skipping the download when the offered version is
 * already stored. The recorded version is written by storeBranchVersion and read back by
 * hasNeedCopy, getBranchVersion and the update check.
 */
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RNUtilsTest {

    @Test
    public void versionsCompareNumberByNumber() {
        // Parts compare as numbers. 10 is greater than 9, so 1.10.0 is newer, although the text
        // "1.10.0" sorts before "1.9.3".
        assertEquals(1, RNUtils.versionCompare("1.10.0", "1.9.3"));
        // A missing trailing part counts the same as 0, so 2.0 equals 2.0.0.
        assertEquals(0, RNUtils.versionCompare("2.0", "2.0.0"));
        // An empty version ranks below 0.0.1.
        assertEquals(-1, RNUtils.versionCompare("", "0.0.1"));
    }

    @Test
    public void aBundleIsCopiedOnlyWhenTheShippedVersionIsNewer() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing recorded for the component, the shipped version needs copying.
        assertTrue(UpdaterContext.hasNeedCopy(context, "cars", "1.0.0"));
        UpdaterContext.storeBranchVersion(context, "cars", "master", "1.2.0", "");
        // Once 1.2.0 is recorded, an older shipped 1.1.9 is not copied, while a newer 1.3.0 is.
        assertFalse(UpdaterContext.hasNeedCopy(context, "cars", "1.1.9"));
        assertTrue(UpdaterContext.hasNeedCopy(context, "cars", "1.3.0"));
    }

    @Test
    public void aMissingAssetsBundleIsNotCopiedNorRecorded() {
        Context context = RuntimeEnvironment.getApplication();
        // No asset of this name exists, so the copy returns false and the recorded version stays
        // an empty string.
        assertFalse(RNUtils.copyLocalAssetsBundle(context, "absent", "master", "1.0.0", "", UpdaterContext.RN_STORED_JS_FILENAME));
        assertEquals("", UpdaterContext.getBranchVersion(context, "absent"));
    }

    @Test
    public void aStoredBundleOfTheOfferedVersionIsNotDownloadedAgain() {
        Context context = RuntimeEnvironment.getApplication();
        UpdaterContext.storeBranchVersion(context, "cars", "master", "1.2.0", "");
        final List<String> seen = new ArrayList<>();
        // Clears the UpdaterContext singleton, so getInstance builds a new one on this test's
        // context instead of reusing one left by an earlier test.
        ReflectionHelpers.setStaticField(UpdaterContext.class, "instance", null);
        // updateStart would log "download" and updateFinished logs the component name, so the list
        // shows which path the check took.
        UpdaterContext.getInstance(context).setInterface(new UpdaterContext.Interface() {
            @Override
            public void updateStart() {
                seen.add("download");
            }

            @Override
            public void updateFinished(String name) {
                seen.add(name);
            }

            @Override
            public void updateError() {
            }
        }).setComponentName("cars").setBundleDownloadURL("http://127.0.0.1:9/cars.jsbundle").setBundleVersion("1.2.0")
                .checkForUpdates();
        // Only the finished callback ran, with the component name, and no download started,
        // because the offered 1.2.0 equals the stored version; the check also completed before
        // this line.
        assertEquals("[cars]", seen.toString());
    }
}
