/*
 * Checks that ChannelFactory returns, for an interface, an instance of the class registered under
 * the current channel. An unknown channel falls back to the enterprise registration, and a type
 * with nothing registered gives null. The nested Greeting interface and its two implementations
 * exist only to be registered here.
 */
package com.lanvitor.android.sdk.channelfactory;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelFactoryTest {

    public interface Greeting extends ChannelInterface {
    }

    public static class EnterpriseGreeting implements Greeting {
    }

    public static class DealerGreeting implements Greeting {
    }

    @Test
    public void theCurrentChannelGivesItsOwnImplementation() {
        ChannelFactory factory = ChannelFactory.getInstance(RuntimeEnvironment.getApplication());
        factory.register(ChannelFactory.CHANNEL_DFC_ENTERPRISE, EnterpriseGreeting.class);
        factory.register(ChannelFactory.CHANNEL_DFC_DEALER, DealerGreeting.class);

        // The dealer channel gives the class registered under it.
        factory.setChannel(ChannelFactory.CHANNEL_DFC_DEALER);
        assertTrue(factory.get(Greeting.class) instanceof DealerGreeting);

        // UNKNOWN has no registration, so the lookup returns the enterprise implementation
        // instead.
        factory.setChannel("UNKNOWN");
        assertTrue(factory.get(Greeting.class) instanceof EnterpriseGreeting);
        // Nothing is registered for Runnable, so the result is null rather than an exception.
        assertNull(factory.get(Runnable.class));
    }
}
