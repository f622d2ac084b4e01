/*
 * Mounts the my-tab fragment in a bare FragmentActivity and checks what it builds from the faked
 * myIndex reply. It expects a three-row list with integer tags and a header that shows the company
 * and opens the profile. Both tests initialise Sdk with an account provider that reports no login
 * before the fragment is created. The second test leaves the userAuth block out of the reply and
 * checks that the list still gets three rows.
 */
package com.wellevio.mcgj.ch168module.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.wellevio.mcgj.ch168module.Ch168TestNet;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.my.V40MyBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V570MyIndexFragmentTest {

    @Test
    public void theMyTabShowsTheUserAndOpensTheProfile() {
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication()).answer("myIndex",
                "{\"s\":2,\"l\":{\"service\":\"4000000000\",\"user\":{\"type\":1,\"name\":\"Li\",\"coname\":\"Li Cars\"},"
                        + "\"userAuth\":{\"isAuth\":1}}}");
        // Sdk.init runs before the fragment is added, and the lazy provider answers every account
        // query with NOT_LOGIN.
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.DEV, new Sdk.LazyInitial() {
            @Override
            public AccountInfo getAccountInfo() {
                return AccountInfo.NOT_LOGIN;
            }
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        V570MyIndexFragment fragment = new V570MyIndexFragment();
        // commitNow adds the fragment synchronously, so its view exists when this returns. Idling
        // afterwards delivers the myIndex reply.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("myIndex", net.last().get("m"));
        ListView list = fragment.getView().findViewById(R.id.lv_my_index);
        assertEquals(3, list.getAdapter().getCount());
        // These tags are Integer values, unlike the string tags on the settings lists, so the
        // assertions compare boxed ints: 0, 9 and 7 in that order.
        assertEquals(0, ((Map<?, ?>) list.getAdapter().getItem(0)).get("tag"));
        assertEquals(9, ((Map<?, ?>) list.getAdapter().getItem(1)).get("tag"));
        assertEquals(7, ((Map<?, ?>) list.getAdapter().getItem(2)).get("tag"));

        // The header is built from the adapter for position 0 rather than read from the list's
        // children.
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("Li Cars", ((TextView) header.findViewById(R.id.tv_my_index_user_company)).getText().toString());
        header.findViewById(R.id.rl_my_index_user_info).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(V40MyBaseActivity.class.getName(), next.getComponent().getClassName());
        // The profile screen gets level 1 as an int extra. The default of -1 would only show up if
        // the extra were missing.
        assertEquals(1, next.getIntExtra("level", -1));
    }
    @Test
    public void aSummaryWithoutTheAuthBlockStillShowsTheRows() {
        Ch168TestNet.install(RuntimeEnvironment.getApplication()).answer("myIndex",
                "{\"s\":2,\"l\":{\"service\":\"4000000000\",\"user\":{\"type\":1,\"name\":\"Li\",\"coname\":\"Li Cars\"}}}");
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.DEV, new Sdk.LazyInitial() {
            @Override
            public AccountInfo getAccountInfo() {
                return AccountInfo.NOT_LOGIN;
            }
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        V570MyIndexFragment fragment = new V570MyIndexFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = fragment.getView().findViewById(R.id.lv_my_index);
        // ListView.getCount reads the adapter's count, so this covers the same three rows without
        // touching item tags.
        assertEquals(3, list.getCount());
    }
}
