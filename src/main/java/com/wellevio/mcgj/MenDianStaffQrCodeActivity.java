/*
 * Shows a store employee's card with avatar, name and subtitle, fetches that employee's
 * mini-program QR code, and shares a snapshot of the card to WeChat. initView requests the QR from
 * xcx/user-qr using sellerid and loads it into the card. Each share button records an analytics
 * event, turns layout_imgView into bitmap and sets way before calling toShare. toShare wraps the
 * bitmap in a WXImageObject inside wxmsg and calls realSend, which checks the install and the API
 * level and then runs the runnable that builds and sends the request. bitmap, way and wxmsg are
 * the state passed from the tap to that runnable, and the global WX share array is set before and
 * after sending.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.Constant;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.NetUtils;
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

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店员工－员工二维码
 */
public class MenDianStaffQrCodeActivity extends V40ObvaVo168Activity {

    /**
     * Taken from the "sellerid" extra, with "" when absent, and sent unchanged as the QR request
     * parameter.
     */
    private String sellerid = "";
    private IWXAPI api;

    private RelativeLayout layout_imgView;
    private ImageView itemCenterAvatar;
    private View progressBar;

    /**
     * These two values select the share target; the runnable tests only for FX_WAY_PYQ, so any
     * other value of way sends to a chat session.
     */
    public static int FX_WAY_WX = 1;
    public static int FX_WAY_PYQ = 2;
    public int way;

    private WXMediaMessage wxmsg;

    // 微信分享截图
    private Bitmap bitmap;
    private String share_img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mendian_staff_qrcode);

        Intent intent = getIntent();
        // The result is set to RESULT_CANCELED up front, so leaving without any later change
        // reports a cancel.
        setResult(RESULT_CANCELED, intent);

        // Reading with a default of "" means absent extras become empty strings, which the avatar
        // length checks rely on.
        String avatar = getIntent().getExtras().getString("avatar", "");
        String title = getIntent().getExtras().getString("title", "");
        String title2 = getIntent().getExtras().getString("title2", "");
        sellerid = getIntent().getExtras().getString("sellerid", "");


        // 微信授权
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        // The app id is registered once here, before any share can call sendReq.
        api.registerApp(Constant.WX_APP_ID);

        progressBar = findViewById(R.id.progressBar);
        // The progress bar stays visible until the QR request's success or failure callback hides
        // it.
        progressBar.setVisibility(View.VISIBLE);

        ImageView itemAvatar = (ImageView) findViewById(R.id.itemAvatar);
        if (avatar.length() > 0) {
            // The same avatar is loaded twice: with PicassoRoundTransform in the header, and with
            // MyCircleTransform at the centre of the shared card.
            Picasso.with(this).load(avatar).transform(new PicassoRoundTransform()).into(itemAvatar);
        }

        TextView itemName = (TextView) findViewById(R.id.itemName);
        itemName.setText(title);

        TextView itemTitle2 = (TextView) findViewById(R.id.itemTitle2);
        itemTitle2.setText(title2);

        layout_imgView = (RelativeLayout) findViewById(R.id.layout_imgView);

        itemCenterAvatar = (ImageView) findViewById(R.id.itemCenterAvatar);
        if (avatar.length() > 0) {
            Picasso.with(this).load(avatar).transform(new MyCircleTransform()).into(itemCenterAvatar);
        }

        TextView itemQrText = (TextView) findViewById(R.id.itemQrText);
        itemQrText.setText(title + "的个人小程序");

        LinearLayout layout_shareWX = (LinearLayout) findViewById(R.id.layout_shareWX);
        layout_shareWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("CH168_APP_STAFF_QRCODE_SHAREWECHAT");
                // The snapshot is taken from layout_imgView at tap time, so it holds whatever the
                // card shows at that moment.
                bitmap = ImageUtils.viewToBitmap(layout_imgView);
                MenDianStaffQrCodeActivity.this.way = FX_WAY_WX;
                toShare();

            }
        });

        LinearLayout layout_sharePYQ = (LinearLayout) findViewById(R.id.layout_sharePYQ);
        layout_sharePYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("CH168_APP_STAFF_QRCODE_SHARECIRCLE");
                bitmap = ImageUtils.viewToBitmap(layout_imgView);
                MenDianStaffQrCodeActivity.this.way = FX_WAY_PYQ;
                toShare();

            }
        });
        initView();
    }


    public void toShare() {//例如跳转到微信

        String[] shareArr = {"", ""};
        // Two empty strings are stored before the send is attempted; the runnable replaces them
        // after sendReq.
        this.global.setWXShareArr(shareArr);

        try {

            // The object wraps the captured bitmap, so the share is an image and not a link.
            WXImageObject webpage = new WXImageObject(bitmap);

            wxmsg = new WXMediaMessage();
            wxmsg.mediaObject = webpage;
            realSend();

        } catch (Exception e) {
            // If building the message throws, the error is logged and nothing is sent.
            e.printStackTrace();
        }
    }

    private void realSend() {

        // Without WeChat installed, a toast is shown and neither share target is attempted.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only Moments shares need the timeline API level; chat shares skip this check.
        if (way == FX_WAY_PYQ && api.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
            return;
        }

        // The runnable runs on this thread, so it reads the way and wxmsg set by this tap.
        runnable.run();
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is "webpage" followed by the current milliseconds, for example
            // "webpage1000" at 1000 ms.
            req.transaction = buildTransaction("webpage");
            if (way == FX_WAY_PYQ) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            req.message = wxmsg;
            api.sendReq(req);

            // The array is replaced after sendReq, so the value stored depends on whether the
            // request was sent.
            String[] shareArr = {"7", ""};
            global.setWXShareArr(shareArr);
        }
    };

    //设置transaction
    private String buildTransaction(final String type) {
        // A null type yields only the millisecond timestamp; otherwise the type is used as a
        // prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void initView() {

        final ImageView itemQrImg = (ImageView) findViewById(R.id.itemQrImg);

        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("sellerid", sellerid);
        NetUtils.get("xcx/user-qr", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The progress bar is hidden before parsing, so it goes away even when the reply
                // cannot be parsed.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();

                    } else if (jsonData.getInt("error") == 0) {
                        // A missing data, qr_url or share key throws JSONException, which is only
                        // logged, and the QR image then stays unloaded.
                        JSONObject data = jsonData.getJSONObject("data");
                        Picasso.with(MenDianStaffQrCodeActivity.this).load(data.getString("qr_url")).into(itemQrImg);
                        JSONObject shareObject = data.getJSONObject("share");
                        // share_img2 from the share object is kept in share_img; the shared image
                        // itself comes from the snapshot bitmap.
                        share_img = shareObject.getString("share_img2");
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }
}
