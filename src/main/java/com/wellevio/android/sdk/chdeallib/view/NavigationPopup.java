/*
 * Bottom sheet that checks whether the two map apps are installed, shows a row for each one found,
 * and shows a notice row when neither is found. A tap on a map row builds that app's driving-route
 * URI from the stored origin and destination and opens it through open(), which also closes the
 * sheet. The cancel row just dismisses it.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.wellevio.android.sdk.chdeallib.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * A bottom sheet that offers driving navigation from the user's position to a place, in Baidu
 * Maps or Amap; only the map apps installed on the device are listed.
 */
public class NavigationPopup extends BottomPopupView {

    /**
     * These package names serve both for the install check and as the target package of the launch
     * intent.
     */
    private static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap";
    private static final String AUTONAVI_PACKAGENAME = "com.autonavi.minimap";

    private final String to;
    /**
     * The constructor takes longitude before latitude, while both URIs write latitude first.
     */
    private final double myLng;
    private final double myLat;
    private final double toLng;
    private final double toLat;

    public NavigationPopup(Context context, String to, double myLng, double myLat, double toLng, double toLat) {
        super(context);
        this.to = to;
        this.myLng = myLng;
        this.myLat = myLat;
        this.toLng = toLng;
        this.toLat = toLat;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_navigation_popup_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        View baidu = findViewById(R.id.navigation_baidu_tv);
        View gaode = findViewById(R.id.navigation_gaode_tv);
        View none = findViewById(R.id.navigation_none_tv);
        boolean hasBaidu = isInstalled(BAIDUMAP_PACKAGENAME);
        boolean hasGaode = isInstalled(AUTONAVI_PACKAGENAME);
        baidu.setVisibility(hasBaidu ? VISIBLE : GONE);
        gaode.setVisibility(hasGaode ? VISIBLE : GONE);
        // The notice row shows only when neither app is found.
        none.setVisibility(hasBaidu || hasGaode ? GONE : VISIBLE);
        baidu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Baidu takes its own coordinates: the Amap (GCJ-02) ones are converted first.
                double z = Math.sqrt(toLng * toLng + toLat * toLat) + 0.00002 * Math.sin(toLat * Math.PI);
                double theta = Math.atan2(toLat, toLng) + 0.000003 * Math.cos(toLng * Math.PI);
                double bdLng = z * Math.cos(theta) + 0.0065;
                double bdLat = z * Math.sin(theta) + 0.006;
                // Uri.encode escapes the place name, so characters such as & or | in it cannot
                // split the query. The origin is sent as given; only the destination goes through
                // the conversion above.
                open("baidumap://map/direction?origin=" + myLat + "," + myLng
                        + "&destination=name:" + Uri.encode(to) + "|latlng:" + bdLat + "," + bdLng
                        + "&mode=driving&coord_type=bd09ll", BAIDUMAP_PACKAGENAME);
            }
        });
        gaode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates go to this app unchanged.
                open("androidamap://route?sourceApplication=amap&slat=" + myLat + "&slon=" + myLng
                        + "&dlat=" + toLat + "&dlon=" + toLng + "&dname=" + Uri.encode(to) + "&dev=0&t=0", AUTONAVI_PACKAGENAME);
            }
        });
        findViewById(R.id.navigation_cancel_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * setPackage makes the intent open only in the named app. The sheet closes after the activity
     * is started.
     */
    private void open(String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        getContext().startActivity(intent);
        dismiss();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which this
     * turns into false.
     */
    private boolean isInstalled(String packageName) {
        try {
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
