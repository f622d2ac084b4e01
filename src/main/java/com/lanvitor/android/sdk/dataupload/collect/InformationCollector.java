/*
 * A stateless singleton of device-fact readers, each asking Android or the JVM anew on every call.
 * Where a source can be missing, the reader turns that into "" or -1 instead of null, so callers
 * can put results straight into a record.
 */
package com.lanvitor.android.sdk.dataupload.collect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Reads the device facts that go with the uploads.
 */
public final class InformationCollector {

    private static final InformationCollector INSTANCE = new InformationCollector();

    private InformationCollector() {
    }

    public static InformationCollector getInstance() {
        return INSTANCE;
    }

    /**
     * The device's Android id ("" when there is none).
     */
    public String getDeviceId(Context context) {
        // ANDROID_ID can be null; that becomes "", so this never returns null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The type of the active network (ConnectivityManager.TYPE_WIFI...), or -1 when offline.
     */
    @SuppressWarnings("deprecation")
    public int getNetworkIntType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager counts as offline, the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected also gives -1.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "widthxheight" in pixels.
     */
    public String getScreenResolution(Context context) {
        // Uses the current display metrics, so width and height follow the orientation at call
        // time: a 1080x1920 portrait screen reads 1920x1080 in landscape.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getKernelVersion() {
        // os.version may be absent, which gives "".
        String version = System.getProperty("os.version");
        return version == null ? "" : version;
    }

    /**
     * The wlan0 hardware address as "aa:bb:..", or "" when it cannot be read.
     */
    public String getMacAddress() {
        try {
            // getNetworkInterfaces may return null, and Collections.list then throws; the catch
            // below turns that into "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only an interface named wlan0 counts, in any letter case; if there is none, the
                // loop ends and "" is returned.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                // Stops at the first wlan0 even when it has no hardware address, without checking
                // any other interface.
                if (address == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Each byte becomes two lower-case hex digits. %02x prints a negative byte as
                    // unsigned, so (byte) -1 gives "ff" and six bytes give "aa:bb:cc:dd:ee:ff" in
                    // form.
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    public String getNetworkOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing service and a null name both give "".
        String operator = manager == null ? null : manager.getNetworkOperatorName();
        return operator == null ? "" : operator;
    }
}
