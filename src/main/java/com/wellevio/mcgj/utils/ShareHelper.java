package com.wellevio.mcgj.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * WeChat share of a car, coupon or poster (to a chat with way 1, to the moments with way 2):
 * a picture when a bitmap is given, else a web page with title, text, link and thumbnail.
 * Holds what its screen sets and hands it to the hybrid module's ShareHelper, which sends it.
 */
public class ShareHelper {
    private Context mContext;
    private Bitmap mBitmap;
    private String id;
    private String fx_title;
    private String fx_content;
    private String fx_url;
    private String fx_img;

    public ShareHelper(Context context, Bitmap bitmap, String id, String fx_title, String fx_content, String fx_url, String fx_img) {
        this.mContext = context;
        this.mBitmap = bitmap;
        this.id = id;
        this.fx_title = fx_title;
        this.fx_content = fx_content;
        this.fx_url = fx_url;
        this.fx_img = fx_img;
    }

    public String getId() {
        return id;
    }

    public String getFx_title() {
        return fx_title;
    }

    public void setFx_title(String fx_title) {
        this.fx_title = fx_title;
    }

    public void setFx_content(String fx_content) {
        this.fx_content = fx_content;
    }

    public void setFx_url(String fx_url) {
        this.fx_url = fx_url;
    }

    public void setFx_img(String fx_img) {
        this.fx_img = fx_img;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public void wxShare(int way) {
        com.wellevio.mcgj.android.sdk.mcgjhybirdmission.ShareHelper.getInstance()
                .readyShare(mContext, mBitmap, id, fx_title, fx_content, fx_url, fx_img, null, null, null, null, null)
                .wxShare(way);
    }
}
