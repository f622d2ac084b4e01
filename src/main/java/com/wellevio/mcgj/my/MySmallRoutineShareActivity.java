/*
 * Builds a share card from intent extras (a name, an address, an avatar URL, a code-image URL, an
 * article title and a list for a grid). It sizes five stretched background strips to a width taken
 * from the screen and sends a snapshot of the card to WeChat as an image. Each share button
 * captures the card into bitmap and sets way, then calls toShare, which wraps the bitmap into
 * wxmsg and calls realSend. realSend checks that WeChat is present, plus the API level for the
 * timeline, then runs runnable, which reads way and wxmsg to build and send the request. These
 * fields are the only link between the steps, so they must be set in that order.
 */
package com.wellevio.mcgj.my;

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

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MySmallRoutineShareAdapter;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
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

public class MySmallRoutineShareActivity extends ObvaVo168BaseActivity {

    private List<Map<String, String>> dataList;
    private MySmallRoutineShareAdapter adapter;
    private MyGridView Grid1;
    private ImageView itemAvatar;
    private TextView itemName;
    private TextView itemAddress;
    private ImageView itemQrImg;
    private ImageView itemQrAvatar;
    private View progressBar;

    public static int FX_WAY_WX = 1;
    public static int FX_WAY_PYQ = 2;
    /**
     * Holds FX_WAY_WX or FX_WAY_PYQ. It is set by the tapped button and read by realSend and
     * runnable to choose the check and the WeChat scene.
     */
    public int way;
    private RelativeLayout layout_imgView;
    /**
     * Snapshot of layout_imgView taken at tap time, so images Picasso has not finished loading are
     * absent from it.
     */
    private Bitmap bitmap;
    private IWXAPI api;
    private WXMediaMessage wxmsg;

    private String xcxqr = "";
    private String name = "";
    private String avatarUrl = "";
    private String article_title = "";
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_small_routine_share);
        showTitle("小程序码分享图片");
        showBackButton();

        // The extra must be an ArrayList or this cast throws; the list is passed unchanged to the
        // grid adapter in initView.
        dataList = (ArrayList<Map<String, String>>) getIntent().getSerializableExtra("dataList");
        xcxqr = getIntent().getExtras().getString("xcxqr");
        name = getIntent().getExtras().getString("name");
        avatarUrl = getIntent().getExtras().getString("avatarUrl");
        article_title = getIntent().getExtras().getString("article_title");
        address = getIntent().getExtras().getString("address");

        // The API object is created and registered once here and reused for every share; realSend
        // and runnable both rely on it.
        api = WXAPIFactory.createWXAPI(MySmallRoutineShareActivity.this, Constant.WX_APP_ID, true);
        api.registerApp(Constant.WX_APP_ID);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        Grid1 = (MyGridView) findViewById(R.id.itemGrid);
        itemAvatar = (ImageView) findViewById(R.id.itemAvatar);
        itemName = (TextView) findViewById(R.id.itemName);
        itemAddress = (TextView) findViewById(R.id.itemAddress);
        itemQrImg = (ImageView) findViewById(R.id.itemQrImg);
        itemQrAvatar = (ImageView) findViewById(R.id.itemQrAvatar);

        WindowManager wm1 = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Card width is the display width minus 80 dip, e.g. a 1080 px screen where dip2px returns
        // 240 gives 840.
        int width7 = wm1.getDefaultDisplay().getWidth() - ViewUtils.dip2px(MySmallRoutineShareActivity.this, 80.0F);

        layout_imgView = (RelativeLayout) findViewById(R.id.layout_imgView);
        // Each strip keeps the card width and scales its height by a fixed ratio over 670 with
        // integer division; for width 840 this first one is 840*159/670 = 199 px.
        RelativeLayout.LayoutParams layoutParams71 = new RelativeLayout.LayoutParams(width7, width7 * 159 / 670);
        RelativeLayout.LayoutParams layoutParams72 = new RelativeLayout.LayoutParams(width7, width7 * 154 / 670);
        RelativeLayout.LayoutParams layoutParams73 = new RelativeLayout.LayoutParams(width7, width7 * 169 / 670);
        RelativeLayout.LayoutParams layoutParams74 = new RelativeLayout.LayoutParams(width7, width7 * 338 / 670);
        RelativeLayout.LayoutParams layoutParams75 = new RelativeLayout.LayoutParams(width7, width7 * 80 / 670);

        ImageView adImage1 = (ImageView) findViewById(R.id.adImage1);
        // FIT_XY stretches each drawable to exactly these params, so the strips fill the card
        // width whatever the drawable's own size.
        adImage1.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage1.setImageResource(R.drawable.xcx_share_bg_01);
        adImage1.setLayoutParams(layoutParams71);
        ImageView adImage2 = (ImageView) findViewById(R.id.adImage2);
        adImage2.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage2.setImageResource(R.drawable.xcx_share_bg_02);
        adImage2.setLayoutParams(layoutParams72);
        ImageView adImage3 = (ImageView) findViewById(R.id.adImage3);
        adImage3.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage3.setImageResource(R.drawable.xcx_share_bg_03);
        adImage3.setLayoutParams(layoutParams73);
        ImageView adImage4 = (ImageView) findViewById(R.id.adImage4);
        adImage4.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage4.setImageResource(R.drawable.xcx_share_bg_04);
        adImage4.setLayoutParams(layoutParams74);
        ImageView adImage5 = (ImageView) findViewById(R.id.adImage5);
        adImage5.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage5.setImageResource(R.drawable.xcx_share_bg_07);
        adImage5.setLayoutParams(layoutParams75);

        Button shareButton1 = (Button) findViewById(R.id.shareButton1);
        shareButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The snapshot must be taken before toShare, which reads the bitmap field; each
                // tap replaces it.
                bitmap = ImageUtils.viewToBitmap(layout_imgView);
                way = FX_WAY_PYQ;
                MobStat.onEvent("CH168_APP_STAFF_SERVICE_SHARECIRCLE");
                toShare();
            }
        });

        Button shareButton2 = (Button) findViewById(R.id.shareButton2);
        shareButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    private void initView() {

        // The bar is hidden at once, while the Picasso loads below run asynchronously and finish
        // later.
        progressBar.setVisibility(View.GONE);

        itemName.setText(name);
        itemAddress.setText(address);

        // The same avatar URL is loaded twice, once into the code overlay and once into the
        // header.
        if (!"".equals(avatarUrl)) {
            Picasso.with(MySmallRoutineShareActivity.this)
                    .load(avatarUrl)
                    .transform(new MyCircleTransform())
                    .into(itemQrAvatar);
        }

        if (!xcxqr.equals("")) {
            Picasso.with(MySmallRoutineShareActivity.this)
                    .load(xcxqr)
                    .transform(new PicassoRoundTransform())
                    .into(itemQrImg);
        }

        if (!"".equals(avatarUrl)) {
            Picasso.with(MySmallRoutineShareActivity.this)
                    .load(avatarUrl)
                    .transform(new MyCircleTransform())
                    .into(itemAvatar);
        }

        adapter = new MySmallRoutineShareAdapter(this, dataList);
        Grid1.setAdapter(adapter);
        // Raises the grid above overlapping siblings in the RelativeLayout so the background
        // strips do not cover it.
        Grid1.bringToFront();
    }

    public void toShare() {
        // The shared array is reset here before sending; runnable sets its first element to "7"
        // once the request has been passed to sendReq.
        String[] shareArr = {"", ""};
        global.setWXShareArr(shareArr);

        try {
            //初始化WXImageObject和WXMediaMessage对象
            WXImageObject imgObj = new WXImageObject(bitmap);
            wxmsg = new WXMediaMessage();
            wxmsg.mediaObject = imgObj;
            //发送消息
            realSend();
        } catch (Exception ex) {
            // Any exception while building the image object or sending is only logged, so the user
            // sees no message and the array stays reset.
            ex.printStackTrace();
        }
    }

    private void realSend() {

        // Without WeChat installed, nothing is sent and only a toast is shown.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(MySmallRoutineShareActivity.this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
        } else if (way == FX_WAY_PYQ && api.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            Toast.makeText(MySmallRoutineShareActivity.this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
        } else {
            // The runnable runs on this thread, so it reads the way and wxmsg set by this tap.
            runnable.run();
        }
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the request from the current way and wxmsg fields, so it must run after toShare has
     * set both.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id joins "webpage" with the current millisecond count, giving a
            // fresh value on each send.
            req.transaction = buildTransaction("webpage");
            if (way == FX_WAY_PYQ) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            req.message = wxmsg;
            // The return value of sendReq is not checked, so the array update below runs whatever
            // its result.
            api.sendReq(req);

            String[] shareArr = {"7", ""};
            global.setWXShareArr(shareArr);
        }
    };

    private String buildTransaction(final String type) {
        // With a null type only the millisecond count is returned; otherwise the type is put in
        // front of it, e.g. "webpage" followed by the count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
