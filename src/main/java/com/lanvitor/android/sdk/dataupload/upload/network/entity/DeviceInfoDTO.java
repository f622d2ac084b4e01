/*
 * Snapshots host app and device attributes into a flat string map when constructed, so each new
 * instance reflects current values such as network type. Numbers are turned into text and a few
 * entries are constants. timeCost records how many milliseconds of uptime the collection took.
 */
package com.lanvitor.android.sdk.dataupload.upload.network.entity;

import android.content.Context;
import android.os.SystemClock;

import com.lanvitor.android.sdk.dataupload.collect.InformationCollector;
import com.lanvitor.android.sdk.dataupload.collect.entity.ExtraMetaInfo;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.HashMap;

/**
 * 获取从各个插件统一收集的信息
 */
public final class DeviceInfoDTO extends HashMap<String, String> {

    public DeviceInfoDTO() {
        Context context = Sdk.getHostInfo().getApplication();
        InformationCollector collector = InformationCollector.getInstance();
        ExtraMetaInfo extraMetaInfo = UploadManager.getExtraMetaInfo();
        // uptimeMillis is monotonic, so wall clock changes cannot distort the measured cost.
        long start = SystemClock.uptimeMillis();

        put("appVersion", Sdk.getHostInfo().getVersionName());
        put("appChannel", extraMetaInfo.getAppChannel());
        put("SDKVersion", "2.1.1");
        put("appEdition", extraMetaInfo.getAppEdition());
        // Concatenating with an empty string turns numbers into text, since the map holds only
        // strings.
        put("build", "" + Sdk.getHostInfo().getVersionCode());
        put("os", "1");
        put("osVersion", collector.getSystemVersion());
        put("resolution", collector.getScreenResolution(context));
        put("carrier", "" + collector.getNetworkIntType(context));
        put("density", "" + collector.getScreenDensity(context));
        put("device", collector.getDeviceModel());
        put("crop", collector.getDeviceBrand());
        put("deviceName", collector.getDeviceModel());
        put("kernelVersion", collector.getKernelVersion());
        put("mac", collector.getMacAddress());
        put("networkOperator", collector.getNetworkOperator(context));
        put("packageName", context.getPackageName());
        put("UDID", InformationCollector.getInstance().getDeviceId(context));
        put("appName", Sdk.getHostInfo().getAppName());
        put("umid", extraMetaInfo.getThirdPartyDeviceId());

        long end = SystemClock.uptimeMillis();

        // Added after the end reading, so the cost covers every entry above.
        put("timeCost", "" + (end - start));
    }

}
