/*
 * Lets the user pick an address on an AMap map and returns it to the caller as activity-result
 * extras. On creation the map centers after a short delay on the caller's "center" coordinate, and
 * a keyword-free POI search runs around the first location fix and again wherever the camera
 * settles. Typing a keyword and pressing Enter runs a keyword search instead. The isSearch flag
 * keeps the camera move caused by that search from starting a nearby search. Each accepted result
 * fills the list and preselects its first POI, and tapping a row overrides that choice. Saving
 * sends the chosen address, its "longitude,latitude" string and its region codes.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.LogisticsPublishAddressAdapter;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class LogisticsPublishAddressActivity extends BaseActivity implements AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, AbsListView.OnScrollListener {

    private MapView mapView;
    private RecyclerView mRecyclerView;
    private EditText searchKeyEdit;
    private TextView rightTv, itemAddress;
    /**
     * Holds the current selection: addressCoordinate is "longitude,latitude", and the three codes
     * come from the chosen POI. The save button returns a result only when addressCoordinate is
     * non-empty.
     */
    private String titleTxt, addressContent, addressCoordinate, countycode, provincecode, citycode, center;
    private AMap aMap;
    private String searchKey = "";
    private List<PoiItem> datalist = new ArrayList<>();
    private int currentPage = 0;
    /**
     * The most recent query. onPoiSearched drops any result whose query is not equal to this one,
     * so answers to replaced searches are ignored.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private LogisticsPublishAddressAdapter adapter;
    /**
     * True while a keyword search is in flight. It stops the next camera-settle callback from
     * replacing the keyword results with a nearby search.
     */
    private Boolean isSearch = false;
    private Handler handler;

    @Override
    public void initData() {
        // The caller may pass a "title" and a "center" string. toMove reads center as
        // "longitude,latitude".
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                titleTxt = getIntent().getExtras().getString("title");
                center = getIntent().getExtras().getString("center");
                LogUtils.i("经纬度：", "center:" + center);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_popcar_publish_address;
    }

    @Override
    protected void requestApi() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView lifecycle calls here and in onResume, onPause, onSaveInstanceState and
        // onDestroy are forwarded so the map keeps its state.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(this);//监听导航移动
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));// 设置缩放等级
        // 初始化Query对象，加入POI的关键字、POI所属类别以及城市区号
        PoiSearch.Query query = new PoiSearch.Query(searchKey, "", "");
        poiSearch = new PoiSearch(this, query);// 构造PoiSearch对象，并设置好监听
        poiSearch.setOnPoiSearchListener(this);// 设置监听
        initLocation();
    }

    @Override
    public void initView(View view) {
        setTitleTxt(titleTxt);
        rightTv = findViewById(R.id.right_tv);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("保存");
        searchKeyEdit = findViewById(R.id.searchKey);
        searchKeyEdit.addTextChangedListener(textWatcher);
        searchKeyEdit.setHint("请搜索地址");
        itemAddress = findViewById(R.id.itemAddress);
        mRecyclerView = findViewById(R.id.m_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new LogisticsPublishAddressAdapter(this, datalist);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selected coordinate the activity still closes, but it sets no result
                // data.
                if (!TextUtils.isEmpty(addressCoordinate)) {
                    Intent intent = new Intent();
                    intent.putExtra("addressContent", addressContent);
                    intent.putExtra("addressCoordinate", addressCoordinate);
                    intent.putExtra("countycode", countycode);
                    intent.putExtra("citycode", citycode);
                    intent.putExtra("provincecode", provincecode);
                    setResult(RESULT_OK, intent);

                }
                finish();
            }
        });
        searchKeyEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only the key-down half of Enter triggers the search. The key-up half is
                    // consumed so the editor does not act on it.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    searchKey = searchKeyEdit.getText().toString();
                    searchKey();
                    return true;
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped row replaces whatever the last search auto-selected. selectPostion
                // records the row, and the adapter is refreshed, presumably to show the mark.
                PoiItem poiItem = datalist.get(position);
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                // Longitude comes first, the same order that toMove expects for the incoming
                // center. For example, a POI at latitude 30.2, longitude 120.5 gives "120.5,30.2".
                addressCoordinate = latLng.longitude + "," + latLng.latitude;
                countycode = poiItem.getAdCode();
                provincecode = poiItem.getProvinceCode();
                citycode = poiItem.getCityCode();
                itemAddress.setText("当前位置：" + poiItem.getProvinceName() + "-" + poiItem.getCityName());
                // The address text is the POI snippet followed directly by its title, with no
                // separator.
                addressContent = poiItem.getSnippet() + poiItem.getTitle();
                selectPostion = poiItem;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps searchKey in step with the editor, so a search uses the current text even if
            // it starts elsewhere.
            searchKey = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void searchKey() {
        // An empty keyword starts no search. Nearby searches are driven by camera moves instead.
        if (!searchKey.equals("")) {
            initView();
        }
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // A fresh PoiSearch is built for each keyword. It has no bound, so the keyword is matched
        // without the 1000 m radius that nearby searches use.
        isSearch = false;
        try {
            if (searchKey.length() > 0) {
                isSearch = true;
                // 初始化Query对象，加入POI的关键字、POI所属类别以及城市区号
                query = new PoiSearch.Query(searchKey, "", "");
                poiSearch = new PoiSearch(this, query);// 构造PoiSearch对象，并设置好监听
                poiSearch.setOnPoiSearchListener(this);// 设置监听
                poiSearch.setQuery(query);// 设置搜索条件
                poiSearch.searchPOIAsyn();// 开始搜索
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Value 2 is AbsListView's fling state. During a fling the soft keyboard is dismissed.
        if (scrollState == 2) {
            InputMethodManager manager = (InputMethodManager) searchKeyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(searchKeyEdit.getApplicationWindowToken(), 0);
            }
        }
    }

    private void initLocation() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);
        // On the first location fix, the search is bounded to 1000 m around the user and run
        // again. Location display is then switched off, which stops later fixes from resetting the
        // search, and the map is shown.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                LatLonPoint p = new LatLonPoint(location.getLatitude(), location.getLongitude());
                poiSearch.setBound(new PoiSearch.SearchBound(p, 1000, true));

                poiSearch.setQuery(query);// 设置搜索条件
                poiSearch.searchPOIAsyn();
                aMap.setMyLocationEnabled(false);
                mapView.setVisibility(View.VISIBLE);
            }
        });
        // Page size 10 limits each result page to ten POIs. searchKey is normally still empty
        // here, so this first search has no keyword.
        query = new PoiSearch.Query(searchKey, "", "");// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);

        poiSearch.searchPOIAsyn();
        //跳转到指定位置
        toMove();
    }

    /**
     * 跳转到指定位置
     */
    private void toMove() {
        try {
            // The handler is kept in a field so onDestroy can cancel the delayed move if the
            // activity closes within 1.5 seconds.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each coordinate part is parsed on its own and stays 0 on failure. For
                    // example, "120.5,30.2" gives longitude 120.5 and latitude 30.2, while
                    // "abc,30.2" gives longitude 0 and latitude 30.2. A missing or comma-free
                    // center leaves both at 0.
                    double longitude = 0, latitude = 0;
                    if (!TextUtils.isEmpty(center) && center.contains(",")) {
                        String[] array = center.split(",");
                        if (array.length > 1) {
                            try {
                                longitude = Double.parseDouble(array[0]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                latitude = Double.parseDouble(array[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    LatLng latLng = new LatLng(latitude, longitude);
                    if (aMap != null) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));//直接到达
                    }
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Pending delayed camera moves are removed before the map is destroyed, so none runs
        // against a destroyed map.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LatLng latLng = cameraPosition.target;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng latLng = cameraPosition.target;
        LatLonPoint p = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Any camera move clears the tapped selection. The next accepted result then provides the
        // default again.
        selectPostion = null;
        if (!isSearch) {
            // A nearby search uses an empty keyword and is bounded to 1000 m around the camera
            // target. It becomes the current query, so late keyword results no longer match. When
            // isSearch is set, this settle was caused by the keyword result animation, so only the
            // flag is cleared.
            query = new PoiSearch.Query("", "", "");
            poiSearch.setBound(new PoiSearch.SearchBound(p, 1000, true));
            poiSearch.setQuery(query);// 设置搜索条件
            poiSearch.searchPOIAsyn();
        } else {
            isSearch = false;
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only result code 1000 is processed. Any other code just ends keyword mode.
        if (rCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                if (poiResult.getQuery().equals(query)) {
                    // The list is cleared before refilling, so a matching result with no POIs
                    // empties the list.
                    datalist.clear();
                    if (poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
                        datalist.addAll(poiResult.getPois());
                    }
                    adapter.notifyDataSetChanged();
                    if (datalist != null && datalist.size() > 0) {
                        if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                            PoiItem poiItem = poiResult.getPois().get(0);
                            // Only keyword results move the camera, to the first POI at zoom 15.
                            // The settle that follows is absorbed by isSearch in
                            // onCameraChangeFinish.
                            if (isSearch) {
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                        poiItem.getLatLonPoint().getLatitude(),
                                        poiItem.getLatLonPoint().getLongitude()), 15));
                            }
                            // The first POI becomes the default selection, so saving works without
                            // a tap.
                            countycode = poiItem.getAdCode();
                            provincecode = poiItem.getProvinceCode();
                            citycode = poiItem.getCityCode();
                            LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                            addressCoordinate = latLng.longitude + "," + latLng.latitude;
                            itemAddress.setText("当前位置：" + poiItem.getProvinceName() + "-" + poiItem.getCityName());
                            addressContent = poiItem.getSnippet() + poiItem.getTitle();
                        }
                    } else {
                        // The empty-result message appears only when a keyword was entered, so
                        // empty nearby searches stay quiet.
                        if (!TextUtils.isEmpty(searchKey) && searchKey.length() > 0) {
                            ToastUtils.showShort("无搜索结果");
                        }
                        isSearch = false;
                    }
                }
            } else {
                ToastUtils.showShort("无搜索结果");
                isSearch = false;
            }
        } else {
            isSearch = false;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Set when a row is tapped and cleared when the camera settles. It is public, so it can be
     * read from outside the activity.
     */
    public PoiItem selectPostion;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
