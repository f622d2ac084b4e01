/*
 * Starts the message-centre route from a plain activity and checks that the message list is
 * started. The page is found among activities started for a result, which is how Router.start
 * opens a page from an activity.
 */
package com.lanvitor.android.router.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.wellevio.mcgj.activity.message.V40MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message-centre route, opened from a link, starts the message list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCenterListRouteTest {

    @Test
    public void messageCenterListRouteStartsTheMessageList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Router.start(activity, "mcgj://open/messageCenterList");

        // Reading the plain started-activity queue instead would not find this page.
        assertEquals(V40MessageListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
