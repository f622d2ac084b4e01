package com.wellevio.mcgj.android.sdk.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tracking before the privacy terms are accepted: the app has not set the tracker up, so events wait in the queue. */
@RunWith(RobolectricTestRunner.class)
public class McgjEventTrackerTest {

    @Test
    public void anEventBeforeSetupIsQueuedUnderItsName() {
        McgjEventTracker.containerQueue.clear();
        McgjEventTracker.onEvent("MCGJ_HOME_C");
        assertEquals(1, McgjEventTracker.containerQueue.size());
        assertEquals("MCGJ_HOME_C", McgjEventTracker.containerQueue.getFirst().get("eventName"));
    }
}
