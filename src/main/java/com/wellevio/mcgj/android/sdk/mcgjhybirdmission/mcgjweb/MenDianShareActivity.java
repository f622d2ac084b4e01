/*
 * Share sheet activity that posts a link or an image to WeChat friends or Moments. onCreate reads
 * the share data from the intent extras and resets the shared McgjShareValue array. If a share
 * bitmap was passed and direct_share asks for it, it shares at once; otherwise it waits for the
 * two buttons. Each share path logs analytics events chosen by from, acid and type, sets way, and
 * calls toWeixin. toWeixin builds a ShareModel, hands it to McgjShareEngine, records from and id
 * in McgjShareValue and closes.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.R;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.callback.McgjShareValue;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.wellevio.mcgj.sdk.librarys.job.BackJobUtil;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class MenDianShareActivity extends AppCompatActivity {
    /**
     * Values of the from extra. FX_FROM_DELIVERY and FX_FROM_QUOTATION get an icon-only share in
     * toWeixin.
     */
    public static int FX_FROM_DEALER = 2;
    public static int FX_FROM_INFO = 3;
    public static int FX_FROM_ARTICLE = 4;
    public static int FX_FROM_DELIVERY = 5;
    public static int FX_FROM_QUOTATION = 6;
    /**
     * Values of way and of the direct_share extra: 1 selects shareToWeChatFriend and 2 selects
     * shareToWeChatCircle.
     */
    public static int FX_WAY_WX = 1;
    public static int FX_WAY_PYQ = 2;
    private int from = -1;
    private int way;
    private String id_2 = "";
    private String share_url;
    private String share_img;
    private String share_title;
    private String share_introduction;
    private String maiDianType = ""; // 统计的区分类型

    private Bitmap bitmap1;
    private String mAcid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrbird_web_share);
        // Clears the stored share pair to two empty strings before anything is shared. toWeixin
        // later fills it with from and id.
        String[] value = new String[]{"", ""};
        McgjShareValue.INSTANCE.setWxShareArray(value);
        Bundle bundle = this.getIntent().getExtras();
        from = bundle.getInt("from");
        id_2 = bundle.getString("id");
        share_url = bundle.getString("share_url");
        share_img = bundle.getString("share_img");
        mAcid = bundle.getString("acid");

        // A missing share_bitmap extra leaves bis null, and the resulting exception is swallowed,
        // so bitmap1 stays null.
        try {
            byte[] bis = bundle.getByteArray("share_bitmap");
            bitmap1 = BitmapFactory.decodeByteArray(bis, 0, bis.length);
        } catch (Exception e) {

        }
        share_title = bundle.getString("share_title");
        share_introduction = bundle.getString("share_introduction");
        maiDianType = bundle.getString("type", ""); // 统计的区分类型

        // Without a passed bitmap, the share_img URL is loaded asynchronously into bitmap1 and no
        // direct share runs, so the user must press a button.
        if (null == bitmap1) {
            Target mTarget = new Target() { //Loading the image into a bitmap
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    bitmap1 = bitmap;
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            Picasso.with(this).load(share_img).into(mTarget);
        } else {
            try {
                // direct_share 1 shares to friends and 2 shares to Moments. Anything else,
                // including the default 0, waits for a button press.
                int direct_share = getIntent().getIntExtra("direct_share", 0);
                if (direct_share == FX_WAY_WX) {
                    shareByWX();
                } else if (FX_WAY_PYQ == direct_share) {
                    shareByPYQ();
                }
            } catch (Exception e) {

            }

        }
        findViewById(R.id.shareButton1).setOnClickListener(view -> {
            shareByWX();
        });

        findViewById(R.id.shareButton2).setOnClickListener(view -> shareByPYQ());

        // 取消
        findViewById(R.id.bt_cancel).setOnClickListener(view -> finish());

    }

    /**
     * Logs analytics events for the source, then shares to friends via toWeixin.
     */
    private void shareByWX() {
        // 统计----------
        if (from == FX_FROM_INFO) { // 车辆详情
            MobStat.onEvent("MCGJ_ONSALE_CAR_SHAREWECHAT");
        } else if (from == FX_FROM_DELIVERY) { // 交车历史
            MobStat.onEvent("MCGJ_POHOT_SHAREWECHAT");
        } else if (from == FX_FROM_ARTICLE) { // 文章或者报价
            // acid "3" marks an article; any other acid, including null, is logged as a quotation.
            if ("3".equals(mAcid)) { // 文章
                MobStat.onEvent("MCGJ_INFORMATION_SHAREWECHAT");
                MobStat.onEvent("MCGJ_PROMOTE_XWZX_FX_HY_C");
                BackJobUtil.onEventTargetId("MCGJ_PROMOTE_XWZX_FX_HY_C", id_2);
            } else { // 报价
                MobStat.onEvent("MCGJ_KANJIA_SHAREWECHAT");
            }
        } else if (from == FX_FROM_DEALER) { // 在线门店
            // maiDianType cannot be null here, because getString with a default returns "" when
            // type is absent.
            if (maiDianType.equals("index")) {
                MobStat.onEvent("CH168_APP_ONLINESHOP_SHAREWECHAT");
                BackJobUtil.onEvent("CH168_APP_ONLINESHOP_SHAREWECHAT");
            } else if (maiDianType.equals("info")) {
                MobStat.onEvent("CH168_APP_ONLINESHOP_ERP_SHAREWECHAT");
                BackJobUtil.onEvent("CH168_APP_ONLINESHOP_ERP_SHAREWECHAT");
            } else if (maiDianType.equals("article")) {
                MobStat.onEvent("CH168_APP_ONLINESHOP_PROMOTION_SHAREWECHAT");
            } else if (maiDianType.equals("wdzs_detail")) { // 我的助手跳转的文章

                BackJobUtil.onEventTargetId("MCGJ_WDZX_DETAIL_FX_HY_C", id_2);
            }
        }
        // 统计----------结束
        way = FX_WAY_WX;
        toWeixin();
    }

    /**
     * Uses the same event selection as shareByWX with the Moments event names, then shares with
     * way set to FX_WAY_PYQ.
     */
    private void shareByPYQ() {
        // 统计----------
        if (from == FX_FROM_INFO) { // 车辆详情
            MobStat.onEvent("MCGJ_ONSALE_CAR_SHARECIRCLE");
        } else if (from == FX_FROM_DELIVERY) { // 交车历史
            MobStat.onEvent("MCGJ_POHOT_SHARECIRCLE");
        } else if (from == FX_FROM_ARTICLE) { // 文章或报价
            if ("3".equals(mAcid)) { // 文章
                MobStat.onEvent("MCGJ_INFORMATION_SHARECIRCLE");
                MobStat.onEvent("MCGJ_PROMOTE_XWZX_FX_PYQ_C");
                BackJobUtil.onEventTargetId("MCGJ_PROMOTE_XWZX_FX_PYQ_C", id_2);
            } else { // 报价
                MobStat.onEvent("MCGJ_KANJIA_SHARECIRCLE");
            }
        } else if (from == FX_FROM_DEALER) { // 在线门店
            if (maiDianType.equals("index")) {

                MobStat.onEvent("CH168_APP_ONLINESHOP_SHARECIRCLE");
                BackJobUtil.onEvent("CH168_APP_ONLINESHOP_SHARECIRCLE");
            } else if (maiDianType.equals("info")) {
                MobStat.onEvent("CH168_APP_ONLINESHOP_ERP_SHARECIRCLE");
                BackJobUtil.onEvent("CH168_APP_ONLINESHOP_ERP_SHARECIRCLE");
            } else if (maiDianType.equals("article")) {
                MobStat.onEvent("CH168_APP_ONLINESHOP_PROMOTION_SHARECIRCLE");
            } else if (maiDianType.equals("wdzs_detail")) { // 我的助手跳转的文章

                BackJobUtil.onEventTargetId("MCGJ_WDZX_DETAIL_FX_PYQ_C", id_2);
            }
        }

        // 统计----------结束
        way = FX_WAY_PYQ;
        toWeixin();
    }


    public void toWeixin() {
        ShareModel shareModel = new ShareModel();
        // Delivery and quotation sources share only the image URL; all others share a link card
        // with title, summary and icon.
        if (from == FX_FROM_DELIVERY || from == FX_FROM_QUOTATION) {
            shareModel.setIconUrl(share_img);
        } else {
            shareModel.setLinkUrl(share_url);
            shareModel.setTitle(share_title);
            shareModel.setSummary(share_introduction);
            shareModel.setIconUrl(share_img);
        }

        // The engine is initialised on every share, before the chosen WeChat target is called.
        McgjShareEngine.initShareEngine(this);
        if (way == FX_WAY_PYQ) {
            McgjShareEngine.shareToWeChatCircle(this, shareModel, null);
        } else {
            McgjShareEngine.shareToWeChatFriend(this, shareModel, null);
        }

        // Records the source and id for later readers of McgjShareValue. For example, from 4 and
        // id "x" give {"4", "x"}.
        String[] value = new String[]{from + "", id_2};
        McgjShareValue.INSTANCE.setWxShareArray(value);
        finish();
    }

    /**
     * Builds a tag from the current time in milliseconds, prefixed by type when type is not null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Releasing a touch on any area not consumed by a child view closes the sheet.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                finish();
                return true;
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void finish() {
        super.finish();
        // Replaces the exit transition so the sheet fades out with no entry animation for the
        // screen below.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

}
