/*
 * Shows a vehicle logistics order on an AMap map with its status, times, address and receiver.
 * onCreate styles the status bar, binds the views and forwards creation to the MapView, and
 * requestApi shows loading and delegates to the presenter. getPathPlanParams builds request
 * parameters from the launching intent. pathPlanResult parses the coordinate strings, fills the
 * labels and calls initMap, which adds start and end markers and runs two asynchronous AMap
 * searches: a driving route drawn as a polyline, and a car-to-destination distance shown on a car
 * marker. Click handlers then use the stored bean for navigation, dialing and the pickup-info
 * page.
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
 * View half of the path-plan MVP pair; the presenter made in createPresenter reports back through
 * pathPlanResult with a LogisticsInfoBean.
 */
public class PathPalnActivity extends BaseMVPActivity<PathPlanActivityContainer.IGetPathPlanActivityView, PathPlanActivityPresenterImpl>
        implements  PathPlanActivityContainer.IGetPathPlanActivityView<LogisticsInfoBean> {

    private AMap aMap;
    private MapView mMapView = null;

    /**
     * start, end and car are set only when both of their latitude and longitude strings are
     * non-empty, and they are not cleared between calls to initMap.
     */
    private LatLonPoint start;
    private LatLonPoint end;
    private LatLonPoint car;
    private TextView mTvLogicGetcarInfo;
    private TextView mTvLogicTime;
    private TextView mTvLogicStatus;
    private TextView mTvLogicAddress;
    private TextView mTvLogicNamePhone;
    private TextView tv_logic_phone;
    private TextView mTvLogicCustomLine;

    private ImageView mImgAddress;
    private ImageView mImgPhone;

    //标题返回
    private ImageView backIv;
    private View ll_getcar_info;
    /**
     * Stored by pathPlanResult and read by every click handler, so those handlers rely on a result
     * having arrived first.
     */
    private LogisticsInfoBean logisticsInfoBean;
    /**
     * These rows and the separator line are only ever hidden in this class, never made visible
     * again.
     */
    private View rl_getcar;
    private View rl_address;
    private View line;

    @Override
    public int getLayoutId() {
        return R.layout.activity_path_plan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能真的一点都不设置吧？ 我们就设置一下状态栏的颜色
            StatusBarUtil.setStatusBarColor(this,0x55000000 );
        }
        super.onCreate(savedInstanceState);

        backIv = findViewById(R.id.iv_back);
        mTvLogicStatus = findViewById(R.id.tv_logic_status);
        mTvLogicTime =findViewById(R.id.tv_logic_time);
        mTvLogicAddress = findViewById(R.id.tv_logic_address);
        mImgAddress = findViewById(R.id.img_address);
        mTvLogicNamePhone = findViewById(R.id.tv_logic_name);
        tv_logic_phone = findViewById(R.id.tv_logic_phone);
        mImgPhone = findViewById(R.id.img_phone);
        mTvLogicGetcarInfo = findViewById(R.id.tv_logic_getcar_info);
        mTvLogicCustomLine = findViewById(R.id.tv_logic_custom_line);
        ll_getcar_info = findViewById(R.id.ll_getcar_info);
        rl_getcar = findViewById(R.id.rl_getcar);
        rl_address = findViewById(R.id.rl_address);
        line = findViewById(R.id.line);
        backIv.setImageResource(R.mipmap.realcar_back_icon);
        mImgAddress.setImageResource(R.mipmap.realcar_location);
        mImgPhone.setImageResource(R.mipmap.realcar_phone_for_ch168);
        mMapView = (MapView) findViewById(R.id.map);
        // MapView needs its own onCreate with the saved state before getMap is used; later
        // lifecycle events are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        // The null check keeps a map instance that is already assigned instead of fetching it
        // again.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public Map<String, String> getPathPlanParams() {
        // type is always the string "2"; orderId and orderType come straight from the intent
        // extras set by start and are null if the caller left them out.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", getIntent().getStringExtra("orderId"));
        params.put("type", "2");
        params.put("orderType", getIntent().getStringExtra("orderType"));
        return params;
    }

    @Override
    public void initView(View mainView) {

    }

    @Override
    public void pathPlanResult(LogisticsInfoBean logisticsInfoBean) {
        this.logisticsInfoBean =logisticsInfoBean;
        String originCoordinate = logisticsInfoBean.getOriginCoordinate();
        // Coordinates come as "longitude,latitude": "116.4,39.9" sets latitude 39.9 and longitude
        // 116.4. With fewer than two parts, or none, the bean keeps its existing values.
        String[] split = TextUtils.isEmpty(originCoordinate) ? new String[0] : originCoordinate.split(",");
        if (split.length>1){
            logisticsInfoBean.setOriginLatitude(split[1]);
            logisticsInfoBean.setOriginLongitude(split[0]);
        }
        String destinationCoordinate = logisticsInfoBean.getDestinationCoordinate();
        String[] split1 = TextUtils.isEmpty(destinationCoordinate) ? new String[0] : destinationCoordinate.split(",");
        if (split1.length>1){
            logisticsInfoBean.setDestinationLatitude(split1[1]);
            logisticsInfoBean.setDestinationLongitude(split1[0]);
        }
        // initMap runs after the split, so it sees the latitude and longitude just parsed out of
        // the coordinate strings.
        initMap(logisticsInfoBean);
        mTvLogicStatus.setText(logisticsInfoBean.getLogisticsText());
        // putcarStatus picks the time and the button label. 0 shows the start time and a fill-in
        // label, 1 shows the arrive time and a modify label, and any other value shows the arrive
        // time and a view label.
        if(logisticsInfoBean.getPutcarStatus()==0){
            mTvLogicTime.setText(logisticsInfoBean.getStartTime());
            mTvLogicGetcarInfo.setText("填写提车信息");
        }else if(logisticsInfoBean.getPutcarStatus()==1){
            mTvLogicTime.setText(logisticsInfoBean.getArriveTime());
            mTvLogicGetcarInfo.setText("修改提车信息");
        }else{
            mTvLogicTime.setText(logisticsInfoBean.getArriveTime());
            mTvLogicGetcarInfo.setText("查看提车信息");
        }

        mTvLogicAddress.setText(logisticsInfoBean.getAddr());
        // An empty addr hides the address row; a missing receiver name or phone hides the pickup
        // row.
        if (TextUtils.isEmpty(logisticsInfoBean.getAddr())){
            rl_address.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(logisticsInfoBean.getReceiverPhone())||TextUtils.isEmpty(logisticsInfoBean.getReceiver())){
            rl_getcar.setVisibility(View.GONE);
        }
        // The separator goes only when both rows above are gone.
        if(rl_address.getVisibility()==View.GONE&&rl_getcar.getVisibility()==View.GONE){
            line.setVisibility(View.GONE);
        }
        mTvLogicNamePhone.setText(logisticsInfoBean.getReceiver());
        tv_logic_phone.setText(logisticsInfoBean.getReceiverPhone());
    }

    @Override
    protected void requestApi() {
        // Loading is shown first, then the request is handed to the presenter built in
        // createPresenter.
        showLoading();
        mPresenter.handlegetPathPlan();
    }

    @Override
    public PathPlanActivityPresenterImpl createPresenter() {
        // The presenter gets a WeakReference to this activity, so the presenter alone does not
        // keep the activity reachable.
        return new PathPlanActivityPresenterImpl(new WeakReference<>(this));
    }

    /**
     * 页面跳转
     *
     * @param context
     */
    public static void start(Activity context, String orderid,String orderType, String url,int requestCode) {
        // Starts the screen for a result under requestCode; this overload also passes url, and the
        // overload below does not.
        Intent intent = new Intent(context, PathPalnActivity.class);
        intent.putExtra("orderId", orderid);
        intent.putExtra("orderType", orderType);
        intent.putExtra("url", url);
        context.startActivityForResult(intent,requestCode);
    }
    /**
     * 页面跳转
     *
     * @param context
     */
    public static void start(Activity context,String orderid,String orderType, int requestCode) {
        Intent intent = new Intent(context, PathPalnActivity.class);
        intent.putExtra("orderId", orderid);
        intent.putExtra("orderType", orderType);
        context.startActivityForResult(intent,requestCode);
    }

    public void initMap(LogisticsInfoBean logisticsInfoBean) {
        // The info window adapter is set before any marker is added, so it is in place when the
        // car marker's window is opened.
        aMap.setInfoWindowAdapter(new HDInfoWindow(this));
        if (!TextUtils.isEmpty(logisticsInfoBean.getOriginLatitude()) && !TextUtils.isEmpty(logisticsInfoBean.getOriginLongitude())) {
            // Double.valueOf throws NumberFormatException for a non-numeric string; only empty
            // strings are filtered out by the check above.
            start = new LatLonPoint(Double.valueOf(logisticsInfoBean.getOriginLatitude()), Double.valueOf(logisticsInfoBean.getOriginLongitude()));
        }
        if (!TextUtils.isEmpty(logisticsInfoBean.getDestinationLatitude()) && !TextUtils.isEmpty(logisticsInfoBean.getDestinationLongitude())) {
            end = new LatLonPoint(Double.valueOf(logisticsInfoBean.getDestinationLatitude()), Double.valueOf(logisticsInfoBean.getDestinationLongitude()));
        }
        if (!TextUtils.isEmpty(logisticsInfoBean.getNowLatitude()) && !TextUtils.isEmpty(logisticsInfoBean.getNowLongitude())) {
            car = new LatLonPoint(Double.valueOf(logisticsInfoBean.getNowLatitude()), Double.valueOf(logisticsInfoBean.getNowLongitude()));
        }
        if (start != null) {
            // Start and end markers carry title "0", so the route callback never opens their info
            // windows; only the car marker uses "1".
            MarkerOptions startOptions = new MarkerOptions()
                    .position(new LatLng(start.getLatitude(), start.getLongitude()))
                    .title("0")
                    .snippet("default")
                    .setFlat(false)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.realcar_plan_start));
            aMap.addMarker(startOptions);
        }
        if (end != null) {
            MarkerOptions endOptions = new MarkerOptions()
                    .position(new LatLng(end.getLatitude(), end.getLongitude()))
                    .title("0")
                    .snippet("default")
                    .setFlat(false)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.realcar_plan_end));
            aMap.addMarker(endOptions);
        }

        // The route and distance searches need both start and end; with either one missing, only
        // the markers above are drawn.
        if (start != null && end != null) {
            RouteSearch routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                    // Only the first returned path is used, and its step polylines are flattened
                    // into one point list in order.
                    if (i == AMapException.CODE_AMAP_SUCCESS) {
                        List<LatLng> points = new ArrayList<>();
                        List<DrivePath> paths = driveRouteResult.getPaths();
                        if (paths != null && paths.size() > 0) {
                            for (DriveStep step: paths.get(0).getSteps()) {
                                for (LatLonPoint llp: step.getPolyline()) {
                                    points.add(new LatLng(llp.getLatitude(),llp.getLongitude()));
                                }
                            }
                        }
                        // The camera is fitted to the route points with 120 dp of padding before
                        // the line is drawn.
                        HdAmapUtils.zoomToFitScale(PathPalnActivity.this,points,aMap,120);
                        aMap.addPolyline(new PolylineOptions().
                                    addAll(points).width(20)
                                    .color(Color.parseColor("#366eff")));
                        // Only on-screen markers titled "1", which is the car marker, get their
                        // info window opened. If the distance search has not added that marker
                        // yet, no window is shown.
                        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                        if (mapScreenMarkers != null && mapScreenMarkers.size() > 0) {
                            for (Marker mapScreenMarker : mapScreenMarkers) {
                                if ("1".equals(mapScreenMarker.getTitle())) {
                                    mapScreenMarker.showInfoWindow();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }
            });
            // When car is known it is passed as a waypoint, so the driving route goes from start
            // through the car to end.
            List<LatLonPoint> latLonPoints = new ArrayList<>();
            if (car != null) {
                latLonPoints.add(car);
                DistanceSearch distanceSearch = new DistanceSearch(this);
                distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
                    @Override
                    public void onDistanceSearched(DistanceResult distanceResult, int i) {
                        // A failed or empty distance result adds no car marker.
                        if (i != AMapException.CODE_AMAP_SUCCESS || distanceResult == null
                                || distanceResult.getDistanceResults() == null) {
                            return;
                        }
                        List<DistanceItem> distanceResults = distanceResult.getDistanceResults();
                        // One car marker is added per returned item, each at the car's position,
                        // with that item's driving distance as its snippet.
                        for (DistanceItem result : distanceResults) {
                            MarkerOptions endOptions = new MarkerOptions()
                                    .position(new LatLng(car.getLatitude(), car.getLongitude()))
                                    .title("1")
                                    .snippet(result.getDistance() + "")
                                    .setFlat(false)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.realcar_plan_car));
                            aMap.addMarker(endOptions);
                        }
                    }
                });
                // The query has one origin, the car, and end as its destination, measured as
                // driving distance rather than a straight line.
                DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
                List<LatLonPoint> latLonPoints1 = new ArrayList<>();
                latLonPoints1.add(car);
                distanceQuery.setOrigins(latLonPoints1);
                distanceQuery.setDestination(end);
                distanceQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
                distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
            }
            // FromAndTo puts start before end. When car is null the waypoint list stays empty, so
            // the route runs directly from start to end.
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(
                    new RouteSearch.FromAndTo(start, end), 0, latLonPoints, null, "");
            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
        }
    }

    /**
     * Navigation targets the bean's address and position coordinates, not the destination
     * coordinates used on the map.
     */
    public void goAddress(View view){
        NavigationUtil.NavigationArgsBean navigationArgsBean = new NavigationUtil.NavigationArgsBean();
        navigationArgsBean.setDestinationAddress(logisticsInfoBean.getAddr());
        navigationArgsBean.setDestinationLat(logisticsInfoBean.getPositionLatitude());
        navigationArgsBean.setDestinationLng(logisticsInfoBean.getPositionLongitude());
        NavigationUtil.toNavigate(this,navigationArgsBean);
    }
    public void phone(View view){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + logisticsInfoBean.getReceiverPhone());
        intent.setData(data);
        startActivity(intent);
    }
    public void phoneCustom(View view){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Same as phone, but dials the bean's contact phone instead of the receiver's.
        Uri data = Uri.parse("tel:" + logisticsInfoBean.getContactPhone());
        intent.setData(data);
        startActivity(intent);
    }
    public void submitGetCarInfo(View view){
        StringBuilder url = new StringBuilder(HostUtils.getSumbitInfo(getIntent().getStringExtra("orderId"), getIntent().getStringExtra("orderType")));
        // Status 0 or 1 opens the page with editType=0, and any other status with editType=1. This
        // follows the fill-in/modify versus view labels set in pathPlanResult.
        if (logisticsInfoBean.getPutcarStatus() == 0|| logisticsInfoBean.getPutcarStatus() == 1) {
            url.append("&editType=0");
        }else{
            url.append("&editType=1");
        }
        RealCarWebViewActivity.start(this, url.toString());

    }

    public void backClick(View view){
        finish();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed after the activity's own teardown, matching the create order in
        // onCreate.
        mMapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the map state into outState is what lets mMapView.onCreate restore it from
        // savedInstanceState.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void initListener() {

    }
}
