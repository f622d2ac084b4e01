/*
 * Shares an image-backed link to WeChat, either to a chat or to Moments, chosen with two buttons.
 * A tap records the target in way, then toSubmit fetches the image from image_url through Picasso
 * on a worker thread and calls toWeixin, which builds the message. realSend checks that WeChat can
 * take the message and runs runnable on a further thread to send it and close. way, content_type,
 * wxmsg and bitmap are fields written by one step and read by the next, so the order tap, fetch,
 * build, send has to hold.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.Constant;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.IOException;

public class OnlyImgShareActivity extends V40ObvaVo168Activity {

    public static int FX_FROM_SHARE_URL = 1;
    /**
     * runnable maps FX_WAY_PYQ to the timeline scene and any other value to the chat session
     * scene.
     */
    public static int FX_WAY_WX = 1;
    public static int FX_WAY_PYQ = 2;
    public static int FX_CONTENT_TEXT = 0;
    public static int FX_CONTENT_IMAGE = 1;
    public static int FX_CONTENT_TEXT_EDIT = 2;

    private int from;
    private String id;
    private String mImage_url = "";
    private IWXAPI api;
    private WXMediaMessage wxmsg;
    private Bitmap bitmap = null;
    private int way;
    private int content_type;
    private String path = "";
    private String title = "";
    private String description = "";
    private String url = "";
    private String content = "";

    private Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);

        // Resets the app-wide WeChat share array to two empty entries before this share begins.
        String[] result = new String[2];
        result[0] = "";
        result[1] = "";
        global.setWXShareArr(result);

        // The WeChat API is created and registered with the app id before any request is sent
        // through it.
        api = WXAPIFactory.createWXAPI(OnlyImgShareActivity.this, Constant.WX_APP_ID, true);
        api.registerApp(Constant.WX_APP_ID);

        mTencent = Tencent.createInstance("", getApplicationContext());

        Bundle extras = getIntent().getExtras();
        from = extras.getInt("from");
        id = extras.getString("id");
        mImage_url = getIntent().getStringExtra("image_url");

        Button shareButton1 = (Button) findViewById(R.id.shareButton1);
        shareButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                way = FX_WAY_WX;
                toSubmit();
            }
        });

        Button shareButton2 = (Button) findViewById(R.id.shareButton2);
        shareButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                way = FX_WAY_PYQ;
                toSubmit();
            }
        });

        Button shareCancel = (Button) findViewById(R.id.shareCancel);
        shareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void toSubmit() {
        title = getIntent().getStringExtra("title");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Picasso's get blocks until the image loads, so it runs off the main thread.
                    // A failed load is only printed, and nothing is sent.
                    bitmap = mPicasso.load(mImage_url).get();
                    // This path always sets FX_CONTENT_IMAGE, so toWeixin takes its webpage
                    // branch. Both share buttons lead here and differ only in the scene chosen
                    // later.
                    content_type = FX_CONTENT_IMAGE;
                    if (way == FX_WAY_WX) {
                        toWeixin();
                    } else if (way == FX_WAY_PYQ) {
                        toWeixin();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void toWeixin() {
        WXWebpageObject webpage = null;
        WXTextObject textObj = null;
        // content_type picks the message: plain text, a webpage with the bitmap as its thumbnail,
        // or a hand-off to the edit screen.
        if (content_type == FX_CONTENT_TEXT) {
            textObj = new WXTextObject();
            textObj.text = content;
            wxmsg = new WXMediaMessage();
            wxmsg.mediaObject = textObj;
            wxmsg.description = content;
            realSend();
        } else if (content_type == FX_CONTENT_IMAGE) {
            webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            wxmsg = new WXMediaMessage();
            wxmsg.mediaObject = webpage;
            wxmsg.title = title;
            wxmsg.description = description;
            wxmsg.setThumbImage(bitmap);
            realSend();
        } else if (content_type == FX_CONTENT_TEXT_EDIT) {
            toShareEdit();
        }
    }

    private void realSend() {
        // Sending stops with a message if WeChat is not installed or, for Moments, if its
        // supported API level is below the timeline minimum.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(OnlyImgShareActivity.this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
            return;
        } else if (way == FX_WAY_PYQ && api.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            Toast.makeText(OnlyImgShareActivity.this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
            return;
        } else {
            new Thread(runnable).start();
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            if (way == FX_WAY_PYQ) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            req.message = wxmsg;
            api.sendReq(req);
            // The activity closes right after the request is handed to WeChat.
            finish();
        }
    };

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, giving "webpage" followed by the
        // millisecond count; a null type yields only the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void toShareEdit() {
        // The edit screen receives way and content, and this activity closes.
        Intent it = new Intent(OnlyImgShareActivity.this, ShareEditActivity.class);
        it.putExtra("way", way);
        it.putExtra("content", content);
        startActivity(it);
        finish();
    }
}
