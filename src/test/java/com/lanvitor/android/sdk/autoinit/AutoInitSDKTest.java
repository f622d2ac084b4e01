/*
 * Checks that AutoInitSDK.init runs the SDK setups it has collected. One of those setups registers
 * DFCCarListFilterComponent, so after init the channel factory returns it for the DFC enterprise
 * channel.
 */
package com.lanvitor.android.sdk.autoinit;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvitor.android.sdk.channelfactory.ChannelFactory;
import com.lanvitor.android.sdk.library.poster.channelfactory.CarListFilterComponentInterface;
import com.lanvitor.android.sdk.library.poster.channelfactory.dfc.DFCCarListFilterComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoInitSDKTest {

    @Test
    public void initRunsTheCollectedSdkInitsWhichRegisterTheirChannelComponents() {
        Application app = RuntimeEnvironment.getApplication();

        AutoInitSDK.getInstance().init(app);
        // Runs the tasks left on the main looper before the factory is queried; the registration
        // check depends on them having run.
        ShadowLooper.idleMainLooper();

        ChannelFactory factory = ChannelFactory.getInstance(app);
        // The channel is set explicitly, so the lookup does not depend on the factory's starting
        // channel.
        factory.setChannel(ChannelFactory.CHANNEL_DFC_ENTERPRISE);
        assertTrue(factory.get(CarListFilterComponentInterface.class) instanceof DFCCarListFilterComponent);
    }
}
