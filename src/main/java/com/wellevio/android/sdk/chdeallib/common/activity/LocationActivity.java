/*
 * Shows one shop location on an AMap MapView as a marker with the shop's name and address, and
 * offers navigation to it. actionStart passes the coordinates, address and shop name as string
 * extras, and initData reads them back under the same keys. onCreate sets up the map and the
 * marker, and it wires the navigation view. A tap there fetches the device location through
 * GDLocationUtil and opens a NavigationPopup from the current position to the shop. The MapView
 * lifecycle callbacks are forwarded from the activity's own.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.utils.GDLocationUtil;
import com.wellevio.android.sdk.chdeallib.view.NavigationPopup;
import com.lxj.xpopup.XPopup;

public class LocationActivity extends BaseActivity {


    private MapView mMapView = null;
    private AMap aMap;

    /**
     * The defaults are "", but initData replaces them with null when an extra is missing. Every
     * later check uses TextUtils.isEmpty, which treats null and "" alike.
     */
    public String lng = "";
    public String lat = "";
    public String address = "";
    public String shopName = "";

    public static void actionStart(Context context, String lng, String lat, String address, String shopName) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("lng", lng);
        intent.putExtra("lat", lat);
        intent.putExtra("address", address);
        intent.putExtra("shopName", shopName);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void requestApi() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_location_layout;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            lng = getIntent().getStringExtra("lng");
            lat = getIntent().getStringExtra("lat");
            address = getIntent().getStringExtra("address");
            shopName = getIntent().getStringExtra("shopName");
        }

    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.title_txt)).setText("门店地址");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised here and released in onDestroy through unRegisterLocationListener and
        // destroy.
        GDLocationUtil.init(this);
        mMapView = this.findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before the map is used. onResume,
        // onPause, onSaveInstanceState and onDestroy are forwarded to it in the same way.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        if (uiSettings != null) {
            // Hides the zoom buttons and shows the scale bar.
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setScaleControlsEnabled(true);
        }
        // Without both coordinates, no marker is drawn, the name and address views keep their
        // layout text, and the navigation view gets no click listener.
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {

            TextView tvName = findViewById(R.id.tv_name);
            TextView tvAddress = findViewById(R.id.tv_address);
            View viewNavigation = findViewById(R.id.iv_navigation);

            if (!TextUtils.isEmpty(shopName)) {
                tvName.setText(shopName);
            }
            if (!TextUtils.isEmpty(address)) {
                tvAddress.setText(address);
            }
            double mLng = 0;
            double mLat = 0;
            // A value that fails to parse stays 0. For example, lng "120.1" with lat "x" places
            // the marker at latitude 0, longitude 120.1.
            try {
                mLng = Double.parseDouble(lng);
                mLat = Double.parseDouble(lat);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // LatLng takes latitude first, then longitude
            LatLng latLng = new LatLng(mLat, mLng);
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dealsdk_location_blue_icon)));

            // Centres the camera on the shop at zoom level 17 before the marker is added.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            aMap.addMarker(markerOptions);

            viewNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each tap requests a fresh location. The destination strings are parsed again
                    // with the same fallback to 0.
                    GDLocationUtil.getLocation(LocationActivity.this, new GDLocationUtil.MyLocationListener() {
                        @Override
                        public void result(AMapLocation location) {
                            double myLng = location.getLongitude();
                            double myLat = location.getLatitude();
                            double mtoLng = 0;
                            double mtoLat = 0;
                            try {
                                mtoLng = Double.parseDouble(lng);
                                mtoLat = Double.parseDouble(lat);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A current longitude or latitude of exactly 0 is treated as no fix:
                            // the popup is not shown and no message appears.
                            if (myLng == 0 || myLat == 0) {
                                return;
                            }

                            showMapDialog(address, myLng, myLat, mtoLng, mtoLat);
                        }

                        @Override
                        public void erro() {
                            ToastUtils.showShort("权限未开启，请前往设置打开～");
                        }
                    });

                }
            });

        }
    }

    /**
     * The address string is passed as the destination label, together with the current and target
     * coordinate pairs, to a NavigationPopup shown through XPopup.
     */
    public void showMapDialog(String to, double myLng, double myLat, double toLng, double toLat) {

        new XPopup.Builder(this).asCustom(new NavigationPopup(LocationActivity.this, to, myLng, myLat, toLng, toLat)).show();

    }


    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Runs after the map is destroyed and undoes the GDLocationUtil.init call made in
        // onCreate.
        GDLocationUtil.unRegisterLocationListener();
        GDLocationUtil.destroy();
    }

}
