/*
 * A Robolectric test that starts a package download with an empty address into the app's files
 * directory, recording each listener callback in order. The failure must end right after the
 * download error, with no progress, finish or unzip callback.
 */
package com.lanvitor.android.webview.helper.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadHelperTest {

    /** A package address that can't be fetched (none given) ends with the download error alone. */
    @Test
    public void aDownloadThatFailsReportsOnlyTheDownloadError() {
        // AsyncTask work runs at once on the calling thread, so the whole download attempt happens
        // inside startDownload.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String dir = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "/";
        final List<String> calls = new ArrayList<>();

        // The zip path and the extraction directory both sit under the app's files directory.
        new DownloadHelper().startDownload("", dir + "package.zip", dir, new DownloadHelper.OnDownloadListener() {
            @Override public void onStarted() { calls.add("started"); }
            @Override public void onProgress(int progress) { calls.add("progress " + progress); }
            @Override public void onFinished(String finished) { calls.add("finished"); }
            @Override public void onDownloadError(Exception e) { calls.add("download error"); }
            @Override public void onUnZipError(Exception e) { calls.add("unzip error"); }
        });
        // Draining the main looper delivers any callbacks posted back to the main thread before
        // the list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[started, download error]", calls.toString());
    }
}
