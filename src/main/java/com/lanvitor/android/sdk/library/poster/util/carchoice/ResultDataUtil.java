/*
 * Packs a car picture URL and the QR-code fields of a CarQRInfoDTO under four fixed keys, either
 * into an Intent that is returned to a previous screen or into a Map. It can also unpack such an
 * Intent back into a Map. Every value passes through StringUtil.getNoNullString, and all three
 * methods use the same four keys, so each path gives the caller data of the same shape.
 */
package com.lanvitor.android.sdk.library.poster.util.carchoice;

import android.content.Intent;

import com.lanvitor.android.sdk.library.poster.model.carchoice.dto.CarQRInfoDTO;
import com.lanvitor.android.sdk.library.poster.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 从其他页面返回的数据处理
 */
public class ResultDataUtil {

    /**
     * getQrCodeInfo must not be null, since its fields are read directly; carImg goes through the
     * same helper as the other values.
     */
    public static Intent getIntentData(String carImg, CarQRInfoDTO getQrCodeInfo) {
        Intent data = new Intent();
        data.putExtra("carPicUrl", StringUtil.getNoNullString(carImg));
        data.putExtra("qrCodeUrl", StringUtil.getNoNullString(getQrCodeInfo.qrCodeUrl));
        data.putExtra("shareUrl", StringUtil.getNoNullString(getQrCodeInfo.shareUrl));
        data.putExtra("copy", StringUtil.getNoNullString(getQrCodeInfo.copy));
        return data;
    }

    public static Map<String, String> getMapData(String carImg, CarQRInfoDTO getQrCodeInfo) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("carPicUrl", StringUtil.getNoNullString(carImg));
        dataMap.put("qrCodeUrl", StringUtil.getNoNullString(getQrCodeInfo.qrCodeUrl));
        dataMap.put("shareUrl", StringUtil.getNoNullString(getQrCodeInfo.shareUrl));
        dataMap.put("copy", StringUtil.getNoNullString(getQrCodeInfo.copy));
        return dataMap;
    }

    /**
     * Reads back the extras written by getIntentData; an absent extra comes back from
     * getStringExtra as null before the helper is applied.
     */
    public static Map<String, String> getMapData(Intent data) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("carPicUrl", StringUtil.getNoNullString(data.getStringExtra("carPicUrl")));
        dataMap.put("qrCodeUrl", StringUtil.getNoNullString(data.getStringExtra("qrCodeUrl")));
        dataMap.put("shareUrl", StringUtil.getNoNullString(data.getStringExtra("shareUrl")));
        dataMap.put("copy", StringUtil.getNoNullString(data.getStringExtra("copy")));
        return dataMap;
    }
}
