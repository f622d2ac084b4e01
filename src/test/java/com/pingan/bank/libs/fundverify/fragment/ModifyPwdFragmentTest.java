package com.pingan.bank.libs.fundverify.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The change-password screen, as the system brings it back after a restart of its activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyPwdFragmentTest {

    @Test
    public void theSystemCanRecreateTheScreen() {
        // what the fragment manager calls when it restores the screen from the saved state
        Fragment restored = Fragment.instantiate(RuntimeEnvironment.getApplication(), ModifyPwdFragment.class.getName(), new Bundle());

        assertTrue(restored instanceof ModifyPwdFragment);
    }
}
