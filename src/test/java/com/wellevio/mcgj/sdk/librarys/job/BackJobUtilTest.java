/*
 * Checks that BackJobUtil, after init, runs a job on a thread other than the test's own. The latch
 * waits up to five seconds for the job; then the thread it ran on is compared with the test's
 * thread.
 */
package com.wellevio.mcgj.sdk.librarys.job;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The background queue the app starts first in its setup (McgjApplication.initNext). */
public class BackJobUtilTest {

    @Test
    public void aJobRunsOnTheBackgroundQueue() throws Exception {
        // init comes before executeJob, matching the app's setup order.
        BackJobUtil.init();
        final CountDownLatch done = new CountDownLatch(1);
        // One-element array, so run() can record its thread for the check after the latch.
        final Thread[] ranOn = {null};
        BackJobUtil.executeJob(new Runnable() {
            @Override
            public void run() {
                ranOn[0] = Thread.currentThread();
                done.countDown();
            }
        });
        // If the job never runs, await returns false after five seconds and the test fails.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotEquals(Thread.currentThread(), ranOn[0]);
    }
}
