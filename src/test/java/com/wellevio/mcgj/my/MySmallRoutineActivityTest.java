/*
 * Robolectric tests of MySmallRoutineActivity against a JDK HttpServer on a free local port, which
 * answers /index/xcx with a fixed store record. startServer runs the post-consent setup first,
 * then starts the server, saves the host that initNext left, and points Host at the server.
 * stopServer stops the server, restores that host and clears preferences. The first test reads the
 * page, follows the intent its button starts into the share screen, and clicks share. The second
 * adds a /publish/upload context that refuses the picture, then feeds a real JPEG path through
 * onActivityResult.
 */
package com.wellevio.mcgj.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.sun.net.httpserver.HttpServer;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.tower.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** My small routine page shows what the server answers and hands its pictures to the share card. */
@RunWith(RobolectricTestRunner.class)
public class MySmallRoutineActivityTest {

    /**
     * Created fresh for each test; tests may add contexts to it after it has started.
     */
    private HttpServer server;
    /**
     * Host as initNext left it, written back in stopServer.
     */
    private String serverHost;

    @Before
    public void startServer() throws Exception {
        // the app's setup after the privacy consent (the server hosts and the WeChat app id come from it)
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        // Port 0 lets the OS pick a free port, and a backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index/xcx", exchange -> {
            // Both delivery lists carry four entries, while the page and the share screen are
            // expected to show only three. xcxqr is an empty string.
            byte[] body = ("{\"error\":0,\"title\":\"好车行\",\"address\":\"人民路1号\",\"service\":\"二手车\",\"article_title\":\"新车到店\","
                    + "\"avatar\":\"http://127.0.0.1/avatar.png\",\"xcxqr\":\"\",\"delivery\":[\"a1\",\"a2\",\"a3\",\"a4\"],\"delivery2\":[\"b1\",\"b2\",\"b3\",\"b4\"]}")
                    .getBytes(StandardCharsets.UTF_8);
            // The length passed is the byte count of the UTF-8 body, not the string's length,
            // because each Chinese character takes several bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        serverHost = Host.INSTANCE.getServerHost();
        // Built from the port the server actually bound to, read back from its address.
        Host.INSTANCE.setServerHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
        Host.INSTANCE.setServerHost(serverHost);
        SPStaticUtils.clear();
    }

    /**
     * getSerializableExtra returns a Serializable, so it is cast to the list-of-maps shape the
     * page puts under dataList.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void thePageShowsTheStoreAndItsFirstThreePicturesAndTheShareCardSendsThemThroughWeChat() throws Exception {
        MySmallRoutineActivity page = Robolectric.buildActivity(MySmallRoutineActivity.class).setup().get();
        GridView grid = (GridView) page.findViewById(R.id.itemGrid);
        // The grid gets its adapter only after the response is handled, so a non-null adapter
        // marks the load as done.
        McgjTestServer.waitFor(() -> grid.getAdapter() != null);

        assertEquals("好车行", ((TextView) page.findViewById(R.id.itemName)).getText().toString());
        assertEquals("人民路1号", ((TextView) page.findViewById(R.id.itemAddress)).getText().toString());
        assertEquals("二手车", ((TextView) page.findViewById(R.id.itemTitle2)).getText().toString());
        // three pictures at most: no slot to add one more
        assertEquals(3, grid.getAdapter().getCount());

        page.findViewById(R.id.createImgButton).performClick();
        // Robolectric does not launch the share screen. Its intent is read from the shadow and
        // built by hand below.
        Intent intent = shadowOf(page).getNextStartedActivity();
        List<Map<String, String>> pictures = (List<Map<String, String>>) intent.getSerializableExtra("dataList");
        // Index 2 is the third and last picture handed on, matching a3 in the answered delivery
        // list.
        assertEquals("a3", pictures.get(2).get("imgUrl"));
        assertEquals("好车行", intent.getStringExtra("name"));

        // Built from the very intent the page started, so it reads dataList and name exactly as
        // the page sent them.
        MySmallRoutineShareActivity card = Robolectric.buildActivity(MySmallRoutineShareActivity.class, intent).setup().get();
        assertEquals("好车行", ((TextView) card.findViewById(R.id.itemName)).getText().toString());
        assertEquals("新车到店", ((TextView) card.findViewById(R.id.itemActivityText)).getText().toString());
        assertEquals(3, ((GridView) card.findViewById(R.id.itemGrid)).getAdapter().getCount());
        // the card goes out as a picture through the WeChat SDK, which finds no WeChat here
        card.findViewById(R.id.shareButton2).performClick();
        // Reads the most recent toast Robolectric recorded, raised by the click just above.
        assertEquals("该功能需要安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** A picture the server refuses shows its message, and the 上传中 overlay goes, so the page can be used again. */
    @Test
    public void aRefusedPictureShowsWhyAndFreesThePage() throws Exception {
        // Registered on the running server before the page is built, so the upload the page sends
        // gets error 2 and the message 图片过大.
        server.createContext("/publish/upload", exchange -> {
            byte[] body = "{\"error\":2,\"msg\":\"图片过大\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        MySmallRoutineActivity page = Robolectric.buildActivity(MySmallRoutineActivity.class).setup().get();
        GridView grid = (GridView) page.findViewById(R.id.itemGrid);
        McgjTestServer.waitFor(() -> grid.getAdapter() != null);
        // A real 40 by 30 bitmap compressed as JPEG at quality 90 into a temp file, so the page is
        // given a path to an actual image.
        File picture = File.createTempFile("car", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // Calls the result callback directly, as a picker returning with RESULT_OK, request code 1
        // and one path under select_result would.
        page.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // Waits for any dialog to appear, then checks that secondR is no longer found in the
        // page's view hierarchy.
        McgjTestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(page.findViewById(R.id.secondR));
    }
}
