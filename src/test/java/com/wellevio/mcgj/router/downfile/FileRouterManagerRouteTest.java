/*
 * Tests drive the download and image-save routes against a JDK HttpServer on a free local port.
 * The server serves REPORT at /report.pdf and answers 404 for any other path. Download answers
 * come from a worker thread, so awaitAnswer pumps the main looper until the map fills or ten
 * seconds pass. Config sets Application.class, so a plain application is used instead of the app's
 * own.
 */
package com.wellevio.mcgj.router.downfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.lanvitor.android.router.core.Router;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The file routes (mcgj://down/downLoadNew, mcgj://saveToBase64/saveImageNew) reach FileRouterManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileRouterManagerRouteTest {

    /**
     * The bytes served and then compared with the saved file.
     */
    private static final byte[] REPORT = "%PDF-1.4 report".getBytes();

    private HttpServer server;
    private Activity activity;
    private final Map<String, Object> answer = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; url reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report.pdf", exchange -> {
            exchange.sendResponseHeaders(200, REPORT.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(REPORT);
            }
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until the route answers (the download runs on a worker thread). */
    private void awaitAnswer() throws InterruptedException {
        // After ten seconds the loop just ends, and the asserts then fail on the missing status.
        long end = System.currentTimeMillis() + 10000;
        while (answer.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void downLoadNewSavesTheFileUnderItsNameAndAnswersItsPath() throws Exception {
        // fileName sets the saved file's name, and the answer's path points to that file.
        Router.parse("mcgj://down/downLoadNew?fileName=report.pdf&url=" + url("/report.pdf")).call(activity, answer::putAll);
        awaitAnswer();

        assertEquals("success", answer.get("status"));
        File file = new File((String) answer.get("path"));
        assertEquals("report.pdf", file.getName());
        assertArrayEquals(REPORT, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downLoadNewAnswersFailWhenTheServerHasNoSuchFile() throws Exception {
        // No context matches /missing.pdf, so the server answers 404 and the route reports fail
        // with a toast.
        Router.parse("mcgj://down/downLoadNew?fileName=x.pdf&url=" + url("/missing.pdf")).call(activity, answer::putAll);
        awaitAnswer();

        assertEquals("fail", answer.get("status"));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveToBase64PutsTheImageInTheGallery() {
        // A 1x1 PNG as a page hands it over: unencoded, so its '+' arrives as a space.
        Router.start(activity, "mcgj://saveToBase64/saveImageNew?base64=data:image/png;base64,"
                + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");
        // Idling runs the save and toast the route posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The first insert recorded by the content resolver carries the image's MIME type.
        ContentValues inserted = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", inserted.getAsString(MediaStore.Images.Media.MIME_TYPE));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The media scan broadcast is the last one sent.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
    }
}
