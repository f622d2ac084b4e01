/*
 * Checks RxBus delivery. A post reaches each @Subscribe method whose parameter type matches the
 * event. Registering the same object twice still delivers once, and after unregister nothing more
 * arrives. Counts are read right after posting, so delivery is done by the time post returns.
 */
package com.wellevio.mcgj.android.sdk.arch.rx;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxBusTest {

    static class RefreshEvent {
        final int page;

        RefreshEvent(int page) {
            this.page = page;
        }
    }

    static class Receiver {
        final List<Integer> pages = new ArrayList<>();
        final List<String> texts = new ArrayList<>();

        @Subscribe
        public void onRefresh(RefreshEvent event) {
            pages.add(event.page);
        }

        @Subscribe
        public void onText(String text) {
            texts.add(text);
        }
    }

    @Test
    public void eventsReachTheMethodOfTheirTypeUntilUnregistered() {
        RxBus bus = new RxBus();
        Receiver receiver = new Receiver();
        bus.register(receiver);
        // Second register of the same receiver; the single entry in pages shows it is not
        // subscribed twice.
        bus.register(receiver);

        bus.post(new RefreshEvent(1));
        // A String post goes to onText only, not to onRefresh.
        bus.post("close_beidou_webpage");
        bus.unregister(receiver);
        // Posted after unregister, so page 2 must not be recorded.
        bus.post(new RefreshEvent(2));

        assertEquals(1, receiver.pages.size());
        assertEquals(Integer.valueOf(1), receiver.pages.get(0));
        assertEquals(1, receiver.texts.size());
    }
}
