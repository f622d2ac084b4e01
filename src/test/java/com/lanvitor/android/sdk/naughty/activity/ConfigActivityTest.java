/*
 * Drives the config screen in Robolectric: it types a key and a value, taps the add button, and
 * checks that the new pair shows in the result view and is also returned by
 * RNUtils.getConfigProps.
 */
package com.lanvitor.android.sdk.naughty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A support-library AppCompat screen: it opens on the support abc_* layouts and edits the stored config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigActivityTest {

    @Test
    public void addsTheTypedPairToTheStoredConfig() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigActivity.class);
        // setup() runs create, start and resume, so the views exist and are laid out before the
        // findViewById calls.
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class, intent).setup().get();

        ((TextView) activity.findViewById(R.id.naughty_config_key)).setText("a");
        ((TextView) activity.findViewById(R.id.naughty_config_value)).setText("1");
        // performClick fires even on a hidden view, so this first proves the add button is
        // actually visible on screen.
        assertTrue(activity.findViewById(R.id.naughty_config_add).getGlobalVisibleRect(new Rect()));
        activity.findViewById(R.id.naughty_config_add).performClick();

        // Both values start with a newline. With no pair stored before, one add of key a and value
        // 1 yields "\na=1".
        assertEquals("\na=1", ((TextView) activity.findViewById(R.id.naughty_config_result)).getText().toString());
        // Reading the same text back from the stored config shows that the add persists the pair
        // as well as displaying it.
        assertEquals("\na=1", RNUtils.getConfigProps(activity));
    }
}
