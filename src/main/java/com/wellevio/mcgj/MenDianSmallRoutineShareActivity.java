/*
 * Builds a shareable poster of a store's mini-program code and sends it to WeChat as an image,
 * either to a chat or to the timeline. onCreate reads the poster data from the launching intent's
 * extras, registers the WeChat API, sizes the five background images to the screen, and then
 * initView fills the avatar, name, address, code image and grid. Each share button first snapshots
 * layout_imgView into the shared bitmap field and sets way. It then calls toShare, which wraps
 * that bitmap in wxmsg and passes through realSend to runnable. That runnable reads both fields
 * back to build and send the request.
 */
package com.wellevio.mcgj;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevio.mcgj.adapter.MenDianSmallRoutineShareAdapter;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.Constant;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.MyGridView;
import com.wellevio.mcgj.view.picassoTransform.MyCircleTransform;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen that composes the poster views and shares a snapshot of them; way, bitmap and wxmsg carry
 * one tap's choice from the click handler through to runnable.
 */
public class MenDianSmallRoutineShareActivity extends BaseScrollViewActivity {

    private List<Map<String, String>> dataList;
    private MyGridView Grid1;
    private MenDianSmallRoutineShareAdapter adapter;
    private IWXAPI api;
    private WXMediaMessage wxmsg;
    /**
     * Values stored in way; runnable sends to the timeline only for FX_WAY_PYQ and to a chat for
     * any other value.
     */
    public static int FX_WAY_WX = 1;
    public static int FX_WAY_PYQ = 2;
    public int way;

    private ImageView itemAvatar, itemQrAvatar;
    private TextView itemName, itemAddress;
    private ImageView itemQrImg;
    private RelativeLayout layout_imgView;
    private Bitmap bitmap;
    private View progressBar;

    private String xcxqr = "";
    private String name = "";
    private String avatarUrl = "";
    private String article_title = "";
    private String address = "";

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("小程序码分享图片", R.layout.mendian_small_routine_share, true);
        // Each extra read here must be present; a missing extras bundle would make getExtras()
        // return null and fail on the next call.
        dataList = (ArrayList<Map<String, String>>) getIntent().getSerializableExtra("dataList");
        xcxqr = getIntent().getExtras().getString("xcxqr");
        name = getIntent().getExtras().getString("name");
        avatarUrl = getIntent().getExtras().getString("avatarUrl");
        article_title = getIntent().getExtras().getString("article_title");
        address = getIntent().getExtras().getString("address");
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        api.registerApp(Constant.WX_APP_ID);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        Grid1 = (MyGridView) findViewById(R.id.itemGrid);
        itemAvatar = (ImageView) findViewById(R.id.itemAvatar);
        itemName = (TextView) findViewById(R.id.itemName);
        itemAddress = (TextView) findViewById(R.id.itemAddress);
        itemQrImg = (ImageView) findViewById(R.id.itemQrImg);
        itemQrAvatar = (ImageView) findViewById(R.id.itemQrAvatar);

        //计算宽高
        //670宽
        WindowManager  wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Poster width is the display width less 80dp; each background below keeps its design
        // height ratio against a 670-wide layout.
        int width = wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(this,80);

        layout_imgView = (RelativeLayout) findViewById(R.id.layout_imgView);

        // Height is width * N / 670 in integer math, multiplied first so it is not cut to zero;
        // for example width 840 gives 840 * 159 / 670 = 199 px.
        RelativeLayout.LayoutParams imgSize1 = new RelativeLayout.LayoutParams(
                width, width * 159/670);
        RelativeLayout.LayoutParams imgSize2 = new RelativeLayout.LayoutParams(
                width, width * 154/670);
        RelativeLayout.LayoutParams imgSize3 = new RelativeLayout.LayoutParams(
                width, width * 169/670);
        RelativeLayout.LayoutParams imgSize4 = new RelativeLayout.LayoutParams(
                width, width * 338/670);
        RelativeLayout.LayoutParams imgSize5 = new RelativeLayout.LayoutParams(
                width, width * 80/670);
        ImageView adImage1 = (ImageView) findViewById(R.id.adImage1);
        adImage1.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage1.setImageResource(R.drawable.xcx_share_bg_01);
        adImage1.setLayoutParams(imgSize1);
        ImageView adImage2 = (ImageView) findViewById(R.id.adImage2);
        adImage2.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage2.setImageResource(R.drawable.xcx_share_bg_02);
        adImage2.setLayoutParams(imgSize2);
        ImageView adImage3 = (ImageView) findViewById(R.id.adImage3);
        adImage3.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage3.setImageResource(R.drawable.xcx_share_bg_03);
        adImage3.setLayoutParams(imgSize3);
        ImageView adImage4 = (ImageView) findViewById(R.id.adImage4);
        adImage4.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage4.setImageResource(R.drawable.xcx_share_bg_04);
        adImage4.setLayoutParams(imgSize4);
        ImageView adImage5 = (ImageView) findViewById(R.id.adImage5);
        adImage5.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage5.setImageResource(R.drawable.xcx_share_bg_07);
        adImage5.setLayoutParams(imgSize5);

        Button shareButton1 = (Button) findViewById(R.id.shareButton1);
        shareButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The poster is captured at tap time, so the bitmap holds only what the views show
                // at that moment, including any image not yet loaded.
                bitmap = ImageUtils.viewToBitmap(layout_imgView);
                way = FX_WAY_PYQ;
                MobStat.onEvent("CH168_APP_STAFF_SERVICE_SHARECIRCLE");
                // way must be set before toShare, since realSend and runnable read it to choose
                // the version check and the target scene.
                toShare();
            }
        });

        Button shareButton2 = (Button) findViewById(R.id.shareButton2);
        shareButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                bitmap = ImageUtils.viewToBitmap(layout_imgView);
                way = FX_WAY_WX;
                MobStat.onEvent("CH168_APP_STAFF_SERVICE_SHAREWECHAT");
                toShare();
            }
        });

        TextView itemActivityText = (TextView) findViewById(R.id.itemActivityText);
        itemActivityText.setText(article_title);

        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        progressBar.setVisibility(View.GONE);
        itemName.setText(name);
        itemAddress.setText(address);
        // Image loads are skipped when the URL is empty, leaving those views without a loaded
        // image.
        if(!"".equals(avatarUrl)) {
            Picasso.with(this).load(avatarUrl).transform(new MyCircleTransform()).into(itemQrAvatar);
        }
        if(!xcxqr.equals("")) {
            Picasso.with(this).load(xcxqr).transform(new PicassoRoundTransform()).into(itemQrImg);
        }
        if(!"".equals(avatarUrl)) {
            Picasso.with(this).load(avatarUrl).transform(new MyCircleTransform()).into(itemAvatar);
        }
        adapter = new MenDianSmallRoutineShareAdapter(MenDianSmallRoutineShareActivity.this, dataList);
        Grid1.setAdapter(adapter);
        // Raised so the grid draws above the sibling background images in the RelativeLayout.
        Grid1.bringToFront();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    /**
     * Resets the shared WeChat share marker to empty values before the send, then wraps the
     * current bitmap as a WeChat image message.
     */
    public void toShare() {
        String[] shareArr = new String[] {"", ""};
        global.setWXShareArr(shareArr);
        try {
            WXImageObject webpage = new WXImageObject(bitmap);

            wxmsg = new WXMediaMessage();
            wxmsg.mediaObject = webpage;

            // Any exception while building the message is printed and the send is dropped without
            // a message to the user.
            realSend();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The install and version checks stop the send with a toast. The runnable runs on this thread,
     * with the way and wxmsg of this tap, only when both pass.
     */
    private void realSend() {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
        } else if (way == FX_WAY_PYQ && api.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
        } else {
            // Invoked directly, so the request is built and sent synchronously within the click
            // handler.
            runnable.run();
        }
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "webpage" followed by the current milliseconds, making each
            // request's id distinct in time.
            req.transaction = buildTransaction("webpage");
            if (way == FX_WAY_PYQ) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            req.message = wxmsg;
            api.sendReq(req);

            // After the request is handed off, the shared marker is set to "7" in its first slot.
            String[] shareArr = new String[] {"7", ""};
            global.setWXShareArr(shareArr);
        }
    };

    /**
     * Returns only the millisecond count for a null type; otherwise the type string with the
     * milliseconds appended, because + binds tighter than the conditional.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }
}
