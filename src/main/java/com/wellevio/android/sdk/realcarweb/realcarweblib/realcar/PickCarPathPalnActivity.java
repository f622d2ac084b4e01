/*
 * Shows the pickup route of one logistics order on an AMap map, with its status, start time and
 * destination text, plus actions to navigate, dial contacts and open a submission web page. The
 * order id from the launch intent is sent as a request parameter through the presenter, and the
 * returned bean comes back through pathPlanResult. That method fills the text views and hands the
 * bean to initMap, which places start, end and car markers and starts two asynchronous searches: a
 * route distance from car to destination and a drive route through the car's position. The bean is
 * kept in a field that the click handlers read later.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.realcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.network.RealCarOkhttpUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.mvp.PathPlanActivityContainer;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.mvp.PathPlanActivityPresenterImpl;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.HostUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.NavigationUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields start, end and car keep their last set value, so a second result without coordinates
 * reuses the points of the first.
 */
public class PickCarPathPalnActivity extends BaseMVPActivity<PathPlanActivityContainer.IGetPathPlanActivityView, PathPlanActivityPresenterImpl> implements PathPlanActivityContainer.IGetPathPlanActivityView<LogisticsInfoBean> {

    private MapView mMapView;
    private AMap aMap;
    private LatLonPoint start;
    private LatLonPoint end;
    private ImageView backIv;
    private TextView mTvLogicStatus;
    private TextView mTvLogicTime;
    private TextView mTvLogicAddress;
    private LatLonPoint car;
    private ImageView mImgAddress;
    private View rl_address;
    private LogisticsInfoBean logisticsInfoBean;
    private View line;
    /**
     * Starts the screen for a result; the orderType extra is read again by submitGetCarInfo to
     * build its URL.
     */
    public static void start(Activity context, String orderId, String orderType, String url, int requestCode) {
        Intent intent = new Intent(context, PickCarPathPalnActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        intent.putExtra("url", url);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Puts only the order id, so getStringExtra returns null for orderType and url on this path.
     */
    public static void start(Activity context, String orderId, int requestCode) {
        Intent intent = new Intent(context, PickCarPathPalnActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Shows the loading state, then asks the presenter for the plan; getPathPlanParams supplies
     * its parameters.
     */
    @Override
    protected void requestApi() {
        showLoading();
        mPresenter.handlegetPathPlan();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_path_plan_pickcar;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The status bar is styled before super.onCreate runs.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.real_car_text_import_mcgj));
        // If the dark status bar theme cannot be applied, the bar colour is set a second time.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.real_car_text_import_mcgj));
        }
        super.onCreate(savedInstanceState);
        backIv = findViewById(R.id.iv_back);
        mTvLogicStatus = findViewById(R.id.tv_logic_status);
        mTvLogicTime = findViewById(R.id.tv_logic_time);
        mTvLogicAddress = findViewById(R.id.tv_logic_address);
        mImgAddress = findViewById(R.id.img_address);
        rl_address = findViewById(R.id.rl_address);
        line = findViewById(R.id.line);
        // Host app type 2 gets its own back and location icons; every other value uses the default
        // pair.
        if (RealCarOkhttpUtil.getHostAppType() == 2) {
            backIv.setImageResource(R.mipmap.realcar_back_icon_for_ch168);
            mImgAddress.setImageResource(R.mipmap.realcar_location_for_ch168);
        } else {
            backIv.setImageResource(R.mipmap.realcar_back_icon);
            mImgAddress.setImageResource(R.mipmap.realcar_location);
        }
        mMapView = findViewById(R.id.map);
        // MapView must receive onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        // The null check keeps an existing map if this method runs with the field already set.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
    }

    @Override
    public Map<String, String> getPathPlanParams() {
        Map<String, String> params = new HashMap<>();
        // The id is the order id from the launch intent, and type is always the fixed string "1".
        params.put("id", getIntent().getStringExtra("orderId"));
        params.put("type", "1");
        return params;
    }

    @Override
    public void pathPlanResult(LogisticsInfoBean logisticsInfoBean) {
        this.logisticsInfoBean = logisticsInfoBean;
        String[] originCoordinate = TextUtils.isEmpty(logisticsInfoBean.getOriginCoordinate()) ? new String[0] : logisticsInfoBean.getOriginCoordinate().split(",");
        // Strings with fewer than two parts, including empty ones, leave the bean's separate
        // latitude and longitude fields as they were.
        if (originCoordinate.length > 1) {
            logisticsInfoBean.setOriginLatitude(originCoordinate[1]);
            logisticsInfoBean.setOriginLongitude(originCoordinate[0]);
        }
        String[] destinationCoordinate = TextUtils.isEmpty(logisticsInfoBean.getDestinationCoordinate()) ? new String[0] : logisticsInfoBean.getDestinationCoordinate().split(",");
        if (destinationCoordinate.length > 1) {
            logisticsInfoBean.setDestinationLatitude(destinationCoordinate[1]);
            logisticsInfoBean.setDestinationLongitude(destinationCoordinate[0]);
        }
        // Only after the split does the bean hold the separate fields that initMap reads.
        initMap(logisticsInfoBean);
        mTvLogicStatus.setText(logisticsInfoBean.getRealStatus_name());
        mTvLogicAddress.setText(logisticsInfoBean.getDestination());
        mTvLogicTime.setText(logisticsInfoBean.getStartTime());
        // The address row is hidden for an empty destination and nothing here shows it again.
        if (TextUtils.isEmpty(logisticsInfoBean.getDestination())) {
            rl_address.setVisibility(View.GONE);
        }
    }

    @Override
    public PathPlanActivityPresenterImpl createPresenter() {
        // The presenter receives a weak reference, so it does not keep the activity reachable by
        // itself.
        return new PathPlanActivityPresenterImpl(new WeakReference<>(this));
    }

    /**
     * Each point is built only when both its latitude and longitude strings are non-empty;
     * Double.valueOf throws NumberFormatException on non-numeric text.
     */
    public void initMap(LogisticsInfoBean logisticsInfoBean) {
        // All markers added below share this info window adapter.
        aMap.setInfoWindowAdapter(new HDInfoWindow(this));
        if (!TextUtils.isEmpty(logisticsInfoBean.getOriginLatitude()) && !TextUtils.isEmpty(logisticsInfoBean.getOriginLongitude())) {
            start = new LatLonPoint(Double.valueOf(logisticsInfoBean.getOriginLatitude()), Double.valueOf(logisticsInfoBean.getOriginLongitude()));
        }
        if (!TextUtils.isEmpty(logisticsInfoBean.getDestinationLatitude()) && !TextUtils.isEmpty(logisticsInfoBean.getDestinationLongitude())) {
            end = new LatLonPoint(Double.valueOf(logisticsInfoBean.getDestinationLatitude()), Double.valueOf(logisticsInfoBean.getDestinationLongitude()));
        }

        if (!TextUtils.isEmpty(logisticsInfoBean.getNowLatitude()) && !TextUtils.isEmpty(logisticsInfoBean.getNowLongitude())) {
            car = new LatLonPoint(Double.valueOf(logisticsInfoBean.getNowLatitude()), Double.valueOf(logisticsInfoBean.getNowLongitude()));
        }

        // Start and end markers carry title "0"; the route callback looks for title "1" to find
        // the car marker.
        if (start != null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(start.getLatitude(), start.getLongitude()))
                    .title("0")
                    .snippet("default")
                    .setFlat(false)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.realcar_plan_start));

            aMap.addMarker(markerOptions);
        }
        if (end != null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(end.getLatitude(), end.getLongitude()))
                    .title("0")
                    .snippet("default")
                    .setFlat(false)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.realcar_plan_end));

            aMap.addMarker(markerOptions);
        }
        // A route is requested only when both start and end exist; the car alone adds no route.
        if (start != null && end != null) {
            RouteSearch routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                    // Only result code 1000 draws anything; any other code leaves the map with
                    // markers only.
                    if (i == 1000) {
                        List<LatLng> latLngs = new ArrayList<>();
                        // Only the first returned path is used; its steps' polylines are joined in
                        // order into one point list.
                        List<DrivePath> paths = driveRouteResult.getPaths();
                        if (paths != null && paths.size() > 0) {
                            List<DriveStep> steps = paths.get(0).getSteps();
                            for (DriveStep step : steps) {
                                List<LatLonPoint> polyline = step.getPolyline();
                                for (LatLonPoint point : polyline) {
                                    latLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
                                }
                            }
                        }
                        // The camera is fitted to the route points with a padding of 120, then the
                        // line is drawn over them.
                        HdAmapUtils.zoomToFitScale(PickCarPathPalnActivity.this, latLngs, aMap, 120);
                        aMap.addPolyline((new PolylineOptions())
                                .addAll(latLngs)
                                .width(20)
                                .color(Color.parseColor("#366eff")));

                        // Show the info window of the car marker (title "1")
                        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                        if (mapScreenMarkers != null && mapScreenMarkers.size() > 0) {
                            for (Marker marker : mapScreenMarkers) {
                                if ("1".equals(marker.getTitle())) {
                                    marker.showInfoWindow();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                }
            });
            List<LatLonPoint> passList = new ArrayList<>();
            // The car becomes the single waypoint, so the drawn route runs start, car, end.
            if (car != null) {  // the car's position is a waypoint; its marker carries the remaining distance
                passList.add(car);
                DistanceSearch distanceSearch = new DistanceSearch(this);
                distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
                    @Override
                    public void onDistanceSearched(DistanceResult distanceResult, int i) {
                        // On any failure code or missing result the car marker is never added.
                        if (i != AMapException.CODE_AMAP_SUCCESS || distanceResult == null || distanceResult.getDistanceResults() == null) {
                            return;
                        }
                        List<DistanceItem> distanceResults = distanceResult.getDistanceResults();
                        // One car marker is added per returned item, each at the car's position
                        // with that item's distance as its snippet.
                        for (DistanceItem item : distanceResults) {
                            MarkerOptions markerOptions = new MarkerOptions()
                                    .position(new LatLng(car.getLatitude(), car.getLongitude()))
                                    .title("1")
                                    .snippet(item.getDistance() + "")
                                    .setFlat(false)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.realcar_plan_car));
                            aMap.addMarker(markerOptions);
                        }

                    }
                });
                // The query measures from the car as the only origin to the destination point.
                DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
                List<LatLonPoint> originList = new ArrayList<>();
                originList.add(car);
                distanceQuery.setOrigins(originList);
                distanceQuery.setDestination(end);
                distanceQuery.setType(1);
                distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
            }
            // Start and end form the route ends, and passList is empty when the car point is
            // missing.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(start, end), 0, passList, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Reads logisticsInfoBean directly, so it works only after pathPlanResult has stored it; the
     * navigation target uses the position latitude and longitude, not the destination coordinates.
     */
    public void goAddress(View view) {
        NavigationUtil.NavigationArgsBean navigationArgsBean = new NavigationUtil.NavigationArgsBean();
        navigationArgsBean.setDestinationAddress(logisticsInfoBean.getDestination());
        navigationArgsBean.setDestinationLat(logisticsInfoBean.getPositionLatitude());
        navigationArgsBean.setDestinationLng(logisticsInfoBean.getPositionLongitude());
        NavigationUtil.toNavigate(this, navigationArgsBean);
    }

    public void phone(View view) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + logisticsInfoBean.getReceiverPhone());
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Same as phone but dials the contact phone instead of the receiver phone.
     */
    public void phoneCustom(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + logisticsInfoBean.getContactPhone());
        intent.setData(data);
        startActivity(intent);
    }

    public void submitGetCarInfo(View view) {
        // The base URL comes from the order id and order type extras; with the short start
        // overload the order type is null.
        StringBuilder stringBuilder = new StringBuilder(HostUtils.getSumbitInfo(getIntent().getStringExtra("orderId"), getIntent().getStringExtra("orderType")));
        // Logistics status 1 or 2 appends editType=0; every other status appends editType=1.
        if (logisticsInfoBean.getLogisticsStatus() == 1 || logisticsInfoBean.getLogisticsStatus() == 2) {
            stringBuilder.append("&editType=0");
        } else {
            stringBuilder.append("&editType=1");
        }
        RealCarWebViewActivity.start(this, stringBuilder.toString());
    }

    public void backClick(View view) {
        this.finish();
    }

    /**
     * Each lifecycle callback is forwarded to the MapView, which needs them to manage its own
     * resources and state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's own state goes into the same bundle that onCreate later passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }
}
