/*
 * Checks that a line logged while the logger's file cache is on reaches the log directory once the
 * cache is switched off. It initialises the logger, turns the cache on, logs one line, turns the
 * cache off, then joins the text of every file in the log directory.
 */
package com.lanvitor.android.sdk.heatmap.lib.util;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerTest {

    @Test
    public void linesCachedBeforeTheCacheIsSwitchedOffReachTheFile() throws Exception {
        Logger.init(RuntimeEnvironment.getApplication(), Log.DEBUG, true);
        Logger.enableLogFileCache();
        Logger.f("Test", "cached line");
        Logger.disableLogFileCache();

        StringBuilder text = new StringBuilder();
        // Reading every file keeps the test free of the log file's name. listFiles returns null
        // when the directory does not exist, which would throw here.
        for (File file : Logger.getLogDir().listFiles()) {
            text.append(new String(Files.readAllBytes(file.toPath())));
        }
        assertTrue(text.toString(), text.toString().contains("cached line"));
    }
}
