/*
 * Tests of the mini-program share card. Each test starts a server that answers /share/infoXcx with
 * a chosen colour and configuration, opens the poster picker with the quote list's extras, taps 确定
 * and builds the card from the intent the picker starts. The checks cover saving the card as a
 * picture of the card's size with its title drawn in, the WeChat buttons' toast when WeChat is
 * absent, and hiding the colour and configuration lines when the car has none. NATIVE graphics
 * mode makes drawing produce real pixels, which the save test reads back.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.net.Finger;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** 小程序分享's card, opened as the car lists' 小程序 opens it: the poster picked, then 确定. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class ShareMiniProgramActivityTest {

    /**
     * The test server is switched on through this rule in infoServer, before any screen opens.
     */
    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The share bar's 保存图片 saves the card as drawn to the pictures folder and says so. */
    @Test
    public void theBarsSaveStoresTheCardAsAPicture() throws Exception {
        try (McgjTestServer server = infoServer("白色", "豪华型")) {
            ShareMiniProgramActivity card = openCard();
            // The save button is looked up inside the bottom bar, so a view with the same id
            // elsewhere on the card is not the one tapped.
            Finger.tap(card.findViewById(R.id.l_bottom_layout).findViewById(R.id.d_save), 0.5f);
            McgjTestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

            // Exactly one file is expected in the download folder, the picture that this save
            // wrote.
            File[] saved = new File(Environment.getExternalStorageDirectory(), "wellevio/downloadpic/mcgj").listFiles();
            assertEquals(1, saved.length);
            Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
            View drawn = card.findViewById(R.id.saved_image);
            // Sizes are compared as "WxH" strings, so a failure shows both the drawn view's size
            // and the picture's size.
            assertEquals(drawn.getWidth() + "x" + drawn.getHeight(), picture.getWidth() + "x" + picture.getHeight());
            // the card's title line (李明推荐给您一辆好车) is in the picture, in its dark words
            View title = card.findViewById(R.id.tv_title);
            int[] cardAt = new int[2];
            int[] titleAt = new int[2];
            drawn.getLocationInWindow(cardAt);
            title.getLocationInWindow(titleAt);
            // The title's row offset inside the picture: with the card at y 100 and the title at y
            // 160, rows 60 up to 60 plus the title's height are searched.
            int top = titleAt[1] - cardAt[1];
            assertTrue(top >= 0 && top + title.getHeight() <= picture.getHeight());
            boolean inked = false;
            for (int y = top; y < top + title.getHeight(); y++) {
                for (int x = 0; x < picture.getWidth(); x++) {
                    // A pixel counts as ink when its red channel is under 128 and its alpha is
                    // over 128, that is, dark and mostly opaque. A single such pixel in the
                    // title's rows is enough.
                    inked |= Color.red(picture.getPixel(x, y)) < 128 && Color.alpha(picture.getPixel(x, y)) > 128;
                }
            }
            assertTrue(inked);
        }
    }

    /** The bar's 微信好友 and 朋友圈 hand the card to the WeChat SDK, which finds no WeChat here. */
    @Test
    public void theBarsWeChatAndMomentsHandTheCardToWeChat() throws Exception {
        try (McgjTestServer server = infoServer("白色", "豪华型")) {
            ShareMiniProgramActivity card = openCard();
            View bar = card.findViewById(R.id.l_bottom_layout);
            Finger.tap(bar.findViewById(R.id.d_wx), 0.5f);
            assertEquals("该功能需要安装微信", shownToast());
            // Resetting clears the first toast, so the second check can only pass on a toast from
            // the moments button.
            ShadowToast.reset();
            Finger.tap(bar.findViewById(R.id.d_moment), 0.5f);
            assertEquals("该功能需要安装微信", shownToast());
        }
    }

    /** A car without colour or configuration leaves no empty lines for them; one with them shows them. */
    @Test
    public void theCardHasLinesOnlyForTheColourAndConfigurationThatTheCarHas() throws Exception {
        try (McgjTestServer server = infoServer("", "")) {
            ShareMiniProgramActivity card = openCard();
            assertFalse(card.findViewById(R.id.tv_color).isShown() || card.findViewById(R.id.tv_configuration).isShown());
            // With both lines gone, tv_quoto's top meets et_qrinfo's bottom, so no empty gap is
            // left where they were.
            assertEquals(card.findViewById(R.id.et_qrinfo).getBottom(), card.findViewById(R.id.tv_quoto).getTop());
        }
        try (McgjTestServer server = infoServer("白色", "豪华型")) {
            ShareMiniProgramActivity card = openCard();
            TextView color = (TextView) card.findViewById(R.id.tv_color);
            TextView configuration = (TextView) card.findViewById(R.id.tv_configuration);
            assertTrue(color.isShown() && color.getHeight() > 0 && configuration.isShown() && configuration.getHeight() > 0);
            // The two texts are joined with a space to check both in one comparison.
            assertEquals("白色 豪华型", color.getText() + " " + configuration.getText());
        }
    }

    /**
     * The server is created before its answer is set, because the poster's filepath is built from
     * server.url. The open server is returned, and the caller's try block closes it.
     */
    private McgjTestServer infoServer(String color, String configure) throws Exception {
        McgjTestServer server = new McgjTestServer();
        // qr and avatar are empty, and the only poster points back at this server, so the card
        // needs no outside host.
        server.answer("/share/infoXcx", "{\"title\":\"李明\",\"qr\":\"\",\"avatar\":\"\",\"price\":\"29万\",\"color\":\"" + color + "\","
                + "\"configure\":\"" + configure + "\",\"companyName\":\"明星车行\",\"infoImg\":[{\"filepath_origin\":\"\",\"filepath\":\"" + server.url + "poster.jpg\"}]}");
        app.useTestServer();
        return server;
    }

    /** The poster pick with the extras that the quote list's 小程序 sends, its first poster taken by 确定. */
    private static ShareMiniProgramActivity openCard() throws Exception {
        // fx_title and id are the extras that the quote list's 小程序 sends to the picker.
        ShareMiniProgramSelectPosterActivity pick = Robolectric.buildActivity(ShareMiniProgramSelectPosterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareMiniProgramSelectPosterActivity.class)
                        .putExtra("fx_title", "奥迪A4L 2026款").putExtra("id", "5")).setup().get();
        View confirm = pick.findViewById(R.id.rightButton);
        // The picker's 确定 is only tapped once it has become clickable.
        McgjTestServer.waitFor(confirm::isClickable);
        confirm.performClick();
        ShareMiniProgramActivity card = Robolectric.buildActivity(ShareMiniProgramActivity.class,
                shadowOf(pick).getNextStartedActivity()).setup().get();
        McgjTestServer.waitFor(() -> true);
        return card;
    }

    /** The words of the hybrid module's toast (its own view). */
    private static String shownToast() {
        // The toast uses its own view, so its words are read from the uikit message view rather
        // than from ShadowToast's text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.wellevio.mcgj.android.sdk.uikit.R.id.message)).getText().toString();
    }
}
