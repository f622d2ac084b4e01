/*
 * Checks FinanceHtmlContainerActivity in two ways. Reached through the financehtmlcontainer route,
 * it loads the given url and takes its title from the url's titleStr parameter. A bridge call to
 * isShowNativeTitleAndBar, made from a thread other than the main one, hides the native title bar
 * and answers the page with an empty string.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.htmlcontainer.R;
import com.wellevio.mcgj.android.sdk.htmlcontainer.webview.LBQCompletionHandler;
import com.wellevio.mcgj.android.sdk.htmlcontainer.webview.LBQDWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinanceHtmlContainerActivityTest {

    /**
     * The rule gives each test its own temporary folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theRouteOpensTheFinancePageWithTheTitleItsUrlNames() throws Exception {
        // An empty file in the temporary folder gives a file url. titleStr is appended as a query
        // for the container to read the title from.
        String page = Uri.fromFile(folder.newFile("loan.html")).toString() + "?titleStr=Loan";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // The page url is encoded so its own query stays inside the route's url parameter instead
        // of splitting into route parameters.
        Router.start(caller, "mcgj://open/financehtmlcontainer?url=" + Uri.encode(page));

        // This route starts the container for a result, so the intent is read from the
        // started-for-result record.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(FinanceHtmlContainerActivity.class.getName(), intent.getComponent().getClassName());
        FinanceHtmlContainerActivity container = Robolectric.buildActivity(FinanceHtmlContainerActivity.class, intent).setup().get();
        LBQDWebView webView = container.findViewById(R.id.webView_for_webview);
        // The whole url, query included, is what gets loaded.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Loan", ((TextView) container.findViewById(R.id.title)).getText().toString());
    }

    /** The page hides the native title from the bridge's thread; the title goes and the page's callback is answered. */
    @Test
    public void aPageThatHidesTheNativeTitleIsAnswered() throws Exception {
        FinanceHtmlContainerActivity container = Robolectric.buildActivity(FinanceHtmlContainerActivity.class).setup().get();
        String[] answer = new String[1];
        // isShow 0 asks for the native title and bar to be hidden. The handler keeps whatever
        // complete(String) is given.
        Thread bridge = new Thread(() -> container.isShowNativeTitleAndBar("{\"params\":{\"isShow\":\"0\"}}", new LBQCompletionHandler<String>() {
            @Override public void setProgressData(String data) { }
            @Override public void complete() { }
            @Override public void complete(String data) { answer[0] = data; }
        }));
        bridge.start();
        // join waits for the call to return. Idling the main looper then runs any work it posted
        // there before the view is checked.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();

        // The page is answered with an empty string.
        assertEquals("", answer[0]);
        assertEquals(View.GONE, container.findViewById(R.id.title_layout).getVisibility());
    }
}
